/*
 * Carries a program-batch event through Lombok accessors: the shared event fields, the intake's
 * names, dates, year and mode-of-delivery codes, and the program's code and names.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SUProgramBatchEventModel {

	private String eventID;
	private String eventType;
	private String eventUserSource;
	private String eventTime;
	private String eventTrigger;
	private String intakeName;
	private String intakePrintName;
	/**
	 * Unlike eventTime, which stays text, the intake dates are java.util.Date. Lombok's getter
	 * returns the stored object itself, so changing that Date changes this event.
	 */
	private Date intakeStartDate;
	private Date intakeEndDate;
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
}
