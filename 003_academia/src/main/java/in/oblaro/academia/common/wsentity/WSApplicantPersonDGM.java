/*
 * Flat Lombok bean for one row: a document status, completed and requested dates, applicant person
 * and group ids, and display strings for the applicant, academy, location, program, batch and
 * seat.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPersonDGM {

	private DocumentGroupMasterDocumentStatusEnum documentStatus;
	private Date completedOn;
	private Long applicantPersonId;
	private Long documentGroupMasterId;
	private String applicationCode;
	private String applicantName;
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatName;
	private Date requestedOn;
}
