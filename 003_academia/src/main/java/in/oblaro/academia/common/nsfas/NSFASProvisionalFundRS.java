/*
 * Root NSFAS_ProvisionalFundingRS reply, unmarshalled into a success marker and a
 * provisional-funding part.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NSFAS_ProvisionalFundingRS")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASProvisionalFundRS {

	/**
	 * Private fields still bind, since field access makes JAXB read and write them directly
	 * without the accessors.
	 */
	@XmlElement(name = "Success")
	private Object success;

	/**
	 * Null when the reply has no ProvisionalFunding element.
	 */
	@XmlElement(name = "ProvisionalFunding")
	private ProvisionalFundingNSFASRS provisionalFunding;

	public Object getSuccess() {
		return success;
	}

	public void setSuccess(Object success) {
		this.success = success;
	}

	public ProvisionalFundingNSFASRS getProvisionalFunding() {
		return provisionalFunding;
	}

	public void setProvisionalFunding(ProvisionalFundingNSFASRS provisionalFunding) {
		this.provisionalFunding = provisionalFunding;
	}
}
