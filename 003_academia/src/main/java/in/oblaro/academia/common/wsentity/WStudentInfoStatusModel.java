/*
 * Holds a student's personal details with typed values: dob, exitDate and idTypeExpiryDate as
 * Date, and the wheelchair and current-term flags as Boolean.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WStudentInfoStatusModel {

	private String alternateEmailId;
	private String correspondenceLanguage;
	private Long courseVariantId;
	private String currentActivity;
	private String disabilityIndicator;
	private Date dob;
	private String email;
	private Date exitDate;
	private String gender;
	private String idType;
	private Date idTypeExpiryDate;
	private String idTypeNumber;
	/**
	 * Boxed Boolean, so Lombok generates getIsWheelChairRequired and setIsWheelChairRequired
	 * instead of dropping the is prefix.
	 */
	private Boolean isWheelChairRequired;
	private String mobileNumber;
	private String names;
	private String nationality;
	private String race;
	private Long studentid;
	private String suNumber;
	private String surname;
	private String title;
	private Boolean whetherCurrentAcademicTerm;
}
