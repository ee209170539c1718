/*
 * Carries one row pairing an academy location with an exam center, plus two usage counts. The
 * location is given both by id and by academy and location names, and the center by id and by
 * name. Nothing here keeps the names in step with the ids. Every member is a plain accessor, and
 * the class is a JAXB root element extending WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSUpcomingCenterUsage extends WSBaseEntity {
	
	private Long academyLocationId;

	private String academyName;
	
	private String locationName;
	
	private Long examCenterId;
	
	private String centerName;
	
	/**
	 * Both counts are boxed Longs, so an unset count reads as null rather than zero.
	 */
	private Long frequencyOfUsage;
	
	private Long noOfDaysUsed;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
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

	public Long getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	public String getCenterName() {
		return centerName;
	}

	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	public Long getFrequencyOfUsage() {
		return frequencyOfUsage;
	}

	public void setFrequencyOfUsage(Long frequencyOfUsage) {
		this.frequencyOfUsage = frequencyOfUsage;
	}

	public Long getNoOfDaysUsed() {
		return noOfDaysUsed;
	}

	public void setNoOfDaysUsed(Long noOfDaysUsed) {
		this.noOfDaysUsed = noOfDaysUsed;
	}

}
