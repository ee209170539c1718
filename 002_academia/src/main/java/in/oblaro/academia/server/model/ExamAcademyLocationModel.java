package in.oblaro.academia.server.model;

import lombok.Data;

/**
 * Lombok keeps the hand-written accessors and adds equals, hashCode and toString over all three
 * fields, so changing a field changes the hash.
 */
@Data
public class ExamAcademyLocationModel {

	/**
	 * Defaults to false; a null given to the setter is kept.
	 */
	private Boolean activeAL = false;
	private Long academyLocationId;
	private String academyLocationName;

	/**
	 * @return the activeAL
	 */
	public Boolean getActiveAL() {
		return activeAL;
	}

	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	/**
	 * @return the academyLocationName
	 */
	public String getAcademyLocationName() {
		return academyLocationName;
	}

	/**
	 * @param activeAL the activeAL to set
	 */
	public void setActiveAL(Boolean activeAL) {
		this.activeAL = activeAL;
	}

	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * @param academyLocationName the academyLocationName to set
	 */
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

}
