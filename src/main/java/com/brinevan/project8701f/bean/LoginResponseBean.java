package com.brinevan.project8701f.bean;

import com.brinevan.project8701f.network.BaseResponse;

/**
 * Answer to sign-in and sign-up: on success data holds the token and the user.
 */
public class LoginResponseBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;
        private User user;

        public String getToken() {
            return token;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String id;

        public String getId() {
            return id;
        }
    }
}
