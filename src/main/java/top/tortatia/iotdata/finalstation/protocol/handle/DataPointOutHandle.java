/*
 * Turns a configured point's write value into a hex frame by running the point's calculation
 * formula as JavaScript, then sends that frame to a device through a matching inquiry task.
 * doOutWrite converts first and stops with a logged error if the frame is empty. It then scans the
 * configured inquiry tasks for one whose room code matches the point and which has a datagram of
 * the point's interface type. The first such task decides the transport (TCP client, accepted TCP
 * server channel or serial port), and the send is bracketed by DataComLockHandle's output lock for
 * that task's room and dtu. The ObjectMapper and script engine are static and shared by every
 * call.
 */
package top.tortatia.iotdata.finalstation.protocol.handle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.channel.Channel;

import java.util.Collection;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.Bindings;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalInquiryTaskDataGramModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;
import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.CRC16Util;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;
import top.tortatia.iotdata.finalstation.protocol.datacom.serialport.SerialCommClient;
import top.tortatia.iotdata.finalstation.protocol.datacom.tcp.TCPClient;
import top.tortatia.iotdata.finalstation.protocol.datacom.tcp.TCPServer;
import top.mortise.utils.loghelper.LogHelper;

public class DataPointOutHandle {
    private static ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Looked up once for the class. On a runtime with no engine registered under this name the
     * value is null, and the resulting exception in convertHexStrDefualt is caught there and
     * yields an empty frame.
     */
    private static ScriptEngine javaScriptEngine = new ScriptEngineManager().getEngineByName("JavaScript");
    /**
     * Placeholder the formula uses for the value to write; it is compiled as a regex but holds no
     * metacharacters, so it matches literally.
     */
    private static final String WRITEVALUEPATTERN = "##writeValue##";
    /**
     * Script variable name that replaces every placeholder and is bound to the converted write
     * value before evaluation.
     */
    private static final String WRITEVALUEVARIABLE = "__pointWriteValue";

