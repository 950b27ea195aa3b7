/*
 * Pins down the low-level rules that the station's collection and scheduling depend on: the Modbus
 * CRC-16 over hex-decoded frames, hex encoding with typed and per-bit decoding, the Quartz job
 * wrapper, receive-time keys per granularity, and the ordering of the per-channel query and output
 * locks. The scheduler test shares the static runs map and latch with its CountingJob. That test
 * leaves a live scheduler with a job firing every second, which the class-level teardown shuts
 * down.
 */
package top.tortatia.iotdata.finalstation.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;
import org.quartz.JobExecutionContext;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

import top.tortatia.iotdata.finalstation.core.jobs.baseJob.SingletonBaseJob;
import top.tortatia.iotdata.finalstation.core.models.TimeTypeEnum;
import top.tortatia.iotdata.finalstation.core.utils.CRC16Util;
import top.tortatia.iotdata.finalstation.core.utils.QuartzManager;
import top.tortatia.iotdata.finalstation.core.utils.ReceivedTimeUtil;
import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;
import top.tortatia.iotdata.finalstation.protocol.handle.DataComLockHandle;

/**
 * The rules the collection and the scheduling rest on: CRC, hex decoding, the job scheduler.
 */
class CoreRulesTest {

    @AfterAll
    static void stopScheduler() throws Exception {
        // Runs once after all tests, stopping the shared scheduler that the scheduling test
        // started.
        QuartzManager.shutdownJobs();
    }

    @Test
    void crcOfAFrameWithItsOwnCrcIsZeroAndAnyChangeBreaksIt() {
        // read 10 holding registers from address 0 of unit 1; its CRC is c5 cd (low byte first)
        assertEquals(0xCDC5, CRC16Util.calcCrc16(TypeConvert.toBytes("01030000000a")));
        // Appending the CRC low byte first makes the CRC of the whole frame 0, which is how a
        // received frame can be checked; 0xCDC5 goes on the wire as c5 then cd.
        assertEquals(0, CRC16Util.calcCrc16(TypeConvert.toBytes("01030000000ac5cd")));
        // A changed data byte (0a to 0b) keeps the old CRC and no longer checks out.
        assertNotEquals(0, CRC16Util.calcCrc16(TypeConvert.toBytes("01030000000bc5cd")));
        // The same two CRC bytes in high-first order also fail, so the byte order matters.
        assertNotEquals(0, CRC16Util.calcCrc16(TypeConvert.toBytes("01030000000acdc5")));
    }

    @Test
    void hexIsLowercaseWithoutSeparatorsAndDecodesByDataTypeAndBit() {
        // The byte -1 encodes as ff and -128 as 80: two lowercase digits per byte, with no
        // separators, and toBytes is the inverse.
        assertEquals("00ff7f80", TypeConvert.bytesToHexFun(new byte[]{0, -1, 127, -128}));
        assertArrayEquals(new byte[]{0, -1, 127, -128}, TypeConvert.toBytes("00ff7f80"));

        // ff38 as int16 is -200, and the third argument multiplies it: -200 x 0.1 = -20. Read as
        // uint16, the same bits are 65336.
        assertEquals(-20.0, TypeConvert.getHexValue("ff38", "int16", 0.1), 1e-9);
        assertEquals(65336.0, TypeConvert.getHexValue("ff38", "uint16", 1.0));
        // fffffffe is -2 signed and 2^32 - 2 = 4294967294 unsigned.
        assertEquals(-2.0, TypeConvert.getHexValue("fffffffe", "int32", 1.0));
        assertEquals(4294967294.0, TypeConvert.getHexValue("fffffffe", "uint32", 1.0));
        // The rate 2.5 scales the decoded float, giving 25.0.
        assertEquals(25.0, TypeConvert.getHexValue("41200000", "float32", 2.5));

        // 0005 has bits 0 and 2 set, so bit 2 yields the rate (1.0) and bit 1 yields 0. Bit 15 of
        // 8000 is set, so it yields the rate, 10.0.
        assertEquals(1.0, TypeConvert.getBitValue("0005", 2, 1.0));
        assertEquals(0.0, TypeConvert.getBitValue("0005", 1, 1.0));
        assertEquals(10.0, TypeConvert.getBitValue("8000", 15, 10.0));
    }

    /**
     * CountingJob writes these on a scheduler thread while the test reads them, hence concurrent
     * types. The latch opens after the second firing.
     */
    static final Map<String, Object> runs = new ConcurrentHashMap<>();
    static final CountDownLatch twoRuns = new CountDownLatch(2);

    public static class CountingJob extends SingletonBaseJob {
        /**
         * Counts firings of this one object. If each firing ran a new object, count would stay 1,
         * instance2 would never be written, and the identity check would compare against null and
         * fail.
         */
        int count;

        @Override
        public void doExecute(JobExecutionContext jobExecutionContext) {
            count++;
            runs.put("instance" + count, this);
            // Reads back the variables that putJobVarible stored under this job's own name before
            // scheduling.
            runs.put("varibles", QuartzManager.getJobVarible(jobExecutionContext.getJobDetail().getKey().getName()));
            twoRuns.countDown();
        }

