/*
 * Listing view of a placement job. It has WSPlacementJob's core fields, plus coordinator and
 * academy location as display Strings, the campus as a WSNameValue, and the posting documents in a
 * Set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;

import java.util.Date;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobListing extends WSBaseEntity {

	private String placementCordinator;
	private String placementAcademyLocation;
	/**
	 * A Set, so order is not kept and duplicates collapse according to the element's equals and
	 * hashCode.
	 */
	private Set<WSJobPostingDocument> jobPostingDocuments;
	private String jobTitle;
	private String description;
	private Date dateFrom;
	private Date dateTo;
	private Boolean whetherSelectionInBatches;
	private PendingCompletedStatusEnum jobStatus;
	private WSNameValue academyLocation;
	private WSNameValue coordinator;
	private WSNameValue placementCampus;
	private WSNameValue slctnProcess;
}
