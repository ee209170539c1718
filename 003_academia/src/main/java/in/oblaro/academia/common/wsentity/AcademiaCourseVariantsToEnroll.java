/*
 * Lombok data holder for one enrollable course variant: its section, approval and request flags,
 * billing credit hours and untyped repeat and midterm data.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AcademiaCourseVariantsToEnroll {
	private Long sectionId;
	private String studentCourseEnrollmentCriteria;
	private String variantCode;
	private Long variantId;
	private Boolean whetherApproved;
	private Boolean whetherCourseExempted;
	private Boolean whetherRejected;
	private Integer billingCreditHours;
	private Boolean whetherRequested;
	/**
	 * Typed as Object, like midtermGrade, so any value is accepted and readers must check its
	 * runtime type before use.
	 */
	private Object repeatingForEnrollment;
	private Object midtermGrade;
}
