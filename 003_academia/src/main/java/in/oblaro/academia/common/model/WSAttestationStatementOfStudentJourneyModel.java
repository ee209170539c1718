/*
 * Holds student identity details, program and location names, program start and end dates, a
 * duration string and a list of journey records. Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package in.oblaro.academia.common.model;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class WSAttestationStatementOfStudentJourneyModel {
	
	private String salutation;
	
	private String studentName;
	
	private String firstName;
	
	private String studentCode;
	
	private Date dateOfBirth;
	
	private String passportHolderOf;
	
	private String program;
	
	private String academyLocation;
	
	private Date programStartDate;
	
	private Date programEndDate;
	
	private String programDuration;
	
	private List<WSAttestationStudentJourneyRecords> studentJourney;

}
