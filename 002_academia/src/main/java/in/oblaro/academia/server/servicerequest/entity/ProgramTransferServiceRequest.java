/*
 * Ties a program transfer into the service request hierarchy: rows with discriminator value
 * PROGRAM_TRANSFER load as this type, and its single detail is saved, merged and deleted along
 * with it through the cascade.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Audited
@Entity
@DiscriminatorValue("PROGRAM_TRANSFER")
public class ProgramTransferServiceRequest extends ExecutionDetailSectionServiceRequest {

	private ProgramTransferRequestDetail detail;

	/**
	 * The detail holds the foreign key in its serviceRequest property, so that side must be set
	 * for the link to be stored.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ProgramTransferRequestDetail getDetail() {
		return detail;
	}

	
	public void setDetail(ProgramTransferRequestDetail detail) {
		this.detail = detail;
	}
}
