package in.oblaro.academia.common.wsentity;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEmployeeJobPosting {

	private WSNameValue facultyType;
	private Integer academyLocationCount;
}
