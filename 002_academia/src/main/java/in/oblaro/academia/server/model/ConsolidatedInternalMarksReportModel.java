package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConsolidatedInternalMarksReportModel {

	private List<ConsolidatedInternalMarksReportModel> consolidatedInternalMarksReportModelList;
	private String hallticket;
	private Long admissionId;
	private Long courseVariantId;
	private Double effectiveMarks;
	private Long evaluationMethodId;
	private Long evaluationPlanLevelOneId;
	private Long stId;
	private Double typeEffectiveMarks;
	private Long srNo;
	private Long sId;
	private Long courseWiseTotalCount;
	private Double courseMethodTotalMarks;
	private Double courseTypeTotalMarks;
	private String alternateName;
	private String batchName;
	private String periodName;
	private String program;
}
