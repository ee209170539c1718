package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HostelAllocationApplicationModel {

	private Long academyLocationId;
	private String aggregatePercentage;
	private Long applicantHostelRequirementId;
	private Long applicationId;
	private String applicationName;
	private String applicationStatus;
	private String applicationType;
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
}
