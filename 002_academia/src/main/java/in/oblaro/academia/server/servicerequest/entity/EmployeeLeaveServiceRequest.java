/*
 * Service request subtype stored under the discriminator EMPLOYEELEAVE, carrying one leave detail
 * that is saved and deleted along with it.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@DiscriminatorValue("EMPLOYEELEAVE")
@Audited
public class EmployeeLeaveServiceRequest extends ExecutionDetailSectionServiceRequest {

    private EmployeeLeaveRequestDetail detail;

    /**
     * The detail holds the foreign key, so its serviceRequest must point back to this request for
     * the link to persist.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public EmployeeLeaveRequestDetail getDetail() {
	return detail;
    }

    public void setDetail(EmployeeLeaveRequestDetail detail) {
	this.detail = detail;
    }

}
