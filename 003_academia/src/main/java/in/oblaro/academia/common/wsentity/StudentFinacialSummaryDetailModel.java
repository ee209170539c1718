/*
 * Carries a student's id, code, name and location name, and a phone number with its country code.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentFinacialSummaryDetailModel {

	private String academyLocationName;
	private String cellCountryCode;
	private String code;
	private Long id;
	private String phoneNo;
	private String studentName;
}
