/*
 * Student activity record on WSVersionableEntity that holds each reference twice, as a Long id and
 * a display name, for student, activity type, community and event.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEventDetails extends WSVersionableEntity {

	private Long studentId;
	private String studentName;
	private Date awardDate;
	private Long activityTypeId;
	private String activityType;
	private Long communityId;
	private String communityName;
	private Long eventId;
	private String eventName;
	private String performance;
	private String activityName;
	private String remarks;
}
