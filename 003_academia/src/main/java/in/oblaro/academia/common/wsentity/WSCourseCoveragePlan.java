/*
 * Describes one course session for a location, course, section and variant: its topics, number,
 * date and time slot, lead faculty, up to five additional faculty, room, batch and period. Most of
 * these are WSNameValue references. Lombok generates every getter and setter, and nothing is
 * checked or defaulted, so each field stays null until a caller sets it.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseCoveragePlan extends WSBaseEntity {

	private WSNameValue academyLocation;
	private WSNameValue course;
	private WSNameValue section;
	private WSNameValue courseVariant;
	/**
	 * A list, so one session can carry several topics. It is null, not empty, until set.
	 */
	private List<WSNameValue> courseTopic;
	private Integer sessionNumber;
	private Date sessionDate;
	private Date slotFrom;
	private Date slotTo;
	private WSNameValue facultyByFacultyId;
	private Boolean whetherPlannedSession;
	private Boolean optionalSession;
	private Boolean whetherAttendanceToBeEntered;
	private String sessionStatus;
	private Integer noOfParticipants;
	private WSNameValue classRoom;
	private WSNameValue batch;
	private WSNameValue facultyByAdditionalFacultyFive;
	private WSNameValue facultyByAdditionalFacultyFour;
	private WSNameValue facultyByAdditionalFacultyOne;
	private WSNameValue facultyByAdditionalFacultyThree;
	private WSNameValue facultyByAdditionalFacultyTwo;
	/**
	 * The flags are boxed Booleans, so each one can be null as well as true or false.
	 */
	private Boolean isSubstituteSession;
	private WSNameValue period;
	private String reasonForSubstituteSession;
}
