/*
 * Describes an offer on a placement job application: salary, stipend, joining date and status, job
 * location, sponsor and an offer document. It has no base class.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobApplicationOffer {

	private WSDocument document;
	private Double salaryPackage;
	private Date dateOfJoining;
	private PlacementOfferStatusEnum joiningStatus;
	/**
	 * stipend is a String, while salaryPackage is a Double, so the two cannot be compared
	 * directly.
	 */
	private String stipend;
	private String remark;
	private WSNameValue placementJobApplication;
	private WSNameValue placementJobLocation;
	private WSNameValue sponsor;
}
