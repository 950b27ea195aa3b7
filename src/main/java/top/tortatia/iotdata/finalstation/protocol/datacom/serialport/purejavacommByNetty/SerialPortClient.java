/*
 * Keeps one Netty client per serial-port setting string and reconnects it when needed. getInstance
 * creates and caches the clients. The constructor parses the JSON setting and calls init, which
 * replaces the worker group and bootstrap and then connects. The pipeline encodes outgoing byte
 * arrays and passes incoming bytes to SerialPortClientHandler, which refreshes aliveTime through
 * setReviceTime. Failed connects and dropped channels schedule doConnect again after the task
 * timeout until close sets closed. sendMsg rebuilds everything through init when aliveTime is too
 * old, then writes to the current channel.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.serialport.purejavacommByNetty;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoop;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.oio.OioEventLoopGroup;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.models.SerialPortSettingModel;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.mortise.utils.loghelper.LogHelper;

public class SerialPortClient {

    /**
     * Keyed by the raw setting JSON string, so two strings that differ only in spacing or field
     * order produce two separate clients.
     */
    private static ConcurrentHashMap<String, SerialPortClient> clientMap = new ConcurrentHashMap<>();
    /**
     * Used only in getInstance, so two threads cannot both construct and store a client for the
     * same setting.
     */
    private static ReentrantLock instanceLock = new ReentrantLock();
    private volatile EventLoopGroup workerGroup;
    private Channel channel;
    /**
     * Holds the last read time, or the time of the last init; sendMsg compares it with now to
     * decide whether to rebuild the connection.
     */
    private Date aliveTime = new Date();
    private volatile Bootstrap bootstrap;
    String serialPortSetting;
    /**
     * Volatile because reconnect tasks read it on event-loop threads, while close and init set it
     * on the caller's thread.
     */
    private volatile boolean closed = false;
    private ChannelFutureListener channelFutureListener = null;
    private SerialPortSettingModel serialPortSettingModel;
    private String inquriyTaskID = "";
    private ObjectMapper objectMapper = new ObjectMapper();


    /**
     * If parsing fails, the model stays null. init then installs no handler and connects nothing,
     * and sendMsg only logs a configuration error.
     */
    private SerialPortClient(String serialPortSetting, String inquriyTaskID) {
        //解析获取串口信息
        try {
            this.serialPortSetting = serialPortSetting;
            serialPortSettingModel = objectMapper.readValue(serialPortSetting, SerialPortSettingModel.class);
        } catch (Exception ex) {
            LogHelper.logger("SerialPortClient").info("串口信息解析失败:" + serialPortSetting);
        }
        this.inquriyTaskID = inquriyTaskID;

        init();
    }

    //建立连接
    private void init() {
        // Resetting closed lets an init that runs after close (through sendMsg) connect again.
        closed = false;
        // Resetting the time here stops the next sendMsg from seeing the connection as stale
        // straight after this rebuild.
        aliveTime = new Date();
        // The previous group closes its channel, so the port is free again, and drops the
        // reconnects scheduled on it.
        if (workerGroup != null) {
            workerGroup.shutdownGracefully(0, getTimeOut(), TimeUnit.SECONDS).awaitUninterruptibly();
        }
        workerGroup = new OioEventLoopGroup();
        try {

            bootstrap = new Bootstrap();
            bootstrap.group(workerGroup);
            bootstrap.channel(SerialPortChannel.class);
            // With no parsed model, the bootstrap gets no handler and no connect is attempted, so
            // channel keeps its previous value.
            if (serialPortSettingModel != null) {
                bootstrap.handler(new ChannelInitializer<SerialPortChannel>() {
                    @Override
                    public void initChannel(SerialPortChannel ch) throws Exception {

                        // Each string from the model is mapped through the helpers below, so
                        // unrecognised values fall back to 8 data bits, 1 stop bit and no parity.
                        ch.config().setBaudrate(serialPortSettingModel.getP_Baudrate());
                        ch.config().setDatabits(getDatabits(serialPortSettingModel.getP_Databits()));
                        ch.config().setStopbits(getStopbits(serialPortSettingModel.getP_Stopbits()));
                        ch.config().setParitybit(getParitybit(serialPortSettingModel.getP_Paritybit()));

                        // Added first, so it receives channelInactive before
                        // SerialPortClientHandler. It forwards the event through super, then
                        // schedules doConnect on the same event loop after getTimeOut seconds.
                        ch.pipeline().addFirst(new ChannelInboundHandlerAdapter() {
                            public void channelInactive(ChannelHandlerContext ctx) throws Exception {
                                try {
                                    super.channelInactive(ctx);
                                } catch (Exception ex) {
                                    LogHelper.logger().error(ex.getMessage());
                                }
                                final EventLoop eventLoop = ctx.channel().eventLoop();

                                eventLoop.schedule(() -> {

                                    doConnect();

                                }, getTimeOut(), TimeUnit.SECONDS);
                            }
                        });
                        // ByteArrayEncoder lets sendMsg and the handler's reply callback write
                        // plain byte[]. Inbound data reaches the handler as raw ByteBuf.
                        ch.pipeline().addLast(
                                new ByteArrayEncoder(),
                                new SerialPortClientHandler(inquriyTaskID, serialPortSettingModel.getP_PortName(), serialPortSetting)
                        );
                    }
                });


                // doConnect blocks until the first attempt completes, so channel is set when init
                // returns, even if that attempt failed.
                doConnect();
            }
        } catch (Exception ex) {
            LogHelper.logger().error(ex.getMessage());
        }

    }


    //执行连接
    private void doConnect() {
        // This check ends the chain of scheduled retries once close has run.
        if (closed) {
            return;
        }

        try {

            if (serialPortSettingModel != null) {

                ChannelFuture future = bootstrap.connect(new SerialPortDeviceAddress(serialPortSettingModel.getP_PortName()));
                // A failed connect schedules another doConnect on the failed channel's event loop
                // after the timeout. With a timeout of 10, attempts repeat every 10 seconds until
                // one succeeds or closed is set.
                future.addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(final ChannelFuture f) throws Exception {
                        if (!f.isSuccess()) {
                            f.channel().eventLoop().schedule(() -> {
                                doConnect();
                            }, getTimeOut(), TimeUnit.SECONDS);
                        }
                    }
                });
                // Wait until the connection is opened.
                channel = future.awaitUninterruptibly().channel();

            }
        } catch (Exception ex) {
            LogHelper.logger().error(serialPortSettingModel.getP_PortName() + ";" + ex.getMessage());
        }
    }

    //获取超时
    private int getTimeOut() {

        // Timeout in seconds from the task config, or 10 when the task is unknown or its timeout is
        // missing or not positive. For example, 10 gives sendMsg a 5000 ms idle threshold.
        TFinalInquiryTaskModel inquiryTaskModel = InquiryTasksCfg.GetInquiryTask(inquriyTaskID);

        int timeout = 10;

        if (inquiryTaskModel != null) {

            timeout = (inquiryTaskModel.getP_timeout() != null && inquiryTaskModel.getP_timeout() > 0) ? inquiryTaskModel.getP_timeout() : timeout;
        }
        return timeout;
    }

    /**
     * Maps "8", "7", "6" and "5" to their enum values; any other string, such as "9", gives
     * DATABITS_8.
     */
    private SerialPortChannelConfig.Databits getDatabits(String databits) {
        SerialPortChannelConfig.Databits result = SerialPortChannelConfig.Databits.DATABITS_8;
        switch (databits) {
            case "8":
                result = SerialPortChannelConfig.Databits.DATABITS_8;
                break;
            case "7":
                result = SerialPortChannelConfig.Databits.DATABITS_7;
                break;
            case "6":
                result = SerialPortChannelConfig.Databits.DATABITS_6;
                break;
            case "5":
                result = SerialPortChannelConfig.Databits.DATABITS_5;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Only the exact strings "1", "1_5" and "2" match. For example, "1.5" falls to the default
     * STOPBITS_1.
     */
    private SerialPortChannelConfig.Stopbits getStopbits(String stopbits) {
        SerialPortChannelConfig.Stopbits result = SerialPortChannelConfig.Stopbits.STOPBITS_1;
        switch (stopbits) {
            case "1":
                result = SerialPortChannelConfig.Stopbits.STOPBITS_1;
                break;
            case "1_5":
                result = SerialPortChannelConfig.Stopbits.STOPBITS_1_5;
                break;
            case "2":
                result = SerialPortChannelConfig.Stopbits.STOPBITS_2;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Matching is case-insensitive, so "even" gives EVEN; any unlisted value gives NONE.
     */
    private SerialPortChannelConfig.Paritybit getParitybit(String paritybit) {
        //NONE, ODD, EVEN, MARK, SPACE
        SerialPortChannelConfig.Paritybit result = SerialPortChannelConfig.Paritybit.NONE;
        switch (paritybit.toUpperCase()) {
            case "NONE":
                result = SerialPortChannelConfig.Paritybit.NONE;
                break;
            case "ODD":
                result = SerialPortChannelConfig.Paritybit.ODD;
                break;
            case "EVEN":
                result = SerialPortChannelConfig.Paritybit.EVEN;
                break;
            case "MARK":
                result = SerialPortChannelConfig.Paritybit.MARK;
                break;
            case "SPACE":
                result = SerialPortChannelConfig.Paritybit.SPACE;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Double-checked creation: a lock-free check, then a second check under the lock. For a
     * setting that is already cached, the given task ID is ignored and the existing client is
     * returned. If construction throws, nothing is stored and null is returned.
     */
    public static SerialPortClient getInstance(String serialPortSetting, String inquriyTaskID) {

        SerialPortClient serialPortClient = null;
        // This if has no braces, so it covers the whole try/catch/finally that follows.
        if (!clientMap.containsKey(serialPortSetting))
            try {
                instanceLock.lock();
                if (!clientMap.containsKey(serialPortSetting)) {
                    try {
                        serialPortClient = new SerialPortClient(serialPortSetting, inquriyTaskID);
                        clientMap.put(serialPortSetting, serialPortClient);
                    } catch (Exception ex) {
                        LogHelper.logger().error(ex.getMessage());
                    }
                }
            } catch (Exception ex) {
                LogHelper.logger().error(ex.getMessage());
            } finally {
                instanceLock.unlock();
            }
        // Reading the map after the lock returns whichever instance was stored, whether by this
        // thread or by another.
        serialPortClient = clientMap.get(serialPortSetting);

        return serialPortClient;
    }

    /**
     * closed is set before shutdown so that reconnect tasks still running return early. The
     * instance stays in clientMap, so getInstance keeps returning it.
     */
    public void close() {
        closed = true;
        workerGroup.shutdownGracefully();

        if (serialPortSettingModel != null) {
            System.out.println("Stopped Serial Port Client: " + serialPortSettingModel.getP_PortName());
        }
    }

    public void sendMsg(byte[] msg, String msgStr) {
        if (serialPortSettingModel == null) {
            LogHelper.logger("SerialPortClient").info("串口信息配置错误。");
            return;
        }
        try {
            //如果超过半个超时间隔没有收到数据，则重新建立连接
            if ((System.currentTimeMillis() - aliveTime.getTime()) > (getTimeOut() * 1000 / 2)) {

                // This shuts the old group down, rebuilds the group and bootstrap and connects
                // synchronously before the write. The handler refreshes aliveTime on every read,
                // so this only runs after a quiet period longer than half the timeout.
                init();
            }

            // channel is null only if no connect attempt has returned a channel, for example when
            // bootstrap.connect threw inside doConnect.
            if (channel != null) {

                channel.writeAndFlush(msg);
            } else {
                LogHelper.logger().warn("消息发送失败,连接尚未建立!目标地址：" + serialPortSettingModel.getP_PortName());
            }
        } catch (Exception ex) {

            //尝试断开和关闭连接
            try {
                // Disconnect and close each have their own try, so a failure in one still lets the
                // other run and the warning be logged.
                channel.disconnect();
            } catch (Exception ex1) {

            }
            try {
                channel.close();
            } catch (Exception ex1) {

            }

            LogHelper.logger().warn("消息发送失败," + serialPortSettingModel.getP_PortName() + "," + ex.getMessage());
        }
    }

    /**
     * Called by SerialPortClientHandler on each read; this is what keeps sendMsg from rebuilding
     * an active connection.
     */
    public void setReviceTime(Date aliveTime) {
        this.aliveTime = aliveTime;
    }
}
