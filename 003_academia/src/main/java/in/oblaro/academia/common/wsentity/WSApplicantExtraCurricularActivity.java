/*
 * Describes one extracurricular activity by award date, performance and organization, with
 * activity type, community and event as name/value pairs.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantExtraCurricularActivity extends WSBaseEntity {

	private Date awardDate;
	private String otherEvent;
	private String performance;
	private String activityName;
	private WSNameValue activityType;
	private WSNameValue community;
	private WSNameValue eventId;
	private String organization;
	/**
	 * A Boolean wrapper, so null means not stated; Lombok names the accessors
	 * getIsCurrentOrganization and setIsCurrentOrganization.
	 */
	private Boolean isCurrentOrganization;
	private String remarks;
}
