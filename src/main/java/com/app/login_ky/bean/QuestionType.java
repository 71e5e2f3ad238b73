/*
 * One feedback question type with an id and a name; its BaseApiResponse carries a list of them.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * 反馈问题类型
 */
public class QuestionType extends BaseApiResponse<List<QuestionType>> {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
