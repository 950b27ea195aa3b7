/*
 * Carries introduction text for either a whole project or one room within it, keyed by company,
 * project and room codes. Unknown JSON properties are ignored on binding.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigProjectIntroductionModel implements Serializable {
    @ApiModelProperty("项目介绍内容")
    private String p_introduction;

    /**
     * Together with p_projectcd and p_roomcd this forms the key an introduction belongs to; the
     * model itself does not check that any of them is set.
     */
    private String p_companycd;

    private String p_projectcd;

    @ApiModelProperty("为空是项目介绍，不为空是场所介绍")
    private String p_roomcd;

    public String getP_introduction() {
        return p_introduction;
    }

    public void setP_introduction(String p_introduction) {
        this.p_introduction = p_introduction;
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
