/*
 * Lets a logged-in user delete their account. The back button closes the screen, and the delete
 * button opens a confirmation dialog whose OK callback sends the delete request. The request runs
 * on an IO thread and its result is handled on the main thread. On error code "0" the stored token
 * and user id are blanked, false is posted on the default EventBus, a success toast shows and the
 * screen closes; any other code shows the server's message when there is one.
 */
package com.brinevan.project8701f.login;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.base.DataBindBaseActivity;
import com.brinevan.project8701f.databinding.ActivityDistoryAcountBinding;
import com.brinevan.project8701f.dialog.ComfirmDistoryDialog;
import com.brinevan.project8701f.network.BaseResponse;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.SpUtil;
import com.ogawa.base.network.RetrofitManager;
import com.ogawa.project628all_tablet.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistoryAcountActivity extends DataBindBaseActivity<BaseViewModel, ActivityDistoryAcountBinding> implements View.OnClickListener {


    @Override
    public void onPositiveClick() {

    }

    @Override
    protected Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_distory_acount;
    }

    @Override
    protected void onCreateView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_distory).setOnClickListener(this);
        AppUtil.toggleLanguage(AppUtil.getLanguageStyle(this), this);
    }

    @Override
    protected void observeVM() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.tv_distory:
                // The dialog and its OK listener are built once and reused, so repeated taps show
                // the same instance instead of stacking new dialogs.
                if(mDialog==null){
                    mDialog=new ComfirmDistoryDialog(this);
                    mDialog.setOnOkClickLister(new ComfirmDistoryDialog.OnOkClickLister() {
                        @Override
                        public void okClickLister() {
                            distoryAcount();
                        }
                    });
                }
                mDialog.show();

                break;



        }
    }
   /**
    * Null until the first delete tap creates it in onClick.
    */
   private ComfirmDistoryDialog mDialog;
    private void distoryAcount() {

        // The wait dialog is dismissed in onError and in onNext, whichever the request reaches.
        showWaitDialog();
        RetrofitManager.Companion.getINSTANCE().getMApiDatacallectService().deleteAcount()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("instance","上报失败"+e.getMessage());
                disWaitDialog();
            }

            @Override
            public void onNext(BaseResponse response) {
                disWaitDialog();
                // Only the exact string "0" counts as success, so a code such as "00" takes the
                // else branch.
                if(response.getErrCode().equals("0")){
                    SpUtil.set(SpUtil.USER_TOKEN,"");
                    SpUtil.set(SpUtil.USER_ID,"");
                    // false tells subscribers the user is no longer logged in
                    EventBus.getDefault().post(false);
                    AppUtil.showToast(DistoryAcountActivity.this,getString(R.string.delete_succ));
                    finish();
                }else{
                    // A null or empty message shows nothing, and the screen stays open so the user
                    // can try again.
                    if(response.getErrMsg()!=null&&!TextUtils.isEmpty(response.getErrMsg().toString())){
                        AppUtil.showToast(DistoryAcountActivity.this,response.getErrMsg().toString());
                    }

                }
            }
        });
    }
}
