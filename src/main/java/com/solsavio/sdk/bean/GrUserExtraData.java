/*
 * Holds one role's data as mutable fields, each with a getter and setter; GrConnectSDK keeps the
 * instance the game hands in, and SystemService.getRedPaket reads only its role id when building
 * the red-packet request.
 */
package com.solsavio.sdk.bean;

/**
 * The role data a game hands in with GrConnectSDK.setExtraData.
 */
public class GrUserExtraData {

    private String gender;
    /**
     * dataType is the only int field and defaults to 0; every other field is a String that stays
     * null until its setter runs.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    /**
     * getRedPaket sends role_id only when this is non-null, so a role set without an id gets a
     * request with no role_id field.
     */
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String moneyNum;
    private String profession;
    /**
     * Values that look numeric, such as level, money, create time, power and vip, are kept as
     * text, with no parsing or checks here.
     */
    private String roleCreateTime;
    private String power;
    private String vip;
    private String reincarnationLevel;
    private String reincarnationDesc;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        // Stored as given; an empty string still counts as present for getRedPaket, which checks
        // only for null.
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getReincarnationLevel() {
        return reincarnationLevel;
    }

    public void setReincarnationLevel(String reincarnationLevel) {
        this.reincarnationLevel = reincarnationLevel;
    }

    public String getReincarnationDesc() {
        return reincarnationDesc;
    }

    public void setReincarnationDesc(String reincarnationDesc) {
        this.reincarnationDesc = reincarnationDesc;
    }
}
