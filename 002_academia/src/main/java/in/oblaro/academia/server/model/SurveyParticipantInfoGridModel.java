package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SurveyParticipantInfoGridModel {

	private Long facultyCount;
	private Long studentCount;
	private Long applicantCount;
	private Long enquirerCount;
	private String surveyTitle;
	private String userType;
}
