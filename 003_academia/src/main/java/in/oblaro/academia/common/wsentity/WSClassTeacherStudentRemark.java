/*
 * Holds one remark about an admission, scoped by batch, period and section, with the remark's user
 * type and an evaluation level and its value.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSClassTeacherStudentRemark extends WSBaseEntity {

	private WSNameValue admission;
	private WSNameValue batch;
	private WSNameValue period;
	private WSNameValue section;
	private WSNameValue remarkUserType;
	private String userType;
	private EvaluationLevelEnum levelName;
	private String levelValue;
	private String remark;
}
