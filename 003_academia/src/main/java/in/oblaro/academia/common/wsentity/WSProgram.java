/*
 * Holds one academic program as a flat bean that a JAXB marshaller can write as an XML root and
 * that Jackson 1.x fills from JSON through its getter and setter pairs. Each accessor reads or
 * writes exactly one field, with no validation, defaults or cross-field logic. Values that
 * describe the same thing twice therefore agree only when the caller sets both, such as the
 * accreditation dates and their string forms, or the several per-language names. Collections are
 * stored by reference. Any field declared here that is never set stays null, except the
 * course-group mapping set and the int row number.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * No element name is given, so JAXB derives the root element name from the class name, and
 * renaming the class changes the XML a client sees.
 */
@XmlRootElement
public class WSProgram extends WSCustomDataVersionableEntity {

    /**
     * Code, full name and short name are plain strings passed through unchanged; the per-language
     * and print variants further down are separate fields, not derived from these.
     */
    private String programCode;
    private String programName;
    private String programShortName;
    /**
     * The only field typed WSAcademyLocationIds; succeedingAcademyLocationId further down is a
     * bare Long and is set independently of it.
     */
    private WSAcademyLocationIds academyLocation;
    /**
     * Most associated values from here on are typed WSNameValue; this class stores them as given
     * and never reads into them.
     */
    private WSNameValue user;
    private WSNameValue program;
    private WSNameValue programGroup;
    private WSNameValue departmentByProgramDepartmentId;
    private WSNameValue departmentBySubDepartmentId;
    /**
     * Printed-name text kept apart from programName; nothing copies programName into it, so it
     * stays null unless set.
     */
    private String programNameToBePrint;
    /**
     * Boxed Character, so an absent status is null rather than a default char; no code values are
     * checked here.
     */
    private Character status;
    private String programMarkGrade;
    /**
     * Booleans in this class are boxed, so null (never sent) stays distinct from false; a caller
     * that unboxes one, as in if (flag), throws NullPointerException when it was never set.
     */
    private Boolean whetherSucceedingProgram;
    private Boolean whetherCreateNewAdmission;
    private String remark;
    private String programClosureReason;
    /**
     * The only Date here whose setter names DateDeserializer; accreditationFromDate,
     * accreditationTillDate and educationDepartmentRegistrationDate are read with the mapper's
     * default Date handling.
     */
    private Date programClosureDate;
    private Boolean isSingleCourseProgram;
    private Boolean isPeriodTransitionApplicable;
    private Boolean isLongDistanceProgram;
    /**
     * Null until setBatches is called; the setter keeps the caller's list object, not a copy.
     */
    private List<WSNameValue> batches;
    private WSNameValue programCategory;
    private WSNameValue affiliatedUniversity;
    private WSNameValue programPhase;
    /**
     * Boxed Integer, so an unsent sequence is null, and comparing it after unboxing throws
     * NullPointerException in that case.
     */
    private Integer programSequence;
    private WSNameValue correspondingCourse;
    private WSNameValue heqfLevel;
    private WSNameValue academicAward;
    private WSNameValue modeOfDelivery;
    private WSNameValue registrationType;
    private String certificateType;
    /**
     * The One, Two and Three language slots for name, short name and print name are independent
     * strings; none falls back to programName or programShortName when empty.
     */
    private String programNameLanguageOne;
    private String programNameLanguageTwo;
    private String programNameLanguageThree;
    private String programShortNameLanguageOne;
    private String programShortNameLanguageTwo;
    private String programShortNameLanguageThree;
    private String programRegistrationId;
    private String educationDepartmentProgramCode;
    private Date educationDepartmentRegistrationDate;
    /**
     * Designator, qualifier and second qualifier are separate strings that this class never
     * combines into a full name.
     */
    private String programDesignator;
    private String programQualifier;
    private String programSecondQualifier;
    /**
     * fieldOfStudy, fieldOfStudyLanguageTwo and fieldOfStudyOtherLanguage are three unrelated
     * strings as far as this class goes; setting one leaves the others untouched.
     */
    private String fieldOfStudyLanguageTwo;
    /**
     * Free text, not a number or period, so nothing here parses or compares it.
     */
    private String duration;
    private String bursaryInformation;
    private String admissionRequirements;
    private String selectionCriteria;
    /**
     * Stored as an unchecked string; nothing here verifies it is a well-formed URL.
     */
    private String videoURL;
    private Boolean publishInCatalogue;
    /**
     * A bare Long id rather than a WSNameValue, so only the id travels with the program.
     */
    private Long presentationLanguageId;
    private WSNameValue programCESM;
    private List<WSProgramDocument> programDocuments;
    private String programNameToBePrintLanguageOne;
    private String programNameToBePrintLanguageTwo;
    private String programNameToBePrintLanguageThree;
    private String fieldOfStudy;
    private String saqaId;
    /**
     * The accreditation window exists twice, as these Date fields and as
     * accreditationFromDateString and accreditationTillDateString; setting either form leaves the
     * other unchanged, so a caller reading one form must have set that form.
     */
    private Date accreditationFromDate;
    private Date accreditationTillDate;
    private String accreditationProgramAccreditation;
    /**
     * Stored independently of the accreditation dates; setting it to false does not clear them.
     */
    private Boolean whetherAccreditation;
    private String accreditationFromDateString;
    private String accreditationTillDateString;
    /**
     * Held apart from whetherSucceedingProgram; setting that flag neither requires nor fills this
     * id.
     */
    private Long succeedingAcademyLocationId;
    private WSNameValue programEndorsement;
    private Boolean isHtmlContent;
    private WSNameValue programGroupCESM;
    /**
     * Starts as an empty HashSet with initial capacity 0, so the getter returns a usable empty set
     * until a caller replaces it; the other collections here start null. Element uniqueness
     * follows the equals and hashCode of WSProgramCourseGroupMapping.
     */
    private Set<WSProgramCourseGroupMapping> programCourseGroupMapping = new HashSet<>(0);
    private String fieldOfStudyOtherLanguage;
    /**
     * Primitive int, so it reads 0 when never set and cannot hold null, unlike the boxed numbers
     * in this class.
     */
    private int rowNumber;
    private String graduationCertificateToBePrint;
    private String programSubMerchantId;
    /**
     * Numbered 1 and 2 rather than One to Three, and not linked to the
     * programNameToBePrintLanguage fields; each is read and written on its own.
     */
    private String printNameInOtherLanguage1;
    private String printNameInOtherLanguage2;
    /**
     * Null until set, unlike programCourseGroupMapping; each WSProgramAreaOfInterest element also
     * carries its own program reference.
     */
    private Set<WSProgramAreaOfInterest> programAreaOfInterests;
    /**
     * A single nested object, null until set; this class never creates one.
     */
    private WSProgramOtherDetails programOtherDetails;

