/*
 * Holds one identity document of a student: type, number, issue place, authority and date,
 * validity date, country, description, follow-up date and names. studentId is text here.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IdentityDocumentModel {

	private Date actualFollowUpDate;
	private String country;
	private String description;
	private String firstName;
	private String idNumber;
	private String idType;
	private Date issuedDate;
	private String issuedPlace;
	private String issuingAuthority;
	private String lastName;
	private String studentId;
	private Date validTillDate;
}
