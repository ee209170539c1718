/*
 * Carries the details of an exam withdrawal request: the evaluation plan, sequence detail and
 * course it concerns, the current exam date and centre, a free-text reason and the centre type. It
 * extends WSServiceRequestDetail and is held by WSExamWithdrawalServiceRequest. Its shape mirrors
 * WSExamLeaveRequestDetail, with examWithdrawalReason in place of examLeaveReason.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSExamWithdrawalRequestDetail extends WSServiceRequestDetail {

	/**
	 * These are ids only; nothing here checks that the plan, sequence detail and course belong
	 * together.
	 */
	private Long evaluationPlanId;
	private Long evaluationSequenceDetailId;
	private Long courseId;
	// Current Batch details
	private Date currentExamDate;
	private WSNameValue currentExamCenter;
	private String examWithdrawalReason;

	/**
	 * Held as the CentreType enum, while the exam centre itself is a WSNameValue.
	 */
	private CentreType centerType;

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

	public WSNameValue getCurrentExamCenter() {
		return currentExamCenter;
	}

	public void setCurrentExamCenter(WSNameValue currentExamCenter) {
		this.currentExamCenter = currentExamCenter;
	}

	public Date getCurrentExamDate() {
		return currentExamDate;
	}

	/**
	 * The annotation sits on the setter, so it affects only how JSON is read into this field.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}

	public String getExamWithdrawalReason() {
		return examWithdrawalReason;
	}

	public void setExamWithdrawalReason(String examWithdrawalReason) {
		this.examWithdrawalReason = examWithdrawalReason;
	}

	public CentreType getCenterType() {
		return centerType;
	}

	public void setCenterType(CentreType centerType) {
		this.centerType = centerType;
	}

}
