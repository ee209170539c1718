/*
 * Carries the extra settings of a signup setup as a mutable bean extending WSBaseEntity: guideline
 * and welcome text, verification switches, image and document paths, an academy location, a
 * document list and help-button settings. Each field is reached only through its own getter and
 * setter, with no checks or derived values, and every field starts as null.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.List;

public class WSSignupAdditionalSetup extends WSBaseEntity {

    private String guideline;

    private String guidelineOtherLanguage;

    /**
     * The three verification flags are Boolean objects with no default, so each can be true, false
     * or null, and a caller unboxing them must decide what null means.
     */
    private Boolean emailVerification;

    private Boolean smsVerification;

    private Boolean captchaVerification;

    /**
     * Paths are held as plain strings; nothing here checks that they point anywhere.
     */
    private String logoPath;

    private String documentPath;
    private WSNameValue academyLocation;

    /**
     * A list of WSDocument, not the WSEncryptedDocument list used by WSDataRequirementSetup;
     * setDocuments keeps the caller's reference, so later changes to that list show here.
     */
    private List<WSDocument> documents;
    private String backgroundImagePath;
    private String welcomeText;
    /**
     * The help-button flag, name and image path are set separately; nothing ties the name or path
     * to the flag being true.
     */
    private Boolean isEnableHelpButton;
    private String helpButtonName;
    private String helpButtonImagePath;

    public String getGuideline() {
        return guideline;
    }

    public String getGuidelineOtherLanguage() {
        return guidelineOtherLanguage;
    }

    public Boolean getEmailVerification() {
        return emailVerification;
    }

    public Boolean getSmsVerification() {
        return smsVerification;
    }

    public Boolean getCaptchaVerification() {
        return captchaVerification;
    }

    public String getLogoPath() {
        return logoPath;
    }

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

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public List<WSDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<WSDocument> documents) {
        this.documents = documents;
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

    public Boolean getIsEnableHelpButton() {
        return isEnableHelpButton;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix; the
     * accessor pair still exposes a bean property named isEnableHelpButton.
     */
    public void setIsEnableHelpButton(Boolean enableHelpButton) {
        isEnableHelpButton = enableHelpButton;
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
