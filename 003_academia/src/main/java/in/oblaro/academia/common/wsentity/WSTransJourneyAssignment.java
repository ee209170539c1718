/*
 * Holds one journey assignment: its date, assignment and completion status text, a user count, and
 * name-value references to the service route and vehicle.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the TransJourneyAssignment entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSTransJourneyAssignment extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Date dateOfJourney;

	/**
	 * Both statuses are free text, so any string is accepted and comparisons between them are
	 * case-sensitive.
	 */
	private String assignStatus;

	private String completionStatus;

	/**
	 * Long wrapper, null until set; unboxing it in arithmetic such as noOfUsers + 1 throws
	 * NullPointerException when null.
	 */
	private Long noOfUsers;

	private WSNameValue transServiceRoute;

	private WSNameValue vehicle;

	/**
	 * Returns the stored Date itself; Date is mutable, so changing the returned value changes this
	 * assignment.
	 */
	public Date getDateOfJourney() {
		return dateOfJourney;
	}

	/**
	 * Jackson reads the JSON dateOfJourney through DateDeserializer when it calls this setter; the
	 * getter carries no matching annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfJourney(Date dateOfJourney) {
		this.dateOfJourney = dateOfJourney;
	}

	public String getAssignStatus() {
		return assignStatus;
	}

	public void setAssignStatus(String assignStatus) {
		this.assignStatus = assignStatus;
	}

	public String getCompletionStatus() {
		return completionStatus;
	}

	public void setCompletionStatus(String completionStatus) {
		this.completionStatus = completionStatus;
	}

	public Long getNoOfUsers() {
		return noOfUsers;
	}

	public void setNoOfUsers(Long noOfUsers) {
		this.noOfUsers = noOfUsers;
	}

	/**
	 * Route and vehicle are name-value references stored as given; the setters accept null and
	 * keep the caller's object.
	 */
	public WSNameValue getTransServiceRoute() {
		return transServiceRoute;
	}

	public void setTransServiceRoute(WSNameValue transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}

	public WSNameValue getVehicle() {
		return vehicle;
	}

	public void setVehicle(WSNameValue vehicle) {
		this.vehicle = vehicle;
	}
}
