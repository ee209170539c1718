/*
 * Defines the audited service-request subtype stored under the discriminator value LEAVE. Its only
 * addition is a one-to-one LeaveRequestDetail.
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
@DiscriminatorValue("LEAVE")
public class LeaveServiceRequest extends ExecutionDetailSectionServiceRequest {

    private LeaveRequestDetail detail;


    /**
     * The detail owns the foreign key. Cascading ALL saves and deletes it with this request.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public LeaveRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(LeaveRequestDetail detail) {
        this.detail = detail;
    }
    
    
}
