/*
 * Turns one received frame into point values for a single room. convertPointData first cleans the
 * frame: it strips the header and tail patterns, checks the CRC, removes the protocol header and
 * removes the datagram's second response pattern. updatePointValue then cuts a slice out of the
 * cleaned string for each configured point and converts that slice to a number. It also updates
 * the value model that PointsCfg holds for the point. When every point has been handled, the batch
 * is logged and the task's last time is set, then point values are saved, then the batch is posted
 * to the server if uploading is on.
 */
package top.tortatia.iotdata.finalstation.protocol.handle;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalInquiryTaskDataGramModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalPointValueModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;
import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.configuration.PointsCfg;
import top.tortatia.iotdata.finalstation.core.models.InqueryTaskDataModel;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.CRC16Util;
import top.tortatia.iotdata.finalstation.core.utils.StringUtil;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;
import top.mortise.utils.loghelper.LogHelper;

public class DataCollectHandle {
    private static ObjectMapper objectMapper = new ObjectMapper();
    private ReentrantLock pointDataSaveLock = new ReentrantLock();
    private SimpleDateFormat updateServerTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static String logName = "inqueriyTaskPointData";

    private static ReentrantLock instanceLock = new ReentrantLock();
    private String roomcd = "";

    /**
     * One handler per room code, made lazily by getInstance and never removed. The room code picks
     * the PointsCfg that updatePointValue reads and writes.
     */
    private static ConcurrentHashMap<String, DataCollectHandle> instances = new ConcurrentHashMap<>();

    private DataCollectHandle(String roomcd) {
        this.roomcd = roomcd;
    }

    /**
     * Double-checked creation. The unlocked containsKey lets callers skip the global lock once the
     * room exists. The second check under instanceLock stops two threads racing on a new room from
     * each putting a handler, so every caller for a room gets the same object.
     */
    public static DataCollectHandle getInstance(String roomcd) {
        if (!instances.containsKey(roomcd)) {
            instanceLock.lock();
            try {
                if (!instances.containsKey(roomcd)) {
                    DataCollectHandle instance = new DataCollectHandle(roomcd);
                    instances.put(roomcd, instance);
                }
            } catch (Exception e) {
            } finally {
                instanceLock.unlock();

            }
        }
        return instances.get(roomcd);
    }

    public void convertPointData(TFinalInquiryTaskModel inquiryTaskModel, FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel, String msg) {

        //去除包头
        if (!(inquiryTaskModel.getP_packethead() == null || inquiryTaskModel.getP_packethead().equals("") || inquiryTaskModel.getP_packethead().toLowerCase().equals("no"))) {
            Pattern p = Pattern.compile(inquiryTaskModel.getP_packethead());
            Matcher m = p.matcher(msg);
            msg = m.replaceAll("");
        }
        //去除包尾
        if (!(inquiryTaskModel.getP_packettail() == null || inquiryTaskModel.getP_packettail().equals("") || inquiryTaskModel.getP_packettail().toLowerCase().equals("no"))) {
            Pattern p = Pattern.compile(inquiryTaskModel.getP_packettail());
            Matcher m = p.matcher(msg);
            msg = m.replaceAll("");
        }
        // The CRC is checked only after the header and tail are removed, so it covers the
        // remaining body. The ModbusTCP cut below only happens on data that passed this check.
        msg = DataCollectHandle.crcValid(msg, inquiryTaskModel.getP_checktype());
        msg = protocolValid(msg, inquiryTaskModel.getP_protocoltype());
        // A regular expression from the datagram; once it is found, every match of it is removed.
        if (!(finalInquiryTaskDataGramModel.getP_datagramRepon2() == null || finalInquiryTaskDataGramModel.getP_datagramRepon2().equals(""))) {
            Pattern p = Pattern.compile(finalInquiryTaskDataGramModel.getP_datagramRepon2());
            Matcher m = p.matcher(msg);
            if (m != null && m.find()) {
                msg = m.replaceAll("");
            }
        }

        // An empty message here skips the update, so no stored value, log or upload is touched.
        // This happens after a CRC failure, for a ModbusTCP frame of 12 or fewer characters, or
        // when the patterns removed everything.
        if (msg.length() > 0) {
            long beginTime = System.nanoTime();
            updatePointValue(inquiryTaskModel, finalInquiryTaskDataGramModel, msg);
            if (GlobleCfg.getFinalCfgModel().isJobTimeFeed()) {
                // nanoTime counts nanoseconds, so dividing by 1000 gives microseconds; 2,500,000
                // ns is logged as 2500.
                long time =  (System.nanoTime() - beginTime) / 1000;
                LogHelper.logger("TimeInterceptor").info(
                        "【" + inquiryTaskModel.getP_roomcd() + "】"
                        + "【dtu：" + StringUtil.getTheLengthString(inquiryTaskModel.getP_remortendpoint(), 120) + "】"
                        + "【interfacetype：" + StringUtil.getTheLengthString(finalInquiryTaskDataGramModel.getP_interfacetype(), 30) + "】"
                        + "【耗时】" + "：the method 【DataCollectHandle】:" + StringUtil.formatDecimalNumber(time) + "微秒");
            }
        }

    }

