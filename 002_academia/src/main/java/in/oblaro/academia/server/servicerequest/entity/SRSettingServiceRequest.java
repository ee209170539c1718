/*
 * Adds a link to a ServiceRequestSetting to service requests. As a mapped superclass it is never
 * queried itself, and each entity subclass gets the serviceRequestSettingId foreign key column in
 * its own table.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;

@MappedSuperclass
public class SRSettingServiceRequest extends ServiceRequest {

	private ServiceRequestSetting serviceRequestSetting;

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestSettingId")
	public ServiceRequestSetting getServiceRequestSetting() {
		return serviceRequestSetting;
	}

	public void setServiceRequestSetting(ServiceRequestSetting serviceRequestSetting) {
		this.serviceRequestSetting = serviceRequestSetting;
	}

}
