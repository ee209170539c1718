/*
 * Stores a named band of marks with lower and upper bounds as Doubles, audited into
 * marks_range_bracket_history. Nothing here checks that marksRangeFrom is below marksRangeTo or
 * says whether either end is inclusive. Code that matches marks to brackets has to apply those
 * rules.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "marks_range_bracket_history")
@Entity
@Table(name = "marks_range_bracket")
@SequenceGenerator(name = "generator", sequenceName = "accounting_year_seq")
public class MarksRangeBracket extends BaseEntity {

	private String bracketName;
	private Double marksRangeFrom;
	private Double marksRangeTo;

	/**
	 * Length 255 sets the column size for bracketName.
	 */
	@Column(name = "bracketName", length = 255)
	public String getBracketName() {
		return bracketName;
	}

	public void setBracketName(String bracketName) {
		this.bracketName = bracketName;
	}

	@Column(name = "marksRangeFrom")
	public Double getMarksRangeFrom() {
		return marksRangeFrom;
	}

	public void setMarksRangeFrom(Double marksRangeFrom) {
		this.marksRangeFrom = marksRangeFrom;
	}

	@Column(name = "marksRangeTo")
	public Double getMarksRangeTo() {
		return marksRangeTo;
	}

	public void setMarksRangeTo(Double marksRangeTo) {
		this.marksRangeTo = marksRangeTo;
	}
}
