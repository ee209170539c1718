/*
 * Holds one statement-email setting: filter ids for location, accounting year, program, batch,
 * seat type, scholarship and sponsor contact, the statement range, and the recipient's name,
 * language, email type and address type.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StatementEmailSettingJapserModel {

	private Long academyLocationId;
	private Long accountingYearId;
	private String addressType;
	private Long batchId;
	private String emailType;
	private String firstName;
	private Long id;
	private String language;
	private String lastName;
	private Long personId;
	private Long programCategoryId;
	private Long programGroupId;
	private Long programId;
	private Long scholarshipId;
	private Long seatTypeId;
	private Long sponsorContactId;
	private Long statementEmailFilterId;
	private Long statementEmailTabFilterId;
	private Date statementFrom;
	private Date statementTo;
	private Long studentId;
	/**
	 * A Boolean wrapper, so it has three states: true, false, and null when not set.
	 */
	private Boolean studentStatus;
	private String userId;
}
