/*
 * Selects applications for a bulk offer-status change by lists of location, program, batch and
 * seat-type ids, a current status and a date range.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBulkOfferStatusUpdateModel {

	/**
	 * Each list starts null, not empty, so a filter omitted from the input arrives as null.
	 */
	private List<Long> academyLocationIds;
	private List<Long> programIds;
	private List<Long> batchIds;
	private List<Long> seatTypeIds;
	private ApplicationProgramStatus currentStatus;
	private Date startDate;
	private Date endDate;
}
