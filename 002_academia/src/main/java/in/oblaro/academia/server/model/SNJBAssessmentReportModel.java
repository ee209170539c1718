package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SNJBAssessmentReportModel {

	private List<SNJBAssessmentReportModel> snjbBAssessmentReportModels;
	private String dateOfExaminaiton;
	private String academicYear;
	private Long columnSixHeader;
	private String eventName;
	private Double effectiveMarks;
	private Long admissionId;
	private Long cf12;
	private Long evaluationSequenceId;
	private Long eventId;
	private Long periodId;
	private Long personId;
	private Integer programPeriodSeq;
	private Long seqId;
	private Long studentId;
	private Double eventEffectiveMarkSum;
	private Double eventAvg;
	private Integer srNo;
	private Double totatAmount;
	private String fatherName;
	private String motherName;
	private String examSeatNo;
}
