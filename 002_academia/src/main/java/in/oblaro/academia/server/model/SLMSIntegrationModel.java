/*
 * Holds a student's name parts, id number, program, cost, study level and study dates as sent to
 * an outside system.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SLMSIntegrationModel {

	private Date commencementDate;
	private Date completionDate;
	private String durationOfStudy;
	private String firstName;
	private String idNumber;
	private String instituteProgramCode;
	private String levelOfEntry;
	private String middleName;
	/**
	 * programCost is a String, not a number.
	 */
	private String programCost;
	private String programName;
	private String surName;
	private String title;
	private String trainingInstitute;
	private String levelOfStudy;
}
