/*
 * Stores a column code and a visibility flag for student mark remark entries, and Envers audits
 * the class, writing each change as a revision to student_mark_remark_entry_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_mark_remark_entry_history")
@Entity
@Table(name = "student_mark_remark_entry")
@SequenceGenerator(name = "generator", sequenceName = "columnCode_seq", allocationSize = 1)
public class StudentMarkRemarkEntryCSM extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "column_code", nullable = false)
	private String columnCode;
	@Column(name = "is_visible", nullable = false)
	private Boolean isVisible = true;

	public String getColumnCode() {
		return columnCode;
	}

	public Boolean getIsVisible() {
		return isVisible;
	}
	
	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}
	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}
}
