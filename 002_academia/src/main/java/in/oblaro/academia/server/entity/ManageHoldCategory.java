/*
 * Defines a hold category by code and name with an active flag, and owns its sub-categories and
 * the student holds applied under it. Envers keeps revisions in manage_hold_category_history. Code
 * and name are checked for uniqueness separately during create and update validation, and each
 * failure is reported with Error severity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("manage_hold_category_history")
@Entity
@Table(name = "manage_hold_category")
@SequenceGenerator(name = "generator", sequenceName = "manage_hold_category_seq")
@UniqueFieldConstraint.List(value = {
		@UniqueFieldConstraint(properties = { "holdCatCode" }, message = "Hold Category already exist", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "holdCatName" }, message = "Hold Category Name exist", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class ManageHoldCategory extends BaseEntity {

	private String holdCatCode;
	private String holdCatName;
	// A Boolean wrapper, so it can be null as well as true or false.
	private Boolean isActive;
	// Both sets start as null, so code that adds to them on a new instance must assign a set
	// first.
	private Set<ManageSubHoldCategory> manageSubHoldCategory;
	private Set<StudentApplyManageHold> studentApplyManageHold;

	public String getHoldCatCode() {
		return holdCatCode;
	}

	public void setHoldCatCode(String holdCatCode) {
		this.holdCatCode = holdCatCode;
	}

	public String getHoldCatName() {
		return holdCatName;
	}

	public void setHoldCatName(String holdCatName) {
		this.holdCatName = holdCatName;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	// Cascade ALL on both sets carries saving, merging and deleting a category to its
	// sub-categories and student holds. The foreign key itself is owned by their
	// manageHoldCategory property, so each child must point back to this category.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "manageHoldCategory", cascade = CascadeType.ALL)
	public Set<ManageSubHoldCategory> getManageSubHoldCategory() {
		return manageSubHoldCategory;
	}

	public void setManageSubHoldCategory(Set<ManageSubHoldCategory> manageSubHoldCategory) {
		this.manageSubHoldCategory = manageSubHoldCategory;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "manageHoldCategory", cascade = CascadeType.ALL)
	public Set<StudentApplyManageHold> getStudentApplyManageHold() {
		return studentApplyManageHold;
	}

	public void setStudentApplyManageHold(Set<StudentApplyManageHold> studentApplyManageHold) {
		this.studentApplyManageHold = studentApplyManageHold;
	}

}
