/*
 * A mutable data holder for one enquiry: event, closure and reopen details, contact, student,
 * address, exam and campaign fields. Lombok generates every accessor, so callers fill and read it
 * field by field with no required order and no validation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import lombok.Data;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Data
public class WSFreshsalesEnquiry {

    //Event Details
    private String eventID;
    private String eventType;
    /**
     * Event, closure and reopen times are kept as raw strings and never parsed here, unlike
     * enquiryDate and followUpDate, which are Date objects.
     */
    private String eventTime;
    private String contactId;
    private String opportunityId;
    private String enquiryCode;

    //Closure Details
    private String closureDate;
    private String closureReason;
    private String reasonRemark;

    //Reopen Details
    private String reopenDate;
    private String reopenReason;

    //Basic Enquiry Details
    private String externalReferenceNumber;

    private WSEnqIntermediateType enqIntermediateType;

    private WSNameValue      academyLocation;
    private WSNameValue      enquiryType;
    /**
     * A List keeps insertion order and allows duplicates; the Set fields below do neither.
     */
    private List<WSAdmissionEnquiryDetails> admissionEnquiryDetails;

    private Date             enquiryDate;
    private WSNameValue      enquirySource;
    private String           enquirySourceOther;

    private WSGender gender;

    private String           firstName;

    private String           lastName;

    private String           middleName;
    private WSNameValue      followUpUser;
    private RegisteredByType registeredByType;
    /**
     * The Boolean wrapper fields can be null, which is distinct from false; auto-unboxing a null
     * one into a boolean throws NullPointerException.
     */
    private Boolean          whetherDeleted;
    private String           status;

    /**
     * This set has no initializer, so it stays null until a setter assigns it.
     */
    private Set<WSEnquiryStudentDetails> enquiryStudentDetails;
    /**
     * Starts as an empty set, so the getter returns an empty set rather than null until a setter
     * replaces it.
     */
    private Set<WSEnquiryExamsDetail>    enquiryExamsDetails = new HashSet<WSEnquiryExamsDetail>(0);

    //Basic Contact Details
    private WSNameValue user;
    /**
     * Lombok derives the accessors from this name as written, giving getPrimaryeEmailId and
     * setPrimaryeEmailId.
     */
    private String primaryeEmailId;

    private String phoneNo;

    private String phoneCountryCode;

    private Date followUpDate;

    private WSNameValue salutation;

    private WSNameValue campaign;
    private String      remark;

    private WSNameValue enqMode;
    private String      alternatePhoneNo;
    private String      alternateCountryCode;
    private WSCountry   country;
    private List<WSNameValue> enqModes;

    private WSNameValue campaignNew;

    private WSNameValue city;

    private WSNameValue countryRegion;

    private WSNameValue campaignSchool;

    private Boolean whetherCompanySponsored;

    //EnquiryMultipleMode
    private Set<WSEnquiryMultipleMode> enquiryMultipleMode = new HashSet<WSEnquiryMultipleMode>(0);

    //Student Details
    private WSEnquiryStudentDetailsForEnquiry enquiryStudentDetailsForEnquiry;

    private String schoolPriority;
    private WSNameValue educationDepartment;

    //Enquiry Address
    private Set<WSEnquiryAddress> enquiryAddresses;

    //App Identifier
    private ApplicationUniqueIdentifier enquiryIdentifier;

    private WSNameValue intakeYear;

    private WSNameValue programCategory;

    private Boolean whetherCecos;

    private WSNameValue linkStudentId;

    private Boolean whetherReceiveCommunication;

    private Boolean termsAndConditions;

    //Enquiry Exams Details
    private String instituteName;
    private WSNameValue examPassed;
    private String examConductedBy;

    private String yearOfExamination;

    private WSNameValue finance;

    private String campaignCodeNew;

    /**
     * Integer rather than int, so an unset priority is null instead of 0.
     */
    private Integer programPriorityId;

}
