/*
 * Carries one student's promotion record as a plain bean for JAXB and Jackson (1.x, org.codehaus)
 * binding, with each private field exposed only through a matching getter and setter that store
 * and return the value unchanged. No method calls another, there is no validation, and nothing is
 * derived, so callers may fill and read properties in any order. Most placement properties come in
 * from/to pairs (record, admission code and id, period, section, batch and program ids and names),
 * alongside status, approver and coordinator details. Only two Boolean flags carry initial values;
 * every other field starts as null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSStudentPromotion extends WSBaseEntity{

    private String    studentName;
    /**
     * A Boolean wrapper rather than a primitive, so null means not set and callers must check for
     * null before unboxing it into a boolean.
     */
    private Boolean   isEligibleForPromotion;
    private String    examinationStatus;
    private String    approverName;
    private Long      approverId;
    private Date      approvalDate;
	private String    promotionStatus;
	private String    remarks;
	private String    firstName;
	private String    middleName;
	private String    lastName;
	private Date      admissionDate;
	/**
	 * Held as a String, so whatever value arrives is stored and returned unparsed; any arithmetic
	 * on it needs an explicit conversion by the caller.
	 */
	private String    totalCompYear;
	private String    academyLocationName;
	private String    emailId;
	private Long      personId;
	

	//----------------------------------------------For from admission

	private Long      fromRecordId;
	private String    fromAdmissionCode;
	private Long      fromAdmissionId;
	/**
	 * The ids in this group and the matching names below (fromProgramName, fromBatchName,
	 * fromPeriodName) are independent fields; nothing here looks a name up from its id, so whoever
	 * sets one must set the other.
	 */
	private Long      fromPeriodId;
	private Long      fromSectionId;
	private Long      fromBatchId;
	private Long      fromProgramId;
	private String	  fromProgramName;
	private String	  fromBatchName;
	private String 	  fromPeriodName;

	//----------------------------------------------For to admission

	private Long      toRecordId;
	private String    toAdmissionCode;
	private Long      toAdmissionId;
	private Long      toSectionId;
	private Long      toPeriodId;
	private Long      toBatchId;
	private Long      toProgramId;
	/**
	 * Set on its own like the from-side names; changing toProgramId leaves this name as it was.
	 */
	private String	  toProgramName;
	private String	  toBatchName;
	private String 	  toPeriodName;
	
	/**
	 * A separate identifier from the String studentId below; there is no conversion or check
	 * linking the two, so each must be filled explicitly.
	 */
	private Long      stdId;
	private String    studentId;
	private String    admissionNo;
	private String    approverCode;
	
	private Boolean   isLastPeriodOfProgram;
	private Boolean   whetherSucceedingProgram;
	private String    fromSectionName;
	private String    toSectionName;
	/**
	 * A String rather than a Boolean, so the allowed values are fixed by whoever writes it, not by
	 * this type.
	 */
	private String    activeAtCurrentLocation;
	private String 	  brandCampus;
	private String 	  progressionStatus;
	/**
	 * Kept independently of progressionStatus; updating one does not update the other.
	 */
	private Long 	  progressionStatusId;
	
	//----------------------------------------------External Sys Ref.
	private String    externalSysRefOne; 
	
    private String    academicTerm;
    
    /**
     * One of only two fields with an initializer, so a new object reports false rather than null;
     * a binder that finds the property absent leaves it false, but an explicit null in the input
     * still replaces it.
     */
    private Boolean   whetherEligibilityRule = false;
    /**
     * Starts false in the same way, yet setByPassPeriod accepts null, so readers still need a null
     * check before unboxing.
     */
    private Boolean   byPassPeriod = false;
    private String    coordinatorCode;
    private String    coordinatorName;
    private String 	  failureReason;
    
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public String getAdmissionNo() {
		return admissionNo;
	}
	public void setAdmissionNo(String admissionNo) {
		this.admissionNo = admissionNo;
	}
    /**
     * Because the accessor is named getIsEligibleForPromotion, bean-based binders expose the
     * property as isEligibleForPromotion, and incoming JSON must use that key, not
     * eligibleForPromotion.
     */
    public Boolean getIsEligibleForPromotion() {
        return isEligibleForPromotion;
    }
    public void setIsEligibleForPromotion(Boolean isEligibleForPromotion) {
        this.isEligibleForPromotion = isEligibleForPromotion;
    }
    public String getStudentName() {
        return studentName;
    }
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
	public String getFromProgramName() {
		return fromProgramName;
	}
	public void setFromProgramName(String fromProgramName) {
		this.fromProgramName = fromProgramName;
	}
	public String getFromBatchName() {
		return fromBatchName;
	}
	public void setFromBatchName(String fromBatchName) {
		this.fromBatchName = fromBatchName;
	}
	public String getFromPeriodName() {
		return fromPeriodName;
	}
	public void setFromPeriodName(String fromPeriodName) {
		this.fromPeriodName = fromPeriodName;
	}
	public String getToProgramName() {
		return toProgramName;
	}
	public void setToProgramName(String toProgramName) {
		this.toProgramName = toProgramName;
	}
	public String getToBatchName() {
		return toBatchName;
	}
	public void setToBatchName(String toBatchName) {
		this.toBatchName = toBatchName;
	}
	public String getToPeriodName() {
		return toPeriodName;
	}
	public void setToPeriodName(String toPeriodName) {
		this.toPeriodName = toPeriodName;
	}
	public String getApproverName() {
		return approverName;
	}
	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}
	public Long getApproverId() {
		return approverId;
	}
	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}
	public Date getApprovalDate() {
		return approvalDate;
	}
	/**
	 * Jackson applies DateDeserializer whenever it sets this property from JSON; the getter
	 * carries no paired serializer, so output comes from the mapper's ordinary Date handling.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}
	public String getPromotionStatus() {
		return promotionStatus;
	}
	public void setPromotionStatus(String promotionStatus) {
		this.promotionStatus = promotionStatus;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public Long getFromPeriodId() {
		return fromPeriodId;
	}
	public void setFromPeriodId(Long fromPeriodId) {
		this.fromPeriodId = fromPeriodId;
	}
	public Long getToPeriodId() {
		return toPeriodId;
	}
	public void setToPeriodId(Long toPeriodId) {
		this.toPeriodId = toPeriodId;
	}
	public Long getFromBatchId() {
		return fromBatchId;
	}
	public void setFromBatchId(Long fromBatchId) {
		this.fromBatchId = fromBatchId;
	}
	public Long getToBatchId() {
		return toBatchId;
	}
	public void setToBatchId(Long toBatchId) {
		this.toBatchId = toBatchId;
	}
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
	public Long getFromSectionId() {
		return fromSectionId;
	}
	public void setFromSectionId(Long fromSectionId) {
		this.fromSectionId = fromSectionId;
	}
	public Long getToSectionId() {
		return toSectionId;
	}
	public void setToSectionId(Long toSectionId) {
		this.toSectionId = toSectionId;
	}
	public String getFromAdmissionCode() {
		return fromAdmissionCode;
	}
	public void setFromAdmissionCode(String fromAdmissionCode) {
		this.fromAdmissionCode = fromAdmissionCode;
	}
	public Long getFromAdmissionId() {
		return fromAdmissionId;
	}
	public void setFromAdmissionId(Long fromAdmissionId) {
		this.fromAdmissionId = fromAdmissionId;
	}
	public String getToAdmissionCode() {
		return toAdmissionCode;
	}
	public void setToAdmissionCode(String toAdmissionCode) {
		this.toAdmissionCode = toAdmissionCode;
	}
	public Long getToAdmissionId() {
		return toAdmissionId;
	}
	public void setToAdmissionId(Long toAdmissionId) {
		this.toAdmissionId = toAdmissionId;
	}
	public Long getFromRecordId() {
		return fromRecordId;
	}
	public void setFromRecordId(Long fromRecordId) {
		this.fromRecordId = fromRecordId;
	}
	public Long getToRecordId() {
		return toRecordId;
	}
	public void setToRecordId(Long toRecordId) {
		this.toRecordId = toRecordId;
	}
	public String getExaminationStatus() {
		return examinationStatus;
	}
	public void setExaminationStatus(String examinationStatus) {
		this.examinationStatus = examinationStatus;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getApproverCode() {
		return approverCode;
	}
	public void setApproverCode(String approverCode) {
		this.approverCode = approverCode;
	}
	/**
	 * Named with the same get-plus-Is pattern, so the bound property key is isLastPeriodOfProgram.
	 */
	public Boolean getIsLastPeriodOfProgram() {
		return isLastPeriodOfProgram;
	}
	public void setIsLastPeriodOfProgram(Boolean isLastPeriodOfProgram) {
		this.isLastPeriodOfProgram = isLastPeriodOfProgram;
	}
	public Boolean getWhetherSucceedingProgram() {
		return whetherSucceedingProgram;
	}
	public void setWhetherSucceedingProgram(Boolean whetherSucceedingProgram) {
		this.whetherSucceedingProgram = whetherSucceedingProgram;
	}
	public Date getAdmissionDate() {
		return admissionDate;
	}
	/**
	 * Uses the same deserializer as approvalDate; a new Date property added here needs this
	 * annotation on its setter to be read the same way.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}
	public String getTotalCompYear() {
		return totalCompYear;
	}
	public void setTotalCompYear(String totalCompYear) {
		this.totalCompYear = totalCompYear;
	}
	public String getFromSectionName() {
		return fromSectionName;
	}
	public void setFromSectionName(String fromSectionName) {
		this.fromSectionName = fromSectionName;
	}
	public String getToSectionName() {
		return toSectionName;
	}
	public void setToSectionName(String toSectionName) {
		this.toSectionName = toSectionName;
	}
	public String getBrandCampus() {
		return brandCampus;
	}
	public void setBrandCampus(String brandCampus) {
		this.brandCampus = brandCampus;
	}
	public String getActiveAtCurrentLocation() {
		return activeAtCurrentLocation;
	}
	public void setActiveAtCurrentLocation(String activeAtCurrentLocation) {
		this.activeAtCurrentLocation = activeAtCurrentLocation;
	}
	public String getProgressionStatus() {
		return progressionStatus;
	}
	public void setProgressionStatus(String progressionStatus) {
		this.progressionStatus = progressionStatus;
	}
	public Long getProgressionStatusId() {
		return progressionStatusId;
	}
	public void setProgressionStatusId(Long progressionStatusId) {
		this.progressionStatusId = progressionStatusId;
	}
	public Long getStdId() {
		return stdId;
	}
	public void setStdId(Long stdId) {
		this.stdId = stdId;
	}
	public String getExternalSysRefOne() {
		return externalSysRefOne;
	}
	public void setExternalSysRefOne(String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}
    public String getAcademicTerm() {
        return academicTerm;
    }
    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }
    /**
     * Returns false until a setter changes it, but may return null after
     * setWhetherEligibilityRule(null).
     */
    public Boolean getWhetherEligibilityRule() {
        return whetherEligibilityRule;
    }
    public void setWhetherEligibilityRule(Boolean whetherEligibilityRule) {
        this.whetherEligibilityRule = whetherEligibilityRule;
    }
    public String getAcademyLocationName() {
        return academyLocationName;
    }
    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
    /**
     * Binders lower-case only the first letter after get, so the JSON key is byPassPeriod with an
     * upper-case P, and a differently cased key will not match.
     */
    public Boolean getByPassPeriod() {
        return byPassPeriod;
    }
    public void setByPassPeriod(Boolean byPassPeriod) {
        this.byPassPeriod = byPassPeriod;
    }
    public String getCoordinatorCode() {
        return coordinatorCode;
    }
    public void setCoordinatorCode(String coordinatorCode) {
        this.coordinatorCode = coordinatorCode;
    }
    public String getCoordinatorName() {
        return coordinatorName;
    }
    public void setCoordinatorName(String coordinatorName) {
        this.coordinatorName = coordinatorName;
    }
    public String getFailureReason() {
        return failureReason;
    }
    /**
     * Like every setter in this class, stores the reference as given, with no trimming or null
     * check, so an empty or null reason is kept as is.
     */
    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }
}
