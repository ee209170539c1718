/*
 * Mutable holder for one lead record: a block of plain String attributes, a block of mx_-prefixed
 * String attributes, and resolved values such as academy location, program, program group, batch
 * period and seat configuration, advisor id and birth date. Every field starts null and changes
 * only through its setter, and no method parses, validates or cross-checks one field against
 * another. Code that fills it decides which of the raw strings and resolved objects are set, so a
 * reader must not assume both sides agree.
 */
package in.oblaro.academia.server.leadsquared.model;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;

import java.util.Date;

public class LeadDetailModel {

    /**
     * Field names start with capitals and differ from the setter parameters only by letter case,
     * which keeps them distinct without a this prefix.
     */
    private String ProspectID;
    private String ProspectAutoId;
    private String FirstName;
    private String LastName;
    private String EmailAddress;
    private String Phone;
    private String Mobile;
    private String ProspectStage;
    private String Grade;
    /**
     * Score, CreatedOn, StatusCode and IsLead stay as raw text; turning them into numbers, dates
     * or booleans is left to callers, and any text, including empty, is accepted.
     */
    private String Score;
    private String CreatedOn;
    private String StatusCode;
    private String IsLead;
    private String PhotoUrl;
    private String OwnerIdName;

    /**
     * Each mx_ field has a setter whose parameter has the same name as the field, so those setters
     * need this to reach the field instead of reassigning the parameter.
     */
    private String mx_Salutation;
    private String mx_Gender;
    /**
     * mx_DOB holds text and birthDate holds a Date; setting one leaves the other untouched, so
     * both must be set if both are read.
     */
    private String mx_DOB;
    private String mx_Father_Name;
    private String mx_Mother_Name;
    private String mx_Interested_University;
    /**
     * mx_Interested_Programs, mx_Batch and mx_Seat_Type are text only; the matching program, batch
     * period and seat configuration objects below are separate fields with no link kept between
     * them.
     */
    private String mx_Interested_Programs;
    private String mx_Batch;
    private String mx_Seat_Type;
    /**
     * Address parts are independent strings; nothing requires any of them, and mx_Street2 may be
     * null while mx_Street1 is set.
     */
    private String mx_Street1;
    private String mx_Street2;
    private String mx_City;
    private String mx_State;
    private String mx_Country;
    private String mx_Zip;

    /**
     * Resolved domain objects are stored by reference; the getters hand back the same instances,
     * so a caller that changes one changes what this model holds.
     */
    private AcademyLocation academyLocation;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
    private ProgramGroup programGroup;
    private Program program;
    /**
     * Boxed Long, so it is null until set; unboxing it to long before a set throws
     * NullPointerException.
     */
    private Long advisiorId;
    /**
     * Date is mutable and stored as given; getBirthDate returns the same object, so later changes
     * through either reference show up in both places.
     */
    private Date birthDate;

    public String getProspectID() {
        return ProspectID;
    }

    public void setProspectID(String prospectID) {
        ProspectID = prospectID;
    }

    public String getProspectAutoId() {
        return ProspectAutoId;
    }

    public void setProspectAutoId(String prospectAutoId) {
        ProspectAutoId = prospectAutoId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getProspectStage() {
        return ProspectStage;
    }

    public void setProspectStage(String prospectStage) {
        ProspectStage = prospectStage;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    /**
     * Returns the raw text; it is not a boolean, so checks must compare strings, with null meaning
     * never set.
     */
    public String getIsLead() {
        return IsLead;
    }

    public void setIsLead(String isLead) {
        IsLead = isLead;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getOwnerIdName() {
        return OwnerIdName;
    }

    public void setOwnerIdName(String ownerIdName) {
        OwnerIdName = ownerIdName;
    }

    public String getMx_Salutation() {
        return mx_Salutation;
    }

    public void setMx_Salutation(String mx_Salutation) {
        this.mx_Salutation = mx_Salutation;
    }

    public String getMx_Gender() {
        return mx_Gender;
    }

    public void setMx_Gender(String mx_Gender) {
        this.mx_Gender = mx_Gender;
    }

    public String getMx_DOB() {
        return mx_DOB;
    }

    public void setMx_DOB(String mx_DOB) {
        this.mx_DOB = mx_DOB;
    }

    public String getMx_Father_Name() {
        return mx_Father_Name;
    }

    public void setMx_Father_Name(String mx_Father_Name) {
        this.mx_Father_Name = mx_Father_Name;
    }

    public String getMx_Mother_Name() {
        return mx_Mother_Name;
    }

    public void setMx_Mother_Name(String mx_Mother_Name) {
        this.mx_Mother_Name = mx_Mother_Name;
    }

    public String getMx_Interested_University() {
        return mx_Interested_University;
    }

    public void setMx_Interested_University(String mx_Interested_University) {
        this.mx_Interested_University = mx_Interested_University;
    }

    public String getMx_Interested_Programs() {
        return mx_Interested_Programs;
    }

    public void setMx_Interested_Programs(String mx_Interested_Programs) {
        this.mx_Interested_Programs = mx_Interested_Programs;
    }

    public String getMx_Batch() {
        return mx_Batch;
    }

    public void setMx_Batch(String mx_Batch) {
        this.mx_Batch = mx_Batch;
    }

    public String getMx_Seat_Type() {
        return mx_Seat_Type;
    }

    public void setMx_Seat_Type(String mx_Seat_Type) {
        this.mx_Seat_Type = mx_Seat_Type;
    }

    public String getMx_Street1() {
        return mx_Street1;
    }

    public void setMx_Street1(String mx_Street1) {
        this.mx_Street1 = mx_Street1;
    }

    public String getMx_Street2() {
        return mx_Street2;
    }

    public void setMx_Street2(String mx_Street2) {
        this.mx_Street2 = mx_Street2;
    }

    public String getMx_City() {
        return mx_City;
    }

    public void setMx_City(String mx_City) {
        this.mx_City = mx_City;
    }

    public String getMx_State() {
        return mx_State;
    }

    public void setMx_State(String mx_State) {
        this.mx_State = mx_State;
    }

    public String getMx_Country() {
        return mx_Country;
    }

    public void setMx_Country(String mx_Country) {
        this.mx_Country = mx_Country;
    }

    public String getMx_Zip() {
        return mx_Zip;
    }

    public void setMx_Zip(String mx_Zip) {
        this.mx_Zip = mx_Zip;
    }

    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * Returns the stored configuration or null; no fallback is derived from mx_Batch.
     */
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    /**
     * Likewise returns null when unset, without consulting mx_Seat_Type.
     */
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }

    public ProgramGroup getProgramGroup() {
        return programGroup;
    }

    public void setProgramGroup(ProgramGroup programGroup) {
        this.programGroup = programGroup;
    }

    /**
     * Returns the program object as set; it is not looked up from mx_Interested_Programs.
     */
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public Long getAdvisiorId() {
        return advisiorId;
    }

    /**
     * Accepts null, which clears any advisor id set earlier.
     */
    public void setAdvisiorId(Long advisiorId) {
        this.advisiorId = advisiorId;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    /**
     * Passing null clears the Date; mx_DOB is not updated either way.
     */
    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }
}
