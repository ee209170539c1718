/*
 * Lombok-generated accessors carry a resource's from and to dates, its time slots, a
 * TempActiveType and a reason, on top of WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.TempActiveType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInternalResourceUnavailability extends WSBaseEntity {

	private List<WSTime> wsResourceUnavailabilityTime;
	private WSNameValue resource;
	private Date fromDate;
	private Date toDate;
	private TempActiveType type;
	private WSNameValue reason;
}
