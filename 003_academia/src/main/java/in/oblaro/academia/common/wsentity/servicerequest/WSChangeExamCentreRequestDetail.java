/*
 * Describes a request to move an exam to another centre, adding to WSServiceRequestDetail the
 * evaluation plan and sequence ids, the course, the current batch and centre, and the wanted
 * centre, date and reason. The current batch and centre are name/value pairs, while the wanted
 * centre is an id only. WSChangeExamCentreServiceRequest holds it as its detail.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * @description Entity class for change exam centre request detail
 */
@XmlRootElement
public class WSChangeExamCentreRequestDetail extends WSServiceRequestDetail {

	private Long evaluationPlanId;
	private Long evaluationSequenceDetailId;
	private Long courseId;
	private WSNameValue currentExamBatch;
	private WSNameValue currentExamCenter;
	/**
	 * Only an id, unlike currentExamCenter, so the wanted centre's name is not carried in this
	 * object.
	 */
	private Long expectedExamCentreId;
	private Date expectedDate;
	private String changeOfExamCenterReason;
	/**
	 * The field is spelled centerType while its enum is CentreType; the accessors follow the
	 * field, so the JSON property is centerType.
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

	public WSNameValue getCurrentExamBatch() {
		return currentExamBatch;
	}

	public void setCurrentExamBatch(WSNameValue currentExamBatch) {
		this.currentExamBatch = currentExamBatch;
	}

	public WSNameValue getCurrentExamCenter() {
		return currentExamCenter;
	}

	public void setCurrentExamCenter(WSNameValue currentExamCenter) {
		this.currentExamCenter = currentExamCenter;
	}

	public Long getExpectedExamCentreId() {
		return expectedExamCentreId;
	}

	public void setExpectedExamCentreId(Long expectedExamCentreId) {
		this.expectedExamCentreId = expectedExamCentreId;
	}

	public Date getExpectedDate() {
		return expectedDate;
	}

	/**
	 * expectedDate is the only date in this class and is read through DateDeserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setExpectedDate(Date expectedDate) {
		this.expectedDate = expectedDate;
	}

	public String getChangeOfExamCenterReason() {
		return changeOfExamCenterReason;
	}

	public void setChangeOfExamCenterReason(String changeOfExamCenterReason) {
		this.changeOfExamCenterReason = changeOfExamCenterReason;
	}

	public CentreType getCenterType() {
		return centerType;
	}

	public void setCenterType(CentreType centerType) {
		this.centerType = centerType;
	}

}
