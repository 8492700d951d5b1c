package com.brinevan.project8701f.bean;

/**
 * Sign-up request body: the same e-mail and password a sign-in sends.
 */
public class RegisterRequestBean extends LoginRequestBean {
}
