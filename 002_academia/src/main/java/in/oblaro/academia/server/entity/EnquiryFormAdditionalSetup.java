/*
 * Holds settings for the enquiry form of one academy location, as an Envers-audited JPA entity
 * with history in enquiry_form_additional_Setup_history. The settings are whether captcha is
 * checked and the paths of the logo, document, background image and online portal image. The
 * location is fetched eagerly, so it loads with every setup row.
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
@AuditTable(value = "enquiry_form_additional_Setup_history")
@Entity
@Table(name = "enquiry_form_additional_Setup")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_form_additional_Setup_seq")
public class EnquiryFormAdditionalSetup extends BaseEntity {

	/**
	 * A Boolean wrapper, so captcha can be unset (null) as well as on or off.
	 */
	private Boolean captchaVerification;
	/**
	 * The paths are plain strings, with no check here that the file exists or that the format is
	 * valid.
	 */
	private String logoPath;
	private String documentPath;
	private String backgroundImagePath;
	private String onlinePortalImagePath;
	private AcademyLocation academyLocation;

	/**
	 * Eager many-to-one: the location is joined in on each load, so it stays usable after the
	 * session closes without lazy loading errors.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academy_location_id")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "captcha_verification")
	public Boolean getCaptchaVerification() {
		return captchaVerification;
	}

	/**
	 * @return the logoPath
	 */
	@Column(name = "logo_path")
	public String getLogoPath() {
		return logoPath;
	}

	/**
	 * @return the documentPath
	 */
	@Column(name = "document_path")
	public String getDocumentPath() {
		return documentPath;
	}

	/**
	 * @return the backgroundImagePath
	 */
	@Column(name = "background_image_path")
	public String getBackgroundImagePath() {
		return backgroundImagePath;
	}

	public void setCaptchaVerification(Boolean captchaVerification) {
		this.captchaVerification = captchaVerification;
	}

	/**
	 * @param logoPath the logoPath to set
	 */
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	/**
	 * @param documentPath the documentPath to set
	 */
	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	/**
	 * @param backgroundImagePath the backgroundImagePath to set
	 */
	public void setBackgroundImagePath(String backgroundImagePath) {
		this.backgroundImagePath = backgroundImagePath;
	}

	/**
	 * @return the onlinePortalImagePath
	 */
	public String getOnlinePortalImagePath() {
		return onlinePortalImagePath;
	}

	/**
	 * @param onlinePortalImagePath the onlinePortalImagePath to set
	 */
	public void setOnlinePortalImagePath(String onlinePortalImagePath) {
		this.onlinePortalImagePath = onlinePortalImagePath;
	}

}
