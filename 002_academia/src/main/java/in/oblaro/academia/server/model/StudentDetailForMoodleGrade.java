/*
 * Holds one student's exam result row for a course variant as a flat Lombok bean. It covers
 * admission, period, section and question-paper ids, the marks given with grace and penalty marks,
 * final marks and grade, course and section ranks, and remarks. Malpractice and non-detention
 * details, approval and publish flags, and string ids for the student and the course variant
 * complete it.
 */
package in.oblaro.academia.server.model;

import java.math.BigInteger;
import java.util.Date;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentDetailForMoodleGrade {

	private Long admissionId;
	private String applicationNumber;
	private String applicationStatus;
	/**
	 * calculationPriority is a Byte, so it holds only values from -128 to 127.
	 */
	private Byte calculationPriority;
	private String centerStatus;
	private String courseGradeType;
	private Integer courseRank;
	private String courseVarMoodleid;
	private Long courseVariantId;
	private String documentStatus;
	private Double effectiveMarks;
	/**
	 * Some ids here are BigInteger while others are Long. Compare BigInteger values with equals or
	 * compareTo. longValue() silently keeps only the low 64 bits of a larger value.
	 */
	private BigInteger evaluationDetailSequenceId;
	private Long evaluationGroupId;
	private String evaluationGroupStatus;
	private String examResultStatus;
	private String examUniqueCode;
	private String examinorRemark;
	private String feesStatus;
	private String finalDescription;
	private String finalGrade;
	private Double finalMarks;
	private BigInteger fromTransferSectionId;
	private Double graceMarksGiven;
	private Double gradePoints;
	private String hallticket;
	private Long id;
	private Boolean isCarryforward;
	private BigInteger logisticId;
	private String malPracticeAction;
	private BigInteger malPracticeReportedBy;
	private BigInteger malpracticeTypeId;
	private Double netMarksGiven;
	/**
	 * The Date fields are mutable, and Lombok's getters return the stored instances, so changing a
	 * returned Date changes this row.
	 */
	private Date nonDetentionApplicableDate;
	private BigInteger nonDetentionApprovedBy;
	private String nonDetentionRemark;
	private Double penultyMarksGiven;
	private Long periodId;
	private Date publishDate;
	private String questionPaperCode;
	private Long questionPaperId;
	private String reasonForNonApproval;
	private String reasonForNonDetention;
	private BigInteger resultApproverId;
	private BigInteger resultPublishBy;
	private String revaluerRemark;
	private String reviewerRemark;
	private String roomAllocationStatus;
	private Long sectionId;
	private Integer sectionRank;
	private Double similarityIndex;
	private String status;
	private String studentMoodleid;
	private String studentRemark;
	private Boolean studentRemarkSubmitted;
	private Double totalMarksGiven;
	/**
	 * The whether* flags are boxed Booleans, so Lombok names their getters getWhether..., and an
	 * unset flag is null, not false.
	 */
	private Boolean whetherExamAttended;
	private Boolean whetherMalpracticeReported;
	private Boolean whetherPublish;
	private Boolean whetherResultApproved;
	private Boolean whetherRevaluation;
	private Boolean whetherShowInMarksheet;
	private Boolean whetherSpecialGrade;
}
