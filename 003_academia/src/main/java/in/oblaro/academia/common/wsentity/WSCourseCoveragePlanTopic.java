/*
 * Links one coverage plan to one course topic, each held as a WSNameValue reference.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseCoveragePlanTopic extends WSBaseEntity {

	private WSNameValue courseCoveragePlan;
	private WSNameValue courseTopic;
}
