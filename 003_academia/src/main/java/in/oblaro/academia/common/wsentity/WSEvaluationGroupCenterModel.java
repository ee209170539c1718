/*
 * One center's schedule date and time window for an evaluation group, with the times held as Date
 * values.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationGroupCenterModel {

	private Long centerId;
	private String centerType;
	private String centerName;
	private Date scheduleDate;
	private Date timeFrom;
	private Date timeTo;
}
