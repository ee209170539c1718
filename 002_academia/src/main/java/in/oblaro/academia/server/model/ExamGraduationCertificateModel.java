/*
 * Holds the data printed on one student's graduation certificate: names, program, QR and bar
 * codes, grade and dates, with accessors generated by Lombok.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamGraduationCertificateModel {

	private String obtainedDistinction;
	private String studentPrintName;
	private String courseGroupName;
	private String locc;
	private Boolean competence;
	private String secondQualifier;
	private String locationCode;
	private String qrCode;
	/**
	 * Lombok builds getStudentFisrtName and setStudentFisrtName from this exact name, so renaming
	 * the field renames the accessors.
	 */
	private String studentFisrtName;
	private String passOutDate;
	private Long batchId;
	private Long admissionId;
	private Long studentId;
	private String programCode;
	private String barCode;
	private String endorsedmentLogo;
	/**
	 * A Date, while passOutDate above is a String.
	 */
	private Date graduationCertificate;
	private Long id;
	private Long serialId;
	private Long programId;
	private String programName;
	private String studentCode;
	private String studentLastName;
	private String studentMiddleName;
	private Long userId;
	private String departmentName;
	private String studentName;
	private String grade;
	private Date completionDate;
}
