/*
 * Gson-parsed reply holding a single citation string, read through getCitation.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * 引继码
 */
public class CitationBean extends BaseApiResponse<CitationBean> {
    private String citation;

    public String getCitation() {
        return citation;
    }
}
