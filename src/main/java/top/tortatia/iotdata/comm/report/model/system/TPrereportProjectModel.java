/*
 * Holds one project-level pre-statistics row: company and project codes, the last computed time,
 * the rooms that fed the overview, and the summary figures both as a JPreReportProjectJsonModel
 * and as its JSON text. Jackson skips unknown properties on read. The object and the text are
 * independent fields, so setting one leaves the other unchanged and callers must keep them in
 * step.
 */
package top.tortatia.iotdata.comm.report.model.system;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 项目级的预统计离线数据
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TPrereportProjectModel implements Serializable {
    private Integer p_Id;


    private String p_Companycd;


    private String p_Projectcd;


    private Date p_Lasttime;


    /**
     * Room codes are one comma-joined string, for example room1,room2, and no parsing is done
     * here.
     */
    @ApiModelProperty(value = "参与概览数据统计的roomcd，多个用逗号隔开")
    private String p_Roomcds;


    @ApiModelProperty(value = "JPreReportProjectJsonModel序列化对象。当月能耗，昨日能耗，前日能耗，大前日能耗，昨日——上月同日能耗，昨日——上上月同日能耗，昨日——去年同日能耗，昨日——前年同日能耗")
    private JPreReportProjectJsonModel p_JPreReportProjectJsonModel;



    /**
     * Only a String here; nothing in this class serialises the object into it or parses it back,
     * so updating p_CurMonthEngery on the object leaves the old value in this text until it is
     * rewritten.
     */
    @ApiModelProperty(value = "p_JPreReportProjectJsonModel的json形式")
    private String p_Jsondata;

    public Integer getP_Id() {
        return p_Id;
    }

    public void setP_Id(Integer p_Id) {
        this.p_Id = p_Id;
    }

    public String getP_Companycd() {
        return p_Companycd;
    }

    public void setP_Companycd(String p_Companycd) {
        this.p_Companycd = p_Companycd;
    }

    public String getP_Projectcd() {
        return p_Projectcd;
    }

    public void setP_Projectcd(String p_Projectcd) {
        this.p_Projectcd = p_Projectcd;
    }

    public Date getP_Lasttime() {
        return p_Lasttime;
    }

    public void setP_Lasttime(Date p_Lasttime) {
        this.p_Lasttime = p_Lasttime;
    }

    public String getP_Roomcds() {
        return p_Roomcds;
    }

    public void setP_Roomcds(String p_Roomcds) {
        this.p_Roomcds = p_Roomcds;
    }

    public JPreReportProjectJsonModel getP_JPreReportProjectJsonModel() {
        return p_JPreReportProjectJsonModel;
    }

    public void setP_JPreReportProjectJsonModel(JPreReportProjectJsonModel p_JPreReportProjectJsonModel) {
        this.p_JPreReportProjectJsonModel = p_JPreReportProjectJsonModel;
    }

    public String getP_Jsondata() {
        return p_Jsondata;
    }

    public void setP_Jsondata(String p_Jsondata) {
        this.p_Jsondata = p_Jsondata;
    }
}
