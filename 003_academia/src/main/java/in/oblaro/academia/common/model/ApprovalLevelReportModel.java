package in.oblaro.academia.common.model;

import java.math.BigInteger;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApprovalLevelReportModel {

	private String approverPrintName;
	private String approverType;
	private String code;
	private BigInteger lastUpdatedBy;
	private Long levelId;
}
