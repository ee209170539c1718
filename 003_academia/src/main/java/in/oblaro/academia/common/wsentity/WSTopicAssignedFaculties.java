/*
 * Pairs a course name and topic name with a number of sessions.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTopicAssignedFaculties extends WSBaseEntity {

	private String courseName;
	private String topicName;
	private Integer noOfSessions;
}
