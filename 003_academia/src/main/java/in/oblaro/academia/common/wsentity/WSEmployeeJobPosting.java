package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FacultyType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEmployeeJobPosting {

	private FacultyType facultyType;
	private Integer academyLocationCount;
}
