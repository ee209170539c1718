/*
 * Lack-of-attendance service request, stored with discriminator LACK_OF_ATTENDANCE, whose data
 * lives in LackOfAttendanceRequestDetail. That detail holds the foreign key back here, so its
 * serviceRequest must be set. Cascade ALL saves and deletes the detail with the request.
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
@DiscriminatorValue("LACK_OF_ATTENDANCE")
public class LackOfAttendanceServiceRequest extends ExecutionDetailSectionServiceRequest {
	private LackOfAttendanceRequestDetail detail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public LackOfAttendanceRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(LackOfAttendanceRequestDetail detail) {
		this.detail = detail;
	}
}
