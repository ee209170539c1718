package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmployeeJobApplicantEducationReportModel implements Cloneable {

	private String jobApplicantId;
	private String jobApplicantName;
	private String jobCode;
	private String jobTitle;
	private String jobDesignation;
	private String header;
	private String subHeader;
	private String value;

	/**
	 * Shallow copy; all fields are Strings. Because the class implements Cloneable, super.clone
	 * does not throw here. Callers must cast the Object result.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
