/*
 * Carries one row of a sibling report as a JAXB-annotated bean. A row holds a student's program,
 * batch and location, a linked sibling's matching details, both parents' contact details, and
 * report metadata such as a serial number and generation date. Every field is a private property
 * read and written only through its plain getter and setter, with no validation, so any field may
 * hold null until set. The two collection fields start empty rather than null, but their setters
 * accept any reference, including null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.Relationship;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB treats the class as a root element, so an instance can be marshalled on its own. With
 * default access settings, the public getter and setter pairs, not the private fields, define the
 * mapped properties.
 */
@XmlRootElement
public class SiblingsDetailedReport extends WSBaseEntity {

    /**
     * Boxed Long, so it stays null until a caller numbers the row; nothing in this class assigns
     * it.
     */
    private Long serialNumber;
    /**
     * Held as a String, unlike serialNumber, so any formatting of this number is left to whoever
     * sets it.
     */
    private String siblingNumber;
    private Long admissionId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    private Long sectionId;
    /**
     * siblingId, siblingCode and siblingStudentId are separate fields; setting one never fills in
     * the others, so callers must populate each one they need.
     */
    private Long siblingId;
    private Long academyLocationId;
    private String studentCode;
    private String studentName;
    private String programName;
    private String batchName;
    private String academyLocationName;
    private String siblingName;
    private String siblingCode;
    private String siblingProgramName;
    private String siblingBatchName;
    /**
     * The salutation getters and setters use a lowercase s (getFathersalutation), which also fixes
     * the bean property names seen by JAXB and any reflection-based mapper.
     */
    private String fathersalutation;
    private String fatherName;
    /**
     * Email and contact number are plain strings with no format check on set.
     */
    private String fatherEmailId;
    private String fatherContactNumber;
    private String mothersalutation;
    private String motherName;
    private String motherEmailId;
    private String motherContactNumber;
    /**
     * Free text like the other descriptive fields; no enum restricts the values.
     */
    private String nationality;
    private String languagePreference;
    private String siblingAcademyLocation;
    private Long studentId;
    private String relation;
    /**
     * Kept as text alongside the Date in dateofGenerationDateType. The two are independent and
     * neither setter updates the other, so a caller that sets one must also set the other if both
     * are read.
     */
    private String dateOfGeneration;
    private String studentLastN;
    private String siblingLastName;
    /**
     * relation, relationship and personRelationships are three independent holders; the first two
     * are free text and the third uses the Relationship enum, with no conversion between them.
     */
    private String relationship;
    /**
     * The gender fields pair with personId and relatedpersonId, one for each side of the relation;
     * both use the Gender enum and default to null.
     */
    private Gender persongender;
    private Gender relatedpersongender;
    private Long personId;
    private Long relatedpersonId;
    private String academydisplayName;
    private Relationship personRelationships;
    /**
     * name, emailId and salutation form one generic contact beside the father and mother fields;
     * no code here copies values between them.
     */
    private String name;
    private String emailId;
    private String salutation;
    private Date dateofGenerationDateType;
    private String communityName;
    private String siblingCommunityName;
    /**
     * Starts as an empty map with initial capacity 0, so a fresh instance never returns null here
     * unless setAdmissionMap(null) is called. The declared type is HashMap rather than Map, so the
     * setter only accepts HashMap instances.
     */
    private HashMap<String,List<Long>> admissionMap=new HashMap<>(0);
    /**
     * Also starts empty rather than null; capacity 0 only delays allocating storage until the
     * first add.
     */
    private List<Long> academyLocationIds=new ArrayList<>(0);
    private Long siblingStudentId;

    public String getSiblingCommunityName() {
        return siblingCommunityName;
    }

