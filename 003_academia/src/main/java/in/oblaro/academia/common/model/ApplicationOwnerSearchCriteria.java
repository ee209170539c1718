/*
 * Filters by program, user, batch, pbsId and academy location ids, plus DataListCriteria; Lombok
 * generates the accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationOwnerSearchCriteria {

	private DataListCriteria dataListCriteria;
	private Long programId;
	private Long userId;
	private Long id;
	private Long pbsId;
	private Long academyLocationId;
	private Long batchId;
}
