/*
 * Mutable holder for three lists: academy name/value pairs, location name/value pairs and
 * academy-location records; each setter stores the given list reference and each getter returns
 * it, so callers share one list.
 */
package in.oblaro.academia.common.security.model;

import in.oblaro.academia.common.wsentity.WSAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.List;

public class AcademyLocationDetailsModel {
	/**
	 * These fields are package-private and have no initializer, so they stay null until set,
	 * unlike the sibling models that start with empty lists.
	 */
	List<WSNameValue> academies;
	List<WSNameValue> locations;
	List<WSAcademyLocation> academyLocations;

	public List<WSNameValue> getAcademies() {
		return academies;
	}

	public void setAcademies(List<WSNameValue> academies) {
		this.academies = academies;
	}

	public List<WSNameValue> getLocations() {
		return locations;
	}

	public void setLocations(List<WSNameValue> locations) {
		this.locations = locations;
	}

	

	public List<WSAcademyLocation> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(List<WSAcademyLocation> academyLocations) {
		this.academyLocations = academyLocations;
	}

}
