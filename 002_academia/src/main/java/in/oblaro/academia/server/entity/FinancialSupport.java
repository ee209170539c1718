/*
 * Audited record of a financial support amount granted to a student, tied to a program, batch,
 * batch period configuration, access-and-participation flag and support type. All six references
 * are lazy many-to-one associations with their own join columns, and the amount is the only plain
 * value. Instances are built either through the Lombok-generated builder, which goes through the
 * all-arguments constructor, or through the empty constructor followed by setters.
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

import lombok.Builder;

@Audited
@AuditTable("financial_support_history")
@Entity
@Table(name = "financial_support")
@SequenceGenerator(name = "generator", sequenceName = "financial_support_seq")
public class FinancialSupport extends BaseEntity {

	private Student student;
	private Program program;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;
	private AccessAndParticipationFlag accessAndParticipationFlag;
	private Double financialSupportAmount;
	private FinancialSupportType financialSupportType;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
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
	@JoinColumn(name = "accessAndParticipantFlagId")
	public AccessAndParticipationFlag getAccessAndParticipationFlag() {
		return accessAndParticipationFlag;
	}

	public void setAccessAndParticipationFlag(AccessAndParticipationFlag accessAndParticipationFlag) {
		this.accessAndParticipationFlag = accessAndParticipationFlag;
	}

	/**
	 * Held as a Double in Java; precision 20 and scale 2 describe the column, which leaves room
	 * for up to 18 digits before the decimal point and 2 after it.
	 */
	@Column(name = "financialSupportAmount", precision = 20, scale = 2)
	public Double getFinancialSupportAmount() {
		return financialSupportAmount;
	}

	public void setFinancialSupportAmount(Double financialSupportAmount) {
		this.financialSupportAmount = financialSupportAmount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "financialSupportTypeId")
	public FinancialSupportType getFinancialSupportType() {
		return financialSupportType;
	}

	public void setFinancialSupportType(FinancialSupportType financialSupportType) {
		this.financialSupportType = financialSupportType;
	}

	/**
	 * Lombok generates FinancialSupport.builder() with one method per parameter; any part not
	 * given to the builder arrives here as null, e.g. builder().student(s).build() leaves the
	 * amount and every other reference null.
	 */
	@Builder
	public FinancialSupport(Student student, Program program, Batch batch, ProgramBatchPeriodConfiguration period, AccessAndParticipationFlag accessAndParticipationFlag,
                            Double financialSupportAmount, FinancialSupportType financialSupportType) {
		this.student = student;
		this.program = program;
		this.batch = batch;
		this.period = period;
		this.accessAndParticipationFlag = accessAndParticipationFlag;
		this.financialSupportAmount = financialSupportAmount;
		this.financialSupportType = financialSupportType;
	}

	/**
	 * Needed by JPA to instantiate loaded rows, because declaring the builder constructor removes
	 * the implicit no-argument one.
	 */
	public FinancialSupport() {
	}
}
