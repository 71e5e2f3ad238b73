/*
 * Mutable holder of role id, role name and server id strings. All three start null and are set one
 * by one through setters, with no checks.
 */
package com.app.commom_ky.entity.user;

/**
 * 游戏角色信息
 */
public class GameRoleBean {
    private String roleid;
    private String rolename;
    private String serverid;

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }
}
