/*
 * Holds one configuration of an alumni portal login page: logo and background images, welcome
 * text, field and button labels, an optional single-sign-on entry, an optional user guide with up
 * to three instruction links, texts for the forgotten-password screen, captcha and terms toggles
 * and a redirect target. The entity is pure data: each field has a getter carrying its column
 * mapping and a matching setter, with no validation or cross-field checks. Envers audits it into
 * alumni_portal_login_setup_history, so each committed change writes a revision row.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("alumni_portal_login_setup_history")
@Entity
@Table(name = "alumni_portal_login_setup")
@SequenceGenerator(name = "generator", sequenceName = "alumni_portal_login_setup_seq")
public class AlumniPortalLoginSetup extends BaseEntity {

	/**
	 * All text fields are free-form strings; nothing here checks that the URL fields hold
	 * well-formed URLs or that labels are non-empty.
	 */
	private String logoUrl;
	private String backgroundImgUrl;
	/**
	 * The Boolean toggles start as false instead of null on a new instance, so an unsaved setup
	 * has every option off; setters can still store null, and rows loaded from the database take
	 * whatever the column holds.
	 */
	private Boolean sameASforgetPassword = false;
	private String welcomeMsg;
	private String userNameLable;
	private String passwordLable;
	private String submitButtonLabel;
	/**
	 * The SSO label and redirect URL sit beside this flag, but the entity does not tie them
	 * together, so they may be set while the flag is false.
	 */
	private Boolean isSSOLogin = false;
	private String ssolableName;
	private String ssoRedirectUrl;
	/**
	 * The guide title and the three instruction entries below belong with this flag, but as with
	 * SSO nothing here enforces that.
	 */
	private Boolean isEnableUserGuide = false;
	private String userGuideTitleText;
	/**
	 * Instruction entries are fixed numbered slots, each an icon, a label and a redirect URL for
	 * slots 1, 2 and 3, rather than a collection, so a fourth entry would need new fields,
	 * accessors and columns.
	 */
	private String instructionIconUrl1;
	private String instructionLableName1;
	private String instructionRedirctionUrl1;
	private String instructionIconUrl2;
	private String instructionLableName2;
	private String instructionRedirctionUrl2;
	private String instructionIconUrl3;
	private String instructionLableName3;
	private String instructionRedirctionUrl3;
	/**
	 * Texts for the forgotten-password screen; sameASforgetPassword is a separate flag that this
	 * class only stores.
	 */
	private String forgetPasswordLogoUrl;
	private String forgetPasswordUserNameLable;
	private String forgetPasswordLinkLabel;
	private Boolean isCaptchaApplicable = false;
	private String redirectUrl;
	private Boolean termsAndConditions = false;

	/**
	 * JPA needs a no-argument constructor to instantiate loaded rows; this one leaves every field
	 * at its initializer.
	 */
	public AlumniPortalLoginSetup() {

	}

	/**
	 * The length attribute only shapes generated DDL for string columns, here ten characters wide,
	 * and has no effect on the Boolean columns; a schema that already exists keeps its own widths.
	 */
	@Column(name = "logoUrl", length = 10)
	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	@Column(name = "backgroundImgUrl", length = 10)
	public String getBackgroundImgUrl() {
		return backgroundImgUrl;
	}

	public void setBackgroundImgUrl(String backgroundImgUrl) {
		this.backgroundImgUrl = backgroundImgUrl;
	}

	@Column(name = "sameASforgetPassword", length = 10)
	public Boolean getSameASforgetPassword() {
		return sameASforgetPassword;
	}

	public void setSameASforgetPassword(Boolean sameASforgetPassword) {
		this.sameASforgetPassword = sameASforgetPassword;
	}

	@Column(name = "welcomeMsg", length = 10)
	public String getWelcomeMsg() {
		return welcomeMsg;
	}

	public void setWelcomeMsg(String welcomeMsg) {
		this.welcomeMsg = welcomeMsg;
	}

	@Column(name = "userNameLable", length = 10)
	public String getUserNameLable() {
		return userNameLable;
	}

	public void setUserNameLable(String userNameLable) {
		this.userNameLable = userNameLable;
	}

	@Column(name = "passwordLable", length = 10)
	public String getPasswordLable() {
		return passwordLable;
	}

	public void setPasswordLable(String passwordLable) {
		this.passwordLable = passwordLable;
	}

	@Column(name = "submitButtonLabel", length = 10)
	public String getSubmitButtonLabel() {
		return submitButtonLabel;
	}

	public void setSubmitButtonLabel(String submitButtonLabel) {
		this.submitButtonLabel = submitButtonLabel;
	}

	/**
	 * The getter uses the getIs prefix over a field named isSSOLogin, so the JPA property name is
	 * isSSOLogin, matching the explicit column name.
	 */
	@Column(name = "isSSOLogin", length = 10)
	public Boolean getIsSSOLogin() {
		return isSSOLogin;
	}

	public void setIsSSOLogin(Boolean isSSOLogin) {
		this.isSSOLogin = isSSOLogin;
	}

	@Column(name = "ssolableName", length = 10)
	public String getSsolableName() {
		return ssolableName;
	}

	public void setSsolableName(String ssolableName) {
		this.ssolableName = ssolableName;
	}

	@Column(name = "ssoRedirectUrl", length = 10)
	public String getSsoRedirectUrl() {
		return ssoRedirectUrl;
	}

	public void setSsoRedirectUrl(String ssoRedirectUrl) {
		this.ssoRedirectUrl = ssoRedirectUrl;
	}

	@Column(name = "isEnableUserGuide", length = 10)
	public Boolean getIsEnableUserGuide() {
		return isEnableUserGuide;
	}

	public void setIsEnableUserGuide(Boolean isEnableUserGuide) {
		this.isEnableUserGuide = isEnableUserGuide;
	}

	@Column(name = "userGuideTitleText", length = 10)
	public String getUserGuideTitleText() {
		return userGuideTitleText;
	}

	public void setUserGuideTitleText(String userGuideTitleText) {
		this.userGuideTitleText = userGuideTitleText;
	}

	@Column(name = "instructionIconUrl1", length = 10)
	public String getInstructionIconUrl1() {
		return instructionIconUrl1;
	}

	public void setInstructionIconUrl1(String instructionIconUrl1) {
		this.instructionIconUrl1 = instructionIconUrl1;
	}

	@Column(name = "instructionLableName1", length = 10)
	public String getInstructionLableName1() {
		return instructionLableName1;
	}

	public void setInstructionLableName1(String instructionLableName1) {
		this.instructionLableName1 = instructionLableName1;
	}

	@Column(name = "instructionRedirctionUrl1", length = 10)
	public String getInstructionRedirctionUrl1() {
		return instructionRedirctionUrl1;
	}

	public void setInstructionRedirctionUrl1(String instructionRedirctionUrl1) {
		this.instructionRedirctionUrl1 = instructionRedirctionUrl1;
	}

	@Column(name = "instructionIconUrl2", length = 10)
	public String getInstructionIconUrl2() {
		return instructionIconUrl2;
	}

	public void setInstructionIconUrl2(String instructionIconUrl2) {
		this.instructionIconUrl2 = instructionIconUrl2;
	}

	@Column(name = "instructionLableName2", length = 10)
	public String getInstructionLableName2() {
		return instructionLableName2;
	}

	public void setInstructionLableName2(String instructionLableName2) {
		this.instructionLableName2 = instructionLableName2;
	}

	@Column(name = "instructionRedirctionUrl2", length = 10)
	public String getInstructionRedirctionUrl2() {
		return instructionRedirctionUrl2;
	}

	public void setInstructionRedirctionUrl2(String instructionRedirctionUrl2) {
		this.instructionRedirctionUrl2 = instructionRedirctionUrl2;
	}

	@Column(name = "instructionIconUrl3", length = 10)
	public String getInstructionIconUrl3() {
		return instructionIconUrl3;
	}

	public void setInstructionIconUrl3(String instructionIconUrl3) {
		this.instructionIconUrl3 = instructionIconUrl3;
	}

	@Column(name = "instructionLableName3", length = 10)
	public String getInstructionLableName3() {
		return instructionLableName3;
	}

	public void setInstructionLableName3(String instructionLableName3) {
		this.instructionLableName3 = instructionLableName3;
	}

	@Column(name = "instructionRedirctionUrl3", length = 10)
	public String getInstructionRedirctionUrl3() {
		return instructionRedirctionUrl3;
	}

	public void setInstructionRedirctionUrl3(String instructionRedirctionUrl3) {
		this.instructionRedirctionUrl3 = instructionRedirctionUrl3;
	}

	@Column(name = "forgetPasswordLogoUrl", length = 10)
	public String getForgetPasswordLogoUrl() {
		return forgetPasswordLogoUrl;
	}

	public void setForgetPasswordLogoUrl(String forgetPasswordLogoUrl) {
		this.forgetPasswordLogoUrl = forgetPasswordLogoUrl;
	}

	@Column(name = "forgetPasswordUserNameLable", length = 10)
	public String getForgetPasswordUserNameLable() {
		return forgetPasswordUserNameLable;
	}

	public void setForgetPasswordUserNameLable(String forgetPasswordUserNameLable) {
		this.forgetPasswordUserNameLable = forgetPasswordUserNameLable;
	}

	@Column(name = "forgetPasswordLinkLabel", length = 10)
	public String getForgetPasswordLinkLabel() {
		return forgetPasswordLinkLabel;
	}

	public void setForgetPasswordLinkLabel(String forgetPasswordLinkLabel) {
		this.forgetPasswordLinkLabel = forgetPasswordLinkLabel;
	}

	@Column(name = "isCaptchaApplicable", length = 10)
	public Boolean getIsCaptchaApplicable() {
		return isCaptchaApplicable;
	}

	public void setIsCaptchaApplicable(Boolean isCaptchaApplicable) {
		this.isCaptchaApplicable = isCaptchaApplicable;
	}

	@Column(name = "redirectUrl", length = 10)
	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	@Column(name = "termsAndConditions", length = 10)
	public Boolean getTermsAndConditions() {
		return termsAndConditions;
	}

	public void setTermsAndConditions(Boolean termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}

}
