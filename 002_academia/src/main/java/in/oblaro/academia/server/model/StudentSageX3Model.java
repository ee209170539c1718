/*
 * Student identity fields, all Strings, plus three nested addresses: the student's, the account
 * holder's and the employer's.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentSageX3Model {

	private String studentCode;
	private String studentName;
	private String nationality;
	private String idType;
	private String raceGroup;
	private String gender;
	private String blockCode;
	private StudentSageX3Address studentAddress;
	private StudentSageX3Address accountHolderAddress;
	private SageX3EmployerAddress employer;
	private String idNumber;
}
