/*
 * Maps a lookup entry for a placement mode of delivery as a code and value pair, audited into
 * placement_mode_of_delivery_history.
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
@AuditTable("placement_mode_of_delivery_history")
@Entity
@Table(name = "placement_mode_of_delivery")
@SequenceGenerator(name = "generator", sequenceName = "placement_mode_of_delivery_seq")
@UniqueFieldConstraint.List({
    // These are two separate constraints, one per property, so code and value are each checked for
    // uniqueness on their own. Both checks run on create and on update, and a breach is reported
    // with the given message key at error severity.
    @UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique",
            groups = { CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class }),
    @UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique",
            groups = { CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class })})
public class PlacementModeOfDelivery extends BaseEntity {
	
    // No column annotations, so both fields map to default columns named after the properties.
    private String itemCode;
	private String itemValue;
	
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
	  
		  
}
