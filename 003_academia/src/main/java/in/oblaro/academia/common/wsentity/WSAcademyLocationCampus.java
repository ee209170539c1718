/*
 * Joins one academy location to one campus, each held as a name-value reference; WSAcademyLocation
 * keeps a set of these to list its campuses.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAcademyLocationCampus extends WSBaseEntity {

	private WSNameValue academyLocation;
	
	private WSNameValue campus;

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public WSNameValue getCampus() {
		return campus;
	}

	public void setCampus(WSNameValue campus) {
		this.campus = campus;
	}

}
