package com.brinevan.project8701f.bean;

/**
 * Password reset request body: the account e-mail.
 */
public class ForgetPswBean {
    private String account;

    public void setAccount(String account) {
        this.account = account;
    }
}
