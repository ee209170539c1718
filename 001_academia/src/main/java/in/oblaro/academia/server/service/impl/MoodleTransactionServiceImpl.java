/*
 * Spring service for Moodle sync data: most query methods pass straight to the Moodle transaction
 * DAO inside Spring-managed transactions, while dropdown, grade and exam result work goes to three
 * lazily injected services. Two grade helpers filter a grade list already in memory, so a caller
 * can load the master list once with getMasterGradeDetails and resolve many names or marks against
 * it without more queries. Two transform methods turn flat student query rows into
 * ExaminationResult entities whose associations are id-only stubs. They do not save anything;
 * updateExamResult takes a list of such entities and hands it to the examination result service in
 * one transaction.
 */
package in.oblaro.academia.server.service.impl;

import static org.springframework.transaction.annotation.Propagation.REQUIRED;
import static org.springframework.transaction.annotation.Propagation.REQUIRES_NEW;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;
import in.oblaro.academia.common.enumeration.ReasonForNonApprovalEnum;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MoodleTransactionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamLogistic;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MoodleDeEnrollment;
import in.oblaro.academia.server.entity.MoodleTransaction;
import in.oblaro.academia.server.entity.MoodleUser;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.QuestionPaper;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseMapping;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.StudentDetailForMoodleGrade;
import in.oblaro.academia.server.model.StudentDetailForMoodleMarksGrades;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.MoodleTransactionService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "moodleTransactionService"; generic CRUD comes from
 * GenericServiceImpl, which works against the DAO returned by getBaseDAO.
 */
@Service("moodleTransactionService")
public class MoodleTransactionServiceImpl extends GenericServiceImpl<MoodleTransaction> implements MoodleTransactionService {

	/**
	 * The qualifier picks the bean named "moodleTransactionDAO"; every DAO-backed method below and
	 * the generic base methods use this one instance.
	 */
	@Autowired
	@Qualifier("moodleTransactionDAO")
	private MoodleTransactionDAO moodleTransactionDAO;

	@Autowired
	@Lazy
	private DropDownService dropDownService;
	
	/**
	 * Package-private and lazily resolved like the dropdown service; used only by
	 * updateExamResult.
	 */
	@Autowired
	@Lazy
	ExaminationResultService examinationResultService;
	
	/**
	 * Lazily resolved grade service; used only to load the master grade list.
	 */
	@Autowired
	@Lazy
	GradeService gradeService;

	/**
	 * Package-private no-arg constructor; Spring creates the bean by reflection and then fills the
	 * autowired fields, so no field is set when the constructor runs.
	 */
	MoodleTransactionServiceImpl() {
	}

	/**
	 * Hands the DAO to the generic base class so its inherited create, read and update methods run
	 * against MoodleTransaction rows.
	 */
	@Override
	public GenericDAO<MoodleTransaction, Long> getBaseDAO() {
		return this.moodleTransactionDAO;
	}

	/**
	 * REQUIRED joins the caller's transaction if there is one and otherwise opens a read-only one;
	 * the lookup is keyed by transaction type and the academia-side id.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = true)
	public MoodleTransaction findByAcademiaID(MoodleTransactionType trnsactionType, Long ID) {
		return moodleTransactionDAO.findByAcademiaID(trnsactionType, ID);
	}

	@Override
	@Transactional(propagation = REQUIRED, readOnly = true)
	public List<MoodleTransaction> getStudentIdBsedOnMoodleTransactionType() {

		return this.moodleTransactionDAO.getStudentIdBsedOnMoodleTransactionType();
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction and runs this read in its own, so it gets its
	 * own connection and commit, apart from whatever the caller has open.
	 */
	@Override
	@Transactional(propagation = REQUIRES_NEW, readOnly = true)
	public List<MoodleTransaction> getCourseIdBsedOnMoodleTransactionType() {
		return this.moodleTransactionDAO.getCourseIdBsedOnMoodleTransactionType();
	}

