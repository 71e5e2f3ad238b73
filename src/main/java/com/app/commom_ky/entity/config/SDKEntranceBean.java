/*
 * Carries the entry response: a status string with its text, scene and target ids, and a nested
 * pair of URL strings. Both classes implement Serializable so they can be written with Java
 * serialization.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

import java.io.Serializable;

public class SDKEntranceBean extends BaseApiResponse<SDKEntranceBean> implements Serializable {

    private String status;
    private String status_text;
    private int scene_id;
    private int target_id;
    /**
     * Public, so it can be read or replaced directly as well as through the accessors.
     */
    public UrlEntryBean url;

    public UrlEntryBean getUrl() {
        return url;
    }

    public void setUrl(UrlEntryBean url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    /**
     * Implements Serializable so a non-null url does not stop Java serialization of the outer
     * bean.
     */
    public static class UrlEntryBean implements Serializable {
        private String sdk;
        private String feedback;

        public String getSdk() {
            return sdk;
        }

        public void setSdk(String sdk) {
            this.sdk = sdk;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }
    }
}
