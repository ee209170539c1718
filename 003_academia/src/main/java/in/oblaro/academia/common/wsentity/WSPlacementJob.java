/*
 * Describes a placement job on a campus: title, description, date window, status, academy
 * location, coordinator, selection process and documents. Lombok supplies the accessors over
 * WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJob extends WSBaseEntity {

	private List<WSDocument> documents;
	private Long placementCampusId;
	private String jobTitle;
	private Date dateFrom;
	private Date dateTo;
	private String description;
	/**
	 * Stored as a String only; nothing in this class evaluates it.
	 */
	private String droolsRule;
	private Boolean whetherSelectionInBatches;
	private PendingCompletedStatusEnum jobStatus;
	private WSNameValue academyLocation;
	private WSNameValue slctnProcess;
	private WSNameValue coordinator;
}
