/*
 * JAXB root element holding what a login page needs: its name and HTML body, captcha keys and
 * visibility switches, and a name-value reference; the accessors only store and return values.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLoginPageContent extends WSBaseEntity {
	private String pageName;
	private String htmlContent;
	private String captchaKey;
	private String captchaSecretKey;

	/**
	 * These Boolean wrappers stay null until set, so readers must treat null apart from false.
	 */
	private Boolean isCaptchaVisible;
	private WSNameValue loginPageURLId;
	private Boolean isTermsAndConditionsVisible;

	/**
	 * Bean and JAXB introspection strip only the get prefix, so this property and the captcha one
	 * are named isTermsAndConditionsVisible and isCaptchaVisible.
	 */
	public Boolean getIsTermsAndConditionsVisible() {
		return isTermsAndConditionsVisible;
	}

	public void setIsTermsAndConditionsVisible(Boolean isTermsAndConditionsVisible) {
		this.isTermsAndConditionsVisible = isTermsAndConditionsVisible;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}


	public String getCaptchaKey() {
		return captchaKey;
	}

	public void setCaptchaKey(String captchaKey) {
		this.captchaKey = captchaKey;
	}

	public String getCaptchaSecretKey() {
		return captchaSecretKey;
	}

	public void setCaptchaSecretKey(String captchaSecretKey) {
		this.captchaSecretKey = captchaSecretKey;
	}

	public Boolean getIsCaptchaVisible() {
		return isCaptchaVisible;
	}

	public void setIsCaptchaVisible(Boolean isCaptchaVisible) {
		this.isCaptchaVisible = isCaptchaVisible;
	}

	public WSNameValue getLoginPageURLId() {
		return loginPageURLId;
	}

	public void setLoginPageURLId(WSNameValue loginPageURLId) {
		this.loginPageURLId = loginPageURLId;
	}

}
