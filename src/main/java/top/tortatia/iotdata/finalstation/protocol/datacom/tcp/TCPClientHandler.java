/*
 * Receives replies on one client connection and logs them as the text from
 * TypeConvert.bytesToHexFun. When the client was created for an inquiry task, it passes them with
 * that task's settings to DataCommMsgHandle, which may write a response back on the same channel.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.tcp;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;
import top.tortatia.iotdata.finalstation.protocol.handle.DataCommMsgHandle;
import top.mortise.utils.loghelper.LogHelper;

public class TCPClientHandler extends ChannelInboundHandlerAdapter {

    String inquriyTaskID = "";
    String comName = "";
    /**
     * Held per handler and so per connection; the same buffer is handed to DataCommMsgHandle on
     * every read of this connection.
     */
    StringBuffer receviedBuffer = new StringBuffer();
    /**
     * Saved on each read so the response callback writes on the connection the data came from.
     */
    ChannelHandlerContext ctx;

    public TCPClientHandler(String inquriyTaskID, String comName) {
        super();
        this.inquriyTaskID = inquriyTaskID;
        this.comName = comName;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        ByteBuf buffer = (ByteBuf) msg;
        byte[] result;
        String resultStr = null;
        try {
            this.ctx = ctx;

            result = new byte[buffer.readableBytes()];
            buffer.readBytes(result);
            resultStr = TypeConvert.bytesToHexFun(result);
            LogHelper.logger("receiveInqueriyData").info("server said:" + resultStr);
        } catch (Exception ex) {
            LogHelper.logger().error(ex.getMessage());
        } finally {
            // Released in finally so the buffer is freed even if conversion fails; resultStr then
            // stays null and is still passed on.
            buffer.release();
        }
        DataCollectAnalysis(resultStr);

    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {

    }

    void DataCollectAnalysis(String recevieMsg) {

        // An empty task ID means no task is bound, so the data is only logged.
        if (!this.inquriyTaskID.equals("")) {
            TFinalInquiryTaskModel inquiryTaskModel = InquiryTasksCfg.GetInquiryTask(this.inquriyTaskID);
            DataCommMsgHandle.DataCollectAnalysis(
                    responseMsg -> ctx.channel().writeAndFlush(TypeConvert.toBytes(responseMsg)),
                    receviedBuffer, recevieMsg, inquiryTaskModel, comName, LogHelper.logger("tcpClient"), false
            );
        }

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Closing fires channelInactive, which makes TCPClient schedule a reconnect.
        ctx.close();
    }

}
