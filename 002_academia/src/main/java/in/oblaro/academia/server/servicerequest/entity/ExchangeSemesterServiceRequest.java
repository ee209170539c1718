/*
 * Service request subtype for exchange semesters: rows of the request hierarchy carrying the
 * discriminator value EXCHANGE_SEMESTER load as this class, which adds one
 * ExchangeSemesterRequestDetail.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

/**
 * Exchange Semester service request.
 */

@Audited
@Entity
@DiscriminatorValue(value = "EXCHANGE_SEMESTER")
public class ExchangeSemesterServiceRequest extends ExecutionDetailSectionServiceRequest {

    private ExchangeSemesterRequestDetail detail;

    /**
     * Inverse side: the link is written from the detail's serviceRequest property, and cascade ALL
     * saves and deletes the detail together with this request.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public ExchangeSemesterRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(ExchangeSemesterRequestDetail detail) {
        this.detail = detail;
    }
}
