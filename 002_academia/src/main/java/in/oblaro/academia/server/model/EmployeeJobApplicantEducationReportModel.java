package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmployeeJobApplicantEducationReportModel {

	private String jobApplicantId;
	private String jobApplicantName;
	private String jobCode;
	private String jobTitle;
	private String jobDesignation;
	private String header;
	private String subHeader;
	private String value;
}
