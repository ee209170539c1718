/*
 * Maps each row of fetchApplicantToStudentConversion to a JPA entity with the user, location and
 * external contact id of one conversion.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "fetchApplicantToStudentConversion")
@Getter
@Setter
public class WSXeroApplicantToStudentModel {

	private Long academyLocationId;
	private String userCode;
	private Long userId;
	private String xeroContactId;
	/**
	 * xeroUserMappingId is the key, so one userId may appear in several rows.
	 */
	@Id
	private Long xeroUserMappingId;
}
