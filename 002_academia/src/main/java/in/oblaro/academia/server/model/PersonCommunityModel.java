/*
 * Holds a person's membership in a community, with Lombok getters and setters. It carries
 * community ids and names, joining and exit dates, the person's name parts, and the student,
 * program, batch and period context.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PersonCommunityModel {

	private String admissionCode;
	private String batchName;
	private String communityCode;
	private Long communityId;
	private String communityName;
	private Date exitDate;
	private String intakeYear;
	private Date joiningDate;
	private String periodName;
	private Long personCommunityId;
	private String personFirstName;
	private Long personId;
	private String personLastName;
	private String programName;
	private Long programbatchSeatTypeId;
	private String remark;
	private String studentCode;
	private String studentName;
	/**
	 * For a Boolean wrapper, Lombok generates getIsOpted and setIsOpted. The value may be null as
	 * well as true or false.
	 */
	private Boolean isOpted;
	private String personMiddleName;
	private Long programId;
	private Long batchId;
	private Long periodId;
}
