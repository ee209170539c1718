/*
 * Holds a final result string, a subject target string and an approval flag for one admission id;
 * it carries no JAXB root annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSLearningTargetDetailModel extends WSBaseEntity{

	/**
	 * Fixes the serialization identifier at 1, so Java serialization of this class does not depend
	 * on a computed value that would change when members change.
	 */
	private static final long serialVersionUID = 1L;
	
	private Long admissionId;
	private String finalResult;
	private String subjectTarget;
	/**
	 * A Boolean wrapper, so null stays distinct from false, and unboxing null throws
	 * NullPointerException.
	 */
	private Boolean whetherApproved;

	
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public String getFinalResult() {
		return finalResult;
	}
	public void setFinalResult(String finalResult) {
		this.finalResult = finalResult;
	}
	public String getSubjectTarget() {
		return subjectTarget;
	}
	public void setSubjectTarget(String subjectTarget) {
		this.subjectTarget = subjectTarget;
	}

	public Boolean getWhetherApproved() {
		return whetherApproved;
	}

	public void setWhetherApproved(Boolean whetherApproved) {
		this.whetherApproved = whetherApproved;
	}
	
	
}
