/*
 * Holds one enquiry record as plain string fields, with Lombok's @Data generating getters,
 * setters, equals, hashCode and toString. Nothing here validates, parses or converts any value.
 */
package in.oblaro.academia.common.model;

import lombok.Data;

/**
 * Generated equality compares every field, so two instances are equal only when all their strings
 * match. toString prints all fields, including the contact and identity values.
 */
@Data
public class EverlyticsEnquiryModel {
    private String recordStage;
    private String enquiryType;
    /**
     * Like the other date fields, this keeps whatever text the caller supplies, in any format or
     * null.
     */
    private String enquiryDate;
    private String salutation;
    private String firstName;
    private String middleName;
    private String lastName;
    private String primaryEmailId;
    private String phoneCountryCode;
    private String phoneNo;
    private String alternateCountryCode;
    private String alternatePhoneNo;
    private String studentDateOfBirth;
    private String gender;
    /**
     * Stored as a string rather than a boolean, so any text or null is accepted.
     */
    private String isLearnerSACitizen;
    private String nationalId;
    private String fatherSalutation;
    private String fatherFirstName;
    private String fatherLastName;
    private String guardianEmail;
    private String guardianMobileNo;
    private String school;
    private String schoolPriority;
    private String brandExposure;
    private String pointOfEntry;
    private String companySponsored;
    private String academyName;
    private String locationName;
    private String modeOfDelivery;
    private String registrationType;
    private String qualification;
    private String intakeYear;
    private String seatType;
    private String followUpDate;
    private String followUpActivityType;
    private String followUpActivityStatus;
    private String followUpUser;
    private String stage;
    private String rating;
    private String reasonToMeet;
    private String appointmentDate;
    private String visitStatus;
    private String personToMeet;
    private String closureDetails;
    private String closureReason;
    private String closureDate;
    private String leadStatus;
}
