/*
 * Data holder with Lombok accessors and no logic.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ParentSmartSearchModel {

	private String countryCode;
	private Long id;
	private String mobileNo;
	private String parentFirstName;
	private String parentLastName;
	private String parentMiddleName;
	private String parentPrintName;
	/**
	 * studentCodeId and studentCode are separate Strings, and both are apart from the Long
	 * studentId; the print names are stored as given, not built from the name parts.
	 */
	private String studentCodeId;
	private String studentFirstName;
	private Long studentId;
	private String studentLastName;
	private String studentMiddleName;
	private String studentPrintName;
	private String value;
	private String studentCode;
}
