/*
 * Hostel leave request, stored with discriminator HOSTEL_LEAVE, whose form data lives in
 * HostelLeaveRequestDetail. That detail holds the foreign key back here, so its serviceRequest
 * must be set. Cascade ALL saves and deletes the detail with the request.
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
@DiscriminatorValue("HOSTEL_LEAVE")
public class HostelLeaveServiceRequest extends ExecutionDetailSectionServiceRequest {

	private HostelLeaveRequestDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public HostelLeaveRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(HostelLeaveRequestDetail detail) {
		this.detail = detail;
	}
}
