/*
 * Maps the audited signup page settings tied to one academy location. It holds guideline text in
 * two languages, email, SMS and captcha verification switches, logo, document and background image
 * paths, welcome text and help button settings. Required signup documents hang off it through
 * SignupSetupDocument rows, which own the link. The academy location is fetched eagerly, so it
 * loads with every setup row.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "signup_additional_setup_history")
@Entity
@Table(name="signup_additional_setup")
@SequenceGenerator(name = "generator", sequenceName = "signup_additional_setup_seq")
public class SignupAdditionalSetup extends BaseEntity{

    private String guideline;
    private String guidelineOtherLanguage;
    /**
     * The three verification switches are nullable Boolean columns with no default, so unset means
     * null, not false.
     */
    private Boolean emailVerification;
    private Boolean smsVerification;
    private Boolean captchaVerification;
    private String logoPath;
    private String documentPath;
    private AcademyLocation academyLocation;
    /**
     * This starts as an empty set, so documents can be added before the first save. The rows
     * themselves still need their signupAdditionalSetup reference set, because this side does not
     * own the link.
     */
    private Set<SignupSetupDocument> signupSetupDocument = new HashSet<>(0);
    private String backgroundImagePath;
    private String welcomeText;
    /**
     * The help button starts disabled on new instances. The Boolean wrapper still lets a setter
     * store null.
     */
    private Boolean isEnableHelpButton =false;
    private String helpButtonName;
    private String helpButtonImagePath;

    /**
     * EAGER loads the location together with every setup row, even when no code reads it.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academy_location_id")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * Only some getters name their columns explicitly. Background image, welcome text and help
     * button properties use the naming strategy's default columns.
     */
    @Column(name = "guideline")
    public String getGuideline() {
        return guideline;
    }

    @Column(name = "guidelineOtherLanguage")
    public String getGuidelineOtherLanguage() {
        return guidelineOtherLanguage;
    }

    @Column(name = "email_verification")
    public Boolean getEmailVerification() {
        return emailVerification;
    }

    @Column(name = "sms_verification")
    public Boolean getSmsVerification() {
        return smsVerification;
    }

    @Column(name = "captcha_verification")
    public Boolean getCaptchaVerification() {
        return captchaVerification;
    }

    @Column(name = "logo_path")
    public String getLogoPath() {
        return logoPath;
    }

    @Column(name = "document_path")
    public String getDocumentPath() {
        return documentPath;
    }

    public void setGuideline(String guideline) {
        this.guideline = guideline;
    }

    public void setGuidelineOtherLanguage(String guidelineOtherLanguage) {
        this.guidelineOtherLanguage = guidelineOtherLanguage;
    }

    public void setEmailVerification(Boolean emailVerification) {
        this.emailVerification = emailVerification;
    }

    public void setSmsVerification(Boolean smsVerification) {
        this.smsVerification = smsVerification;
    }

    public void setCaptchaVerification(Boolean captchaVerification) {
        this.captchaVerification = captchaVerification;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }
    /**
     * The set loads lazily and is mapped by SignupSetupDocument.signupAdditionalSetup, the owning
     * side.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "signupAdditionalSetup")
    public Set<SignupSetupDocument> getSignupSetupDocument() {
        return signupSetupDocument;
    }

    public void setSignupSetupDocument(Set<SignupSetupDocument> signupSetupDocument) {
        this.signupSetupDocument = signupSetupDocument;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    /**
     * Under property access, the persistent property name here is isEnableHelpButton, taken from
     * this getter name.
     */
    public Boolean getIsEnableHelpButton() {
        return isEnableHelpButton;
    }

    public void setIsEnableHelpButton(Boolean isEnableHelpButton) {
        this.isEnableHelpButton = isEnableHelpButton;
    }

    public String getHelpButtonName() {
        return helpButtonName;
    }

    public void setHelpButtonName(String helpButtonName) {
        this.helpButtonName = helpButtonName;
    }

    public String getHelpButtonImagePath() {
        return helpButtonImagePath;
    }

    public void setHelpButtonImagePath(String helpButtonImagePath) {
        this.helpButtonImagePath = helpButtonImagePath;
    }
}
