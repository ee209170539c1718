package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationGroupMarksheet {

	private Long evaluationGroupId;
	private Long batchId;
	private Boolean isConsiderProgramTransfer;
}
