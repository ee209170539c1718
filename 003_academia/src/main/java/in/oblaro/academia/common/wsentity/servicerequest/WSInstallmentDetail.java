/*
 * Describes one installment: its due date, two amount fields, two ApprovalStatus fields and a
 * bill-generated flag. The accessors store and return values unchanged, and the due date setter
 * reads JSON through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the InstallmentDetail entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSInstallmentDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Date installmentDueDate;

	/**
	 * amount and installmentAmount are independent, as are status and installmentStatus below, and
	 * nothing copies one into the other, so callers must set the field they later read.
	 */
	private Double amount;

	private ApprovalStatus status;

	/**
	 * This is a Boolean wrapper, so null is a third state besides true and false, and unboxing it
	 * in a condition while it is null throws NullPointerException.
	 */
	private Boolean whetherBillGenerated;

	private Double installmentAmount;

	private ApprovalStatus installmentStatus;

	public Date getInstallmentDueDate() {
		return installmentDueDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setInstallmentDueDate(Date installmentDueDate) {
		this.installmentDueDate = installmentDueDate;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public ApprovalStatus getStatus() {
		return status;
	}

	public void setStatus(ApprovalStatus status) {
		this.status = status;
	}

	public Boolean getWhetherBillGenerated() {
		return whetherBillGenerated;
	}

	public void setWhetherBillGenerated(Boolean whetherBillGenerated) {
		this.whetherBillGenerated = whetherBillGenerated;
	}

	public Double getInstallmentAmount() {
		return installmentAmount;
	}

	public void setInstallmentAmount(Double installmentAmount) {
		this.installmentAmount = installmentAmount;
	}

	public ApprovalStatus getInstallmentStatus() {
		return installmentStatus;
	}

	public void setInstallmentStatus(ApprovalStatus installmentStatus) {
		this.installmentStatus = installmentStatus;
	}
}
