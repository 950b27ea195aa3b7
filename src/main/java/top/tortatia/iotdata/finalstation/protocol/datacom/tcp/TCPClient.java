/*
 * Keeps one reconnecting Netty TCP client per remote "host:port", created through getInstance and
 * reused for every later call with the same address. Construction builds the event loop and
 * bootstrap, then makes a first blocking connect attempt. After that, a failed connect or a
 * channel going inactive schedules another doConnect on the global executor after the task's
 * timeout. Outgoing byte arrays pass through ByteArrayEncoder, and replies reach a
 * TCPClientHandler bound to the inquiry task given at creation. close sets the closed flag that
 * every pending reconnect checks, so reconnects stop once it has run.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.tcp;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.mortise.utils.loghelper.LogHelper;

public class TCPClient {
    /**
     * Clients are keyed by "host:port", so a second task asking for the same address gets the
     * first client, still bound to the first task's ID.
     */
    private static ConcurrentHashMap<String, TCPClient> clientMap = new ConcurrentHashMap<String, TCPClient>();
    /**
     * Serialises creation so two threads missing the same key cannot both build a client.
     */
    private static ReentrantLock instanceLock = new ReentrantLock();

    private volatile EventLoopGroup workerGroup;
    private volatile Bootstrap bootstrap;
    /**
     * Volatile because reconnects run on executor threads and must see the flag that close() sets.
     */
    private volatile boolean closed = false;

    private String remoteHost;
    private ChannelFutureListener channelFutureListener = null;
    private int remotePort;
    private String inquriyTaskID = "";
    /**
     * Written only inside synchronized doConnect and replaced by each connect attempt, even a
     * failed one.
     */
    private Channel channel;

    private TCPClient(String serverIP, int serverPort, String inquriyTaskID) {
        this.remoteHost = serverIP;
        this.remotePort = serverPort;
        this.inquriyTaskID = inquriyTaskID;
        init();
    }

    /**
     * Runs once from the constructor; the final doConnect blocks the caller until the first
     * attempt completes.
     */
    private void init() {
        this.closed = false;
        this.workerGroup = new NioEventLoopGroup();

        this.bootstrap = new Bootstrap();
        this.bootstrap.group(this.workerGroup);
        this.bootstrap.channel(NioSocketChannel.class);
        this.bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                ChannelPipeline pipeline = ch.pipeline();
                // Added first in each new channel's pipeline so the inactive event reaches it
                // directly.
                pipeline.addFirst(new ChannelInboundHandlerAdapter() {
                    @Override
                    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
                        try {
                            super.channelInactive(ctx);
                        } catch (Exception ex) {
                            LogHelper.logger().error(ex.getMessage());
                        }
                        // Reconnects off the event loop, since doConnect waits for the connect.
                        GlobalEventExecutor.INSTANCE.schedule(() -> {
                            doConnect();
                        }, getTimeOut(), TimeUnit.SECONDS);
                    }

                });
                pipeline.addLast(new ByteArrayEncoder());
                // A new handler is built per channel, so its receive buffer starts empty on every
                // reconnect.
                pipeline.addLast("handler", new TCPClientHandler(inquriyTaskID, remoteHost + ":" + remotePort));
            }
        });
        doConnect();

    }

    private String getServerInfo() {
        return String.format("RemoteHost=%s RemotePort=%d", this.remoteHost, this.remotePort);
    }

    /**
     * Gives the reconnect delay in seconds: a task whose timeout is 30 gives 30, while a null,
     * zero or negative timeout, or an unknown task ID, gives the default 10.
     */
    private int getTimeOut() {
        TFinalInquiryTaskModel inquiryTaskModel = InquiryTasksCfg.GetInquiryTask(this.inquriyTaskID);
        int timeout = 10;
        if (inquiryTaskModel != null) {
            timeout = (inquiryTaskModel.getP_timeout() != null && inquiryTaskModel.getP_timeout() > 0) ? inquiryTaskModel.getP_timeout() : timeout;
        }
        return timeout;
    }

    private final Channel getChannel() {
        Channel channel = null;
        try {
            channel = this.bootstrap.connect(this.remoteHost, this.remotePort).sync().channel();
        } catch (Exception e) {
            LogHelper.logger().error("连接Server(IP{},PORT{})失败", new Object[]{this.remoteHost, this.remotePort, e});
            return null;
        }
        return channel;
    }

    /**
     * Uses double-checked creation: the lock is taken only when the key is absent, and the key is
     * rechecked inside it. If the constructor throws, the error is logged, nothing is stored and
     * the final lookup returns null.
     */
    public static TCPClient getInstance(String serverIP, int serverPort, String inquriyTaskID) {
        String key = serverIP + ":" + serverPort;
        TCPClient tcpClient = null;
        if (!clientMap.containsKey(key)) {
            try {
                instanceLock.lock();
                if (!clientMap.containsKey(key)) {
                    try {
                        tcpClient = new TCPClient(serverIP, serverPort, inquriyTaskID);
                        clientMap.put(key, tcpClient);
                    } catch (Exception ex) {
                        LogHelper.logger().error(ex.getMessage());
                    }
                }

            } catch (Exception ex) {
                LogHelper.logger().error(ex.getMessage());
            } finally {
                instanceLock.unlock();
            }
        }
        tcpClient = clientMap.get(key);
        return tcpClient;
    }

    /**
     * The flag is set before the group shuts down, so any reconnect scheduled meanwhile returns at
     * once instead of connecting on a stopping group.
     */
    public void close() {
        this.closed = true;
        this.workerGroup.shutdownGracefully();
        System.out.println("Stopped Tcp Client: " + getServerInfo());
    }

    private synchronized void doConnect() {

        // A send and a scheduled reconnect may both come here; the second finds the first's
        // connection open and opens no other.
        if (this.closed || (channel != null && channel.isActive())) {
            return;
        }

        // Uses the bootstrap built in init; a connect failure is reported through the future
        // rather than thrown.
        ChannelFuture future = this.bootstrap.connect(new InetSocketAddress(remoteHost, remotePort));
        future.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture f) throws Exception {
                // A failure schedules the next attempt; success needs nothing here because a later
                // loss of the connection is caught by channelInactive.
                if (!f.isSuccess()) {// 重连
                    GlobalEventExecutor.INSTANCE.schedule(() -> {
                        doConnect();
                    }, getTimeOut(), TimeUnit.SECONDS);
                }
            }
        });
        // Blocks until the attempt finishes, then keeps its channel whether or not it connected,
        // so the guard above sees an inactive channel and lets the next try run.
        channel = future.awaitUninterruptibly().channel();
    }

    public void sendMsg(byte[] msg, String msgStr) {

        try {
            if (channel != null) {
                // A closed channel triggers a blocking reconnect first, and the write then goes to
                // whatever channel that attempt produced.
                if (!channel.isOpen()) {
                    doConnect();
                }
                channel.writeAndFlush(msg);
                LogHelper.logger("sendInqueriyData").info("向" + remoteHost + ":" + remotePort + "发送报文:" + msgStr);
            } else {
                LogHelper.logger().warn("消息发送失败,连接尚未建立!目标地址：" + remoteHost + ":" + remotePort);
            }
        } catch (Exception ex) {
            // A failed send tears the channel down; if it was active, channelInactive then
            // schedules the reconnect. Each step is wrapped so a failure in one still lets the
            // next run.
            try {
                channel.disconnect();
            } catch (Exception e) {
            }
            try {
                channel.close();
            } catch (Exception e) {
            }
            LogHelper.logger().warn("消息发送失败," + remoteHost + "," + ex.getMessage());
        }

    }

}
