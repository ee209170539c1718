/*
 * Carries the details of an exchange semester request. It holds the admission id; from and to ids
 * for location, program, period and batch; a target campus and seat type; an academic term id; a
 * portal id; a withdraw date; and a set of yes-or-no answers. It extends WSServiceRequestDetail
 * and has no annotations. Unlike the leave and exam detail classes, no DateDeserializer is named
 * for withdrawDate.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.Date;

public class WSExchangeSemesterRequestDetail extends WSServiceRequestDetail {
	private Long admissionId;
	private Long fromAcademyLocation;
	private Long toAcademyLocation;
	private Long toCampus;
	private Long fromProgram;
	private Long toProgram;
	private Long toPeriod;
	private Long toBatch;
	private Long toSeatType;
	/**
	 * This is a primitive boolean, so it defaults to false and can never be null, unlike the
	 * Boolean flags below.
	 */
	private boolean isReturn;

	private Long fromBatch;
	private Long fromPeriod;
	private Long academicTermId;

	/**
	 * portalId is the only String identifier here; every other reference is a Long.
	 */
	private String portalId;
	private Date withdrawDate;

	/**
	 * Each Boolean flag starts as false, so a new object returns false rather than null from its
	 * getter. A caller can still set null explicitly, and unboxing such a null into a primitive
	 * boolean throws NullPointerException.
	 */
	private Boolean visaRefsual = false;
	private Boolean studiedInUk = false;

	private Boolean isHealthInsurance = false;
	private Boolean isScholarship = false;
	private Boolean isMedicalIssues = false;

	private Boolean isUpToDateDetails = false;
	private Boolean isConfirmation = false;
	private Boolean isAuthorizeDeclaration = false;

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getFromAcademyLocation() {
		return fromAcademyLocation;
	}

	public void setFromAcademyLocation(Long fromAcademyLocation) {
		this.fromAcademyLocation = fromAcademyLocation;
	}

	public Long getToAcademyLocation() {
		return toAcademyLocation;
	}

	public void setToAcademyLocation(Long toAcademyLocation) {
		this.toAcademyLocation = toAcademyLocation;
	}

	public Long getToCampus() {
		return toCampus;
	}

	public void setToCampus(Long toCampus) {
		this.toCampus = toCampus;
	}

	public Long getFromProgram() {
		return fromProgram;
	}

	public void setFromProgram(Long fromProgram) {
		this.fromProgram = fromProgram;
	}

	public Long getToProgram() {
		return toProgram;
	}

	public void setToProgram(Long toProgram) {
		this.toProgram = toProgram;
	}

	public Long getToPeriod() {
		return toPeriod;
	}

	public void setToPeriod(Long toPeriod) {
		this.toPeriod = toPeriod;
	}

	public Long getToBatch() {
		return toBatch;
	}

	public void setToBatch(Long toBatch) {
		this.toBatch = toBatch;
	}

	public Long getToSeatType() {
		return toSeatType;
	}

	public void setToSeatType(Long toSeatType) {
		this.toSeatType = toSeatType;
	}

	/**
	 * The accessor pair isReturn and setReturn follows the bean rule for a primitive boolean, so
	 * bean-based mapping names this property return, not isReturn. The Boolean flags use names
	 * such as getIsScholarship, so their properties keep the prefix, as in isScholarship.
	 */
	public boolean isReturn() {
		return isReturn;
	}

	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}

	public Long getFromBatch() {
		return fromBatch;
	}

	public Long getFromPeriod() {
		return fromPeriod;
	}

	public void setFromBatch(Long fromBatch) {
		this.fromBatch = fromBatch;
	}

	public void setFromPeriod(Long fromPeriod) {
		this.fromPeriod = fromPeriod;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public String getPortalId() {
		return portalId;
	}

	public void setPortalId(String portalId) {
		this.portalId = portalId;
	}

	public Date getWithdrawDate() {
		return withdrawDate;
	}

	public void setWithdrawDate(Date withdrawDate) {
		this.withdrawDate = withdrawDate;
	}

	/**
	 * The getter and setter keep the field's spelling, so the bean property is visaRefsual exactly
	 * as written.
	 */
	public Boolean getVisaRefsual() {
		return visaRefsual;
	}

	public void setVisaRefsual(Boolean visaRefsual) {
		this.visaRefsual = visaRefsual;
	}

	public Boolean getStudiedInUk() {
		return studiedInUk;
	}

	public void setStudiedInUk(Boolean studiedInUk) {
		this.studiedInUk = studiedInUk;
	}

	public Boolean getIsHealthInsurance() {
		return isHealthInsurance;
	}

	public void setIsHealthInsurance(Boolean isHealthInsurance) {
		this.isHealthInsurance = isHealthInsurance;
	}

	public Boolean getIsScholarship() {
		return isScholarship;
	}

	public void setIsScholarship(Boolean isScholarship) {
		this.isScholarship = isScholarship;
	}

	public Boolean getIsMedicalIssues() {
		return isMedicalIssues;
	}

	public void setIsMedicalIssues(Boolean isMedicalIssues) {
		this.isMedicalIssues = isMedicalIssues;
	}

	public Boolean getIsUpToDateDetails() {
		return isUpToDateDetails;
	}

	public void setIsUpToDateDetails(Boolean isUpToDateDetails) {
		this.isUpToDateDetails = isUpToDateDetails;
	}

	public Boolean getIsConfirmation() {
		return isConfirmation;
	}

	public void setIsConfirmation(Boolean isConfirmation) {
		this.isConfirmation = isConfirmation;
	}

	public Boolean getIsAuthorizeDeclaration() {
		return isAuthorizeDeclaration;
	}

	public void setIsAuthorizeDeclaration(Boolean isAuthorizeDeclaration) {
		this.isAuthorizeDeclaration = isAuthorizeDeclaration;
	}

}
