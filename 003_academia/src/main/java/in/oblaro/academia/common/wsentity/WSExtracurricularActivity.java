/*
 * Student activity entry on WSBaseEntity; person, activity type, community and eventId are
 * WSNameValue references, and otherEvent is free text beside eventId.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExtracurricularActivity extends WSBaseEntity {

	private String activityName;
	private WSNameValue activityType;
	private Date awardDate;
	private WSNameValue community;
	private String organization;
	private String otherEvent;
	private String performance;
	private WSNameValue person;
	private String remarks;
	private Boolean isCurrentOrganization;
	private WSNameValue eventId;
}
