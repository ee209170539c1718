/*
 * Records, for one admission and program batch period, which certificate to print and whether a
 * Word file is wanted. Hibernate Envers copies each change into
 * student_print_certificate_periods_history. Every join column and the flag column are declared
 * non-null, so a row can only be flushed once all four properties are set.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_print_certificate_periods_history")
@Entity
@Table(name = "student_print_certificate_periods")
@SequenceGenerator(name = "generator", sequenceName = "student_print_certificate_periods_seq")
public class StudentPrintCertificatePeriod extends BaseEntity{
	private Admission admission;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private Certificate certificate;
	/**
	 * This is a boxed Boolean, so it starts null. Because the column is non-null, leaving it unset
	 * makes the insert fail rather than store false.
	 */
	private Boolean isPrintWordFile;
	
	/**
	 * No fetch type is given, so JPA's eager default loads the period with this row. The same
	 * applies to certificate and admission.
	 */
	@ManyToOne
    @JoinColumn(name = "periodId", nullable = false)
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}
	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}
	
	@ManyToOne
    @JoinColumn(name = "certificateId", nullable = false)
	public Certificate getCertificate() {
		return certificate;
	}
	public void setCertificate(Certificate certificate) {
		this.certificate = certificate;
	}
	
	@Column(name = "isPrintWordFile", nullable = false)
	public Boolean getIsPrintWordFile() {
		return isPrintWordFile;
	}
	public void setIsPrintWordFile(Boolean isPrintWordFile) {
		this.isPrintWordFile = isPrintWordFile;
	}
	
	@ManyToOne()
	@JoinColumn(name = "admissionId", nullable = false)
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
}
