/*
 * Holds the settings of one data requirement as a mutable bean extending WSBaseEntity, with one
 * private field and one public getter and setter per value and no other logic. Values pass in and
 * out only through these accessors, and nothing is validated or derived, so any rule between
 * fields, such as minimumEntry against maximumEntry, must be kept by the code that fills or reads
 * the bean. Five fields start with a non-null default and the rest start as null, which callers
 * must allow for when unboxing.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.List;

public class WSDataRequirementSetup extends WSBaseEntity {

    private WSNameValue applicantPortalSetup;

    private WSNameValue applicantPortalModules;

    private String parentGuardianCode;

    private String parentGuardianValue;

    private String parentGuardianDisplay;

    /**
     * Starts at 0 rather than null, so getMinimumEntry on a fresh instance can be unboxed to long
     * without a NullPointerException; setMinimumEntry accepts null, though, and after such a call
     * that guarantee is gone.
     */
    private Long minimumEntry = 0L;

    /**
     * Holds the upper bound independently of minimumEntry; with both left at their defaults the
     * pair reads as 0 to 0.
     */
    private Long maximumEntry = 0L;

    /**
     * isVisible and isMandatory both default to false, so an instance whose flags are never set
     * reads as false for both rather than null.
     */
    private Boolean isVisible = false;

    private Boolean isMandatory = false;

    /**
     * Unlike the flags above, this one has no default, so getIsOneTimeFee returns null until set
     * and a caller unboxing it to boolean must handle that case first.
     */
    private Boolean isOneTimeFee;

    /**
     * Defaults to 0, so every instance whose sequence is never set carries the same value and ties
     * with the others when sorted by it.
     */
    private Long sequence = 0L;

    private WSNameValue examPassed;

    private WSNameValue competitiveExam;

    private String displayName;

    private String relatedPersonAddressCode;

    private String relatedPersonAddressValue;

    private String relatedPersonAddressDisplay;

    private String guideline;

    private String guidelineOtherLang;

    private String documentPath;

    private WSNameValue employeeJobPosting;

    private WSNameValue employeeJbFormModules;

    private String onlinePaymentUrl;

    /**
     * Null until set; setDocuments keeps the list reference it is given, so later changes the
     * caller makes to that list show through getDocuments.
     */
    private List<WSEncryptedDocument> documents;
    /**
     * Integer rather than Long, and with no default, so it reads as null until
     * setExamPassValueMaxCount is called.
     */
    private Integer examPassValueMaxCount;
    /**
     * Like isGrid below, this Boolean has no default and can be true, false or null.
     */
    private Boolean isMultipleOfferLetters;

    private WSNameValue identityType;
    private Boolean isGrid;

    /**
     * Returns the stored WSNameValue reference itself, so the object is shared with whoever set
     * it.
     */
    public WSNameValue getApplicantPortalSetup() {
        return applicantPortalSetup;
    }

    public WSNameValue getApplicantPortalModules() {
        return applicantPortalModules;
    }

    public Long getMinimumEntry() {
        return minimumEntry;
    }

    public Long getMaximumEntry() {
        return maximumEntry;
    }

    /**
     * Named getIsVisible rather than isVisible, so bean-based binders see a property called
     * isVisible; renaming the accessor would change that property name for anything that maps it.
     */
    public Boolean getIsVisible() {
        return isVisible;
    }

    public Boolean getIsMandatory() {
        return isMandatory;
    }

    public Boolean getIsOneTimeFee() {
        return isOneTimeFee;
    }

    public void setIsOneTimeFee(Boolean isOneTimeFee) {
        this.isOneTimeFee = isOneTimeFee;
    }

    public Long getSequence() {
        return sequence;
    }

    public void setApplicantPortalSetup(WSNameValue applicantPortalSetup) {
        this.applicantPortalSetup = applicantPortalSetup;
    }

    public void setApplicantPortalModules(WSNameValue applicantPortalModules) {
        this.applicantPortalModules = applicantPortalModules;
    }

    /**
     * Stores the value exactly as given, including null or a value above maximumEntry; any range
     * check has to happen before this call.
     */
    public void setMinimumEntry(Long minimumEntry) {
        this.minimumEntry = minimumEntry;
    }

    public void setMaximumEntry(Long maximumEntry) {
        this.maximumEntry = maximumEntry;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setIsMandatory(Boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    /**
     * Any Long is accepted, including negatives and null, and no ordering among instances is
     * enforced here.
     */
    public void setSequence(Long sequence) {
        this.sequence = sequence;
    }

    public String getParentGuardianCode() {
        return parentGuardianCode;
    }

    public String getParentGuardianValue() {
        return parentGuardianValue;
    }

    public String getParentGuardianDisplay() {
        return parentGuardianDisplay;
    }

    public WSNameValue getExamPassed() {
        return examPassed;
    }

    public void setParentGuardianCode(String parentGuardianCode) {
        this.parentGuardianCode = parentGuardianCode;
    }

    public void setParentGuardianValue(String parentGuardianValue) {
        this.parentGuardianValue = parentGuardianValue;
    }

    public void setParentGuardianDisplay(String parentGuardianDisplay) {
        this.parentGuardianDisplay = parentGuardianDisplay;
    }

    public void setExamPassed(WSNameValue examPassed) {
        this.examPassed = examPassed;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public WSNameValue getCompetitiveExam() {
        return competitiveExam;
    }

    public void setCompetitiveExam(WSNameValue competitiveExam) {
        this.competitiveExam = competitiveExam;
    }

    public String getRelatedPersonAddressCode() {
        return relatedPersonAddressCode;
    }

    public void setRelatedPersonAddressCode(String relatedPersonAddressCode) {
        this.relatedPersonAddressCode = relatedPersonAddressCode;
    }

    public String getRelatedPersonAddressValue() {
        return relatedPersonAddressValue;
    }

    public void setRelatedPersonAddressValue(String relatedPersonAddressValue) {
        this.relatedPersonAddressValue = relatedPersonAddressValue;
    }

    public String getRelatedPersonAddressDisplay() {
        return relatedPersonAddressDisplay;
    }

    public void setRelatedPersonAddressDisplay(String relatedPersonAddressDisplay) {
        this.relatedPersonAddressDisplay = relatedPersonAddressDisplay;
    }

    public String getGuideline() {
        return guideline;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public void setGuideline(String guideline) {
        this.guideline = guideline;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public String getGuidelineOtherLang() {
        return guidelineOtherLang;
    }

    public void setGuidelineOtherLang(String guidelineOtherLang) {
        this.guidelineOtherLang = guidelineOtherLang;
    }

    public WSNameValue getEmployeeJobPosting() {
        return employeeJobPosting;
    }

    public void setEmployeeJobPosting(WSNameValue employeeJobPosting) {
        this.employeeJobPosting = employeeJobPosting;
    }

    public WSNameValue getEmployeeJbFormModules() {
        return employeeJbFormModules;
    }

    public void setEmployeeJbFormModules(WSNameValue employeeJbFormModules) {
        this.employeeJbFormModules = employeeJbFormModules;
    }

    public List<WSEncryptedDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<WSEncryptedDocument> documents) {
        this.documents = documents;
    }

    public Integer getExamPassValueMaxCount() {
        return examPassValueMaxCount;
    }

    public void setExamPassValueMaxCount(Integer examPassValueMaxCount) {
        this.examPassValueMaxCount = examPassValueMaxCount;
    }

    public Boolean getIsMultipleOfferLetters() {
        return isMultipleOfferLetters;
    }

    public void setIsMultipleOfferLetters(Boolean isMultipleOfferLetters) {
        this.isMultipleOfferLetters = isMultipleOfferLetters;
    }

    public WSNameValue getIdentityType() {
        return identityType;
    }

    public void setIdentityType(WSNameValue identityType) {
        this.identityType = identityType;
    }

    public Boolean getIsGrid() {
        return isGrid;
    }

    public void setIsGrid(Boolean isGrid) {
        this.isGrid = isGrid;
    }

    /**
     * Returned exactly as stored; the string is never parsed or checked as a URL in this class.
     */
    public String getOnlinePaymentUrl() {
        return onlinePaymentUrl;
    }

    public void setOnlinePaymentUrl(String onlinePaymentUrl) {
        this.onlinePaymentUrl = onlinePaymentUrl;
    }
}
