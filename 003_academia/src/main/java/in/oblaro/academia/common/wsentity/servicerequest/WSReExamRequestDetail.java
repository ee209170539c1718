/*
 * Holds the detail of a re-exam request: evaluation plan, evaluation sequence detail and course
 * ids, the current exam batch and date, and a text field for why approval is needed. Only the exam
 * date has a custom deserializer; the other properties bind directly.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@SuppressWarnings("serial")
@XmlRootElement
public class WSReExamRequestDetail extends WSServiceRequestDetail {

	private Long evaluationPlanId;

	private Long evaluationSequenceDetailId;

	private Long courseId;
	
	/**
	 * The batch is a name/value pair while the other references are bare Long ids.
	 */
	private WSNameValue currentExamBatch;

	private Date currentExamDate;
	
	private String approvalRequiredReason;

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

	public WSNameValue getCurrentExamBatch() {
		return currentExamBatch;
	}

	public void setCurrentExamBatch(WSNameValue currentExamBatch) {
		this.currentExamBatch = currentExamBatch;
	}

	public Date getCurrentExamDate() {
		return currentExamDate;
	}

	/**
	 * Reads the date through DateDeserializer; writing it out uses the default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}

	public String getApprovalRequiredReason() {
		return approvalRequiredReason;
	}

	public void setApprovalRequiredReason(String approvalRequiredReason) {
		this.approvalRequiredReason = approvalRequiredReason;
	}
}
