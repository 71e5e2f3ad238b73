/*
 * Announcement reply parsed by Gson into this BaseApiResponse subclass: a switch value, a title,
 * content and a list of buttons, each with a name and a URL. The fields have getters only and are
 * filled during parsing.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * 公告: shown when switch_on is above 0, with one button per entry of button_list.
 */
public class AnnouncementBean extends BaseApiResponse<AnnouncementBean> {
    /**
     * This is an Integer, not an int, so an absent switch_on stays null rather than 0, and callers
     * must check for null before comparing.
     */
    private Integer switch_on;
    private String title;
    private String content;
    private List<ButtonWhatDTO> button_list;

    public Integer getSwitch_on() {
        return switch_on;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<ButtonWhatDTO> getButton_list() {
        return button_list;
    }

    public static class ButtonWhatDTO {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
