/*
 * Polls devices by sending a task's inquiry datagrams over the transport its run type names.
 * doCollect dispatches to a TCP client, an accepted TCP server channel or a serial port. For any
 * other run type it uses a protocol client class loaded by that name and kept in a field for later
 * runs. Each path sends only when the task's send flag is 1, takes DataComLockHandle's query lock
 * for the room and dtu around each single datagram, and sleeps between frames while still holding
 * it. Send failures are logged per datagram, and the loop goes on to the next one.
 */
package top.tortatia.iotdata.finalstation.protocol.jobs;

import java.lang.reflect.Constructor;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalInquiryTaskDataGramModel;
import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.interfaces.IDataCollectProtocolClient;
import top.tortatia.iotdata.finalstation.core.jobs.baseJob.InquriyTaskBaseJob;
import top.tortatia.iotdata.finalstation.core.jobs.baseJob.SingletonBaseJob;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.StringUtil;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;
import top.tortatia.iotdata.finalstation.protocol.datacom.serialport.SerialCommClient;
import top.tortatia.iotdata.finalstation.protocol.datacom.tcp.TCPClient;
import top.tortatia.iotdata.finalstation.protocol.datacom.tcp.TCPServer;
import top.tortatia.iotdata.finalstation.protocol.handle.DataComLockHandle;
import top.mortise.utils.loghelper.LogHelper;

/**
 * 数据采集
 */
public class DataCollectJob extends InquriyTaskBaseJob {
    /**
     * Filled on the first run with an unknown run type and reused afterwards; it stays null after
     * a failed load, so the load is tried again on the next run.
     */
    private IDataCollectProtocolClient dataCollectProtocolClient;

    @Override
    public void closeJob(TFinalInquiryTaskModel tFinalInquiryTaskModel) {

    }

    /**
     * 数据采集
     */
    @Override
    public void doCollect(TFinalInquiryTaskModel tFinalInquiryTaskModel) {
        // Any exception that escapes a send method, such as one from a bad endpoint, is logged
        // below and the run ends.
        try {
            long beginTime = System.nanoTime();
            switch (tFinalInquiryTaskModel.getP_runtype()) {
                case "TCPClient":
                    sendByTCPClient(tFinalInquiryTaskModel);
                    break;
                case "TCPServer":
                    sendByTCPServer(tFinalInquiryTaskModel);
                    break;
                case "SerialPortClient":
                    sendBySerialPortClient(tFinalInquiryTaskModel);
                    break;
                default:
                    sendByExtDataCollectProtocolClient(tFinalInquiryTaskModel);
                    break;
            }

            if (GlobleCfg.getFinalCfgModel().isJobTimeFeed()) {
                // Nanoseconds divided by 1000 give microseconds, e.g. 2,500,000 ns logs as 2500;
                // the span includes every sleep between frames.
                long time = (System.nanoTime() - beginTime) / 1000;
                LogHelper.logger("TimeInterceptor").info("【" + tFinalInquiryTaskModel.getP_roomcd() + "】" + "【dtu：" + StringUtil.getTheLengthString(tFinalInquiryTaskModel.getP_remortendpoint(), 120) + "】" + "【耗时】：the method 【DataCollectJob】:" + StringUtil.formatDecimalNumber(time) + "微秒");
            }
        } catch (Exception ex) {
            LogHelper.logger().error(ex.getMessage());
        }
    }

    @Override
    public SingletonBaseJob creatObject() {
        // Returns this instance rather than a new one, so the cached protocol client field is
        // kept.
        return this;
    }

