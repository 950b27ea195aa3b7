/*
 * Caches for one point the value and a matching text label for each of six periods: year, month,
 * day, hour, minute and quarter-hour. It also keeps a last record time. getLastValue picks a
 * cached value by TimeTypeEnum, so the enum and these fields must stay in step.
 */
package top.tortatia.iotdata.finalstation.core.models;

import java.util.Date;

/**
 * 缓存的点位上一时间区间的数据
 */
public class FinalPointLastValueModel
{
    private String pointCD;
    private Date lastRecordTime;
    /**
     * Primitive doubles start at 0.0, so a period that was never set reads as 0, not as missing.
     */
    private double lastYearValue;
    private double lastMonthValue;
    private double lastDayValue;
    private double lastHourValue;
    private double lastMinuteValue;
    private double lastQuarterHourValue;
    /**
     * Each label string goes with the value of the same unit by name, and stays null until set.
     */
    private String lastYearStr;
    private String lastMonthStr;
    private String lastDayStr;
    private String lastHourStr;
    private String lastMinuteStr;
    private String lastQuarterHourStr;

    public String getLastYearStr() {
        return lastYearStr;
    }

    public void setLastYearStr(String lastYearStr) {
        this.lastYearStr = lastYearStr;
    }

    public String getLastMonthStr() {
        return lastMonthStr;
    }

    public void setLastMonthStr(String lastMonthStr) {
        this.lastMonthStr = lastMonthStr;
    }

    public String getLastDayStr() {
        return lastDayStr;
    }

    public void setLastDayStr(String lastDayStr) {
        this.lastDayStr = lastDayStr;
    }

    public String getLastHourStr() {
        return lastHourStr;
    }

    public void setLastHourStr(String lastHourStr) {
        this.lastHourStr = lastHourStr;
    }

    public String getLastMinuteStr() {
        return lastMinuteStr;
    }

    public void setLastMinuteStr(String lastMinuteStr) {
        this.lastMinuteStr = lastMinuteStr;
    }

    /**
     * Maps each of the six TimeTypeEnum constants to its own getter, for example quarter_hour to
     * getLastQuarterHourValue. A null argument throws NullPointerException at the switch.
     */
    public double getLastValue(TimeTypeEnum timeTypeEnum)
    {
        switch (timeTypeEnum) {
            case year:
                return this.getLastYearValue();
            case month:
                return this.getLastMonthValue();
            case day:
                return this.getLastDayValue();
            case hour:
                return this.getLastHourValue();
            case minute:
                return this.getLastMinuteValue();
            case quarter_hour:
                return this.getLastQuarterHourValue();
            // Reached only if the enum gains a constant that has no case here; that constant would
            // silently read as 0.
            default:
                return 0;
        }
    }

    public double getLastQuarterHourValue() {
        return lastQuarterHourValue;
    }

    public void setLastQuarterHourValue(double lastQuarterHourValue) {
        this.lastQuarterHourValue = lastQuarterHourValue;
    }

    public String getLastQuarterHourStr() {
        return lastQuarterHourStr;
    }

    public void setLastQuarterHourStr(String lastQuarterHourStr) {
        this.lastQuarterHourStr = lastQuarterHourStr;
    }

    public String getPointCD() {
        return pointCD;
    }

    public void setPointCD(String pointCD) {
        this.pointCD = pointCD;
    }

    public double getLastYearValue() {
        return lastYearValue;
    }

    public void setLastYearValue(double lastYearValue) {
        this.lastYearValue = lastYearValue;
    }

    public double getLastMonthValue() {
        return lastMonthValue;
    }

    public void setLastMonthValue(double lastMonthValue) {
        this.lastMonthValue = lastMonthValue;
    }

    public double getLastDayValue() {
        return lastDayValue;
    }

    public void setLastDayValue(double lastDayValue) {
        this.lastDayValue = lastDayValue;
    }

    public double getLastHourValue() {
        return lastHourValue;
    }

    public void setLastHourValue(double lastHourValue) {
        this.lastHourValue = lastHourValue;
    }

    public double getLastMinuteValue() {
        return lastMinuteValue;
    }

    public void setLastMinuteValue(double lastMinuteValue) {
        this.lastMinuteValue = lastMinuteValue;
    }

    public Date getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(Date lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }
}
