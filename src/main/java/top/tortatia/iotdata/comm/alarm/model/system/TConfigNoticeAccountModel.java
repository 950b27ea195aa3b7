/*
 * Holds the settings a room scope uses to reach outside notification services: an SMS channel and
 * a third-party push channel. Each channel has an access flag, a running count, a template code
 * and a signature name. Jackson reads and writes the bean and skips unknown properties. Each
 * getter fixes its JSON name with an explicit annotation.
 */
package top.tortatia.iotdata.comm.alarm.model.system;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

/**
 * 连接第三方通知平台的参数配置表信息模型
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigNoticeAccountModel implements Serializable {
    //表格自增序号
    private Integer pRecordid;

    //公司CD
    private String pCompanycd;

    //项目CD
    private String pProjectcd;

    //机房CD
    private String pRoomcd;

    //短信服务接入标识
    private Integer pSms;

    //短信计数
    private Integer pSmsCount;

    //短信平台接入短信模板
    private String pSmsTemplatecode;

    //短信平台接入短信签名
    private String pSmsSignname;

    //第三方下发通知接入标识
    private Integer pMsg;

    //第三方下发计数
    private Integer pMsgCount;

    //第三方下发短信模板
    private String pMsgTemplatecode;

    //第三方下发短信签名
    private String pMsgSignname;

    /**
     * A fixed version id, so serialized instances still deserialize after compatible edits to the
     * class instead of depending on a computed default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Without this annotation, Jackson would lowercase the leading capital run of PRecordid and
     * expose precordid. The annotation keeps the camel-case name, and the setter that shares the
     * same derived name is grouped into the same renamed property.
     */
    @JsonProperty("pRecordid")
    public Integer getPRecordid() {
        return pRecordid;
    }

    public void setPRecordid(Integer pRecordid) {
        this.pRecordid = pRecordid;
    }

    @JsonProperty("pCompanycd")
    public String getPCompanycd() {
        return pCompanycd;
    }

    public void setPCompanycd(String pCompanycd) {
        this.pCompanycd = pCompanycd;
    }

    @JsonProperty("pProjectcd")
    public String getPProjectcd() {
        return pProjectcd;
    }

    public void setPProjectcd(String pProjectcd) {
        this.pProjectcd = pProjectcd;
    }

    @JsonProperty("pRoomcd")
    public String getPRoomcd() {
        return pRoomcd;
    }

    public void setPRoomcd(String pRoomcd) {
        this.pRoomcd = pRoomcd;
    }

    @JsonProperty("pSms")
    public Integer getPSms() {
        return pSms;
    }

    public void setPSms(Integer pSms) {
        this.pSms = pSms;
    }

    /**
     * The same renaming applies to each getter that follows. For example, getPSmsCount would
     * otherwise become psmsCount rather than pSmsCount.
     */
    @JsonProperty("pSmsCount")
    public Integer getPSmsCount() {
        return pSmsCount;
    }

    public void setPSmsCount(Integer pSmsCount) {
        this.pSmsCount = pSmsCount;
    }

    @JsonProperty("pSmsTemplatecode")
    public String getPSmsTemplatecode() {
        return pSmsTemplatecode;
    }

    public void setPSmsTemplatecode(String pSmsTemplatecode) {
        this.pSmsTemplatecode = pSmsTemplatecode;
    }

    @JsonProperty("pSmsSignname")
    public String getPSmsSignname() {
        return pSmsSignname;
    }

    public void setPSmsSignname(String pSmsSignname) {
        this.pSmsSignname = pSmsSignname;
    }

    @JsonProperty("pMsg")
    public Integer getPMsg() {
        return pMsg;
    }

    public void setPMsg(Integer pMsg) {
        this.pMsg = pMsg;
    }

    @JsonProperty("pMsgCount")
    public Integer getPMsgCount() {
        return pMsgCount;
    }

    public void setPMsgCount(Integer pMsgCount) {
        this.pMsgCount = pMsgCount;
    }

    @JsonProperty("pMsgTemplatecode")
    public String getPMsgTemplatecode() {
        return pMsgTemplatecode;
    }

    public void setPMsgTemplatecode(String pMsgTemplatecode) {
        this.pMsgTemplatecode = pMsgTemplatecode;
    }

    @JsonProperty("pMsgSignname")
    public String getPMsgSignname() {
        return pMsgSignname;
    }

    public void setPMsgSignname(String pMsgSignname) {
        this.pMsgSignname = pMsgSignname;
    }
}
