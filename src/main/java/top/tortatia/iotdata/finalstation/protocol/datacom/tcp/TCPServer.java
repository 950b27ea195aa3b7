/*
 * Runs the listening side: startTcpServer binds the configured port and gives each accepted
 * connection an idle timer, the outbound handler and TCPServerInBoundHandler. Three static maps,
 * filled and cleaned by the inbound handler, track live channels by channel ID and link each
 * channel and its inquiry task in both directions. Other code can use them to look up a task's
 * connection and send with sendMsg. shutDownTcpServer stops both event loop groups.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.tcp;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.mortise.utils.loghelper.LogHelper;

public class TCPServer {

    /**
     * Sizes the accepting group: on a 4-core machine this gives 8 threads.
     */
    protected static final int BIZGROUPSIZE = Runtime.getRuntime().availableProcessors() * 2;
    /**
     * Thread count of the worker group that runs every child channel's handlers.
     */
    protected static final int BIZTHREADSIZE = 4;

    private static Map<String, Channel> channelMap = new ConcurrentHashMap<String, Channel>();//存储客户端连接的channel
    private static Map<String, String> inqueriChannelMap = new ConcurrentHashMap<String, String>();//存储查询任务与客户端连接的channel
    private static Map<String, String> channelInqueriMap = new ConcurrentHashMap<String, String>();//存储客户端连接的channel与查询任务映射

    private static final EventLoopGroup bossGroup = new NioEventLoopGroup(BIZGROUPSIZE);
    private static final EventLoopGroup workerGroup = new NioEventLoopGroup(BIZTHREADSIZE);

    public static void startTcpServer() {

        ServerBootstrap b = new ServerBootstrap();

        b.group(bossGroup, workerGroup);
        b.channel(NioServerSocketChannel.class);

        b.childHandler(new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                ChannelPipeline pipeline = ch.pipeline();
                // The idle handler comes first, so it sees every read as well as every write.
                pipeline.addLast(new IdleStateHandler(0, 0, 60), new TCPServerOutBoundHandler())
                        .addLast(new TCPServerInBoundHandler());
            }
        });

        b.childOption(ChannelOption.SO_KEEPALIVE, true);

        try {
            // Blocks until the bind ends; a bind failure is logged and the method returns without
            // logging the started message.
            b.bind(GlobleCfg.getFinalCfgModel().getTcpPort()).sync();
        } catch (Exception ex) {
            LogHelper.logger().error("TCP服务器异常：" + ex.getMessage());
            return;
        }
        LogHelper.logger().info("TCP服务器已启动");
    }

    public static void shutDownTcpServer() {
        workerGroup.shutdownGracefully();
        bossGroup.shutdownGracefully();
    }

    public static Map<String, Channel> getChannelMap() {
        return channelMap;
    }

    public static Map<String, String> getInqueriChannelMap() {
        return inqueriChannelMap;
    }

    public static Map<String, String> getChannelInqueriMap() {
        return channelInqueriMap;
    }

    /**
     * channelID is the Netty channel ID string, and the channel must still be in channelMap, which
     * the inbound handler clears on disconnect.
     */
    public static void sendMsg(String channelID, byte[] msg, String msgStr) {
        channelMap.get(channelID).writeAndFlush(msg);
    }

}
