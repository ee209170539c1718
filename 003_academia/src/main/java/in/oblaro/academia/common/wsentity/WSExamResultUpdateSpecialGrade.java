/*
 * Carries a special grade, result status and grade point for one admission, variant, period and
 * section.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamResultUpdateSpecialGrade {

	private Long admissionId;
	private Long courseVariantId;
	private Long periodId;
	private String periodName;
	private Long sectionId;
	private String specialGrade;
	private String resultStatus;
	private Double gradePoint;
}
