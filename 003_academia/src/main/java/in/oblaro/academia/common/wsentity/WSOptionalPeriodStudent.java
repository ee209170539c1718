/*
 * Element type of WSOptionalPeriodEnrollment's student list. It identifies an entry by two boxed
 * Long ids, each null when not supplied, and JAXB can bind it as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSOptionalPeriodStudent extends WSBaseEntity {

	private Long admissionId;

	private Long programBatchStudentId;
	
	

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getProgramBatchStudentId() {
		return programBatchStudentId;
	}

	public void setProgramBatchStudentId(Long programBatchStudentId) {
		this.programBatchStudentId = programBatchStudentId;
	}

}
