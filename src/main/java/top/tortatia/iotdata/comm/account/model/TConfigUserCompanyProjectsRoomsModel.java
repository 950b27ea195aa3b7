/*
 * Links a user ID to one company, project and room code, with each link carrying its own
 * p_recordid. It has the same shape as the third-party link model, keyed by p_uid instead of an
 * organisation ID.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigUserCompanyProjectsRoomsModel implements Serializable {
    private Integer p_recordid;

    /**
     * Boxed Integer, so an unset user id is null rather than 0, which lets binding tell a missing
     * value from a real one.
     */
    private Integer p_uid;

    private String p_companycd;

    private String p_projectcd;

    private String p_roomcd;

    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
    }

    public Integer getP_uid() {
        return p_uid;
    }

    public void setP_uid(Integer p_uid) {
        this.p_uid = p_uid;
    }

    public String getP_companycd() {
        return p_companycd;
    }

    public void setP_companycd(String p_companycd) {
        this.p_companycd = p_companycd;
    }

    public String getP_projectcd() {
        return p_projectcd;
    }

    public void setP_projectcd(String p_projectcd) {
        this.p_projectcd = p_projectcd;
    }

    public String getP_roomcd() {
        return p_roomcd;
    }

    public void setP_roomcd(String p_roomcd) {
        this.p_roomcd = p_roomcd;
    }
}
