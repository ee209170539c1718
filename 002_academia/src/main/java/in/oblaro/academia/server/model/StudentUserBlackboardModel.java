/*
 * Holds a student user's identity, birth date, gender, email, status flag and academy location
 * codes and names.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentUserBlackboardModel {

	private Boolean status;
	private Long id;
	private Long academyLocationId;
	private String locationCode;
	private String studentCode;
	private String firstName;
	private String middleName;
	private String lastName;
	private Date birthDate;
	private String gender;
	private String email;
	/**
	 * Typed as Object, so callers must cast it to whatever runtime type was set.
	 */
	private Object academicTypeCode;
	private String academyLocationName;
	private String academyCode;
}
