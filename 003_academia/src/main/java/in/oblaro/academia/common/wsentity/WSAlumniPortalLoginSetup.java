/*
 * Holds the configurable content of the alumni portal login page. It covers images, welcome text,
 * field labels, an optional SSO link, three instruction entries, forgot-password text, captcha and
 * terms flags, and a redirect URL; Lombok generates getters and setters for every field.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAlumniPortalLoginSetup extends WSBaseEntity {

	private String logoUrl;
	private String backgroundImgUrl;
	/**
	 * The Boolean flags start as false rather than null, so a new instance has them off until a
	 * setter changes them.
	 */
	private Boolean sameASforgetPassword = false;
	private String welcomeMsg;
	private String userNameLable;
	private String passwordLable;
	private String submitButtonLabel;
	private Boolean isSSOLogin = false;
	private String ssolableName;
	private String ssoRedirectUrl;
	private Boolean isEnableUserGuide = false;
	private String userGuideTitleText;
	/**
	 * Three fixed slots numbered 1 to 3, each an icon URL, a label and a redirect URL.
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
	private String forgetPasswordLogoUrl;
	private String forgetPasswordUserNameLable;
	private String forgetPasswordLinkLabel;
	private Boolean isCaptchaApplicable = false;
	private String redirectUrl;
	private Boolean termsAndConditions = false;
	
}
