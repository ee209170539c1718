/*
 * Holder for the student and parent details matched when checking for a duplicate application.
 */
package in.oblaro.academia.server.model;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CheckDuplicateApplicationModel {

	private String dateOfBirth;
	private String email;
	private String mobileCountryCode;
	private String mobileNo;
	private String parentEmail;
	private String parentFirstName;
	private String parentLastName;
	private String parentMobileCountryCode;
	private String parentMobileNo;
	/**
	 * The seat type id is kept in three independent forms; setting one does not update the others.
	 */
	private Long programBatchSeatTypeId;
	/**
	 * A raw Collection, so its elements are untyped and reads need a cast.
	 */
	private Collection programBatchSeatTypeIdList;
	private String programBatchSeatTypeIdString;
	private String studentFirstName;
	private String studentLastName;
	private String studentMiddleName;
}
