/*
 * Search filter for master data by academy, location or location list, batch, program, seat type
 * or master id. Paging uses page and limit, and sort is a plain string.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMastersSearchCriteria {

	private List<Long> academyLocationIds;
	private Long academyId;
	private Long academyLocationId;
	private Long batchId;
	private Integer limit;
	private Long locationId;
	private Long masterId;
	private Long page;
	private Long programId;
	private Long seatTypeId;
	private String sort;
}
