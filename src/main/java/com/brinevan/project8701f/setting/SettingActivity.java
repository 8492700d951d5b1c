/*
 * Shows the settings menu and switches parts of it by login state. checkIsLogin reads the saved
 * user token: with no token the account row is hidden and the button offers sign-in, and otherwise
 * it offers logout. Network set-up needs a token, or it shows a dialog leading to login. Logout
 * clears the token and user ID and refreshes the rows at once. A Boolean event on the main thread
 * makes the same check again.
 */
package com.brinevan.project8701f.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.base.DataBindBaseActivity;
import com.brinevan.project8701f.databinding.ActivitySettingBinding;
import com.brinevan.project8701f.dialog.ComfirmDistoryDialog;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.language.LanguageActivity;
import com.brinevan.project8701f.login.DistoryAcountActivity;
import com.brinevan.project8701f.login.LoginActivity;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.SpUtil;
import com.ogawa.project628all_tablet.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SettingActivity extends DataBindBaseActivity<BaseViewModel, ActivitySettingBinding> implements View.OnClickListener {

    private TextView mLogoutLogin;
    /**
     * Account row shown only while a user token is saved.
     */
    private View mLlLogin;
    private ComfirmDistoryDialog mComfirmDistoryDialog;
    /**
     * Login prompt for the network item, built on first need and reused afterwards.
     */
    private ComfirmDistoryDialog mDialog;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // Starts the main screen explicitly before finishing rather than just returning to the
            // previous screen.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (id == R.id.tv_language) {
            startActivity(new Intent(this, LanguageActivity.class));
        } else if (id == R.id.tv_net) {
            // An empty token, including the empty default when none is saved, means not logged in.
            String userToken = (String) SpUtil.get(SpUtil.USER_TOKEN, "");
            if (TextUtils.isEmpty(userToken)) {
                if (mDialog == null) {
                    mDialog = new ComfirmDistoryDialog(this);
                    mDialog.setContentText(getString(R.string.login_hint));
                    mDialog.setConfirmText(getString(R.string.sure));
                    // Its OK button opens the login screen; the dialog is built once, so this
                    // listener is set only one time.
                    mDialog.setOnOkClickLister(new ComfirmDistoryDialog.OnOkClickLister() {
                        @Override
                        public void okClickLister() {
                            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        }
                    });
                }
                mDialog.show();
            } else {
                // Saved language is applied again before opening the network set-up screen.
                int languageStyle = AppUtil.getLanguageStyle(this);
                AppUtil.toggleLanguage(languageStyle, this);

                startActivity(new Intent(this, NetWifiActivity.class));
            }
        } else if (id == R.id.tv_distory_acount) {
            // Opened without a token check; the account row holding this item is hidden while
            // logged out.
            startActivity(new Intent(this, DistoryAcountActivity.class));
        } else if (id == R.id.tv_loginout) {
            // Logged out, the button opens login; logged in, it clears token and user ID, and
            // checkIsLogin then hides the account row.
            String userToken = (String) SpUtil.get(SpUtil.USER_TOKEN, "");
            if (TextUtils.isEmpty(userToken)) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                SpUtil.set(SpUtil.USER_TOKEN, "");
                SpUtil.set(SpUtil.USER_ID, "");
                checkIsLogin();
                AppUtil.showToast(SettingActivity.this, getResources().getString(R.string.login_out_succ));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Boolean isLogin) {
        Log.e("onMessageEvent", "isLogin=" + isLogin);
        checkIsLogin();
    }


    /**
     * Must run after onCreateView has found both views, since it writes to them directly.
     */
    private void checkIsLogin() {
        String userToken = (String) SpUtil.get(SpUtil.USER_TOKEN, "");
        if (TextUtils.isEmpty(userToken)) {
            mLlLogin.setVisibility(View.GONE);
            mLogoutLogin.setText(R.string.sign_up_in);
        } else {
            mLlLogin.setVisibility(View.VISIBLE);
            mLogoutLogin.setText(R.string.login_out);
        }
    }




    @Override
    protected Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    protected void onCreateView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_language).setOnClickListener(this);
        findViewById(R.id.tv_net).setOnClickListener(this);
        mLlLogin = findViewById(R.id.ll_login);
        findViewById(R.id.tv_distory_acount).setOnClickListener(this);
        mLogoutLogin = findViewById(R.id.tv_loginout);
        mLogoutLogin.setOnClickListener(this);
        String versionName = AppUtil.getVersionName(this);
        TextView about = findViewById(R.id.tv_about);
        // Prefixes the version name with "V", so "2.0" is shown as "V2.0".
        about.setText("V" + versionName);
        checkIsLogin();
    }

    @Override
    protected void observeVM() {

    }

    @Override
    public void onPositiveClick() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }
}
