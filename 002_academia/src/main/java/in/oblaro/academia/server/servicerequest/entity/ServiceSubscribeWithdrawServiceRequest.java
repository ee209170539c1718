/*
 * Subscribe-or-withdraw request tagged SERVICE_SUBSCRIBE_WITHDRAW, holding its one detail row.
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
@DiscriminatorValue(value = "SERVICE_SUBSCRIBE_WITHDRAW")
public class ServiceSubscribeWithdrawServiceRequest extends FeeAndRefundSectionServiceRequest {

    private ServiceSubscribeWithdrawRequestDetail detail;

    /**
     * Inverse side with cascade ALL: saving the request saves the detail, but the foreign key
     * comes from the detail's serviceRequest, which must be set.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public ServiceSubscribeWithdrawRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(ServiceSubscribeWithdrawRequestDetail detail) {
        this.detail = detail;
    }
}
