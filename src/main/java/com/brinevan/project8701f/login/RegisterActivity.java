/*
 * Runs two flows on one screen, chosen by the "from" intent extra: creating an account with email
 * and password, or asking for a password reset by email alone with the password field hidden. The
 * confirm button picks the flow by that mode. Each flow checks the email, shows a wait dialog,
 * sends its request on an IO thread and handles the reply on the main thread. A successful sign-up
 * stores the token and user id, sets RESULT_OK for the caller, posts true on EventBus and shows a
 * success dialog that can't be cancelled; a successful reset shows a similar dialog, and
 * confirming either one closes the activity.
 */
package com.brinevan.project8701f.login;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.base.DataBindBaseActivity;
import com.brinevan.project8701f.bean.ForgetPswBean;
import com.brinevan.project8701f.bean.LoginResponseBean;
import com.brinevan.project8701f.bean.RegisterRequestBean;
import com.brinevan.project8701f.databinding.ActivityRegisterBinding;
import com.brinevan.project8701f.network.BaseResponse;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.SpUtil;
import com.ogawa.base.network.RetrofitManager;
import com.ogawa.project628all_tablet.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends DataBindBaseActivity<BaseViewModel, ActivityRegisterBinding> implements View.OnClickListener {


    // 0: register a new account, 1: reset a forgotten password
    private int from;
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
        return R.layout.activity_register;
    }

    @Override
    protected void onCreateView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.iv_ok).setOnClickListener(this);
        // A missing extra falls back to 0, so launching without one opens sign-up.
        from = getIntent().getIntExtra("from", 0);
        etEmail = findViewById(R.id.ed_email);
        etPsw = findViewById(R.id.ed_pwd);
        ((TextView) findViewById(R.id.tv_title)).setText(from == 0 ? getString(R.string.register) : getString(R.string.forgot_psd));
        if (from == 1) {
            etPsw.setVisibility(View.GONE);
        }

    }

    @Override
    protected void observeVM() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ok:
                // Every non-zero mode goes to forgetPsw, the same split as the title choice in
                // onCreateView.
                if (from == 0) {
                    register();
                } else {
                    forgetPsw();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void register() {
        String email = etEmail.getText().toString().trim();
        String password = etPsw.getText().toString().trim();
        if (!AppUtil.emailFormat(email)) {
            AppUtil.showToast(this, getString(R.string.email_format_err));
            return;
        }
        // An empty password returns silently, with no toast and no request.
        if (TextUtils.isEmpty(password)) {
            return;
        }

        showWaitDialog();
        RegisterRequestBean registerRequestBean = new RegisterRequestBean();
        registerRequestBean.setUserName(email);
        registerRequestBean.setPassword(password);
        RetrofitManager.Companion.getINSTANCE().getMApiDatacallectService().register(registerRequestBean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LoginResponseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                disWaitDialog();
                AppUtil.showToast(RegisterActivity.this, getString(R.string.email_format_err));
            }

            @Override
            public void onNext(LoginResponseBean bean) {
                disWaitDialog();
                if (bean != null) {
                    if (bean.getErrCode().equals("0")) {
                        SpUtil.set(SpUtil.USER_TOKEN, bean.getData().getToken());
                        SpUtil.set(SpUtil.USER_ID, bean.getData().getUser().getId());
                        // The result is set before the dialog appears, so it is already in place
                        // when the dialog's confirm finishes the activity and
                        // LoginActivity.onActivityResult sees RESULT_OK.
                        setResult(RESULT_OK);
                        EventBus.getDefault().post(true);
                        // The activity isn't finished here; it stays open behind the dialog until
                        // the user confirms.
                        showRegisterSuccDialog();
                    } else {
                        if (bean.getErrMsg() != null && !TextUtils.isEmpty(bean.getErrMsg().toString())) {
                            AppUtil.showToast(RegisterActivity.this, bean.getErrMsg().toString());
                        }
                    }

                }


            }
        });
    }

    private void forgetPsw() {
        String email = etEmail.getText().toString().trim();
        if (!AppUtil.emailFormat(email)) {
            AppUtil.showToast(this, getString(R.string.email_format_err));
            return;
        }
        // Only the email goes into the reset request; the hidden password field is never read in
        // this mode.
        showWaitDialog();
        ForgetPswBean forgetPswBean = new ForgetPswBean();
        forgetPswBean.setAccount(email);
        RetrofitManager.Companion.getINSTANCE().getMApiDatacallectService().forgetPsw(forgetPswBean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("instance", "上报失败" + e.getMessage());
                disWaitDialog();
            }

            @Override
            public void onNext(BaseResponse bean) {
                disWaitDialog();
                // Only code "0" counts as success. Any other code shows the server's message if it
                // isn't empty, and the screen stays open for another try.
                if (bean.getErrCode().equals("0")) {
                    showPswDialog();
                } else {
                    if (bean.getErrMsg() != null && !TextUtils.isEmpty(bean.getErrMsg().toString())) {
                        AppUtil.showToast(RegisterActivity.this, bean.getErrMsg().toString());
                    }
                }
            }
        });
    }

    /**
     * Built on the first successful reset and reused on later ones.
     */
    private Dialog findPswDialog;

    private void showPswDialog() {

        if (findPswDialog == null) {
            findPswDialog = new Dialog(RegisterActivity.this);
            findPswDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A ColorDrawable of 0 is fully transparent, so no default window background is drawn
            // behind the layout.
            findPswDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Not cancelable, so back and outside taps don't dismiss it; the confirm button is the
            // only way out, and it always finishes the activity.
            findPswDialog.setCancelable(false);
            findPswDialog.setContentView(R.layout.dialog_find_psw);
            findPswDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
                findPswDialog.dismiss();
                finish();
            });
        }
        findPswDialog.show();

    }

    /**
     * Same build-once pattern as findPswDialog, but with the register-success layout.
     */
    private Dialog registerSuccDialog;

    private void showRegisterSuccDialog() {

        if (registerSuccDialog == null) {
            registerSuccDialog = new Dialog(RegisterActivity.this);
            registerSuccDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            registerSuccDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            registerSuccDialog.setCancelable(false);
            registerSuccDialog.setContentView(R.layout.dialog_register_succ);
            // Confirm dismisses the dialog and then finishes, which closes the screen and hands
            // the RESULT_OK set in register back to the caller.
            registerSuccDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
                registerSuccDialog.dismiss();
                finish();
            });
        }
        registerSuccDialog.show();
    }
}
