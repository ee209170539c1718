/*
 * Persists one installment of a scholarship: a named period, its place in the sequence, its length
 * in months and its amount. Every column is declared not null, and each row belongs to one
 * scholarship through a lazy many-to-one link. Envers records changes in
 * scholarship_installments_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "scholarship_installments_history")
@Entity
@Table(name = "scholarship_installments")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_installments_seq")
@Getter
@Setter
public class ScholarshipInstallment extends BaseEntity {

	private Scholarship scholarship;
	
	private String periodName;
	
	private Integer periodSequence;
	
	private Integer durationInMonth;
	
	private Double amount;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId", nullable = false)
	public Scholarship getScholarship() {
		return scholarship;
	}
	
	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	@Column(name = "periodName", nullable = false, length = 150)
	public String getPeriodName() {
		return periodName;
	}
	
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	
	/**
	 * Not null, but this class does not check that sequence numbers run without gaps or repeats
	 * across one scholarship's installments.
	 */
	@Column(name = "periodSequence", nullable = false)
	public Integer getPeriodSequence() {
		return periodSequence;
	}
	
	public void setPeriodSequence(Integer periodSequence) {
		this.periodSequence = periodSequence;
	}
	
	@Column(name = "durationInMonth", nullable = false)
	public Integer getDurationInMonth() {
		return durationInMonth;
	}
	
	public void setDurationInMonth(Integer durationInMonth) {
		this.durationInMonth = durationInMonth;
	}
	
	/**
	 * Declared for whole amounts of up to 12 digits with scale 0, while the Java field is a Double
	 * that keeps fractions until it is stored.
	 */
	@Column(name = "amount", nullable = false, precision=12, scale=0)
	public Double getAmount() {
		return amount;
	}
	
	public void setAmount(Double amount) {
		this.amount = amount;
	}	
}
