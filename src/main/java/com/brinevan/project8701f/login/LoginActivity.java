/*
 * Signs a user in with email and password, and opens the shared register screen for either sign-up
 * or password reset, chosen by the "from" extra (0 or 1). Login checks the email format and a
 * non-empty password, then sends the request on an IO thread and handles the reply on the main
 * thread. On success it stores the token and user id, posts true on EventBus and closes. Sign-up
 * is started for a result under REGISTER, so a successful registration also posts true and closes
 * this screen through onActivityResult.
 */
package com.brinevan.project8701f.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.base.DataBindBaseActivity;
import com.brinevan.project8701f.bean.LoginRequestBean;
import com.brinevan.project8701f.bean.LoginResponseBean;
import com.brinevan.project8701f.databinding.ActivityLoginBinding;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.SpUtil;
import com.ogawa.base.network.RetrofitManager;
import com.ogawa.project628all_tablet.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends DataBindBaseActivity<BaseViewModel, ActivityLoginBinding> implements View.OnClickListener {


    /**
     * Request code matched in onActivityResult; results under any other code are ignored there.
     */
    private final int REGISTER = 101;

    private EditText etEmail;

    private EditText etPsw;

    @Override
    public void onPositiveClick() {

    }

    @Override
    protected Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreateView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_sign_up).setOnClickListener(this);
        findViewById(R.id.tv_forgot_psd).setOnClickListener(this);
        findViewById(R.id.iv_ok).setOnClickListener(this);
        etEmail = findViewById(R.id.ed_email);
        etPsw = findViewById(R.id.ed_pwd);
    }

    @Override
    protected void observeVM() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ok:
                login();
                break;
            case R.id.tv_forgot_psd:
                // Password reset is started without asking for a result, so finishing that screen
                // never closes this one.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("from", 1));
                break;
            case R.id.tv_sign_up:
                // from=0 puts the register screen in sign-up mode, and its result comes back to
                // onActivityResult under REGISTER.
                startActivityForResult(new Intent(this, RegisterActivity.class).putExtra("from", 0), REGISTER);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void login() {
        // Both fields are trimmed, as registration trims them before they are stored.
        String email = etEmail.getText().toString().trim();
        String password = etPsw.getText().toString().trim();

        // The email check runs first, so a blank email and a malformed one get the same format
        // toast and no request is sent.
        if (TextUtils.isEmpty(email) || (!AppUtil.emailFormat(email.trim()))) {
            AppUtil.showToast(this, getString(R.string.email_format_err));
            return;
        }
        // An empty password returns without a toast and without a request.
        if (TextUtils.isEmpty(password)) {
            return;
        }

        // The wait dialog stays up until onError or onNext dismisses it.
        showWaitDialog();
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setUserName(email);
        loginRequestBean.setPassword(password);
        RetrofitManager.Companion.getINSTANCE().getMApiDatacallectService().login(loginRequestBean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LoginResponseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("instance", "上报失败" + e.getMessage());
                disWaitDialog();
                // A transport failure always shows the generic network error toast, while a server
                // refusal shows the server's own message in onNext.
                AppUtil.showToast(LoginActivity.this, getString(R.string.network_err));
            }

            @Override
            public void onNext(LoginResponseBean bean) {
                disWaitDialog();
                // A null body or a code other than "0" keeps the user on this screen so they can
                // retry.
                if (bean != null) {
                    if (bean.getErrCode().equals("0")) {
                        // Token and id are saved before true is posted, so both are already stored
                        // when the event goes out.
                        SpUtil.set(SpUtil.USER_TOKEN, bean.getData().getToken());
                        SpUtil.set(SpUtil.USER_ID, bean.getData().getUser().getId());
                        EventBus.getDefault().post(true);
                        finish();
                    } else {
                        if (bean.getErrMsg() != null && !TextUtils.isEmpty(bean.getErrMsg().toString())) {
                            AppUtil.showToast(LoginActivity.this, bean.getErrMsg().toString());
                        }
                    }
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a sign-up that ends with RESULT_OK closes this screen; leaving the register screen
        // with back returns Android's default RESULT_CANCELED and leaves login open.
        if (requestCode == REGISTER) {
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(true);
                finish();
            }
        }
    }
}
