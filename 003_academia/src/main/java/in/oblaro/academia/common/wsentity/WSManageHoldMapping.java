/*
 * Carries one hold-mapping row for XML transfer through @XmlRootElement: a mapping id, a category
 * id, display names for academy, location, program, batch and seat type, two seat configuration
 * references and a period. It has no logic beyond getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSManageHoldMapping extends WSBaseEntity {

	private Long holdMappingId;
	private Long holdCategoryId;
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatTypeName;
	/**
	 * progBatchSeatConfigIds is a single String, while seatConfigId is a Long. Nothing here parses
	 * the String or relates the two fields, so their content and whether they agree are up to the
	 * callers.
	 */
	private String progBatchSeatConfigIds;
	private Long seatConfigId;
	/**
	 * period is plain text, not a date or an id, and nothing here checks its form.
	 */
	private String period;

	public Long getSeatConfigId() {
		return seatConfigId;
	}

	public void setSeatConfigId(Long seatConfigId) {
		this.seatConfigId = seatConfigId;
	}

	public Long getHoldCategoryId() {
		return holdCategoryId;
	}

	public void setHoldCategoryId(Long holdCategoryId) {
		this.holdCategoryId = holdCategoryId;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getSeatTypeName() {
		return seatTypeName;
	}

	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}

	public String getProgBatchSeatConfigIds() {
		return progBatchSeatConfigIds;
	}

	public void setProgBatchSeatConfigIds(String progBatchSeatConfigIds) {
		this.progBatchSeatConfigIds = progBatchSeatConfigIds;
	}

	public Long getHoldMappingId() {
		return holdMappingId;
	}

	public void setHoldMappingId(Long holdMappingId) {
		this.holdMappingId = holdMappingId;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}
}
