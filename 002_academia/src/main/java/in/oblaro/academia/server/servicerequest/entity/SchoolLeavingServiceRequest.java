/*
 * Request subtype stored with discriminator SCHOOL_LEAVING. It owns no column for its detail,
 * which it reaches lazily through the detail's serviceRequest property, and it cascades every
 * persistence operation to that detail.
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
@DiscriminatorValue(value = "SCHOOL_LEAVING")
public class SchoolLeavingServiceRequest extends ExecutionDetailSectionServiceRequest {

	private SchoolLeavingRequestDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public SchoolLeavingRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(SchoolLeavingRequestDetail detail) {
		this.detail = detail;
	}

}
