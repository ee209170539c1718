/*
 * Holds one student portal service request as a mutable bean: who asked, their program, section
 * and batch placement, how the request is classified, its workflow state, and linked document
 * references. Lombok generates accessors, toString, and equals/hashCode over every field.
 */
package in.oblaro.academia.server.report.model;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class StudentPortalRequestModel {
    private Long id;
    private String requestId;
    private String requestBy;
    private String username;
    private String requesterName;
    private String programName;
    private String programId;
    private String sectionCode;
    private String intakeYear;
    private String gender;
    /**
     * Lombok accessors hand out the same mutable Date, so a caller that changes it also changes
     * this model.
     */
    private Date dateOfBirth;
    private String fatherName;
    private String requesterCode;
    private String requestCategory;
    private String requestType;
    private String requestSubType;
    private Date requestDate;
    private String requestAssignedTo;
    private String sla;
    private String serviceRequestType;
    private Long requestTypeId;
    private Long requestStatusId;
    private String serviceRequestStage;
    private String serviceRequestGroup;
    private Long requester;
    private Long personId;
    private String emailId;
    private String serviceRequestStatus;
    private String applicationForm;
    private String mobileNumber;
    private String approvalLetter;
    /**
     * Fields from here on reference documents in both Long and String form.
     */
    private Long documentId;
    private Long valDocument;
    private Long manDocument;
    private String withdrawalReason;
    private Long approvalLetterId;
    private String documentStrId;
    private String approvalLetterStrId;
    private String cancellationReason;
    private String batchName;
    private Long batchId;
    private String displayRequestName;
}
