package in.oblaro.academia.common.wsentity;

import java.util.Set;

import in.oblaro.academia.server.entity.ResourceAcademyLocationProgram;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceAcademyLocation extends WSBaseEntity {

	private WSNameValue academyLocation;
	private WSCourse courses;
	private Set<ResourceAcademyLocationProgram> resourceAcademyLocationPrograms;
}
