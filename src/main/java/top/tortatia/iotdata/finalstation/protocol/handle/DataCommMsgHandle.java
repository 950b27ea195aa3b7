/*
 * Rebuilds complete response frames from chunks received on one port. Each chunk is added to a
 * caller-owned buffer. When the buffer starts with a datagram's response prefix and holds that
 * datagram's total length, one frame is cut off. The configured reply is sent and the frame goes
 * to the room's DataCollectHandle. The method then calls itself on what is left, so one chunk can
 * yield several frames.
 */
package top.tortatia.iotdata.finalstation.protocol.handle;

import java.util.function.Consumer;

import org.slf4j.Logger;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalInquiryTaskDataGramModel;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.TcpMsgValidation;
import top.mortise.utils.loghelper.LogHelper;

public class DataCommMsgHandle {
    /**
     * Collects received chunks in receviedBuffer and takes out complete frames. A null or empty
     * message is ignored unless splitMsgBuffer is true: that call skips the heartbeat check and
     * the append, and cuts the frames still buffered.
     */
    public static void DataCollectAnalysis(Consumer<String> ctx,
                                           StringBuffer receviedBuffer,
                                           String recevieMsg,
                                           TFinalInquiryTaskModel inquiryTaskModel,
                                           String comName,
                                           Logger logger,
                                           boolean splitMsgBuffer) {


        if (!splitMsgBuffer && (recevieMsg == null || recevieMsg.equals(""))) {
            return;
        }
        LogHelper.logger("receiveInqueriyData").info(comName + " said:" + recevieMsg);
        // With no task model, the message is logged but not buffered.
        if (inquiryTaskModel == null) {
            return;
        }

        if (splitMsgBuffer == false) {
            // A chunk exactly equal to the heartbeat string is dropped and never reaches the
            // buffer.
            if (recevieMsg.equals(inquiryTaskModel.getP_heartbeat()))
                return;
            receviedBuffer.append(recevieMsg);
        }

        try {
            String tempMsg = null;
            // The start value is the shortest response prefix among the datagrams. With prefixes
            // "0103" and "010304" it is 4. With no datagrams it stays 1000000, so in practice no
            // frame is ever cut.
            int minLenth = 1000000;
            for (FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel : inquiryTaskModel.getP_dataGramModels()) {
                minLenth = minLenth < finalInquiryTaskDataGramModel.getP_datagramRepon().length() ? minLenth : finalInquiryTaskDataGramModel.getP_datagramRepon().length();
            }
            // The buffer must be strictly longer than the shortest prefix; a buffer of exactly
            // that length waits for more data.
            if (receviedBuffer.length() > minLenth) {
                boolean needClearRecevieMsgBuffer = true;
                // The first datagram whose prefix starts the buffer wins, so the order of the
                // datagram list decides when prefixes overlap.
                for (FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel : inquiryTaskModel.getP_dataGramModels()) {
                    if (receviedBuffer.indexOf(finalInquiryTaskDataGramModel.getP_datagramRepon()) == 0) {
                        needClearRecevieMsgBuffer = false;
                        //分割字符串，取第一条，然后清除第一条
                        if (receviedBuffer.length() >= finalInquiryTaskDataGramModel.getP_dataTotalLength()) {
                            tempMsg = receviedBuffer.substring(0, finalInquiryTaskDataGramModel.getP_dataTotalLength());
                            receviedBuffer.delete(0, finalInquiryTaskDataGramModel.getP_dataTotalLength());
                            //有配置应答报文时回复
                            if (!(finalInquiryTaskDataGramModel.getP_response() == null || finalInquiryTaskDataGramModel.getP_response().equals(""))) {
                                // The reply is sent before the frame is checked, so even a
                                // rejected frame is answered.
                                ctx.accept(finalInquiryTaskDataGramModel.getP_response());
                            }
                            // A rejected frame is skipped; the frames after it in the buffer
                            // are still split off below.
                            if (!TcpMsgValidation.validationNoChar(tempMsg)) {
                                break;
                            }
                            DataCollectHandle dataCollectHandle = DataCollectHandle.getInstance(inquiryTaskModel.getP_roomcd());
                            //处理数据
                            dataCollectHandle.convertPointData(inquiryTaskModel, finalInquiryTaskDataGramModel, tempMsg);
                            break;
                        }
                        // The prefix matched, but the frame is not yet complete, so the buffer is
                        // kept for the next chunk.
                        break;

                    }
                }
                // If no prefix starts the buffer, everything in it is dropped, including any later
                // frames.
                if (needClearRecevieMsgBuffer) {
                    receviedBuffer.setLength(0);
                }
                // Only after a frame was cut: a partial frame waits for the next chunk.
                if (tempMsg != null && receviedBuffer.length() > 0) {
                    // For totals of 14 and a 20-character buffer, 14 are cut and this call sees
                    // the other 6. If those 6 start with a prefix, they wait for the next chunk.
                    DataCollectAnalysis(ctx, receviedBuffer, "", inquiryTaskModel, comName, logger, true);
                }
            }
            logger.info(comName + " continue recive:" + receviedBuffer.toString());
        } catch (Exception e) {
            // On an exception the buffer stays as it was, and the next chunk is added to it.
            logger.error(comName + " 报文处理异常:" + e.getMessage());
        }
    }
}
