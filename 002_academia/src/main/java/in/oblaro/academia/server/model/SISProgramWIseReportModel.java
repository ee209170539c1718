package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SISProgramWIseReportModel {

	private String groupedEventName;
	private Double programEventWiseAvg;
	private Double semesterScore;
	private Double schoolAvg;
	private Double semesterAvgTotal;
	private Double programEventWiseAvgDummy;
	private Long admissionId;
	private String categoryName;
	private Long courseId;
	private Double effactiveMarks;
	private String eventName;
	private String programPrintName;
}
