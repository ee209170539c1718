/*
 * Gives every service request detail subclass a lazy one-to-one link to its ServiceRequest. As a
 * mapped superclass it has no table of its own, so each subclass table gets its own
 * serviceRequestId column, owned by the detail side.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.VersionableEntity;

import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;

/**
 * The BaseServiceRequestDetail entity is the base entity for all the service
 * request details.
 *
 */
@MappedSuperclass
public class BaseServiceRequestDetail extends VersionableEntity {
    private ServiceRequest serviceRequest;

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceRequestId")
    public ServiceRequest getServiceRequest() {
        return serviceRequest;
    }

    public void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

}
