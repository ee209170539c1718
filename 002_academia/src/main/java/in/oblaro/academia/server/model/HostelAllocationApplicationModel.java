/*
 * Holds one hostel application row for allocation: ids, application code and name, status and type
 * enums, applicant names, gender, language, caste category, nationality, location, year, an offer
 * flag and a cancellation reason.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HostelAllocationApplicationModel {

	private Long academyLocationId;
	/**
	 * The aggregate percentage is text, not a number, so comparisons need parsing first.
	 */
	private String aggregatePercentage;
	private Long applicantHostelRequirementId;
	private String applicationId;
	private String applicationName;
	private HostelApplicationStatusEnum applicationStatus;
	private HostelSetupTypeEnum applicationType;
	private String casteCategory;
	private String firstName;
	private String gender;
	private String homeLanguage;
	private String lastName;
	private String location;
	private String middleName;
	private String nationality;
	private Boolean offerApplicable;
	private String year;
	private String cancellationReason;
}
