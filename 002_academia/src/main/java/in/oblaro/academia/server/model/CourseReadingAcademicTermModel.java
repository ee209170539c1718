package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseReadingAcademicTermModel {

	private String courseName;
	private String parentcourseName;
}
