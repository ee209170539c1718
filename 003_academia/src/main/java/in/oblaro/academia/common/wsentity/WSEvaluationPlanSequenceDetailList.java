/*
 * Lombok-generated getters and setters over evaluation-sequence detail fields, added to what
 * WSBaseEntity supplies; nothing is validated or derived here.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlanSequenceDetailList extends WSBaseEntity {

	private String detailSequenceNumber;
	private String detailSequenceDesc;
	private String sequenceName;
	private Boolean whetherBatches;
	private Boolean whetherLimitedSetOfStudent;
	private Boolean whetherWrittenTest;
	private Long evaluationSequenceId;
}
