/*
 * Maps one fee rate per credit to the credit_fee_mapping table and ties it to a course type,
 * program, batch, period, seat type, payment group and payment term, while Hibernate Envers copies
 * each change into credit_fee_mapping_history. The JPA annotations sit on the getters, so
 * Hibernate uses property access and reads and writes the row through these accessors. Each
 * reference is a lazy many-to-one join that is loaded on the first call of its getter, and that
 * call needs an open session.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CourseType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The sequence is declared under the name "generator" in each entity class, so ids for this table
 * are drawn from credit_fee_mapping_seq.
 */
@Audited
@AuditTable("credit_fee_mapping_history")
@Entity
@Table(name = "credit_fee_mapping")
@SequenceGenerator(name = "generator", sequenceName = "credit_fee_mapping_seq")
public class CreditFeeMapping extends BaseEntity {

	/**
	 * This is a Boolean rather than a boolean, so a row can hold null as well as true and false,
	 * and a caller that unboxes it without a null check throws NullPointerException.
	 */
	private Boolean allowAdditionalCourseBilling;
	private CourseType courseType;
	private Program program;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;
	private SeatType seatType;
	private Double amountPerCredit;
	private PaymentGroup paymentGroup;
	private PaymentTerm paymentTerm;

	@Column(name = "allowAdditionalCourseBilling")
	public Boolean getAllowAdditionalCourseBilling() {
		return allowAdditionalCourseBilling;
	}

	public void setAllowAdditionalCourseBilling(Boolean allowAdditionalCourseBilling) {
		this.allowAdditionalCourseBilling = allowAdditionalCourseBilling;
	}

	/**
	 * The column stores the enum constant's name, not its ordinal. Reordering CourseType is
	 * therefore harmless, but renaming a constant leaves existing rows that can't be read back.
	 */
	@Column(name = "courseType")
	@Enumerated(EnumType.STRING)
	public CourseType getCourseType() {
		return courseType;
	}

	public void setCourseType(CourseType courseType) {
		this.courseType = courseType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "seatTypeId")
	public SeatType getSeatType() {
		return seatType;
	}

	public void setSeatType(SeatType seatType) {
		this.seatType = seatType;
	}

	/**
	 * This is the rate charged per credit. Because it is a Double, it comes back null when the
	 * column is empty.
	 */
	@Column(name = "amountPerCredit")
	public Double getAmountPerCredit() {
		return amountPerCredit;
	}

	public void setAmountPerCredit(Double amountPerCredit) {
		this.amountPerCredit = amountPerCredit;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentGroupId")
	public PaymentGroup getPaymentGroup() {
		return paymentGroup;
	}

	public void setPaymentGroup(PaymentGroup paymentGroup) {
		this.paymentGroup = paymentGroup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentTermId")
	public PaymentTerm getPaymentTerm() {
		return paymentTerm;
	}

	public void setPaymentTerm(PaymentTerm paymentTerm) {
		this.paymentTerm = paymentTerm;
	}
}
