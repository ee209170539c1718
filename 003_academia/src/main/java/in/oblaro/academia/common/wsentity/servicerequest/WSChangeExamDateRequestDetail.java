/*
 * Describes a request to move an exam to another date, adding to WSServiceRequestDetail the
 * evaluation plan and sequence ids, the course, the current batch and date, and the wanted batch,
 * date and reason. It follows the exam-centre detail's layout but swaps the centre fields for a
 * wanted batch id and a current exam date. WSChangeExamDateServiceRequest holds it as its detail.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * @description Entity class for change exam date request detail
 */
@XmlRootElement
public class WSChangeExamDateRequestDetail extends WSServiceRequestDetail {

	private Long evaluationPlanId;
	private Long evaluationSequenceDetailId;
	private Long courseId;
	private WSNameValue currentExamBatch;
	/**
	 * Only an id, while currentExamBatch is a name/value pair.
	 */
	private Long expectedExamBatchId;
	private Date currentExamDate;
	private Date expectedDate;
	private String changeOfDateReason;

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

	public Long getExpectedExamBatchId() {
		return expectedExamBatchId;
	}

	public void setExpectedExamBatchId(Long expectedExamBatchId) {
		this.expectedExamBatchId = expectedExamBatchId;
	}

	public Date getCurrentExamDate() {
		return currentExamDate;
	}

	/**
	 * Both date setters here go through DateDeserializer, so currentExamDate and expectedDate are
	 * parsed by the same deserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}

	public Date getExpectedDate() {
		return expectedDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setExpectedDate(Date expectedDate) {
		this.expectedDate = expectedDate;
	}

	public String getChangeOfDateReason() {
		return changeOfDateReason;
	}

	public void setChangeOfDateReason(String changeOfDateReason) {
		this.changeOfDateReason = changeOfDateReason;
	}

	public WSNameValue getCurrentExamBatch() {
		return currentExamBatch;
	}

	public void setCurrentExamBatch(WSNameValue currentExamBatch) {
		this.currentExamBatch = currentExamBatch;
	}

}
