/*
 * Stores a leave type reference, a service period type string and a minimum service term as a JAXB
 * root element, with plain getters and setters and no checks between the fields.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHRLeaveSettingServiePeriodElligibility extends WSBaseEntity {

	private WSNameValue hrLeaveType;

	private String servicePeriodType;

	/**
	 * Boxed Integer, so an unset term is null rather than zero.
	 */
	private Integer minumumServiceTerm;

	public WSNameValue getHrLeaveType() {
		return hrLeaveType;
	}

	public void setHrLeaveType(WSNameValue hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}

	public String getServicePeriodType() {
		return servicePeriodType;
	}

	public void setServicePeriodType(String servicePeriodType) {
		this.servicePeriodType = servicePeriodType;
	}

	public Integer getMinumumServiceTerm() {
		return minumumServiceTerm;
	}

	public void setMinumumServiceTerm(Integer minumumServiceTerm) {
		this.minumumServiceTerm = minumumServiceTerm;
	}
	
	
	
	
	
	
	

}
