/*
 * Service request subtype stored with discriminator value TERMINATION, whose termination fields
 * live in a TerminationRequestDetail. The detail's serviceRequest property owns the link, and all
 * operations cascade from this request to its detail.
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
@DiscriminatorValue("TERMINATION")
public class TerminationServiceRequest extends FeeAndRefundSectionServiceRequest {

	private TerminationRequestDetail detail;

	
	
	public TerminationServiceRequest() {
		super();
	}


	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public TerminationRequestDetail getDetail() {
		return detail;
	}


	public void setDetail(TerminationRequestDetail detail) {
		this.detail = detail;
	}
	
	
}
