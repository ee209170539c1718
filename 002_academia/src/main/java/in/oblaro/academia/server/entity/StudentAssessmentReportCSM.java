/*
 * Maps a row holding a column code and a visibility flag in explicitly named snake_case columns of
 * student_assessment_report, with Envers history in student_assessment_report_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A column of the student assessment report and whether it is shown (like StudentMarkRemarkEntryCSM).
 */
@Audited
@AuditTable("student_assessment_report_history")
@Entity
@Table(name = "student_assessment_report")
@SequenceGenerator(name = "generator", sequenceName = "student_assessment_report_seq")
public class StudentAssessmentReportCSM extends BaseEntity {

	private String columnCode;
	/**
	 * This is a nullable Boolean, so a row may hold null besides true and false, and callers must
	 * handle that case explicitly. This class does not stop two rows from sharing one column code.
	 */
	private Boolean isVisible;

	@Column(name = "column_code")
	public String getColumnCode() {
		return this.columnCode;
	}

	public void setColumnCode(final String columnCode) {
		this.columnCode = columnCode;
	}

	@Column(name = "is_visible")
	public Boolean getIsVisible() {
		return this.isVisible;
	}

	public void setIsVisible(final Boolean isVisible) {
		this.isVisible = isVisible;
	}
}