    private void sendByTCPClient(TFinalInquiryTaskModel tFinalInquiryTaskModel) {

        //tcp-client
        String remoteHostAndPort = tFinalInquiryTaskModel.getP_remortendpoint();
        // Parsed outside the try, so an endpoint without a colon or with a non-numeric port throws
        // to doCollect and no datagram is sent.
        String host = remoteHostAndPort.substring(0, remoteHostAndPort.indexOf(":"));
        int port = Integer.valueOf(remoteHostAndPort.substring(remoteHostAndPort.indexOf(":") + 1));

        // Only a send flag equal to 1 sends; any other value skips the whole run.
        if (tFinalInquiryTaskModel.getP_sendflag().equals(1)) {
            int sleepTime = 0;
            for (FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel : tFinalInquiryTaskModel.getP_dataGramModels()) {
                // Only datagrams with IO type 1 are sent on this path; others are skipped.
                if (finalInquiryTaskDataGramModel.getP_IOType().equals(1)) {
                    try {
                        // The lock is taken and given back around each datagram rather than around
                        // the whole list.
                        DataComLockHandle.getDataComQueryLock(tFinalInquiryTaskModel.getP_roomcd(), tFinalInquiryTaskModel.getP_dtuid());
                        TCPClient.getInstance(host, port, getInquiryTaskID()).sendMsg(TypeConvert.toBytes(finalInquiryTaskDataGramModel.getP_datagram()), finalInquiryTaskDataGramModel.getP_datagram());

                        LogHelper.logger("sendInqueriyData").info("向" + tFinalInquiryTaskModel.getP_remortendpoint() + "发送报文:" + finalInquiryTaskDataGramModel.getP_datagram());
                        // A positive per-datagram sleep wins over the task spacing, so a sleep of
                        // 200 waits 200 ms. A null or zero sleep falls back to the task's datagram
                        // spacing, e.g. 500 ms, and a spacing of 0 means no wait.
                        if (finalInquiryTaskDataGramModel.getP_sleepTime() != null && finalInquiryTaskDataGramModel.getP_sleepTime() > 0) {
                            sleepTime = finalInquiryTaskDataGramModel.getP_sleepTime();
                        } else {
                            sleepTime = tFinalInquiryTaskModel.getP_datagramspace();
                        }
                        if (sleepTime > 0) {
                            // The sleep runs inside the try, so the lock is still held during the
                            // gap; an interrupt here lands in the catch, and the loop moves on to
                            // the next datagram.
                            Thread.sleep(sleepTime);
                        }
                    } catch (Exception ex) {
                        LogHelper.logger().warn("消息发送失败," + tFinalInquiryTaskModel.getP_remortendpoint() + "," + ex.getMessage());
                    } finally {
                        // Given back on every path, including a failed send.
                        DataComLockHandle.giveBackDataComQueryLock(tFinalInquiryTaskModel.getP_roomcd(), tFinalInquiryTaskModel.getP_dtuid());
                    }
                }
            }
        }

    }

    private void sendByTCPServer(TFinalInquiryTaskModel tFinalInquiryTaskModel) {

        //tcp-server
        String channelID = TCPServer.getInqueriChannelMap().get(tFinalInquiryTaskModel.getP_recordid());
        // Without a connection accepted for this task's record id, the run sends nothing and logs
        // nothing.
        if (channelID != null) {
            if (tFinalInquiryTaskModel.getP_sendflag().equals(1)) {
                int sleepTime = 0;
                for (FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel : tFinalInquiryTaskModel.getP_dataGramModels()) {
                    if (finalInquiryTaskDataGramModel.getP_IOType().equals(1)) {
                        try {
                            DataComLockHandle.getDataComQueryLock(tFinalInquiryTaskModel.getP_roomcd(), tFinalInquiryTaskModel.getP_dtuid());
                            // The frame goes to the channel looked up by id, with its hex text
                            // passed along.
                            TCPServer.sendMsg(channelID, TypeConvert.toBytes(finalInquiryTaskDataGramModel.getP_datagram()), finalInquiryTaskDataGramModel.getP_datagram());
                            LogHelper.logger("sendInqueriyData").info("向" + tFinalInquiryTaskModel.getP_remortendpoint() + "发送报文:" + finalInquiryTaskDataGramModel.getP_datagram());
                            if (finalInquiryTaskDataGramModel.getP_sleepTime() != null && finalInquiryTaskDataGramModel.getP_sleepTime() > 0) {
                                sleepTime = finalInquiryTaskDataGramModel.getP_sleepTime();
                            } else {
                                sleepTime = tFinalInquiryTaskModel.getP_datagramspace();
                            }
                            if (sleepTime > 0) {
                                Thread.sleep(sleepTime);
                            }
                        } catch (Exception ex) {
                            // The same message is logged for every failure, including an
                            // interrupted sleep.
                            LogHelper.logger().warn("消息发送失败,连接尚未建立!目标地址：" + tFinalInquiryTaskModel.getP_remortendpoint());
                        } finally {
                            DataComLockHandle.giveBackDataComQueryLock(tFinalInquiryTaskModel.getP_roomcd(), tFinalInquiryTaskModel.getP_dtuid());
                        }
                    }
                }
            }
        }
    }


