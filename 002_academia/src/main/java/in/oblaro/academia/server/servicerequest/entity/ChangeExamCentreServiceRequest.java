/*
 * Links an exam-centre change request to its detail row, tagged CHANGE_EXAM_CENTRE. Persisting or
 * removing the request cascades to the detail, which owns the link.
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
@DiscriminatorValue(value = "CHANGE_EXAM_CENTRE")
public class ChangeExamCentreServiceRequest extends ExecutionDetailSectionServiceRequest {

	private ChangeExamCentreRequestDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ChangeExamCentreRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(ChangeExamCentreRequestDetail detail) {
		this.detail = detail;
	}
}
