/*
 * Defines the audited service-request subtype stored under the discriminator value PLACEMENT. It
 * links one-to-one to a PlacementRequestDetail.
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
@DiscriminatorValue("PLACEMENT")
public class PlacementServiceRequest extends ExecutionDetailSectionServiceRequest {

    private PlacementRequestDetail detail;


    /**
     * The detail owns the foreign key, and CascadeType.ALL keeps its lifecycle tied to this
     * request.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public PlacementRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(PlacementRequestDetail detail) {
        this.detail = detail;
    }
}
