/*
 * One program and batch pair, each given by id and name, with no base class.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramAndBatchList {

	private Long batchId;
	private String batchName;
	private Long programId;
	private String programName;
}