    /**
     * Every exception is caught and logged, and none reaches the caller. At most one task receives
     * the frame.
     */
    public static void doOutWrite(TConfigPointModel tConfigPointModel){

        try {

            String msg = "";
            // Both branches call the same converter, so every convert type gives the same frame.
            switch(tConfigPointModel.getP_writeValueConvertType()) {
                case 1://默認轉換
                    msg = convertHexStrDefualt(tConfigPointModel);
                    break;
                default:
                    msg = convertHexStrDefualt(tConfigPointModel);
                    break;
            }
            // An empty frame comes from a formula that failed or gave no value; nothing is looked
            // up or sent, and the point is logged as JSON.
            if(msg.equals("")){
                LogHelper.logger().error("反向控制 向设备执行写入操作 失败，转换后内容为空。配置点信息为：" + objectMapper.writeValueAsString(tConfigPointModel));
                return;
            }

            Collection<TFinalInquiryTaskModel> tFinalInquiryTaskModels = InquiryTasksCfg.GetInquiryTasks();

            // A null task collection sends nothing and logs nothing.
            if(tFinalInquiryTaskModels!=null){
                // Set on the first match so that the outer loop stops too; at most one task gets
                // the frame, whether or not its send succeeded.
                boolean exisit = false;
                for(TFinalInquiryTaskModel tFinalInquiryTaskModel : tFinalInquiryTaskModels){
                    for(FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel : tFinalInquiryTaskModel.getP_dataGramModels()){
                        // The room test depends only on the task, but the interface type must
                        // match one of its datagrams; a null room code on the point throws here
                        // and ends in the outer catch.
                        if(tConfigPointModel.getP_roomcd().equals(tFinalInquiryTaskModel.getP_roomcd())&&tConfigPointModel.getP_interfacetype().equals(finalInquiryTaskDataGramModel.getP_interfacetype())){

                            // A matching task whose run type is none of the three names below
                            // still counts as the match, so nothing is sent.
                            if(tFinalInquiryTaskModel.getP_runtype().equals("TCPClient")){
                                //tcp-client
                                String remoteHostAndPort = tFinalInquiryTaskModel.getP_remortendpoint();
                                // The endpoint is split at its first colon, e.g. "gw-1:502" gives
                                // host "gw-1" and port 502. These two lines sit outside the inner
                                // try, so an endpoint without a colon or with a non-numeric port
                                // ends the method through the outer catch.
                                String host = remoteHostAndPort.substring(0,remoteHostAndPort.indexOf(":"));
                                int port = Integer.valueOf(remoteHostAndPort.substring(remoteHostAndPort.indexOf(":") + 1));

                                try{
                                    // Takes the output side of the room/dtu lock that DataCollectJob
                                    // holds while polling: the write goes ahead of new polls and is
                                    // not interleaved with inquiry frames. Release happens in finally.
                                    DataComLockHandle.getDataComOutputLock(tFinalInquiryTaskModel.getP_roomcd(),tFinalInquiryTaskModel.getP_dtuid());
                                    // The hex frame is turned into bytes for the wire, and the hex
                                    // text is passed along as well; the client is looked up by
                                    // host, port and the task's record id.
                                    TCPClient.getInstance(host,port,tFinalInquiryTaskModel.getP_recordid()).sendMsg(TypeConvert.toBytes(msg),msg);

                                } catch (Exception e) {
                                    LogHelper.logger().warn("消息发送失败," + remoteHostAndPort + "," + e.getMessage());
                                } finally {
                                    // Runs even when taking the lock threw, so the give-back is
                                    // attempted on every path.
                                    DataComLockHandle.giveBackDataComOutputLock(tFinalInquiryTaskModel.getP_roomcd(),tFinalInquiryTaskModel.getP_dtuid());
                                }


                            } else if(tFinalInquiryTaskModel.getP_runtype().equals("TCPServer")){
                                //tcp-server
                                String channelID = TCPServer.getInqueriChannelMap().get(tFinalInquiryTaskModel.getP_recordid());
                                // With no accepted connection recorded for this task's record id
                                // nothing is sent, yet the task still counts as the match.
                                if(channelID !=null){
                                    try{
                                        DataComLockHandle.getDataComOutputLock(tFinalInquiryTaskModel.getP_roomcd(),tFinalInquiryTaskModel.getP_dtuid());
                                        // A channel id with no channel gives null here; the
                                        // resulting exception is caught below and logged as a
                                        // missing connection.
                                        Channel channel = TCPServer.getChannelMap().get(channelID);
                                        channel.writeAndFlush(TypeConvert.toBytes(msg));

                                        LogHelper.logger("sendInqueriyData").info("向" + tFinalInquiryTaskModel.getP_remortendpoint() + "发送报文:" + msg);

                                    }
                                    catch(Exception ex){
                                        LogHelper.logger().warn("消息发送失败,连接尚未建立!目标地址："+tFinalInquiryTaskModel.getP_remortendpoint());
                                    }
                                    finally {
                                        DataComLockHandle.giveBackDataComOutputLock(tFinalInquiryTaskModel.getP_roomcd(),tFinalInquiryTaskModel.getP_dtuid());
                                    }

                                }
                            } else if(tFinalInquiryTaskModel.getP_runtype().equals("SerialPortClient")){
                                //comm
                                try{
                                    DataComLockHandle.getDataComOutputLock(tFinalInquiryTaskModel.getP_roomcd(),tFinalInquiryTaskModel.getP_dtuid());
                                    // For serial tasks the endpoint text is the port setting, and
                                    // the frame is passed as hex text.
                                    SerialCommClient.sendMsg(tFinalInquiryTaskModel.getP_remortendpoint(),tFinalInquiryTaskModel.getP_recordid(),msg);
                                }
                                catch(Exception ex){
                                    LogHelper.logger().warn("消息发送失败," + tFinalInquiryTaskModel.getP_remortendpoint() + "," + ex.getMessage());
                                }
                                finally {
                                    DataComLockHandle.giveBackDataComOutputLock(tFinalInquiryTaskModel.getP_roomcd(),tFinalInquiryTaskModel.getP_dtuid());
                                }
                            }
                            exisit = true;
                            break;
                        }
                    }
                    if(exisit)
                        break;
                }
            }
        } catch (Exception ex) {
            LogHelper.logger().error("反向控制 向设备执行写入操作 失败:" + ex.getMessage());
        }
    }

