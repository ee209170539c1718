/*
 * Maps a hostel student category as a code, a display value and a fee amount, with Envers keeping
 * every revision in hostel_student_category_history. Code and value each get their own uniqueness
 * constraint, one entry per property. Both are checked in the create and update validation groups
 * and reported as errors under the item_code_notunique and item_value_notunique keys.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hostel_student_category_history")
@Entity
@Table(name = "hostel_student_category")
@SequenceGenerator(name = "generator", sequenceName = "hostel_student_category_seq")
@UniqueFieldConstraint.List({
    @UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", 
                           groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
    @UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique", 
                            groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class)
})
public class HostelStudentCategory extends BaseEntity{
	
	
	
	private String itemCode;
	private String itemValue;
	// A primitive double, so an unset amount reads as 0.0 and can never be null.
	private double feeAmount;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(double feeAmount) {
		this.feeAmount = feeAmount;
	}
	
	

}
