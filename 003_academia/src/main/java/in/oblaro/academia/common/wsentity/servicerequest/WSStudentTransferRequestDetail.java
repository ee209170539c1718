/*
 * Holds the detail of a student transfer request as plain get/set state: where the student moves
 * from and to (programme, batch, period, AL, admission, seat type, academic term), a readable name
 * for most of those ids, the reasons for leaving, and a group of yes/no acknowledgement flags. It
 * adds these to the fields inherited from WSServiceRequestDetail. No method checks, derives or
 * links one field to another. The ids come first in the class, and the matching name strings are
 * declared further down beside their accessors.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentTransferRequestMultipleReason;

import java.util.HashSet;
import java.util.Set;

public class WSStudentTransferRequestDetail extends WSServiceRequestDetail {

    /**
     * Each from/to pair names the source and the destination, but nothing here checks that both
     * sides are set or that they differ.
     */
    private Long fromProgramId;
    private Long toProgramId;
    private Long toBatchId;
    private Long toPeriodId;
    private Long fromPeriodId;
    /**
     * fromALId and toALId pair with fromALName and toALName, which are declared lower down.
     */
    private Long fromALId;
    private Long toALId;
    /**
     * A destination seat type exists, but there is no source seat type. Its readable label is kept
     * separately in toSeatTypeName.
     */
    private Long toSeatType;
    /**
     * Only the source admission is recorded; no destination admission id exists on this class.
     */
    private Long fromAdmissionId;
    private Long fromBatchId;
    private Long academicTermId;
    /**
     * Holds a single reason as a WSNameValue, next to the reason set below. The two are set on
     * their own, and neither fills the other.
     */
    private WSNameValue reasonForLeaving;
    /**
     * Kept as a String here, while the enclosing WSStudentTransferServiceRequest has its own
     * portalId typed Long. Nothing copies a value between them.
     */
    private String portalId;
    /**
     * Has no access modifier, so any class in this package can reach it without the accessors. It
     * starts as an empty HashSet so the getter does not return null by default. Whether two
     * reasons count as duplicates depends on how WSStudentTransferRequestMultipleReason defines
     * equals and hashCode.
     */
    Set<WSStudentTransferRequestMultipleReason> wsStudentTransferRequestMultipleReason = new HashSet<>();
    /**
     * These Boolean wrappers start at false, so an unset flag reads false instead of null. A
     * setter can still store null, and a caller that unboxes without checking would then get a
     * NullPointerException.
     */
    private Boolean isAuthorizeDeclaration= false;
    private Boolean isHealthInsurance= false;
    private Boolean isScholarship= false;
    private Boolean isMedicalIssues= false;
    private Boolean isUpToDateDetails= false;
    private Boolean isStudentJounery= false;
    private Boolean visaRefusal= false;
    private Boolean studiedInUk= false;
    private Boolean isConfirmation= false;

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

    public Long getFromALId() {
        return fromALId;
    }

    public void setFromALId(Long fromALId) {
        this.fromALId = fromALId;
    }

    public Long getToALId() {
        return toALId;
    }

    public void setToALId(Long toALId) {
        this.toALId = toALId;
    }

    public Long getToSeatType() {
        return toSeatType;
    }

    public void setToSeatType(Long toSeatType) {
        this.toSeatType = toSeatType;
    }

    public Long getFromAdmissionId() {
        return fromAdmissionId;
    }

    public void setFromAdmissionId(Long fromAdmissionId) {
        this.fromAdmissionId = fromAdmissionId;
    }

    public Long getFromBatchId() {
        return fromBatchId;
    }

    public void setFromBatchId(Long fromBatchId) {
        this.fromBatchId = fromBatchId;
    }


    public WSNameValue getReasonForLeaving() {
        return reasonForLeaving;
    }

    public void setReasonForLeaving(WSNameValue reasonForLeaving) {
        this.reasonForLeaving = reasonForLeaving;
    }

    public Long getToPeriodId() {
        return toPeriodId;
    }

    public void setToPeriodId(Long toPeriodId) {
        this.toPeriodId = toPeriodId;
    }


    public String getPortalId() {
        return portalId;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    /**
     * Returns the live set, not a copy, so adding to or removing from the result changes this
     * request.
     */
    public Set<WSStudentTransferRequestMultipleReason> getWsStudentTransferRequestMultipleReason() {
        return wsStudentTransferRequestMultipleReason;
    }

    /**
     * Swaps the whole set by reference. Passing null makes the getter return null from then on,
     * which replaces the empty default.
     */
    public void setWsStudentTransferRequestMultipleReason(Set<WSStudentTransferRequestMultipleReason> wsStudentTransferRequestMultipleReason) {
        this.wsStudentTransferRequestMultipleReason = wsStudentTransferRequestMultipleReason;
    }

    /**
     * Returns whatever wrapper was last stored: false by default, or null if a caller set null.
     */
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

    public Boolean getIsStudentJounery() {
        return isStudentJounery;
    }

    public void setIsStudentJounery(Boolean isStudentJounery) {
        this.isStudentJounery = isStudentJounery;
    }

    public Boolean getVisaRefusal() {
        return visaRefusal;
    }

    public void setVisaRefusal(Boolean visaRefusal) {
        this.visaRefusal = visaRefusal;
    }

    public Boolean getStudiedInUk() {
        return studiedInUk;
    }

    public void setStudiedInUk(Boolean studiedInUk) {
        this.studiedInUk = studiedInUk;
    }

    public Boolean getIsConfirmation() {
        return isConfirmation;
    }

    public void setIsConfirmation(Boolean isConfirmation) {
        this.isConfirmation = isConfirmation;
    }

    /**
     * The source period accessors sit apart from the destination period accessors, but they work
     * on the same kind of Long id.
     */
    public Long getFromPeriodId() {
        return fromPeriodId;
    }

    public void setFromPeriodId(Long fromPeriodId) {
        this.fromPeriodId = fromPeriodId;
    }

	/**
	 * This and the name fields below hold display labels beside the ids above. Setting an id does
	 * not update its name, so callers must fill both to keep them consistent.
	 */
	private String fromALName;

	public String getFromALName() {
		return fromALName;
	}

	public void setFromALName(String fromALName) {
		this.fromALName = fromALName;
	}

	private String toALName;

	public String getToALName() {
		return toALName;
	}

	public void setToALName(String toALName) {
		this.toALName = toALName;
	}

	/**
	 * A code kept beside academicTermId; no period or batch has a matching code field.
	 */
	private String academicTermCode;

	public String getAcademicTermCode() {
		return academicTermCode;
	}

	public void setAcademicTermCode(String academicTermCode) {
		this.academicTermCode = academicTermCode;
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

	private String fromBatchName;

	public String getFromBatchName() {
		return fromBatchName;
	}

	public void setFromBatchName(String fromBatchName) {
		this.fromBatchName = fromBatchName;
	}

	private String toBatchName;

	public String getToBatchName() {
		return toBatchName;
	}

	public void setToBatchName(String toBatchName) {
		this.toBatchName = toBatchName;
	}

	private String fromPeriodName;

	public String getFromPeriodName() {
		return fromPeriodName;
	}

	public void setFromPeriodName(String fromPeriodName) {
		this.fromPeriodName = fromPeriodName;
	}

	private String toPeriodName;

	public String getToPeriodName() {
		return toPeriodName;
	}

	public void setToPeriodName(String toPeriodName) {
		this.toPeriodName = toPeriodName;
	}

	/**
	 * Label for toSeatType. Like the other names, it is set on its own and is never derived from
	 * the id.
	 */
	private String toSeatTypeName;

	public String getToSeatTypeName() {
		return toSeatTypeName;
	}

	public void setToSeatTypeName(String toSeatTypeName) {
		this.toSeatTypeName = toSeatTypeName;
	}
}
