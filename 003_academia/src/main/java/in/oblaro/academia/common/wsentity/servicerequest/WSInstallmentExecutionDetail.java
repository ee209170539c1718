/*
 * Execution detail for an installment request: an approval flag plus the set of installment rows,
 * built on WSExecutionDetail and bound as an XML root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSInstallmentExecutionDetail extends WSExecutionDetail {

	/**
	 * A Boolean wrapper, so null is possible alongside true and false, and unboxing a null value
	 * would throw.
	 */
	private Boolean isApproved;
	private Set<WSInstallmentDetail> installmentDetails;

	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	public Set<WSInstallmentDetail> getInstallmentDetails() {
		return installmentDetails;
	}

	public void setInstallmentDetails(Set<WSInstallmentDetail> installmentDetails) {
		this.installmentDetails = installmentDetails;
	}

}
