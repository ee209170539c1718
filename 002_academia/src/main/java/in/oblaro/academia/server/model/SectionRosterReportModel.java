package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SectionRosterReportModel {

	private String academyLocationPath;
	private List<SectionRosterReportModel> sectionRosterReportModel;
	private String gender;
	private Long programId;
	private Long sectionId;
	private Long totalStudent;
	private Long maleStudent;
	private Long femaleStudent;
}
