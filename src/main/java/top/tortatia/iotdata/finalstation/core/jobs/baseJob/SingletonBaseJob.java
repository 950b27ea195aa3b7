package top.tortatia.iotdata.finalstation.core.jobs.baseJob;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Base of every scheduled job. QuartzManager keeps the object that creatObject returns for each
 * job and runs that same object on every firing, so state kept in its fields survives between
 * runs. Firings of one job never overlap, since they share that object.
 */
@DisallowConcurrentExecution
public abstract class SingletonBaseJob implements Job {

    @Override
    public void execute(JobExecutionContext jobExecutionContext) {
        doExecute(jobExecutionContext);
    }

    public abstract void doExecute(JobExecutionContext jobExecutionContext);

    /**
     * 返回要执行的任务实例
     */
    public abstract SingletonBaseJob creatObject();
}