    /**
     * Only a check type equal to "CRC", ignoring case, is checked; any other type returns the data
     * unchanged. A checked frame is kept when the CRC over its bytes is zero and becomes ""
     * otherwise. If the conversion or CRC call throws, the error is logged and the data is
     * returned unchanged.
     */
    public static String crcValid(String data, String checkType) {

        if (checkType.toUpperCase().equals("CRC")) {
            try {
                int crc = CRC16Util.calcCrc16(TypeConvert.toBytes(data));
                if (crc == 0) {
                    return data;
                } else {
                    return "";
                }
            } catch (Exception e) {
                LogHelper.logger().info("crc错误：{}", e.getMessage());
            }
            return data;
        }
        return data;
    }

    private String protocolValid(String data, String protocolType) {

        // ModbusRTU and the other named types pass through unchanged. ModbusTCP drops its first 12
        // characters as the frame header; a shorter frame leaves nothing.
        if (protocolType.equals("ModbusRTU")) {
            return data;
        } else if (protocolType.equals("ModbusTCP")) {
            //去掉报文头
            data = data.length() > 12 ? data.substring(12) : "";
            return data;

        } else if (protocolType.equals("AAA")) {

            return data;
        } else if (protocolType.equals("BBB")) {

            return data;
        }
        return data;
    }

