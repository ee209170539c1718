/*
 * Carries a flattened view of a question paper, holding related records as plain Long ids paired
 * with display names instead of entity links. It has no Entity annotation, so JPA maps none of its
 * fields and Envers keeps no history for it. Values reach it only through the setters. Every field
 * is a wrapper type, so each one may be null until it is set.
 */
package in.oblaro.academia.server.entity;

public class QuestionPaperDetailList extends BaseEntity {

	/**
	 * A raw id rather than a QuestionPaperStructure reference, so reading it never triggers lazy
	 * loading and needs no open session.
	 */
	private Long questionPaperStructureId;
	/**
	 * Pairs with questionPaperAssignToName. Nothing here keeps the id and the name in step, so
	 * both must be set together.
	 */
	private Long questionPaperAssignTo;
	private String remark;
	private Boolean isModelPaper;
	private String structureCode;
	/**
	 * These use the same names and types as in QuestionPaperStructure (Double marks, Integer time
	 * and counts), so values can be copied across one to one.
	 */
	private Double maxMarks;
	private Integer maxTime;
	private Integer numberOfOptionGroup;
	private Integer numberOfQuestion;
	private String designStatus;
	private String instruction;
	private String answerKeyLocation;
	private String questionPaperStatus;
	private String questionPaperCode;
	/**
	 * A Boolean wrapper, so null is distinct from false; a check such as
	 * Boolean.TRUE.equals(getWhetherDeleted()) treats an unset value as not deleted.
	 */
	private Boolean whetherDeleted;
	/**
	 * The approver's id and name travel together, like the assignee pair above, and must likewise
	 * be set together.
	 */
	private Long qpApproverId;
	private String qpApproverName;
	private String questionPaperAssignToName;

	public Long getQuestionPaperStructureId() {
		return questionPaperStructureId;
	}

	public void setQuestionPaperStructureId(Long questionPaperStructureId) {
		this.questionPaperStructureId = questionPaperStructureId;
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

	public Boolean getIsModelPaper() {
		return isModelPaper;
	}

	public void setIsModelPaper(Boolean isModelPaper) {
		this.isModelPaper = isModelPaper;
	}

	public String getStructureCode() {
		return structureCode;
	}

	public void setStructureCode(String structureCode) {
		this.structureCode = structureCode;
	}

	public Double getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}

	public Integer getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(Integer maxTime) {
		this.maxTime = maxTime;
	}

	public Integer getNumberOfOptionGroup() {
		return numberOfOptionGroup;
	}

	public void setNumberOfOptionGroup(Integer numberOfOptionGroup) {
		this.numberOfOptionGroup = numberOfOptionGroup;
	}

	public Integer getNumberOfQuestion() {
		return numberOfQuestion;
	}

	public void setNumberOfQuestion(Integer numberOfQuestion) {
		this.numberOfQuestion = numberOfQuestion;
	}

	public String getDesignStatus() {
		return designStatus;
	}

	public void setDesignStatus(String designStatus) {
		this.designStatus = designStatus;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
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

	public Long getQpApproverId() {
		return qpApproverId;
	}

	public void setQpApproverId(Long qpApproverId) {
		this.qpApproverId = qpApproverId;
	}

	public String getQpApproverName() {
		return qpApproverName;
	}

	public void setQpApproverName(String qpApproverName) {
		this.qpApproverName = qpApproverName;
	}

	public String getQuestionPaperAssignToName() {
		return questionPaperAssignToName;
	}

	public void setQuestionPaperAssignToName(String questionPaperAssignToName) {
		this.questionPaperAssignToName = questionPaperAssignToName;
	}

}
