/*
 * Stores a lockable entry made of a field-names string, a display name and a lock flag. Envers
 * keeps every revision in student_personal_detail_lock_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_personal_detail_lock_history")
@Entity
@Table(name = "student_personal_detail_lock")
@SequenceGenerator(name = "generator", sequenceName = "student_personal_detail_lock_seq")
public class StudentPersonalDetailLock extends BaseEntity {
	private String fieldNames;
	/**
	 * Has no initializer, so a new instance holds null until setIsLocked is called, and unboxing
	 * it before then throws NullPointerException.
	 */
	private Boolean isLocked;
	private String displayName;

	public String getFieldNames() {
		return fieldNames;
	}

	public Boolean getIsLocked() {
		return isLocked;
	}

	public void setFieldNames(String fieldNames) {
		this.fieldNames = fieldNames;
	}

	public void setIsLocked(Boolean isLocked) {
		this.isLocked = isLocked;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
