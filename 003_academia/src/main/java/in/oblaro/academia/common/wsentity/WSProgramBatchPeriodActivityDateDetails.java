/*
 * Holds a start and end date for a named period event under a program period configuration.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchPeriodActivityDateDetails {

	private WSNameValue programPeriodConfig;
	private WSNameValue periodEventName;
	private Date startDate;
	private Date endDate;
}