    /**
     * Points come from the PointsCfg of this handler's room, for the datagram's interface type.
     * Each point is handled in its own try block, so one bad point is logged and the loop goes on
     * to the next.
     */
    private void updatePointValue(TFinalInquiryTaskModel inquiryTaskModel, FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel, String pointsValueStr) {
        PointsCfg pointsCfg = PointsCfg.getInstance(roomcd);
        List<TConfigPointModel> tConfigPointModels = pointsCfg.getPointConfigModels(finalInquiryTaskDataGramModel.getP_interfacetype(), 1);
        // If no points are configured, nothing is logged, saved or posted for this frame.
        if (tConfigPointModels != null && tConfigPointModels.size() > 0) {
            String tempPointValueHexStr = "";
            int strStart = 0;
            int strEnd = 0;
            double pointValue = 0;
            double lastPointValue = 0;
            Date nowTime = new Date();
            boolean debug = false;
            InqueryTaskDataModel inqueryTaskDataModel = new InqueryTaskDataModel();
            inqueryTaskDataModel.setRecordTime(new Date());
            inqueryTaskDataModel.setInquriyTaskID(inquiryTaskModel.getP_recordid());
            inqueryTaskDataModel.setInterfaceType(finalInquiryTaskDataGramModel.getP_interfacetype());
            FinalPointValueModel pointValueModel = null;
            FinalPointValueModel oldPointModel = null;
            for (TConfigPointModel pointModel : tConfigPointModels) {
                try {
                    oldPointModel = pointsCfg.getPointValueModel(pointModel.getP_pointcd());
                    // A point with no stored model or no stored value gets an all-zero model. That
                    // model is put into pointsCfg so later frames find it.
                    if (oldPointModel == null || oldPointModel.getP_value() == null) {
                        oldPointModel = new FinalPointValueModel();
                        oldPointModel.setP_pointcd(pointModel.getP_pointcd());
                        oldPointModel.setP_lastValue(0D);
                        oldPointModel.setP_Varianceratio(0D);
                        oldPointModel.setP_valueAlarmState(0);
                        oldPointModel.setP_valueAlarmCount(0);
                        oldPointModel.setP_varianceratioAlarmState(0);
                        oldPointModel.setP_timeouAlarmState(0);
                        oldPointModel.setP_value(0D);
                        pointsCfg.putPointValue(oldPointModel);
                    }
                    // The slice is the characters from datanumber+dataoffset, of length
                    // datalength. For example, datanumber 6, offset 2 and length 4 give
                    // substring(8, 12).
                    strStart = pointModel.getP_datanumber() + pointModel.getP_dataoffset();
                    strEnd = strStart + pointModel.getP_datalength();
                    if (debug)
                        LogHelper.logger("debugRecord").info("pointcd:" + pointModel.getP_pointcd() + ",strStart:" + strStart + ",strEnd:" + strEnd + ";pointsValueStr" + pointsValueStr + ";   ");
                    // A slice that runs past the end of the message throws. The outer catch logs
                    // it and skips only this point.
                    tempPointValueHexStr = pointsValueStr.substring(strStart, strEnd);
                    if (debug)
                        LogHelper.logger("debugRecord").info(tempPointValueHexStr);
                    // A zero datalength gives an empty slice, and the stored value is left as it
                    // was.
                    if (!tempPointValueHexStr.equals("")) {
                        // Point types 1 and 3 are read as a whole value of the given data type.
                        // All other types are read as the bit at dibitnumber. Both results are
                        // then scaled by rate and shifted by offsetvalues.
                        if (pointModel.getP_pointtype() != 1 && pointModel.getP_pointtype() != 3)
                            pointValue = TypeConvert.getBitValue(tempPointValueHexStr, pointModel.getP_dibitnumber(), pointModel.getP_rate()) + pointModel.getP_offsetvalues();
                        else
                            pointValue = TypeConvert.getHexValue(tempPointValueHexStr, pointModel.getP_datatype(), pointModel.getP_rate()) + pointModel.getP_offsetvalues();

                        if (debug)
                            LogHelper.logger("debugRecord").info(pointValue + "");

                        // The old current value becomes the last value before the new value is
                        // written.
                        lastPointValue = oldPointModel.getP_value();
                        oldPointModel.setP_lastValue(lastPointValue);
                        oldPointModel.setP_value(pointValue);
                        // The variance ratio is the change relative to the new value. For last 50
                        // and new 40 it is |(40-50)/40| = 0.25. A new value of 0 cannot be divided
                        // by, so |last| is stored instead.
                        if (pointModel.getP_varianceflag() == 1) {
                            if (pointValue == 0D) {
                                oldPointModel.setP_Varianceratio(Math.abs(lastPointValue));
                            } else
                                oldPointModel.setP_Varianceratio(Math.abs((pointValue - lastPointValue) / pointValue));
                        }
                        oldPointModel.setP_receivedTimes(nowTime);
                        try {
                            // The JSON write-and-read round trip makes a separate copy, so the
                            // batch keeps this frame's values even if the model is changed again
                            // later.
                            pointValueModel = objectMapper.readValue(objectMapper.writeValueAsBytes(oldPointModel), FinalPointValueModel.class);
                            inqueryTaskDataModel.getPointValueModelList().add(pointValueModel);
                        } catch (Exception ex) {
                            LogHelper.logger().error("PointValue put dataList error," + "pointcd:" + pointModel.getP_pointcd() + ";error:" + ex.getMessage());
                        }
                    }
                } catch (Exception ex) {
                    LogHelper.logger().error("error:" + this.roomcd + ":" + finalInquiryTaskDataGramModel.getP_interfacetype() + ":" + ex.getMessage());
                }
            }
            // These three steps run after the loop, even when every point failed and the batch
            // list is empty.
            addInquriyTaskPointData(inqueryTaskDataModel);
            pointsCfg.savePointValuesCfg();
            postPointValueToServer(inqueryTaskDataModel);
        }
    }

    private void postPointValueToServer(InqueryTaskDataModel inqueryTaskDataModel){
        if(!GlobleCfg.getFinalCfgModel().isUploadDataToServer()){
            return;
        }
        PointsCfg.postPointValueToServer(this.roomcd, inqueryTaskDataModel.getPointValueModelList());
    }

    private InqueryTaskDataModel parseInqueryTaskDataModel(String logMsg) {
        if (logMsg != null && logMsg.equals("")) {
            String ss = logMsg.substring(0, 23);
            try {
                InqueryTaskDataModel model = objectMapper.readValue(ss.substring(24), InqueryTaskDataModel.class);
                return model;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A null batch is ignored. A failure while updating the task time or writing the log is
     * swallowed, so it cannot stop the save and post that follow.
     */
    public void addInquriyTaskPointData(InqueryTaskDataModel inqueryTaskDataModel) {
        if (inqueryTaskDataModel != null) {
            try {
                InquiryTasksCfg.updateInquriyTaskLastTime(inqueryTaskDataModel.getInquriyTaskID(), inqueryTaskDataModel.getInterfaceType());
                LogHelper.logger(logName).info(objectMapper.writeValueAsString(inqueryTaskDataModel));
            } catch (Exception e) {
            }
        }
    }

}
