/*
 * Gathers the values for adding or updating a question-paper structure: the evaluation sequence
 * detail it belongs to, its code, the assignee, max marks and time, option-group and question
 * counts, design status and instruction. WSQuestionPaperDetailList repeats most of these structure
 * fields for listing. Here nothing is checked, and wrapper fields that are left unset stay null.
 */
package in.oblaro.academia.common.wsentity;

public class WSQuestionPaperStructureAddUpdate extends WSBaseEntity {
	
	private Long evaluationSequenceDetailId;
	private String structureCode;
	/**
	 * structureAssignTo holds only an id, with no name field kept beside it.
	 */
	private Long structureAssignTo;
	private Double maxMarks;
	/**
	 * maxTime is an Integer with no unit given here, while maxMarks is a Double, so fractional
	 * marks fit.
	 */
	private Integer maxTime;
	private Integer numberOfOptionGroup;
	private Integer numberOfQuestion;
	private String designStatus;
	private String instruction;
	
	public Long getEvaluationSequenceDetailId() {
		return evaluationSequenceDetailId;
	}
	public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
		this.evaluationSequenceDetailId = evaluationSequenceDetailId;
	}
	public String getStructureCode() {
		return structureCode;
	}
	public void setStructureCode(String structureCode) {
		this.structureCode = structureCode;
	}
	public Long getStructureAssignTo() {
		return structureAssignTo;
	}
	public void setStructureAssignTo(Long structureAssignTo) {
		this.structureAssignTo = structureAssignTo;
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
	
}
