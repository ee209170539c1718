/*
 * Pairs an id with its display name for each of location, program, batch, period, seat type and
 * section, and adds a MappingStatus, as the data for one gallery mapping row. It extends
 * BaseEntity. All properties are plain fields with getters and setters that do no validation.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.server.entity.BaseEntity;

public class GalleryMappingModel extends BaseEntity {
	private String academyLocationName;
	private String programName;
	private String batchName;
	private String periodName;
	private String seatName;
	/**
	 * The ids mirror the name fields above: academyLocationId goes with academyLocationName,
	 * programBatchPeriodId with periodName and programBatchSeatTypeId with seatName. Nothing here
	 * keeps a pair in step, so callers that set an id must also set its name.
	 */
	private Long academyLocationId;
	private Long programId;
	private Long batchId;
	private Long programBatchPeriodId;
	private Long programBatchSeatTypeId;
	/**
	 * This enum status stays null until it is set. Code that switches on it must handle null
	 * before the switch, which would otherwise throw a NullPointerException.
	 */
	private MappingStatus mappingStatus;
	/**
	 * Section name and id follow the same id-and-name pairing as the fields above, and their
	 * accessors come at the end of the class.
	 */
	private String sectionName;
	private Long sectionId;

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public String getProgramName() {
		return programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getSeatName() {
		return seatName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getProgramBatchSeatTypeId() {
		return programBatchSeatTypeId;
	}

	public MappingStatus getMappingStatus() {
		return mappingStatus;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setProgramBatchSeatTypeId(Long programBatchSeatTypeId) {
		this.programBatchSeatTypeId = programBatchSeatTypeId;
	}

	public void setMappingStatus(MappingStatus mappingStatus) {
		this.mappingStatus = mappingStatus;
	}

	public String getPeriodName() {
		return periodName;
	}

	public Long getProgramBatchPeriodId() {
		return programBatchPeriodId;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public void setProgramBatchPeriodId(Long programBatchPeriodId) {
		this.programBatchPeriodId = programBatchPeriodId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

}
