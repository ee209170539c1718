/*
 * Carries an enrolment record's id, a program batch student id and a payment term id, all as
 * nullable Longs, plus a promotion status string, in a plain JAXB bean with no base class.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentEnroll {

	private Long id;
	
	private Long programBatchStudentId;
	
	private Long paymentTermId;
	
	/**
	 * Free-form string, so its allowed values are not checked here.
	 */
	private String promotionStatus;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProgramBatchStudentId() {
		return programBatchStudentId;
	}

	public void setProgramBatchStudentId(Long programBatchStudentId) {
		this.programBatchStudentId = programBatchStudentId;
	}

	public Long getPaymentTermId() {
		return paymentTermId;
	}

	public void setPaymentTermId(Long paymentTermId) {
		this.paymentTermId = paymentTermId;
	}

	public String getPromotionStatus() {
		return promotionStatus;
	}

	public void setPromotionStatus(String promotionStatus) {
		this.promotionStatus = promotionStatus;
	}

}
