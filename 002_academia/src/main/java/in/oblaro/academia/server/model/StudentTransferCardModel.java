/*
 * Gathers a student's identity, birth date, nationality and passport, admission and leaving dates,
 * reason, remark, parent and teacher names, and location for one transfer card. programPrintName
 * and admissionProgramPrintName are separate fields, so they can differ.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentTransferCardModel {

	private String passportNo;
	private String locationCustomAddress;
	private String academyLocation;
	private String headTeacherName;
	private String address;
	private String parentName;
	private Long admissionId;
	private Date dateOfAdmission;
	private Long id;
	private String programPrintName;
	private String studentCode;
	private String studentName;
	private String admissionProgramPrintName;
	private String reason;
	private String remark;
	private Long programId;
	private String nationality;
	private String classTeacherName;
	private Date dateOfBirth;
	private Date dateOfLeaving;
}
