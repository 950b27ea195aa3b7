package top.tortatia.iotdata.finalstation.protocol;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalInquiryTaskDataGramModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalPointValueModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;
import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.configuration.PointsCfg;
import top.tortatia.iotdata.finalstation.core.interfaces.IDataCollectProtocolClient;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;
import top.tortatia.iotdata.finalstation.protocol.datacom.serialport.PureJavaCommClient;
import top.tortatia.iotdata.finalstation.protocol.datacom.serialport.purejavacommByNetty.SerialPortClient;
import top.tortatia.iotdata.finalstation.protocol.datacom.tcp.TCPClient;
import top.tortatia.iotdata.finalstation.protocol.handle.DataCollectHandle;
import top.tortatia.iotdata.finalstation.protocol.handle.DataCommMsgHandle;
import top.tortatia.iotdata.finalstation.stubs.DeviceStandIn;
import top.tortatia.iotdata.finalstation.stubs.PlatformStandIn;
import top.mortise.utils.loghelper.LogHelper;

/**
 * Each transport polls the device stand-in, and the values reach the PointValue file and
 * the platform stand-in; the parsing drops what it must.
 */
class PollingTest {
    @TempDir
    static Path dir;
    static final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Register 0 holds 235 and register 1 holds 80. The points read register 0 at rate 0.1, so a
     * polled value is 23.5.
     */
    static final Map<Integer, Integer> registers = Map.of(0, 235, 1, 80);
    /**
     * Reads five registers from address 0 of unit 1, CRC included. READ_BYTES is the same frame as
     * bytes.
     */
    static final String READ = "01030000000585c9";
    static final byte[] READ_BYTES = {1, 3, 0, 0, 0, 5, (byte) 0x85, (byte) 0xc9};
    /**
     * The reply to READ is header 01030a (10 data bytes follow), then 00eb = 235 and 0050 = 80,
     * then three zero registers, then the CRC. REPLY_236 differs only in register 0 (00ec) and in
     * its CRC.
     */
    static final String REPLY = "01030a00eb0050000000000000ce47";
    static final String REPLY_236 = "01030a00ec0050000000000000e877";
    static PlatformStandIn platform;
    static int tcpPort;
    /**
     * The socat processes behind the serial tests, destroyed in stop.
     */
    static final List<Process> socats = new ArrayList<>();
    static final List<String> protocolClientCalls = new CopyOnWriteArrayList<>();

    /**
     * Loaded from its class name when that name is given as a task's p_runtype. It records the
     * task id and datagram of each send.
     */
    public static class RecordingProtocolClient implements IDataCollectProtocolClient {
        @Override
        public void sendMsg(TFinalInquiryTaskModel taskCfg, FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel) {
            protocolClientCalls.add(taskCfg.getP_recordid() + ":" + finalInquiryTaskDataGramModel.getP_datagram());
        }
    }

    @BeforeAll
    static void startStation() throws Exception {
        platform = new PlatformStandIn(0, dir.toFile());
        tcpPort = StationStartTest.freePort();
        Path cfg = dir.resolve("station.hjson");
        Files.writeString(cfg, StationStartTest.stationConfig(dir.resolve("data"), tcpPort, platform.getPort(),
                " roomKeyModelList: [ { \"p_companyCD\": \"C01\", \"p_projectCD\": \"P01\", \"p_roomCD\": \"R01\", \"p_key\": \"K1\" } ]\n"));
        assertTrue(FinalStationApplication.start(cfg.toString()));
    }

    @AfterAll
    static void stop() {
        FinalStationApplication.stop();
        platform.stop();
        socats.forEach(Process::destroy);
    }

