/*
 * Tracks one placement job application. The admission, job and recruiting organisation are
 * WSNameValue references, and three separate enums hold the application, offer and joining status.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementJoiningStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobApplication extends WSBaseEntity {

	private Long academyLocationId;
	private Long placementCampusId;
	/**
	 * These three status fields are independent. Nothing in this class keeps them consistent with
	 * each other.
	 */
	private PlacementApplicationStatusEnum applicationStatus;
	private PlacementOfferStatusEnum offerStatus;
	private PlacementJoiningStatusEnum joiningStatus;
	private WSNameValue placementCampusRecruitingOrganization;
	private WSNameValue placementJob;
	private WSNameValue admission;
}
