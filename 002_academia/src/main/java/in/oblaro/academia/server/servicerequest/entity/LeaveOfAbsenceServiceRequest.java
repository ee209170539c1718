/*
 * Defines the audited service-request subtype stored under the discriminator value
 * LEAVE_OF_ABSENCE. It links one-to-one to a LeaveOfAbsenceRequestDetail.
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
@DiscriminatorValue("LEAVE_OF_ABSENCE")
public class LeaveOfAbsenceServiceRequest extends ExecutionDetailSectionServiceRequest {

	private static final long serialVersionUID = 1L;
	
	private LeaveOfAbsenceRequestDetail detail;

    /**
     * The detail owns the serviceRequest foreign key. CascadeType.ALL persists and removes the
     * detail along with this request.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public LeaveOfAbsenceRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(LeaveOfAbsenceRequestDetail detail) {
        this.detail = detail;
    }
}
