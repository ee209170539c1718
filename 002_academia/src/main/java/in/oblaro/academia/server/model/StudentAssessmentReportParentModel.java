/*
 * Wraps a list of StudentAssessmentReportChildModel as children; the list is null until set.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentAssessmentReportParentModel {

	private List<StudentAssessmentReportChildModel> children;
}
