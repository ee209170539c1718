package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceBookingConflictModel {

	private String eventName;
	private Integer noOfParticipants;
	private Date eventDate;
	private Date tillDate;
	private Date timeFrom;
	private Date timeTo;
	private String firstName;
	private String purposeDescription;
	private Long calendarId;
	private String capacity;
	private Long resourceId;
	private String resourceName;
	private Long resourcePurposeId;
	private Boolean whetherSharingAllowed;
}
