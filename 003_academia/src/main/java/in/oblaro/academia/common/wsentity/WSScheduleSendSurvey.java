package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The Class WSScheduleSendSurvey.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WSScheduleSendSurvey {

	/** The academia survey ids. */
	public List<Long> academiaSurveyIds;

	/** The is scheduled. */
	public Boolean isScheduled;

	/** The schedule date time. */
	public String scheduleDateTime;

}
