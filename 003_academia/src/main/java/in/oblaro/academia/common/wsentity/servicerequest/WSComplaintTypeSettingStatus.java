/*
 * Adds one nullable request status id to the WSBaseEntity fields, and @XmlRootElement lets JAXB
 * bind an instance as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSComplaintTypeSettingStatus extends WSBaseEntity {

	private Long requestStatusId;

	/**
	 * @return the requestStatusId
	 */
	public Long getRequestStatusId() {
		return requestStatusId;
	}

	/**
	 * @param requestStatusId the requestStatusId to set
	 */
	public void setRequestStatusId(Long requestStatusId) {
		this.requestStatusId = requestStatusId;
	}
	
	
}
