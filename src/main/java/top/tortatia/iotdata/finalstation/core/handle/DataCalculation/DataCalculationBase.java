/*
 * Abstract base for per-room data calculations: it keeps the room code passed at construction and
 * leaves the calculation for a start time and calculation config to subclasses.
 */
package top.tortatia.iotdata.finalstation.core.handle.DataCalculation;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

import org.quartz.JobExecutionContext;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigCalculationModel;

public abstract class DataCalculationBase implements IDataCalculation {

	private String roomcd = "";

	public DataCalculationBase(String roomcd) {
		this.roomcd = roomcd;
	}

	public String getRoomcd() {
		return this.roomcd;
	}

	@Override
	public abstract void culPointDataDuledData(Date beginTime, TConfigCalculationModel calculationModel,
			JobExecutionContext jobExecutionContext);
	/**
	 * A single static mapper shared by every subclass and instance.
	 */
	public static ObjectMapper objectMapper = new ObjectMapper();
}
