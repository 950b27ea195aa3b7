/*
 * Holds one row of a grouped count: a company, project and room, each given as a code with its
 * display name, plus how many records fell into that group. Jackson binds it through the
 * getter/setter pairs and skips unknown JSON properties, so extra columns in a payload are ignored
 * rather than failing.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 按公司，项目，场所分组，返回每组个数的聚合model
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class CompanyProjectRoomGroupCountModel {
    private String p_companyCD;
    private String p_companyName;
    private String p_projectCD;
    private String p_projectName;
    private String p_roomCD;
    private String p_roomName;
    /**
     * Primitive int, so it starts at 0 and stays 0 when the source omits the count; an empty group
     * and a missing count look the same.
     */
    private int   p_count;

    public String getP_companyCD() {
        return p_companyCD;
    }

    public void setP_companyCD(String p_companyCD) {
        this.p_companyCD = p_companyCD;
    }

    public String getP_companyName() {
        return p_companyName;
    }

    public void setP_companyName(String p_companyName) {
        this.p_companyName = p_companyName;
    }

    public String getP_projectCD() {
        return p_projectCD;
    }

    public void setP_projectCD(String p_projectCD) {
        this.p_projectCD = p_projectCD;
    }

    public String getP_projectName() {
        return p_projectName;
    }

    public void setP_projectName(String p_projectName) {
        this.p_projectName = p_projectName;
    }

    public String getP_roomCD() {
        return p_roomCD;
    }

    public void setP_roomCD(String p_roomCD) {
        this.p_roomCD = p_roomCD;
    }

    public String getP_roomName() {
        return p_roomName;
    }

    public void setP_roomName(String p_roomName) {
        this.p_roomName = p_roomName;
    }

    public int getP_count() {
        return p_count;
    }

    public void setP_count(int p_count) {
        this.p_count = p_count;
    }

}
