/*
 * Exercises the station core against real files in one temporary folder that every test shares.
 * The config is loaded once before all tests and points the data folder and API address there, and
 * the platform object records the uploads. Each test uses its own room code because configs,
 * values and saved files persist across tests in static per-room instances. Helpers build models
 * from maps with convertValue, and reflection makes fresh instances that read saved files back.
 */
package top.tortatia.iotdata.finalstation.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.tortatia.iotdata.comm.alarm.model.roomdata.TManageAlarmModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalPointValueModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigCalculationModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigDeviceRunExceptionModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigEquipmentLevelModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;
import top.tortatia.iotdata.finalstation.core.configuration.CalculationCfg;
import top.tortatia.iotdata.finalstation.core.configuration.DeviceCfg;
import top.tortatia.iotdata.finalstation.core.configuration.DeviceRunLimitValueCfg;
import top.tortatia.iotdata.finalstation.core.configuration.EquipmentLevelCfg;
import top.tortatia.iotdata.finalstation.core.configuration.EquipmentRunLimitValueCfg;
import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.configuration.PointsCfg;
import top.tortatia.iotdata.finalstation.core.handle.DataCalculationHandle;
import top.tortatia.iotdata.finalstation.core.handle.FinalCfgHandle;
import top.tortatia.iotdata.finalstation.core.models.EquipmentDeviceValueModel;
import top.tortatia.iotdata.finalstation.core.models.FinalConfigDeviceModel;
import top.tortatia.iotdata.finalstation.core.models.TimeTypeEnum;
import top.tortatia.iotdata.finalstation.stubs.PlatformStandIn;

/**
 * The plain JSON station config, the calculations and the alarm counter.
 */
class CalculationTest {
    @TempDir
    static Path dir;
    static final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Joined with a short handler name to form the fully qualified class name stored in each
     * calculation config.
     */
    static final String handlers = "top.tortatia.iotdata.finalstation.core.handle.DataCalculation.";
    static PlatformStandIn platform;

    /**
     * Starts with a whole-line comment and has one indented comment line, both of which the loader
     * must skip; apiPort sends uploads to the local platform object.
     */
    static String plainConfig(String dataDir, int apiPort) {
        return "// station config, plain JSON\n{\n  // the data folder\n  \"dataDir\": \"" + dataDir + "\",\n"
                + "  \"apiUrl\": \"http://127.0.0.1:" + apiPort + "/\",\n  \"uploadDeviceAndEquipmentRealTimeValue\": true,\n"
                + "  \"roomKeyModelList\": [{\"p_companyCD\": \"C01\", \"p_projectCD\": \"P01\", \"p_roomCD\": \"R09\", \"p_key\": \"K9\"},\n"
                + "    {\"p_companyCD\": \"C01\", \"p_projectCD\": \"P01\", \"p_roomCD\": \"R10\", \"p_key\": \"K10\"}]\n}\n";
    }

    @BeforeAll
    static void loadPlainJsonConfig() throws Exception {
        // Port 0 leaves the choice to the platform object, and getPort reports the chosen port for
        // apiUrl.
        platform = new PlatformStandIn(0, dir.toFile());
        Path cfg = dir.resolve("station.json");
        Files.writeString(cfg, plainConfig(dir.resolve("data").toString(), platform.getPort()));
        assertTrue(FinalCfgHandle.initFinalCfg(cfg.toString()));
    }

    @AfterAll
    static void stop() {
        platform.stop();
    }

    @Test
    void plainJsonConfigSkipsCommentLinesAndAFileThatDoesNotParseIsRefused() throws Exception {
        assertEquals(dir.resolve("data").toString(), GlobleCfg.getFinalCfgModel().getDataDir());
        assertTrue(GlobleCfg.getFinalCfgModel().isUploadDeviceAndEquipmentRealTimeValue());
        assertEquals("K10", GlobleCfg.getFinalRoomKey("R10").getP_key());

        Path broken = dir.resolve("broken.json");
        // Comments are accepted only on their own line; the one after a value leaves the file
        // unparsable, so initFinalCfg returns false.
        Files.writeString(broken, "{\n  \"dataDir\": \"/elsewhere\", // a comment after a value\n  \"tcpPort\": 1\n}\n");
        assertFalse(FinalCfgHandle.initFinalCfg(broken.toString()));
        assertFalse(FinalCfgHandle.initFinalCfg(dir.resolve("missing.json").toString()));
        assertEquals(dir.resolve("data").toString(), GlobleCfg.getFinalCfgModel().getDataDir(), "the loaded config stays");
    }

