/*
 * Maps one row of the program_history table: a set of counters tied to a seat configuration, a
 * quota, a selection stage and a quota type. The four links are lazily loaded many-to-one
 * associations, and the counters are eleven nullable Integer columns. Envers copies each change to
 * a row into program_history_history, except the quota type link, which the audit rows leave out.
 * The class holds no logic. Callers fill the values through the setters, and the mapping
 * annotations sit on the getters.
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
import org.hibernate.envers.NotAudited;

/**
 * Registers the program_history_seq sequence under the generator name "generator". The audit
 * copies go to program_history_history rather than to the default audit table name Envers would
 * derive.
 */
@Entity
@AuditTable("program_history_history")
@Audited
@Table(name = "program_history")
@SequenceGenerator(name = "generator", sequenceName = "program_history_seq")
public class ProgramHistory extends BaseEntity {

	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private Quota quota;
	private SelectionStage selectionStage;
	private QuotaType quotaType;
	/**
	 * The counters are Integer, not int, so each column may hold null, and a null count stays
	 * distinct from 0. Arithmetic on a getter result must handle null first, or unboxing throws a
	 * NullPointerException.
	 */
	private Integer noOfApplications;
	private Integer noOfWithdrawls;
	private Integer noOfRejected;
	private Integer noOfReplacements;
	private Integer noOfAdmissions;
	private Integer noOfTrialAdmissions;
	private Integer noOfProvisionalAdmissions;
	private Integer noOfOfferedAdmissions;
	private Integer noOfRejectedAdmissions;
	private Integer noOfQuotaViolations;
	private Integer noOfSeatsShortForQuota;

	/**
	 * Loaded lazily, so the seat configuration row is fetched on first access. Reading it after
	 * the session has closed fails with Hibernate's LazyInitializationException unless it was
	 * already initialized.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	/**
	 * The field is named quota, but the annotated accessor pair is getQuotaCode and setQuotaCode.
	 * Any rename must keep the annotations with that pair.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "quotaCodeId")
	public Quota getQuotaCode() {
		return quota;
	}

	public void setQuotaCode(Quota quota) {
		this.quota = quota;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "stageId")
	public SelectionStage getSelectionStage() {
		return selectionStage;
	}

	public void setSelectionStage(SelectionStage selectionStage) {
		this.selectionStage = selectionStage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "quotaTypeId")
	public QuotaType getQuotaType() {
		return quotaType;
	}

	public void setQuotaType(QuotaType quotaType) {
		this.quotaType = quotaType;
	}

	@Column(name = "noOfApplications")
	public Integer getNoOfApplications() {
		return noOfApplications;
	}

	public void setNoOfApplications(Integer noOfApplications) {
		this.noOfApplications = noOfApplications;
	}

	@Column(name = "noOfWithdrawls")
	public Integer getNoOfWithdrawls() {
		return noOfWithdrawls;
	}

	public void setNoOfWithdrawls(Integer noOfWithdrawls) {
		this.noOfWithdrawls = noOfWithdrawls;
	}

	@Column(name = "noOfRejected")
	public Integer getNoOfRejected() {
		return noOfRejected;
	}

	public void setNoOfRejected(Integer noOfRejected) {
		this.noOfRejected = noOfRejected;
	}

	@Column(name = "noOfReplacements")
	public Integer getNoOfReplacements() {
		return noOfReplacements;
	}

	public void setNoOfReplacements(Integer noOfReplacements) {
		this.noOfReplacements = noOfReplacements;
	}

	@Column(name = "noOfAdmissions")
	public Integer getNoOfAdmissions() {
		return noOfAdmissions;
	}

	public void setNoOfAdmissions(Integer noOfAdmissions) {
		this.noOfAdmissions = noOfAdmissions;
	}

	@Column(name = "noOfTrialAdmissions")
	public Integer getNoOfTrialAdmissions() {
		return noOfTrialAdmissions;
	}

	public void setNoOfTrialAdmissions(Integer noOfTrialAdmissions) {
		this.noOfTrialAdmissions = noOfTrialAdmissions;
	}

	@Column(name = "noOfProvisionalAdmissions")
	public Integer getNoOfProvisionalAdmissions() {
		return noOfProvisionalAdmissions;
	}

	public void setNoOfProvisionalAdmissions(Integer noOfProvisionalAdmissions) {
		this.noOfProvisionalAdmissions = noOfProvisionalAdmissions;
	}

	@Column(name = "noOfOfferedAdmissions")
	public Integer getNoOfOfferedAdmissions() {
		return noOfOfferedAdmissions;
	}

	public void setNoOfOfferedAdmissions(Integer noOfOfferedAdmissions) {
		this.noOfOfferedAdmissions = noOfOfferedAdmissions;
	}

	@Column(name = "noOfRejectedAdmissions")
	public Integer getNoOfRejectedAdmissions() {
		return noOfRejectedAdmissions;
	}

	public void setNoOfRejectedAdmissions(Integer noOfRejectedAdmissions) {
		this.noOfRejectedAdmissions = noOfRejectedAdmissions;
	}

	@Column(name = "noOfQuotaViolations")
	public Integer getNoOfQuotaViolations() {
		return noOfQuotaViolations;
	}

	public void setNoOfQuotaViolations(Integer noOfQuotaViolations) {
		this.noOfQuotaViolations = noOfQuotaViolations;
	}

	@Column(name = "noOfSeatsShortForQuota")
	public Integer getNoOfSeatsShortForQuota() {
		return noOfSeatsShortForQuota;
	}

	public void setNoOfSeatsShortForQuota(Integer noOfSeatsShortForQuota) {
		this.noOfSeatsShortForQuota = noOfSeatsShortForQuota;
	}
}
