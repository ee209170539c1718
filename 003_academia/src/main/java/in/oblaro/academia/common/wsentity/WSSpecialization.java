/*
 * Specialization master data, with counts of the course groups and programs linked to it.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSpecialization extends WSBaseEntity {

	private String specializationCode;
	private String specializationName;
	private String specializationDescription;
	/**
	 * These counts are primitive ints, so an unset count reads 0 and can never be null.
	 */
	private int noOfAssociatedCourseGroup;
	private int noOfAssociatdPrograms;
	private String specializationNameOtherLanguage;
	private Boolean autoApproveSpecialization;
}
