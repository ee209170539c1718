/*
 * Holds one time slot for a course variant, with the start, end and weekday kept as text.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPeriodTimeTable {

	private WSNameValue courseVariant;
	private Long courseVariantId;
	private String start;
	private String end;
	private String weekday;
}
