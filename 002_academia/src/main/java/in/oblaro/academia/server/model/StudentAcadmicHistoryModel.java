package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentAcadmicHistoryModel {

	private Double percentage;
	private String status;
	private Date resultDeclarationDate;
	private Date publishDate;
	private String courseCode;
	private Double marksObtainedFrom;
	private Double obtainedMarks;
	private Long periodId;
	private String periodName;
	private String view;
	private String obtMarks;
	private String totalMarks;
}
