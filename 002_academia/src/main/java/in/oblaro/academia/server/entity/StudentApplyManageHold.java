/*
 * Records one hold placed on a student as an audited JPA entity in student_apply_hold_category,
 * with its history in student_apply_hold_category_history. Each row names the hold category and
 * sub-category, and the staff member who applied it with a date and reason. Once the hold is
 * lifted, the row also holds the removing staff member, date and reason and the isRemoval flag.
 * Every entity link is lazy, and this side owns each foreign key, so setting a property here is
 * what writes the column.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_apply_hold_category_history")
@Entity
@Table(name = "student_apply_hold_category")
@SequenceGenerator(name = "generator", sequenceName = "manage_hold_category_seq")
public class StudentApplyManageHold extends BaseEntity {

	private ManageHoldCategory manageHoldCategory;
	private ManageSubHoldCategory manageSubHoldCategory;
	private Staff applyBy;
	private Staff removalBy;
	private Date applyDate;
	private Date removalDate;
	/**
	 * Boxed with no default, so a hold that has only been applied has null here, not false, until
	 * it is set.
	 */
	private Boolean isRemoval;
	private String applyReason;
	private String removalReason;
	private Student student;

	public StudentApplyManageHold() {

	}

	/**
	 * Lazy many-to-one: the category is only loaded when its data is first used, which needs an
	 * open session at that point.
	 */
	@JoinColumn(name = "holdCatId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ManageHoldCategory getManageHoldCategory() {
		return manageHoldCategory;
	}

	public void setManageHoldCategory(ManageHoldCategory manageHoldCategory) {
		this.manageHoldCategory = manageHoldCategory;
	}

	@JoinColumn(name = "subHoldCatId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ManageSubHoldCategory getManageSubHoldCategory() {
		return manageSubHoldCategory;
	}

	public void setManageSubHoldCategory(ManageSubHoldCategory manageSubHoldCategory) {
		this.manageSubHoldCategory = manageSubHoldCategory;
	}

	@JoinColumn(name = "applyById")
	@ManyToOne(fetch = FetchType.LAZY)
	public Staff getApplyBy() {
		return applyBy;
	}

	public void setApplyBy(Staff applyBy) {
		this.applyBy = applyBy;
	}

	@JoinColumn(name = "removalById")
	@ManyToOne(fetch = FetchType.LAZY)
	public Staff getRemovalBy() {
		return removalBy;
	}

	public void setRemovalBy(Staff removalBy) {
		this.removalBy = removalBy;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public Date getRemovalDate() {
		return removalDate;
	}

	public void setRemovalDate(Date removalDate) {
		this.removalDate = removalDate;
	}

	public Boolean getIsRemoval() {
		return isRemoval;
	}

	public void setIsRemoval(Boolean isRemoval) {
		this.isRemoval = isRemoval;
	}

	public String getApplyReason() {
		return applyReason;
	}

	public void setApplyReason(String applyReason) {
		this.applyReason = applyReason;
	}

	public String getRemovalReason() {
		return removalReason;
	}

	public void setRemovalReason(String removalReason) {
		this.removalReason = removalReason;
	}

	/**
	 * The studentId column ties the hold to one student. Any number of hold rows may point at the
	 * same student.
	 */
	@JoinColumn(name = "studentId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}
}
