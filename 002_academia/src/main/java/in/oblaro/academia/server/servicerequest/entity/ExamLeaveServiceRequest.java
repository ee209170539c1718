/*
 * Exam-leave subtype of the service request hierarchy, stored under discriminator EXAM_LEAVE. Its
 * detail owns the foreign key through its serviceRequest property, which must be set for the link
 * to persist. The detail cascades every operation.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue("EXAM_LEAVE")
public class ExamLeaveServiceRequest extends ExecutionDetailSectionServiceRequest {

	private ExamLeaveRequestDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ExamLeaveRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(ExamLeaveRequestDetail detail) {
		this.detail = detail;
	}
}
