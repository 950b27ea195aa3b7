/*
 * Keeps one process-wide Quartz scheduler behind static methods that add, retime, start and shut
 * down cron jobs. Its job factory hands Quartz a single cached SingletonBaseJob per job key. That
 * object is built by reflection and creatObject on the first firing and reused until shutdown
 * clears the cache. Jobs may be scheduled before the scheduler starts, and after a shutdown the
 * next call builds a new scheduler. A separate map holds string variables per job name.
 */
package top.tortatia.iotdata.finalstation.core.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

import top.tortatia.iotdata.finalstation.core.jobs.baseJob.SingletonBaseJob;
import top.mortise.utils.loghelper.LogHelper;

/**
 * 定时任务管理：程序唯一的调度器。每个任务只创建一个实例并重复使用。
 */
public class QuartzManager {
    private static final StdSchedulerFactory schedulerFactory = new StdSchedulerFactory();
    private static Scheduler scheduler;
    /**
     * Keyed by JobKey, so two jobs of one class under different names get separate objects; a
     * concurrent map because scheduler threads call the factory.
     */
    private static final Map<JobKey, SingletonBaseJob> jobInstances = new ConcurrentHashMap<>();
    private static final Map<String, HashMap<String, String>> jobVaribles = new ConcurrentHashMap<>();

    /**
     * A shut-down scheduler cannot start again, so a new one is made after a shutdown.
     */
    private static synchronized Scheduler getScheduler() throws SchedulerException {
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = schedulerFactory.getScheduler();
            // The reflectively made instance exists only to call creatObject; the job class needs
            // a public no-argument constructor and must be a SingletonBaseJob, otherwise
            // IllegalStateException or ClassCastException is thrown.
            scheduler.setJobFactory((bundle, sched) -> jobInstances.computeIfAbsent(bundle.getJobDetail().getKey(), key -> {
                try {
                    return ((SingletonBaseJob) bundle.getJobDetail().getJobClass().getConstructor().newInstance()).creatObject();
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            }));
        }
        return scheduler;
    }

    public static void addJob(String jobName, String jobGroupName, String triggerName, String triggerGroupName,
                              Class<? extends Job> jobClass, String cron, UnaryOperator<CronScheduleBuilder> scheduleBuilder) {
        try {
            CronTrigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName, triggerGroupName)
                    .withSchedule(scheduleBuilder.apply(CronScheduleBuilder.cronSchedule(cron))).build();
            getScheduler().scheduleJob(JobBuilder.newJob(jobClass).withIdentity(jobName, jobGroupName).build(), trigger);
        } catch (Exception ex) {
            // Failures such as a bad cron or an already used job name are only logged, so the
            // caller gets no signal.
            LogHelper.logger().error("添加定时任务失败:" + jobName + "," + ex.getMessage());
        }
    }

    /**
     * Returns -1 when no such trigger exists, 0 when its cron is already the one given, and 1
     * after moving it to the new cron.
     */
    public static int modifyJobTime(String triggerName, String triggerGroupName, String cron) throws SchedulerException {
        TriggerKey triggerKey = TriggerKey.triggerKey(triggerName, triggerGroupName);
        CronTrigger trigger = (CronTrigger) getScheduler().getTrigger(triggerKey);
        if (trigger == null) {
            return -1;
        }
        if (trigger.getCronExpression().equals(cron)) {
            return 0;
        }
        // The rebuilt trigger keeps its key and job; after a misfire it skips the missed firings
        // and waits for the next one.
        getScheduler().rescheduleJob(triggerKey, trigger.getTriggerBuilder()
                .withSchedule(CronScheduleBuilder.cronSchedule(cron).withMisfireHandlingInstructionDoNothing()).build());
        return 1;
    }

    public static void putJobVarible(String jobName, HashMap<String, String> varibles) {
        jobVaribles.put(jobName, varibles);
    }

    public static HashMap<String, String> getJobVarible(String jobName) {
        return jobVaribles.get(jobName);
    }

    public static void startJobs() throws SchedulerException {
        getScheduler().start();
    }

    /**
     * Waits for running jobs to finish.
     */
    public static synchronized void shutdownJobs() throws SchedulerException {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown(true);
        }
        // Cleared so that jobs on a later scheduler get fresh objects, not ones holding old field
        // state.
        jobInstances.clear();
    }
}
