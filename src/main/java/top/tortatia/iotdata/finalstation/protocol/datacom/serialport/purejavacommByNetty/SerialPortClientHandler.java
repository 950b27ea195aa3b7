/*
 * Receives serial data and turns it into hex text. It refreshes the owning client's alive time,
 * then passes the text to DataCommMsgHandle, which can write replies back on the same channel.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.serialport.purejavacommByNetty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.Date;

import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;
import top.tortatia.iotdata.finalstation.protocol.handle.DataCommMsgHandle;
import top.mortise.utils.loghelper.LogHelper;

public class SerialPortClientHandler extends ChannelInboundHandlerAdapter {
    String inquriyTaskID = "";
    String serialPortSetting;
    String comName = "";
    //缓存
    StringBuffer receviedBuffer = new StringBuffer();

    public SerialPortClientHandler(String inquriyTaskID, String comName, String serialPortSetting) {
        this.inquriyTaskID = inquriyTaskID;
        this.comName = comName;
        this.serialPortSetting = serialPortSetting;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {

    }

    @Override
    public void channelRead(final ChannelHandlerContext ctx, Object msg) throws Exception {
        // The cast holds because no decoder sits before this handler, so reads arrive as ByteBuf.
        ByteBuf buffer = (ByteBuf) msg;
        String resultStr = "";
        try {
            byte[] result = new byte[buffer.readableBytes()];
            //msg中存储的是ByteBuf类型的数据，把数据读取到byte[]中
            buffer.readBytes(result);
            resultStr = TypeConvert.bytesToHexFun(result);
            // The lookup uses the same setting string the client was cached under, so it reaches
            // the owning client and refreshes its aliveTime.
            SerialPortClient.getInstance(serialPortSetting,inquriyTaskID).setReviceTime(new Date());
        } catch (Exception ex) {
            LogHelper.logger().error(ex.getMessage());
        } finally {
            //释放缓存，防止内存泄露
            buffer.release();
        }

        //消息处理，采集指令返回结果在这里处理
        DataCollectAnalysis(resultStr, ctx);

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Closing the channel fires channelInactive, which makes SerialPortClient schedule a
        // reconnect.
        ctx.close();
    }

    /**
     * 数据采集返回结果分析
     *
     * @param recevieMsg
     * @param ctx
     */
    void DataCollectAnalysis(String recevieMsg, ChannelHandlerContext ctx) {

        // With an empty task ID, received data is dropped unanalysed. Reply hex strings from
        // DataCommMsgHandle are converted to bytes and written through ByteArrayEncoder.
        if (inquriyTaskID.equals("") == false) {
            TFinalInquiryTaskModel inquiryTaskModel = InquiryTasksCfg.GetInquiryTask(inquriyTaskID);


            //消息分析
            DataCommMsgHandle.DataCollectAnalysis(replyMsg -> {

                //响应报文
                ctx.channel().writeAndFlush(TypeConvert.toBytes(replyMsg));

            }, receviedBuffer, recevieMsg, inquiryTaskModel,comName, LogHelper.logger("SerialPortClient"), false);
        }
    }
}
