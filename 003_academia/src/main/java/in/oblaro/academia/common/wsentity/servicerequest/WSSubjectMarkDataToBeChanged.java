package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the SubjectMarkDataToBeChanged entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSSubjectMarkDataToBeChanged extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long subjectMarkInfoId;

	private Long subjectId;

	private String marks;

	public Long getSubjectMarkInfoId() {
		return subjectMarkInfoId;
	}

	public void setSubjectMarkInfoId(Long subjectMarkInfoId) {
		this.subjectMarkInfoId = subjectMarkInfoId;
	}

	public Long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}
}
