/*
 * Runs FinalStationApplication end to end against files written to a JUnit temporary folder. The
 * first test starts it in this JVM, checks the Quartz jobs it scheduled, connects to its TCP port
 * and stops it. The second runs the main class in a child JVM with a config that has no
 * roomKeyModelList, and checks the exit code and the reasons it logged.
 */
package top.tortatia.iotdata.finalstation.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;

import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;

/**
 * The start class loads the station config, schedules every job, opens the TCP server and
 * stops cleanly; a config it cannot use ends the program with a reason and a non-zero code.
 */
class StationStartTest {
    @TempDir
    Path dir;

    /**
     * Port 0 makes the OS pick an unused port, and its number is returned after the socket closes.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Builds HJSON text with unquoted values. rooms is spliced in verbatim before the closing
     * brace, so an empty string leaves the room list out. The cron 0 0 0 1 1 ? fires only at
     * midnight on 1 January, so the jobs are scheduled but never run during a test.
     */
    static String stationConfig(Path dataDir, int tcpPort, int apiPort, String rooms) {
        return "{\n dataDir: " + dataDir + "\n tcpPort: " + tcpPort + "\n apiUrl: http://127.0.0.1:" + apiPort + "/\n"
                + " configUpdateJobCorn: 0 0 0 1 1 ?\n controlPullJobCorn: 0 0 0 1 1 ?\n dataCalculationJobCorn: 0 0 0 1 1 ?\n"
                + rooms + "}\n";
    }

    @Test
    void startSchedulesTheJobsOpensTheTcpServerAndStops() throws Exception {
        // One TCPClient inquiry task; start should turn its p_recordid T1 into the job key
        // InquiryTaskJob_T1.
        Files.writeString(dir.resolve("InqueryTasks.cfg"), "[{\"p_recordid\":\"T1\",\"p_companycd\":\"C01\",\"p_projectcd\":\"P01\","
                + "\"p_roomcd\":\"R01\",\"p_sendflag\":1,\"p_runtype\":\"TCPClient\",\"p_samplingperiod\":\"0 0 0 1 1 ?\"}]");
        int tcpPort = freePort();
        Path cfg = dir.resolve("station.hjson");
        Files.writeString(cfg, stationConfig(dir, tcpPort, freePort(),
                " roomKeyModelList: [ { \"p_companyCD\": \"C01\", \"p_projectCD\": \"P01\", \"p_roomCD\": \"R01\", \"p_key\": \"K1\" } ]\n"));

        assertTrue(FinalStationApplication.start(cfg.toString()));
        // With default settings the factory returns the scheduler already registered under the
        // default name, so this sees the jobs that start created.
        Scheduler scheduler = new StdSchedulerFactory().getScheduler();
        assertTrue(scheduler.isStarted());
        assertTrue(scheduler.checkExists(JobKey.jobKey("InquiryTaskJob_T1", "InquiryTaskJob")));
        assertTrue(scheduler.checkExists(JobKey.jobKey("DataCalculationJob_roomcd:R01", "DataCalculationJob")));
        assertEquals(1, scheduler.getJobKeys(GroupMatcher.jobGroupEquals("FinalStationConfigUpdateJob")).size());
        assertEquals(1, scheduler.getJobKeys(GroupMatcher.jobGroupEquals("FinalStationControlPullJob")).size());
        // The connection succeeds only if start left the TCP server listening on tcpPort.
        try (Socket socket = new Socket("127.0.0.1", tcpPort)) {
            assertTrue(socket.isConnected());
        }

        FinalStationApplication.stop();
        assertTrue(GlobleCfg.applicationStoping);
        assertTrue(scheduler.isShutdown());
    }

    @Test
    void aConfigWithoutRoomsEndsTheProgramWithItsReason() throws Exception {
        Path cfg = dir.resolve("broken.hjson");
        Files.writeString(cfg, stationConfig(dir, freePort(), freePort(), ""));
        // A separate JVM with the same java binary and classpath, because a failed load ends the
        // whole process. stderr is merged into stdout so both log lines arrive in one stream.
        Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), FinalStationApplication.class.getName(), cfg.toString())
                .redirectErrorStream(true).start();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        // The output is passed as the assertion message, so a failure shows what the program
        // logged.
        assertEquals(1, process.exitValue(), output);
        assertTrue(output.contains("反序列化终端配置文件时报错"), output);
        assertTrue(output.contains("终端配置加载失败"), output);
    }
}
