/*
 * Exposes a journey's added-status link to web-service clients as two WSNameValue references. The
 * converting constructor builds it from the server entity: it copies both the id and the value of
 * the added status, but only the id of the journey, so the journey reference carries no value. The
 * no-argument constructor leaves both fields null for deserializers.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentJourneyAddedStatusDetails extends WSVersionableEntity {
	private WSNameValue studentJourneyAddedStatus;
	private WSNameValue studentJourney;

	public WSNameValue getStudentJourneyAddedStatus() {
		return studentJourneyAddedStatus;
	}

	public void setStudentJourneyAddedStatus(WSNameValue studentJourneyAddedStatus) {
		this.studentJourneyAddedStatus = studentJourneyAddedStatus;
	}

	public WSNameValue getStudentJourney() {
		return studentJourney;
	}

	public void setStudentJourney(WSNameValue studentJourney) {
		this.studentJourney = studentJourney;
	}

	/**
	 * JAXB and bean-based deserializers need this empty constructor; they create the object first
	 * and then call the setters.
	 */
	public WSStudentJourneyAddedStatusDetails() {
	}

	/**
	 * The source, its added status and its journey must all be non-null, because each getter
	 * result is dereferenced without a check; a null at any step throws NullPointerException.
	 */
	public WSStudentJourneyAddedStatusDetails(StudentJourneyAddedStatusDetails studentJourneyAddedStatusDetails) {
		WSNameValue addedStatusNameValue = new WSNameValue();
		addedStatusNameValue.setId(studentJourneyAddedStatusDetails.getStudentJourneyAddedStatus().getId());
		addedStatusNameValue.setValue(studentJourneyAddedStatusDetails.getStudentJourneyAddedStatus().getValue());
		this.studentJourneyAddedStatus = addedStatusNameValue;
		
		StudentJourney studentJourneyModel = studentJourneyAddedStatusDetails.getStudentJourney();
		
		WSNameValue studentJourneyNameValue = new WSNameValue();
		studentJourneyNameValue.setId(studentJourneyModel.getId());
		this.studentJourney = studentJourneyNameValue;
	}
}
