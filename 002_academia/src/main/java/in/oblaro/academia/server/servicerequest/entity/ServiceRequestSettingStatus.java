/*
 * Ties a request status to a service request setting, with an active flag that starts true; rows
 * are audited in service_request_setting_status_history and numbered from
 * service_request_status_seq.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.RequestStatus;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("service_request_setting_status_history")
@Entity
@Table(name = "service_request_setting_status")
@SequenceGenerator(name = "generator", sequenceName = "service_request_status_seq")
public class ServiceRequestSettingStatus extends BaseEntity {

    /**
     * Typed as AbstractServiceRequestSetting, so one row can point at a setting of any subclass,
     * COMMON included.
     */
    private AbstractServiceRequestSetting serviceRequestSetting;

    private RequestStatus requestStatus;

    private Boolean active;

    {
        active = true;
    }


    /**
     * Joined on requestStatusId to the same RequestStatus type that ServiceRequest uses for its
     * current status.
     */
    @OneToOne
    @JoinColumn(name = "requestStatusId")
    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceRequestSettingId")
    public AbstractServiceRequestSetting getServiceRequestSetting() {
        return serviceRequestSetting;
    }

    public void setServiceRequestSetting(AbstractServiceRequestSetting serviceRequestSetting) {
        this.serviceRequestSetting = serviceRequestSetting;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
