package com.brinevan.project8701f.network;

import com.brinevan.project8701f.bean.ForgetPswBean;
import com.brinevan.project8701f.bean.LoginRequestBean;
import com.brinevan.project8701f.bean.LoginResponseBean;
import com.brinevan.project8701f.bean.RegisterRequestBean;
import com.brinevan.project8701f.network.event.BaseEventBean;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 功能：提供接口接口服务
 */

public interface ApiDatacallectService {
    // 用户注册
    @POST("/api/uac/v1/user/register")
    Observable<LoginResponseBean> register(@Body RegisterRequestBean registerRequestBean);
    // 用户登录
    @POST("/api/uac/v1/user/login")
    Observable<LoginResponseBean> login(@Body LoginRequestBean loginRequestBean);
    // 忘记密码
    @POST("/api/uac/v1/user/password/reset")
    Observable<BaseResponse> forgetPsw(@Body ForgetPswBean forgetPswBean);
    // 删除账户uac
    @DELETE("/api/uac/v1/user/delete")
    Observable<BaseResponse> deleteAcount();
    // 绑定设备
    @POST("/api/deviceService/v1/userDevices/{userId}/{sn}")
    Observable<BaseResponse> bindDevice(@Path("userId")String userId,@Path("sn")String sn);
    //数据上传
    @POST("/dc/v1/events")
    Observable<BaseResponse> eventUpdate(@Body BaseEventBean baseEventBean);
}
