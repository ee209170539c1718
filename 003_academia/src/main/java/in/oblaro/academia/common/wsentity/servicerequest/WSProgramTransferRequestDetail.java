/*
 * Holds the detail of a program transfer: the source and target program, batch, seat type and
 * period ids, the admission and academic term, several declaration flags and a set of reasons.
 * Display names for most target ids are stored next to them. Each property is a plain field with a
 * getter and setter, so nothing here checks or links one value to another.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSProgramTransferRequestMultipleReason;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public class WSProgramTransferRequestDetail extends WSServiceRequestDetail {

	/**
	 * The ids come in from/to pairs only for program and batch; seat type and period have only a
	 * target value.
	 */
	private Long fromProgramId;

	private Long toProgramId;

	private Long toBatchId;

	private Long toSeatTypeId;

	private Long fromBatchId;

	private Long admissionId;

	private Long toPeriodId;

	/**
	 * Every declaration flag in this class starts as false, so a new object or one read from a
	 * payload without the key reports false; a setter can still store null.
	 */
	private Boolean isCalculateSeparateCGPAndSGPA = false;

	private Long programGroupId;

	private Boolean isConfirmation = false;

	/**
	 * Package-private and set to an empty HashSet, so getProgramTransferMultipleReason is non-null
	 * until a caller passes null to the setter. Duplicate reasons merge according to the equals
	 * and hashCode of WSProgramTransferRequestMultipleReason.
	 */
	Set<WSProgramTransferRequestMultipleReason> programTransferMultipleReason = new HashSet<WSProgramTransferRequestMultipleReason>();

    private Boolean isAuthorizeDeclaration = false;

    private Boolean isHealthInsurance = false;

    private Boolean isScholarship = false;

    private Boolean isMedicalIssues = false;

    private Boolean isUpToDateDetails = false;

    /**
     * A string id, unlike the Long ids used elsewhere in this class.
     */
    private String portalId;

    private Boolean isStudentJounery = false;

    /**
     * Stored with academicTermCode further down; each can be set without the other.
     */
    private Long academicTermId;

	public Long getFromProgramId() {
		return fromProgramId;
	}

	public void setFromProgramId(Long fromProgramId) {
		this.fromProgramId = fromProgramId;
	}

	public Long getToProgramId() {
		return toProgramId;
	}

	public void setToProgramId(Long toProgramId) {
		this.toProgramId = toProgramId;
	}

	public Long getToBatchId() {
		return toBatchId;
	}

	public void setToBatchId(Long toBatchId) {
		this.toBatchId = toBatchId;
	}

	public Long getToSeatTypeId() {
		return toSeatTypeId;
	}

	public void setToSeatTypeId(Long toSeatTypeId) {
		this.toSeatTypeId = toSeatTypeId;
	}

	public Long getFromBatchId() {
		return fromBatchId;
	}

	public void setFromBatchId(Long fromBatchId) {
		this.fromBatchId = fromBatchId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getToPeriodId() {
		return toPeriodId;
	}

	public void setToPeriodId(Long toPeriodId) {
		this.toPeriodId = toPeriodId;
	}

	public Boolean getIsCalculateSeparateCGPAndSGPA() {
		return isCalculateSeparateCGPAndSGPA;
	}

	public void setIsCalculateSeparateCGPAndSGPA(Boolean isCalculateSeparateCGPAndSGPA) {
		this.isCalculateSeparateCGPAndSGPA = isCalculateSeparateCGPAndSGPA;
	}

	/**
	 * Returns the live set, so a caller that adds or removes reasons changes this object directly.
	 */
	public Set<WSProgramTransferRequestMultipleReason> getProgramTransferMultipleReason() {
		return programTransferMultipleReason;
	}

	/**
	 * Stores the given reference as is, so later changes to the caller's set show up here too.
	 */
	public void setProgramTransferMultipleReason(Set<WSProgramTransferRequestMultipleReason> programTransferMultipleReason) {
		this.programTransferMultipleReason = programTransferMultipleReason;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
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

	public String getPortalId() {
		return portalId;
	}

	public void setPortalId(String portalId) {
		this.portalId = portalId;
	}

	public Boolean getIsStudentJounery() {
		return isStudentJounery;
	}

	public void setIsStudentJounery(Boolean isStudentJounery) {
		this.isStudentJounery = isStudentJounery;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	/**
	 * The name fields declared from here on pair with ids above: programGroupName with
	 * programGroupId, fromProgramName with fromProgramId, and toProgramName, toBatchName,
	 * toPeriodName and toSeatTypename with their target ids. fromBatchId has no name field.
	 * Nothing keeps an id and its name in step, so code that changes one must set the other as
	 * well.
	 */
	private String academicTermCode;

	public String getAcademicTermCode() {
		return academicTermCode;
	}

	public void setAcademicTermCode(String academicTermCode) {
		this.academicTermCode = academicTermCode;
	}

	private String programGroupName;

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	private String fromProgramName;

	public String getFromProgramName() {
		return fromProgramName;
	}

	public void setFromProgramName(String fromProgramName) {
		this.fromProgramName = fromProgramName;
	}

	private String toProgramName;

	public String getToProgramName() {
		return toProgramName;
	}

	public void setToProgramName(String toProgramName) {
		this.toProgramName = toProgramName;
	}

	private String toBatchName;

	public String getToBatchName() {
		return toBatchName;
	}

	public void setToBatchName(String toBatchName) {
		this.toBatchName = toBatchName;
	}

	private String toPeriodName;

	public String getToPeriodName() {
		return toPeriodName;
	}

	public void setToPeriodName(String toPeriodName) {
		this.toPeriodName = toPeriodName;
	}

	private String toSeatTypename;

	public String getToSeatTypename() {
		return toSeatTypename;
	}

	public void setToSeatTypename(String toSeatTypename) {
		this.toSeatTypename = toSeatTypename;
	}
}
