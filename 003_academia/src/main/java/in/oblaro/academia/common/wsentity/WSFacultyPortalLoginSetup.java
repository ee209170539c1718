/*
 * Stores display and behaviour settings for a login screen and its forgot-password view: image
 * URLs, label texts, three numbered instruction slots and Boolean switches for SSO, user guide and
 * captcha. It only holds values. All getters come before all setters, and none of them validates,
 * trims or links fields, so a true isSSOLogin with a null ssoRedirectUrl is accepted. The class
 * has no JAXB or Jackson annotations of its own, so any mapping relies on bean introspection of
 * these accessor names.
 */
package in.oblaro.academia.common.wsentity;

public class WSFacultyPortalLoginSetup extends WSBaseEntity {

	private String logoUrl;
	private String backgroundImgUrl;
	/**
	 * All four Boolean switches (this one, isSSOLogin, isEnableUserGuide and isCaptchaApplicable)
	 * start at false. A setter call with null replaces the default, after which unboxing throws
	 * NullPointerException.
	 */
	private Boolean sameASforgetPassword=false;
	private String welcomeMsg;
	/**
	 * Spellings such as Lable and Redirction are part of the accessor names, so renaming them
	 * changes the property names an introspecting mapper reads and writes.
	 */
	private String userNameLable;
	private String passwordLable;
	private String submitButtonLabel;
	private Boolean isSSOLogin=false;
	private String ssolableName;
	/**
	 * A separate field from redirectUrl at the end, and nothing here chooses between the two.
	 */
	private String ssoRedirectUrl;
	private Boolean isEnableUserGuide=false;
	private String userGuideTitleText;
	/**
	 * The instruction entries are three fixed groups of icon, label and redirect fields, not a
	 * list. A fourth entry needs three new fields plus their getters and setters.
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
	 * The forgot-password view has its own logo and label fields, apart from the main logoUrl and
	 * userNameLable.
	 */
	private String forgetPasswordLogoUrl;
	private String forgetPasswordUserNameLable;
	private String forgetPasswordLinkLabel;
	private Boolean isCaptchaApplicable=false;
	private String redirectUrl;
	
	
	public String getLogoUrl() {
		return logoUrl;
	}
	public String getBackgroundImgUrl() {
		return backgroundImgUrl;
	}
	/**
	 * Returns the wrapper itself, which is false by default but null if a setter passed null.
	 */
	public Boolean getSameASforgetPassword() {
		return sameASforgetPassword;
	}
	public String getWelcomeMsg() {
		return welcomeMsg;
	}
	public String getUserNameLable() {
		return userNameLable;
	}
	public String getPasswordLable() {
		return passwordLable;
	}
	public String getSubmitButtonLabel() {
		return submitButtonLabel;
	}
	public Boolean getIsSSOLogin() {
		return isSSOLogin;
	}
	public String getSsolableName() {
		return ssolableName;
	}
	public String getSsoRedirectUrl() {
		return ssoRedirectUrl;
	}
	public Boolean getIsEnableUserGuide() {
		return isEnableUserGuide;
	}
	public String getUserGuideTitleText() {
		return userGuideTitleText;
	}
	public String getInstructionIconUrl1() {
		return instructionIconUrl1;
	}
	public String getInstructionLableName1() {
		return instructionLableName1;
	}
	public String getInstructionRedirctionUrl1() {
		return instructionRedirctionUrl1;
	}
	public String getInstructionIconUrl2() {
		return instructionIconUrl2;
	}
	public String getInstructionLableName2() {
		return instructionLableName2;
	}
	public String getInstructionRedirctionUrl2() {
		return instructionRedirctionUrl2;
	}
	public String getInstructionIconUrl3() {
		return instructionIconUrl3;
	}
	public String getInstructionLableName3() {
		return instructionLableName3;
	}
	public String getInstructionRedirctionUrl3() {
		return instructionRedirctionUrl3;
	}
	public String getForgetPasswordLogoUrl() {
		return forgetPasswordLogoUrl;
	}
	public String getForgetPasswordUserNameLable() {
		return forgetPasswordUserNameLable;
	}
	public String getForgetPasswordLinkLabel() {
		return forgetPasswordLinkLabel;
	}
	public Boolean getIsCaptchaApplicable() {
		return isCaptchaApplicable;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	/**
	 * Each setter stores its argument as given, with no URL format check and no null or
	 * empty-string check.
	 */
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public void setBackgroundImgUrl(String backgroundImgUrl) {
		this.backgroundImgUrl = backgroundImgUrl;
	}
	public void setSameASforgetPassword(Boolean sameASforgetPassword) {
		this.sameASforgetPassword = sameASforgetPassword;
	}
	public void setWelcomeMsg(String welcomeMsg) {
		this.welcomeMsg = welcomeMsg;
	}
	public void setUserNameLable(String userNameLable) {
		this.userNameLable = userNameLable;
	}
	public void setPasswordLable(String passwordLable) {
		this.passwordLable = passwordLable;
	}
	public void setSubmitButtonLabel(String submitButtonLabel) {
		this.submitButtonLabel = submitButtonLabel;
	}
	/**
	 * Setting this does not clear or require ssolableName or ssoRedirectUrl; callers must keep
	 * them consistent.
	 */
	public void setIsSSOLogin(Boolean isSSOLogin) {
		this.isSSOLogin = isSSOLogin;
	}
	public void setSsolableName(String ssolableName) {
		this.ssolableName = ssolableName;
	}
	public void setSsoRedirectUrl(String ssoRedirectUrl) {
		this.ssoRedirectUrl = ssoRedirectUrl;
	}
	public void setIsEnableUserGuide(Boolean isEnableUserGuide) {
		this.isEnableUserGuide = isEnableUserGuide;
	}
	public void setUserGuideTitleText(String userGuideTitleText) {
		this.userGuideTitleText = userGuideTitleText;
	}
	public void setInstructionIconUrl1(String instructionIconUrl1) {
		this.instructionIconUrl1 = instructionIconUrl1;
	}
	public void setInstructionLableName1(String instructionLableName1) {
		this.instructionLableName1 = instructionLableName1;
	}
	public void setInstructionRedirctionUrl1(String instructionRedirctionUrl1) {
		this.instructionRedirctionUrl1 = instructionRedirctionUrl1;
	}
	public void setInstructionIconUrl2(String instructionIconUrl2) {
		this.instructionIconUrl2 = instructionIconUrl2;
	}
	public void setInstructionLableName2(String instructionLableName2) {
		this.instructionLableName2 = instructionLableName2;
	}
	public void setInstructionRedirctionUrl2(String instructionRedirctionUrl2) {
		this.instructionRedirctionUrl2 = instructionRedirctionUrl2;
	}
	public void setInstructionIconUrl3(String instructionIconUrl3) {
		this.instructionIconUrl3 = instructionIconUrl3;
	}
	public void setInstructionLableName3(String instructionLableName3) {
		this.instructionLableName3 = instructionLableName3;
	}
	public void setInstructionRedirctionUrl3(String instructionRedirctionUrl3) {
		this.instructionRedirctionUrl3 = instructionRedirctionUrl3;
	}
	public void setForgetPasswordLogoUrl(String forgetPasswordLogoUrl) {
		this.forgetPasswordLogoUrl = forgetPasswordLogoUrl;
	}
	public void setForgetPasswordUserNameLable(String forgetPasswordUserNameLable) {
		this.forgetPasswordUserNameLable = forgetPasswordUserNameLable;
	}
	public void setForgetPasswordLinkLabel(String forgetPasswordLinkLabel) {
		this.forgetPasswordLinkLabel = forgetPasswordLinkLabel;
	}
	/**
	 * Like the other Boolean setters, this accepts null and overwrites the false default.
	 */
	public void setIsCaptchaApplicable(Boolean isCaptchaApplicable) {
		this.isCaptchaApplicable = isCaptchaApplicable;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	
}
