/*
 * Runs one room's data calculation each time the scheduler fires this job. It cuts the room code
 * from the Quartz job key name and passes it, with the current time and the job context, to that
 * room's DataCalculationHandle. When job timing is on in the global config, it also logs the
 * elapsed time in microseconds. An exception is caught and only its message is logged, so a failed
 * run does not reach the scheduler.
 */
package top.tortatia.iotdata.finalstation.core.jobs;

import java.util.Date;

import org.quartz.JobExecutionContext;

import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.handle.DataCalculationHandle;
import top.tortatia.iotdata.finalstation.core.jobs.baseJob.SingleChannelBaseJob;
import top.tortatia.iotdata.finalstation.core.jobs.baseJob.SingletonBaseJob;
import top.tortatia.iotdata.finalstation.core.utils.StringUtil;
import top.mortise.utils.loghelper.LogHelper;

public class DataCalculationJob extends SingleChannelBaseJob {

    private static String name="DataCalculationJob";

    public DataCalculationJob(){
        super(name);
    }

    public static String getName() {
        return name;
    }

    @Override
    public void closeJob() {

    }

    @Override
    public void doCollect(JobExecutionContext jobExecutionContext) {
        try
        {
            long beginTime=System.nanoTime();
            String jobName=jobExecutionContext.getJobDetail().getKey().getName();
            // The code after the last "_roomcd:" marker is the room code; for example,
            // "DataCalculationJob_roomcd:R01" gives "R01", because the +8 skips the eight
            // characters of the marker.
            String roomcd=jobName.substring(jobName.lastIndexOf("_roomcd:")+8);
            DataCalculationHandle.getInstance(roomcd).culPointDataDuledData(new Date(),jobExecutionContext);
            if(GlobleCfg.getFinalCfgModel().isJobTimeFeed()){
                // System.nanoTime differences are divided by 1000 to get microseconds, so
                // 2,500,000 ns is logged as 2500.
                long time=(System.nanoTime()-beginTime)/1000L;
                LogHelper.logger("TimeInterceptor").info("【"+roomcd+"】【耗时】："+"the method 【"+getName()+"】:"+ StringUtil.formatDecimalNumber(time) +"微秒");
            }
        }catch (Exception ex)
        {
            LogHelper.logger().error(ex.getMessage());
        }
    }

    @Override
    public SingletonBaseJob creatObject() {
        // Hands back this same instance rather than building a new job object.
        return this;
    }
}
