/*
 * Groups the ids that pick out an admission-open program offering: program, category, seat
 * configuration, program group, batch, delivery mode, academy location and intake year, plus a
 * seat-type string. Unlike its neighbours it extends no base entity, and it has no logic beyond
 * storing and returning each value.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB can marshal this class as a root element. It relies on the implicit no-argument
 * constructor, so adding a constructor with parameters would also require declaring a no-argument
 * one.
 */
@XmlRootElement
public class WsAdmissionOpenProgramDetails {

	private Long programId;

	private Long programCategoryId;

	private Long progBatchSeatConfigId;

	private Long programGroupCesmId;

	private Long batchId;

	private Long modeOfDeliveryId;

	/**
	 * seatType is free text, while every other field is a Long id that stays null until set.
	 */
	private String seatType;

	private Long academyLocationId;

	private Long intakeYearId;

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}

	public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}

	public Long getProgramGroupCesmId() {
		return programGroupCesmId;
	}

	public void setProgramGroupCesmId(Long programGroupCesmId) {
		this.programGroupCesmId = programGroupCesmId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

}
