/*
 * Lookup entity that stores itemCode and itemValue pairs, plus flags for whether an entry may be
 * deleted or edited and the fee payer details that refer to it. Changes are audited into
 * debit_order_date_history. The fee payer link is the inverse side, so the relationship is written
 * from FeePayerDetail, not from this set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("debit_order_date_history")
@Entity
@Table(name = "debit_order_date")
@UniqueFieldConstraint(properties = "itemCode" , message = "item_code_notunique",
	groups = {CreateGroup.class,UpdateGroup.class} ,
	payload=Severity.Error.class)
@SequenceGenerator(name = "generator", sequenceName = "debit_order_date_seq")
public class DebitOrderDate  extends BaseEntity {

	private String itemCode;
	private String itemValue;
	// Not initialised, so it is null on a new instance until it is set or loaded.
	private Set<FeePayerDetail> feePayerDetails;
	// Both flags default to true on a new instance. whetherDeleted is stored in the isDeletable
	// column.
	private Boolean whetherDeleted=true;
	private Boolean isEditable=true;
	
	@Column(name="itemCode")
	public String getItemCode() {
		return itemCode;
	}
	
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	
	@Column(name="itemValue")
	public String getItemValue() {
		return itemValue;
	}
	
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
	

	// Mapped by FeePayerDetail's debitOrderDateCSM property. Cascade ALL carries save, merge and
	// delete to the linked fee payer details, so deleting a date also deletes them.
	@OneToMany(fetch=FetchType.LAZY,mappedBy="debitOrderDateCSM",cascade = CascadeType.ALL)
	public Set<FeePayerDetail> getFeePayerDetails() {
		return feePayerDetails;
	}

	
	public void setFeePayerDetails(Set<FeePayerDetail> feePayerDetails) {
		this.feePayerDetails = feePayerDetails;
	}

	
	@Column(name="isDeletable")
	 public Boolean getWhetherDeleted() {
 		return whetherDeleted;
 	}

 	public void setWhetherDeleted(Boolean whetherDeleted) {
 		this.whetherDeleted = whetherDeleted;
 	}
 	
 	@Column(name="isEditable")
	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

}
