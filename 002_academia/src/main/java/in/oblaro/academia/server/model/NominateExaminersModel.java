/*
 * Data holder with Lombok accessors and no logic.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NominateExaminersModel {

	private Long id;
	/**
	 * person, examinerType, examinerName and examType are Longs, each kept alongside separate
	 * String fields; no code here keeps each Long and its String in step.
	 */
	private Long person;
	private Long examinerType;
	private String examinerTypeValue;
	private Long examinerName;
	private String examinerNameCode;
	private String examinerPrintName;
	private Long examType;
	private String examTypeValue;
	private String emailId;
	private String mobileNumber;
	private String mobileCountryCode;
	private String description;
	private Date auditDate;
	private String auditIdCode;
	private Long auditId;
	private String auditIdName;
}
