/*
 * Flat holder of intake and program fields for a batch. Program names are kept in several variants
 * as separate strings, and intake start and end dates are Date values.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BatchIntegrationModel {

	private String intakeIntakeYearCode;
	private String intakeIntakeYearValue;
	private String intakeModeOfDeliveryCode;
	private String intakeModeOfDeliveryNameEng;
	private String intakeModeOfDeliveryNameAfr;
	private String programCode;
	private String programName;
	private String programNameEng;
	private String programNameAfr;
	private String programNameXho;
	private String programShortName;
	private Date intakeEndDate;
	private String intakeName;
	private String intakePrintName;
	private Date intakeStartDate;
}
