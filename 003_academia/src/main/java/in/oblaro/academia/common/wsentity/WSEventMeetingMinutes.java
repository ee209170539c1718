package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Minutes for one event with their tasks, documents and counts. XmlRootElement lets JAXB marshal
 * it as a top-level element.
 */
@XmlRootElement
public class WSEventMeetingMinutes extends WSBaseEntity {

	private WSResourceBooking event;
	private WSNameValue minuteTaker;
	/**
	 * JSON read through setMinuteDate uses DateDeserializer. The getter has no matching
	 * annotation.
	 */
	private Date minuteDate;
	private String minuteSubject;

	/**
	 * Starts empty, not null, so callers can add without a null check. The setter replaces it with
	 * the caller's list, which may be null.
	 */
	private List<WSEventMeetingMinutesTask> eventMeetingMinutesTasks = new ArrayList<WSEventMeetingMinutesTask>(0);

	/**
	 * The four totals are set separately and are not counted from eventMeetingMinutesTasks.
	 * Nothing checks that pending, forwarded and completed add up to totalNoOfMinute.
	 */
	private Integer totalNoOfMinute;
	private Integer totalNoOfPendingMinute;
	private Integer totalNoOfForwardedMinute;
	private Integer totalNoOfCompletedMinute;
	/**
	 * A HashSet drops documents equal by their equals and hashCode and keeps no order. Starts
	 * empty, not null, until a setter replaces it.
	 */
	private Set<WSEventMeetingMinutesDocument> eventMeetingMinutesDocuments = new HashSet<WSEventMeetingMinutesDocument>(
			0);

	/**
	 * Primitive boolean, so it reads false until set. The getter is isShowViewColumn, giving the
	 * bean property showViewColumn.
	 */
	private boolean showViewColumn;

	/**
	 * Set on its own, not derived from minuteTaker, so the two can differ.
	 */
	private String minuteTakerName;

	/**
	 * @return the event
	 */
	public WSResourceBooking getEvent() {
		return event;
	}

	/**
	 * @param event
	 *            the event to set
	 */
	public void setEvent(WSResourceBooking event) {
		this.event = event;
	}

	/**
	 * @return the minuteTaker
	 */
	public WSNameValue getMinuteTaker() {
		return minuteTaker;
	}

	/**
	 * @param minuteTaker
	 *            the minuteTaker to set
	 */
	public void setMinuteTaker(WSNameValue minuteTaker) {
		this.minuteTaker = minuteTaker;
	}

	/**
	 * @return the minuteDate
	 */
	public Date getMinuteDate() {
		return minuteDate;
	}

	/**
	 * @param minuteDate
	 *            the minuteDate to set
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setMinuteDate(Date minuteDate) {
		this.minuteDate = minuteDate;
	}

	/**
	 * @return the minuteSubject
	 */
	public String getMinuteSubject() {
		return minuteSubject;
	}

	/**
	 * @param minuteSubject
	 *            the minuteSubject to set
	 */
	public void setMinuteSubject(String minuteSubject) {
		this.minuteSubject = minuteSubject;
	}

	/**
	 * @return the eventMeetingMinutesTasks
	 */
	public List<WSEventMeetingMinutesTask> getEventMeetingMinutesTasks() {
		return eventMeetingMinutesTasks;
	}

	/**
	 * @param eventMeetingMinutesTasks
	 *            the eventMeetingMinutesTasks to set
	 */
	public void setEventMeetingMinutesTasks(List<WSEventMeetingMinutesTask> eventMeetingMinutesTasks) {
		this.eventMeetingMinutesTasks = eventMeetingMinutesTasks;
	}

	/**
	 * @return the totalNoOfMinute
	 */
	public Integer getTotalNoOfMinute() {
		return totalNoOfMinute;
	}

	/**
	 * @param totalNoOfMinute
	 *            the totalNoOfMinute to set
	 */
	public void setTotalNoOfMinute(Integer totalNoOfMinute) {
		this.totalNoOfMinute = totalNoOfMinute;
	}

	/**
	 * @return the totalNoOfPendingMinute
	 */
	public Integer getTotalNoOfPendingMinute() {
		return totalNoOfPendingMinute;
	}

	/**
	 * @param totalNoOfPendingMinute
	 *            the totalNoOfPendingMinute to set
	 */
	public void setTotalNoOfPendingMinute(Integer totalNoOfPendingMinute) {
		this.totalNoOfPendingMinute = totalNoOfPendingMinute;
	}

	/**
	 * @return the totalNoOfCompletedMinute
	 */
	public Integer getTotalNoOfCompletedMinute() {
		return totalNoOfCompletedMinute;
	}

	/**
	 * @param totalNoOfCompletedMinute
	 *            the totalNoOfCompletedMinute to set
	 */
	public void setTotalNoOfCompletedMinute(Integer totalNoOfCompletedMinute) {
		this.totalNoOfCompletedMinute = totalNoOfCompletedMinute;
	}

	/**
	 * @return the eventMeetingMinutesDocuments
	 */
	public Set<WSEventMeetingMinutesDocument> getEventMeetingMinutesDocuments() {
		return eventMeetingMinutesDocuments;
	}

	/**
	 * @param eventMeetingMinutesDocuments
	 *            the eventMeetingMinutesDocuments to set
	 */
	public void setEventMeetingMinutesDocuments(
			Set<WSEventMeetingMinutesDocument> eventMeetingMinutesDocuments) {
		this.eventMeetingMinutesDocuments = eventMeetingMinutesDocuments;
	}

	/**
	 * @return the totalNoOfForwardedMinute
	 */
	public Integer getTotalNoOfForwardedMinute() {
		return totalNoOfForwardedMinute;
	}

	/**
	 * @param totalNoOfForwardedMinute
	 *            the totalNoOfForwardedMinute to set
	 */
	public void setTotalNoOfForwardedMinute(Integer totalNoOfForwardedMinute) {
		this.totalNoOfForwardedMinute = totalNoOfForwardedMinute;
	}

	/**
	 * @return the showViewColumn
	 */
	public boolean isShowViewColumn() {
		return showViewColumn;
	}

	/**
	 * @param showViewColumn
	 *            the showViewColumn to set
	 */
	public void setShowViewColumn(boolean showViewColumn) {
		this.showViewColumn = showViewColumn;
	}

	/**
	 * @return the minuteTakerName
	 */
	public String getMinuteTakerName() {
		return minuteTakerName;
	}

	/**
	 * @param minuteTakerName
	 *            the minuteTakerName to set
	 */
	public void setMinuteTakerName(String minuteTakerName) {
		this.minuteTakerName = minuteTakerName;
	}

}
