/*
 * Flat Lombok row for a related person: phone numbers and email, photo details, the relationship,
 * sibling batch, code, period, program and section names, and Boolean flags.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPersonRelationshipListModel {

	private String relatedPersonMobile;
	private String relatedPersonAlternateMobile;
	private Boolean relationshipCheck;
	/**
	 * Lombok keeps the "is" in Boolean accessor names, e.g. getIsExternalPhotoUrl and
	 * getIsEmergencyContact.
	 */
	private Boolean isExternalPhotoUrl;
	private String photoUrl;
	private WSNameValue relatedPerson;
	private Relationship relationship;
	private String siblingBatchName;
	private String siblingCode;
	private String siblingPeriodName;
	private String siblingProgramName;
	private String siblingSectionName;
	private Boolean siblingStatus;
	private String persionRelationship;
	/**
	 * Integer, so it may be null; nothing here orders rows by it.
	 */
	private Integer sequence;
	private String acadmyLocationName;
	private Long employeeId;
	private String parentUserCode;
	private String relatedPersonEmailId;
	private Boolean isEmergencyContact;
	private Boolean haveAccessToLearner;
	private String relatedPersonName;
}
