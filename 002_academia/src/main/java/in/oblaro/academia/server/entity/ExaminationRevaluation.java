/*
 * Maps an examination revaluation setup to table examination_revaluation. It stores a code, a
 * name, the repetition kind it serves, an application limit, a validity date, a fee flag and its
 * set of rules. Hibernate Envers records each change in examination_revaluation_history. The rules
 * link is the inverse side of the relation that ExaminationRevaluationRules owns.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("examination_revaluation_history")
@Entity
@Table(name = "examination_revaluation")
@SequenceGenerator(name = "generator", sequenceName = "examination_revaluation_seq")
public class ExaminationRevaluation extends BaseEntity {

	private String revaluationCode;
	private String revaluationName;
	/**
	 * Stored as the constant's name because of EnumType.STRING. Renaming a RepetitionTypeEnum
	 * constant makes rows holding the old name fail to load; reordering the constants is harmless.
	 */
	private RepetitionTypeEnum revaluationFor;
	private Integer maxRevaluationToApply;
	private Date validTill;
	private Boolean whetherRevalFeeApplicable;
	/**
	 * Starts as an empty set, so a new object returns a set rather than null here. The setter can
	 * still replace it with any set, or with null.
	 */
	private Set<ExaminationRevaluationRules> examinationRevaluationRules = new HashSet<ExaminationRevaluationRules>(0);

	public String getRevaluationCode() {
		return revaluationCode;
	}

	public void setRevaluationCode(String revaluationCode) {
		this.revaluationCode = revaluationCode;
	}

	public String getRevaluationName() {
		return revaluationName;
	}

	public void setRevaluationName(String revaluationName) {
		this.revaluationName = revaluationName;
	}

	@Enumerated(EnumType.STRING)
	public RepetitionTypeEnum getRevaluationFor() {
		return revaluationFor;
	}

	public void setRevaluationFor(RepetitionTypeEnum revaluationFor) {
		this.revaluationFor = revaluationFor;
	}

	public Integer getMaxRevaluationToApply() {
		return maxRevaluationToApply;
	}

	public void setMaxRevaluationToApply(Integer maxRevaluationToApply) {
		this.maxRevaluationToApply = maxRevaluationToApply;
	}

	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	/**
	 * mappedBy makes this the inverse side, so adding a rule to this set alone writes nothing. The
	 * rule's setExaminationRevaluation fills column examRevaluationId. No cascade is set, so rules
	 * are saved on their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examinationRevaluation")
	public Set<ExaminationRevaluationRules> getExaminationRevaluationRules() {
		return examinationRevaluationRules;
	}

	public void setExaminationRevaluationRules(Set<ExaminationRevaluationRules> examinationRevaluationRules) {
		this.examinationRevaluationRules = examinationRevaluationRules;
	}

	public Boolean getWhetherRevalFeeApplicable() {
		return whetherRevalFeeApplicable;
	}

	public void setWhetherRevalFeeApplicable(Boolean whetherRevalFeeApplicable) {
		this.whetherRevalFeeApplicable = whetherRevalFeeApplicable;
	}

}
