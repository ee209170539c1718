/*
 * Describes one seat replacement that pairs two applications, a replaced-to-be side and a
 * replaced-by side, together with the academy, location, program, batch, seat type, quota and
 * stage involved. It is a mutable bean extending BaseEntity, with one getter and setter per field
 * and no logic. @XmlRootElement lets JAXB marshal it as a root element. It repeats all thirteen
 * replacement fields of ReplacementListModel with the same names and types and adds nine
 * descriptive ones, so values can be carried between the two through matching getters and setters.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ReplacementStatus;
import in.oblaro.academia.server.entity.BaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * No name is given, so JAXB derives the root element name replacementDetails from the class name.
 */
@XmlRootElement
public class ReplacementDetails extends BaseEntity{
	/**
	 * These seven descriptive fields are free-text Strings rather than ids. They hold whatever
	 * text the caller sets, and nothing here resolves them or checks them against each other.
	 */
	private String academy;
	private String location;
	private String program;
	private String batch;
	private String seatType;
	private String quotaType;
	private String quota;
	/**
	 * Each side of the replacement has a Long primary id, a String app id and name, a stage
	 * status, a person primary id and an application status. The String app id is a separate value
	 * from the Long primary id, so the two must not be swapped.
	 */
	private Long replacedToBePrimaryId;
	private Long replacedByPrimaryId;
	private String replacedToBeAppId;
	private String replacedToBeAppName;
	/**
	 * Stage status and application status are different enum types. Either can be null on either
	 * side, because no default is set.
	 */
	private ApplicationProgramStageStatusEnum replacedToBeStageStatus;
	private String replacedByAppId;
	private String replacedByAppName;
	private ApplicationProgramStageStatusEnum replacedByStageStatus;
	/**
	 * A single status covers the replacement as a whole, separate from the per-side stage and
	 * application statuses; no setter here changes any other field.
	 */
	private ReplacementStatus replacementStatus;
	private Long replacedByAppPersonPrimaryId;
	private Long replacedToBeAppPersonPrimaryId;
	private ApplicationStatus replacedToBeAppStatus;
	private ApplicationStatus replacedByAppStatus;
    /**
     * The stage is kept both as an id and as a name, and setting one does not update the other.
     */
    private Long stageId;
    private String stageName;
	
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
	public Long getStageId() {
		return stageId;
	}
	public void setStageId(Long stageId) {
		this.stageId = stageId;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	
}
