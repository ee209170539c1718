package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ParameterizedCourseModel {

	private Long courseId;
	private Long parentCourseId;
	private Long id;
}
