/*
 * Academic term, batch and period ids with names and Integer sequence numbers, through Lombok
 * accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExchangeSemesterModel {

	private Long academicTermId;
	private String academicTermName;
	private Integer academicTermSequence;
	private Long batchId;
	private String batchName;
	private Long periodId;
	private String periodName;
	private Integer periodSequence;
}
