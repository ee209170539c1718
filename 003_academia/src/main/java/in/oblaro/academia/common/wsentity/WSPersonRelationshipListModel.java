/*
 * A flat model that pairs a student with one related person: student ids, codes and photo, parent
 * user and person ids, the related person's name, contacts and access flags, the relationship, and
 * the sibling's batch, period, program, section and status.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonRelationshipListModel {

	private Long studentId;
	private String studentCode;
	private String studentCodeAndPrintName;
	private String photoUrl;
	private Long parentUserId;
	private Long parentPersonId;
	private Boolean isLoggedInStudent;
	private Boolean relatedPersonHasAccessToStudent;
	private String relatedPersonMobile;
	private String relatedPersonAlternateMobile;
	private String parentUserCode;
	private Long userId;
	private Boolean relationshipCheck;
	private Boolean isExternalPhotoUrl;
	private WSNameValue relatedPerson;
	private Long personId;
	/**
	 * This list of relationships sits beside the single relationship field, and nothing here keeps
	 * the two in step.
	 */
	private List<Relationship> relationships;
	private String relatedPersonName;
	private Long academyLocationIds;
	private Relationship relationship;
	private String siblingBatchName;
	private String siblingCode;
	private String siblingPeriodName;
	private String siblingProgramName;
	private String siblingSectionName;
	private Boolean siblingStatus;
	private Long employeeId;
	private String relatedPersonEmailId;
	private Boolean haveAccessToLearner;
	private Boolean isEmergencyContact;
	private Boolean isDeceased;
	private String persionRelationship;
	private Integer sequence;
	private String acadmyLocationName;
}
