/*
 * Holds one enquiry event record as a mutable bean, grouping event metadata, student and parent
 * details, enquiry source and campaign data, prior examination details and closure or reopen data.
 * Lombok generates the accessors, equality and string form, so the class contains no logic of its
 * own.
 */
package in.oblaro.academia.server.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * With no final fields, Lombok's generated constructor takes no arguments, and equals and hashCode
 * compare every field listed below.
 */
@Data
@EqualsAndHashCode
@ToString
public class FreshsalesEnquiryModel {
    private String eventID;
    /**
     * Times and dates are kept as plain strings throughout, so no parsing or format check happens
     * here.
     */
    private String eventTime;
    private String eventType;
    private String trigger;
    private String contactId;
    private String opportunityId;
    private String leadType;
    private String academyName;
    private String locationName;
    private String intakeYear;
    private String stage;
    private String modeOfDelivery;
    /**
     * Boolean, Long and Integer wrapper fields can be null, which keeps an absent value apart from
     * false or zero.
     */
    private Boolean isBatchPartTime;
    private String programName;
    private String enquiryDate;
    private String studentSalutation;
    private String studentFirstName;
    private String studentMiddleName;
    private String studentSurname;
    private String studentEmail;
    private String studentMobileCountryCode;
    private Long studentMobileNo;
    private String studentAlternateCountryCode;
    private Long studentAlternateNo;
    private String studentDOB;
    private String studentGender;
    private String enquiryModes;
    private Boolean isStudentSouthAfricanCitizen;
    private String nationalId;
    private String comment;

    private String fatherSalutation;
    private String fatherFirstName;
    private String fatherMiddleName;
    private String fatherSurname;
    private String fatherMobileCountryCode;
    private Long fatherMobileNo;
    private String fatherEmail;
    private String fatherAlternateCountryCode;
    private Long fatherAlternateNo;

    private String motherSalutation;
    private String motherFirstName;
    private String motherMiddleName;
    private String motherSurname;

    private String sourceOfEnquiry;
    private String enquiredBy;
    private String campaignCode;
    private String enquiryCode;
    private Boolean whetherCompanySponsored;
    private String campaignSchoolName;
    private String schoolPriorityName;
    private String fieldOfInterest;

    private String examPassedName;
    private String examPassedOther;
    /**
     * Numeric, unlike yearOfExaminationField below; nothing here links the two, so each must be
     * set separately.
     */
    private Integer yearOfExamination;
    private String instituteName;
    private String seatType;
    private String enquirySource;

    private String closureDate;
    private String closureReason;
    private String reasonRemark;
    private String reopenDate;
    private String reopenReason;
    private String externalReferenceNumber;
    private String financeMode;
    private Boolean isCompanySponsored;

    private String school;
    private String schoolPriority;
    private String examPassedNameField;
    private String examPassOtherField;
    private String instituteNameField;
    private String yearOfExaminationField;

    private String userCode;
}
