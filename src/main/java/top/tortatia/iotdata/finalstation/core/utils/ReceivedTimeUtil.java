/*
 * Converts between Date values and digit strings cut from the yyyyMMddHHmmss pattern to a
 * statistical granularity (year, month, day, hour, minute or 15-minute bucket), and steps such
 * strings forward by whole periods. Parsing pads a string back to 14 digits. The counting and
 * next-period methods parse through convertReceivedStrTime, then advance a Calendar by the field
 * from convertTimeTypeEnumToCalendarAddStep, or by 15 minutes for quarter hours. A parse failure
 * is logged and returns null, which those methods turn into 0 or an empty string.
 */
package top.tortatia.iotdata.finalstation.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import top.tortatia.iotdata.finalstation.core.models.TimeTypeEnum;
import top.mortise.utils.loghelper.LogHelper;

/**
 *
 * 接收时间，转换
 */
public class ReceivedTimeUtil {
    /**
     * 接收时间格式
     */
    static String timeFormatStr = "yyyyMMddHHmmss";

    /**
     * DateTime 转 string(年月日时)
     * 15分钟的，按每15分钟，统计一次
     *
     * @param time         时间
     * @param timeTypeEnum 统计类型
     * @return 2019121012
     */
    public static String convertReceivedTimeStr(Date time, TimeTypeEnum timeTypeEnum) {
        // SimpleDateFormat is not thread-safe, so each call builds its own instance instead of
        // sharing one.
        SimpleDateFormat timeFormat = new SimpleDateFormat(timeFormatStr);
        String result = timeFormat.format(time);
        // Each case keeps a prefix of the 14 digits: 4 for year, 6 for month, 8 for day, 10 for
        // hour, 12 for minute. The default case returns all 14.
        switch (timeTypeEnum) {
            case day:
                result = result.substring(0, 8);
                break;
            case hour:
                result = result.substring(0, 10);
                break;
            case year:
                result = result.substring(0, 4);
                break;
            case month:
                result = result.substring(0, 6);
                break;
            case minute:
                result = result.substring(0, 12);
                break;
            case quarter_hour:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);
                // Integer division floors the minute to its bucket. For example, 2019-12-10
                // 12:37:45 becomes 12:30:45, and the later substring drops the seconds, giving
                // 201912101230.
                calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / 15 * 15);
                result = timeFormat.format(calendar.getTime());
                result = result.substring(0, 12);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * string 转 DateTime(年月日时)
     *
     * @param time         时间
     * @param timeTypeEnum 统计类型
     * @return data
     */
    public static Date convertReceivedStrTime(String time, TimeTypeEnum timeTypeEnum) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(timeFormatStr);
        // Padding restores the 14-digit form with the first month or day and zero time. For
        // example, hour "2019121012" becomes "20191210120000". Under default the string is left
        // unchanged, so it must already have 14 digits.
        switch (timeTypeEnum) {
            case day:
                time = time + "000000";
                break;
            case hour:
                time = time + "0000";
                break;
            case year:
                time = time + "0101000000";
                break;
            case month:
                time = time + "01000000";
                break;
            case minute:
                time = time + "00";
                break;
            case quarter_hour:
                time = time + "00";
                break;
            default:
                break;
        }
        try {
            Date result = timeFormat.parse(time);
            return result;
        } catch (Exception ex) {
            // The error is logged and null is returned, not thrown. Callers must check for null.
            LogHelper.logger().error("接收time：" + time + ", " + ex.getMessage());
            return null;
        }
    }

    /**
     * 时间类型转换：日历增加步长
     *
     * @param timeType 时间类型
     * @return 日历字段
     */
    public static int convertTimeTypeEnumToCalendarAddStep(TimeTypeEnum timeType) {
        // quarter_hour and default fall through and return 0, which is not a usable field. Callers
        // therefore handle quarter_hour themselves.
        int calendarAddStep = 0;
        switch (timeType) {
            case day:
                calendarAddStep = Calendar.DATE;
                break;
            case hour:
                calendarAddStep = Calendar.HOUR;
                break;
            case year:
                calendarAddStep = Calendar.YEAR;
                break;
            case month:
                calendarAddStep = Calendar.MONTH;
                break;
            case minute:
                calendarAddStep = Calendar.MINUTE;
                break;
            default:
                break;
        }
        return calendarAddStep;
    }

    /**
     * 返回当前时间与最后时间的时间间隔的数量
     * @param lastTimeStr 开始时间
     * @param receiveTimeStr 接收时间：终点时间
     * @param timeType 时间间隔的单位：按时，按天等
     * @return 开始时间与终点时间的数量
     */
    public static int getLastTimeDistanceRecevieTime(String lastTimeStr, String receiveTimeStr, TimeTypeEnum timeType){
        Calendar lastCalendar = Calendar.getInstance();
        // The clone only supplies a second instance with the same zone and locale. Both calendars
        // are overwritten by setTime below.
        Calendar receiveCalendar = (Calendar) lastCalendar.clone();

        Date lastTime = ReceivedTimeUtil.convertReceivedStrTime(lastTimeStr, timeType);
        Date receiveTime = ReceivedTimeUtil.convertReceivedStrTime(receiveTimeStr, timeType);
        // If either string does not parse, the distance is 0.
        if (lastTime == null || receiveTime == null)
            return 0;

        lastCalendar.setTime(lastTime);
        receiveCalendar.setTime(receiveTime);

        int result = 0;
        int calendarAddStep = ReceivedTimeUtil.convertTimeTypeEnumToCalendarAddStep(timeType);
        try {
            // The loop counts steps until the start reaches or passes the end. For example, hour
            // "2019121010" to "2019121012" takes 2 steps. If the start is not before the end, the
            // result is 0. Any exception ends the loop and returns the count so far.
            while (lastCalendar.before(receiveCalendar))
            {
                result++;
                if (timeType == TimeTypeEnum.quarter_hour)
                    lastCalendar.add(Calendar.MINUTE, 15);
                else
                    lastCalendar.add(calendarAddStep, 1);
                //开始时间向前，加上一个间隔
            }
        } catch (Exception ex){}
        return result;
    }

    /**
     * 返回某个时段的下一个 时段
     * @param lastTimeStr 当前时段
     * @param timeType 时间类型
     * @return 当前时段的下一个 时段
     */
    public static String getLastTimeNextTime(String lastTimeStr, TimeTypeEnum timeType){
        SimpleDateFormat timeFormat = new SimpleDateFormat(timeFormatStr);
        Calendar lastCalendar = Calendar.getInstance();

        // The empty string is returned if parsing fails or the add throws.
        String result = "";
        Date lastTime = ReceivedTimeUtil.convertReceivedStrTime(lastTimeStr, timeType);
        if (lastTime == null)
            return "";
        lastCalendar.setTime(lastTime);

        int calendarAddStep = ReceivedTimeUtil.convertTimeTypeEnumToCalendarAddStep(timeType);
        try {
            // The next period is truncated to the input's length. For example, quarter_hour
            // "201912101245" becomes "201912101300".
            if(timeType == TimeTypeEnum.quarter_hour)
                lastCalendar.add(Calendar.MINUTE, 15);
            else
                lastCalendar.add(calendarAddStep, 1);
            //开始时间向前，加上一个间隔
            result = timeFormat.format(lastCalendar.getTime()).substring(0, lastTimeStr.length());
        } catch (Exception ex){}
        return result;
    }
}
