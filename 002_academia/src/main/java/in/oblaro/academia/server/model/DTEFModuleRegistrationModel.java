package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DTEFModuleRegistrationModel {

	private List<WSCoursesModel> courseCodes;
	private Long sceId;
	private Long pbsId;
	private String courseCode;
	private String courseName;
	private Long admissionId;
	private Long periodId;
}
