/*
 * Carries a full record with the same codes, type and check values, numeric limits and state
 * values as TConfigDeviceRunExceptionChangeModel, plus pState, a stop time and two start times, as
 * a mutable bean that Jackson maps to JSON and Swagger lists as an API model. Each accessor only
 * reads or writes its field, so no validation or call order applies inside, and unknown JSON keys
 * are dropped on read. The three Date properties share one text pattern and a fixed GMT+8 zone, so
 * times in a payload are read consistently with each other.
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
public class TConfigDeviceRunExceptionModel implements Serializable {
    /**
     * Every field except pPropertyValueType is boxed, so a key missing from the JSON leaves null.
     * Code that unboxes these fields into double or int must handle null first, or it throws
     * NullPointerException.
     */
    private Integer pId;
    private String pCompanycd;
    private String pProjectcd;
    private String pRoomcd;

    private Integer pType;
    private Integer pSourceid;
    private Integer pCheck;
    /**
     * Because this field is primitive, it stays 0 when the JSON omits it, and that is
     * indistinguishable from a sent 0.
     */
    private int pPropertyValueType;
    private  String pCheckproperty;
    private  Integer pState;
    private  Double pValuelimit1;
    private  Double pValuelimit2;
    private  Integer pStateexc1;
    private  Integer pStateexc2;
    private  Integer pStatetime1;
    private  Integer pStatetime2;
    private  Date pStoptime;
    private  Date pStarttime1;
    private  Date pStarttime2;

    /**
     * This fixes the serialization version, so Java-serialized instances stay readable after
     * compatible field changes. Changing the number makes previously serialized copies fail to
     * load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The explicit key replaces the name pid that Jackson would derive from the getter. Through
     * the shared property, it also applies to setPId when JSON is read.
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

    @JsonProperty("pState")
    public Integer getPState() {
        return pState;
    }

    public void setPState(Integer pState) {
        this.pState = pState;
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
     * In JSON this value is text in the pattern, read and written in GMT+8: a value sent as
     * 12:00:00 is taken as 04:00:00 UTC. Spring's binding annotation repeats the pattern but sets
     * no zone.
     */
    @JsonProperty("pStarttime1")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat( pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    public Date getPStarttime1() {
        return pStarttime1;
    }

    public void setPStarttime1(Date pStarttime1) {
        this.pStarttime1 = pStarttime1;
    }
    @JsonProperty("pStarttime2")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat( pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    public Date getPStarttime2() {
        return pStarttime2;
    }

    public void setPStarttime2(Date pStarttime2) {
        this.pStarttime2 = pStarttime2;
    }
    /**
     * This property uses the same pattern and GMT+8 zone as the two start times, so a stop time
     * and a start time from one payload compare correctly as instants.
     */
    @JsonProperty("pStoptime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat( pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    public Date getpStoptime() {
        return pStoptime;
    }

    public void setpStoptime(Date pStoptime) {
        this.pStoptime = pStoptime;
    }

    @JsonProperty("pPropertyValueType")
    public int getpPropertyValueType() {
        return pPropertyValueType;
    }

    public void setpPropertyValueType(int pPropertyValueType) {
        this.pPropertyValueType = pPropertyValueType;
    }
}
