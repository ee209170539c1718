/*
 * Request setting loaded for rows whose discriminator is COMMON, adding a request type, a
 * fee-related request type and the hostel settings it owns, all audited.
 */
package in.oblaro.academia.server.servicerequest.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue(value = "COMMON")
public class ServiceRequestSetting extends AbstractServiceRequestSetting {

    private RequestType requestType;
    private RequestType feeRelatedRequestType;

    private Set<HostelServiceRequestSetting> hostelServiceRequestSetting;

    /**
     * Lazy one-to-one joined on requestTypeId; the fee-related type uses its own column,
     * feeRelatedRequestTypeId, so the two may differ.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "requestTypeId")
    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeRelatedRequestTypeId")
    public RequestType getFeeRelatedRequestType() {
        return feeRelatedRequestType;
    }

    public void setFeeRelatedRequestType(RequestType feeRelatedRequestType) {
        this.feeRelatedRequestType = feeRelatedRequestType;
    }

    /**
     * Cascade ALL with orphanRemoval: taking a hostel setting out of this set deletes its row. On
     * a managed entity, change the set in place; replacing it through the setter makes Hibernate
     * fail on the dropped collection. The field has no initial set, so a new instance returns null
     * here.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequestSetting", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<HostelServiceRequestSetting> getHostelServiceRequestSetting() {
        return hostelServiceRequestSetting;
    }

    public void setHostelServiceRequestSetting(Set<HostelServiceRequestSetting> hostelServiceRequestSetting) {
        this.hostelServiceRequestSetting = hostelServiceRequestSetting;
    }
}