    public WSNameValue getProgramGroupCESM() {
        return programGroupCESM;
    }

    public void setProgramGroupCESM(WSNameValue programGroupCESM) {
        this.programGroupCESM = programGroupCESM;
    }
    public WSProgramOtherDetails getProgramOtherDetails() {
        return programOtherDetails;
    }

    public void setProgramOtherDetails(WSProgramOtherDetails programOtherDetails) {
        this.programOtherDetails = programOtherDetails;
    }

    /**
     * Returns the stored string as given; it is not formatted from accreditationFromDate, so the
     * two can differ.
     */
    public String getAccreditationFromDateString() {
        return accreditationFromDateString;
    }

    public void setAccreditationFromDateString(String accreditationFromDateString) {
        this.accreditationFromDateString = accreditationFromDateString;
    }

    public String getAccreditationTillDateString() {
        return accreditationTillDateString;
    }

    public void setAccreditationTillDateString(String accreditationTillDateString) {
        this.accreditationTillDateString = accreditationTillDateString;
    }

    public Boolean getWhetherAccreditation() {
        return whetherAccreditation;
    }

    public void setWhetherAccreditation(Boolean whetherAccreditation) {
        this.whetherAccreditation = whetherAccreditation;
    }

    public Date getAccreditationFromDate() {
        return accreditationFromDate;
    }

