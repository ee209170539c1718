/*
 * Wide flat row used for enquiry counts and listings. Counters such as countEnquiry, openEnquiry
 * and the two closure counts sit beside the ids and names of program category, group, location,
 * program and batch, and beside per-enquiry details. Lombok generates all accessors, with no base
 * class and no logic, so any field the filler leaves out stays null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEnquiryCountModel {

	/**
	 * Counts are boxed Longs, so a count with no matching rows reads as null, not zero, unless the
	 * filler sets 0.
	 */
	private Long countEnquiry;
	private Long programCategoryId;
	private Long programGroupId;
	private Long acadmyLocationId;
	private Long programId;
	private Long batchId;
	private String programCategoryName;
	private String programGroupName;
	private String academyLocationName;
	private String programName;
	private String batchName;
	private Long openEnquiry;
	private Long successfullyClosed;
	private Long unsuccessfullyClosed;
	private String gender;
	private Long enqId;
	private String enqCode;
	private String studentName;
	private String seatType;
	private String contactNo;
	private String emailId;
	private Long personId;
	private Long programBatchSeatConfigurationId;
	private Long sourceEnqId;
	private String sourceEnqName;
	private Long createdUserId;
	private String createdUserName;
	private Date enquiryDate;
	private String enquirerName;
	private Long applicantId;
	private String applicantCode;
	private String enquirerFirstName;
	private String enquirerLastName;
	private String enqOwner;
	private String enquiryStage;
	private Long enquiryStageId;
	private Long assignToUserId;
	private String assignToUserName;
	private Long enqPriorityId;
	private String enqPriorityName;
	private String enqType;
	private String status;
	private Long studentDetailsId;
	private Boolean whetherDeleted;
	private String acadmySourceKey;
	private String acadmyProgramGroupkey;
	private String acadmyUserKey;
	private String acadmyProgramBatchKey;
	private String acadmyCode;
	private String locationCode;
	private Long totalEnquiry;
	private String phoneCountryCode;
	private String genderCSM;
}
