/*
 * Holds four WSNameValue references for a guidelines document: a data requirement setup, a
 * document, and an applicant portal setup and module. It is a plain holder with getters and
 * setters. Nothing validates or links the fields, so any of them may be null.
 */
package in.oblaro.academia.common.wsentity;

public class WSGuidelinesDocument extends WSBaseEntity {

    /**
     * All four references start null and are set independently of one another, so the order of
     * setter calls does not matter.
     */
    private WSNameValue dataRequirementSetup;
    private WSNameValue document;
    /**
     * Despite the Id suffix, these two fields hold WSNameValue objects, not raw ids.
     */
    private WSNameValue applicantPortalSetupId;
    private WSNameValue applicantPortalModuleId;

    public WSNameValue getDataRequirementSetup() {
        return dataRequirementSetup;
    }

    public void setDataRequirementSetup(WSNameValue dataRequirementSetup) {
        this.dataRequirementSetup = dataRequirementSetup;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }

    public WSNameValue getApplicantPortalSetupId() {
        return applicantPortalSetupId;
    }

    public WSNameValue getApplicantPortalModuleId() {
        return applicantPortalModuleId;
    }

    public void setApplicantPortalSetupId(WSNameValue applicantPortalSetupId) {
        this.applicantPortalSetupId = applicantPortalSetupId;
    }

    public void setApplicantPortalModuleId(WSNameValue applicantPortalModuleId) {
        this.applicantPortalModuleId = applicantPortalModuleId;
    }
}
