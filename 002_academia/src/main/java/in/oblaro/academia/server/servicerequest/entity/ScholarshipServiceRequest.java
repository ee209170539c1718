/*
 * Request subtype saved with discriminator SCHOLARSHIP. Its one detail loads lazily and follows
 * the request through every persistence operation, but the detail's serviceRequest property must
 * be set for the link to be written.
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
@DiscriminatorValue(value = "SCHOLARSHIP")
public class ScholarshipServiceRequest extends ExecutionDetailSectionServiceRequest {

	private ScholarshipRequestDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ScholarshipRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(ScholarshipRequestDetail detail) {
		this.detail = detail;
	}

}
