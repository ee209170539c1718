/*
 * Data holder with Lombok accessors; datOfExam is a Date and the remaining fields are
 * unconstrained Strings.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OtherQualificationModel {

	private String qualificationType;
	private String qualificationName;
	private String nameOfExaminingBody;
	private Date datOfExam;
	private String subjectSpecification;
	private String remarks;
}
