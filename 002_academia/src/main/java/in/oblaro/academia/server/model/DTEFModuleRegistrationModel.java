/*
 * Carries one student's module registration for a period, with several display names, seat type
 * and a response with its status and date, plus a list of courses.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DTEFModuleRegistrationModel {

	/**
	 * A list of WSCoursesModel held beside the single courseCode and courseName; the Lombok getter
	 * returns the list itself, so changes made through it change this object.
	 */
	private List<WSCoursesModel> courseCodes;
	private Long sceId;
	private Long pbsId;
	private String courseCode;
	private String courseName;
	private Long admissionId;
	private Long periodId;
	private String studentCode;
	private String studentName;
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String periodName;
	private String seatType;
	private String response;
	private String responseStatus;
	private Date responseDate;
}
