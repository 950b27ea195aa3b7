/*
 * Holds a user-defined grouping of points within one room, keyed by company, project and room
 * codes, with lowercase-p getters and setters that store and return values unchanged.
 */
package top.tortatia.iotdata.comm.report.model.roomdata;

import java.io.Serializable;

/**
 * 用户自定义用能组合
 *
 * roomcd : 哪个场所的组
 * usercd : 创建人
 * name : 组名称
 * pointcds : 这个组包含的point，使用 “,” 隔开。如 point1,point2,point3
 */
public class TReportUseengeryDiygroupModel implements Serializable {
    private Integer p_id;
    private String p_companycd;
    private String p_projectcd;
    private String p_roomcd;
    /**
     * The creator is an Integer, unlike the String codes around it, so it must be set with a
     * numeric value.
     */
    private Integer p_usercd;
    private String p_name;
    /**
     * Stored as one comma-joined string; this class does no splitting, trimming or duplicate
     * removal, so readers must split it themselves.
     */
    private String p_pointcds;

    public Integer getp_id() {
        return p_id;
    }

    public void setp_id(Integer p_id) {
        this.p_id = p_id;
    }

    public String getp_companycd() {
        return p_companycd;
    }

    public void setp_companycd(String p_companycd) {
        this.p_companycd = p_companycd;
    }

    public String getp_projectcd() {
        return p_projectcd;
    }

    public void setp_projectcd(String p_projectcd) {
        this.p_projectcd = p_projectcd;
    }

    public String getp_roomcd() {
        return p_roomcd;
    }

    public void setp_roomcd(String p_roomcd) {
        this.p_roomcd = p_roomcd;
    }

    public Integer getp_usercd() {
        return p_usercd;
    }

    public void setp_usercd(Integer p_usercd) {
        this.p_usercd = p_usercd;
    }

    public String getp_name() {
        return p_name;
    }

    public void setp_name(String p_name) {
        this.p_name = p_name;
    }

    public String getp_pointcds() {
        return p_pointcds;
    }

    public void setp_pointcds(String p_pointcds) {
        this.p_pointcds = p_pointcds;
    }
}
