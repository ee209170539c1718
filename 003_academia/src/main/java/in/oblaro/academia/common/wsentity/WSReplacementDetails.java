/*
 * Carries, as a JAXB root element, a flat record pairing two applications in a replacement. One
 * side uses the replacedToBe prefix and the other replacedBy, and each side has a numeric primary
 * id, a string app id, a name, a person primary id, a stage status and an application status. A
 * single replacement status covers the pair. Seat context is held as plain strings (academy,
 * location, program, batch, seat type, quota type, quota), alongside a selection stage object.
 * Each accessor reads or writes its field directly with no checks, so any field may be null, and
 * nothing here ties the two sides together.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ReplacementStatus;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSReplacementDetails extends WSBaseEntity {

    /**
     * The context fields are plain strings rather than ids or enums, so this class does not check
     * them against anything.
     */
    private String academy;
    private String location;
    private String program;
    private String batch;
    private String seatType;
    private String quotaType;
    private String quota;

    /**
     * Each side carries two id schemes, a Long primary id here and a String app id below. Every
     * field on the ToBe side has a twin of the same type on the By side, so when adding a field,
     * add its pair as well.
     */
    private Long replacedToBePrimaryId;
    private Long replacedByPrimaryId;

    private String replacedToBeAppId;
    private String replacedToBeAppName;
    /**
     * Stage status and application status are separate enums held in separate fields, so one side
     * can have either one without the other. All of them stay null until set.
     */
    private ApplicationProgramStageStatusEnum replacedToBeStageStatus;

    private String replacedByAppId;
    private String replacedByAppName;
    private ApplicationProgramStageStatusEnum replacedByStageStatus;

    /**
     * One status for the replacement as a whole, not one per side.
     */
    private ReplacementStatus replacementStatus;

    /**
     * Person primary ids are Long wrappers like the other ids, so null means unset rather than
     * zero.
     */
    private Long replacedByAppPersonPrimaryId;
    private Long replacedToBeAppPersonPrimaryId;
    private ApplicationStatus replacedToBeAppStatus;
    private ApplicationStatus replacedByAppStatus;
    /**
     * Held as a WSNameValue object, unlike the plain string context fields, and like them not
     * validated here.
     */
    private WSNameValue selectionStage;

    /**
     * Accessors follow JavaBeans naming, so binders map each property by name; for example,
     * getAcademy and setAcademy bind a property called academy. Renaming a method changes the wire
     * name.
     */
    public String getAcademy() {
        return academy;
    }

    public void setAcademy(String academy) {
        this.academy = academy;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getQuotaType() {
        return quotaType;
    }

    public void setQuotaType(String quotaType) {
        this.quotaType = quotaType;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public Long getReplacedToBePrimaryId() {
        return replacedToBePrimaryId;
    }

    public void setReplacedToBePrimaryId(Long replacedToBePrimaryId) {
        this.replacedToBePrimaryId = replacedToBePrimaryId;
    }

    public Long getReplacedByPrimaryId() {
        return replacedByPrimaryId;
    }

    public void setReplacedByPrimaryId(Long replacedByPrimaryId) {
        this.replacedByPrimaryId = replacedByPrimaryId;
    }

    public String getReplacedToBeAppId() {
        return replacedToBeAppId;
    }

    public void setReplacedToBeAppId(String replacedToBeAppId) {
        this.replacedToBeAppId = replacedToBeAppId;
    }

    public String getReplacedToBeAppName() {
        return replacedToBeAppName;
    }

    public void setReplacedToBeAppName(String replacedToBeAppName) {
        this.replacedToBeAppName = replacedToBeAppName;
    }

    public ApplicationProgramStageStatusEnum getReplacedToBeStageStatus() {
        return replacedToBeStageStatus;
    }

    public void setReplacedToBeStageStatus(ApplicationProgramStageStatusEnum replacedToBeStageStatus) {
        this.replacedToBeStageStatus = replacedToBeStageStatus;
    }

    public String getReplacedByAppId() {
        return replacedByAppId;
    }

    public void setReplacedByAppId(String replacedByAppId) {
        this.replacedByAppId = replacedByAppId;
    }

    public String getReplacedByAppName() {
        return replacedByAppName;
    }

    public void setReplacedByAppName(String replacedByAppName) {
        this.replacedByAppName = replacedByAppName;
    }

    public ApplicationProgramStageStatusEnum getReplacedByStageStatus() {
        return replacedByStageStatus;
    }

    public void setReplacedByStageStatus(ApplicationProgramStageStatusEnum replacedByStageStatus) {
        this.replacedByStageStatus = replacedByStageStatus;
    }

    public ReplacementStatus getReplacementStatus() {
        return replacementStatus;
    }

    public void setReplacementStatus(ReplacementStatus replacementStatus) {
        this.replacementStatus = replacementStatus;
    }

    public Long getReplacedByAppPersonPrimaryId() {
        return replacedByAppPersonPrimaryId;
    }

    public void setReplacedByAppPersonPrimaryId(Long replacedByAppPersonPrimaryId) {
        this.replacedByAppPersonPrimaryId = replacedByAppPersonPrimaryId;
    }

    public Long getReplacedToBeAppPersonPrimaryId() {
        return replacedToBeAppPersonPrimaryId;
    }

    public void setReplacedToBeAppPersonPrimaryId(Long replacedToBeAppPersonPrimaryId) {
        this.replacedToBeAppPersonPrimaryId = replacedToBeAppPersonPrimaryId;
    }

    public ApplicationStatus getReplacedToBeAppStatus() {
        return replacedToBeAppStatus;
    }

    public void setReplacedToBeAppStatus(ApplicationStatus replacedToBeAppStatus) {
        this.replacedToBeAppStatus = replacedToBeAppStatus;
    }

    public ApplicationStatus getReplacedByAppStatus() {
        return replacedByAppStatus;
    }

    public void setReplacedByAppStatus(ApplicationStatus replacedByAppStatus) {
        this.replacedByAppStatus = replacedByAppStatus;
    }

    public WSNameValue getSelectionStage() {
        return selectionStage;
    }

    public void setSelectionStage(WSNameValue selectionStage) {
        this.selectionStage = selectionStage;
    }
}
