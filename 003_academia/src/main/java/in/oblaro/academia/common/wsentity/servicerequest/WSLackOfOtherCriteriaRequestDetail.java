/*
 * Holds the detail of a request raised for lacking some criterion other than attendance. It names
 * the evaluation plan, the sequence detail and the course by id, with free-text reasons. It binds
 * as an XML root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLackOfOtherCriteriaRequestDetail extends WSServiceRequestDetail {

	/**
	 * The ids are plain Longs, not references, so nothing here checks that the plan, the sequence
	 * detail and the course belong together.
	 */
	private Long evaluationPlanId;
	private Long evaluationSequenceDetailId;
	private Long courseId;
	/**
	 * Free text rather than an enum, so no fixed set of values is enforced here.
	 */
	private String approvalSoughtFor;
	private String lackOfCriteriaReason;

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getEvaluationSequenceDetailId() {
		return evaluationSequenceDetailId;
	}

	public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
		this.evaluationSequenceDetailId = evaluationSequenceDetailId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getApprovalSoughtFor() {
		return approvalSoughtFor;
	}

	public void setApprovalSoughtFor(String approvalSoughtFor) {
		this.approvalSoughtFor = approvalSoughtFor;
	}

	public String getLackOfCriteriaReason() {
		return lackOfCriteriaReason;
	}

	public void setLackOfCriteriaReason(String lackOfCriteriaReason) {
		this.lackOfCriteriaReason = lackOfCriteriaReason;
	}

}
