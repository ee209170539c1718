package in.oblaro.academia.common.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentMarksheetModel {

	private String version;
	private Long periodId;
	private Long academyLocationId;
	private String admissionCode;
	private Long admissionId;
	private Long batchId;
	private String batchName;
	private Boolean isHindiRemark;
	private String marksheetName;
	private String periodName;
	private Long programId;
	private String programName;
	private Long personId;
	private String sectionName;
	private String studentCode;
	private String studentName;
	private Long templateId;
	private Double programMarksObtainedFrom;
	private Double programMarksObtained;
	private List<CourseMarksheetModel> courseMarksheetModels;
	private EvaluationLevelEnum levelName;
	private Long userId;
	private Long marksheetJobDetailsModelId;
	private Date publishDate;
	private Date examResultDate;
	private List<Map<String,Boolean>> additionalParameterList;
	private List<Map<String,String>> secondAdditionalParameterList;
	private List<Map<String,String>> thirdAdditionalParameterList;
	private String marksheetJobSubLevelName;
	private Long setupBatchId;
	private Long setupAdmissionId;
	private String academicTerm;
	private Float accumulatedPeriodObtainedCreditSum;
	private Double accumulatedCGPA;
	private Float periodCreditSum;
	private Float periodObtainedCreditSum;
	private Double periodCreditGradePointSum;
	private String SGPA;
	private String status;
	private Float specialGradeObtainedCreditSum;
	private Double percentage;
	private Double periodMarksObtained;
	private Double periodMarksObtainedFrom;
	private Float accumulatedCreditSum;
	private Double accumulatedPeriodObtainedGradePointSum;
	private Double accumulatedCreditGradePointSum;
	private Float academicTermGpa;
	private Double creditGradePointSum;
	private Float cpa;
	private Double mainCGPA;
	private Date admissionDate;
	private String additionalParameter;
	private Boolean isConsolidated;
	private String academyLocationName;
	private String academyCode;
	private Long studentId;
	private Long sectionId;
	private String CGPA;
	private Float programCreditSum;
	private Float programObtainedCreditSum;
	private Double programCreditGradePointSum;
	private VoucherMode mode;
	private Boolean whetherRevisedGrade;
	private Integer rank;
	private String session;
	private Integer programPeriodSeq;
	private Date programPeriodStart;
	private Date programPeriodEnd;
	private String modeOfDeliveryValue;
	private String modeOfDeliveryCode;
	private Date batchStartDate;
	private Date batchEndDate;
	private String programSAQAId;
	private String programCode;
	private String programShortName;
	private String programNameNotPrintName;
	private String programNameToBePrint;
	private Long programGroupId;
	private String programGroup;
	private String programRemark;
	private String programDeptmentName;
	private String programDepartmentShortCode;
	private Long programCoordinatorId;
	private String programCoordinatorName;
	private Date birthDate;
	private String castCategory;
	private String examBoardNumber;
	private String examCenter;
	private String fathersFirstName;
	private String fathersMiddleName;
	private String fathersMobileNumber;
	private String fathersName;
	private String fathersOccupation;
	private String filePath;
	private String firstName;
	private String guardianFirstName;
	private String guardianLastName;
	private String initials;
	private String lastName;
	private Float maxCredits;
	private String motherFirstName;
	private String motherMiddleName;
	private String mothersName;
	private String mothersOccupation;
	private String nationalID;
	private Float obtainedCredits;
	private List<EvaluationPlanLevelWiseMarksheetModel> otherPlanMarksheetModels;
	private List<PastPeriodData> pastPeriodData;
	private String placeOfBirth;
	private String salutationFatherName;
	private String salutationMotherName;
	private String studentMobileNumber;
	private String motherLastName;
	private String guardianName;

	@Getter
	@Setter
	public static class PastPeriodData {

	}
}
