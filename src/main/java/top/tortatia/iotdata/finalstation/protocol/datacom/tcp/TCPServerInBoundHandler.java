/*
 * Handles each accepted device connection, and channelActive records the channel. The first
 * inbound message whose text equals a configured task's DTU ID binds the connection to that task.
 * Later messages go with the task's settings and a per-connection buffer to DataCommMsgHandle,
 * which may answer on the same channel. Disconnect, idle timeout and errors close the connection,
 * and channelInactive drops its entries from the shared maps.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.tcp;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;
import top.tortatia.iotdata.finalstation.protocol.handle.DataCommMsgHandle;
import top.mortise.utils.loghelper.LogHelper;

public class TCPServerInBoundHandler extends ChannelInboundHandlerAdapter {

    /**
     * Holds per-connection buffers keyed by channel ID; the map is static so all handler instances
     * share it, and an entry exists only from binding until the channel goes inactive.
     */
    static Map<String, StringBuffer> recevieMsg = new ConcurrentHashMap<String, StringBuffer>();
    static boolean isseand = false;

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        LogHelper.logger().info("CLIENT" + getRemoteAddress(ctx) + " connected");
        String channelID = getChannelIDString(ctx);
        // Keyed by the channel's ID so TCPServer.sendMsg can find it; it is not yet tied to any
        // task.
        TCPServer.getChannelMap().put(channelID, ctx.channel());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // Clears the link from channel to task and the buffer, so a reconnecting device must send
        // its DTU ID again.
        if (ctx.channel() != null) {
            String channelID = getChannelIDString(ctx);
            TCPServer.getChannelMap().remove(channelID);
            TCPServer.getChannelInqueriMap().remove(channelID);
            recevieMsg.remove(channelID);//移除存储的上次客户端(DTU)上传的数据
            ctx.close();
        }

    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        String socketString = ctx.channel().remoteAddress().toString();
        // With the pipeline that TCPServer sets up, only ALL_IDLE events arrive; every state leads
        // to the same disconnect, which in turn fires the channelInactive cleanup.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            if (event.state() == IdleState.READER_IDLE) {
                LogHelper.logger().info("Client: " + socketString + " READER_IDLE TimeOut");
                ctx.disconnect();
            } else if (event.state() == IdleState.WRITER_IDLE) {
                LogHelper.logger().info("Client: " + socketString + " WRITER_IDLE TimeOut");
                ctx.disconnect();
            } else if (event.state() == IdleState.ALL_IDLE) {
                LogHelper.logger().info("Client: " + socketString + " ALL_IDLE TimeOut");
                ctx.disconnect();
            }
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        ByteBuf buffer = (ByteBuf) msg;

        byte[] result = new byte[buffer.readableBytes()];

        buffer.readBytes(result);

        String resultStr = TypeConvert.bytesToHexFun(result);
        LogHelper.logger("receiveInqueriyData").info("Client said:" + resultStr);

        // Released after the bytes are copied out, because no later handler receives this buffer.
        buffer.release();
        DataCollectAnalysis(resultStr, ctx);

    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        // Sends any responses written during this read batch.
        ctx.flush();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        try {
            LogHelper.logger().warn("exceptionCaught!", cause);
            String channelID = getChannelIDString(ctx);
            if (TCPServer.getChannelMap().containsKey(channelID)) {
                TCPServer.getChannelMap().remove(channelID);
            }
        } catch (Exception ex) {
        }

        // Closing fires channelInactive, which removes the remaining map entries for this channel.
        ctx.close();
    }

    /**
     * 获取当前客户端的IP地址
     */
    public static String getIPString(ChannelHandlerContext ctx) {
        String ipString = "";
        String socketString = ctx.channel().remoteAddress().toString();
        int colonAt = socketString.indexOf(":");
        ipString = socketString.substring(1, colonAt);
        return ipString;
    }

    public static String getChannelIDString(ChannelHandlerContext ctx) {
        return ctx.channel().id().toString();
    }

    public static String getRemoteAddress(ChannelHandlerContext ctx) {
        String socketString = "";
        socketString = ctx.channel().remoteAddress().toString();
        return socketString;
    }

    /**
     * 采集报文解析及响应处理
     *
     * @param msg 报文
     */
    static void DataCollectAnalysis(String msg, ChannelHandlerContext ctx) {
        String channelID = getChannelIDString(ctx);
        // On a bound connection, the task ID stored at binding selects the settings and the
        // buffer.
        if (TCPServer.getChannelInqueriMap().containsKey(channelID)) {
            String inquriTaskID = TCPServer.getChannelInqueriMap().get(channelID);
            // A null or empty binding is ignored and the data is not analysed.
            if (inquriTaskID == null || inquriTaskID.equals("")) {
                return;
            }
            TFinalInquiryTaskModel inquiryTaskModel = InquiryTasksCfg.GetInquiryTask(inquriTaskID);
            StringBuffer receviedBuffer = recevieMsg.get(channelID);
            // The callback sends any response back on this same channel, and the remote address
            // serves as the connection name.
            DataCommMsgHandle.DataCollectAnalysis(
                    responseMsg -> ctx.channel().writeAndFlush(TypeConvert.toBytes(responseMsg)),
                    receviedBuffer, msg, inquiryTaskModel, ctx.channel().remoteAddress().toString(),
                    LogHelper.logger("tcpServer"), false
            );
        } else {
            // Null when no tasks are configured, in which case the message is dropped.
            Collection<TFinalInquiryTaskModel> inquiryTaskModels = InquiryTasksCfg.GetInquiryTasks();
            if (inquiryTaskModels == null) {
                return;
            }
            // 未绑定的连接：按上传的DTU标识查找对应的查询任务并绑定
            for (TFinalInquiryTaskModel model : inquiryTaskModels) {
                // The whole message text must equal the DTU ID exactly; the first matching task
                // wins and the loop stops.
                if (model.getP_dtuid().equals(msg)) {
                    // Binding creates an empty buffer and records the link both ways, so the task
                    // can find its channel and later reads find the task.
                    recevieMsg.put(channelID, new StringBuffer());
                    TCPServer.getChannelInqueriMap().put(channelID, model.getP_recordid());
                    TCPServer.getInqueriChannelMap().put(model.getP_recordid(), channelID);
                    break;
                }
            }
        }

    }
}
