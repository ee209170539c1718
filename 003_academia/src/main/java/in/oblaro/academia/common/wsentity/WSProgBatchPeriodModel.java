/*
 * Flat program, batch and period row: ids, program code and name, batch and period names and a
 * section code, over WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgBatchPeriodModel extends WSBaseEntity {

	private Long batchId;
	private String batchName;
	private Long periodId;
	private String programCode;
	private Long programId;
	private String programName;
	private String programPeriodName;
	private String sectionCode;
}