    public void setSiblingCommunityName(String siblingCommunityName) {
        this.siblingCommunityName = siblingCommunityName;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getSiblingId() {
        return siblingId;
    }

    public void setSiblingId(Long siblingId) {
        this.siblingId = siblingId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public String getSiblingName() {
        return siblingName;
    }

    public void setSiblingName(String siblingName) {
        this.siblingName = siblingName;
    }

    public String getSiblingProgramName() {
        return siblingProgramName;
    }

    public void setSiblingProgramName(String siblingProgramName) {
        this.siblingProgramName = siblingProgramName;
    }

    public String getSiblingBatchName() {
        return siblingBatchName;
    }

    public void setSiblingBatchName(String siblingBatchName) {
        this.siblingBatchName = siblingBatchName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherEmailId() {
        return fatherEmailId;
    }

    public void setFatherEmailId(String fatherEmailId) {
        this.fatherEmailId = fatherEmailId;
    }

    public String getFatherContactNumber() {
        return fatherContactNumber;
    }

    public void setFatherContactNumber(String fatherContactNumber) {
        this.fatherContactNumber = fatherContactNumber;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherEmailId() {
        return motherEmailId;
    }

    public void setMotherEmailId(String motherEmailId) {
        this.motherEmailId = motherEmailId;
    }

    public String getMotherContactNumber() {
        return motherContactNumber;
    }

    public void setMotherContactNumber(String motherContactNumber) {
        this.motherContactNumber = motherContactNumber;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    public void setLanguagePreference(String languagePreference) {
        this.languagePreference = languagePreference;
    }

    public String getSiblingAcademyLocation() {
        return siblingAcademyLocation;
    }

    public void setSiblingAcademyLocation(String siblingAcademyLocation) {
        this.siblingAcademyLocation = siblingAcademyLocation;
    }

    public Long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSiblingNumber() {
        return siblingNumber;
    }

    public void setSiblingNumber(String siblingNumber) {
        this.siblingNumber = siblingNumber;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getSiblingCode() {
        return siblingCode;
    }

    public void setSiblingCode(String siblingCode) {
        this.siblingCode = siblingCode;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getDateOfGeneration() {
        return dateOfGeneration;
    }

    public void setDateOfGeneration(String dateOfGeneration) {
        this.dateOfGeneration = dateOfGeneration;
    }

    public String getStudentLastN() {
        return studentLastN;
    }

    public void setStudentLastN(String studentLastN) {
        this.studentLastN = studentLastN;
    }

    public String getSiblingLastName() {
        return siblingLastName;
    }

    public void setSiblingLastName(String siblingLastName) {
        this.siblingLastName = siblingLastName;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public Gender getPersongender() {
        return persongender;
    }

    public void setPersongender(Gender persongender) {
        this.persongender = persongender;
    }

    public Gender getRelatedpersongender() {
        return relatedpersongender;
    }

    public void setRelatedpersongender(Gender relatedpersongender) {
        this.relatedpersongender = relatedpersongender;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getRelatedpersonId() {
        return relatedpersonId;
    }

    public void setRelatedpersonId(Long relatedpersonId) {
        this.relatedpersonId = relatedpersonId;
    }

    public String getAcademydisplayName() {
        return academydisplayName;
    }

    public void setAcademydisplayName(String academydisplayName) {
        this.academydisplayName = academydisplayName;
    }

    public String getFathersalutation() {
        return fathersalutation;
    }

    public void setFathersalutation(String fathersalutation) {
        this.fathersalutation = fathersalutation;
    }

    public String getMothersalutation() {
        return mothersalutation;
    }

    public void setMothersalutation(String mothersalutation) {
        this.mothersalutation = mothersalutation;
    }

    public Relationship getPersonRelationships() {
        return personRelationships;
    }

    public void setPersonRelationships(Relationship personRelationships) {
        this.personRelationships = personRelationships;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    /**
     * Date is mutable and is returned without a defensive copy, so a caller that changes it alters
     * the value this report holds.
     */
    public Date getDateofGenerationDateType() {
        return dateofGenerationDateType;
    }

    public void setDateofGenerationDateType(Date dateofGenerationDateType) {
        this.dateofGenerationDateType = dateofGenerationDateType;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Long getSiblingStudentId() {
        return siblingStudentId;
    }

    public void setSiblingStudentId(Long siblingStudentId) {
        this.siblingStudentId = siblingStudentId;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that puts entries into it changes
     * this report's state directly.
     */
    public HashMap<String,List<Long>> getAdmissionMap() {
        return admissionMap;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that map show up
     * here; passing null discards the empty default.
     */
    public void setAdmissionMap(HashMap<String,List<Long>> admissionMap) {
        this.admissionMap = admissionMap;
    }

    /**
     * Returns the live list, so adding IDs through it modifies this instance.
     */
    public List<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    /**
     * Replaces the list reference without copying; null is accepted and then returned by the
     * getter.
     */
    public void setAcademyLocationIds(List<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

}
