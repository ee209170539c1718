/*
 * GraduationCeremonyMappedStudents assigns a student admission to a graduation Ceremony under a
 * given ProgramBatchPeriodConfiguration. Each row holds three lazy foreign keys, set through the
 * setters, and changes are audited to graduation_ceremony_mapped_students_history. No uniqueness
 * rule is declared, so the same admission can be mapped to a ceremony more than once.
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

@Audited
@AuditTable("graduation_ceremony_mapped_students_history")
@Entity
@Table(name = "graduation_ceremony_mapped_students")
@SequenceGenerator(name = "generator", sequenceName = "graduation_ceremony_mapped_students_seq")
public class GraduationCeremonyMappedStudents extends BaseEntity{

	/**
	 * Static fields are not persisted, so this serialization id adds no column.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All three references load lazily as proxies; reading them after the session closes fails.
	 */
	private Ceremony ceremony;
	private Admission admission;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ceremonyId")
	public Ceremony getCeremony() {
		return ceremony;
	}

	public void setCeremony(Ceremony ceremony) {
		this.ceremony = ceremony;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * The join column is programBatchPeriodConfigId, which is shorter than the property name; any
	 * query written in SQL must use this column name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

}
