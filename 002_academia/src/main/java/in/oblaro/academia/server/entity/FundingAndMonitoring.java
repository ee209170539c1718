/*
 * Persists one funding-and-monitoring record that ties a Student and a Program to five further
 * entities: funding body, non-regulated fee flag, funding length, funding completion and
 * equivalent-or-lower qualification. Each link is a lazy many-to-one whose foreign key column
 * lives in this table. Mapping is declared on the getters, and each setter only swaps the
 * reference, which the persistence context writes as the matching id on flush.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers records each committed change to this entity in funding_and_monitoring_history, and new
 * ids come from funding_and_monitoring_seq through the generator named "generator".
 */
@Audited
@AuditTable(value = "funding_and_monitoring_history")
@Entity
@Table(name = "funding_and_monitoring")
@SequenceGenerator(name = "generator", sequenceName = "funding_and_monitoring_seq")
public class FundingAndMonitoring extends BaseEntity {
	
	private Student student;
	private Program program;
	private FundingBody fundingBody;
	private NonRegulatedFeeFlag nonRegulatedFeeFlag;
	private FundingLength fundingLength;
	private FundingCompletion fundingCompletion;
	private EquivalentOrLowerQualification equivalentOrLowerQualification;
	
	/**
	 * LAZY means a loaded record holds a proxy here, so reading the student's fields after the
	 * session closes raises Hibernate's LazyInitializationException; the same holds for every link
	 * below, so fetch what is needed inside the transaction.
	 */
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
	@JoinColumn(name = "fundingBodyId")
	public FundingBody getFundingBody() {
		return fundingBody;
	}
	public void setFundingBody(FundingBody fundingBody) {
		this.fundingBody = fundingBody;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nonRegulatedFeeFlagId")
	public NonRegulatedFeeFlag getNonRegulatedFeeFlag() {
		return nonRegulatedFeeFlag;
	}
	public void setNonRegulatedFeeFlag(NonRegulatedFeeFlag nonRegulatedFeeFlag) {
		this.nonRegulatedFeeFlag = nonRegulatedFeeFlag;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fundingLengthId")
	public FundingLength getFundingLength() {
		return fundingLength;
	}
	public void setFundingLength(FundingLength fundingLength) {
		this.fundingLength = fundingLength;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fundingCompletionId")
	public FundingCompletion getFundingCompletion() {
		return fundingCompletion;
	}
	public void setFundingCompletion(FundingCompletion fundingCompletion) {
		this.fundingCompletion = fundingCompletion;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "equivalentOrLowerQualificationId")
	public EquivalentOrLowerQualification getEquivalentOrLowerQualification() {
		return equivalentOrLowerQualification;
	}
	public void setEquivalentOrLowerQualification(EquivalentOrLowerQualification equivalentOrLowerQualification) {
		this.equivalentOrLowerQualification = equivalentOrLowerQualification;
	}
	
}
