/*
 * Keeps one open serial port per settings string, sends byte frames through it and passes received
 * bytes, as hex text, to the shared data-collection handler. getInstance caches clients in a
 * static map guarded by a lock. The constructor parses the JSON settings and calls init, which
 * opens the port, applies baud rate, data bits, stop bits and parity, and registers a
 * data-available listener. sendMsg reopens the port when nothing has been received for more than
 * half the task timeout, clears the receive buffer and writes the frame. The listener refreshes
 * the alive time and hands each chunk to DataCollectAnalysis, whose handler may send replies back
 * through sendMsg.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.serialport;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;
import purejavacomm.SerialPortEvent;
import purejavacomm.SerialPortEventListener;

import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.models.SerialPortSettingModel;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;
import top.tortatia.iotdata.finalstation.protocol.handle.DataCommMsgHandle;
import top.mortise.utils.loghelper.LogHelper;

public class PureJavaCommClient {
    /**
     * Keyed by the raw settings JSON, so two strings that differ only in spacing or field order
     * create separate clients.
     */
    private static ConcurrentHashMap<String,PureJavaCommClient> clientMap = new ConcurrentHashMap<>();
    private static ReentrantLock instanceLock = new ReentrantLock();
    /**
     * Last time the port was opened or returned data; sendMsg compares it with the timeout to
     * decide whether to reopen.
     */
    private Date aliveTime = new Date();
    private SerialPortSettingModel serialPortSettingModel;
    /**
     * Used as the port owner name when opening and as the key for looking up the inquiry task; an
     * empty value turns off response analysis.
     */
    private String inquriyTaskID ="";
    private ObjectMapper objectMapper;

    private PureJavaCommClient(String serialPortSetting,String inquriyTaskID){
        objectMapper =new ObjectMapper();
        try {
            // On a parse failure the model stays null, init returns without opening, and every
            // sendMsg only logs a configuration error.
            serialPortSettingModel = objectMapper.readValue(serialPortSetting, SerialPortSettingModel.class);
        } catch (Exception ex) {
            LogHelper.logger("SerialPortClient").info("串口信息解析失败:" + serialPortSetting);
        }

        this.inquriyTaskID = inquriyTaskID;
        init();
    }
    SerialPort comPort = null;
    StringBuffer receviedBuffer= new StringBuffer();
    private void init() {
        try {
            receviedBuffer = new StringBuffer();
            aliveTime = new Date();

            // Any earlier port is closed before cpi.open asks for it again; errors are ignored and
            // the field is cleared either way.
            if (comPort != null) {
                try {
                    closePort();
                } catch (Exception e1) {
                } finally {
                    comPort = null;
                }

            }
            if (serialPortSettingModel == null) {
                return;
            }
            CommPortIdentifier cpi = CommPortIdentifier.getPortIdentifier(serialPortSettingModel.getP_PortName());
            // Waits up to 1000 ms if another owner holds the port; if opening fails, the outer
            // catch logs it and comPort stays null.
            comPort = (SerialPort) cpi.open(inquriyTaskID, 1000);
            m_Out = comPort.getOutputStream();
            m_In = comPort.getInputStream();
            comPort.setSerialPortParams(serialPortSettingModel.getP_Baudrate(),
                    Integer.valueOf(serialPortSettingModel.getP_Databits()),
                    getStopbits(serialPortSettingModel.getP_Stopbits()),
                    getParitybit(serialPortSettingModel.getP_Paritybit()));
            // The port holds one listener at a time, so any earlier one is removed before adding.
            comPort.removeEventListener();
            comPort.notifyOnDataAvailable(true);

            comPort.addEventListener(new SerialPortEventListener() {
                public void serialEvent(SerialPortEvent event) {
                    try {
                        if (event.getEventType() == SerialPortEvent.DATA_AVAILABLE)//收到数据
                        {
                            // Reads only what is buffered right now; a zero count gives an empty
                            // array, which the length check below skips.
                            int n = m_In.available();
                            byte[] newData = new byte[n];
                            n = m_In.read(newData, 0, n);
                            try {
                                if (newData.length > 0) {
                                    aliveTime = new Date();
                                    String resultStr = TypeConvert.bytesToHexFun(newData);
                                    LogHelper.logger("receiveInqueriyData").info(serialPortSettingModel.getP_PortName() + " SerialPort said:" + resultStr);
                                    DataCollectAnalysis(resultStr);
                                }
                            } catch (Exception ex) {
                                LogHelper.logger().error(ex.getMessage());
                            }
                        }
                        if (event.getEventType() == SerialPortEvent.OUTPUT_BUFFER_EMPTY)//输出缓冲区已空
                        {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception ex){
            LogHelper.logger().error(ex.getMessage());
        }
    }



    /**
     * Uses the task timeout in seconds if it is positive, else 10. The task is looked up on each
     * call, so config changes apply on the next send.
     */
    private int getTimeOut(){
        TFinalInquiryTaskModel inquiryTaskModel = InquiryTasksCfg.GetInquiryTask(inquriyTaskID);
        int timeout=10;
        if (inquiryTaskModel != null) {
            timeout = (inquiryTaskModel.getP_timeout() != null && inquiryTaskModel.getP_timeout() > 0) ? inquiryTaskModel.getP_timeout() : timeout;
        }
        return timeout;
    }
    /**
     * Maps "1", "1_5" or "2" to the library constant; any other text falls back to one stop bit,
     * and a null string throws, which init logs.
     */
    private int getStopbits(String Stopbits){
        int StopbitsNum=SerialPort.STOPBITS_1;
        switch (Stopbits){
            case "1":StopbitsNum=SerialPort.STOPBITS_1;break;
            case "1_5":StopbitsNum=SerialPort.STOPBITS_1_5;break;
            case "2":StopbitsNum=SerialPort.STOPBITS_2;break;
            default:break;
        }

        return StopbitsNum;
    }

    private int getParitybit(String Paritybit){
        int ParitybitNum=SerialPort.PARITY_NONE;
        // Upper-casing makes the match case-insensitive, so "even" selects PARITY_EVEN; unknown
        // names mean no parity.
        switch (Paritybit.toUpperCase()){
            case "NONE":ParitybitNum=SerialPort.PARITY_NONE;break;
            case "ODD":ParitybitNum=SerialPort.PARITY_ODD;break;
            case "EVEN":ParitybitNum=SerialPort.PARITY_EVEN;break;
            case "MARK":ParitybitNum=SerialPort.PARITY_MARK;break;
            case "SPACE":ParitybitNum=SerialPort.PARITY_SPACE;break;
            default:break;
        }
        return ParitybitNum;
    }
    public static PureJavaCommClient getInstance(String serialPortSetting,String inquriyTaskID){
        PureJavaCommClient pureJavaCommClient=null;
        // The unlocked check skips locking once a client exists; the second check under the lock
        // stops two threads from both building one.
        if(!clientMap.containsKey(serialPortSetting)){
            try {
                instanceLock.lock();

                if(!clientMap.containsKey(serialPortSetting)){
                    try{
                        pureJavaCommClient =new PureJavaCommClient(serialPortSetting,inquriyTaskID);
                        clientMap.put(serialPortSetting, pureJavaCommClient);
                    }catch (Exception ex){
                        LogHelper.logger().error(ex.getMessage());
                    }
                }
            }
            catch (Exception ex){
                LogHelper.logger().error(ex.getMessage());
            }finally {
                instanceLock.unlock();
            }
        }
        // Returns null if no client was stored for these settings.
        pureJavaCommClient=clientMap.get(serialPortSetting);
        return pureJavaCommClient;
    }


    /**
     * Flush and close are guarded separately so the port still closes when flushing fails.
     */
    void closePort() {
        try {
            m_Out.flush();
        } catch (Exception e) {
        }


        try {
            comPort.close();
        } catch (Exception e) { }
    }
    protected OutputStream m_Out;
    protected InputStream m_In;
    public void sendMsg(byte[] msg, String msgStr) {

        if(this.serialPortSettingModel==null){
            LogHelper.logger("SerialPortClient").info("串口信息配置错误。");
            return;
        }

        try {
            // Reopens when nothing has come in for over half the timeout: with the default 10 s, a
            // gap above 5000 ms runs init before this write. Sending alone does not refresh
            // aliveTime.
            if ((System.currentTimeMillis() - aliveTime.getTime()) > (getTimeOut() * 1000.0 / 2.0)) {
                init();
            }
            // A fresh buffer per request keeps bytes from an earlier response out of the next
            // analysis.
            receviedBuffer = new StringBuffer();
            if (comPort != null) {
                m_Out.write(msg, 0, msg.length);
                m_Out.flush();
            } else {
                LogHelper.logger().warn("消息发送失败,连接尚未建立!目标地址：" + this.serialPortSettingModel.getP_PortName());
            }
        } catch (Exception ex) {
            try {
                if (comPort != null) {
                    // On a write failure the port is closed and the error logged; the send is not
                    // retried.
                    closePort();
                }

            } catch (Exception e) {
            }

            LogHelper.logger().warn("消息发送失败," + this.serialPortSettingModel.getP_PortName() + "," + ex.getMessage());
        }
    }



    void DataCollectAnalysis(String recevieMsg){
        // Without a task id there is no task to match, so received data is dropped.
        if(inquriyTaskID.equals("")) return;
        TFinalInquiryTaskModel inquiryTaskModel = InquiryTasksCfg.GetInquiryTask(inquriyTaskID);
        // The callback lets the handler write replies back over this same port through sendMsg,
        // which also resets the receive buffer.
        DataCommMsgHandle.DataCollectAnalysis(
                (String responseMsg)->{
                    sendMsg(TypeConvert.toBytes(responseMsg), responseMsg);
                }
                ,receviedBuffer,recevieMsg, inquiryTaskModel, serialPortSettingModel.getP_PortName(), LogHelper.logger("SerialPortClient"),false);
    }


}