    /**
     * A task polling registers 0-4 of unit 1 every second, and its point: register 0 as int16 x 0.1.
     */
    static void putTaskAndPoint(String taskID, String runtype, String endpoint, String dtuid, String checktype,
                                String datagramRepon, int totalLength, String heartbeat) {
        // The datagram is written with spaces and in upper case. The protocol-client test shows
        // that it reaches the client as READ, lowercase and without spaces.
        String datagram = "[{\"p_interfacetype\":\"IF-" + taskID + "\",\"p_datagram\":\"01 03 00 00 00 05 85 C9\",\"p_response\":\"\","
                + "\"p_dataTotalLength\":" + totalLength + ",\"p_datagramRepon\":\"" + datagramRepon + "\",\"p_datagramRepon2\":\"\",\"p_IOType\":1}]";
        // The cron "* * * * * ?" polls every second, so a first value usually arrives within a few
        // seconds of the task being put.
        Map<String, Object> task = new HashMap<>(Map.of("p_recordid", taskID, "p_companycd", "C01", "p_projectcd", "P01",
                "p_roomcd", "R01", "p_remortendpoint", endpoint, "p_runtype", runtype, "p_sendflag", 1,
                "p_samplingperiod", "* * * * * ?", "p_dtuid", dtuid, "p_datagramjson", datagram));
        task.putAll(Map.of("p_checktype", checktype, "p_protocoltype", "ModbusRTU", "p_packethead", "no", "p_packettail", "no",
                "p_timeout", 10, "p_datagramspace", 0, "p_heartbeat", heartbeat));
        InquiryTasksCfg.putInquiryTask(objectMapper.convertValue(task, TFinalInquiryTaskModel.class));
        // Math.abs of the task ID's hash gives each point its own record id. With these numbers
        // the point reads the four hex characters after the six-character header: 00eb in REPLY,
        // so 235 x 0.1 = 23.5.
        Map<String, Object> point = new HashMap<>(Map.of("p_recordid", Math.abs(taskID.hashCode()), "p_pointcd", "P-" + taskID,
                "p_roomcd", "R01", "p_interfacetype", "IF-" + taskID, "p_evltype", 1, "p_pointtype", 1, "p_datanumber", 6,
                "p_dataoffset", 0, "p_datalength", 4, "p_datatype", "int16"));
        point.putAll(Map.of("p_rate", 0.1, "p_offsetvalues", 0.0, "p_varianceflag", 0));
        PointsCfg.getInstance("R01").putPointConfig(objectMapper.convertValue(point, TConfigPointModel.class));
    }

    /**
     * The common case: CRC checked, reply header 01030a, 30 hex characters (3 header, 10 data and
     * 2 CRC bytes), and no heartbeat.
     */
    static void putTaskAndPoint(String taskID, String runtype, String endpoint, String dtuid) {
        putTaskAndPoint(taskID, runtype, endpoint, dtuid, "CRC", "01030a", 30, "");
    }

    /**
     * Null until the point has a value, which the parsing tests use to show that a frame was
     * dropped.
     */
    static Double value(String pointcd) {
        FinalPointValueModel model = PointsCfg.getInstance("R01").getPointValueModel(pointcd);
        return model == null ? null : model.getP_value();
    }

