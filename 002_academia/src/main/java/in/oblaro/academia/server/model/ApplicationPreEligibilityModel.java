/*
 * Pre-eligibility review row of an application program: applicant names and national id, academy
 * location, program, batch, intake year and seat type, eligibility status, approver and approval
 * date, application owner, and application and offer statuses.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.Set;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationPreEligibilityModel {

	/**
	 * A Set of PreEligibilitySubModel; whether two entries count as duplicates depends on that
	 * class's equals.
	 */
	private Set<PreEligibilitySubModel> model;
	private Long applicationId;
	private Long id;
	private String seatType;
	private String firstName;
	private String lastName;
	private String middleName;
	/**
	 * eligibilityStatus is text, while applicatonStatus and offerStatus are enums.
	 */
	private String eligibilityStatus;
	private Long batchId;
	private Long seatTypeId;
	private Long applicationProgramId;
	private Long academyLocationId;
	private String academyLocation;
	private String academy;
	private String location;
	private String programName;
	private String batch;
	private String intakeYear;
	private Date applicationDate;
	private String approver;
	private Date approvalDate;
	private String applicationOwner;
	private ApplicationStatus applicatonStatus;
	private String code;
	private ApplicationProgramStatus offerStatus;
	private String nationalID;
}
