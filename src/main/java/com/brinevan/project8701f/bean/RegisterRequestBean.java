package com.brinevan.project8701f.bean;

/**
 * Sign-up request body.
 */
public class RegisterRequestBean {
    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
