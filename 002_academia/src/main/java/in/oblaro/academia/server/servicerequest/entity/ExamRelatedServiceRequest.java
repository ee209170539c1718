/*
 * Exam-related subtype of the service request hierarchy, under discriminator EXAM_RELATED,
 * carrying its form detail and an optional fee detail. Both are inverse sides keyed by each
 * child's serviceRequest property and cascade every operation, so deleting the request deletes
 * them too.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.FeeDetail;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue("EXAM_RELATED")
public class ExamRelatedServiceRequest extends ExecutionDetailSectionServiceRequest {

	private ExamRelatedRequestDetail detail;
	private FeeDetail feeDetail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ExamRelatedRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(ExamRelatedRequestDetail detail) {
		this.detail = detail;
	}

	/**
	 * Because of optional = true, a request with no fee row is valid, and this getter then returns
	 * null.
	 */
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "serviceRequest", optional = true, cascade = CascadeType.ALL)
	public FeeDetail getFeeDetail() {
		return feeDetail;
	}

	public void setFeeDetail(FeeDetail feeDetail) {
		this.feeDetail = feeDetail;
	}
}
