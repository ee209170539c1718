/*
 * Pairs a display value with a start date and a till date on top of the inherited id.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBatchStartEndDate extends WSBaseEntity {

	private String value;
	private Date startDate;
	private Date tillDate;
}
