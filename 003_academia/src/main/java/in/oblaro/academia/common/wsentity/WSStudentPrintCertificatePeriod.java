/*
 * Bundles a certificate-printing request as a bean extending WSBaseEntity, where admission, period
 * configuration and certificate each appear in three forms: a WSNameValue, a String of ids and a
 * single Long id. No accessor derives or checks one form against another, so callers choose which
 * form to fill and read.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentPrintCertificatePeriod extends WSBaseEntity {

	private WSNameValue admission;
	/**
	 * Held as one String with no parsing here; its format is set by the code that builds and reads
	 * it.
	 */
	private String admissionIds;
	private Long admissionId;
	private WSNameValue programBatchPeriodConfiguration;
	private String periodIds;
	private Long periodId;
	private WSNameValue certificate;
	private String certificateIds;
	private Long certificateId;
	/**
	 * Boolean wrapper, so null is possible; the accessor name getIsPrintWordFile makes the bean
	 * property name isPrintWordFile.
	 */
	private Boolean isPrintWordFile;
	
	public WSNameValue getAdmission() {
		return admission;
	}
	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}
	public String getAdmissionIds() {
		return admissionIds;
	}
	public void setAdmissionIds(String admissionIds) {
		this.admissionIds = admissionIds;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public WSNameValue getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}
	public void setProgramBatchPeriodConfiguration(WSNameValue programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	public String getPeriodIds() {
		return periodIds;
	}
	public void setPeriodIds(String periodIds) {
		this.periodIds = periodIds;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public WSNameValue getCertificate() {
		return certificate;
	}
	public void setCertificate(WSNameValue certificate) {
		this.certificate = certificate;
	}
	public String getCertificateIds() {
		return certificateIds;
	}
	public void setCertificateIds(String certificateIds) {
		this.certificateIds = certificateIds;
	}
	public Long getCertificateId() {
		return certificateId;
	}
	public void setCertificateId(Long certificateId) {
		this.certificateId = certificateId;
	}
	public Boolean getIsPrintWordFile() {
		return isPrintWordFile;
	}
	public void setIsPrintWordFile(Boolean isPrintWordFile) {
		this.isPrintWordFile = isPrintWordFile;
	}
	
	
	
}
