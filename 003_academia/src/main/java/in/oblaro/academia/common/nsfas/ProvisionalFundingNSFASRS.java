/*
 * Binds the ProvisionalFunding root, the top of the response tree; each repeated
 * ProvisionallyFunded child becomes one record in the list, in document order.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ProvisionalFunding")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundingNSFASRS {
	
	/**
	 * Left null when the response carries no ProvisionallyFunded children.
	 */
	@XmlElement(name = "ProvisionallyFunded")
	private List<ProvisionalFundNSFASRS> provisionalFund;

	public ProvisionalFundingNSFASRS() {
	}

	public List<ProvisionalFundNSFASRS> getProvisionalFund() {
		return provisionalFund;
	}

	public void setProvisionalFund(List<ProvisionalFundNSFASRS> provisionalFund) {
		this.provisionalFund = provisionalFund;
	}
}
