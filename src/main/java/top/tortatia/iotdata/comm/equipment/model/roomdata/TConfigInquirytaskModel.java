/*
 * Holds the configuration of one inquiry task as a plain mutable bean: where and how to connect,
 * protocol, framing and check rules, timing, alarm spacing, and the datagrams to send. Jackson can
 * bind it from JSON, Swagger annotations document each field for the API, and Serializable allows
 * Java serialization. It has no logic of its own: each getter returns its field and each setter
 * overwrites it, so no call order is needed and every field stays null until set.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * ignoreUnknown makes Jackson drop JSON properties that have no matching property here instead of
 * throwing, so extra keys in an incoming task do not stop parsing.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigInquirytaskModel implements Serializable {
    /**
     * Record key; its Swagger text describes it as formed from the room code plus a DBObject, but
     * nothing in this class builds or checks it.
     */
    @ApiModelProperty(value = "记录序号 roomcd+ DBObject")
    private String p_recordid;
    //TCPServer/UDPServer使用识别号
    @ApiModelProperty(value = "TCPServer/UDPServer使用识别号")
    private String p_dtuid;
    //TCPServer/UDPServer接收到设备识别号后的应答，null为不需要应答
    @ApiModelProperty(value = "TCPServer/UDPServer接收到设备识别号后的应答，null为不需要应答")
    private String p_dtuidanswer;
    /**
     * Data interface types are held as a single String; nothing here splits, lists or validates
     * them.
     */
    @ApiModelProperty(value = "数据接口")
    private String p_interfacetypes;
    //采集地址（Server时为侦听端口，Client时为目标地址）
    @ApiModelProperty(value = "采集地址（Server时为侦听端口，Client时为目标地址）")
    private String p_remortendpoint;
    //场所编号
    @ApiModelProperty(value = "场所编号")
    private String p_roomcd;
    //所属项目编号
    @ApiModelProperty(value = "所属项目编号")
    private String p_projectcd;
    //所属公司编号
    @ApiModelProperty(value = "所属公司编号")
    private String p_companycd;
    //采样周期（cron表达式）
    @ApiModelProperty(value = "采样周期（cron表达式）")
    private String p_samplingperiod;
    //备注
    @ApiModelProperty(value = "备注")
    private String p_remarks;
    //发送标识0-不发送DataGram&侦听/1-发送DataGram&侦听
    @ApiModelProperty(value = "发送标识0-不发送DataGram&侦听/1-发送DataGram&侦听")
    private Integer p_sendflag;
    //报文 FinalInquiryTaskDataGramModel对象数组
    @ApiModelProperty(value = "报文 FinalInquiryTaskDataGramModel对象数组")
    private String p_datagramjson;
    //多个报文 FinalInquiryTaskDataGramModel对象的下发间隔
    @ApiModelProperty(value = "多个报文 FinalInquiryTaskDataGramModel对象的下发间隔")
    private Integer p_datagramspace;
    //报文头 正则表达式,按正则匹配，没有的话使用No）
    @ApiModelProperty(value = "报文头 正则表达式,按正则匹配，没有的话使用No）")
    private String p_packethead;
    //报文尾正则表达式,按正则匹配，没有的话使用No）
    @ApiModelProperty(value = "报文尾正则表达式,按正则匹配，没有的话使用No）")
    private String p_packettail;
    //超时时间（秒）
    @ApiModelProperty(value = "超时时间（秒）")
    private Integer p_timeout;
    //协议类型ModbusRTU/ModbusTCP/AAA/BBB
    @ApiModelProperty(value = "协议类型ModbusRTU/ModbusTCP/AAA/BBB")
    private String p_protocoltype;
    //运行类型TCPServer/TCPClient/SerialPortClient/DataCalculation;  DataCalculation：为数据运算任务
    @ApiModelProperty(value = "运行类型TCPServer/TCPClient/SerialPortClient/DataCalculation;  DataCalculation：为数据运算任务")
    private String p_runtype;
    //校验类型NO/CRC（暂时只有CRC校验，以后可能加别的校验）
    @ApiModelProperty(value = "校验类型NO/CRC（暂时只有CRC校验，以后可能加别的校验）")
    private String p_checktype;
    //心跳包
    @ApiModelProperty(value = "心跳包")
    private String p_heartbeat;
    //连接类型Keepalive/Onetime（在TCPServer/TCPClient情况下才有用）
    @ApiModelProperty(value = "连接类型Keepalive/Onetime（在TCPServer/TCPClient情况下才有用）")
    private String p_linktype;
    //报警时间间隔（秒）
    @ApiModelProperty(value = "报警时间间隔（秒）")
    private Integer p_alarmtimespan;
    //采集任务分组，同一分组的多个inquirytask会在同一线程中顺序执行。不同分组在不同线程中执行。
    @Deprecated
    @ApiModelProperty(value = "采集任务分组，同一分组的多个inquirytask会在同一线程中顺序执行。不同分组在不同线程中执行。")
    private Integer p_taskgroup;

    /**
     * Typed datagram objects, kept apart from p_datagramjson, which holds datagrams as JSON text.
     * This class never converts one into the other, so setting one leaves the other unchanged.
     * Unlike the other fields it carries no Swagger annotation.
     */
    private List<FinalInquiryTaskDataGramModel> p_dataGramModels;

    public String getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(String p_recordid) {
        this.p_recordid = p_recordid;
    }

    public String getP_dtuid() {
        return p_dtuid;
    }

    public void setP_dtuid(String p_dtuid) {
        this.p_dtuid = p_dtuid;
    }

    public String getP_dtuidanswer() {
        return p_dtuidanswer;
    }

    public void setP_dtuidanswer(String p_dtuidanswer) {
        this.p_dtuidanswer = p_dtuidanswer;
    }

    public String getP_interfacetypes() {
        return p_interfacetypes;
    }

    public void setP_interfacetypes(String p_interfacetypes) {
        this.p_interfacetypes = p_interfacetypes;
    }

    public String getP_remortendpoint() {
        return p_remortendpoint;
    }

    public void setP_remortendpoint(String p_remortendpoint) {
        this.p_remortendpoint = p_remortendpoint;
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

    public String getP_samplingperiod() {
        return p_samplingperiod;
    }

    public void setP_samplingperiod(String p_samplingperiod) {
        this.p_samplingperiod = p_samplingperiod;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    /**
     * Boxed Integer, so a flag missing from the JSON reads as null rather than 0, and unboxing it
     * to int in a caller throws NullPointerException.
     */
    public Integer getP_sendflag() {
        return p_sendflag;
    }

    public void setP_sendflag(Integer p_sendflag) {
        this.p_sendflag = p_sendflag;
    }

    /**
     * Returns the raw JSON text exactly as stored; this class does not parse it into
     * FinalInquiryTaskDataGramModel objects.
     */
    public String getP_datagramjson() {
        return p_datagramjson;
    }

    public void setP_datagramjson(String p_datagramjson) {
        this.p_datagramjson = p_datagramjson;
    }

    /**
     * The head pattern is stored as plain text; no regex is compiled or validated here, so any
     * string, including an invalid pattern, is accepted.
     */
    public String getP_packethead() {
        return p_packethead;
    }

    public void setP_packethead(String p_packethead) {
        this.p_packethead = p_packethead;
    }

    public String getP_packettail() {
        return p_packettail;
    }

    public void setP_packettail(String p_packettail) {
        this.p_packettail = p_packettail;
    }

    /**
     * Like the other Integer fields, an unset timeout is null, not 0.
     */
    public Integer getP_timeout() {
        return p_timeout;
    }

    public void setP_timeout(Integer p_timeout) {
        this.p_timeout = p_timeout;
    }

    public String getP_protocoltype() {
        return p_protocoltype;
    }

    public void setP_protocoltype(String p_protocoltype) {
        this.p_protocoltype = p_protocoltype;
    }

    public String getP_runtype() {
        return p_runtype;
    }

    /**
     * Any String is accepted; the run types listed in the field comment are not enforced by this
     * setter.
     */
    public void setP_runtype(String p_runtype) {
        this.p_runtype = p_runtype;
    }

    public String getP_checktype() {
        return p_checktype;
    }

    public void setP_checktype(String p_checktype) {
        this.p_checktype = p_checktype;
    }

    public String getP_heartbeat() {
        return p_heartbeat;
    }

    public void setP_heartbeat(String p_heartbeat) {
        this.p_heartbeat = p_heartbeat;
    }

    public String getP_linktype() {
        return p_linktype;
    }

    public void setP_linktype(String p_linktype) {
        this.p_linktype = p_linktype;
    }

    public Integer getP_alarmtimespan() {
        return p_alarmtimespan;
    }

    public void setP_alarmtimespan(Integer p_alarmtimespan) {
        this.p_alarmtimespan = p_alarmtimespan;
    }

    /**
     * Although deprecated, p_taskgroup still has a getter and setter, so Jackson keeps binding it;
     * the annotation only makes compilers warn Java callers.
     */
    @Deprecated
    public Integer getP_taskgroup() {
        return p_taskgroup;
    }

    @Deprecated
    public void setP_taskgroup(Integer p_taskgroup) {
        this.p_taskgroup = p_taskgroup;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this model's datagrams.
     */
    public List<FinalInquiryTaskDataGramModel> getP_dataGramModels() {
        return p_dataGramModels;
    }

    /**
     * Keeps the caller's list reference without copying; a null argument is stored as null, and
     * later changes the caller makes to the list show up here.
     */
    public void setP_dataGramModels(List<FinalInquiryTaskDataGramModel> p_dataGramModels) {
        this.p_dataGramModels = p_dataGramModels;
    }

    /**
     * Interval between sending several datagrams; unlike p_timeout and p_alarmtimespan, whose
     * comments give seconds, no unit is stated for it here.
     */
    public Integer getP_datagramspace() {
        return p_datagramspace;
    }

    public void setP_datagramspace(Integer p_datagramspace) {
        this.p_datagramspace = p_datagramspace;
    }
}
