/*
 * Data holder with no logic; Lombok generates the getters and setters. Besides its scalar fields
 * it carries two lists of other models, which the setters store exactly as given, so the caller
 * and this object share them.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InvtDispatchFormModel {

	private String organizationName;
	private String organizationAddress;
	/**
	 * Both lists start null, not empty, so readers must check before iterating.
	 */
	private List<CourseReadingNameForStudentModel> courseReadingStudentModels;
	private String printedBy;
	private List<InvtStudentDistributionModel> invtStudentDistributionModels;
	private Long addressType;
	private String branch;
	private String courseName;
	private Date dateOfAdmission;
	private String emailId;
	private Long id;
	private String mobileCountryCode;
	private String mobileNo;
	private String phoneCode;
	private String phoneNo;
	private String studentAddress;
	private String studentCode;
	private String studentName;
}
