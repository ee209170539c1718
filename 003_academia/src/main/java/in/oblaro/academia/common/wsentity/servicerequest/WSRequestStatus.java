package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the RequestStatus entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSRequestStatus extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private ServiceRequestStage serviceRequestStage;

	private String code;

	private String value;

	public ServiceRequestStage getServiceRequestStage() {
		return serviceRequestStage;
	}

	public void setServiceRequestStage(ServiceRequestStage serviceRequestStage) {
		this.serviceRequestStage = serviceRequestStage;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
