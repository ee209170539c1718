/*
 * Identifies a student for a room allocation by admission, student, program-batch-student and
 * person ids, admission and student codes and a print name, plus a bedTemp value; each accessor
 * reads or writes one field as given.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHostelRoomAllocation extends WSBaseEntity {
	private Long admissionId;
	private String admissionCode;
	private Long studentId;
	private String studentCode;
	private String studentPrintName;
	private Long programBatchStudentId;
	private Long personId;
	/**
	 * Every field here, bedTemp included, is boxed with no default, so an unset value reads null,
	 * and nothing here requires the admission and student fields to refer to the same person.
	 */
	private Long bedTemp;

	public Long getBedTemp() {
		return bedTemp;
	}

	public void setBedTemp(Long bedTemp) {
		this.bedTemp = bedTemp;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getStudentId() {
		return studentId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public String getStudentPrintName() {
		return studentPrintName;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public void setStudentPrintName(String studentPrintName) {
		this.studentPrintName = studentPrintName;
	}

	public Long getProgramBatchStudentId() {
		return programBatchStudentId;
	}

	public void setProgramBatchStudentId(Long programBatchStudentId) {
		this.programBatchStudentId = programBatchStudentId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	
	
	 
}
