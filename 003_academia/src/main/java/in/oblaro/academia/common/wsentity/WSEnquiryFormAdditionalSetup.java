/*
 * Holds extra settings for an enquiry form: whether a captcha is checked, paths for a logo, a
 * document, a background image and an online-portal image, and the academy location as a
 * WSNameValue pair.
 */
package in.oblaro.academia.common.wsentity;

public class WSEnquiryFormAdditionalSetup extends WSBaseEntity {

	/**
	 * Boxed, so null means the setting was never given and is distinct from false.
	 */
	private Boolean captchaVerification;
	/**
	 * Paths are stored as given; nothing here checks that they exist or are well formed.
	 */
	private String logoPath;
	private String documentPath;
	private String backgroundImagePath;
	private WSNameValue academyLocation;
	private String onlinePortalImagePath;

	public Boolean getCaptchaVerification() {
		return captchaVerification;
	}

	public void setCaptchaVerification(Boolean captchaVerification) {
		this.captchaVerification = captchaVerification;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getBackgroundImagePath() {
		return backgroundImagePath;
	}

	public void setBackgroundImagePath(String backgroundImagePath) {
		this.backgroundImagePath = backgroundImagePath;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getOnlinePortalImagePath() {
		return onlinePortalImagePath;
	}

	public void setOnlinePortalImagePath(String onlinePortalImagePath) {
		this.onlinePortalImagePath = onlinePortalImagePath;
	}


}
