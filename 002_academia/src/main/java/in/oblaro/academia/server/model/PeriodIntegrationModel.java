/*
 * Holds period, intake and program descriptors as strings, dates and one flag, with Lombok getters
 * and setters. Every value is stored as set and none is derived.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PeriodIntegrationModel {

	private String periodNameEng;
	private Date periodStartDate;
	private Date periodEndDate;
	private String periodPeriodYearCode;
	private String periodPeriodYearValue;
	/**
	 * Because this is a Boolean wrapper, Lombok keeps the is-prefix in the name and generates
	 * getIsCurrentPeriodOfProgram and setIsCurrentPeriodOfProgram.
	 */
	private Boolean isCurrentPeriodOfProgram;
	/**
	 * The term id is held as a String, not a Long.
	 */
	private String periodAcademicTermID;
	private String periodAcademicTermValue;
	private String intakeName;
	private String intakePrintName;
	private String intakeIntakeYearCode;
	private String intakeIntakeYearValue;
	private String intakeModeOfDeliveryCode;
	private String intakeModeOfDeliveryNameEng;
	private String intakeModeOfDeliveryNameAfr;
	private String programCode;
	private String programName;
	private String programShortName;
}
