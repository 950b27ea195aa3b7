/*
 * Carries one record of the codes pCompanycd, pProjectcd and pRoomcd, type and check values,
 * numeric limits, state values and a begin time, as a mutable bean that Jackson maps to JSON and
 * Swagger lists as an API model. Its fields match TConfigDeviceRunExceptionModel, except that
 * pBegintime stands where that model has pState, pStoptime, pStarttime1 and pStarttime2. Every
 * method only reads or writes its own field, so no range, null or call-order rule is enforced
 * here. Unknown JSON keys are skipped instead of failing the read.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigDeviceRunExceptionChangeModel implements Serializable {
    /**
     * Boxed types let a key that is missing from the JSON stay null, so callers can tell "not
     * sent" from zero; pPropertyValueType is the one exception.
     */
    private Integer pId;
    private String pCompanycd;
    private String pProjectcd;
    private String pRoomcd;
    private Date pBegintime;

    private Integer pType;
    private Integer pSourceid;
    private Integer pCheck;
    /**
     * This field is a primitive int, so a JSON body without this key leaves it at 0, and that
     * cannot be told apart from an explicit 0.
     */
    private int pPropertyValueType;

    private  String pCheckproperty;

    private  Double pValuelimit1;
    private  Double pValuelimit2;
    private  Integer pStateexc1;
    private  Integer pStateexc2;
    private  Integer pStatetime1;
    private  Integer pStatetime2;

    /**
     * Without the explicit name, Jackson would derive the key pid from getPId. The annotation
     * keeps the key equal to the field name. Because setPId shares the same property, reading JSON
     * also expects pId.
     */
    @JsonProperty("pId")
    public Integer getPId() {
        return pId;
    }

    public void setPId(Integer pId) {
        this.pId = pId;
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

    @JsonProperty("pType")
    public Integer getPType() {
        return pType;
    }

    public void setPType(Integer pType) {
        this.pType = pType;
    }
    @JsonProperty("pSourceid")
    public Integer getPSourceid() {
        return pSourceid;
    }

    public void setPSourceid(Integer pSourceid) {
        this.pSourceid = pSourceid;
    }
    @JsonProperty("pCheck")
    public Integer getPCheck() {
        return pCheck;
    }

    public void setPCheck(Integer pCheck) {
        this.pCheck = pCheck;
    }


    @JsonProperty("pCheckproperty")
    public String getPCheckproperty() {
        return pCheckproperty;
    }

    public void setPCheckproperty(String pCheckproperty) {
        this.pCheckproperty = pCheckproperty;
    }

    @JsonProperty("pValuelimit1")
    public Double getPValuelimit1() {
        return pValuelimit1;
    }

    public void setPValuelimit1(Double pValuelimit1) {
        this.pValuelimit1 = pValuelimit1;
    }

    @JsonProperty("pValuelimit2")
    public Double getPValuelimit2() {
        return pValuelimit2;
    }

    public void setPValuelimit2(Double pValuelimit2) {
        this.pValuelimit2 = pValuelimit2;
    }

    @JsonProperty("pStateexc1")
    public Integer getPStateexc1() {
        return pStateexc1;
    }

    public void setPStateexc1(Integer pStateexc1) {
        this.pStateexc1 = pStateexc1;
    }

    @JsonProperty("pStateexc2")
    public Integer getPStateexc2() {
        return pStateexc2;
    }

    public void setPStateexc2(Integer pStateexc2) {
        this.pStateexc2 = pStateexc2;
    }

    @JsonProperty("pStatetime1")
    public Integer getPStatetime1() {
        return pStatetime1;
    }

    public void setPStatetime1(Integer pStatetime1) {
        this.pStatetime1 = pStatetime1;
    }

    @JsonProperty("pStatetime2")
    public Integer getPStatetime2() {
        return pStatetime2;
    }

    public void setPStatetime2(Integer pStatetime2) {
        this.pStatetime2 = pStatetime2;
    }

    /**
     * These accessors use getp/setp spelling, unlike the getP/setP accessors above; the explicit
     * name fixes the JSON key as pPropertyValueType either way.
     */
    @JsonProperty("pPropertyValueType")
    public int getpPropertyValueType() {
        return pPropertyValueType;
    }

    public void setpPropertyValueType(int pPropertyValueType) {
        this.pPropertyValueType = pPropertyValueType;
    }
    /**
     * In JSON this value is text in the pattern, read and written in GMT+8 whatever the server
     * zone is. For example, an instant at 00:00:00 UTC appears as 08:00:00 on the same day. The
     * Spring binding annotation repeats the pattern but names no zone.
     */
    @JsonProperty("pBegintime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat( pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    public Date getpBegintime() {
        return pBegintime;
    }

    public void setpBegintime(Date pBegintime) {
        this.pBegintime = pBegintime;
    }
}
