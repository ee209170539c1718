/*
 * Carries the editable settings of an admission setup as plain properties. Lombok generates a
 * public getter and setter for every field at compile time. It holds no logic: values go in
 * through setters and come back unchanged through getters, and no field depends on another.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Because the fields are wrapper types, Lombok names the Boolean accessors getX rather than isX.
 * Any field the caller never sets stays null.
 */
@Getter
@Setter
public class AdmissionSetupUpdateModel {

    private Long id;
    private String academyName;
    private String locationName;
    private String programName;
    private String programCode;
    private String seatType;
    private String batchName;
    private String selectionProcessName;
    private Boolean formSaleStatus;
    private Boolean formSubmissionStatus;
    private Boolean admissionOfferStatus;
    private Boolean admissionCycleStatus;
    /**
     * Date is mutable, and the generated getter and setter pass the same object through, so
     * changing a returned Date also changes this model.
     */
    private Date applicationFormSaleStartDate;
    private Date applicationFormSaleEndDate;
    private Date applicationFormSubmissionStartDate;
    private Date applicationFormSubmissionEndDate;
    private Boolean offerLetterApplicable;
    private Date admissionOfferStartDate;
    private Date admissionOfferEndDate;
    private String offerLetterIssueProcess;
    private Integer maxDaysToAcceptOfferLetter;
    private Date offerLetterExpiryDate;
    private Boolean provisionalOfferApplicable;
    private Date provisionalOfferStartDate;
    private Date provisionalOfferEndDate;
    private String provisionalOfferLetterIssueProcess;
    private Integer maxDaysToAcceptProvisionalOffer;
    private Date provisionalOfferLetterExpiryDate;
    private Date admissionProcessStartDate;
    private Date admissionProcessEndDate;
    private Boolean allowBackDateAdmission;
    private Integer backDays;
    private Boolean allowTrialAdmission;
    private Date trialEndDate;
    private Boolean allowProvisionalAdmission;
    private Date lastDateToFulfilConfirmationRequirement;
    private String approvalAuthorityPrintName;
    private String approvalAuthorityCode;
    private Date referenceLetterSubmissionDeadline;
    private String remarks;
    private Integer offerLetterIssuancePotential;
    private Boolean whetherAdmissionOpen;
    private Long programBatchSeatConfigId;
    
	
}
