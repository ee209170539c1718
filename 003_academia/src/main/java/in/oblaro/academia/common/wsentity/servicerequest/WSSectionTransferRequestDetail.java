/*
 * Describes moving a student between sections, as a plain bean extending WSServiceRequestDetail
 * and marked for JAXB root marshalling. It keeps the source and target section ids with their
 * display names, and the program, course variant and batch with their names. A separate group of
 * ids records where the request was raised. Ids and names are independent fields, so code that
 * sets an id must also set the matching name if it is to be shown; nothing here looks one up from
 * the other.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSectionTransferRequestDetail extends WSServiceRequestDetail {

	/**
	 * Source and target sections; nothing here requires them to differ or to belong to the same
	 * program.
	 */
	private Long fromSectionId;

	private Long toSectionId;

	private Long programId;

	private Long courseVariantId;

	private Long batchId;

	/**
	 * Wrapper Boolean: null stays distinct from false, and unboxing null throws
	 * NullPointerException.
	 */
	private Boolean isTransferRelatedProgram;

	private String fromSectionName;

	private String toSectionName;

	private String courseVariantName;

	private String programName;

	private String batchName;

	/**
	 * Where the request was raised (program, batch, section and admission), stored apart from
	 * programId and batchId above so the two groups can hold different values.
	 */
	private Long reqRaisedProgramId;

	private Long reqRaisedBatchId;

	private Long reqRaisedSectionId;

	private Long reqRaisedAdmissionId;

	public Long getFromSectionId() {
		return fromSectionId;
	}

	public void setFromSectionId(Long fromSectionId) {
		this.fromSectionId = fromSectionId;
	}

	public Long getToSectionId() {
		return toSectionId;
	}

	public void setToSectionId(Long toSectionId) {
		this.toSectionId = toSectionId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Boolean getIsTransferRelatedProgram() {
		return isTransferRelatedProgram;
	}

	public void setIsTransferRelatedProgram(Boolean isTransferRelatedProgram) {
		this.isTransferRelatedProgram = isTransferRelatedProgram;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getFromSectionName() {
		return fromSectionName;
	}

	public void setFromSectionName(String fromSectionName) {
		this.fromSectionName = fromSectionName;
	}

	public String getToSectionName() {
		return toSectionName;
	}

	public void setToSectionName(String toSectionName) {
		this.toSectionName = toSectionName;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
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