	/**
	 * Returns the Long that the DAO's create gives back for the new row; runs in a writable
	 * transaction, joining the caller's if present.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = false)
	public Long saveMoodleInfo(MoodleTransaction moodleTransaction) {
		return moodleTransactionDAO.create(moodleTransaction);
	}

	/**
	 * Pure delegation; how the map's keys and values are built is decided in the DAO.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = false)
	public Map<Long, Long> findApplicantMoodleId() {
		return moodleTransactionDAO.findApplicantMoodleId();
	}
	/**
	 * Narrows Moodle users to one academy location and a last-update date; both arguments go to
	 * the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = false)
	public List<MoodleUser> findMoodleUsers(Long academyLocationId, Date lastUpdate) {
		return moodleTransactionDAO.findMoodleUsers(academyLocationId, lastUpdate);
	}

	/**
	 * Same location and date filter as findMoodleUsers, applied to student and faculty course
	 * mappings.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = false)
	public List<StudentCourseMapping> findStudentFacultCourseMapping(Long academyLocationId, Date lastUpdate) {
		return moodleTransactionDAO.findStudentFacultCourseMapping(academyLocationId, lastUpdate);
	}

	/**
	 * Only the location narrows the un-mapping query; unlike the mapping query, no date is passed.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = false)
	public List<MoodleDeEnrollment> findStudentFacultCourseUnMapping(Long academyLocationId) {
		return moodleTransactionDAO.findStudentFacultCourseUnMapping(academyLocationId);
	}
	
	/**
	 * Read-only fetch of flat rows, each of which studentMoodleDetailTransform can turn into an
	 * ExaminationResult.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = true)
	public List<StudentDetailForMoodleGrade> getStudentDetailForMoodleGrade(Long academyLocationId) {
		return moodleTransactionDAO.getStudentDetailForMoodleGrade(academyLocationId);
	}
	
	/**
	 * The dropdown type is fixed to "Moodle", so gradeType only chooses the entry name within that
	 * type.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = true)
	public DropDown getMoodleDropDown(String gradeType) {
		return this.dropDownService.getByTypeAndName("Moodle", gradeType);
	}
	
	/**
	 * Loads every Grade row; this is the list that getGradeDetailByName and getGradeDetailByMark
	 * filter in memory.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = true)
	public List<Grade> getMasterGradeDetails() {
		return this.gradeService.findAll();
	}
	
	/**
	 * Matches type and name case-insensitively and returns the first match in list order, or null
	 * when none match. Example: gradeType "ug" and gradeName "a" match a grade stored as type
	 * "UG", name "A". A null gradeType or gradeName argument never matches, but a grade in the
	 * list with a null type throws NullPointerException.
	 */
	@Override
	public Grade getGradeDetailByName(List<Grade> grades, String gradeType,String gradeName) {
		List<Grade> grade = grades.stream().filter(g-> g.getGradeType().equalsIgnoreCase(gradeType) && g.getGradeName().equalsIgnoreCase(gradeName))
				.collect(Collectors.toList());
		// When several grades share the same type and name, the earlier one in the list wins and
		// the rest are ignored.
		if(grade.size()>0) {
			return grade.get(0);
		}else {
			return null;
		}
		
	}
	
