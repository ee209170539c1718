/*
 * One deleted application: archived id, applicant name and contacts, the name parts of the person
 * who deleted it, and the last update date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDeleteApplicationModel {

	private Long id;
	private String archivedApplicationId;
	private String applicantName;
	private String emailId;
	private String contactNo;
	private String deletedByFirstName;
	private String deletedByMiddleName;
	private String deletedByLastName;
	private Date lastUpdate;
}
