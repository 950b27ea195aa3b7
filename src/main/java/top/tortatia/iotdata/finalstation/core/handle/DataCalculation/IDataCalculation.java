/*
 * Contract that a scheduled Quartz job calls with the calculation time, the calculation
 * configuration and the job context.
 */
package top.tortatia.iotdata.finalstation.core.handle.DataCalculation;

import java.util.Date;

import org.quartz.JobExecutionContext;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigCalculationModel;

public interface IDataCalculation {
    public void culPointDataDuledData(Date culTime, TConfigCalculationModel tConfigCalculationModel, JobExecutionContext jobExecutionContext);
}
