package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

/**
 * @ClassName AdditionalEnrollmentServiceRequest.java
 * @Description An entity class to capture domain object for Additional Enrollment service request parameters
 */
@Audited
@Entity
@DiscriminatorValue("ADDITIONAL_ENROLLMENT")
public class AdditionalEnrollmentServiceRequest extends ExecutionDetailSectionServiceRequest {
    /**
     * The detail side owns the link through its serviceRequest property, so the request table
     * holds no key for it. CascadeType.ALL saves and deletes the detail along with the request.
     * The lazy fetch loads it on first access.
     */
    private AdditionalEnrollmentServiceRequestDetail detail; // The Details of the Additional Enrollment Service request

    /**
     * Returns the Details of the Additional Enrollment Service request
     *
     * @return the detail -> Details of the Additional Enrollment Service request
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public AdditionalEnrollmentServiceRequestDetail getDetail() {
        return detail;
    }

    /**
     * Sets the Details of the Additional Enrollment Service request
     *
     * @param detail -> Details of the Additional Enrollment Service request
     */
    public void setDetail(final AdditionalEnrollmentServiceRequestDetail detail) {
        this.detail = detail;
    }
}
