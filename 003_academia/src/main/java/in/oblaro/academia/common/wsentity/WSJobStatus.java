/*
 * Reports a job's status, trigger name, completion percentage as text, and user name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSJobStatus {

	private String status;
	private String triggerName;
	private String percentageCompleted;
	private String userName;
}
