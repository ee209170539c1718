/*
 * Links one program id to one batch id for a scholarship.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipProgramBatch extends WSBaseEntity {

	private Long batchId;
	private Long programId;
}
