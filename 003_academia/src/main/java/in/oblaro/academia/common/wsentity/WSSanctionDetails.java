package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The Class WSSanctionDetails.
 */
@XmlRootElement
public class WSSanctionDetails extends WSCustomDataVersionableEntity {

	/** The disciplinary action. */
	private WSNameValue disciplinaryAction;
	
	/** The sanction type. */
	private WSNameValue sanctionType;
	
	/** The sanction date. */
	private Date sanctionDate;
	
	/** The sanction recall date. */
	private Date sanctionRecallDate;
	
	/** The community service hours. */
	private Long communityServiceHours;
	
	/** The service completion date. */
	private Date serviceCompletionDate;
	
	/** The whether sanction completed. */
	private Boolean whetherSanctionCompleted;
	
	/** The appeal outcome. */
	private WSNameValue appealOutcome;
	
	/** The sanction hours. */
	private Long sanctionHours;
	
	/**
	 * Gets the disciplinary action.
	 *
	 * @return the disciplinary action
	 */
	public WSNameValue getDisciplinaryAction() {
		return disciplinaryAction;
	}
	
	/**
	 * Sets the disciplinary action.
	 *
	 * @param disciplinaryAction the new disciplinary action
	 */
	public void setDisciplinaryAction(WSNameValue disciplinaryAction) {
		// The WSNameValue passed in is held by reference, not copied.
		this.disciplinaryAction = disciplinaryAction;
	}
	
	/**
	 * Gets the sanction type.
	 *
	 * @return the sanction type
	 */
	public WSNameValue getSanctionType() {
		return sanctionType;
	}
	
	/**
	 * Sets the sanction type.
	 *
	 * @param sanctionType the new sanction type
	 */
	public void setSanctionType(WSNameValue sanctionType) {
		this.sanctionType = sanctionType;
	}
	
	/**
	 * Gets the sanction date.
	 *
	 * @return the sanction date
	 */
	public Date getSanctionDate() {
		return sanctionDate;
	}
	
	/**
	 * Sets the sanction date.
	 *
	 * @param sanctionDate the new sanction date
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSanctionDate(Date sanctionDate) {
		// The annotation makes Jackson read an incoming value for this property through
		// DateDeserializer instead of its default date handling.
		this.sanctionDate = sanctionDate;
	}
	
	/**
	 * Gets the sanction recall date.
	 *
	 * @return the sanction recall date
	 */
	public Date getSanctionRecallDate() {
		// Returns the stored Date object itself, so changing it through the caller also changes
		// this record's recall date.
		return sanctionRecallDate;
	}
	
	/**
	 * Sets the sanction recall date.
	 *
	 * @param sanctionRecallDate the new sanction recall date
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSanctionRecallDate(Date sanctionRecallDate) {
		// Uses the same DateDeserializer as the sanction date, so both dates are read from JSON
		// the same way.
		this.sanctionRecallDate = sanctionRecallDate;
	}
	
	/**
	 * Gets the community service hours.
	 *
	 * @return the community service hours
	 */
	public Long getCommunityServiceHours() {
		// A boxed Long, so null means no value was supplied, which differs from 0 hours. Unboxing
		// a null value throws NullPointerException.
		return communityServiceHours;
	}
	
	/**
	 * Sets the community service hours.
	 *
	 * @param communityServiceHours the new community service hours
	 */
	public void setCommunityServiceHours(Long communityServiceHours) {
		this.communityServiceHours = communityServiceHours;
	}
	
	/**
	 * Gets the service completion date.
	 *
	 * @return the service completion date
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public Date getServiceCompletionDate() {
		return serviceCompletionDate;
	}
	
	/**
	 * Sets the service completion date.
	 *
	 * @param serviceCompletionDate the new service completion date
	 */
	public void setServiceCompletionDate(Date serviceCompletionDate) {
		this.serviceCompletionDate = serviceCompletionDate;
	}
	
	/**
	 * Gets the whether sanction completed.
	 *
	 * @return the whether sanction completed
	 */
	public Boolean getWhetherSanctionCompleted() {
		// Has three states: null when never set, otherwise true or false. A plain if test unboxes
		// it and throws NullPointerException on null.
		return whetherSanctionCompleted;
	}
	
	/**
	 * Sets the whether sanction completed.
	 *
	 * @param whetherSanctionCompleted the new whether sanction completed
	 */
	public void setWhetherSanctionCompleted(Boolean whetherSanctionCompleted) {
		this.whetherSanctionCompleted = whetherSanctionCompleted;
	}
	
	/**
	 * Gets the appeal outcome.
	 *
	 * @return the appeal outcome
	 */
	public WSNameValue getAppealOutcome() {
		return appealOutcome;
	}
	
	/**
	 * Sets the appeal outcome.
	 *
	 * @param appealOutcome the new appeal outcome
	 */
	public void setAppealOutcome(WSNameValue appealOutcome) {
		this.appealOutcome = appealOutcome;
	}
	
	/**
	 * Gets the sanction hours.
	 *
	 * @return the sanction hours
	 */
	public Long getSanctionHours() {
		// Kept apart from communityServiceHours; neither value is derived from or checked against
		// the other here.
		return sanctionHours;
	}
	
	/**
	 * Sets the sanction hours.
	 *
	 * @param sanctionHours the new sanction hours
	 */
	public void setSanctionHours(Long sanctionHours) {
		this.sanctionHours = sanctionHours;
	}
	
	
}
