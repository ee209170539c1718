/*
 * Maps each row of fatchStudentToBePushInXero to a JPA entity with a student's name, email, mobile
 * parts, location and external contact id.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "fatchStudentToBePushInXero")
@Getter
@Setter
public class WSXeroUserModel {

	private String email;
	private String firstName;
	private String lastName;
	private Long locationId;
	private String mobileCountryCode;
	private String mobileNumber;
	private String userCode;
	/**
	 * userId is the key; xeroContactId is a plain column that may be null.
	 */
	@Id
	private Long userId;
	private String userName;
	private String xeroContactId;
}
