/*
 * Wraps the CAPs element so that its repeated CAP children unmarshal into one list, in document
 * order; the enclosing ProvisionallyFunded type points at this wrapper rather than at the list
 * itself.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CAPs")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundCAPsProvisionalFundNSFASRS {
	
	/**
	 * Stays null, not empty, when no CAP child is present, so code that iterates it must check for
	 * null first.
	 */
	@XmlElement(name = "CAP")
	private List<ProvisionalFundCAPProvisionalFundNSFASRS> capProvisionalFundNSFAS;

	public ProvisionalFundCAPsProvisionalFundNSFASRS() {
	}

	public List<ProvisionalFundCAPProvisionalFundNSFASRS> getCapProvisionalFundNSFAS() {
		return capProvisionalFundNSFAS;
	}

	public void setCapProvisionalFundNSFAS(List<ProvisionalFundCAPProvisionalFundNSFASRS> capProvisionalFundNSFAS) {
		this.capProvisionalFundNSFAS = capProvisionalFundNSFAS;
	}
}
