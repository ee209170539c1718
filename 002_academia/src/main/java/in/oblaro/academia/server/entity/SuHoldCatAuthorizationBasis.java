/*
 * Maps one authorization row of a sub hold category, naming a staff member, a role, or both as far
 * as the mapping allows; Envers keeps its history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Who may apply or remove a hold of a sub hold category: a staff member directly, or every user
 * of a role. Owned by ManageSubHoldCategory.subHoldCatAuthorizationBasis.
 */
@Audited
@AuditTable(value = "su_hold_cat_authorization_basis_history")
@Entity
@Table(name = "su_hold_cat_authorization_basis")
@SequenceGenerator(name = "generator", sequenceName = "su_hold_cat_authorization_basis_seq")
public class SuHoldCatAuthorizationBasis extends BaseEntity {

	/**
	 * A many-to-one with a join column writes manageSubHoldCategoryId, so attaching a row to a
	 * category means setting this property, not only adding to the category's collection.
	 */
	private ManageSubHoldCategory manageSubHoldCategory;
	private Staff staff;
	private Role role;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "manageSubHoldCategoryId")
	public ManageSubHoldCategory getManageSubHoldCategory() {
		return manageSubHoldCategory;
	}

	public void setManageSubHoldCategory(ManageSubHoldCategory manageSubHoldCategory) {
		this.manageSubHoldCategory = manageSubHoldCategory;
	}

	/**
	 * Staff and role are independent nullable links; the entity does not require exactly one of
	 * them to be set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "staffId")
	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
