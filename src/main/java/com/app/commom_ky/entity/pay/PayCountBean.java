/*
 * Per-account pay count. The account getter never returns null, so equals and hashCode treat a
 * null account and "" as the same account.
 */
package com.app.commom_ky.entity.pay;

/**
 * 账号充值次数. Equality uses the account only.
 */
public class PayCountBean {
    private String account;
    private int count;

    public String getAccount() {
        return account == null ? "" : account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object obj) {
        // The count is ignored, so contains or remove on a list or set matches by account alone.
        return obj instanceof PayCountBean && ((PayCountBean) obj).getAccount().equals(getAccount());
    }

    @Override
    public int hashCode() {
        return getAccount().hashCode();
    }
}
