package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSLmsCourses extends WSBaseEntity {

	private Set<WSCourseVariant> courseVariants;
}
