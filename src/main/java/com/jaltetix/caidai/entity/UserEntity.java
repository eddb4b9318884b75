package com.jaltetix.caidai.entity;

/**
 * The signed-in user, kept as JSON under account_user and parsed by YdApplication.getUserEntity.
 */
public class UserEntity {
    public int userid;
    public String sign;
}
