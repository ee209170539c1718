/*
 * Carries one assessment sequence summary row: the ids of an academy location, an evaluation plan
 * and a program batch, their display names, the program code and an assigned-sequence count. It is
 * a plain bean. Each getter returns what its setter last stored, with no checks or conversion.
 * Every field is null until it is set.
 */
package in.oblaro.academia.common.wsentity;

public class WSAssessmentSequenceModel extends WSBaseEntity {
	/**
	 * Java serialization uses this to match class versions, so changing it stops earlier
	 * serialized forms of this class from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private Long academyLocationId;
	private String evaluationType;
	private Long evaluationPlanId;
	private String planName;
	private String academyName;
	private String programCode;
	/**
	 * This is a boxed Long, so a count that was never supplied stays null instead of reading as 0.
	 * Callers that unbox it must check for null first.
	 */
	private Long countOfSequenceAssigned;
	private String locationName;
	private Long programBatchId;
	private String batchName;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public String getEvaluationType() {
		return evaluationType;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public String getPlanName() {
		return planName;
	}

	public String getAcademyName() {
		return academyName;
	}

	public String getProgramCode() {
		return programCode;
	}

	public Long getCountOfSequenceAssigned() {
		return countOfSequenceAssigned;
	}

	public String getLocationName() {
		return locationName;
	}

	public Long getProgramBatchId() {
		return programBatchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setEvaluationType(String evaluationType) {
		this.evaluationType = evaluationType;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public void setCountOfSequenceAssigned(Long countOfSequenceAssigned) {
		this.countOfSequenceAssigned = countOfSequenceAssigned;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setProgramBatchId(Long programBatchId) {
		this.programBatchId = programBatchId;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

}
