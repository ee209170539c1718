/*
 * Request subtype stored with discriminator REVALUATION_EXAM_PAPER. Its detail row carries the
 * foreign key through its serviceRequest property, and every persistence operation on the request
 * cascades to that detail, so saving the request also saves a detail set on it.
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
@DiscriminatorValue(value = "REVALUATION_EXAM_PAPER")
public class RevaluationExamPaperServiceRequest extends ExecutionDetailSectionServiceRequest {

	private RevaluationExamPaperRequestDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public RevaluationExamPaperRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(RevaluationExamPaperRequestDetail detail) {
		this.detail = detail;
	}

}
