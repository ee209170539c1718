/*
 * Links a resource to an academy location, with the courses and the programs held there, each
 * program carrying its own batches, and a primary-location flag.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceAcademyLocation extends WSBaseEntity {

	private WSNameValue academyLocation;
	private List<WSResourceAcademyLocationCourse> courses;
	private List<WSResourceAcademyLocationProgram> resourceAcademyLocationPrograms;
	private Boolean whetherPrimary;
	private WSNameValue resource;
}
