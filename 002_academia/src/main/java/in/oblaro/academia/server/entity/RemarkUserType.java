/*
 * Lookup table of remark user types, each with a code, a display value, an ordering number and
 * flags saying whether it may be edited or deleted. Validation rejects a duplicate itemCode or
 * itemValue on both create and update. Class-teacher student remarks point to a type through their
 * remarkUserType reference, and this side only reads that link. Changes are audited into
 * remark_user_type_history.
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
@AuditTable("remark_user_type_history")
@Entity
@Table(name = "remark_user_type")
@SequenceGenerator(name = "generator", sequenceName = "remark_user_type_seq")
@UniqueFieldConstraint.List({
		// The unique properties here are itemCode and itemValue, declared in this class, rather
		// than the code and value names used by the code/value lookups.
		@UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class RemarkUserType extends BaseEntity {

	private String itemCode;
	private String itemValue;
	// Field initializers give a new instance editable and deletable set to true and sequence 0. A
	// row loaded from the database replaces them with the stored values, which may be null.
	private Boolean isEditable = true;
	private Boolean isDeletable = true;
	private Long sequence = 0L;

	// Inverse and non-cascading: adding a remark here does not store the link, and saving or
	// deleting the type leaves the remarks as they are.
	private Set<ClassTeacherStudentRemark> classTeacherStudentRemark = new HashSet<>(0);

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

	@Column(name = "isEditable")
	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

	@Column(name = "isDeletable")
	public Boolean getIsDeletable() {
		return isDeletable;
	}

	public void setIsDeletable(Boolean isDeletable) {
		this.isDeletable = isDeletable;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "remarkUserType")
	public Set<ClassTeacherStudentRemark> getClassTeacherStudentRemark() {
		return classTeacherStudentRemark;
	}

	public void setClassTeacherStudentRemark(Set<ClassTeacherStudentRemark> classTeacherStudentRemark) {
		this.classTeacherStudentRemark = classTeacherStudentRemark;
	}

	public Long getSequence() {
		return sequence;
	}

	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

}
