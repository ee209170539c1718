/*
 * Holds the numbered cf values for one job applicant, together with the applicant's id, code and
 * name and the job's code, designation and title.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOtherInformationJobApplicantModel {

	/**
	 * The cf fields mix types: cf11_Id to cf13_Id are Longs, cf14 and cf15 Dates, cf16 and cf17
	 * Booleans, and all the rest Strings.
	 */
	private String cf1;
	private String cf10;
	private Long cf11_Id;
	private Long cf12_Id;
	private Long cf13_Id;
	private Date cf14;
	private Date cf15;
	private Boolean cf16;
	private Boolean cf17;
	private String cf18;
	private String cf19;
	private String cf2;
	private String cf3;
	private String cf4;
	private String cf5;
	private String cf6;
	private String cf7;
	private String cf8;
	private String cf9;
	private String jobApplicantCode;
	private Long jobApplicantId;
	private String jobApplicantName;
	private String jobCode;
	private String jobDesignation;
	private String jobTitle;
}
