/*
 * Gathers the values for adding or updating a question paper: the structure it is built on, who it
 * is assigned to and who approves it, its status and code, a remark, an answer-key location, a
 * printed name, and model-paper and deleted flags. It is a plain bean with no checks, and every
 * field is a wrapper type or a String, so anything a caller leaves unset stays null.
 */
package in.oblaro.academia.common.wsentity;

public class WSQuestionPaperAddUpdate extends WSBaseEntity {
	
	private Long questionPaperStructureId;
	/**
	 * questionPaperAssignTo holds only a Long id, whereas WSQuestionPaperDetailList carries a
	 * matching name field beside the same id.
	 */
	private Long questionPaperAssignTo;
	private String remark;
	private Boolean isModelPaper;
	private String answerKeyLocation;
	private String questionPaperStatus;
	private String questionPaperCode;
	private Boolean whetherDeleted;
	private Long approverId;
	private String nameToBePrinted;
	
	public Long getQuestionPaperStructureId() {
		return questionPaperStructureId;
	}
	public void setQuestionPaperStructureId(Long questionPaperStructureId) {
		this.questionPaperStructureId = questionPaperStructureId;
	}
	public Long getApproverId() {
		return approverId;
	}
	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}
	public Long getQuestionPaperAssignTo() {
		return questionPaperAssignTo;
	}
	public void setQuestionPaperAssignTo(Long questionPaperAssignTo) {
		this.questionPaperAssignTo = questionPaperAssignTo;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Under JavaBeans naming this getter exposes a property called isModelPaper, not modelPaper,
	 * which matters to any binder that maps by property name.
	 */
	public Boolean getIsModelPaper() {
		return isModelPaper;
	}
	public void setIsModelPaper(Boolean isModelPaper) {
		this.isModelPaper = isModelPaper;
	}
	public String getAnswerKeyLocation() {
		return answerKeyLocation;
	}
	public void setAnswerKeyLocation(String answerKeyLocation) {
		this.answerKeyLocation = answerKeyLocation;
	}
	public String getQuestionPaperStatus() {
		return questionPaperStatus;
	}
	public void setQuestionPaperStatus(String questionPaperStatus) {
		this.questionPaperStatus = questionPaperStatus;
	}
	public String getQuestionPaperCode() {
		return questionPaperCode;
	}
	public void setQuestionPaperCode(String questionPaperCode) {
		this.questionPaperCode = questionPaperCode;
	}
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	public String getNameToBePrinted() {
		return nameToBePrinted;
	}
	public void setNameToBePrinted(String nameToBePrinted) {
		this.nameToBePrinted = nameToBePrinted;
	}
}