    static void point(String roomcd, long id, String pointcd, int evltype, String formula) {
        // A mutable copy, because Map.of rejects null values and the formula is added only when
        // one is given.
        Map<String, Object> point = new HashMap<>(Map.of("p_recordid", id, "p_pointcd", pointcd, "p_roomcd", roomcd,
                "p_interfacetype", "IF", "p_evltype", evltype, "p_varianceflag", 0));
        if (formula != null) {
            point.put("p_calculationFormula", formula);
        }
        PointsCfg.getInstance(roomcd).putPointConfig(objectMapper.convertValue(point, TConfigPointModel.class));
    }

    static void pointValue(String roomcd, String pointcd, double value, int alarmState) {
        // Changes the value model that PointsCfg holds, in place and without saving; the next
        // culPointDataDuledData run reads it.
        FinalPointValueModel model = PointsCfg.getInstance(roomcd).getPointValueModel(pointcd);
        model.setP_value(value);
        model.setP_valueAlarmState(alarmState);
    }

    static void calculation(String roomcd, int id, String handler, String pointproterty) {
        // The id doubles as p_order, and pointproterty carries the handler's input: either a JSON
        // binding line followed by a script, or a property name.
        CalculationCfg.getInstance(roomcd).putTConfigCalculationModel(objectMapper.convertValue(Map.of("p_id", id, "p_order", id,
                "p_disabled", 0, "p_roomcd", roomcd, "p_calculationhandelname", handlers + handler, "p_pointproterty", pointproterty),
                TConfigCalculationModel.class));
    }

    @Test
    void virtualPointsFollowTheirFormulasAndTheNodeScript() throws Exception {
        point("R09", 1, "P-A", 1, null);
        // Worked: with P-A at 3.5 and alarm state 1, 3.5 * 2 + 1 = 8.0, so ##P-A## reads the value
        // and @@P-A@@ the alarm state.
        point("R09", 2, "P-V", 2, "##P-A## * 2 + @@P-A@@");
        // Virtual point without a formula, whose value only the script sets.
        point("R09", 3, "P-N", 2, null);
        pointValue("R09", "P-A", 3.5, 1);
        // The first line binds script variable a to P-A's value; the script returns an object from
        // point codes to values, here P-N = 3.5 * 10 = 35.
        calculation("R09", 1, "PointVirtualNodeCalculation", "{\"a\":\"P-A\"}\nJSON.stringify({\"P-N\": String(a * 10)})");

        // One run at the given time computes both points, then saves the room's values and uploads
        // them.
        DataCalculationHandle.getInstance("R09").culPointDataDuledData(new Date(), null);

        assertEquals(8.0, PointsCfg.getInstance("R09").getPointValueModel("P-V").getP_value());
        assertEquals(35.0, PointsCfg.getInstance("R09").getPointValueModel("P-N").getP_value());
        // Saved under dataDir/PointValue/<room>.cfg, with p_pointcd written just before p_value,
        // which this contains check relies on.
        String saved = Files.readString(dir.resolve("data").resolve("PointValue").resolve("R09.cfg"));
        assertTrue(saved.contains("\"p_pointcd\":\"P-N\",\"p_value\":35.0"), saved);
        assertTrue(platform.getReceived().stream().anyMatch(line -> line.startsWith("FinalUploadDataApi/updatePointValue R09 ")
                && line.contains("\"p_pointcd\":\"P-V\",\"p_value\":8.0")), platform.getReceived().toString());

        // a script that fails to compile is not replaced by the one before it
        pointValue("R09", "P-A", 4.5, 1);
        // Same id 1 but with a missing closing parenthesis; had the earlier script still run, P-N
        // would be 4.5 * 10 = 45.0.
        calculation("R09", 1, "PointVirtualNodeCalculation", "{\"a\":\"P-A\"}\nJSON.stringify({\"P-N\": String(a * 10)");
        DataCalculationHandle.getInstance("R09").culPointDataDuledData(new Date(), null);
        assertEquals(35.0, PointsCfg.getInstance("R09").getPointValueModel("P-N").getP_value());
        // a mapping to a point with no value skips the script, not the saving of the formula points
        pointValue("R09", "P-A", 5.5, 1);
        // Worked: P-V then becomes 5.5 * 2 + 1 = 12.0, which the saved file must show.
        calculation("R09", 1, "PointVirtualNodeCalculation", "{\"a\":\"P-NONE\"}\nJSON.stringify({})");
        DataCalculationHandle.getInstance("R09").culPointDataDuledData(new Date(), null);
        assertTrue(Files.readString(dir.resolve("data").resolve("PointValue").resolve("R09.cfg")).contains("\"p_pointcd\":\"P-V\",\"p_value\":12.0"));
    }

