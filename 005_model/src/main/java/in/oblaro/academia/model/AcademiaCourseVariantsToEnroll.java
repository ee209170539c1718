/*
 * Lombok-generated data holder for one course variant's enrollment state: section and variant
 * identifiers, approval, exemption, rejection and request flags, billing credit hours, and untyped
 * repeat and midterm values.
 */
package in.oblaro.academia.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@lombok.Builder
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
	     * Typed as Object, so any value or null fits; readers must check its runtime type before
	     * use.
	     */
	    private Object repeatingForEnrollment;
	    private Object midtermGrade;
}
