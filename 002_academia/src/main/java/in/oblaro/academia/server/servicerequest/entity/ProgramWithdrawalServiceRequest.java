/*
 * Ties a program withdrawal into the service request hierarchy under discriminator
 * PROGRAM_WITHDRAWAL. It carries two one-to-one children, the withdrawal detail and a refund
 * detail, and saving, merging or deleting the request carries through to both.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.RefundDetail;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue("PROGRAM_WITHDRAWAL")
public class ProgramWithdrawalServiceRequest extends ExecutionDetailSectionServiceRequest {
	
	private ProgramWithdrawalRequestDetail detail;
	private RefundDetail refundDetail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ProgramWithdrawalRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(ProgramWithdrawalRequestDetail detail) {
		this.detail = detail;
	}

	/**
	 * RefundDetail owns this link through its serviceRequest property; set it there, or the refund
	 * row will not point to this request.
	 */
	@OneToOne(fetch = FetchType.LAZY,mappedBy = "serviceRequest",cascade = CascadeType.ALL)
	public RefundDetail getRefundDetail() {
		return refundDetail;
	}

	public void setRefundDetail(RefundDetail refundDetail) {
		this.refundDetail = refundDetail;
	}
	

}
