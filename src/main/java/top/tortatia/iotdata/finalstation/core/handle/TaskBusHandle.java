/*
 * Registers Quartz jobs through QuartzManager, using cron strings from the global configuration.
 * It adds a config-update job and a control-pull job when their cron strings are set, and one
 * data-calculation job per room known to GlobleCfg. Each job's builder callback applies Quartz's
 * do-nothing misfire instruction.
 */
package top.tortatia.iotdata.finalstation.core.handle;

import java.util.Collection;

import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.jobs.DataCalculationJob;
import top.tortatia.iotdata.finalstation.core.jobs.FinalStationConfigUpdateJob;
import top.tortatia.iotdata.finalstation.core.jobs.FinalStationControlPullJob;
import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;
import top.tortatia.iotdata.finalstation.core.utils.QuartzManager;
import top.mortise.utils.loghelper.LogHelper;
import top.mortise.utils.uniqueID.DBObjectID;

/**
 * 任务的实例化类
 *
 */
public class TaskBusHandle {
	static String finalstation_core_taskBus_jobGroupName = "finalstation_core_taskBus_jobGroupName";

	private static void initFinalControlPullJob() {
		// Scheduling is skipped when the cron string is null or empty.
		if (GlobleCfg.getFinalCfgModel().getControlPullJobCorn() != null
				&& !GlobleCfg.getFinalCfgModel().getControlPullJobCorn().equals("")) {
			// Job and trigger names each get their own new DBObjectID suffix, so repeated calls
			// register distinct names, while the group names stay the job name and that name plus
			// "Tigger".
			QuartzManager.addJob(FinalStationControlPullJob.getName() + new DBObjectID().toString(),
					FinalStationControlPullJob.getName() ,
					FinalStationControlPullJob.getName() + new DBObjectID().toString() + "Tigger",
					FinalStationControlPullJob.getName() + "Tigger", FinalStationControlPullJob.class,
					GlobleCfg.getFinalCfgModel().getControlPullJobCorn(),
					(builder) -> builder.withMisfireHandlingInstructionDoNothing());
		}
	}

	private static void initDataCalculationJob(String roomcd) {
		// Names come from the room code instead of a random ID, so room "A1" gives the job name
		// DataCalculationJob.getName() + "_roomcd:A1".
		QuartzManager.addJob(DataCalculationJob.getName() + "_roomcd:" + roomcd, DataCalculationJob.getName() ,
				DataCalculationJob.getName()  + roomcd + "Tigger",
				DataCalculationJob.getName() + "Tigger", DataCalculationJob.class,
				GlobleCfg.getFinalCfgModel().getDataCalculationJobCorn(),
				(builder) -> builder.withMisfireHandlingInstructionDoNothing());
	}

	private static void initConfigUpdateJob() {
		if (GlobleCfg.getFinalCfgModel().getConfigUpdateJobCorn() != null
				&& !GlobleCfg.getFinalCfgModel().getConfigUpdateJobCorn().equals("")) {
			QuartzManager.addJob(FinalStationConfigUpdateJob.getName() + new DBObjectID().toString(),
					FinalStationConfigUpdateJob.getName() ,
					FinalStationConfigUpdateJob.getName() + new DBObjectID().toString() + "Tigger",
					FinalStationConfigUpdateJob.getName() + "Tigger", FinalStationConfigUpdateJob.class,
					GlobleCfg.getFinalCfgModel().getConfigUpdateJobCorn(),
					(builder) -> builder.withMisfireHandlingInstructionDoNothing());
		}
	}

	/**
	 * Adds the config-update job before the control-pull job; either is skipped when its cron
	 * string is unset.
	 */
	public static void initConfigOrControlAsyncTask() {
		initConfigUpdateJob();
		initFinalControlPullJob();
	}

	public static void initAllDataCalculationTask() {
		Collection<FinalRoomKeyModel> finalRoomKeyModels = GlobleCfg.getAllRoomKeyModels();
		// A null room collection schedules nothing and logs an error, while an empty one schedules
		// nothing without logging.
		if (finalRoomKeyModels != null) {
			for (FinalRoomKeyModel finalRoomKeyModel : finalRoomKeyModels) {
				initDataCalculationJob(finalRoomKeyModel.getP_roomCD());
			}
		}else {
			LogHelper.logger().error("没有任何ROOM信息");
		}
	}

}
