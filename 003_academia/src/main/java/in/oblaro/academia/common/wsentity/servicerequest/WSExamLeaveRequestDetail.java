/*
 * Carries the details of an exam leave request: the evaluation plan, sequence detail and course it
 * concerns, the current exam date and centre, a free-text reason and the centre type. It extends
 * WSServiceRequestDetail and is the detail held by WSExamLeaveServiceRequest. Its fields match
 * those of WSExamWithdrawalRequestDetail except for the name of the reason field.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSExamLeaveRequestDetail extends WSServiceRequestDetail {

	private Long evaluationPlanId;
	private Long evaluationSequenceDetailId;
	private Long courseId;
	private Date currentExamDate;
	private WSNameValue currentExamCenter;
	private String examLeaveReason;
	
	/**
	 * Stored as the CentreType enum rather than an id. The field and accessors spell it center
	 * while the enum type spells it Centre.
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

	public Date getCurrentExamDate() {
		return currentExamDate;
	}

	/**
	 * When JSON is read, only this date goes through DateDeserializer; the Long ids, the
	 * name-value centre and the reason string use Jackson's own handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}

	public WSNameValue getCurrentExamCenter() {
		return currentExamCenter;
	}

	public void setCurrentExamCenter(WSNameValue currentExamCenter) {
		this.currentExamCenter = currentExamCenter;
	}

	public String getExamLeaveReason() {
		return examLeaveReason;
	}

	public void setExamLeaveReason(String examLeaveReason) {
		this.examLeaveReason = examLeaveReason;
	}

	public CentreType getCenterType() {
		return centerType;
	}

	public void setCenterType(CentreType centerType) {
		this.centerType = centerType;
	}

}
