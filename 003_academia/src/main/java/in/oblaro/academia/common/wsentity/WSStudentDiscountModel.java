/*
 * Discount record for a student or applicant: their relationship, program and location, discount
 * type, amount or percentage, and total payable. It also covers application and approval details,
 * currency and validity dates.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentDiscountModel extends WSBaseEntity {

	private Relationship relationship;
	private Double totalPayableDiscountAmount;
	private String userType;
	private StudentDiscountStatus studentDiscountStatus;
	private Long studentId;
	private String studentName;
	private String studentCode;
	private String programName;
	private String academyLocationName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String aadharCardNo;
	private String applicantName;
	private String applicantCode;
	private String discountType;
	private Long discountId;
	/**
	 * Amount and percentage are stored side by side, and this class does not derive one from the
	 * other.
	 */
	private Double discountAmount;
	private Double discountPercentage;
	private Date appliedDate;
	private Long appliedById;
	private String appliedBy;
	private String approvedRejectedBy;
	private Date approvedRejectedDate;
	private String batchName;
	private String seatType;
	private String intakeYear;
	private String remark;
	/**
	 * alBaseCurrency and currency are separate strings, and no conversion between them happens
	 * here.
	 */
	private String alBaseCurrency;
	private String currency;
	private String employeeId;
	private String idType;
	private Date applicableFrom;
	private Long applicantId;
	private Date validTill;
}
