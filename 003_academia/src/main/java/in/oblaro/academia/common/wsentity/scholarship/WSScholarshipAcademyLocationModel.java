/*
 * Links one scholarship id to one academy location id as a JAXB root element; both Long values are
 * stored and returned as given, with null meaning not set.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSScholarshipAcademyLocationModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long scholarshipId;

	private Long academyLocationId;

	public Long getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
}
