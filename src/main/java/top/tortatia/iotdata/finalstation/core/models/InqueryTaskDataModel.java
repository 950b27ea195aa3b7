/*
 * Holds the point values, interface type, task id and record time collected for one inquiry task.
 */
package top.tortatia.iotdata.finalstation.core.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalPointValueModel;

/**
 * 巡检任务最新一次的数据集
 */
public class InqueryTaskDataModel {
    /**
     * Starts empty and has no setter, so callers add points through the live list the getter
     * returns.
     */
    private List<FinalPointValueModel> pointValueModelList = new ArrayList<>();
    private String interfaceType;
    private String inquriyTaskID;
    /**
     * Stays null until set; nothing here derives it from the points.
     */
    private Date recordTime;

    public List<FinalPointValueModel> getPointValueModelList() {
        return pointValueModelList;
    }

    public String getInquriyTaskID() {
        return inquriyTaskID;
    }

    public void setInquriyTaskID(String inquriyTaskID) {
        this.inquriyTaskID = inquriyTaskID;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }
}
