/*
 * Holds one student's contact, program and sponsor data as plain get/set properties, with no logic
 * of its own.
 */
package in.oblaro.academia.server.dao.impl;

/**
 * The WSMultiEmailWithSchools Class.
 */
public class WSMultiEmailWithSchools {

    /**
     * Name and contact text fields start as "" rather than null, so a reader gets an empty string
     * until a setter runs. Any setter can still store null.
     */
    private String firstName = "";

    private String lastName = "";

    private String primaryStudentEmail = "";

    private String studentId = "";

    /**
     * Null until set, so this flag has three states: true, false and unknown.
     */
    private Boolean studentIdStatus;

    /**
     * These student id fields also default to "". Their names are kept as they stand.
     */
    private String inStudentIdGIHE = "";

    private String inStudentIDLRCM = "";

    private String inStudentIDLRM = "";

    /**
     * Defaults to "" like the identifiers above it.
     */
    private String classNumber = "";

    /**
     * Unlike primaryStudentEmail, this field and the program and enrollment fields after it start
     * as null.
     */
    private String studentEmail;

    private String program;

    private String programCode;

    private String enrollmentStatus;

    private String companyName;

    private String academyLocation;

    /**
     * A Byte, not a Boolean, and null until set, so the stored status can hold more than two
     * values.
     */
    private Byte admissionIDStatus;

    /**
     * Campus, term, batch and period are free text and start null.
     */
    private String campus;

    private String academicTerm;

    private String batch;

    private String programBatchPeriod;

    /**
     * Null until set, and kept apart from the Byte status above.
     */
    private String admissionInactiveReason;

    /**
     * The preferred name and the alternate address default to "" like the other contact fields.
     */
    private String preferredName = "";

    private String emailAddressAlternate = "";

    /**
     * Sponsor name and email fields start as "" so a sponsor-less row reads as blank rather than
     * null.
     */
    private String sponsorFirstName = "";

    private String sponsorLastName = "";

    private String sponsorEmail = "";

    /**
     * Starts as false, not null. The setter accepts null, though, so unboxing the getter's result
     * to boolean can throw.
     */
    private Boolean haveAccessToLearner = false;

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPrimaryStudentEmail() {
        return this.primaryStudentEmail;
    }

    public void setPrimaryStudentEmail(String primaryStudentEmail) {
        this.primaryStudentEmail = primaryStudentEmail;
    }

    public String getStudentId() {
        return this.studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Returns the Boolean as stored. Callers must allow for null, since the field has no default.
     */
    public Boolean getStudentIdStatus() {
        return this.studentIdStatus;
    }

    public void setStudentIdStatus(Boolean studentIdStatus) {
        this.studentIdStatus = studentIdStatus;
    }

    public String getInStudentIdGIHE() {
        return this.inStudentIdGIHE;
    }

    public void setInStudentIdGIHE(String inStudentIdGIHE) {
        this.inStudentIdGIHE = inStudentIdGIHE;
    }

    public String getInStudentIDLRCM() {
        return this.inStudentIDLRCM;
    }

    public void setInStudentIDLRCM(String inStudentIDLRCM) {
        this.inStudentIDLRCM = inStudentIDLRCM;
    }

    public String getInStudentIDLRM() {
        return this.inStudentIDLRM;
    }

    public void setInStudentIDLRM(String inStudentIDLRM) {
        this.inStudentIDLRM = inStudentIDLRM;
    }

    public String getClassNumber() {
        return this.classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public String getStudentEmail() {
        return this.studentEmail;
    }

    public void setStudentEmail(String studentEmail) {
        this.studentEmail = studentEmail;
    }

    public String getProgram() {
        return this.program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getProgramCode() {
        return this.programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getEnrollmentStatus() {
        return this.enrollmentStatus;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAcademyLocation() {
        return this.academyLocation;
    }

    public void setAcademyLocation(String academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * Returns the raw Byte. Null means the status was never set.
     */
    public Byte getAdmissionIDStatus() {
        return this.admissionIDStatus;
    }

    public void setAdmissionIDStatus(Byte admissionIDStatus) {
        this.admissionIDStatus = admissionIDStatus;
    }

    public String getCampus() {
        return this.campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getAcademicTerm() {
        return this.academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public String getBatch() {
        return this.batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getProgramBatchPeriod() {
        return this.programBatchPeriod;
    }

    public void setProgramBatchPeriod(String programBatchPeriod) {
        this.programBatchPeriod = programBatchPeriod;
    }

    public String getAdmissionInactiveReason() {
        return this.admissionInactiveReason;
    }

    public void setAdmissionInactiveReason(String admissionInactiveReason) {
        this.admissionInactiveReason = admissionInactiveReason;
    }

    public String getPreferredName() {
        return this.preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public String getEmailAddressAlternate() {
        return this.emailAddressAlternate;
    }

    public void setEmailAddressAlternate(String emailAddressAlternate) {
        this.emailAddressAlternate = emailAddressAlternate;
    }

    public String getSponsorFirstName() {
        return this.sponsorFirstName;
    }

    public void setSponsorFirstName(String sponsorFirstName) {
        this.sponsorFirstName = sponsorFirstName;
    }

    public String getSponsorLastName() {
        return this.sponsorLastName;
    }

    public void setSponsorLastName(String sponsorLastName) {
        this.sponsorLastName = sponsorLastName;
    }

    public String getSponsorEmail() {
        return this.sponsorEmail;
    }

    public void setSponsorEmail(String sponsorEmail) {
        this.sponsorEmail = sponsorEmail;
    }

    /**
     * Returns false unless a setter has stored another value, null included.
     */
    public Boolean getHaveAccessToLearner() {
        return this.haveAccessToLearner;
    }

    public void setHaveAccessToLearner(Boolean haveAccessToLearner) {
        this.haveAccessToLearner = haveAccessToLearner;
    }

}
