/*
 * Cost record over a from-till date range. It holds the currency as both a name and an id, the
 * cost, maximum daily hours, comments, and who last updated it and when.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSLeturerCostDtlsModel extends WSBaseEntity {

	private Date fromDate;
	private Date tillDate;
	private String currency;
	private Double cost;
	private Double maxDailyHours;
	private String comments;
	private String updatedBy;
	private Date updatedDate;
	private Long currencyId;
}
