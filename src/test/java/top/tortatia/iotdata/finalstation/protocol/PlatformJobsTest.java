package top.tortatia.iotdata.finalstation.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalPointValueModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigFinalconfiglogModel;
import top.tortatia.iotdata.finalstation.core.configuration.CalculationCfg;
import top.tortatia.iotdata.finalstation.core.configuration.DeviceCfg;
import top.tortatia.iotdata.finalstation.core.configuration.DeviceRunLimitValueCfg;
import top.tortatia.iotdata.finalstation.core.configuration.EquipmentLevelCfg;
import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.configuration.PointsCfg;
import top.tortatia.iotdata.finalstation.core.handle.DeviceReverseControls.IDeviceReverseControlHandle;
import top.tortatia.iotdata.finalstation.core.handle.FinalStationConfigUpdateHandle;
import top.tortatia.iotdata.finalstation.core.jobs.FinalStationConfigUpdateJob;
import top.tortatia.iotdata.finalstation.core.jobs.FinalStationControlPullJob;
import top.tortatia.iotdata.finalstation.core.model.FinalControlDataModel;
import top.tortatia.iotdata.finalstation.stubs.DeviceStandIn;
import top.tortatia.iotdata.finalstation.stubs.PlatformStandIn;

/**
 * The jobs that talk to the platform, against the platform stand-in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlatformJobsTest {
    @TempDir
    static Path dir;
    static final ObjectMapper objectMapper = new ObjectMapper();
    static PlatformStandIn platform;
    static DeviceStandIn device;
    static int devicePort;
    /**
     * These collect what the station hands to the extension and to the reverse-control handler, so
     * the tests can count and inspect them.
     */
    static final List<TConfigFinalconfiglogModel> extensionEntries = new ArrayList<>();
    static final List<FinalControlDataModel> reverseControls = new ArrayList<>();

    /**
     * Named by its class in control record 2. The station creates it for the room and hands it the
     * control model, which it records.
     */
    public static class RecordingReverseControl extends IDeviceReverseControlHandle {
        public RecordingReverseControl(String roomcd) {
            super(roomcd);
        }

        @Override
        public void reverseControl(FinalControlDataModel finalControlDataModel) {
            reverseControls.add(finalControlDataModel);
        }
    }

    /**
     * Builds one log record as the platform serves it. p_recordid orders the records, and the
     * highest one pulled is saved. p_datatype selects the kind, and p_objdata carries the model as
     * a map or as text.
     */
    static Map<String, Object> entry(long id, int datatype, Object objdata) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("p_recordid", id);
        entry.put("p_datatype", datatype);
        entry.put("p_roomcd", "R01");
        entry.put("p_updateflag", 1);
        entry.put("p_objdata", objdata);
        return entry;
    }

    @BeforeAll
    static void startStationAndStandIns() throws Exception {
        // Port 0 lets the OS choose a free port. The socket is bound first so that its port can go
        // into T1's p_remortendpoint.
        ServerSocket deviceSocket = new ServerSocket(0);
        devicePort = deviceSocket.getLocalPort();
        Map<Integer, Integer> registers = new HashMap<>();
        // Register 4 starts at 20, so reading 42 later can only come from the control write.
        registers.put(4, 20);
        device = new DeviceStandIn(registers);
        PollingTest.startDaemon(() -> {
            try {
                device.listen(deviceSocket);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });

        Path platformData = Files.createDirectories(dir.resolve("platform"));
        platform = new PlatformStandIn(0, platformData.toFile());
        // A read reply here is 3 header bytes, 10 data bytes and 2 CRC bytes, which makes 30 hex
        // characters. The datagram also gives T1 its interface type IT1.
        String datagrams = "[{\"p_interfacetype\":\"IT1\",\"p_datagram\":\"01030000000585c9\",\"p_response\":\"\",\"p_dataTotalLength\":30,"
                + "\"p_datagramRepon\":\"01030a\",\"p_datagramRepon2\":\"\",\"p_IOType\":1}]";
        // The cron 0 0 0 1 1 ? fires only at midnight on 1 January, so T1 does not poll during
        // these tests. It exists so that the write for IT1 has a task and an endpoint.
        Map<String, Object> task = Map.of("p_recordid", "T1", "p_companycd", "C01", "p_projectcd", "P01", "p_roomcd", "R01",
                "p_remortendpoint", "127.0.0.1:" + devicePort, "p_runtype", "TCPClient", "p_sendflag", 1,
                "p_samplingperiod", "0 0 0 1 1 ?", "p_dtuid", "T1", "p_datagramjson", datagrams);
        // Ids 1 to 8 cover kinds 1 to 6 and 9. Record 3 holds text that is not JSON, and record 4
        // names a calculation that does not exist. Test 1 checks that the rest still apply and
        // that the saved id still reaches 8.
        List<Object> configLog = List.of(
                entry(1, 1, task),
                entry(2, 2, Map.of("p_recordid", 1, "p_pointcd", "P-SET", "p_roomcd", "R01", "p_interfacetype", "IT1")),
                entry(3, 2, "{not json"),
                entry(4, 3, Map.of("p_id", 1, "p_roomcd", "R01", "p_calculationhandelname", "NoSuchCalculation")),
                entry(5, 4, Map.of("p_recordid", 1, "p_devicetype", 1, "p_roomcd", "R01", "p_propertys", "{\"power\":\"P-SET\"}")),
                entry(6, 5, Map.of("p_recordid", 1, "p_roomcd", "R01", "p_deviceCDs", "1")),
                entry(7, 6, Map.of("pSourceid", 1, "pType", 2, "pRoomcd", "R01", "pCheckproperty", "power")),
                entry(8, 9, Map.of("anything", "for an extension")));
        // Jackson writes the nested maps as JSON objects, while the String objdata of record 3
        // stays a JSON string.
        objectMapper.writeValue(platformData.resolve("configlog.json").toFile(), configLog);
        // write single register 4 of unit 1, with the Modbus CRC
        String writeFormula = "var v=##writeValue##; var b=[1,6,0,4,(v>>8)&255,v&255]; var c=65535;"
                + " for(var i=0;i<6;i++){c^=b[i];for(var j=0;j<8;j++){c=(c&1)?((c>>>1)^40961):(c>>>1);}} b.push(c&255,c>>8);"
                + " b.map(function(x){return (x<16?'0':'')+x.toString(16);}).join('');";
        // ##writeValue## in the formula stands for p_writeValue 42. The script's last expression,
        // the frame in lowercase hex, is what reaches the device. Record 3 names a class that
        // cannot be loaded, and test 3 checks that it is still flagged.
        objectMapper.writeValue(platformData.resolve("controllog.json").toFile(), List.of(
                entry(1, 1, Map.of("p_pointcd", "P-SET", "p_roomcd", "R01", "p_interfacetype", "IT1", "p_writeValue", 42,
                        "p_writeValueConvertType", 1, "p_calculationFormula", writeFormula)),
                entry(2, 2, Map.of("handleClass", RecordingReverseControl.class.getName())),
                entry(3, 2, Map.of("handleClass", "NoSuchHandleClass"))));

        Path cfg = dir.resolve("station.hjson");
        // The data directory, a free station port and the platform port go into a config built by
        // StationStartTest. The extra lines turn on real-time device and equipment upload and give
        // room R01 its key.
        Files.writeString(cfg, StationStartTest.stationConfig(dir.resolve("data"), StationStartTest.freePort(), platform.getPort(),
                " uploadDeviceAndEquipmentRealTimeValue: true\n"
                        + " roomKeyModelList: [ { \"p_companyCD\": \"C01\", \"p_projectCD\": \"P01\", \"p_roomCD\": \"R01\", \"p_key\": \"K1\" } ]\n"));
        assertTrue(FinalStationApplication.start(cfg.toString()));
        // Registered after start and before any pull. It receives record 8, the only one of kind
        // 9, and returns 1.
        FinalStationConfigUpdateHandle.addIFinalStationConfigExtrend(model -> {
            extensionEntries.add(model);
            return 1;
        });
    }

    @AfterAll
    static void stop() {
        FinalStationApplication.stop();
        platform.stop();
    }

    /**
     * Each pull job keeps its last applied record id in a JSON array file in the data directory;
     * this reads the first element.
     */
    static JsonNode savedLastIds(String fileName) throws Exception {
        return objectMapper.readTree(dir.resolve("data").resolve(fileName).toFile()).get(0);
    }

    @Test
    @Order(1)
    void configPullAppliesEachKindSavesItAndKeepsTheLastId() throws Exception {
        // doWork is called directly instead of waiting for the job's schedule.
        new FinalStationConfigUpdateJob().doWork();

        // Kind 1 produced inquiry task T1, which is now scheduled as job InquiryTaskJob_T1 in
        // group InquiryTaskJob.
        assertTrue(new StdSchedulerFactory().getScheduler().checkExists(JobKey.jobKey("InquiryTaskJob_T1", "InquiryTaskJob")));
        assertNotNull(PointsCfg.getInstance("R01").getPointConfigModel(1L));
        assertNotNull(CalculationCfg.getInstance("R01").getTConfigCalculationModel("NoSuchCalculation"));
        assertEquals("P-SET", DeviceCfg.getInstance("R01").getDeviceConfigModel(1).getFinal_propertyMap().get("power"));
        assertNotNull(EquipmentLevelCfg.getInstance("R01").getEquipmentLevelConfigModel(1));
        assertNotNull(DeviceRunLimitValueCfg.getInstance("R01").getDeviceRunLimitValueConfigModel(1));
        assertEquals(1, extensionEntries.size());
        assertEquals(9, extensionEntries.get(0).getP_datatype());

        // saved, so that a restart finds them and asks only for newer entries
        assertEquals(8, savedLastIds("finalconfiglog.txt").get("p_updatedLogID").asLong());
        // Each kind is also persisted under the data directory, as one file or one R01 file per
        // kind.
        String data = dir.resolve("data").toString();
        assertTrue(Files.readString(Path.of(data, "InqueryTasks.cfg")).contains("\"T1\""));
        assertTrue(Files.readString(Path.of(data, "PointConfig", "R01.cfg")).contains("P-SET"));
        assertTrue(Files.readString(Path.of(data, "R01_calculation.cfg")).contains("NoSuchCalculation"));
        assertTrue(Files.readString(Path.of(data, "DeviceConfig", "R01.cfg")).contains("P-SET"));
        assertTrue(Files.readString(Path.of(data, "EquipmentLevelConfig", "R01.cfg")).contains("\"p_deviceCDs\":\"1\""));
        assertTrue(Files.readString(Path.of(data, "DeviceRunLimitValueConfig", "R01.cfg")).contains("\"pCheckproperty\":\"power\""));

        // A second pull starts after the saved id 8, so no record reaches the extension twice.
        new FinalStationConfigUpdateJob().doWork();
        assertEquals(1, extensionEntries.size(), "entries already applied are not asked for again");
    }

    @Test
    @Order(2)
    void aServerAnswerThatIsNotOperateOkChangesNothing() throws Exception {
        // A local server answers every path with HTTP 200 but code NoRight. It carries record 99
        // of kind 9, which would reach the extension if the answer were applied.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = ("{\"code\":\"NoRight\",\"result\":[{\"p_recordid\":99,\"p_datatype\":9,\"p_roomcd\":\"R01\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        String apiUrl = GlobleCfg.getFinalCfgModel().getApiUrl();
        // Both jobs take the API URL from the global config when they run, so changing it
        // redirects them. The finally block restores it for the later tests.
        GlobleCfg.getFinalCfgModel().setApiUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        try {
            new FinalStationConfigUpdateJob().doWork();
            new FinalStationControlPullJob().doWork();
        } finally {
            GlobleCfg.getFinalCfgModel().setApiUrl(apiUrl);
            refusing.stop(0);
        }
        // Nothing changed: there is no new extension entry, the saved id is still 8, and no
        // reverse control ran.
        assertEquals(1, extensionEntries.size());
        assertEquals(8, savedLastIds("finalconfiglog.txt").get("p_updatedLogID").asLong());
        assertTrue(reverseControls.isEmpty());
    }

    @Test
    @Order(3)
    void controlPullWritesThePointRunsTheHandlerAndFlagsEveryRecord() throws Exception {
        // The write reaches the device asynchronously through T1's connection, so the loop waits
        // up to 10 s for register 4 to become 42.
        new FinalStationControlPullJob().doWork();

        long deadline = System.currentTimeMillis() + 10000;
        while (device.getRegisters().get(4) != 42 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // the frame reached the device through task T1, which owns interface type IT1
        assertEquals(42, device.getRegisters().get(4));
        assertEquals(1, reverseControls.size());
        assertEquals(RecordingReverseControl.class.getName(), reverseControls.get(0).getHandleClass());
        // Every record is flagged back to the platform, including record 3, whose handler class
        // cannot be loaded.
        for (String id : List.of("1", "2", "3")) {
            assertTrue(platform.getReceived().contains("updateFlagFinalControl R01 " + id), platform.getReceived().toString());
        }
        // The control pull keeps its own last id, 3, separate from the config pull's 8.
        assertEquals(3, savedLastIds("FinalStationControlPullJob.txt").get("p_updatedLogID").asLong());
    }

    @Test
    @Order(4)
    void compressedUploadsReachThePlatform() throws Exception {
        // Stays on after this test, which is last in the order.
        GlobleCfg.getFinalCfgModel().setCompressDataUpload(true);
        FinalPointValueModel value = new FinalPointValueModel();
        value.setP_pointcd("P-SET");
        value.setP_value(42.0);
        PointsCfg.postPointValueToServer("R01", List.of(value));
        // Posts R01's device and equipment states. None are computed in this class, so the upload
        // carries an empty list.
        DeviceCfg.getInstance("R01").postDeviceOrEquipmentStateToServer(DeviceCfg.getInstance("R01").getDeviceValueModels());

        // A recorded line is the path, the room and the JSON body, and the body starts at the
        // first '['.
        String pointUpload = platform.getReceived().stream().filter(line -> line.startsWith("FinalUploadByCompressDataApi/updatePointValue R01 "))
                .findFirst().orElse(null);
        assertNotNull(pointUpload, platform.getReceived().toString());
        assertEquals(42.0, objectMapper.readTree(pointUpload.substring(pointUpload.indexOf('['))).get(0).get("p_value").asDouble());
        assertTrue(platform.getReceived().contains("FinalUploadByCompressDataApi/updateDeviceOrEquipmentState R01 []"));
        // With compression on, nothing goes to the uncompressed FinalUploadDataApi paths.
        assertNull(platform.getReceived().stream().filter(line -> line.startsWith("FinalUploadDataApi/")).findFirst().orElse(null));
    }
}