    static TConfigDeviceRunExceptionModel runLimit(int sourceID, int type, int stateexc1, int stateexc2, int statetime, double limit1, double limit2) {
        // Map.of holds at most ten entries, so pValuelimit2 is put after copying into a HashMap;
        // statetime fills both pStatetime fields.
        Map<String, Object> limit = new HashMap<>(Map.of("pSourceid", sourceID, "pType", 2, "pCheck", 1, "pCheckproperty", "power",
                "pPropertyValueType", type, "pStateexc1", stateexc1, "pStateexc2", stateexc2, "pStatetime1", statetime,
                "pStatetime2", statetime, "pValuelimit1", limit1));
        limit.put("pValuelimit2", limit2);
        return objectMapper.convertValue(limit, TConfigDeviceRunExceptionModel.class);
    }

    static void device(int id, int type, String propertys, String reference) {
        // p_propertys and p_reference are put separately because either may be null, which Map.of
        // refuses.
        Map<String, Object> device = new HashMap<>(Map.of("p_recordid", id, "p_devicetype", type, "p_roomcd", "R10"));
        device.put("p_propertys", propertys);
        device.put("p_reference", reference);
        DeviceCfg.getInstance("R10").putDeviceConfig(objectMapper.convertValue(device, FinalConfigDeviceModel.class));
    }

