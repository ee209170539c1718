/*
 * Carries the values used when an applicant accepts an offer letter for a program. These are ids
 * for the application, seat configuration, applicant and portal, plus the billed user and fee plan
 * types and a stage name. Flags record a registration contract and whether acceptance came through
 * a portal. The class adds only accessor pairs on top of WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationProgramForAcceptOfferLetter extends WSVersionableEntity {
	/**
	 * This spelling is carried into the accessor names and so into the serialized property name; a
	 * rename must change the field and both accessors together.
	 */
	private Long		appliactionPrimaryId;
	private Long		programBatchSeatConfigId;
	private String		billedUserType;
	private String		feePlanType;
	private String		stageName;
	private Long		applicantPersonId;
	/**
	 * The two registration-contract flags are separate nullable Booleans, and nothing in this
	 * class makes one depend on the other.
	 */
	private Boolean		isRegistrationContract;
	private Boolean		isRegistrationContractCondition;
	private Long		portalSetupId;
	private Long		portalModuleId;
	/**
	 * This flag and the accepting person's id are set independently, so nothing here requires the
	 * id to be filled when the flag is true.
	 */
	private Boolean		whetherAcceptedFromPortal;
	private Long		acceptedByApplicantPersonId;

	public Long getAppliactionPrimaryId() {
		return appliactionPrimaryId;
	}

	public void setAppliactionPrimaryId(Long appliactionPrimaryId) {
		this.appliactionPrimaryId = appliactionPrimaryId;
	}

	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	public String getBilledUserType() {
		return billedUserType;
	}

	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public Long getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

	public Boolean getIsRegistrationContract() {
		return isRegistrationContract;
	}

	public void setIsRegistrationContract(Boolean isRegistrationContract) {
		this.isRegistrationContract = isRegistrationContract;
	}

	public Boolean getIsRegistrationContractCondition() {
		return isRegistrationContractCondition;
	}

	public void setIsRegistrationContractCondition(Boolean isRegistrationContractCondition) {
		this.isRegistrationContractCondition = isRegistrationContractCondition;
	}

	public Long getPortalSetupId() {
		return portalSetupId;
	}

	public void setPortalSetupId(Long portalSetupId) {
		this.portalSetupId = portalSetupId;
	}

	public Long getPortalModuleId() {
		return portalModuleId;
	}

	public void setPortalModuleId(Long portalModuleId) {
		this.portalModuleId = portalModuleId;
	}

	public Boolean getWhetherAcceptedFromPortal() {
		return whetherAcceptedFromPortal;
	}

	public void setWhetherAcceptedFromPortal(Boolean whetherAcceptedFromPortal) {
		this.whetherAcceptedFromPortal = whetherAcceptedFromPortal;
	}

	public Long getAcceptedByApplicantPersonId() {
		return acceptedByApplicantPersonId;
	}

	public void setAcceptedByApplicantPersonId(Long acceptedByApplicantPersonId) {
		this.acceptedByApplicantPersonId = acceptedByApplicantPersonId;
	}
}