    static void assertPolled(String taskID) throws Exception {
        String pointcd = "P-" + taskID;
        // Allows up to 20 s for the first scheduled poll, the connection and the upload to happen.
        long deadline = System.currentTimeMillis() + 20000;
        while (!uploaded(pointcd) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(uploaded(pointcd), platform.getReceived().toString());
        assertEquals(23.5, value(pointcd));
        assertTrue(Files.readString(dir.resolve("data").resolve("PointValue").resolve("R01.cfg")).contains(pointcd));
        // The last inquiry time is kept per task and interface type.
        assertNotNull(InquiryTasksCfg.getInquriyTaskLastTime(taskID, "IF-" + taskID), "the inquiry record is logged");
    }

    static boolean uploaded(String pointcd) {
        // Matches on JSON text, so it relies on p_value following p_pointcd directly in the
        // uploaded model.
        return platform.getReceived().stream().anyMatch(line -> line.startsWith("FinalUploadDataApi/updatePointValue R01 ")
                && line.contains("\"p_pointcd\":\"" + pointcd + "\",\"p_value\":23.5"));
    }

    static void startDaemon(Runnable body) {
        Thread thread = new Thread(() -> {
            try {
                body.run();
            } catch (Exception ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * A pseudo-terminal pair: the station opens /dev/NAME, the device stand-in serves the other end.
     */
    static DeviceStandIn serialDevice(String name) throws Exception {
        Path deviceEnd = dir.resolve(name + "-device");
        // Needs socat on the PATH and the right to create links in /dev. Both ends are raw with
        // echo off, so bytes pass through unchanged.
        socats.add(new ProcessBuilder("socat", "pty,raw,echo=0,link=/dev/" + name, "pty,raw,echo=0,link=" + deviceEnd).start());
        long deadline = System.currentTimeMillis() + 5000;
        // socat creates the links asynchronously, so this waits up to 5 s for both before opening
        // the device end.
        while (!(Files.exists(deviceEnd) && Files.exists(Path.of("/dev", name))) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        DeviceStandIn device = new DeviceStandIn(registers);
        startDaemon(() -> {
            try {
                device.serve(new FileInputStream(deviceEnd.toFile()), new FileOutputStream(deviceEnd.toFile()));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        return device;
    }

    static void awaitValue(String pointcd, double expected) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // Comparing against the boxed value is false while the value is still null.
        while (!Double.valueOf(expected).equals(value(pointcd)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals(expected, value(pointcd));
    }

    static String serialSetting(String name) {
        return "{\"p_PortName\":\"" + name + "\",\"p_Baudrate\":9600,\"p_Databits\":\"8\",\"p_Paritybit\":\"NONE\",\"p_Stopbits\":\"1\"}";
    }

    @Test
    void tcpClientTaskPollsTheDevice() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        startDaemon(() -> {
            try {
                new DeviceStandIn(registers).listen(socket);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        putTaskAndPoint("T4", "TCPClient", "127.0.0.1:" + socket.getLocalPort(), "T4");
        assertPolled("T4");
    }

    @Test
    void aTcpClientWhoseConnectionDropsConnectsOnceAgain() throws Exception {
        ServerSocket server = new ServerSocket(0);
        List<Socket> accepted = new CopyOnWriteArrayList<>();
        startDaemon(() -> {
            try {
                while (true) {
                    // Accepts and keeps every connection without answering, so accepted counts the
                    // client's connects.
                    accepted.add(server.accept());
                }
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        putTaskAndPoint("T14", "TCPClient", "127.0.0.1:" + server.getLocalPort(), "T14");
        // The timeout is set before getInstance creates the client, so the client is built with
        // one second.
        InquiryTasksCfg.GetInquiryTask("T14").setP_sendflag(0);
        InquiryTasksCfg.GetInquiryTask("T14").setP_timeout(1);
        TCPClient client = TCPClient.getInstance("127.0.0.1", server.getLocalPort(), "T14");
        // Waits up to 5 s for the first connect; get(0) below fails if none came.
        for (int i = 0; i < 100 && accepted.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Closing the accepted socket drops the client's connection from the server side.
        accepted.get(0).close();
        Thread.sleep(300);
        // the send connects again before the reconnect scheduled at the drop runs, one second on
        client.sendMsg(READ_BYTES, READ);
        Thread.sleep(2500);
        // A third connect would mean the reconnect scheduled at the drop also ran after the send
        // had already connected.
        assertEquals(2, accepted.size());
    }

    @Test
    void dtuThatConnectsInIsBoundByItsIdAndPolled() throws Exception {
        // A TCPServer task is bound to whichever connection identifies itself with its p_dtuid,
        // here 0a0b0c0d.
        putTaskAndPoint("T5", "TCPServer", "dtu", "0a0b0c0d");
        startDaemon(() -> {
            try {
                new DeviceStandIn(registers).connectAsDtu("127.0.0.1", tcpPort, "0a0b0c0d");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        assertPolled("T5");
    }

    @Test
    void aDtuThatOnlyUploadsStaysConnectedPastTheIdleTime() throws Exception {
        putTaskAndPoint("T15", "TCPServer", "dtu", "0e0f0e0f");
        InquiryTasksCfg.GetInquiryTask("T15").setP_sendflag(0);
        try (Socket dtu = new Socket("127.0.0.1", tcpPort)) {
            // The first four bytes identify the connection as DTU 0e0f0e0f.
            dtu.getOutputStream().write(new byte[] {0x0e, 0x0f, 0x0e, 0x0f});
            // an upload every 9 s, past the server's 60 s idle time
            for (int i = 0; i < 7; i++) {
                Thread.sleep(9000);
                // Each upload is a whole reply, parsed as data even though nothing was sent.
                dtu.getOutputStream().write(TypeConvert.toBytes(REPLY));
            }
            assertEquals(23.5, value("P-T15"));
            dtu.setSoTimeout(500);
            // A read that times out means the connection is still open. Had the station closed it,
            // read would return -1 without throwing, and the assertion would fail with that
            // message.
            assertThrows(SocketTimeoutException.class, () -> dtu.getInputStream().read(), "the station closed the connection");
        }
    }

    @Test
    void serialPortTaskPollsTheDevice() throws Exception {
        serialDevice("ttySpoll6");
        putTaskAndPoint("T6", "SerialPortClient", serialSetting("ttySpoll6"), "T6");
        assertPolled("T6");
        // An unparsable serial setting must not throw out of sendMsg.
        assertDoesNotThrow(() -> PureJavaCommClient.getInstance("not a setting", "T6").sendMsg(READ_BYTES, READ));
    }

    @Test
    void nettySerialTransportWritesAFrameAndHandsTheReplyOn() throws Exception {
        serialDevice("ttySpoll7");
        // the task's own port is absent: only the Netty client opens ttySpoll7
        putTaskAndPoint("T7", "SerialPortClient", serialSetting("ttySabsent"), "T7");
        InquiryTasksCfg.GetInquiryTask("T7").setP_sendflag(0);
        // a task without a timeout: 10 s is used
        InquiryTasksCfg.GetInquiryTask("T7").setP_timeout(null);
        // The reply read on ttySpoll7 is parsed as T7's and sets P-T7.
        SerialPortClient.getInstance(serialSetting("ttySpoll7"), "T7").sendMsg(READ_BYTES, READ);
        awaitValue("P-T7", 23.5);
    }

    @Test
    void nettySerialClientOpensThePortAgainAfterAQuietSpell() throws Exception {
        DeviceStandIn device = serialDevice("ttySpoll12");
        // the task's own port is absent: only the Netty client opens ttySpoll12
        putTaskAndPoint("T12", "SerialPortClient", serialSetting("ttySabsent"), "T12");
        InquiryTasksCfg.GetInquiryTask("T12").setP_sendflag(0);
        InquiryTasksCfg.GetInquiryTask("T12").setP_timeout(2);
        SerialPortClient client = SerialPortClient.getInstance(serialSetting("ttySpoll12"), "T12");
        client.sendMsg(READ_BYTES, READ);
        awaitValue("P-T12", 23.5);
        // A different register value, giving 23.6, shows that the second value comes from a fresh
        // reply.
        device.getRegisters().put(0, 236);
        // quiet for longer than half of p_timeout: the send opens the port anew
        Thread.sleep(1500);
        client.sendMsg(READ_BYTES, READ);
        awaitValue("P-T12", 23.6);
    }

    @Test
    void aProtocolClientNamedByTheRuntypeIsLoadedAndGetsEachDatagram() throws Exception {
        // The task's p_runtype is the recording client's class name, so the scheduled polls go to
        // that client.
        putTaskAndPoint("T8", RecordingProtocolClient.class.getName(), "ext", "T8");
        long deadline = System.currentTimeMillis() + 10000;
        while (protocolClientCalls.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        // The first send is T8's only datagram, normalised to READ.
        assertEquals("T8:" + READ, protocolClientCalls.get(0));
    }

    @Test
    void badCrcHeartbeatAndAllZeroOrFFramesChangeNoValue() {
        // T9 checks the CRC, expects header 01030a and treats a5a5 as a heartbeat.
        putTaskAndPoint("T9", "TCPClient", "127.0.0.1:1", "T9", "CRC", "01030a", 30, "a5a5");
        TFinalInquiryTaskModel crcTask = InquiryTasksCfg.GetInquiryTask("T9");
        crcTask.setP_sendflag(0);
        StringBuffer buffer = new StringBuffer();
        // Changing 00eb to 00ec without a new CRC makes the check fail, so the frame is dropped.
        DataCommMsgHandle.DataCollectAnalysis(reply -> { }, buffer, REPLY.replace("00eb", "00ec"), crcTask, "test", LogHelper.logger(), false);
        assertNull(value("P-T9"), "a reply with a wrong CRC is dropped");

        DataCommMsgHandle.DataCollectAnalysis(reply -> { }, buffer, "a5a5", crcTask, "test", LogHelper.logger(), false);
        // The buffer is shared across these calls and is empty now, holding neither the dropped
        // frame nor the heartbeat.
        assertEquals(0, buffer.length(), "the heartbeat is not buffered");
        DataCommMsgHandle.DataCollectAnalysis(reply -> { }, buffer, REPLY, crcTask, "test", LogHelper.logger(), false);
        // The valid REPLY still parses through the same buffer, giving 23.5.
        assertEquals(23.5, value("P-T9"));

        // without a CRC check, only the 0/f rule keeps these frames out
        putTaskAndPoint("T10", "TCPClient", "127.0.0.1:1", "T10", "NO", "ffff", 10, "");
        TFinalInquiryTaskModel plainTask = InquiryTasksCfg.GetInquiryTask("T10");
        plainTask.setP_sendflag(0);
        // T10 expects header ffff and frames of 10 hex characters. A frame of all f is dropped, so
        // P-T10 stays null.
        DataCommMsgHandle.DataCollectAnalysis(reply -> { }, new StringBuffer(), "ffffffffff", plainTask, "test", LogHelper.logger(), false);
        assertNull(value("P-T10"));
        // This frame holds ab besides f and 0, so it is kept: 00ab = 171, and 171 x 0.1 = 17.1.
        DataCommMsgHandle.DataCollectAnalysis(reply -> { }, new StringBuffer(), "ffff0000ab", plainTask, "test", LogHelper.logger(), false);
        assertEquals(17.1, value("P-T10"), 1e-9);

        // a ModbusTCP frame no longer than its header leaves nothing to cut
        plainTask.setP_protocoltype("ModbusTCP");
        // The frame is 10 characters, no longer than a ModbusTCP header, and the value stays 17.1.
        assertDoesNotThrow(() -> DataCollectHandle.getInstance("R01").convertPointData(plainTask, plainTask.getP_dataGramModels().get(0), "ffff0000ab"));
        assertEquals(17.1, value("P-T10"), 1e-9);
    }

    @Test
    void twoRepliesInOneChunkAreBothAppliedAndASplitReplyOnceWhole() {
        putTaskAndPoint("T11", "TCPClient", "127.0.0.1:1", "T11");
        TFinalInquiryTaskModel task = InquiryTasksCfg.GetInquiryTask("T11");
        task.setP_sendflag(0);
        StringBuffer buffer = new StringBuffer();
        // Two 30-character replies back to back, 236 then 235, are applied in turn.
        DataCommMsgHandle.DataCollectAnalysis(reply -> { }, buffer, REPLY_236 + REPLY, task, "test", LogHelper.logger(), false);
        assertEquals(23.5, value("P-T11"), "the second reply is applied last");
        // Both frames were consumed, and nothing is left buffered.
        assertEquals(0, buffer.length());

        // The first 12 characters wait in the buffer until the remaining 18 complete the 30.
        DataCommMsgHandle.DataCollectAnalysis(reply -> { }, buffer, REPLY_236.substring(0, 12), task, "test", LogHelper.logger(), false);
        assertEquals(23.5, value("P-T11"), "a partial reply waits");
        DataCommMsgHandle.DataCollectAnalysis(reply -> { }, buffer, REPLY_236.substring(12), task, "test", LogHelper.logger(), false);
        assertEquals(23.6, value("P-T11"), 1e-9);

        // a frame of only f is skipped, and the reply after it in the chunk is still applied
        putTaskAndPoint("T13", "TCPClient", "127.0.0.1:1", "T13", "NO", "ffff", 10, "");
        TFinalInquiryTaskModel plainTask = InquiryTasksCfg.GetInquiryTask("T13");
        plainTask.setP_sendflag(0);
        // Two 10-character frames: all f, then ffff0000ab.
        DataCommMsgHandle.DataCollectAnalysis(reply -> { }, new StringBuffer(), "ffffffffff" + "ffff0000ab", plainTask, "test", LogHelper.logger(), false);
        assertEquals(17.1, value("P-T13"), 1e-9);
    }
}
