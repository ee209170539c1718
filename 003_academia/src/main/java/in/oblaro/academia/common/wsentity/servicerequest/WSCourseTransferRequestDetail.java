/*
 * Holds the course names, program name and the ids of the program group, program, batch, section
 * and admission behind one course transfer request as plain bean properties, which JAXB (through
 * @XmlRootElement) and JSON binding read and write through the getter and setter pairs. Nothing is
 * computed or checked: each setter stores its argument as given and each getter returns it.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the CourseTransferRequestDetail entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSCourseTransferRequestDetail extends WSBaseEntity {

	/**
	 * Fixes the serialization version at 1, so if fields are added or removed while this value
	 * stays the same, old serialized forms still load: new fields take their defaults and removed
	 * ones are ignored.
	 */
	private static final long serialVersionUID = 1L;

	private String fromCourseName;

	private String programName;

	private String toCourseName;

	/**
	 * The five reqRaised ids are independent of each other, since setting one never fills or
	 * checks the others, and unboxing any of them while it is null throws NullPointerException.
	 */
	private Long reqRaisedProgramGroupId;

	private Long reqRaisedProgramId;

	private Long reqRaisedBatchId;

	private Long reqRaisedSectionId;

	private Long reqRaisedAdmissionId;

	public String getFromCourseName() {
		return fromCourseName;
	}

	public void setFromCourseName(String fromCourseName) {
		this.fromCourseName = fromCourseName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getToCourseName() {
		return toCourseName;
	}

	public void setToCourseName(String toCourseName) {
		this.toCourseName = toCourseName;
	}

	public Long getReqRaisedProgramGroupId() {
		return reqRaisedProgramGroupId;
	}

	public void setReqRaisedProgramGroupId(Long reqRaisedProgramGroupId) {
		this.reqRaisedProgramGroupId = reqRaisedProgramGroupId;
	}

	public Long getReqRaisedProgramId() {
		return reqRaisedProgramId;
	}

	public void setReqRaisedProgramId(Long reqRaisedProgramId) {
		this.reqRaisedProgramId = reqRaisedProgramId;
	}

	public Long getReqRaisedBatchId() {
		return reqRaisedBatchId;
	}

	public void setReqRaisedBatchId(Long reqRaisedBatchId) {
		this.reqRaisedBatchId = reqRaisedBatchId;
	}

	public Long getReqRaisedSectionId() {
		return reqRaisedSectionId;
	}

	public void setReqRaisedSectionId(Long reqRaisedSectionId) {
		this.reqRaisedSectionId = reqRaisedSectionId;
	}

	public Long getReqRaisedAdmissionId() {
		return reqRaisedAdmissionId;
	}

	public void setReqRaisedAdmissionId(Long reqRaisedAdmissionId) {
		this.reqRaisedAdmissionId = reqRaisedAdmissionId;
	}
}
