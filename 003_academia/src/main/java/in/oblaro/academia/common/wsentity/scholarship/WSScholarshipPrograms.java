/*
 * Pairs a program with a scholarship academy location, each carried as a WSNameValue object rather
 * than a bare id. The setters keep the given references without copying.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSScholarshipPrograms extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private WSNameValue program;

	private WSNameValue scholarshipAcademyLocation;

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getScholarshipAcademyLocation() {
		return scholarshipAcademyLocation;
	}

	/**
	 * Stored as given; passing null clears the location.
	 */
	public void setScholarshipAcademyLocation(WSNameValue scholarshipAcademyLocation) {
		this.scholarshipAcademyLocation = scholarshipAcademyLocation;
	}
}
