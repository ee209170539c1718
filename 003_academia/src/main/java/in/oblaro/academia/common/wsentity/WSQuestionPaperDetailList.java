/*
 * Holds one row of a question-paper listing that combines paper fields with those of its
 * structure. It carries the same assignee, remark, model-paper, answer-key, status, code and
 * deleted fields as WSQuestionPaperAddUpdate. It adds the structure's code, max marks, max time,
 * option-group and question counts, design status and instruction, plus display names for the
 * assignee and approver. It is a plain bean with no logic, and the caller sets each value.
 */
package in.oblaro.academia.common.wsentity;

public class WSQuestionPaperDetailList extends WSBaseEntity {
	
	private Long questionPaperStructureId;
	private Long questionPaperAssignTo;
	private String remark;
	private Boolean isModelPaper;
	private String structureCode;
	/**
	 * maxMarks is a Double while maxTime and the counts are Integers. All are wrapper types, so a
	 * missing value is null, and unboxing it throws NullPointerException.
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
	private Boolean whetherDeleted;
	/**
	 * The approver is named qpApproverId here but approverId in WSQuestionPaperAddUpdate, so
	 * copying between the two needs an explicit mapping.
	 */
	private Long qpApproverId;
	private String qpApproverName;
	/**
	 * questionPaperAssignToName sits beside the id in questionPaperAssignTo, but the two are set
	 * separately and nothing here keeps them matched.
	 */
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
	/**
	 * Under JavaBeans rules the bound property name is isModelPaper, the same as in
	 * WSQuestionPaperAddUpdate.
	 */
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
	/**
	 * whetherDeleted is a Boolean, so besides true and false it is null when never set.
	 */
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
