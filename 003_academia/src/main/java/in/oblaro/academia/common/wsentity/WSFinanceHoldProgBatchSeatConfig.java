/*
 * Links one finance hold to a program, batch, seat-type and period configuration at an academy
 * location, with every reference held as a WSNameValue rather than a full entity. The class has
 * only plain getters and setters with no validation, so all fields start null and accept any
 * value.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
public class WSFinanceHoldProgBatchSeatConfig extends WSBaseEntity {

	private WSNameValue financeHold;
	/**
	 * The seat configuration and the period configuration are separate references, and each is set
	 * independently.
	 */
	private WSNameValue progBatchSeatConfig;
	private WSNameValue progBatchPeriodConfig;
	private WSNameValue academyLocation;
	/**
	 * The creator is held as a WSNameValue, whereas WSFinanceHold holds it as a full WSUser.
	 */
	private WSNameValue createdBy;

	/**
	 * Program, batch, seat type and period are held as separate values next to the configuration
	 * references, and nothing here keeps them consistent with those references.
	 */
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue seatType;
	private WSNameValue period;

	public WSNameValue getFinanceHold() {
		return financeHold;
	}

	public WSNameValue getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}
	
	public WSNameValue getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public WSNameValue getCreatedBy() {
		return createdBy;
	}
	
	public WSNameValue getProgram() {
		return program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public WSNameValue getSeatType() {
		return seatType;
	}

	public WSNameValue getPeriod() {
		return period;
	}

	public void setFinanceHold(WSNameValue financeHold) {
		this.financeHold = financeHold;
	}

	public void setProgBatchSeatConfig(WSNameValue progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}
	
	public void setProgBatchPeriodConfig(WSNameValue progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}

	public void setCreatedBy(WSNameValue createdBy) {
		this.createdBy = createdBy;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}

	public void setPeriod(WSNameValue period) {
		this.period = period;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
}
