/*
 * Revaluation setup on WSBaseEntity: code and name, its target as RepetitionTypeEnum, an
 * application cap, validTill date and fee flag.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationRevaluationModel extends WSBaseEntity {

	private String revaluationCode;
	private String revaluationName;
	private RepetitionTypeEnum revaluationFor;
	private Integer maxRevaluationToApply;
	private Date validTill;
	private Boolean whetherRevalFeeApplicable;
	private Boolean whetherRevaluationApplied;
}
