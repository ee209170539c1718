/*
 * Maps a lookup table of malpractice types in exam_malpractice_type, each row a single text label.
 * Changes are audited into exam_malpractice_type_history.
 */
package in.oblaro.academia.server.entity;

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
@AuditTable("exam_malpractice_type_history")
@Entity
@Table(name = "exam_malpractice_type")
@SequenceGenerator(name="generator", sequenceName = "exam_malpractice_type_seq")
public class ExamMalPracticType extends BaseEntity{
	
	private String malPracticeType;
	private Set<ExaminationResult> examinationResults=new HashSet<>(0);
	
	
	/**
	 * No length is given, so schema generation uses the provider's default string width.
	 */
	@Column(name = "malPracticeType")
	public String getMalPracticeType() {
		return malPracticeType;
	}
	public void setMalPracticeType(String malPracticeType) {
		this.malPracticeType = malPracticeType;
	}
	
	/**
	 * Inverse side, mapped by examMalPracticType on ExaminationResult. A result is linked to a
	 * type only by setting that property, and this set stays empty until loaded.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="examMalPracticType")
	public Set<ExaminationResult> getExaminationResults() {
		return examinationResults;
	}
	public void setExaminationResults(Set<ExaminationResult> examinationResults) {
		this.examinationResults = examinationResults;
	}


}
