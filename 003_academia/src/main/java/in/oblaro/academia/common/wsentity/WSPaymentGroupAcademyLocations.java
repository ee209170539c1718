/*
 * Ties one academy location to a payment group and to program, batch, seat type and period
 * references, plus two configuration references, each held as a WSNameValue. It is a plain JAXB
 * root-element bean: every field has a getter and setter that only store or return the value, so
 * any field may be null. The accessors never check that the references agree with each other, for
 * example that a batch belongs to the chosen program, so callers must keep them consistent.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPaymentGroupAcademyLocations extends WSBaseEntity {

	private WSNameValue progBatchSeatConfig;
	private WSNameValue programBatchPeriodConfiguration;
	private WSNameValue academyLocation;
	private WSNameValue paymentGroup;
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue seatType;
	private WSNameValue period;

	/**
	 * @return the progBatchSeatConfig
	 */
	public WSNameValue getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}

	/**
	 * @param progBatchSeatConfig
	 *            the progBatchSeatConfig to set
	 */
	public void setProgBatchSeatConfig(WSNameValue progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}

	/**
	 * @return the academyLocation
	 */
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	/**
	 * @param academyLocation
	 *            the academyLocation to set
	 */
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * The getters return the stored WSNameValue reference itself, so a caller that mutates a
	 * returned object changes this bean's state as well.
	 */
	public WSNameValue getPaymentGroup() {
		return paymentGroup;
	}

	public void setPaymentGroup(WSNameValue paymentGroup) {
		this.paymentGroup = paymentGroup;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}

	public WSNameValue getPeriod() {
		return period;
	}

	public void setPeriod(WSNameValue period) {
		this.period = period;
	}

	public WSNameValue getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(WSNameValue programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

}
