package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * Names of the games the account has played.
 */
public class UserPlayedGameBean extends BaseApiResponse<UserPlayedGameBean> {
    private List<String> games;

    public List<String> getGames() {
        return games;
    }
}
