/*
 * Execution detail subtype stored under the discriminator value FEE_RELATED, adding a handover
 * mode, lazily linked through handoverModeId, and a handover date.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.ExecutionDetail;

import java.util.Date;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.envers.Audited;

/**
 * FeeRelatedExecutionDetail concrete entity.
 */

@Entity
@Audited
@DiscriminatorValue("FEE_RELATED")
public class FeeRelatedExecutionDetail extends ExecutionDetail {

    private RequestHandoverMode handoverMode;
    private Date handoverDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "handoverModeId")
    public RequestHandoverMode getHandoverMode() {
        return handoverMode;
    }

    public void setHandoverMode(RequestHandoverMode handoverMode) {
        this.handoverMode = handoverMode;
    }

    public Date getHandoverDate() {
        return handoverDate;
    }

    public void setHandoverDate(Date handoverDate) {
        this.handoverDate = handoverDate;
    }

}
