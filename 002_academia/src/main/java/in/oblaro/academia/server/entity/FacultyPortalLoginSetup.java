/*
 * Holds the look and wording of the faculty portal login page and its forgot-password page. This
 * covers image URLs, label texts, switches for single sign-on, the user guide and captcha, and
 * three fixed instruction links. No field or getter has a mapping annotation, so each property
 * maps to a column named after it under the provider's defaults. Envers records every change in
 * faculty_portal_login_setup_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This FacultyPortalLoginSetup Entity class is used to store the login page setup of the faculty portal.
 * 
 *
 */
@Audited
@AuditTable("faculty_portal_login_setup_history")
@Entity
@Table(name = "faculty_portal_login_setup")
@SequenceGenerator(name = "generator", sequenceName = "faculty_portal_login_setup_seq")
public class FacultyPortalLoginSetup extends BaseEntity {

	/**
	 * Every string here has no explicit length or nullability, so the default column size applies
	 * and any of them may be stored as null.
	 */
	private String logoUrl;

	private String backgroundImgUrl;

	/**
	 * Starts false, so a new setup saved without setting it stores false rather than null. Its
	 * setter still accepts null.
	 */
	private Boolean sameASforgetPassword = false;

	private String welcomeMsg;

	private String userNameLable;

	private String passwordLable;

	private String submitButtonLabel;

	/**
	 * Defaults to false like the other switches. A null passed to the setter is stored as null, so
	 * readers should not assume a non-null Boolean.
	 */
	private Boolean isSSOLogin = false;

	/**
	 * Nothing here ties the label or redirect URL to isSSOLogin. They can be filled in or left
	 * empty whichever way the switch stands.
	 */
	private String ssolableName;

	private String ssoRedirectUrl;

	/**
	 * Starts false. The title text below is stored independently of it.
	 */
	private Boolean isEnableUserGuide = false;

	private String userGuideTitleText;

	/**
	 * Instruction links come as three numbered slots, each made of an icon URL, a label and a
	 * target URL. Adding a fourth slot would need new fields, accessors and columns.
	 */
	private String instructionIconUrl1;

	private String instructionLableName1;

	private String instructionRedirctionUrl1;

	/**
	 * Second instruction slot, with the same three-part layout as the first.
	 */
	private String instructionIconUrl2;

	private String instructionLableName2;

	private String instructionRedirctionUrl2;

	/**
	 * Third and last instruction slot.
	 */
	private String instructionIconUrl3;

	private String instructionLableName3;

	private String instructionRedirctionUrl3;

	/**
	 * These three fields describe the forgot-password page and are kept separately from the
	 * login-page logo and labels.
	 */
	private String forgetPasswordLogoUrl;

	private String forgetPasswordUserNameLable;

	private String forgetPasswordLinkLabel;

	/**
	 * Starts false. As with the other switches, only the initial value guards against null.
	 */
	private Boolean isCaptchaApplicable = false;

	/**
	 * A free-text URL with no format check here.
	 */
	private String redirectUrl;

	/**
	 * The property names behind the columns follow these getter and setter names, so renaming an
	 * accessor can change the column it maps to.
	 */
	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getBackgroundImgUrl() {
		return backgroundImgUrl;
	}

	public void setBackgroundImgUrl(String backgroundImgUrl) {
		this.backgroundImgUrl = backgroundImgUrl;
	}

	public Boolean getSameASforgetPassword() {
		return sameASforgetPassword;
	}

	public void setSameASforgetPassword(Boolean sameASforgetPassword) {
		this.sameASforgetPassword = sameASforgetPassword;
	}

	public String getWelcomeMsg() {
		return welcomeMsg;
	}

	public void setWelcomeMsg(String welcomeMsg) {
		this.welcomeMsg = welcomeMsg;
	}

	public String getUserNameLable() {
		return userNameLable;
	}

	public void setUserNameLable(String userNameLable) {
		this.userNameLable = userNameLable;
	}

	public String getPasswordLable() {
		return passwordLable;
	}

	public void setPasswordLable(String passwordLable) {
		this.passwordLable = passwordLable;
	}

	public String getSubmitButtonLabel() {
		return submitButtonLabel;
	}

	public void setSubmitButtonLabel(String submitButtonLabel) {
		this.submitButtonLabel = submitButtonLabel;
	}

