/*
 * Describes one polling task as strings and integers: what to send, what reply start to expect,
 * how long the reply is, how long to pause and which devices the reply carries. Jackson skips
 * unknown properties when reading it, and Swagger annotations document each field. Nothing here
 * parses or checks the values. The datagram texts and the device list stay raw strings for other
 * code to interpret.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class FinalInquiryTaskDataGramModel {

    @ApiModelProperty(value = "数据接口")
    private String p_interfacetype;
    @ApiModelProperty(value = "下发报文")
    private String p_datagram;
    @ApiModelProperty(value = "tcpserver模式中，收到请求后需要响应的内容，如：[FF-FF-01-07-FF]")
    private String p_response;
    @ApiModelProperty(value = "接收数据包总长度")
    private Integer p_dataTotalLength;
    @ApiModelProperty(value = "下发报文得到回执的起始部分")
    private String p_datagramRepon;
    /**
     * Second reply-start text with no annotation; it is carried alongside p_datagramRepon, and no
     * rule here links the two.
     */
    private String p_datagramRepon2;
    /**
     * JSON array text whose entries use the same three keys as DataGramDeviceModel; in the
     * example, device 1 starts at position 0 and device 2 at position 20.
     */
    @ApiModelProperty(value = "设备仪表  [{p_id:1,p_start:0,p_pointcds:'V101-IA,V101-IB'},{p_id:2,p_start:20,p_pointcds:'V102-IA,V102-IB'}]  p_id:device id   p_start:起始位置")
    private String p_devices;
    @ApiModelProperty(value = "1->(AI、DI)  2->(AO、DO)")
    private Integer p_IOType;
    /**
     * Boxed Integer, so it stays null when absent; the stated default of 0 is not applied in this
     * class.
     */
    @ApiModelProperty(value = "报文发送后睡眠时间长度（单位毫秒），通讯时通过睡眠来避免底层设备卡死。默认：0。")
    private Integer p_sleepTime;

    public String getP_response() {
        return p_response;
    }

    public void setP_response(String p_response) {
        this.p_response = p_response;
    }

    public Integer getP_dataTotalLength() {
        return p_dataTotalLength;
    }

    public void setP_dataTotalLength(Integer p_dataTotalLength) {
        this.p_dataTotalLength = p_dataTotalLength;
    }

    public String getP_datagram() {
        return p_datagram;
    }

    public void setP_datagram(String p_datagram) {
        this.p_datagram = p_datagram;
    }

    public Integer getP_IOType() {
        return p_IOType;
    }

    public void setP_IOType(Integer p_IOType) {
        this.p_IOType = p_IOType;
    }

    public String getP_datagramRepon() {
        return p_datagramRepon;
    }

    public void setP_datagramRepon(String p_datagramRepon) {
        this.p_datagramRepon = p_datagramRepon;
    }

    public String getP_datagramRepon2() {
        return p_datagramRepon2;
    }

    public void setP_datagramRepon2(String p_datagramRepon2) {
        this.p_datagramRepon2 = p_datagramRepon2;
    }

    public String getP_interfacetype() {
        return p_interfacetype;
    }

    public void setP_interfacetype(String p_interfacetype) {
        this.p_interfacetype = p_interfacetype;
    }

    public String getP_devices() {
        return p_devices;
    }

    public void setP_devices(String p_devices) {
        this.p_devices = p_devices;
    }

    public Integer getP_sleepTime() {
        return p_sleepTime;
    }

    public void setP_sleepTime(Integer p_sleepTime) {
        this.p_sleepTime = p_sleepTime;
    }
}
