/*
 * One topic's name, status and component, with date as a String but startTime and endTime as
 * Dates.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TopicSummary {

	private Long topicId;
	private String topicName;
	private String date;
	private Date startTime;
	private Date endTime;
	private String status;
	private String componentName;
}
