/*
 * Links a third-party organisation ID to one company, project and room code, with each link
 * identified by p_recordid. The model holds plain values with no validation, and unknown JSON
 * properties are skipped when binding.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigThirdCompanyProjectsRoomsModel implements Serializable {
    /**
     * Boxed Integer, so an absent id stays null instead of defaulting to 0.
     */
    private Integer p_recordid;

    private String p_thirdOrgID;

    private String p_companycd;

    private String p_projectcd;

    /**
     * Company, project and room codes are independent strings; nothing here enforces that the room
     * belongs to the project or the project to the company.
     */
    private String p_roomcd;

    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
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

    public String getP_thirdOrgID() {
        return p_thirdOrgID;
    }

    public void setP_thirdOrgID(String p_thirdOrgID) {
        this.p_thirdOrgID = p_thirdOrgID;
    }
}
