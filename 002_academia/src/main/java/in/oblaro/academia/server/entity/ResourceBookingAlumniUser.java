package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EventMessageAction;
import in.oblaro.academia.common.enumeration.MessageStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The Class ResourceBookingAlumniUser.
 */
@Audited
@AuditTable("resource_booking_alumni_users_history")
@Entity
@Table(name = "resource_booking_alumni_users")
@SequenceGenerator(name = "generator", sequenceName = "resource_booking_alumni_users_seq")
public class ResourceBookingAlumniUser extends BaseEntity {

	/**
	 * This class extends BaseEntity, not VersionableEntity, and overrides neither equals nor
	 * hashCode, so identity is whatever BaseEntity defines. The booking link uses the default
	 * eager fetch and, unlike the adhoc booking link, is audited.
	 */
	private ResourceBooking resourceBooking;
	/**
	 * ResourceBooking maps no collection of these rows, so saving or deleting a booking cascades
	 * nothing here.
	 */
	private AlumniUser alumniUser;
	/**
	 * A nullable Boolean, so null is a third state distinct from false.
	 */
	private Boolean isRegistered;
	/**
	 * Both enums are stored by constant name, in columns named after the properties. Renaming a
	 * constant leaves existing rows unreadable.
	 */
	private MessageStatus messageStatus;
	private EventMessageAction eventMessageAction;
	
	/**
	 * Gets the resource booking.
	 *
	 * @return the resourceBooking
	 */
	@ManyToOne
	@JoinColumn(name = "resourceBookingId")
	public ResourceBooking getResourceBooking() {
		return resourceBooking;
	}

	/**
	 * Sets the resource booking.
	 *
	 * @param resourceBooking the resourceBooking to set
	 */
	public void setResourceBooking(ResourceBooking resourceBooking) {
		this.resourceBooking = resourceBooking;
	}

	/**
	 * Gets the alumni user.
	 *
	 * @return the alumniUser
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniUserId")
	public AlumniUser getAlumniUser() {
		return alumniUser;
	}

	/**
	 * Sets the alumni user.
	 *
	 * @param alumniUser the alumniUser to set
	 */
	public void setAlumniUser(AlumniUser alumniUser) {
		this.alumniUser = alumniUser;
	}

	/**
	 * Gets the checks if is registered.
	 *
	 * @return the isRegistered
	 */
	@Column(name = "isRegistered")
	public Boolean getIsRegistered() {
		return isRegistered;
	}

	/**
	 * Sets the checks if is registered.
	 *
	 * @param isRegistered the isRegistered to set
	 */
	public void setIsRegistered(Boolean isRegistered) {
		this.isRegistered = isRegistered;
	}

	/**
	 * Gets the message status.
	 *
	 * @return the messageStatus
	 */
	@Enumerated(value = EnumType.STRING)
	public MessageStatus getMessageStatus() {
		return messageStatus;
	}

	/**
	 * Sets the message status.
	 *
	 * @param messageStatus the messageStatus to set
	 */
	public void setMessageStatus(MessageStatus messageStatus) {
		this.messageStatus = messageStatus;
	}

	/**
	 * Gets the event message action.
	 *
	 * @return the eventMessageAction
	 */
	@Enumerated(value = EnumType.STRING)
	public EventMessageAction getEventMessageAction() {
		return eventMessageAction;
	}

	/**
	 * Sets the event message action.
	 *
	 * @param eventMessageAction the eventMessageAction to set
	 */
	public void setEventMessageAction(EventMessageAction eventMessageAction) {
		this.eventMessageAction = eventMessageAction;
	}
	
}
