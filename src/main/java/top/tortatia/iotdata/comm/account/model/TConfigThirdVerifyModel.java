/*
 * Describes a third-party partner organisation: its ID and name, the company code and company name
 * it is tied to, a state byte, a verification key, and its allowed URLs packed into one
 * comma-separated string. The class only stores these values and does no checking of its own.
 * Unknown JSON properties are ignored when binding.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigThirdVerifyModel implements Serializable {

    @ApiModelProperty("第三方合作机构的ID，24位唯一ID")
    private String p_thirdid;

    private String p_companycd;

    @ApiModelProperty("第三方合作机构的名称")
    private String p_thirdname;

    /**
     * Boxed Byte, so an unset state stays null rather than 0; callers that compare it numerically
     * must unbox with that in mind.
     */
    private Byte p_state;

    @ApiModelProperty("第三方合作机构的校验key")
    private String  p_key;

    /**
     * Stored unsplit; with the comma separator the annotation names, a value such as a,b stands
     * for the two entries a and b.
     */
    @ApiModelProperty(" * 运行访问的URL列表，用逗号分隔")
    private String p_urls;

    private String p_companyName;

    public String getP_thirdid() {
        return p_thirdid;
    }

    public void setP_thirdid(String p_thirdid) {
        this.p_thirdid = p_thirdid;
    }

    public String getP_companycd() {
        return p_companycd;
    }

    public void setP_companycd(String p_companycd) {
        this.p_companycd = p_companycd;
    }

    public String getP_thirdname() {
        return p_thirdname;
    }

    public void setP_thirdname(String p_thirdname) {
        this.p_thirdname = p_thirdname;
    }

    public Byte getP_state() {
        return p_state;
    }

    public void setP_state(Byte p_state) {
        this.p_state = p_state;
    }

    public String getP_key() {
        return p_key;
    }

    public void setP_key(String p_key) {
        this.p_key = p_key;
    }

    public String getP_urls() {
        return p_urls;
    }

    public void setP_urls(String p_urls) {
        this.p_urls = p_urls;
    }

    public String getP_companyName() {
        return p_companyName;
    }

    public void setP_companyName(String p_companyName) {
        this.p_companyName = p_companyName;
    }
}
