/*
 * Defines an exam concession by code, name, status and a dependentFieldRequired flag, audited into
 * exam_concession_history. It is the parent of two lazy sets. The batch mappings are saved and
 * deleted on their own. The dependent fields are tied wholly to the concession's lifecycle through
 * cascade and orphan removal.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Class to define entity of Exam Concession
 */
@Audited
@AuditTable(value = "exam_concession_history")
@Entity
@Table(name = "exam_concession")
@SequenceGenerator(name = "generator", sequenceName = "exam_cancellation_seq")
public class ExamConcession extends BaseEntity {
	private String examConcessionCode;
	private String examConcessionName;
	private ExamCancellationStatusEnum status;
	private Boolean dependentFieldRequired;

	private Set<ExamConcessionBatchMapping> examConcessionBatchMapping = new HashSet<>(0);
	private Set<ExamConcessionDependentField> examConcessionDependentField = new HashSet<>(0);

	@Column(name = "examConcessionCode")
	public String getExamConcessionCode() {
		return examConcessionCode;
	}

	public void setExamConcessionCode(String examConcessionCode) {
		this.examConcessionCode = examConcessionCode;
	}

	@Column(name = "examConcessionName")
	public String getExamConcessionName() {
		return examConcessionName;
	}

	public void setExamConcessionName(String examConcessionName) {
		this.examConcessionName = examConcessionName;
	}

	@Column(name = "dependentFieldRequired")
	public Boolean getDependentFieldRequired() {
		return dependentFieldRequired;
	}

	public void setDependentFieldRequired(Boolean dependentFieldRequired) {
		this.dependentFieldRequired = dependentFieldRequired;
	}

	@Enumerated(EnumType.STRING)
	public ExamCancellationStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ExamCancellationStatusEnum status) {
		this.status = status;
	}

	/**
	 * Not cascaded: ExamConcessionBatchMapping rows are saved and removed separately, and are
	 * linked by setting their examConcession.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examConcession")
	public Set<ExamConcessionBatchMapping> getExamConcessionBatchMapping() {
		return examConcessionBatchMapping;
	}

	public void setExamConcessionBatchMapping(Set<ExamConcessionBatchMapping> examConcessionBatchMapping) {
		this.examConcessionBatchMapping = examConcessionBatchMapping;
	}

	/**
	 * With orphanRemoval, dropping a field from this set deletes its row at flush. Hibernate
	 * expects the same collection instance to stay attached to a loaded concession, so change the
	 * set's contents rather than passing a new set to the setter.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examConcession", cascade = CascadeType.ALL,orphanRemoval = true)
	public Set<ExamConcessionDependentField> getExamConcessionDependentField() {
		return examConcessionDependentField;
	}

	public void setExamConcessionDependentField(Set<ExamConcessionDependentField> examConcessionDependentField) {
		this.examConcessionDependentField = examConcessionDependentField;
	}

}
