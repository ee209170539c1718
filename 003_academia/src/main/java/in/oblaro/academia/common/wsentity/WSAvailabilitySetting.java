/*
 * Gives a start and end date for one academy location and academic term, both referenced by id.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAvailabilitySetting extends WSBaseEntity {

	private Long acdemyLocationId;
	private Long academicTermId;
	private Date startDate;
	private Date endDate;
}
