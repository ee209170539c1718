/*
 * One placed-student report row: student identity, intake year and term, employer and industry,
 * program, placed date, offer status and remarks. All values are flat, over WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobDetailModel extends WSBaseEntity {

	private String studentCode;
	private String lastName;
	private String firstName;
	private String nationalId;
	/**
	 * gender is a plain String here, unlike the GenderCSM type in
	 * WSPersonalDetailJobApplicantModel.
	 */
	private String gender;
	private String casteCategory;
	private String intakeYear;
	private String academicTerm;
	private String employerCode;
	private String industryCategory;
	private String employerName;
	private String programName;
	private Date placedDate;
	private PlacementOfferStatusEnum offerStatus;
	private String remarks;
}
