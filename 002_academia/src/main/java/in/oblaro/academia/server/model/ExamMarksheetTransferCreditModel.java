/*
 * Carries one transfer-credit record for an exam marksheet as a plain data holder; Lombok's @Data
 * generates getters, setters, equals, hashCode and toString from all fields.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Data;

@Data
public class ExamMarksheetTransferCreditModel {

	private Long id;
	private Long periodId;
	private String periodYear;
	private Long courseVarientId;
	private String creditType;
	private String courseCode;
	private String courseName;
	private String externalCourseInstitute;
	private String externalCourseGrade;
	private String creditGrade;
	/**
	 * Boxed Double, so it can be null, unlike a primitive double.
	 */
	private Double creditMarks;
	private String nqfLevelValue;
	private Date programPeriodStart;
	private Date completionDate;

}
