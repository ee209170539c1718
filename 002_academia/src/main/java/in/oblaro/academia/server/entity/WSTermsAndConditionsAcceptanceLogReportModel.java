package in.oblaro.academia.server.entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTermsAndConditionsAcceptanceLogReportModel {

	private String userType;
	private Date acceptanceDate;
	private String acceptanceDateStr;
}
