/*
 * Booking summary holding the event, timing, recurrence, registration, venue, budget and approval
 * fields with their name-value references, plus an AdhocStatus. It repeats WSResourceBooking's
 * whether-prefixed fields, not the is-prefixed ones, and holds no resource lists. Its location is
 * a name-value rather than an id. Lombok supplies accessors, and the Date fields have no custom
 * deserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdhocStatus;
import in.oblaro.academia.common.enumeration.BookingStatus;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceBookingOverview extends WSBaseEntity {

	private AdhocStatus adhocStatus;
	private String eventName;
	private String eventDesc;
	private Date eventDate;
	private Byte sessionDateSlot;
	private Date timeFrom;
	private Date timeTo;
	private Boolean whetherCompleteDay;
	private Boolean whetherRecurring;
	private Date tillDate;
	private String repeatOn;
	private Boolean whetherMandatory;
	private String purposeDescription;
	private Integer noOfParticipants;
	private Date lastRegistrationDate;
	private String venue;
	private String conductedBy;
	private Long eventBudget;
	private String eventBannerURL;
	private String resourceCategoryCode;
	private BookingStatus status;
	private String approverRemark;
	private WSNameValue academyLocation;
	private WSNameValue bookedBy;
	private WSNameValue approvedBy;
	private WSNameValue bookingPurpose;
	private WSNameValue committee;
	private WSNameValue eventCalendar;
}
