/*
 * JAXB root bean describing one faculty slot within a topic assignment: primary faculty id and
 * name, an alternate faculty id and name, a course variant id and an assignment sequence. Ids and
 * names are kept as separate fields with no lookup or consistency check between them. It is the
 * element type of the faculty list in WSFacultyTopicAssignmentGrid.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFacultyTopicAssignmenFacultyDetails  extends WSBaseEntity{

	private Long facultyId;
	private String facultyName;
	/**
	 * Alternate faculty fields are independent of the primary ones; either pair may be set or left
	 * null on its own.
	 */
	private Long alternateFacultyId;
	private String alternateFacultyName;
	
	
	private Long courseVariantId; 
	/**
	 * Boxed sequence number, null when unset; no ordering or uniqueness is enforced within this
	 * bean.
	 */
	private Integer facultyAssignSequence;

	public Integer getFacultyAssignSequence() {
		return facultyAssignSequence;
	}
	public void setFacultyAssignSequence(Integer facultyAssignSequence) {
		this.facultyAssignSequence = facultyAssignSequence;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public Long getFacultyId() {
		return facultyId;
	}
	public String getFacultyName() {
		return facultyName;
	}
	public Long getAlternateFacultyId() {
		return alternateFacultyId;
	}
	public String getAlternateFacultyName() {
		return alternateFacultyName;
	}

	//Setters
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	public void setAlternateFacultyId(Long alternateFacultyId) {
		this.alternateFacultyId = alternateFacultyId;
	}
	public void setAlternateFacultyName(String alternateFacultyName) {
		this.alternateFacultyName = alternateFacultyName;
	}
}
