/*
 * Holds one student's hostel application as a mutable bean extending WSBaseEntity: who applied,
 * their program, intake and seat details, the hostel setup and waiting list involved, the
 * application's status, and what was allocated or cancelled. Several facts are held twice, once as
 * display text and once as a numeric id, as with cancelledBy and cancelledById. Nothing here keeps
 * such pairs consistent. Wrapper-typed fields start null, and every accessor shown stores or
 * returns its value unchanged, with no validation or conversion.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelCategoryEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import java.util.Date;

public class StudentHostelApplicationModel  extends WSBaseEntity{

    /**
     * Null until set; otherwise it can hold only a HostelSetupTypeEnum constant.
     */
    private HostelSetupTypeEnum applicationType;

    /**
     * A String, so whatever id text the caller supplies is kept unchanged.
     */
    private String applicationId;

    /**
     * A text code, held apart from the numeric studentId; setting one leaves the other as it was.
     */
    private String studentCode;

    /**
     * A String here, while StudentHoldModel keeps admissionId as a Long, so moving a value between
     * the two models needs an explicit conversion.
     */
    private String admissionId;

    private String studentName;

    private String programName;

    private String programGroup;

    private String intake;

    private String seatType;

    private String waitingListType;

    /**
     * Spelled hosteCode, with hosteName below, and the accessors follow those spellings, so any
     * name-based property mapping sees exactly these names.
     */
    private String hosteCode;

    private String hosteName;

    /**
     * Null until set; otherwise it can hold only a HostelApplicationStatusEnum constant.
     */
    private HostelApplicationStatusEnum applicationStatus;

    /**
     * The setter stores the caller's Date reference itself, so later changes to that Date object
     * show through this model.
     */
    private Date applicationDate;

    /**
     * Held separately from hosteCode and hosteName; setting the allocated name or code leaves
     * those fields unchanged.
     */
    private String allocatedHostelName;

    private String allocatedHostelCode;

    /**
     * Text form of the year, independent of hostelApplicationYearId; neither field is derived from
     * the other.
     */
    private String hostelApplicationYear;

    private String cancellationReason;

    /**
     * Text that stands beside cancelledById; the two are set separately and are not kept in step.
     */
    private String cancelledBy;

    /**
     * A Boolean wrapper, so null differs from false; unboxing a null value, as in an if condition,
     * throws NullPointerException. Its accessors are getIsReallocateSameHostel and
     * setIsReallocateSameHostel, so the bean property is named isReallocateSameHostel.
     */
    private Boolean isReallocateSameHostel;

    /**
     * Numeric counterpart of studentCode, held independently of it.
     */
    private Long studentId;

    private String academyLocation;

    private Long hostelApplicationYearId;

    /**
     * Holds a rule name as plain text; nothing in this class looks it up or checks it.
     */
    private String applicationDroolRuleName;

    /**
     * Numeric id of the hostel setup; hostelSetUpCode and hostelSetUpName below are separate
     * fields that the caller must fill to match it.
     */
    private Long hostelSetupId;

    /**
     * Spelled with a capital U (hostelSetUp) while the id field uses hostelSetup; the accessors
     * follow each spelling as it stands.
     */
    private String hostelSetUpCode;

    private String hostelSetUpName;

    /**
     * Free text, unlike the waitingListType field above; the two are set separately.
     */
    private String waitingListName;

    /**
     * A single String, though the name is plural; any group of ids it carries is packed into one
     * value by the caller and must be split by whoever reads it.
     */
    private String studentHostelApplicationIds;

    private Long cancelledById;

    /**
     * Spelled allocatedhostelId with a lower-case h, and getAllocatedhostelId and
     * setAllocatedhostelId keep that spelling.
     */
    private Long allocatedhostelId;

    /**
     * A numeric id with no matching name field in this class.
     */
    private Long allocatedById;

    /**
     * A Boolean wrapper: null, true and false are three distinct states, and unboxing null throws
     * NullPointerException.
     */
    private Boolean hostelCapacityExhausted;

    private String restrictionType;

    private String warden;

    /**
     * Null until set; otherwise it can hold only a HostelCategoryEnum constant.
     */
    private HostelCategoryEnum hostelCategory;

    private String clusterCode;

    private String hostelType;

    private String hostelLevel;

    /**
     * One String despite the plural name; packing and splitting any list it carries is left to the
     * callers.
     */
    private String applicantHostelRequirementIds;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getProgramGroup() {
        return programGroup;
    }

    public void setProgramGroup(String programGroup) {
        this.programGroup = programGroup;
    }

    public HostelSetupTypeEnum getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(HostelSetupTypeEnum applicationType) {
        this.applicationType = applicationType;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(String admissionId) {
        this.admissionId = admissionId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getIntake() {
        return intake;
    }

    public void setIntake(String intake) {
        this.intake = intake;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getWaitingListType() {
        return waitingListType;
    }

    public void setWaitingListType(String waitingListType) {
        this.waitingListType = waitingListType;
    }

    public String getHosteCode() {
        return hosteCode;
    }

    public void setHosteCode(String hosteCode) {
        this.hosteCode = hosteCode;
    }

    public String getHosteName() {
        return hosteName;
    }

    public void setHosteName(String hosteName) {
        this.hosteName = hosteName;
    }

    public HostelApplicationStatusEnum getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public Date getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(Date applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getHostelApplicationYear() {
        return hostelApplicationYear;
    }

    public void setHostelApplicationYear(String hostelApplicationYear) {
        this.hostelApplicationYear = hostelApplicationYear;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    public String getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    public Boolean getIsReallocateSameHostel() {
        return isReallocateSameHostel;
    }

    public void setIsReallocateSameHostel(Boolean isReallocateSameHostel) {
        this.isReallocateSameHostel = isReallocateSameHostel;
    }

    public String getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(String academyLocation) {
        this.academyLocation = academyLocation;
    }

    public String getHostelLevel() {
        return hostelLevel;
    }

    public void setHostelLevel(String hostelLevel) {
        this.hostelLevel = hostelLevel;
    }

    public String getAllocatedHostelName() {
        return allocatedHostelName;
    }

    public void setAllocatedHostelName(String allocatedHostelName) {
        this.allocatedHostelName = allocatedHostelName;
    }

    public String getAllocatedHostelCode() {
        return allocatedHostelCode;
    }

    public void setAllocatedHostelCode(String allocatedHostelCode) {
        this.allocatedHostelCode = allocatedHostelCode;
    }

    public Long getHostelApplicationYearId() {
        return hostelApplicationYearId;
    }

    public void setHostelApplicationYearId(Long hostelApplicationYearId) {
        this.hostelApplicationYearId = hostelApplicationYearId;
    }

    public String getApplicationDroolRuleName() {
        return applicationDroolRuleName;
    }

    public void setApplicationDroolRuleName(String applicationDroolRuleName) {
        this.applicationDroolRuleName = applicationDroolRuleName;
    }

    public Long getHostelSetupId() {
        return hostelSetupId;
    }

    public void setHostelSetupId(Long hostelSetupId) {
        this.hostelSetupId = hostelSetupId;
    }

    public String getHostelSetUpCode() {
        return hostelSetUpCode;
    }

    public void setHostelSetUpCode(String hostelSetUpCode) {
        this.hostelSetUpCode = hostelSetUpCode;
    }

    public String getHostelSetUpName() {
        return hostelSetUpName;
    }

    public void setHostelSetUpName(String hostelSetUpName) {
        this.hostelSetUpName = hostelSetUpName;
    }

    public String getWaitingListName() {
        return waitingListName;
    }

    public void setWaitingListName(String waitingListName) {
        this.waitingListName = waitingListName;
    }

    public String getStudentHostelApplicationIds() {
        return studentHostelApplicationIds;
    }

    public void setStudentHostelApplicationIds(String studentHostelApplicationIds) {
        this.studentHostelApplicationIds = studentHostelApplicationIds;
    }

    public Long getCancelledById() {
        return cancelledById;
    }

    public void setCancelledById(Long cancelledById) {
        this.cancelledById = cancelledById;
    }

    public Long getAllocatedhostelId() {
        return allocatedhostelId;
    }

    public void setAllocatedhostelId(Long allocatedhostelId) {
        this.allocatedhostelId = allocatedhostelId;
    }

    public Long getAllocatedById() {
        return allocatedById;
    }

    public void setAllocatedById(Long allocatedById) {
        this.allocatedById = allocatedById;
    }

    public Boolean getHostelCapacityExhausted() {
        return hostelCapacityExhausted;
    }

    public void setHostelCapacityExhausted(Boolean hostelCapacityExhausted) {
        this.hostelCapacityExhausted = hostelCapacityExhausted;
    }

    public String getRestrictionType() {
        return restrictionType;
    }

    public void setRestrictionType(String restrictionType) {
        this.restrictionType = restrictionType;
    }

    public String getWarden() {
        return warden;
    }

    public void setWarden(String warden) {
        this.warden = warden;
    }

    public String getClusterCode() {
        return clusterCode;
    }

    public void setClusterCode(String clusterCode) {
        this.clusterCode = clusterCode;
    }

    public String getHostelType() {
        return hostelType;
    }

    public void setHostelType(String hostelType) {
        this.hostelType = hostelType;
    }

    public HostelCategoryEnum getHostelCategory() {
        return hostelCategory;
    }

    public void setHostelCategory(HostelCategoryEnum hostelCategory) {
        this.hostelCategory = hostelCategory;
    }

    public String getApplicantHostelRequirementIds() {
        return applicantHostelRequirementIds;
    }

    public void setApplicantHostelRequirementIds(String applicantHostelRequirementIds) {
        this.applicantHostelRequirementIds = applicantHostelRequirementIds;
    }

}
