/*
 * Carries one student transfer as a JSON message. Jackson's @JsonProperty binds each field to the
 * key written above it, so reading and writing JSON use those keys and not the Java names. The
 * transfer is given by a student identifier and type, four text values for the source placement,
 * the same four for the destination, a transfer date and three further student identifiers. No
 * field has a default or a check, so a key missing from incoming JSON leaves its field null.
 */
package in.oblaro.academia.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Jackson pairs each annotated field with the accessor whose implied name matches it, such as
 * studentId with getStudentId. If a field or an accessor is renamed alone, the pair splits and can
 * lose the annotated key.
 */
public class StudentTransferCreateSalesOrder {

    @JsonProperty("StudentID")
    private String studentId;
    @JsonProperty("StudentType")
    private String studentType;
    /**
     * The Src values describe, as text rather than numeric ids, the placement the student leaves:
     * program code, academy location, batch name and program period name.
     */
    @JsonProperty("ProgramCodeSrc")
    private String programCodeSrc;
    @JsonProperty("AcademyLocationSrc")
    private String academyLocationSrc;
    @JsonProperty("BatchNameSrc")
    private String batchNameSrc;
    @JsonProperty("ProgramPeriodNameSrc")
    private String programPeriodNameSrc;
    /**
     * The Dest values mirror the Src ones for the target placement, and only their key suffixes
     * link the two groups.
     */
    @JsonProperty("ProgramCodeDest")
    private String programCodeDest;
    @JsonProperty("AcademyLocationDest")
    private String academyLocationDest;
    @JsonProperty("BatchNameDest")
    private String batchNameDest;
    @JsonProperty("ProgramPeriodNameDest")
    private String programPeriodNameDest;
    /**
     * No format annotation is set, so the JSON form of DateOfTransfer follows the mapper's own
     * date settings.
     */
    @JsonProperty("DateOfTransfer")
    private Date dateOfTransfer;
    /**
     * These keys begin with a lower-case l and an upper-case N, unlike the other keys, while the
     * Java names use ln. The annotation text must be kept exactly as written for the keys to
     * match.
     */
    @JsonProperty("lNStudentIdGIHE")
    private String lnStudentIdGIHE;
    @JsonProperty("lNStudentIDLRCM")
    private String lnStudentIDLRCM;
    @JsonProperty("lNStudentIDLRM")
    private String lnStudentIDLRM;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentType() {
        return studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    public String getProgramCodeSrc() {
        return programCodeSrc;
    }

    public void setProgramCodeSrc(String programCodeSrc) {
        this.programCodeSrc = programCodeSrc;
    }

    public String getAcademyLocationSrc() {
        return academyLocationSrc;
    }

    public void setAcademyLocationSrc(String academyLocationSrc) {
        this.academyLocationSrc = academyLocationSrc;
    }

    public String getBatchNameSrc() {
        return batchNameSrc;
    }

    public void setBatchNameSrc(String batchNameSrc) {
        this.batchNameSrc = batchNameSrc;
    }

    public String getProgramPeriodNameSrc() {
        return programPeriodNameSrc;
    }

    public void setProgramPeriodNameSrc(String programPeriodNameSrc) {
        this.programPeriodNameSrc = programPeriodNameSrc;
    }

    public String getProgramCodeDest() {
        return programCodeDest;
    }

    public void setProgramCodeDest(String programCodeDest) {
        this.programCodeDest = programCodeDest;
    }

    public String getAcademyLocationDest() {
        return academyLocationDest;
    }

    public void setAcademyLocationDest(String academyLocationDest) {
        this.academyLocationDest = academyLocationDest;
    }

    public String getBatchNameDest() {
        return batchNameDest;
    }

    public void setBatchNameDest(String batchNameDest) {
        this.batchNameDest = batchNameDest;
    }

    public String getProgramPeriodNameDest() {
        return programPeriodNameDest;
    }

    public void setProgramPeriodNameDest(String programPeriodNameDest) {
        this.programPeriodNameDest = programPeriodNameDest;
    }

    public Date getDateOfTransfer() {
        return dateOfTransfer;
    }

    public void setDateOfTransfer(Date dateOfTransfer) {
        this.dateOfTransfer = dateOfTransfer;
    }

    public String getLnStudentIdGIHE() {
        return lnStudentIdGIHE;
    }

    public void setLnStudentIdGIHE(String lnStudentIdGIHE) {
        this.lnStudentIdGIHE = lnStudentIdGIHE;
    }

    public String getLnStudentIDLRCM() {
        return lnStudentIDLRCM;
    }

    public void setLnStudentIDLRCM(String lnStudentIDLRCM) {
        this.lnStudentIDLRCM = lnStudentIDLRCM;
    }

    public String getLnStudentIDLRM() {
        return lnStudentIDLRM;
    }

    public void setLnStudentIDLRM(String lnStudentIDLRM) {
        this.lnStudentIDLRM = lnStudentIDLRM;
    }
}
