/*
 * Carries an availability window's start and end dates, with the location and term given both as
 * ids and as display names.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAvailabilitySettingModel extends WSBaseEntity {

	private String acdemyLocationName;
	private String academicTermName;
	private Date startDate;
	private Date endDate;
	private Long acdemyLocationId;
	private Long academicTermId;
}
