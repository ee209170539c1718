/*
 * Groups the program, batch and academic term ids, each starting null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramBatchTermIds {

	private Long batchId;
	private Long programId;
	private Long academicTermId;
}
