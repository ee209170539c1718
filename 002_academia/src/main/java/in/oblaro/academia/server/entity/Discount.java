/*
 * Lookup list of discount types in discount_type, audited into discount_type_history; each type
 * has an item code and an item value. Both fields are checked for uniqueness in the create and
 * update validation groups with Error severity. Each type reaches its percentage rows through the
 * discount property on DiscountTypePercentage.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("discount_type_history")
@Entity
@Table(name = "discount_type")
@SequenceGenerator(name = "generator", sequenceName = "discount_type_seq")
@UniqueFieldConstraint.List
({
	@UniqueFieldConstraint(properties = "itemCode", message = "itemCode_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
	@UniqueFieldConstraint(properties = "itemValue", message = "itemValue_notunique",groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class Discount extends BaseEntity {

	private String itemCode;

	private String itemValue;

	private Set<DiscountTypePercentage> discountTypePercentage = new HashSet<DiscountTypePercentage>(0);
 
	// The lengths 45 and 100 shape only the column definitions; this class does no length check
	// before saving.
	@Column(name = "itemCode",length=45)
	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	@Column(name = "itemValue",length=100)
	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}


    // Lazy and without cascade, so percentage rows load on first access inside a session and must
    // be saved through their own entity, linked by their discount property.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "discount")
	public Set<DiscountTypePercentage> getDiscountTypePercentage() {
		return discountTypePercentage;
	}

	public void setDiscountTypePercentage(Set<DiscountTypePercentage> discountTypePercentage) {
		this.discountTypePercentage = discountTypePercentage;
	}
}
