/*
 * Lists one session: course code and name, topic, section, and its date with start and end times.
 * Each time is held as a full java.util.Date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SessionListModel {

	private String courseCode;
	private String course;
	private String topic;
	private String section;
	private Date sessionDate;
	private Date startTime;
	private Date endTime;
}