        @Override
        public SingletonBaseJob creatObject() {
            // Returning this instead of a new object is what the identity assertion checks that
            // the base job honours.
            return this;
        }
    }

    @Test
    void oneJobObjectRunsEveryFiringAndTriggersCanBeRetimed() throws Exception {
        HashMap<String, String> varibles = new HashMap<>();
        varibles.put("inquiryTaskID", "T1");
        QuartzManager.putJobVarible("countingJob", varibles);
        QuartzManager.addJob("countingJob", "group", "countingTrigger", "triggerGroup", CountingJob.class,
                "* * * * * ?", b -> b.withMisfireHandlingInstructionDoNothing());
        QuartzManager.startJobs();

        // The cron "* * * * * ?" fires every second, so two firings fit well inside the 10 s wait.
        assertTrue(twoRuns.await(10, TimeUnit.SECONDS));
        assertTrue(runs.get("instance1") == runs.get("instance2"), "the same job object runs each time");
        assertEquals(varibles, runs.get("varibles"));

        // modifyJobTime answers -1 for an unknown trigger, 0 when the cron is unchanged, and 1
        // when it reschedules.
        assertEquals(-1, QuartzManager.modifyJobTime("noSuchTrigger", "triggerGroup", "0 0 * * * ?"));
        assertEquals(0, QuartzManager.modifyJobTime("countingTrigger", "triggerGroup", "* * * * * ?"));
        assertEquals(1, QuartzManager.modifyJobTime("countingTrigger", "triggerGroup", "0 0 * * * ?"));
        // Reads the trigger back from the default StdSchedulerFactory scheduler. The check
        // therefore holds only while QuartzManager schedules into that same scheduler.
        CronTrigger trigger = (CronTrigger) new StdSchedulerFactory().getScheduler()
                .getTrigger(TriggerKey.triggerKey("countingTrigger", "triggerGroup"));
        assertEquals("0 0 * * * ?", trigger.getCronExpression());
    }

    @Test
    void timeKeysPerGranularityIncludingQuarterHours() {
        // Calendar.set leaves the milliseconds as they were, which none of these minute-or-coarser
        // keys shows.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2019, Calendar.DECEMBER, 10, 12, 37, 45);
        Date time = calendar.getTime();
        assertEquals("2019", ReceivedTimeUtil.convertReceivedTimeStr(time, TimeTypeEnum.year));
        assertEquals("201912", ReceivedTimeUtil.convertReceivedTimeStr(time, TimeTypeEnum.month));
        assertEquals("20191210", ReceivedTimeUtil.convertReceivedTimeStr(time, TimeTypeEnum.day));
        assertEquals("2019121012", ReceivedTimeUtil.convertReceivedTimeStr(time, TimeTypeEnum.hour));
        assertEquals("201912101237", ReceivedTimeUtil.convertReceivedTimeStr(time, TimeTypeEnum.minute));
        // Quarter hours round down: minute 37 falls in the quarter that starts at 30.
        assertEquals("201912101230", ReceivedTimeUtil.convertReceivedTimeStr(time, TimeTypeEnum.quarter_hour));

        // From 12:00 to 12:45 is three quarter-hour steps. The next quarter after 12:45 rolls over
        // into 13:00.
        assertEquals(3, ReceivedTimeUtil.getLastTimeDistanceRecevieTime("201912101200", "201912101245", TimeTypeEnum.quarter_hour));
        assertEquals("201912101300", ReceivedTimeUtil.getLastTimeNextTime("201912101245", TimeTypeEnum.quarter_hour));
        assertEquals("2020", ReceivedTimeUtil.getLastTimeNextTime("2019", TimeTypeEnum.year));
    }

    @Test
    void anOutputWriteGoesAheadOfThePollsThatComeAfterIt() throws Exception {
        List<String> order = new CopyOnWriteArrayList<>();
        // The main thread holds channel R01/dtu as a poll, so both threads below must wait for it.
        DataComLockHandle.getDataComQueryLock("R01", "dtu");
        Thread output = new Thread(() -> {
            DataComLockHandle.getDataComOutputLock("R01", "dtu");
            order.add("output");
            DataComLockHandle.giveBackDataComOutputLock("R01", "dtu");
        });
        output.start();
        // The sleeps order the requests: the output asks first, the second poll asks 200 ms later,
        // and both are blocked before the release.
        Thread.sleep(200);
        Thread poll = new Thread(() -> {
            DataComLockHandle.getDataComQueryLock("R01", "dtu");
            order.add("poll");
            DataComLockHandle.giveBackDataComQueryLock("R01", "dtu");
        });
        poll.start();
        Thread.sleep(200);
        assertTrue(order.isEmpty(), "both wait while the first poll holds the channel");

        // Added before the release, so any entry from the waiting threads can only come after it.
        order.add("first poll done");
        DataComLockHandle.giveBackDataComQueryLock("R01", "dtu");
        // Joining with a timeout keeps a lost wake-up from hanging the run; the order assertion
        // then fails instead.
        output.join(5000);
        poll.join(5000);
        assertEquals(List.of("first poll done", "output", "poll"), order);
    }
}
