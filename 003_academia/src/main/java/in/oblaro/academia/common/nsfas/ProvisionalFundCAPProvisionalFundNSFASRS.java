/*
 * Binds one CAP element as a cap type string and a nested Amount element, which has its own type;
 * JAXB reads and writes the two fields directly through field access, so it does not use the
 * getters and setters.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CAP")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundCAPProvisionalFundNSFASRS {
	
	@XmlElement(name = "CAPType")
	private String capType;
	
	/**
	 * Null when the CAP element has no Amount child.
	 */
	@XmlElement(name = "Amount")
	private ProvisionalFundAmountNSFASRS	amountNSFAS;
	
	public ProvisionalFundCAPProvisionalFundNSFASRS() {
	}

	public String getCapType() {
		return capType;
	}

	public void setCapType(String capType) {
		this.capType = capType;
	}

	public ProvisionalFundAmountNSFASRS getAmountNSFAS() {
		return amountNSFAS;
	}

	public void setAmountNSFAS(ProvisionalFundAmountNSFASRS amountNSFAS) {
		this.amountNSFAS = amountNSFAS;
	}
}
