/*
 * Records the result for one file in a bulk document upload: the import file it came from, the
 * location, the staff, student or application it belongs to, the document type, file name and
 * path, and a failure reason. Like its siblings, it is a JAXB root element. It stores values as
 * given, with no checks linking related fields.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBulkDocumentUploadStatus extends WSBaseEntity {

	private Long importUtilityUploadedFileId;
	private WSNameValue academyLocation;
	/**
	 * Free text beside the staff, student and application references; no code here ties its value
	 * to which of those three is filled.
	 */
	private String userType;
	private WSNameValue documentType;
	private WSNameValue staff;
	private WSNameValue student;
	private WSNameValue application;
	private String fileName;
	private String failureReason;
	private String fullFilePath;
	/**
	 * Held alongside documentType, and nothing here keeps this code and that WSNameValue in step.
	 */
	private String documentTypeCode;
	/**
	 * Primitive long, unlike the boxed Long id above, so personId and admissionId start at 0 and
	 * can never be null; an unset value cannot be told apart from an id of 0.
	 */
	private long personId;
	private long admissionId;

	public Long getImportUtilityUploadedFileId() {
		return importUtilityUploadedFileId;
	}

	public void setImportUtilityUploadedFileId(Long importUtilityUploadedFileId) {
		this.importUtilityUploadedFileId = importUtilityUploadedFileId;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public WSNameValue getDocumentType() {
		return documentType;
	}

	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}

	public WSNameValue getStaff() {
		return staff;
	}

	public void setStaff(WSNameValue staff) {
		this.staff = staff;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getApplication() {
		return application;
	}

	public void setApplication(WSNameValue application) {
		this.application = application;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	public String getFullFilePath() {
		return fullFilePath;
	}

	public void setFullFilePath(String fullFilePath) {
		this.fullFilePath = fullFilePath;
	}

	public String getDocumentTypeCode() {
		return documentTypeCode;
	}

	public void setDocumentTypeCode(String documentTypeCode) {
		this.documentTypeCode = documentTypeCode;
	}

	public long getPersonId() {
		return personId;
	}

	public void setPersonId(long personId) {
		this.personId = personId;
	}

	public long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(long admissionId) {
		this.admissionId = admissionId;
	}
}
