/*
 * Application form data for printing: applicant names, birth date, gender, nationality and
 * schooling, fees held as text, and sets of programs and parents.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationFormModel {

	private Date applicationDate;
	private String gender;
	private String nationality;
	private String currentlyTaughtEnglish;
	/**
	 * ApplicationFormProgramModel and ApplicationFormParentModel define no equals, so these Sets
	 * compare by identity and keep every distinct instance, even ones with equal contents.
	 */
	private Set<ApplicationFormProgramModel> programSet;
	private String balance;
	private String applicationFees;
	private String deposit;
	private String currentGradeLevel;
	private String currentSchool;
	private Set<ApplicationFormParentModel> parentSet;
	private String firstName;
	private String lastName;
	private String middleName;
	private String printName;
	private Date dob;
}
