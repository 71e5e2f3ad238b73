/*
 * Holds an auth token and a list of account modules, each with contact details, a type, a caption,
 * an icon and its set and bind state. Null strings read back as "", and a null module list reads
 * back as a fresh empty list.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.ArrayList;
import java.util.List;

public class UserModuleBean extends BaseApiResponse<UserModuleBean> {
    private String auth_token;
    private List<FbUserModulesBean> fb_user_modules;

    public String getAuth_token() {
        return auth_token == null ? "" : auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public List<FbUserModulesBean> getFb_user_modules() {
        // The empty list is a new ArrayList that is not stored in the field, so adding to it
        // leaves fb_user_modules unchanged, and each call returns a different empty list.
        return fb_user_modules == null ? new ArrayList<>() : fb_user_modules;
    }

    public void setFb_user_modules(List<FbUserModulesBean> fb_user_modules) {
        this.fb_user_modules = fb_user_modules;
    }

    /**
     * A static nested class, so an instance needs no enclosing UserModuleBean; each instance is
     * one entry of fb_user_modules.
     */
    public static class FbUserModulesBean {
        private String email;
        private String mobile;
        private String type;
        private String caption;
        private String icon;
        private int is_set; //是否已设置
        private boolean is_bind; //是否已绑定

        public String getEmail() {
            return email == null ? "" : email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCaption() {
            return caption == null ? "" : caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIs_set() {
            return is_set;
        }

        public void setIs_set(int is_set) {
            this.is_set = is_set;
        }

        /**
         * The getter keeps the field's own name, is_bind(), rather than a get or is prefix, while
         * its setter is setIs_bind.
         */
        public boolean is_bind() {
            return is_bind;
        }

        public void setIs_bind(boolean is_bind) {
            this.is_bind = is_bind;
        }
    }
}
