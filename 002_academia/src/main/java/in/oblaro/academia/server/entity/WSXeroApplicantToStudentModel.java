package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSXeroApplicantToStudentModel {

	private Long academyLocationId;
	private String userCode;
	private Long userId;
	private String xeroContactId;
	private Long xeroUserMappingId;
}
