package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonalDetailJobApplicantModel {

	private String aadharCard;
	private String accountingKey;
	private String alCode;
	private WSNameValue casteCategory;
	private FeeRelatedCategory category;
	private String cf1;
	private String cf10;
	private Long cf11_Id;
	private Long cf12_Id;
	private Long cf13_Id;
	private String cf14;
	private String cf15;
	private String cf16;
	private String cf17;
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
	private Date dateOfBirth;
	private Date dateOfExit;
	private String dateOfjoining;
	private WSNameValue department;
	private String designation;
	private String disability;
	private String domicile;
	private String gender;
	private String jobApplicantCode;
	private Long jobApplicantId;
	private String jobApplicantName;
	private String jobCode;
	private String jobDesignation;
	private String jobTitle;
	private WSNameValue language;
	private Long leaveCategory;
	private String maritalStatus;
	private WSNameValue nationality;
	private WSNameValue read;
	private WSNameValue religion;
	private WSNameValue speak;
	private String totalExperience;
	private WSNameValue write;
}
