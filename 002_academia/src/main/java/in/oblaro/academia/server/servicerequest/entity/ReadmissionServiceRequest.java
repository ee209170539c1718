/*
 * Service request subtype stored under discriminator value READMISSION in the
 * ExecutionDetailSectionServiceRequest hierarchy, audited by Envers and linked one-to-one to its
 * ReadmissionRequestDetail.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

/**
 * ReadmissionServiceRequest entity.
 */
@Audited
@Entity
@DiscriminatorValue(value = "READMISSION")
public class ReadmissionServiceRequest extends ExecutionDetailSectionServiceRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * Inverse side: the detail's serviceRequest property holds the foreign key, and
	 * CascadeType.ALL saves and deletes the detail along with this request.
	 */
	private ReadmissionRequestDetail detail;

	// Property accessors
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ReadmissionRequestDetail getDetail() {
		return this.detail;
	}

	public void setDetail(ReadmissionRequestDetail detail) {
		this.detail = detail;
	}
}
