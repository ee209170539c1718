/*
 * Service request subtype stored with discriminator value TRANSFER, whose transfer fields sit in a
 * TransferRequestDetail. That detail's serviceRequest property owns the link, and persisting,
 * merging or removing this request cascades to the detail.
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
@DiscriminatorValue("TRANSFER")
public class TransferServiceRequest extends FeeAndRefundSectionServiceRequest {

	private TransferRequestDetail detail;

	
	
	public TransferServiceRequest() {
		super();
	}


	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public TransferRequestDetail getDetail() {
		return detail;
	}


	public void setDetail(TransferRequestDetail detail) {
		this.detail = detail;
	}
	
	
}
