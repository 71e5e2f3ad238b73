/*
 * Holds one failed-login record: a user name, the time of the last error and a show_validate
 * value. equals and hashCode both use only the null-safe name, so records for the same name
 * collapse into one in hash-based collections.
 */
package com.app.commom_ky.entity.login;

/**
 * 登录失败记录
 */

public class ErrorLoginBean {
    private String userName;
    private long lastErrorTime;
    private int show_validate;

    public ErrorLoginBean(String userName, long lastErrorTime, int show_validate) {
        this.userName = userName;
        this.lastErrorTime = lastErrorTime;
        this.show_validate = show_validate;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getLastErrorTime() {
        return lastErrorTime;
    }

    public void setLastErrorTime(long lastErrorTime) {
        this.lastErrorTime = lastErrorTime;
    }

    public int getShow_validate() {
        return show_validate;
    }

    public void setShow_validate(int show_validate) {
        this.show_validate = show_validate;
    }

    @Override
    public boolean equals(Object obj) {
        // A null name and an empty name compare equal, because both go through getUserName, which
        // maps null to "".
        return obj != null && obj instanceof ErrorLoginBean && ((ErrorLoginBean) obj).getUserName().equals(getUserName());
    }

    @Override
    public int hashCode() {
        return getUserName().hashCode();
    }
}
