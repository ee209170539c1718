/*
 * Carries a replacement pairing: the replaced-to-be and replaced-by applications with their ids,
 * names, stage statuses, person ids and application statuses, plus an overall replacement status.
 * It is a mutable bean over WSBaseEntity with one getter and setter per field and no logic.
 * @XmlRootElement lets JAXB marshal it as a root element. Its thirteen fields match those of
 * ReplacementDetails by name and type, but it leaves out the academy, location, program, batch,
 * seat, quota and stage fields.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ReplacementStatus;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * No name is given, so JAXB derives the root element name replacementListModel from the class
 * name.
 */
@XmlRootElement
public class ReplacementListModel extends WSBaseEntity{
	/**
	 * The primary ids and person primary ids are Long and can be null. Nothing links a primary id
	 * to the matching String app id.
	 */
	private Long replacedToBePrimaryId;
	private Long replacedByPrimaryId;
	/**
	 * The app ids are Strings, not Longs, so they are a different value from the primary ids above
	 * and can't stand in for them.
	 */
	private String replacedToBeAppId;
	private String replacedToBeAppName;
	/**
	 * The per-side stage status uses ApplicationProgramStageStatusEnum, while
	 * replacedToBeAppStatus and replacedByAppStatus use ApplicationStatus, so the two kinds of
	 * status are set separately.
	 */
	private ApplicationProgramStageStatusEnum replacedToBeStageStatus;
	private String replacedByAppId;
	private String replacedByAppName;
	private ApplicationProgramStageStatusEnum replacedByStageStatus;
	/**
	 * The overall replacementStatus is independent of both sides' statuses, and setting it changes
	 * no other field.
	 */
	private ReplacementStatus replacementStatus;
	private Long replacedByAppPersonPrimaryId;
	private Long replacedToBeAppPersonPrimaryId;
	private ApplicationStatus replacedToBeAppStatus;
	private ApplicationStatus replacedByAppStatus;
	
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
	
}
