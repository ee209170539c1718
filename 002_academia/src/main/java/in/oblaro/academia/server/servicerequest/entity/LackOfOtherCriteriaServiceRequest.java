/*
 * Defines the JPA entity, audited by Hibernate Envers, for the service-request subtype stored
 * under the discriminator value LACK_OF_OTHER_CRITERIA. It adds only a one-to-one link to its
 * LackOfOtherCriteriaRequestDetail.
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
@DiscriminatorValue("LACK_OF_OTHER_CRITERIA")
public class LackOfOtherCriteriaServiceRequest extends ExecutionDetailSectionServiceRequest {

    private LackOfOtherCriteriaRequestDetail detail;


    /**
     * The detail's serviceRequest property owns the foreign key. CascadeType.ALL saves, merges and
     * removes the detail together with this request.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public LackOfOtherCriteriaRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(LackOfOtherCriteriaRequestDetail detail) {
        this.detail = detail;
    }
    
    
}
