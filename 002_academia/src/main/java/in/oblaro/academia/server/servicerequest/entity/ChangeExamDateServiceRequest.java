/*
 * Links an exam-date change request to its detail row, tagged CHANGE_EXAM_DATE. Cascades all
 * operations to the detail, whose serviceRequest property holds the link.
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
@DiscriminatorValue(value = "CHANGE_EXAM_DATE")
public class ChangeExamDateServiceRequest extends ExecutionDetailSectionServiceRequest {

	private ChangeExamDateRequestDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ChangeExamDateRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(ChangeExamDateRequestDetail detail) {
		this.detail = detail;
	}

}
