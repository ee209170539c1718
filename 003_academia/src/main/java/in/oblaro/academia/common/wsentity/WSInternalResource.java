/*
 * Plain data holder, extending WSResource, that adds a parent, a booking flag, a calendar, a list
 * of academy locations and one primary location, plus a shared-location flag. Every accessor only
 * reads or writes its field, with no checks and no defensive copies. The Boolean fields are boxed,
 * so each may be null as well as true or false.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the InternalResource entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSInternalResource extends WSResource {

	private static final long serialVersionUID = 1L;

	private WSNameValue parent;

	/**
	 * Boxed Boolean, so null is a third state besides false, and callers that unbox it get an
	 * exception.
	 */
	private Boolean whetherBookingAllowed;

	private WSNameValue calendar;

	/**
	 * The setter stores the caller's list reference as is, so later changes to that list show
	 * through the getter.
	 */
	private List<WSResourceAcademyLocation> resourceAcademyLocations;

	/**
	 * Kept apart from resourceAcademyLocations, and nothing here checks that it is one of that
	 * list's entries.
	 */
	private WSResourceAcademyLocation primaryResourceAcademyLocation;

	private Boolean hasSharedAcadLoc;

	public WSNameValue getParent() {
		return parent;
	}

	public void setParent(WSNameValue parent) {
		this.parent = parent;
	}

	public Boolean getWhetherBookingAllowed() {
		return whetherBookingAllowed;
	}

	public void setWhetherBookingAllowed(Boolean whetherBookingAllowed) {
		this.whetherBookingAllowed = whetherBookingAllowed;
	}

	public WSNameValue getCalendar() {
		return calendar;
	}

	public void setCalendar(WSNameValue calendar) {
		this.calendar = calendar;
	}

	public List<WSResourceAcademyLocation> getResourceAcademyLocations() {
		return resourceAcademyLocations;
	}

	public void setResourceAcademyLocations(List<WSResourceAcademyLocation> resourceAcademyLocations) {
		this.resourceAcademyLocations = resourceAcademyLocations;
	}

	public WSResourceAcademyLocation getPrimaryResourceAcademyLocation() {
		return primaryResourceAcademyLocation;
	}

	public void setPrimaryResourceAcademyLocation(WSResourceAcademyLocation primaryResourceAcademyLocation) {
		this.primaryResourceAcademyLocation = primaryResourceAcademyLocation;
	}

	public Boolean getHasSharedAcadLoc() {
		return hasSharedAcadLoc;
	}

	public void setHasSharedAcadLoc(Boolean hasSharedAcadLoc) {
		this.hasSharedAcadLoc = hasSharedAcadLoc;
	}
}
