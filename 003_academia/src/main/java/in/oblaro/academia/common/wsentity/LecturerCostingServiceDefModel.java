/*
 * Pairs a service and a coordinator, each as an id and a name, on a WSCustomDataVersionableEntity
 * base, with plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import com.fasterxml.jackson.annotation.JsonInclude;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

/**
 * NON_NULL makes Jackson leave unset fields out of the JSON instead of writing nulls. With only
 * serviceId set, for example, serviceName, coordinatorId and coordinatorName are omitted.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LecturerCostingServiceDefModel extends WSCustomDataVersionableEntity {

	private Long serviceId;
	private String serviceName;
	
	private Long coordinatorId;
	private String coordinatorName;
	
	public Long getServiceId() {
		return serviceId;
	}
	public String getServiceName() {
		return serviceName;
	}
	public Long getCoordinatorId() {
		return coordinatorId;
	}
	public String getCoordinatorName() {
		return coordinatorName;
	}
	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setCoordinatorId(Long coordinatorId) {
		this.coordinatorId = coordinatorId;
	}
	public void setCoordinatorName(String coordinatorName) {
		this.coordinatorName = coordinatorName;
	}
	
}
