/*
 * Allocation row for one course with enrolment and capacity counts, up to four invigilators, a
 * date and a time.
 */
package in.oblaro.academia.common.wsentity;

import java.sql.Time;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates all accessors, toString, equals and hashCode; by default the last two ignore
 * WSBaseEntity's fields.
 */
@Data
public class WSNonConcessionAllocation extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private WSNameValue course;

	private WSNameValue evaluationSequenceDetail;

	private Long courseEnrolmentCount;

	private WSNameValue internalResource;

	private Long studntRoomAllocation;

	private WSNameValue firstInvigilator;

	private WSNameValue secondInvigilator;

	private WSNameValue thirdInvigilator;

	private WSNameValue fourthInvigilator;

	private Long remainingCapacity;

	private Date date;

	private Time time;

}