    @Test
    void deviceAndEquipmentStatesFollowTheirRunLimits() throws Exception {
        point("R10", 1, "P-POWER", 1, null);
        pointValue("R10", "P-POWER", 3.5, 0);
        device(1, 1, "{\"power\":\"P-POWER\"}", null);
        // Device 2 takes its power from device 1 by reference, so both read 3.5.
        device(2, 2, null, "1");
        // Device 3 references devices 1 and 2, giving 3.5 + 3.5 = 7.0.
        device(3, 3, null, "{\"refrenceIDs\":[1,2],\"refrenceType\":3,\"refrenceCounter\":1}");
        // device 1 warns at 3 and above, device 2 is abnormal at 3 and above
        DeviceRunLimitValueCfg.getInstance("R10").putDeviceRunLimitValueConfig(runLimit(1, 2, 1, 0, 0, 3.0, 100.0));
        DeviceRunLimitValueCfg.getInstance("R10").putDeviceRunLimitValueConfig(runLimit(2, 2, 0, 1, 0, 100.0, 3.0));
        // Equipment 1 groups devices 1 and 2, so its power is 3.5 + 3.5 = 7.0.
        EquipmentLevelCfg.getInstance("R10").putEquipmentLevelConfig(objectMapper.convertValue(
                Map.of("p_recordid", 1, "p_roomcd", "R10", "p_deviceCDs", "1,2"), TConfigEquipmentLevelModel.class));
        // the equipment's increment over one minute: 5 warns, 10 is abnormal
        EquipmentRunLimitValueCfg.getInstance("R10").putEquipmentRunLimitValueCfgConfig(runLimit(1, 3, 1, 0, 1, 5.0, 10.0));
        calculation("R10", 2, "EquipmentAndDeviceRunStateValueCalculation", "power");

        // Runs get explicit times a minute apart, so the history windows follow these offsets
        // rather than real elapsed time.
        long start = System.currentTimeMillis();
        DataCalculationHandle.getInstance("R10").culPointDataDuledData(new Date(start), null);
        DeviceCfg devices = DeviceCfg.getInstance("R10");
        assertEquals(1, devices.getDeviceValueModel(1).getP_runState());
        assertEquals(2, devices.getDeviceValueModel(2).getP_runState());
        assertEquals(3.5, devices.getDeviceValueModel(2).getPropertyValueMap().get("power"));
        assertEquals(7.0, devices.getDeviceValueModel(3).getPropertyValueMap().get("power"), "referenced devices are summed");
        EquipmentDeviceValueModel equipment = EquipmentLevelCfg.getInstance("R10").getEquipmentValueModel(1);
        assertEquals(7.0, equipment.getPropertyValueMap().get("power"));
        // At the first sample there is no earlier value to take an increment from, so the state
        // stays 0 even though 7.0 is above 5.
        assertEquals(0, equipment.getP_runState());

        pointValue("R10", "P-POWER", 13.5, 0);
        // Worked: P-POWER is now 13.5, so the equipment has 27.0, an increment of 27.0 - 7.0 =
        // 20.0, which reaches the abnormal limit of 10 and gives state 2.
        DataCalculationHandle.getInstance("R10").culPointDataDuledData(new Date(start + 60000), null);
        assertEquals(27.0, equipment.getPropertyValueMap().get("power"));
        assertEquals(20.0, equipment.getP_runValue());
        assertEquals(2, equipment.getP_runState());

        EquipmentDeviceValueModel[] saved = objectMapper.readValue(dir.resolve("data").resolve("DeviceValue").resolve("R10.cfg").toFile(),
                EquipmentDeviceValueModel[].class);
        // Devices 1 to 3; device 4 is added only later.
        assertEquals(3, saved.length);
        assertTrue(Files.readString(dir.resolve("data").resolve("EquipmentValue").resolve("R10.cfg")).contains("\"p_runState\":2"));
        assertTrue(platform.getReceived().stream().anyMatch(line -> line.startsWith("FinalUploadDataApi/updateDeviceOrEquipmentState R10 ")
                && line.contains("\"p_runValue\":20.0")), platform.getReceived().toString());

        // a restarted station reads the values back, run history included
        assertEquals(2, restarted(DeviceCfg.class, "loadDeviceCfg").getDeviceValueModel(2).getP_runState());
        // Two samples, one from each run, are read back.
        assertEquals(2, restarted(EquipmentLevelCfg.class, "loadEquipmentLevelCfg").getEquipmentValueModel(1).getTimeValues().size());

        // over a one-minute window: a warning once history spans it, cleared by a recent sample under the limit
        device(4, 1, "{\"power\":\"P-POWER\"}", null);
        // Device 4 reads P-POWER too, with limit 3.0 and a pStatetime of 1.
        DeviceRunLimitValueCfg.getInstance("R10").putDeviceRunLimitValueConfig(runLimit(4, 2, 1, 0, 1, 3.0, 100.0));
        DataCalculationHandle.getInstance("R10").culPointDataDuledData(new Date(start + 120000), null);
        // At +120 s device 4 has one sample; at +180 s it has two samples 60 s apart, both 13.5
        // and above 3, so it warns.
        DataCalculationHandle.getInstance("R10").culPointDataDuledData(new Date(start + 180000), null);
        assertEquals(1, devices.getDeviceValueModel(4).getP_runState());
        pointValue("R10", "P-POWER", 2.0, 0);
        DataCalculationHandle.getInstance("R10").culPointDataDuledData(new Date(start + 240000), null);
        assertEquals(0, devices.getDeviceValueModel(4).getP_runState());
    }

