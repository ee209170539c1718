/*
 * Maps a hostel type lookup entry with a code, a value and an optional value in another language.
 * It is stored in hostel_type_csm, with Envers keeping revisions in hostel_type_csm_history. Code
 * and value are each checked for uniqueness on create and update, one constraint entry per
 * property.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hostel_type_csm_history")
@Entity
@Table(name = "hostel_type_csm")
@SequenceGenerator(name = "generator", sequenceName = "hostel_type_csm_seq")
@UniqueFieldConstraint.List({
    @UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", 
                           groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
    @UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique", 
                            groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class)
})
public class HostelType extends BaseEntity{

	
	
	
	public String itemValueInOtherLanguage;
	public String itemCode;
	public String itemValue;
	// The only column declared nullable; code and value must both be present.
	@Column(name = "itemValueInOtherLanguage", length = 255, nullable = true)
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}
	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}
	// Declared non-null with room for 255 characters, and required to be unique among entries by
	// the class-level constraint.
	@Column(name = "itemCode", length = 255, nullable = false)
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	// Same limits as the code: non-null, up to 255 characters, and unique on its own rather than
	// only in combination with the code.
	@Column(name = "itemValue", length = 255, nullable = false)
	public String getItemValue() {
		return itemValue;
	}
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
	
	
	
}
