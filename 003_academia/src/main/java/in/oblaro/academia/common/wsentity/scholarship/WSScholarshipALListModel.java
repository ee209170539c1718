/*
 * Carries one row of a scholarship-to-academy-location listing: the id and name of a scholarship
 * and of a location, exposed through plain getters and setters and marked as a JAXB root element.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSScholarshipALListModel extends WSBaseEntity {
	/**
	 * Ids are boxed Longs, so an unset id stays null instead of 0.
	 */
	private Long scholarshipId;
	private Long academyLocationId;
	private String academyLocationName;
	private String scholarshipName;
	public Long getScholarshipId() {
		return scholarshipId;
	}
	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public String getScholarshipName() {
		return scholarshipName;
	}
	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	
}