    /**
     * Crc 验证
     * @param data
     * @param checkType "CRC" /"LRC" /"NONE"
     * @return
     */
    private static String crcValid(String data, String checkType){
        if(checkType.toUpperCase().equals("CRC")){
            try {
                int crc = CRC16Util.calcCrc16(TypeConvert.toBytes(data));
                if(crc == 0) {
                    return data;
                } else {
                    return "";
                }
            } catch (Exception e) {
                LogHelper.logger().info("crc错误：{}", e.getMessage());
            }
        } else {
            return data;
        }
        return data;
    }

    /**
     * 协议分析 数据验证成功后、获取数据报文中的有效数据xxyy
     *
     * @param data
     * @param protocolType "ModbusRTU" /"ModbusTCP" /"AAA" ...
     * @return
     */
    private static String protocolValid(String data, String protocolType){
        if(protocolType.equals("ModbusRTU")){
            //  |  1   |    1     |  2   |    N    |    2    |
            //  | 设备 |  功能码  | 起始 |  数据   |  校验   |
            //  | 地址 |          | 地址 |         |  (CRC)  |
            // 功能码：01,02,03,04,05,06,0f,10
            return data;
        } else if(protocolType.equals("ModbusTCP")){
            data = data.substring(12);
            return data;
        } else if(protocolType.equals("AAA")){
            return data;
        } else if(protocolType.equals("BBB")){
            return data;
        }

        return data;
    }

    private static String convertHexStrDefualt(TConfigPointModel tConfigPointModel){
        // A null formula makes the matcher throw, outside the try, and ends doOutWrite with a logged
        // error.
        String pointCalculationFormula =  tConfigPointModel.getP_calculationFormula();
        Matcher matcher = Pattern.compile(WRITEVALUEPATTERN).matcher(pointCalculationFormula);

        String result = "";
        // Each hit replaces every occurrence at once, while the matcher keeps scanning the
        // original text, so later hits only repeat a no-op. For example "##writeValue## * 10"
        // becomes "__pointWriteValue * 10".
        while(matcher.find()){
            pointCalculationFormula = pointCalculationFormula.replace(matcher.group(), WRITEVALUEVARIABLE);
        }

        try {
            // Fresh bindings per call keep one write's value out of the next, while the engine
            // itself is shared.
            Bindings bindings = javaScriptEngine.createBindings();
            // Passing a number rather than text changes the script's arithmetic: with write value
            // "5" and formula "##writeValue## + 1", a string would evaluate to "51", while the
            // number gives 6.
            bindings.put(WRITEVALUEVARIABLE, toScriptValue(tConfigPointModel.getP_writeValue()));
            // A formula with no value gives "", which the caller treats as a failed conversion.
            result = Objects.toString(javaScriptEngine.eval(pointCalculationFormula, bindings), "");
        }catch (Exception ex){
            // Script errors are only logged; the empty result then stops doOutWrite.
            LogHelper.logger().error(ex.getMessage());
        }

        return result;
    }

    /**
     * Numbers, booleans and null go through as they are. Anything else is turned to text, trimmed
     * and parsed as JSON, so " 12 " becomes the number 12 and "true" becomes the boolean true.
     */
    private static Object toScriptValue(Object writeValue){
        if(writeValue == null || writeValue instanceof Number || writeValue instanceof Boolean){
            return writeValue;
        }
        String text = String.valueOf(writeValue).trim();
        try {
            JsonNode node = objectMapper.readTree(text);
            // The null checks guard against the parser returning no node.
            if(node != null && node.isNumber()){
                return node.numberValue();
            }
            if(node != null && node.isBoolean()){
                return node.booleanValue();
            }
        } catch (Exception ex) {
        }
        // Text that is not a JSON number or boolean, including text that fails to parse such as
        // "abc", is returned untrimmed as a string.
        return String.valueOf(writeValue);
    }

    private static String convertHexStr2(TConfigPointModel tConfigPointModel){
        return "";
    }

}
