/*
 * Pairs one scholarship academy location id with a list of program ids as a JAXB root element,
 * through plain getters and setters that check nothing.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAcademyLocationPrograms extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long scholarshipAcademyLocationId;

	private List<Long> programIds;

	public Long getScholarshipAcademyLocationId() {
		return scholarshipAcademyLocationId;
	}

	public void setScholarshipAcademyLocationId(Long scholarshipAcademyLocationId) {
		this.scholarshipAcademyLocationId = scholarshipAcademyLocationId;
	}

	public List<Long> getProgramIds() {
		return programIds;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
	 * show through getProgramIds.
	 */
	public void setProgramIds(List<Long> programIds) {
		this.programIds = programIds;
	}
}
