/*
 * Response body of the feedback list: items of id, title, status and created_at, read only through
 * getters. The class serves as the data type of its own BaseApiResponse.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * 反馈列表, one page of the user's feedback.
 */
public class CheckFeedBackBean extends BaseApiResponse<CheckFeedBackBean> {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int id;
        private String title;
        //"1" 已处理
        private String status;
        private long created_at;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public long getCreated_at() {
            return created_at;
        }
    }
}