    public void setAccreditationFromDate(Date accreditationFromDate) {
        this.accreditationFromDate = accreditationFromDate;
    }

    public Date getAccreditationTillDate() {
        return accreditationTillDate;
    }

    public void setAccreditationTillDate(Date accreditationTillDate) {
        this.accreditationTillDate = accreditationTillDate;
    }

    public String getAccreditationProgramAccreditation() {
        return accreditationProgramAccreditation;
    }

    public void setAccreditationProgramAccreditation(String accreditationProgramAccreditation) {
        this.accreditationProgramAccreditation = accreditationProgramAccreditation;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramShortName() {
        return programShortName;
    }

    public void setProgramShortName(String programShortName) {
        this.programShortName = programShortName;
    }

    public String getProgramNameToBePrint() {
        return programNameToBePrint;
    }

    public void setProgramNameToBePrint(String programNameToBePrint) {
        this.programNameToBePrint = programNameToBePrint;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    public String getProgramMarkGrade() {
        return programMarkGrade;
    }

    public void setProgramMarkGrade(String programMarkGrade) {
        this.programMarkGrade = programMarkGrade;
    }

    public Boolean getWhetherSucceedingProgram() {
        return whetherSucceedingProgram;
    }

    public void setWhetherSucceedingProgram(Boolean whetherSucceedingProgram) {
        this.whetherSucceedingProgram = whetherSucceedingProgram;
    }

    public Boolean getWhetherCreateNewAdmission() {
        return whetherCreateNewAdmission;
    }

    public void setWhetherCreateNewAdmission(Boolean whetherCreateNewAdmission) {
        this.whetherCreateNewAdmission = whetherCreateNewAdmission;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProgramClosureReason() {
        return programClosureReason;
    }

    public void setProgramClosureReason(String programClosureReason) {
        this.programClosureReason = programClosureReason;
    }

    public Date getProgramClosureDate() {
        return programClosureDate;
    }

    /**
     * Placed on the setter, the annotation affects only reading JSON: Jackson runs
     * DateDeserializer for this property's incoming value, while writing the getter's value uses
     * whatever Date serialization the mapper is configured with.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setProgramClosureDate(Date programClosureDate) {
        this.programClosureDate = programClosureDate;
    }

    public WSNameValue getUser() {
        return user;
    }

    public void setUser(WSNameValue user) {
        this.user = user;
    }

    public WSNameValue getProgram() {
        return program;
    }

    public void setProgram(WSNameValue program) {
        this.program = program;
    }

    public WSNameValue getProgramGroup() {
        return programGroup;
    }

    public void setProgramGroup(WSNameValue programGroup) {
        this.programGroup = programGroup;
    }

    public WSNameValue getDepartmentByProgramDepartmentId() {
        return departmentByProgramDepartmentId;
    }

    public void setDepartmentByProgramDepartmentId(WSNameValue departmentByProgramDepartmentId) {
        this.departmentByProgramDepartmentId = departmentByProgramDepartmentId;
    }

    public WSNameValue getDepartmentBySubDepartmentId() {
        return departmentBySubDepartmentId;
    }

    public void setDepartmentBySubDepartmentId(WSNameValue departmentBySubDepartmentId) {
        this.departmentBySubDepartmentId = departmentBySubDepartmentId;
    }

    /**
     * Returns the same list instance that was set, or null; changes made to it alter this
     * program's batches directly.
     */
    public List<WSNameValue> getBatches() {
        return batches;
    }

    public void setBatches(List<WSNameValue> batches) {
        this.batches = batches;
    }

    /**
     * Named with get rather than is because the field is a boxed Boolean; bean introspection
     * treats is-getters as properties only for primitive boolean.
     */
    public Boolean getIsSingleCourseProgram() {
        return isSingleCourseProgram;
    }

    public void setIsSingleCourseProgram(Boolean isSingleCourseProgram) {
        this.isSingleCourseProgram = isSingleCourseProgram;
    }

    public WSAcademyLocationIds getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSAcademyLocationIds academyLocation) {
        this.academyLocation = academyLocation;
    }

    public Boolean getIsPeriodTransitionApplicable() {
        return isPeriodTransitionApplicable;
    }

    public void setIsPeriodTransitionApplicable(Boolean isPeriodTransitionApplicable) {
        this.isPeriodTransitionApplicable = isPeriodTransitionApplicable;
    }

    public Boolean getIsLongDistanceProgram() {
        return isLongDistanceProgram;
    }

    public void setIsLongDistanceProgram(Boolean isLongDistanceProgram) {
        this.isLongDistanceProgram = isLongDistanceProgram;
    }

    public WSNameValue getProgramCategory() {
        return programCategory;
    }

    public void setProgramCategory(WSNameValue programCategory) {
        this.programCategory = programCategory;
    }

    public WSNameValue getAffiliatedUniversity() {
        return affiliatedUniversity;
    }

    public void setAffiliatedUniversity(WSNameValue affiliatedUniversity) {
        this.affiliatedUniversity = affiliatedUniversity;
    }

    public WSNameValue getProgramPhase() {
        return programPhase;
    }

    public void setProgramPhase(WSNameValue programPhase) {
        this.programPhase = programPhase;
    }

    public Integer getProgramSequence() {
        return programSequence;
    }

    public void setProgramSequence(Integer programSequence) {
        this.programSequence = programSequence;
    }

    public WSNameValue getCorrespondingCourse() {
        return correspondingCourse;
    }

    public void setCorrespondingCourse(WSNameValue correspondingCourse) {
        this.correspondingCourse = correspondingCourse;
    }

    public WSNameValue getHeqfLevel() {
        return heqfLevel;
    }

    public void setHeqfLevel(WSNameValue heqfLevel) {
        this.heqfLevel = heqfLevel;
    }

    public WSNameValue getAcademicAward() {
        return academicAward;
    }

    public void setAcademicAward(WSNameValue academicAward) {
        this.academicAward = academicAward;
    }

    public WSNameValue getModeOfDelivery() {
        return modeOfDelivery;
    }

    public void setModeOfDelivery(WSNameValue modeOfDelivery) {
        this.modeOfDelivery = modeOfDelivery;
    }

    public WSNameValue getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(WSNameValue registrationType) {
        this.registrationType = registrationType;
    }

    public String getProgramNameLanguageOne() {
        return programNameLanguageOne;
    }

    public void setProgramNameLanguageOne(String programNameLanguageOne) {
        this.programNameLanguageOne = programNameLanguageOne;
    }

    public String getProgramNameLanguageTwo() {
        return programNameLanguageTwo;
    }

    public void setProgramNameLanguageTwo(String programNameLanguageTwo) {
        this.programNameLanguageTwo = programNameLanguageTwo;
    }

    public String getProgramNameLanguageThree() {
        return programNameLanguageThree;
    }

    public void setProgramNameLanguageThree(String programNameLanguageThree) {
        this.programNameLanguageThree = programNameLanguageThree;
    }

    public String getProgramShortNameLanguageOne() {
        return programShortNameLanguageOne;
    }

    public void setProgramShortNameLanguageOne(String programShortNameLanguageOne) {
        this.programShortNameLanguageOne = programShortNameLanguageOne;
    }

    public String getProgramShortNameLanguageTwo() {
        return programShortNameLanguageTwo;
    }

    public void setProgramShortNameLanguageTwo(String programShortNameLanguageTwo) {
        this.programShortNameLanguageTwo = programShortNameLanguageTwo;
    }

    public String getProgramShortNameLanguageThree() {
        return programShortNameLanguageThree;
    }

    public void setProgramShortNameLanguageThree(String programShortNameLanguageThree) {
        this.programShortNameLanguageThree = programShortNameLanguageThree;
    }

    public String getProgramRegistrationId() {
        return programRegistrationId;
    }

    public void setProgramRegistrationId(String programRegistrationId) {
        this.programRegistrationId = programRegistrationId;
    }

    public String getEducationDepartmentProgramCode() {
        return educationDepartmentProgramCode;
    }

    public void setEducationDepartmentProgramCode(String educationDepartmentProgramCode) {
        this.educationDepartmentProgramCode = educationDepartmentProgramCode;
    }

    public Date getEducationDepartmentRegistrationDate() {
        return educationDepartmentRegistrationDate;
    }

    public void setEducationDepartmentRegistrationDate(Date educationDepartmentRegistrationDate) {
        this.educationDepartmentRegistrationDate = educationDepartmentRegistrationDate;
    }

    public String getProgramDesignator() {
        return programDesignator;
    }

    public void setProgramDesignator(String programDesignator) {
        this.programDesignator = programDesignator;
    }

    public String getProgramQualifier() {
        return programQualifier;
    }

    public void setProgramQualifier(String programQualifier) {
        this.programQualifier = programQualifier;
    }

    public String getProgramSecondQualifier() {
        return programSecondQualifier;
    }

    public void setProgramSecondQualifier(String programSecondQualifier) {
        this.programSecondQualifier = programSecondQualifier;
    }

    public String getFieldOfStudyLanguageTwo() {
        return fieldOfStudyLanguageTwo;
    }

    public void setFieldOfStudyLanguageTwo(String fieldOfStudyLanguageTwo) {
        this.fieldOfStudyLanguageTwo = fieldOfStudyLanguageTwo;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBursaryInformation() {
        return bursaryInformation;
    }

    public void setBursaryInformation(String bursaryInformation) {
        this.bursaryInformation = bursaryInformation;
    }

    public String getAdmissionRequirements() {
        return admissionRequirements;
    }

    public void setAdmissionRequirements(String admissionRequirements) {
        this.admissionRequirements = admissionRequirements;
    }

    public String getSelectionCriteria() {
        return selectionCriteria;
    }

    public void setSelectionCriteria(String selectionCriteria) {
        this.selectionCriteria = selectionCriteria;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public Boolean getPublishInCatalogue() {
        return publishInCatalogue;
    }

    public void setPublishInCatalogue(Boolean publishInCatalogue) {
        this.publishInCatalogue = publishInCatalogue;
    }

    public Long getPresentationLanguageId() {
        return presentationLanguageId;
    }

    public void setPresentationLanguageId(Long presentationLanguageId) {
        this.presentationLanguageId = presentationLanguageId;
    }

    /**
     * Returns the stored list or null; there is no empty default here as there is for
     * programCourseGroupMapping.
     */
    public List<WSProgramDocument> getProgramDocuments() {
        return programDocuments;
    }

    public void setProgramDocuments(List<WSProgramDocument> programDocuments) {
        this.programDocuments = programDocuments;
    }

    public WSNameValue getProgramCESM() {
        return programCESM;
    }

    public void setProgramCESM(WSNameValue programCESM) {
        this.programCESM = programCESM;
    }

    public String getProgramNameToBePrintLanguageOne() {
        return programNameToBePrintLanguageOne;
    }

    public void setProgramNameToBePrintLanguageOne(String programNameToBePrintLanguageOne) {
        this.programNameToBePrintLanguageOne = programNameToBePrintLanguageOne;
    }

    public String getProgramNameToBePrintLanguageTwo() {
        return programNameToBePrintLanguageTwo;
    }

    public void setProgramNameToBePrintLanguageTwo(String programNameToBePrintLanguageTwo) {
        this.programNameToBePrintLanguageTwo = programNameToBePrintLanguageTwo;
    }

    public String getProgramNameToBePrintLanguageThree() {
        return programNameToBePrintLanguageThree;
    }

    public void setProgramNameToBePrintLanguageThree(String programNameToBePrintLanguageThree) {
        this.programNameToBePrintLanguageThree = programNameToBePrintLanguageThree;
    }

    public String getFieldOfStudy() {
        return fieldOfStudy;
    }

    public void setFieldOfStudy(String fieldOfStudy) {
        this.fieldOfStudy = fieldOfStudy;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getSaqaId() {
        return saqaId;
    }

    public void setSaqaId(String saqaId) {
        this.saqaId = saqaId;
    }

    public Long getSucceedingAcademyLocationId() {
        return succeedingAcademyLocationId;
    }

    public void setSucceedingAcademyLocationId(Long succeedingAcademyLocationId) {
        this.succeedingAcademyLocationId = succeedingAcademyLocationId;
    }

    public WSNameValue getProgramEndorsement() {
        return programEndorsement;
    }

    public void setProgramEndorsement(WSNameValue programEndorsement) {
        this.programEndorsement = programEndorsement;
    }

    /**
     * Returns the stored set or null; adding to the returned set changes this object's set.
     */
    public Set<WSProgramAreaOfInterest> getProgramAreaOfInterests() {
        return programAreaOfInterests;
    }

    public void setProgramAreaOfInterests(Set<WSProgramAreaOfInterest> programAreaOfInterests) {
        this.programAreaOfInterests = programAreaOfInterests;
    }

    /**
     * Spelled with a lowercase i after get and set, so bean naming leaves the property name as
     * isHtmlContent, the same form that getIsSingleCourseProgram and the other Is-prefixed
     * accessors produce for their fields.
     */
    public Boolean getisHtmlContent() {
        return isHtmlContent;
    }

    public void setisHtmlContent(Boolean isHtmlContent) {
        this.isHtmlContent = isHtmlContent;
    }

    /**
     * Returns 0 when the row number was never set.
     */
    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    /**
     * Returns a non-null set unless setProgramCourseGroupMapping was given null; the default set
     * is handed out directly, so adding to it fills this program's mappings.
     */
    public Set<WSProgramCourseGroupMapping> getProgramCourseGroupMapping() {
        return programCourseGroupMapping;
    }

    /**
     * Replaces the default set rather than copying into it, so the caller's set becomes this
     * object's set.
     */
    public void setProgramCourseGroupMapping(Set<WSProgramCourseGroupMapping> programCourseGroupMapping) {
        this.programCourseGroupMapping = programCourseGroupMapping;
    }

    public String getGraduationCertificateToBePrint() {
        return graduationCertificateToBePrint;
    }

    public void setGraduationCertificateToBePrint(String graduationCertificateToBePrint) {
        this.graduationCertificateToBePrint = graduationCertificateToBePrint;
    }

    public String getFieldOfStudyOtherLanguage() {
        return fieldOfStudyOtherLanguage;
    }

    public void setFieldOfStudyOtherLanguage(String fieldOfStudyOtherLanguage) {
        this.fieldOfStudyOtherLanguage = fieldOfStudyOtherLanguage;
    }

    public String getProgramSubMerchantId() {
        return programSubMerchantId;
    }

    public void setProgramSubMerchantId(String programSubMerchantId) {
        this.programSubMerchantId = programSubMerchantId;
    }

    public String getPrintNameInOtherLanguage1() {
        return printNameInOtherLanguage1;
    }

    public void setPrintNameInOtherLanguage1(String printNameInOtherLanguage1) {
        this.printNameInOtherLanguage1 = printNameInOtherLanguage1;
    }

    public String getPrintNameInOtherLanguage2() {
        return printNameInOtherLanguage2;
    }

    public void setPrintNameInOtherLanguage2(String printNameInOtherLanguage2) {
        this.printNameInOtherLanguage2 = printNameInOtherLanguage2;
    }
}
