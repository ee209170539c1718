/*
 * Carries what is needed to update one fee-related request detail: the owning service request id,
 * the approved amount, the detail's own id, an optional discount code and type, and a set of
 * installment entries. JAXB can bind it as an XML root element, and every scalar is boxed, so null
 * stands for a value the caller left out.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DiscountType;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeRelatedRequestDetailUpdate {

	private Long serviceRequestId;
	private Double approvedAmount;
	private Long feeRelatedReqestDetailId;
	private Long discountCodeId;
	private DiscountType discountType;
	/**
	 * The set starts as an empty HashSet, so the result of getInstallmentDetails can be added to
	 * at once. setInstallmentDetails swaps in the caller's set, and if null is passed there, the
	 * getter then returns null.
	 */
	private Set<WSInstallmentDetails> installmentDetails = new HashSet<WSInstallmentDetails>();
	
	public Long getDiscountCodeId() {
		return discountCodeId;
	}
	public void setDiscountCodeId(Long discountCodeId) {
		this.discountCodeId = discountCodeId;
	}
	public DiscountType getDiscountType() {
		return discountType;
	}
	public void setDiscountType(DiscountType discountType) {
		this.discountType = discountType;
	}
	public Set<WSInstallmentDetails> getInstallmentDetails() {
		return installmentDetails;
	}
	public void setInstallmentDetails(Set<WSInstallmentDetails> installmentDetails) {
		this.installmentDetails = installmentDetails;
	}
	public Long getServiceRequestId() {
		return serviceRequestId;
	}
	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
	public Double getApprovedAmount() {
		return approvedAmount;
	}
	public void setApprovedAmount(Double approvedAmount) {
		this.approvedAmount = approvedAmount;
	}
	public Long getFeeRelatedReqestDetailId() {
		return feeRelatedReqestDetailId;
	}
	public void setFeeRelatedReqestDetailId(Long feeRelatedReqestDetailId) {
		this.feeRelatedReqestDetailId = feeRelatedReqestDetailId;
	}
}
