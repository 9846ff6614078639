/*
 * A plain holder for a status flag, an int bonus and a gmtCreateTime string, with no validation;
 * status is read through isStatus().
 */
package com.teltavik.bookreader.bean;

public class UserIsSign {

    private boolean status;
    private int bonus;
    private String gmtCreateTime;

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public String getGmtCreateTime() {
        return gmtCreateTime;
    }

    public void setGmtCreateTime(String gmtCreateTime) {
        this.gmtCreateTime = gmtCreateTime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