    static Thread daemon(Runnable body) {
        // Daemon threads, so a deadlocked pair cannot keep the JVM alive after the test fails.
        Thread thread = new Thread(body);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Test
    void runLimitsSavedWhileAnotherThreadPutsDoNotDeadlock() throws Exception {
        DeviceRunLimitValueCfg deviceLimits = DeviceRunLimitValueCfg.getInstance("R14");
        EquipmentRunLimitValueCfg equipmentLimits = EquipmentRunLimitValueCfg.getInstance("R14");
        Thread saves = daemon(() -> {
            for (int i = 0; i < 500; i++) {
                deviceLimits.saveDeviceRunLimitValueConfigsCfg();
                equipmentLimits.saveEquipmentRunLimitValueCfgConfigsCfg();
            }
        });
        Thread puts = daemon(() -> {
            for (int i = 0; i < 500; i++) {
                // i % 5 cycles through source ids 0 to 4 while the other thread saves.
                deviceLimits.putDeviceRunLimitValueConfig(runLimit(i % 5, 2, 1, 0, 1, 3.0, 100.0));
                equipmentLimits.putEquipmentRunLimitValueCfgConfig(runLimit(i % 5, 2, 1, 0, 1, 3.0, 100.0));
            }
        });
        // Each join waits at most 30 s, so a deadlock fails the test within about a minute instead
        // of hanging it.
        saves.join(30000);
        puts.join(30000);
        assertFalse(saves.isAlive() || puts.isAlive(), "a save and a put wait on each other");
    }

    static <T> T restarted(Class<T> type, String loader) throws Exception {
        // The String constructor and the loader are private, so reflection opens them; the room is
        // fixed to R10.
        Constructor<T> constructor = type.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        T instance = constructor.newInstance("R10");
        Method load = type.getDeclaredMethod(loader);
        load.setAccessible(true);
        load.invoke(instance);
        return instance;
    }

    static TManageAlarmModel alarm(String recordID, int uploadflag) {
        TManageAlarmModel alarm = new TManageAlarmModel();
        alarm.setP_recordid(recordID);
        alarm.setP_uploadflag(uploadflag);
        return alarm;
    }

    @Test
    void alarmCountSkipsRepeatsCountsAClearedAlarmAgainAndSurvivesARestart() throws Exception {
        DataCalculationHandle handle = DataCalculationHandle.getInstance("R11");
        // A1 reported twice with flag -1 counts once, and B1 adds one, giving 2.
        handle.updateAlarmCount(2, "P-A", alarm("A1", -1));
        handle.updateAlarmCount(2, "P-A", alarm("A1", -1));
        handle.updateAlarmCount(3, "P-B", alarm("B1", -1));
        assertEquals(2, handle.getAlarmCount(TimeTypeEnum.day));
        // A1 with flag 1 and then -1 again is counted anew, giving 3.
        handle.updateAlarmCount(2, "P-A", alarm("A1", 1));
        handle.updateAlarmCount(2, "P-A", alarm("A1", -1));
        assertEquals(3, handle.getAlarmCount(TimeTypeEnum.day));

        Constructor<DataCalculationHandle> restart = DataCalculationHandle.class.getDeclaredConstructor(String.class);
        restart.setAccessible(true);
        // A new handle for the same room reads back the saved count and the alarms it already
        // knows.
        DataCalculationHandle restarted = restart.newInstance("R11");
        assertEquals(3, restarted.getAlarmCount(TimeTypeEnum.day));
        restarted.updateAlarmCount(2, "P-A", alarm("A1", -1));
        assertEquals(3, restarted.getAlarmCount(TimeTypeEnum.day), "the repeat is known after the restart too");

        // the first run of a new day starts the day's count at 0
        Files.writeString(dir.resolve("data").resolve("DataCalculationHandle").resolve("AlarmCount-R12.json"),
                "{\"timeTypeAlarmCount\":{\"day\":5},\"lastTime\":" + (System.currentTimeMillis() - 86400000L) + "}");
        DataCalculationHandle.getInstance("R12").culPointDataDuledData(new Date(), null);
        assertEquals(0, DataCalculationHandle.getInstance("R12").getAlarmCount(TimeTypeEnum.day));
    }

    @Test
    void aRoomFileThatDoesNotParseIsNeitherUsedNorOverwritten() throws Exception {
        Path data = dir.resolve("data");
        for (String file : List.of("PointValue/R13.cfg", "DeviceConfig/R13.cfg", "DeviceRunLimitValueConfig/R13.cfg",
                "EquipmentLevelConfig/R13.cfg", "EquipmentRunLimitValueCfgConfig/R13.cfg", "R13_calculation.cfg")) {
            Files.createDirectories(data.resolve(file).getParent());
            Files.writeString(data.resolve(file), "[{\"broken\"");
        }
        Files.createDirectories(data.resolve("PointConfig"));
        // Only this file is valid, so PointsCfg can fail only on its broken value file.
        Files.writeString(data.resolve("PointConfig/R13.cfg"), "[{\"p_recordid\":1,\"p_pointcd\":\"P-A\",\"p_roomcd\":\"R13\"}]");

        // getInstance gives null, not an empty instance, for a room whose files do not parse.
        assertNull(PointsCfg.getInstance("R13"));
        assertEquals("[{\"broken\"", Files.readString(data.resolve("PointValue/R13.cfg")), "stored values are not replaced by defaults");
        assertNull(DeviceCfg.getInstance("R13"));
        assertNull(DeviceRunLimitValueCfg.getInstance("R13"));
        assertNull(EquipmentLevelCfg.getInstance("R13"));
        assertNull(EquipmentRunLimitValueCfg.getInstance("R13"));
        assertNull(CalculationCfg.getInstance("R13"));
    }
}
