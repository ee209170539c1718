/*
 * Assigns one scholarship to several academy locations by id, marked for JAXB as a root element.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSScholarshipAcademyLocation extends WSBaseEntity {
	private Long scholarshipId;
	/**
	 * Holds location ids only, not names; duplicates and nulls are kept exactly as supplied.
	 */
	private List<Long> academyLocations;

	public Long getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	public List<Long> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(List<Long> academyLocations) {
		this.academyLocations = academyLocations;
	}

}
