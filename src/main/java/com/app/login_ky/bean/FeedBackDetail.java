/*
 * Response body for a single feedback entry: the user's title and description, the reply and its
 * status, all read through getters. The class is the data type of its own BaseApiResponse.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * 反馈详情; created_at is in seconds.
 */
public class FeedBackDetail extends BaseApiResponse<FeedBackDetail> {
    private int id;
    private String status;
    private String title;
    private String description;
    private String reply;
    private long created_at;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getReply() {
        return reply;
    }

    public long getCreated_at() {
        return created_at;
    }
}
