/*
 * Carries an alumni sign-up request as a plain data holder: Lombok's @Data generates the getters,
 * setters, toString, equals and hashCode, and because callSuper is false, equals and hashCode
 * ignore any state inherited from WSNameValue.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WSAlumniSignUpRequestModel extends WSNameValue{
	
	private String requestID;
	private String firstName;
	private String middleName;
	private String lastName;
	private String mobileNumber;
	private String emailId;
	private Date dateOfBirth;
	private Gender gender;
	/**
	 * Location, program and batch each appear as text, as ids and as server entity objects, and
	 * nothing in this class keeps these forms in step with one another.
	 */
	private String academyLocation;
	private Date passout;
	private String studentCode;
	private String admissionCode;
	private Date createdDate;
	private String programName;
	private String batchName;
	private String otherProgramName;
	private String otherBatchName;
    private Long programId;
	private Long batchId;	
	private String reason;
	private String phoneCountryCode;
	private Program program;
	private Batch batch;
	private AcademyLocation academyLoc;
	private String genderCSMValue;
	private Long salutationId;
	
}
