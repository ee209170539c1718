/*
 * One report row pairing a date with a Weekday; nothing here keeps the two consistent.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Weekday;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceAvailabilityReportModel {

	private Date date;
	private Weekday day;
}