	/**
	 * Both bounds are inclusive, and the first grade of the right type whose range holds the mark
	 * is returned. Example: with ranges 0–40 then 40–60 in that order, a mark of 40 gets the first
	 * grade. A mark outside every range gives null. The type is tested first, so a null mark only
	 * throws when some grade's type matches.
	 */
	@Override
	public Grade getGradeDetailByMark(List<Grade> grades, String gradeType, Double mark) {
		// The bounds are stored as float, so the mark is narrowed to float before the compare: a
		// mark sitting exactly on a boundary, such as 0.1, falls inside that range.
		List<Grade> grade = grades.stream()
				.filter(g -> g.getGradeType().equalsIgnoreCase(gradeType)
						&& (mark.floatValue() >= g.getGradeRangeFrom() && mark.floatValue() <= g.getGradeRangeTo()))
				.collect(Collectors.toList());
		// Overlapping ranges are not rejected; list order alone settles which grade is returned.
		if (grade.size() > 0) {
			return grade.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * All results in the list are updated under one transaction, joining the caller's if present,
	 * so with Spring's default rollback rules a runtime failure undoes the whole batch.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = false)
	public void updateExamResult(List<ExaminationResult> examResult) {
		this.examinationResultService.updateAll(examResult);
	}
	
	/**
	 * Builds a fresh ExaminationResult from one flat row: scalar fields are copied as they are,
	 * and each foreign key becomes a new entity with only its id set. A null key leaves that
	 * association unset rather than clearing it to a stub.
	 */
	@Override
	public ExaminationResult studentMoodleDetailTransform(StudentDetailForMoodleGrade studentDetailForMoodleGrade) {
		ExaminationResult examResult = new ExaminationResult();
		// The row's id becomes the entity id, so the result targets an existing record; a null id
		// throws NullPointerException, so every row must carry one.
		examResult.setId(studentDetailForMoodleGrade.getId().longValue());
		// Set to false here whatever the source row holds; no calculation flag is read from the
		// row.
		examResult.setCalculationDone(false);
		examResult.setIsCarryforward(studentDetailForMoodleGrade.getIsCarryforward());
		examResult.setStudentRemarkSubmitted(studentDetailForMoodleGrade.getStudentRemarkSubmitted());
		examResult.setWhetherExamAttended(studentDetailForMoodleGrade.getWhetherExamAttended());
		examResult.setWhetherMalpracticeReported(studentDetailForMoodleGrade.getWhetherMalpracticeReported());
		examResult.setWhetherPublish(studentDetailForMoodleGrade.getWhetherPublish());
		examResult.setWhetherResultApproved(studentDetailForMoodleGrade.getWhetherResultApproved());
		examResult.setWhetherRevaluation(studentDetailForMoodleGrade.getWhetherRevaluation());
		examResult.setWhetherShowInMarksheet(studentDetailForMoodleGrade.getWhetherShowInMarksheet());
		examResult.setWhetherSpecialGrade(studentDetailForMoodleGrade.getWhetherSpecialGrade());
		examResult.setNonDetentionApplicableDate(studentDetailForMoodleGrade.getNonDetentionApplicableDate());
		examResult.setPublishDate(studentDetailForMoodleGrade.getPublishDate());
		examResult.setEffectiveMarks(studentDetailForMoodleGrade.getEffectiveMarks());
		examResult.setFinalMarks(studentDetailForMoodleGrade.getFinalMarks());
		examResult.setGraceMarksGiven(studentDetailForMoodleGrade.getGraceMarksGiven());
		examResult.setGradePoints(studentDetailForMoodleGrade.getGradePoints());
		examResult.setNetMarksGiven(studentDetailForMoodleGrade.getNetMarksGiven());
		examResult.setPenultyMarksGiven(studentDetailForMoodleGrade.getPenultyMarksGiven());
		examResult.setSimilarityIndex(studentDetailForMoodleGrade.getSimilarityIndex());
		examResult.setTotalMarksGiven(studentDetailForMoodleGrade.getTotalMarksGiven());
		// A null priority stays null instead of failing on intValue; a non-null value is narrowed
		// to int.
		examResult.setCalculationPriority(studentDetailForMoodleGrade.getCalculationPriority()!=null ? studentDetailForMoodleGrade.getCalculationPriority().intValue() : null);
		examResult.setCourseRank(studentDetailForMoodleGrade.getCourseRank());
		examResult.setSectionRank(studentDetailForMoodleGrade.getSectionRank());
		examResult.setApplicationNumber(studentDetailForMoodleGrade.getApplicationNumber());
		examResult.setApplicationStatus(studentDetailForMoodleGrade.getApplicationStatus());
		examResult.setCenterStatus(studentDetailForMoodleGrade.getCenterStatus());
		examResult.setDocumentStatus(studentDetailForMoodleGrade.getDocumentStatus());
		examResult.setEvaluationGroupStatus(studentDetailForMoodleGrade.getEvaluationGroupStatus());
		examResult.setExaminorRemark(studentDetailForMoodleGrade.getExaminorRemark());
		examResult.setExamResultStatus(studentDetailForMoodleGrade.getExamResultStatus());
		examResult.setExamUniqueCode(studentDetailForMoodleGrade.getExamUniqueCode());
		examResult.setFeesStatus(studentDetailForMoodleGrade.getFeesStatus());
		examResult.setFinalDescription(studentDetailForMoodleGrade.getFinalDescription());
		examResult.setFinalGrade(studentDetailForMoodleGrade.getFinalGrade());
		examResult.setHallticket(studentDetailForMoodleGrade.getHallticket());
		examResult.setMalPracticeAction(studentDetailForMoodleGrade.getMalPracticeAction());
		examResult.setNonDetentionRemark(studentDetailForMoodleGrade.getNonDetentionRemark());
		examResult.setQuestionPaperCode(studentDetailForMoodleGrade.getQuestionPaperCode());
		examResult.setReasonForNonDetention(studentDetailForMoodleGrade.getReasonForNonDetention());
		examResult.setRevaluerRemark(studentDetailForMoodleGrade.getRevaluerRemark());
		examResult.setReviewerRemark(studentDetailForMoodleGrade.getReviewerRemark());
		examResult.setRoomAllocationStatus(studentDetailForMoodleGrade.getRoomAllocationStatus());
		examResult.setStatus(studentDetailForMoodleGrade.getStatus());
		examResult.setStudentRemark(studentDetailForMoodleGrade.getStudentRemark());
		// Each stub carries only an id, so the result points at the related row by key without any
		// of its other fields being filled; the same pattern repeats for every association below.
		if(studentDetailForMoodleGrade.getAdmissionId()!=null) {
			Admission admission = new Admission();
			admission.setId(studentDetailForMoodleGrade.getAdmissionId().longValue());
			examResult.setAdmission(admission);
		}
		if(studentDetailForMoodleGrade.getCourseVariantId()!=null) {
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(studentDetailForMoodleGrade.getCourseVariantId().longValue());
			examResult.setCourseVariant(courseVariant);
		}
		if(studentDetailForMoodleGrade.getEvaluationGroupId()!=null) {
			EvaluationGroup evaluationGroup = new EvaluationGroup();
			evaluationGroup.setId(studentDetailForMoodleGrade.getEvaluationGroupId().longValue());
			examResult.setEvaluationGroup(evaluationGroup);
		}
		if(studentDetailForMoodleGrade.getEvaluationDetailSequenceId()!=null) {
			EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
			evaluationSequenceDetail.setId(studentDetailForMoodleGrade.getEvaluationDetailSequenceId().longValue());
			examResult.setEvaluationSequenceDetail(evaluationSequenceDetail);
		}
		if(studentDetailForMoodleGrade.getLogisticId()!=null) {
			ExamLogistic examLogistic = new ExamLogistic();
			examLogistic.setId(studentDetailForMoodleGrade.getLogisticId().longValue());
			examResult.setExamLogistic(examLogistic);
		}
		if(studentDetailForMoodleGrade.getMalpracticeTypeId()!=null) {
			ExamMalPracticType examMalPracticType = new ExamMalPracticType();
			examMalPracticType.setId(studentDetailForMoodleGrade.getMalpracticeTypeId().longValue());
			examResult.setExamMalPracticType(examMalPracticType);
		}
		// The period association is a ProgramBatchPeriodConfiguration stub built from the row's
		// period id.
		if(studentDetailForMoodleGrade.getPeriodId()!=null) {
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(studentDetailForMoodleGrade.getPeriodId().longValue());
			examResult.setPeriod(period);
		}
		if(studentDetailForMoodleGrade.getQuestionPaperId()!=null) {
			QuestionPaper questionPaper = new QuestionPaper();
			questionPaper.setId(studentDetailForMoodleGrade.getQuestionPaperId().longValue());
			examResult.setQuestionPaper(questionPaper);
		}
		examResult.setQuestionPaperCode(studentDetailForMoodleGrade.getQuestionPaperCode());
		// The stored code name is turned into the enum through fromCodeName; a null code leaves
		// the reason null without calling the lookup.
		examResult.setReasonForNonApproval(studentDetailForMoodleGrade.getReasonForNonApproval()!=null ? ReasonForNonApprovalEnum.fromCodeName(studentDetailForMoodleGrade.getReasonForNonApproval()) : null);	
		// Source section and current section are two separate Section stubs, filled from two
		// different row columns.
		if(studentDetailForMoodleGrade.getFromTransferSectionId()!=null) {
			Section fromTransferSection = new Section();
			fromTransferSection.setId(studentDetailForMoodleGrade.getFromTransferSectionId().longValue());
			examResult.setFromTransferSection(fromTransferSection);
		}
		if(studentDetailForMoodleGrade.getSectionId()!=null) {
			Section section = new Section();
			section.setId(studentDetailForMoodleGrade.getSectionId().longValue());
			examResult.setSection(section);
		}
		// Each user role gets its own User object, even when two roles carry the same id.
		if(studentDetailForMoodleGrade.getMalPracticeReportedBy()!=null) {
			User malPracticeReportedBy = new User();
			malPracticeReportedBy.setId(studentDetailForMoodleGrade.getMalPracticeReportedBy().longValue());
			examResult.setMalPracticeReportedBy(malPracticeReportedBy);
		}
		if(studentDetailForMoodleGrade.getNonDetentionApprovedBy()!=null) {
			User nonDetentionApprovedBy = new User();
			nonDetentionApprovedBy.setId(studentDetailForMoodleGrade.getNonDetentionApprovedBy().longValue());
			examResult.setNonDetentionApprovedBy(nonDetentionApprovedBy);
		}
		if(studentDetailForMoodleGrade.getResultApproverId()!=null) {
			User resultApprover = new User();
			resultApprover.setId(studentDetailForMoodleGrade.getResultApproverId().longValue());
			examResult.setResultApprover(resultApprover);
		}
		if(studentDetailForMoodleGrade.getResultPublishBy()!=null) {
			User resultPublishBy = new User();
			resultPublishBy.setId(studentDetailForMoodleGrade.getResultPublishBy().longValue());
			examResult.setResultPublishBy(resultPublishBy);
		}
		
		
		// The entity is returned unsaved; updateExamResult is the method here that writes a list
		// of them.
		return examResult;
		
	}
	
	
	/**
	 * Delegates to the DAO method getStudentDetailForMoodleMarksGrades; the rows it returns are
	 * the input type of examinationResultTransform.
	 */
	@Override
	@Transactional(propagation = REQUIRED, readOnly = true)
	public List<StudentDetailForMoodleMarksGrades> getDetailsForMoodleMarksGrades(Long academyLocationId) {
		return moodleTransactionDAO.getStudentDetailForMoodleMarksGrades(academyLocationId);
	}
	
/**
 * Applies the same field-by-field mapping as studentMoodleDetailTransform, but reads from the
 * marks-and-grades row type. Both mappings must be changed together, or results built from the two
 * sources will disagree.
 */
@Override
public ExaminationResult examinationResultTransform(StudentDetailForMoodleMarksGrades studentDetailForMoodleGrade) {
		
		ExaminationResult examResult = new ExaminationResult();
		// A null id throws NullPointerException here as well, so every marks-and-grades row must
		// carry one.
		examResult.setId(studentDetailForMoodleGrade.getId().longValue());
		// Forced to false, as in the other transform, so both row types produce results in the
		// same calculation state.
		examResult.setCalculationDone(false);
		examResult.setIsCarryforward(studentDetailForMoodleGrade.getIsCarryforward());
		examResult.setStudentRemarkSubmitted(studentDetailForMoodleGrade.getStudentRemarkSubmitted());
		examResult.setWhetherExamAttended(studentDetailForMoodleGrade.getWhetherExamAttended());
		examResult.setWhetherMalpracticeReported(studentDetailForMoodleGrade.getWhetherMalpracticeReported());
		examResult.setWhetherPublish(studentDetailForMoodleGrade.getWhetherPublish());
		examResult.setWhetherResultApproved(studentDetailForMoodleGrade.getWhetherResultApproved());
		examResult.setWhetherRevaluation(studentDetailForMoodleGrade.getWhetherRevaluation());
		examResult.setWhetherShowInMarksheet(studentDetailForMoodleGrade.getWhetherShowInMarksheet());
		examResult.setWhetherSpecialGrade(studentDetailForMoodleGrade.getWhetherSpecialGrade());
		examResult.setNonDetentionApplicableDate(studentDetailForMoodleGrade.getNonDetentionApplicableDate());
		examResult.setPublishDate(studentDetailForMoodleGrade.getPublishDate());
		examResult.setEffectiveMarks(studentDetailForMoodleGrade.getEffectiveMarks());
		examResult.setFinalMarks(studentDetailForMoodleGrade.getFinalMarks());
		examResult.setGraceMarksGiven(studentDetailForMoodleGrade.getGraceMarksGiven());
		examResult.setGradePoints(studentDetailForMoodleGrade.getGradePoints());
		examResult.setNetMarksGiven(studentDetailForMoodleGrade.getNetMarksGiven());
		examResult.setPenultyMarksGiven(studentDetailForMoodleGrade.getPenultyMarksGiven());
		examResult.setSimilarityIndex(studentDetailForMoodleGrade.getSimilarityIndex());
		examResult.setTotalMarksGiven(studentDetailForMoodleGrade.getTotalMarksGiven());
		// Null stays null; a non-null priority is narrowed to int.
		examResult.setCalculationPriority(studentDetailForMoodleGrade.getCalculationPriority()!=null ? studentDetailForMoodleGrade.getCalculationPriority().intValue() : null);
		examResult.setCourseRank(studentDetailForMoodleGrade.getCourseRank());
		examResult.setSectionRank(studentDetailForMoodleGrade.getSectionRank());
		examResult.setApplicationNumber(studentDetailForMoodleGrade.getApplicationNumber());
		examResult.setApplicationStatus(studentDetailForMoodleGrade.getApplicationStatus());
		examResult.setCenterStatus(studentDetailForMoodleGrade.getCenterStatus());
		examResult.setDocumentStatus(studentDetailForMoodleGrade.getDocumentStatus());
		examResult.setEvaluationGroupStatus(studentDetailForMoodleGrade.getEvaluationGroupStatus());
		examResult.setExaminorRemark(studentDetailForMoodleGrade.getExaminorRemark());
		examResult.setExamResultStatus(studentDetailForMoodleGrade.getExamResultStatus());
		examResult.setExamUniqueCode(studentDetailForMoodleGrade.getExamUniqueCode());
		examResult.setFeesStatus(studentDetailForMoodleGrade.getFeesStatus());
		examResult.setFinalDescription(studentDetailForMoodleGrade.getFinalDescription());
		examResult.setFinalGrade(studentDetailForMoodleGrade.getFinalGrade());
		examResult.setHallticket(studentDetailForMoodleGrade.getHallticket());
		examResult.setMalPracticeAction(studentDetailForMoodleGrade.getMalPracticeAction());
		examResult.setNonDetentionRemark(studentDetailForMoodleGrade.getNonDetentionRemark());
		examResult.setQuestionPaperCode(studentDetailForMoodleGrade.getQuestionPaperCode());
		examResult.setReasonForNonDetention(studentDetailForMoodleGrade.getReasonForNonDetention());
		examResult.setRevaluerRemark(studentDetailForMoodleGrade.getRevaluerRemark());
		examResult.setReviewerRemark(studentDetailForMoodleGrade.getReviewerRemark());
		examResult.setRoomAllocationStatus(studentDetailForMoodleGrade.getRoomAllocationStatus());
		examResult.setStatus(studentDetailForMoodleGrade.getStatus());
		examResult.setStudentRemark(studentDetailForMoodleGrade.getStudentRemark());
		// Same id-only stub pattern as the other transform; null keys leave the association unset.
		if(studentDetailForMoodleGrade.getAdmissionId()!=null) {
			Admission admission = new Admission();
			admission.setId(studentDetailForMoodleGrade.getAdmissionId().longValue());
			examResult.setAdmission(admission);
		}
		if(studentDetailForMoodleGrade.getCourseVariantId()!=null) {
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(studentDetailForMoodleGrade.getCourseVariantId().longValue());
			examResult.setCourseVariant(courseVariant);
		}
		if(studentDetailForMoodleGrade.getEvaluationGroupId()!=null) {
			EvaluationGroup evaluationGroup = new EvaluationGroup();
			evaluationGroup.setId(studentDetailForMoodleGrade.getEvaluationGroupId().longValue());
			examResult.setEvaluationGroup(evaluationGroup);
		}
		if(studentDetailForMoodleGrade.getEvaluationDetailSequenceId()!=null) {
			EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
			evaluationSequenceDetail.setId(studentDetailForMoodleGrade.getEvaluationDetailSequenceId().longValue());
			examResult.setEvaluationSequenceDetail(evaluationSequenceDetail);
		}
		if(studentDetailForMoodleGrade.getLogisticId()!=null) {
			ExamLogistic examLogistic = new ExamLogistic();
			examLogistic.setId(studentDetailForMoodleGrade.getLogisticId().longValue());
			examResult.setExamLogistic(examLogistic);
		}
		if(studentDetailForMoodleGrade.getMalpracticeTypeId()!=null) {
			ExamMalPracticType examMalPracticType = new ExamMalPracticType();
			examMalPracticType.setId(studentDetailForMoodleGrade.getMalpracticeTypeId().longValue());
			examResult.setExamMalPracticType(examMalPracticType);
		}
		if(studentDetailForMoodleGrade.getPeriodId()!=null) {
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(studentDetailForMoodleGrade.getPeriodId().longValue());
			examResult.setPeriod(period);
		}
		if(studentDetailForMoodleGrade.getQuestionPaperId()!=null) {
			QuestionPaper questionPaper = new QuestionPaper();
			questionPaper.setId(studentDetailForMoodleGrade.getQuestionPaperId().longValue());
			examResult.setQuestionPaper(questionPaper);
		}
		examResult.setQuestionPaperCode(studentDetailForMoodleGrade.getQuestionPaperCode());
		// Null code names stay null; non-null ones go through the enum's fromCodeName lookup.
		examResult.setReasonForNonApproval(studentDetailForMoodleGrade.getReasonForNonApproval()!=null ? ReasonForNonApprovalEnum.fromCodeName(studentDetailForMoodleGrade.getReasonForNonApproval()) : null);	
		if(studentDetailForMoodleGrade.getFromTransferSectionId()!=null) {
			Section fromTransferSection = new Section();
			fromTransferSection.setId(studentDetailForMoodleGrade.getFromTransferSectionId().longValue());
			examResult.setFromTransferSection(fromTransferSection);
		}
		if(studentDetailForMoodleGrade.getSectionId()!=null) {
			Section section = new Section();
			section.setId(studentDetailForMoodleGrade.getSectionId().longValue());
			examResult.setSection(section);
		}
		if(studentDetailForMoodleGrade.getMalPracticeReportedBy()!=null) {
			User malPracticeReportedBy = new User();
			malPracticeReportedBy.setId(studentDetailForMoodleGrade.getMalPracticeReportedBy().longValue());
			examResult.setMalPracticeReportedBy(malPracticeReportedBy);
		}
		if(studentDetailForMoodleGrade.getNonDetentionApprovedBy()!=null) {
			User nonDetentionApprovedBy = new User();
			nonDetentionApprovedBy.setId(studentDetailForMoodleGrade.getNonDetentionApprovedBy().longValue());
			examResult.setNonDetentionApprovedBy(nonDetentionApprovedBy);
		}
		if(studentDetailForMoodleGrade.getResultApproverId()!=null) {
			User resultApprover = new User();
			resultApprover.setId(studentDetailForMoodleGrade.getResultApproverId().longValue());
			examResult.setResultApprover(resultApprover);
		}
		if(studentDetailForMoodleGrade.getResultPublishBy()!=null) {
			User resultPublishBy = new User();
			resultPublishBy.setId(studentDetailForMoodleGrade.getResultPublishBy().longValue());
			examResult.setResultPublishBy(resultPublishBy);
		}
		
		
		// Returned unsaved, like the result of the other transform.
		return examResult;
		
	}
}
