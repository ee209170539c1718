/*
 * One revaluer's marks, grade and grade point for a student revaluation, both referenced as
 * WSNameValue.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationStudentRevalMarking extends WSBaseEntity {

	private WSNameValue examinationStudentRevaluation;
	private WSNameValue revaluerId;
	private Double revaluationMarks;
	private String revaluationGrade;
	private Double revaluationGradePoint;
}
