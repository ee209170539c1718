/*
 * One installment row: a selection flag, amount, due date, approval status and bill flag, with
 * hand-written accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSInstallmentDetails extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Boolean wrapper, so an unset row reports null rather than false.
	 */
	private Boolean checkBoxStatus;

	/**
	 * A Double amount, so fractional values carry binary rounding.
	 */
	private Double amount;

	private Date installmentDueDate;

	private ApprovalStatus status;

	/**
	 * Null until set; callers testing it with unboxing must handle null.
	 */
	private Boolean whetherBillGenerated;

	public Boolean getCheckBoxStatus() {
		return checkBoxStatus;
	}

	public void setCheckBoxStatus(Boolean checkBoxStatus) {
		this.checkBoxStatus = checkBoxStatus;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Date getInstallmentDueDate() {
		return installmentDueDate;
	}

	/**
	 * Incoming JSON for the due date goes through DateDeserializer; the getter has no matching
	 * serializer, so output uses the mapper's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setInstallmentDueDate(Date installmentDueDate) {
		this.installmentDueDate = installmentDueDate;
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
}
