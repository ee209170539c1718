package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPromotionPenal {

	private Long holdCount;
	private Float averageSpa;
	private Float obtainedCredit;
	private Double ectsCredit;
	private Long progressionStatusId;
	private String decision;
	private String progressionStatus;
	private String template;
	private String remark;
	private Long marksheetJobId;
	private String completeButtonStatus;
	private Boolean isReverted;
	private Long admissionId;
	private Long periodId;
}
