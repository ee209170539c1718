package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamCenterUnavailabilityDetailsModel {

	private Long centerId;
	private String centerType;
	private String centerName;
	private String centerCode;
}
