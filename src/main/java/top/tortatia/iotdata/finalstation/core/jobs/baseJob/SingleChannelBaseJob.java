/*
 * Base for jobs that take no per-task settings. doExecute hands each firing to doCollect and logs
 * any exception, so the exception does not leave doExecute.
 */
package top.tortatia.iotdata.finalstation.core.jobs.baseJob;

import org.quartz.JobExecutionContext;

import top.mortise.utils.loghelper.LogHelper;

public abstract class SingleChannelBaseJob extends SingletonBaseJob {
    /**
     * Stores the name through setJobName, so getJobName returns it from construction onward.
     */
    public SingleChannelBaseJob(String name) {
        setJobName(name);
    }

    private String jobName;

    @Override
    public void doExecute(JobExecutionContext jobExecutionContext) {
        try {
            doCollect(jobExecutionContext);
        } catch (Exception ex) {
            LogHelper.logger().error(ex.getMessage());
        }
    }


    public abstract void closeJob();

    public abstract void doCollect(JobExecutionContext jobExecutionContext);


    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
