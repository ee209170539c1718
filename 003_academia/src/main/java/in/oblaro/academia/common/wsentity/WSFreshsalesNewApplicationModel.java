/*
 * Carries the data of a new application and the event that raised it as one mutable object, with
 * no logic of its own. The event fields (eventID, eventTime, eventType, trigger, contactId,
 * opportunityId, enquiryCode, applicationID, applicationDate) sit next to the application,
 * applicant, fee and delivery fields. Lombok's @Data generates the accessors, equals, hashCode and
 * toString. An instance is filled either through the no-argument constructor and setters, or in
 * one step through the all-arguments constructor.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Data;

/**
 * equals and hashCode are generated from every field. Changing any field after the object is put
 * in a hash-based collection changes its hash. Lombok adds no constructor here because two are
 * written explicitly.
 */
@Data
public class WSFreshsalesNewApplicationModel {
    private WSApplication application;
    private String applicationCreationSource;
    private String loginPassword;
    private String token;
    private List<WSNameValue> informationSource;
    private Long academyLocationId;
    private Boolean whetherHostelApplicable;
    private String sibling1;
    private String sibling2;
    private String sibling3;
    /**
     * The collections start empty, so a model built with the no-argument constructor can be added
     * to without a null check. The all-arguments constructor replaces these defaults.
     */
    private Set<WSApplicantAddress> applicantAddresses = new HashSet<>(0);
    private Set<WSApplicantEducationHistory> educationHistories = new HashSet<>(0);
    private Set<WSApplicantOtherInformation> otherInformations = new HashSet<>(0);
    private WSEnquiryStudentDetail wsEnquiryStudentDetail;
    private Boolean markApplicationOffTrack;
    private WSApplicationProgramWithdrawReasons markApplicationOffTrackReason;
    private Double applicationProgramFee;
    private WSNameValue modeOfDelivery;
    private WSNameValue registrationType;
    private WSNameValue modeOfDeliveryCSM;
    private Boolean registrationTypeEnum;
    private String callFrom;
    private String seatType;
    private Long externalUserId;
    private String externalUserUnencryptedPassword;
    /**
     * This is a List, so it keeps order and duplicates. The Sets above and below drop elements
     * that are equal by their own equals.
     */
    private List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments = new ArrayList<>();
    private Set<WSFeePayerDetail> feePayerDetails = new HashSet<>(0);

    /**
     * The event data is held as plain strings, including eventTime and applicationDate. Nothing
     * here parses or checks their format.
     */
    private String eventID;
    private String eventTime;
    private String eventType;
    private String trigger;
    private String contactId;
    private String opportunityId;
    private String enquiryCode;
    private String applicationID;
    private String applicationDate;

    /**
     * Leaves every scalar field null and keeps the empty collection defaults. Callers then fill
     * the fields through the generated setters.
     */
    public WSFreshsalesNewApplicationModel() {
        super();
    }

    /**
     * Arguments are positional, and many adjacent parameters are Strings or Booleans. Swapping two
     * of them still compiles and silently stores values in the wrong fields, so any change to the
     * field list must keep this order in step.
     */
    public WSFreshsalesNewApplicationModel(WSApplication application,
                                           String applicationCreationSource, String loginPassword, String token,
                                           List<WSNameValue> informationSource, Long academyLocationId, Boolean whetherHostelApplicable, String sibling1,
                                           String sibling2, String sibling3, Set<WSApplicantAddress> applicantAddresses,
                                           Set<WSApplicantEducationHistory> educationHistories, Set<WSApplicantOtherInformation> otherInformations,
                                           WSEnquiryStudentDetail wsEnquiryStudentDetail, Boolean markApplicationOffTrack,
                                           WSApplicationProgramWithdrawReasons markApplicationOffTrackReason, Double applicationProgramFee,
                                           WSNameValue modeOfDelivery, WSNameValue registrationType, WSNameValue modeOfDeliveryCSM, Boolean registrationTypeEnum,
                                           String callFrom, String seatType, Long externalUserId, String externalUserUnencryptedPassword,
                                           List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments, Set<WSFeePayerDetail> feePayerDetails, String eventID,
                                           String eventTime, String eventType, String trigger, String contactId, String opportunityId, String enquiryCode,
                                           String applicationID, String applicationDate) {
        super();
        // Each argument is stored as given, with no copy and no null check. The model therefore
        // shares the caller's collections.
        this.application = application;
        this.applicationCreationSource = applicationCreationSource;
        this.loginPassword = loginPassword;
        this.token = token;
        this.informationSource = informationSource;
        this.academyLocationId = academyLocationId;
        this.whetherHostelApplicable = whetherHostelApplicable;
        this.sibling1 = sibling1;
        this.sibling2 = sibling2;
        this.sibling3 = sibling3;
        // A null argument here overwrites the empty default, so a model built this way can hold
        // null collections, unlike one built with the no-argument constructor.
        this.applicantAddresses = applicantAddresses;
        this.educationHistories = educationHistories;
        this.otherInformations = otherInformations;
        this.wsEnquiryStudentDetail = wsEnquiryStudentDetail;
        this.markApplicationOffTrack = markApplicationOffTrack;
        this.markApplicationOffTrackReason = markApplicationOffTrackReason;
        this.applicationProgramFee = applicationProgramFee;
        this.modeOfDelivery = modeOfDelivery;
        this.registrationType = registrationType;
        this.modeOfDeliveryCSM = modeOfDeliveryCSM;
        this.registrationTypeEnum = registrationTypeEnum;
        this.callFrom = callFrom;
        this.seatType = seatType;
        this.externalUserId = externalUserId;
        this.externalUserUnencryptedPassword = externalUserUnencryptedPassword;
        this.programSelectionProcessDocuments = programSelectionProcessDocuments;
        this.feePayerDetails = feePayerDetails;
        this.eventID = eventID;
        this.eventTime = eventTime;
        this.eventType = eventType;
        this.trigger = trigger;
        this.contactId = contactId;
        this.opportunityId = opportunityId;
        this.enquiryCode = enquiryCode;
        this.applicationID = applicationID;
        this.applicationDate = applicationDate;
    }

}
