/*
 * Holds program, batch, period and section context for a student or admission, plus retain flags,
 * billing and document references, and display names. All values are flat, with Lombok accessors
 * and no base class.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.TerminologyEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchStudents {

	private Long programId;
	private Long batchId;
	private String programName;
	private Long academyLocationId;
	private String batchName;
	private Long periodId;
	private String periodName;
	private Long progBatchSeatTypeId;
	private Long programGroupId;
	private String programSubMerchantId;
	private Boolean isCurrentPeriod;
	private Boolean isCurrentSection;
	private Date exitDate;
	private Long sectionId;
	private String sectionCode;
	private Long academicTermId;
	private String programPrintName;
	private String batchPrintName;
	private String periodPrintName;
	private Long admissionId;
	/**
	 * These are Boolean wrappers, so Lombok generates getters such as getIsRetainAcademiaData, and
	 * each getter returns null until its field is set.
	 */
	private Boolean isRetainAcademiaData;
	private Boolean isRetainExaminationData;
	private Boolean isCalculateSeparateCGPAndSGPA;
	private Boolean isRetainStudentData;
	private Long studentId;
	private Long documentId;
	/**
	 * Test this field with Boolean.TRUE.equals, so that an unset null reads as false instead of
	 * throwing on unboxing.
	 */
	private Boolean isAlreadyExist;
	private String admissionCode;
	private Long billId;
	private String courseEnrollmentStatus;
	private String documentPath;
	private String refundRuleApplicable;
	private String studentName;
	private String programGroupName;
	private String academyLocation;
	private String seatName;
	private Long pbsId;
	private TerminologyEnum terminology;
}