	/**
	 * The getter keeps the is prefix inside its name, so the bean property is isSSOLogin, not
	 * SSOLogin.
	 */
	public Boolean getIsSSOLogin() {
		return isSSOLogin;
	}

	public void setIsSSOLogin(Boolean isSSOLogin) {
		this.isSSOLogin = isSSOLogin;
	}

	public String getSsolableName() {
		return ssolableName;
	}

	public void setSsolableName(String ssolableName) {
		this.ssolableName = ssolableName;
	}

	public String getSsoRedirectUrl() {
		return ssoRedirectUrl;
	}

	public void setSsoRedirectUrl(String ssoRedirectUrl) {
		this.ssoRedirectUrl = ssoRedirectUrl;
	}

	public Boolean getIsEnableUserGuide() {
		return isEnableUserGuide;
	}

	public void setIsEnableUserGuide(Boolean isEnableUserGuide) {
		this.isEnableUserGuide = isEnableUserGuide;
	}

	public String getUserGuideTitleText() {
		return userGuideTitleText;
	}

	public void setUserGuideTitleText(String userGuideTitleText) {
		this.userGuideTitleText = userGuideTitleText;
	}

	public String getInstructionIconUrl1() {
		return instructionIconUrl1;
	}

	public void setInstructionIconUrl1(String instructionIconUrl1) {
		this.instructionIconUrl1 = instructionIconUrl1;
	}

	public String getInstructionLableName1() {
		return instructionLableName1;
	}

	public void setInstructionLableName1(String instructionLableName1) {
		this.instructionLableName1 = instructionLableName1;
	}

	public String getInstructionRedirctionUrl1() {
		return instructionRedirctionUrl1;
	}

	public void setInstructionRedirctionUrl1(String instructionRedirctionUrl1) {
		this.instructionRedirctionUrl1 = instructionRedirctionUrl1;
	}

	public String getInstructionIconUrl2() {
		return instructionIconUrl2;
	}

	public void setInstructionIconUrl2(String instructionIconUrl2) {
		this.instructionIconUrl2 = instructionIconUrl2;
	}

	public String getInstructionLableName2() {
		return instructionLableName2;
	}

	public void setInstructionLableName2(String instructionLableName2) {
		this.instructionLableName2 = instructionLableName2;
	}

	public String getInstructionRedirctionUrl2() {
		return instructionRedirctionUrl2;
	}

	public void setInstructionRedirctionUrl2(String instructionRedirctionUrl2) {
		this.instructionRedirctionUrl2 = instructionRedirctionUrl2;
	}

	public String getInstructionIconUrl3() {
		return instructionIconUrl3;
	}

	public void setInstructionIconUrl3(String instructionIconUrl3) {
		this.instructionIconUrl3 = instructionIconUrl3;
	}

	public String getInstructionLableName3() {
		return instructionLableName3;
	}

	public void setInstructionLableName3(String instructionLableName3) {
		this.instructionLableName3 = instructionLableName3;
	}

	public String getInstructionRedirctionUrl3() {
		return instructionRedirctionUrl3;
	}

	public void setInstructionRedirctionUrl3(String instructionRedirctionUrl3) {
		this.instructionRedirctionUrl3 = instructionRedirctionUrl3;
	}

	public String getForgetPasswordLogoUrl() {
		return forgetPasswordLogoUrl;
	}

	public void setForgetPasswordLogoUrl(String forgetPasswordLogoUrl) {
		this.forgetPasswordLogoUrl = forgetPasswordLogoUrl;
	}

	public String getForgetPasswordUserNameLable() {
		return forgetPasswordUserNameLable;
	}

	public void setForgetPasswordUserNameLable(String forgetPasswordUserNameLable) {
		this.forgetPasswordUserNameLable = forgetPasswordUserNameLable;
	}

	public String getForgetPasswordLinkLabel() {
		return forgetPasswordLinkLabel;
	}

	public void setForgetPasswordLinkLabel(String forgetPasswordLinkLabel) {
		this.forgetPasswordLinkLabel = forgetPasswordLinkLabel;
	}

	public Boolean getIsCaptchaApplicable() {
		return isCaptchaApplicable;
	}

	/**
	 * Stores whatever Boolean is passed, null included, which overrides the false default.
	 */
	public void setIsCaptchaApplicable(Boolean isCaptchaApplicable) {
		this.isCaptchaApplicable = isCaptchaApplicable;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

}
