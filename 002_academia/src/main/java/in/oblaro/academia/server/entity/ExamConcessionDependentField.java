/*
 * Stores one dependent field, by type and name, for an exam concession, with history in
 * exam_concession_dependent_field_history. Rows are created and deleted through the concession's
 * cascading, orphan-removing set. The examConcession property here is the foreign key that set
 * reads.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * Entity for Exam Concession Dependent Field
 */

@Audited
@AuditTable(value = "exam_concession_dependent_field_history")
@Entity
@Table(name = "exam_concession_dependent_field")
@SequenceGenerator(name = "generator", sequenceName = "exam_concession_dependent_field_seq")
public class ExamConcessionDependentField extends BaseEntity {

	private ExamConcession examConcession;
	private String dependentFieldType;
	private String dependentFieldName;

	@Column(name = "dependentFieldType")
	public String getDependentFieldType() {
		return dependentFieldType;
	}

	public void setDependentFieldType(String dependentFieldType) {
		this.dependentFieldType = dependentFieldType;
	}

	@Column(name = "dependentFieldName")
	public String getDependentFieldName() {
		return dependentFieldName;
	}

	public void setDependentFieldName(String dependentFieldName) {
		this.dependentFieldName = dependentFieldName;
	}

	/**
	 * The join column has no nullable flag. Even so, a field taken out of its concession's set is
	 * deleted at flush rather than left with a null link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examConcessionId")
	public ExamConcession getExamConcession() {
		return examConcession;
	}

	public void setExamConcession(ExamConcession examConcession) {
		this.examConcession = examConcession;
	}

}