    private void sendBySerialPortClient(TFinalInquiryTaskModel tFinalInquiryTaskModel) {

        //comm
        String serialPortSetting = tFinalInquiryTaskModel.getP_remortendpoint();
        if (tFinalInquiryTaskModel.getP_sendflag().equals(1)) {
            int sleepTime = 0;
            for (FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel : tFinalInquiryTaskModel.getP_dataGramModels()) {
                if (finalInquiryTaskDataGramModel.getP_IOType().equals(1)) {
                    try {
                        DataComLockHandle.getDataComQueryLock(tFinalInquiryTaskModel.getP_roomcd(), tFinalInquiryTaskModel.getP_dtuid());
                        // Times only the serial send, apart from the job-wide timing in doCollect.
                        long beginTime = System.nanoTime();
                        SerialCommClient.sendMsg(serialPortSetting, getInquiryTaskID(), finalInquiryTaskDataGramModel.getP_datagram());
                        if (GlobleCfg.getFinalCfgModel().isJobTimeFeed()) {
                            long time = (System.nanoTime() - beginTime) / 1000;
                            LogHelper.logger("TimeInterceptor").info("【" + tFinalInquiryTaskModel.getP_roomcd() + "】" + "【port：" + serialPortSetting + "】" + "sendBySerialPortClient【耗时】：" + StringUtil.formatDecimalNumber(time) + "微秒");
                        }
                        LogHelper.logger("sendInqueriyData").info("向" + tFinalInquiryTaskModel.getP_remortendpoint() + "发送报文:" + finalInquiryTaskDataGramModel.getP_datagram());
                        if (finalInquiryTaskDataGramModel.getP_sleepTime() != null && finalInquiryTaskDataGramModel.getP_sleepTime() > 0) {
                            sleepTime = finalInquiryTaskDataGramModel.getP_sleepTime();
                        } else {
                            sleepTime = tFinalInquiryTaskModel.getP_datagramspace();
                        }
                        if (sleepTime > 0) {
                            Thread.sleep(sleepTime);
                        }
                    } catch (Exception ex) {
                        LogHelper.logger().warn("消息发送失败," + tFinalInquiryTaskModel.getP_remortendpoint() + "," + ex.getMessage());
                    } finally {
                        DataComLockHandle.giveBackDataComQueryLock(tFinalInquiryTaskModel.getP_roomcd(), tFinalInquiryTaskModel.getP_dtuid());
                    }
                }
            }
        }
    }

    private void sendByExtDataCollectProtocolClient(TFinalInquiryTaskModel tFinalInquiryTaskModel) {
        if (tFinalInquiryTaskModel.getP_sendflag().equals(1)) {
            // The run type is taken as a class name. The class needs a public no-argument
            // constructor and must implement IDataCollectProtocolClient, or the failure is logged
            // and the field stays null.
            if (dataCollectProtocolClient == null) {
                try {
                    Class<?> clientClass = Class.forName(tFinalInquiryTaskModel.getP_runtype());
                    Constructor<?> constructor = clientClass.getConstructor();
                    dataCollectProtocolClient = (IDataCollectProtocolClient) constructor.newInstance();
                } catch (Exception ex) {
                    LogHelper.logger().error("IDataCollectProtocolClient获取示例失败，" + tFinalInquiryTaskModel.getP_runtype() + "," + ex.getMessage());
                }
            }
            int sleepTime = 0;
            // With no client, nothing is sent this run.
            if (dataCollectProtocolClient != null) {
                // Unlike the built-in transports, this path sends every datagram regardless of its
                // IO type.
                for (FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel : tFinalInquiryTaskModel.getP_dataGramModels()) {
                    try {
                        DataComLockHandle.getDataComQueryLock(tFinalInquiryTaskModel.getP_roomcd(), tFinalInquiryTaskModel.getP_dtuid());

                        // The client receives the whole task together with the datagram model
                        // rather than prepared bytes.
                        dataCollectProtocolClient.sendMsg(tFinalInquiryTaskModel, finalInquiryTaskDataGramModel);

                        LogHelper.logger("sendInqueriyData").info("向" + tFinalInquiryTaskModel.getP_remortendpoint() + "发送报文:" + finalInquiryTaskDataGramModel.getP_datagram());
                        if (finalInquiryTaskDataGramModel.getP_sleepTime() != null && finalInquiryTaskDataGramModel.getP_sleepTime() > 0) {
                            sleepTime = finalInquiryTaskDataGramModel.getP_sleepTime();
                        } else {
                            sleepTime = tFinalInquiryTaskModel.getP_datagramspace();
                        }
                        if (sleepTime > 0) {
                            Thread.sleep(sleepTime);
                        }
                    } catch (Exception ex) {
                        LogHelper.logger().warn("消息发送失败,连接尚未建立!目标地址：" + tFinalInquiryTaskModel.getP_remortendpoint());
                    } finally {
                        DataComLockHandle.giveBackDataComQueryLock(tFinalInquiryTaskModel.getP_roomcd(), tFinalInquiryTaskModel.getP_dtuid());
                    }
                }
            }
        }

    }


}
