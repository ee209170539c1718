/*
 * Configures a student portal login screen: logo and background images, labels and welcome text,
 * single sign-on options, three instruction link slots, forget-password settings, captcha, primary
 * colour and a multi-term registration flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPortalLoginSetup extends WSBaseEntity {

	private String logoUrl;
	private String backgroundImgUrl;
	private Boolean sameASforgetPassword;
	private String welcomeMsg;
	private String userNameLable;
	private String passwordLable;
	private String submitButtonLabel;
	/**
	 * Every flag in this class is a Boolean wrapper, so null is a third state besides true and
	 * false, and unboxing a null flag throws NullPointerException.
	 */
	private Boolean isSSOLogin;
	private String ssolableName;
	private String ssoRedirectUrl;
	private Boolean isEnableUserGuide;
	private String userGuideTitleText;
	/**
	 * Three parallel slots, each made of an icon URL, a label and a redirect URL; the digit suffix
	 * ties a slot's three fields together, so another slot needs three more fields.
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
	private Boolean isCaptchaApplicable;
	private String redirectUrl;
	private Boolean googleSSO;
	private Boolean termsAndConditionsCheck;
	private Long ssoProviderId;
	private String primaryColor;
	private Boolean isRegistrationOpenForMultipleAcademicTerm;
}
