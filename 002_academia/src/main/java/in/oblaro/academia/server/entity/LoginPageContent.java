/*
 * Stores the content and settings of one login page: its name, HTML body, captcha key pair,
 * visibility flags for the captcha and for the terms and conditions, and a link to a DropDown
 * entry used as the page URL. Envers records each change in login_page_content_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("login_page_content_history")
@Entity
@Table(name = "login_page_content")
@SequenceGenerator(name = "generator", sequenceName = "loginpagecontent_seq")
public class LoginPageContent extends BaseEntity {

	private String pageName;
	private String htmlContent;
	private String captchaKey;
	private String captchaSecretKey;
	/**
	 * These flags are Boolean wrappers, so each can be null as well as true or false; this class
	 * gives null no meaning.
	 */
	private Boolean isCaptchaVisible;
	private DropDown loginPageURLId;
	private Boolean isTermsAndConditionsVisible;

	@Column(name = "pageName")
	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	@Column(name = "htmlContent")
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

	public Boolean getIsTermsAndConditionsVisible() {
		return isTermsAndConditionsVisible;
	}

	public void setIsTermsAndConditionsVisible(Boolean isTermsAndConditionsVisible) {
		this.isTermsAndConditionsVisible = isTermsAndConditionsVisible;
	}

	/**
	 * Eager many-to-one, so the DropDown row is read whenever the page content is loaded. The join
	 * column keeps the default nullable setting, so a page may have no URL entry.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "loginPageURLId")
	public DropDown getLoginPageURLId() {
		return loginPageURLId;
	}

	public void setLoginPageURLId(DropDown loginPageURLId) {
		this.loginPageURLId = loginPageURLId;
	}
}
