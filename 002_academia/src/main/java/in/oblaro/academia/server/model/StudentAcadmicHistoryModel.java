/*
 * One line of a student's academic history: period results (percentage, sgpa, cgpa, credits,
 * status, dates) and course results (marks, grade, attempts) for a program and batch.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentAcadmicHistoryModel {

	private Double percentage;
	private String status;
	private Date resultDeclarationDate;
	private Date publishDate;
	private String courseCode;
	private Double marksObtainedFrom;
	private Double obtainedMarks;
	private Long periodId;
	private String periodName;
	private String view;
	private String obtMarks;
	private String totalMarks;
	private Long id;
	private Long admissionId;
	private Double sgpa;
	private String academicTerm;
	private Double cgpa;
	private Float creditAlloted;
	private Float creditEarned;
	private Long programId;
	private Long batchId;
	private String programName;
	private String batchName;
	private String courseName;
	private Double marks;
	private String grade;
	/**
	 * A Byte holds only -128 to 127, so an attempt count above 127 does not fit.
	 */
	private Byte noOfAttempts;
}
