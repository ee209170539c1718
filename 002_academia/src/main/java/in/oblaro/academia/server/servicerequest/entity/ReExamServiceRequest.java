/*
 * Ties a re-exam request into the service request hierarchy under discriminator RE_EXAM. It has
 * one cascaded detail, whose serviceRequest property holds the foreign key and must be set for the
 * link to persist.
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
@DiscriminatorValue("RE_EXAM")
public class ReExamServiceRequest extends ExecutionDetailSectionServiceRequest {

	private ReExamRequestDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ReExamRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(ReExamRequestDetail detail) {
		this.detail = detail;
	}
}
