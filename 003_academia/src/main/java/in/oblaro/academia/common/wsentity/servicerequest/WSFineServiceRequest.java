/*
 * Carries one fine detail, a fee head and a recommended fine, on top of the base entity fields,
 * and does not extend WSServiceRequest as most requests here do.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFineServiceRequest extends WSBaseEntity {

	private WSFineRequestDetail detail;

	/**
	 * @return the detail
	 */
	public WSFineRequestDetail getDetail() {
		return detail;
	}

	/**
	 * @param detail the detail to set
	 */
	public void setDetail(WSFineRequestDetail detail) {
		this.detail = detail;
	}

}
