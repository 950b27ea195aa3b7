/*
 * Holds one device configuration record. It covers identity, type and state codes, room, project
 * and company codes, and three timestamps, plus JSON or comma-separated strings for point links,
 * dependencies, references and extensions. It is Serializable, and Jackson skips unknown
 * properties when reading it. The three Date getters carry a fixed pattern, so Jackson formats
 * those dates as text in GMT+8. How p_reference is read depends on p_devicetype, but nothing here
 * ties the two together.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigDeviceModel implements Serializable {
    @ApiModelProperty(value = "记录序号")
    private Integer p_recordid;
    @ApiModelProperty(value = "设备类型 1物理设备 2虚拟设备 3设备分组")
    private Integer p_devicetype;
    @ApiModelProperty(value = "仪表种类")
    private Integer p_instrument;
    /**
     * Text key, separate from the numeric p_recordid that FinalPointValueModel documents its Long
     * p_Id as matching.
     */
    @ApiModelProperty(value = "模块ID,自定义ID,添加后不可修改,根据这个ID自动生成相关监测点")
    private String p_deviceid;
    @ApiModelProperty(value = "上传标识")
    private Integer p_uploadFlag;
    /**
     * Raw JSON text mapping property names to point codes, as in the annotation example; this
     * class does not parse or validate it.
     */
    @ApiModelProperty(value = "监测点关联信息,JSON格式,如{ua:V101UA,ub:V101UB}")
    private String p_propertys;
    @ApiModelProperty(value = "创建用户")
    private String p_usercd;
   
    /**
     * Dates are mutable, and each date getter returns the stored instance, so a caller's change
     * alters this model.
     */
    @ApiModelProperty(value = "下次计划更新时间")
    private Date p_nexttimes;

    @ApiModelProperty(value = "最后一次更新时间")
    private Date p_updatetimes;
    @ApiModelProperty(value = "创建时间")
    private Date p_createtimes;
    private String p_roomcd;
    private String p_projectcd;
    private String p_companycd;
    @ApiModelProperty(value = "依赖类型 1")
    private Integer p_relytype;
    /**
     * One comma-separated string, so "3,7" names two devices; it is not split here, and no check
     * ties it to p_relytype.
     */
    @ApiModelProperty(value = "依赖设备ID,多个ID用逗号分隔")
    private String p_ralyids;
    /**
     * Three codes: 0, 1 and 2; the field is boxed, so a null state is also possible.
     */
    @ApiModelProperty(value = "状态 0下线 1调试 2正常")
    private Integer p_state;
    /**
     * Integer link to an equipment-level record's ID; only the number is stored, not the record
     * itself.
     */
    @ApiModelProperty(value = "对应tConfigEquipmentLevel.p_recordID")
    private Integer p_equipmentrecordid;
    @ApiModelProperty(value = "名称")
    private String p_remarks;
    /**
     * No annotation; the value passes unchanged through its getter and setter.
     */
    private Integer p_cloneid;

    @ApiModelProperty(value = "描述")
    private String p_description; 
    /**
     * Map content kept as one string; no conversion to a map happens here.
     */
    @ApiModelProperty(value = "扩展信息,map形式")
    private String p_extend;
    
    /**
     * Stored as a plain string whatever the device type; for type 3 its text must match
     * DeviceReferenceModel's fields, and Jackson skips extra keys there.
     */
    @ApiModelProperty(value = "引用关系 p_devicetype=1时为空，p_devicetype=2时为引用设备ID， p_devicetype=3时为DeviceReferenceModel")
    private String p_reference;
    /**
     * Stored only as text; nothing here links it to p_deviceid.
     */
    @ApiModelProperty(value = "第三方平台设备ID，当数据来源第三方平台接口时,关联第三方数据平台的设备ID")
    private String p_outsideid;
    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
    }

   

    public String getP_deviceid() {
        return p_deviceid;
    }

    public void setP_deviceid(String p_deviceid) {
        this.p_deviceid = p_deviceid;
    }

    public Integer getP_uploadFlag() {
        return p_uploadFlag;
    }

    public void setP_uploadFlag(Integer p_uploadFlag) {
        this.p_uploadFlag = p_uploadFlag;
    }

    public String getP_propertys() {
        return p_propertys;
    }

    public void setP_propertys(String p_propertys) {
        this.p_propertys = p_propertys;
    }
    
    public String getP_usercd() {
        return p_usercd;
    }

    public void setP_usercd(String p_usercd) {
        this.p_usercd = p_usercd;
    }
   

    /**
     * Jackson formats this date as text in the given pattern using GMT+8 rather than as a number;
     * the Spring annotation declares the same pattern for string-to-date conversion.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public Date getP_updatetimes() {
        return p_updatetimes;
    }

    public void setP_updatetimes(Date p_updatetimes) {
        this.p_updatetimes = p_updatetimes;
    }

   

    /**
     * Same pattern and zone as p_updatetimes, so both dates share one text form.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public Date getP_createtimes() {
        return p_createtimes;
    }

    public void setP_createtimes(Date p_createtimes) {
        this.p_createtimes = p_createtimes;
    }
   

    public String getP_roomcd() {
        return p_roomcd;
    }

    public void setP_roomcd(String p_roomcd) {
        this.p_roomcd = p_roomcd;
    }
    
  

    public String getP_projectcd() {
        return p_projectcd;
    }

    public void setP_projectcd(String p_projectcd) {
        this.p_projectcd = p_projectcd;
    }

    public String getP_companycd() {
        return p_companycd;
    }

    public void setP_companycd(String p_companycd) {
        this.p_companycd = p_companycd;
    }
    
   
    

    public Integer getP_equipmentrecordid() {
        return p_equipmentrecordid;
    }

    public void setP_equipmentrecordid(Integer p_equipmentrecordid) {
        this.p_equipmentrecordid = p_equipmentrecordid;
    }
    

    /**
     * Placed apart from the other date getters but uses the same pattern and GMT+8 zone.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public Date getP_nexttimes() {
        return p_nexttimes;
    }

    public void setP_nexttimes(Date p_nexttimes) {
        this.p_nexttimes = p_nexttimes;
    }
    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }
    public Integer getP_instrument() {
        return p_instrument;
    }

    public void setP_instrument(Integer p_instrument) {
        this.p_instrument = p_instrument;
    }
    public Integer getP_cloneid() {
        return p_cloneid;
    }

    public void setP_cloneid(Integer p_cloneid) {
        this.p_cloneid = p_cloneid;
    }

    public String getP_description() {
        return p_description;
    }

    public void setP_description(String p_description) {
        this.p_description = p_description;
    }

    public Integer getP_relytype() {
        return p_relytype;
    }

    public void setP_relytype(Integer p_relytype) {
        this.p_relytype = p_relytype;
    }

    public String getP_ralyids() {
        return p_ralyids;
    }

    public void setP_ralyids(String p_ralyids) {
        this.p_ralyids = p_ralyids;
    }

    public Integer getP_state() {
        return p_state;
    }

    public void setP_state(Integer p_state) {
        this.p_state = p_state;
    }

    public String getP_extend() {
        return p_extend;
    }

    public void setP_extend(String p_extend) {
        this.p_extend = p_extend;
    }

    public Integer getP_devicetype() {
        return p_devicetype;
    }

    public void setP_devicetype(Integer p_devicetype) {
        this.p_devicetype = p_devicetype;
    }

    public String getP_reference() {
        return p_reference;
    }

    public void setP_reference(String p_reference) {
        this.p_reference = p_reference;
    }

    public String getP_outsideid() {
        return p_outsideid;
    }

    public void setP_outsideid(String p_outsideid) {
        this.p_outsideid = p_outsideid;
    }

}
