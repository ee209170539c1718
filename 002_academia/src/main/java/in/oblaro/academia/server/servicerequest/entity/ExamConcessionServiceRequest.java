/*
 * Exam-concession subtype of the service request hierarchy, told apart by discriminator
 * EXAM_CONCESSION. The detail holds the foreign key through its serviceRequest property, so that
 * side must be set for the link to be stored. The detail cascades every operation.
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
@DiscriminatorValue("EXAM_CONCESSION")
public class ExamConcessionServiceRequest extends ExecutionDetailSectionServiceRequest {

	private ExamConcessionFormDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ExamConcessionFormDetail getDetail() {
		return detail;
	}

	public void setDetail(ExamConcessionFormDetail detail) {
		this.detail = detail;
	}
}
