/*
 * Service request subtype stored under the discriminator COURSE_TRANSFER, carrying one course
 * transfer detail that is saved and deleted with it.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@DiscriminatorValue("COURSE_TRANSFER")
@Audited
public class CourseTransferServiceRequest extends ExecutionDetailSectionServiceRequest {

	private CourseTransferRequestDetail detail;

	/**
	 * The detail owns the foreign key (mappedBy serviceRequest), so its serviceRequest must point
	 * back to this request for the link to be stored.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public CourseTransferRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(CourseTransferRequestDetail detail) {
		this.detail = detail;
	}

}
