/*
 * Rows of the service-request hierarchy whose discriminator is STUDENT_TRANSFER load as this
 * Envers-audited type.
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
@DiscriminatorValue("STUDENT_TRANSFER")
public class StudentTransferServiceRequest extends ExecutionDetailSectionServiceRequest {

	private StudentTransferRequestDetail detail;

	/**
	 * The detail owns the link through its serviceRequest property; cascade ALL saves and removes
	 * the detail along with the request.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public StudentTransferRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(StudentTransferRequestDetail detail) {
		this.detail = detail;
	}

}
