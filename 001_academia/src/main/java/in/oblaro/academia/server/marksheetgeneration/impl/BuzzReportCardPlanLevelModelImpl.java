/*
 * Builds the data for a report card whose template code is BUZZ_REPORT_CARD, filling one
 * MarksheetForOtherAndAcademicBothListModel per student. generalSetup copies student, admission,
 * batch-period and address details into the return model. academicHierarchyIteration then turns
 * the student's matching course results into level-three rows, sorts and groups them by program,
 * flags provisional courses and appends transfer-credit rows through updateTransferCredits. The
 * period id that generalSetup stores in noOfDaysAbsent is read back by updateTransferCredits, so
 * generalSetup must run first on the same return model. The static periodYear is written by
 * generalSetup and read by courseLevelParsing, so its value is shared by every instance and call.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ExamStudentAverageService;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class BuzzReportCardPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;
	@Autowired
	@Lazy
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	@Lazy
	private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO periodDao;
	@Autowired
	@Lazy
	private ExamStudentAverageService examStudentAverageService;
	@Autowired
	@Lazy
	private CourseService courseService;

	/**
	 * Package-private constructor; Spring can still create the bean through it.
	 */
	BuzzReportCardPlanLevelModelImpl() {
		super();
	}

	static Integer periodSeqInteger = null;
	static String progamName = null;
	/**
	 * Holds the four-digit year of the period till date from the last generalSetup call that found
	 * a period; when that lookup returns null, the year left by an earlier student stays in place.
	 */
	static String periodYear = null;

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// The admission is loaded with its person details because the national id, batch till
		// date, addresses and birth date below are all read from it.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		NameValueModel periodModel = periodDao.findStartEndDateByPeriodId(studentMarksheetModel.getPeriodId());
		if (null != periodModel) {
			Date tillDate = periodModel.getTillDate();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
			// periodYear is static, so every instance shares it, and courseLevelParsing reads it
			// as exam session. academicHierarchyIteration then sets the exam session of each row
			// from the student's own period lookup.
			periodYear = simpleDateFormat.format(tillDate);
		}
		// logic to find height and weight for batch level
		NameValueModel currentPeriod = examStudentAverageService
				.findCurrentPeriodOfBatch(studentMarksheetModel.getSetupBatchId());
		// All five fields in this block, including the student's national id, are set only when
		// the batch has a current period; otherwise they keep whatever completeReturn already
		// held.
		if (currentPeriod != null) {
			completeReturn.setHeight(currentPeriod.getValue());
			completeReturn.setWeight(String.valueOf(currentPeriod.getFloatValue()));
			completeReturn.setProgramRank(currentPeriod.getNationalId());
			completeReturn.setAadharNumber(admission.getStudent().getPerson().getNationalID());
			completeReturn.setYearOfAdmission(currentPeriod.getDate());
		}
		// The period id is kept in the noOfDaysAbsent field; updateTransferCredits reads it back
		// from there as the period argument of both transfer-credit queries.
		completeReturn.setNoOfDaysAbsent(studentMarksheetModel.getPeriodId());

		completeReturn.setAdmissionId(studentMarksheetModel.getAdmissionId());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
		completeReturn.setFathersMobileNumber(studentMarksheetModel.getFathersMobileNumber());
		completeReturn.setStudentMobileNumber(studentMarksheetModel.getStudentMobileNumber());
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());

		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());

		// Year of completion is the batch's till date, not the current period's.
		completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());

		completeReturn.setNationality(studentMarksheetModel.getNationalID());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());

		// Entries with a null address are skipped, and each address typed CURRENT (any case)
		// overwrites the previous one, so the last matching address in iteration order wins.
		for (PersonAddress personAdd : admission.getStudent().getPerson().getPersonAddresses()) {
			if (personAdd.getAddress() != null && (personAdd.getAddress().getAddressType().getAddressTypeName()
					.equalsIgnoreCase("CURRENT"))) {
				completeReturn.setStudentAddress(personAdd.getAddress().getAddressText());
			}

		}
		// Birth date is copied only when both the person and the date exist; otherwise the field
		// is left unchanged.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The constant is on the left, so a null template code returns false instead of throwing.
		return "BUZZ_REPORT_CARD".equals(templateCode);
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		// Receives one row per match between a student course and an evaluation-plan object.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
		final List<MarksheetStudentLevelThreeModel> programWiseLevelThreeModel = new ArrayList<>(0);
		// Keyed by program period seq; a later past-period entry with the same seq replaces an
		// earlier one.
		final Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {

			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
		
		// Ids are collected with duplicates so that one call fetches the NQF level of every
		// course; the level becomes the row's generic remark.
		List<Long> courseIds = new ArrayList<>();
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			courseIds.add(courseMarksheetData.getCourseId());
		});
		final Map<Long, String> courseNqfLevel = getCourseNqfLevel(courseIds);
		
		// Each object that is a CourseMarksheetModel with the same non-null evaluation plan id and
		// an equal course variant id yields one row. So a student course matching two objects
		// gives two rows.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& (evaluationPlanMarksheetData.getEvaluationPlanId() != null
									&& (courseMarksheetData.getEvaluationPlanId()
											.equals(evaluationPlanMarksheetData.getEvaluationPlanId()))
									&& courseMarksheetData.getCourseVariantId()
											.equals(evaluationPlanMarksheetData.getCourseVariantId()))) {

						// The row is built from the evaluation-plan object, not from the student's
						// course entry.
						courseLevelParsing(sortPlanList, periodSet, evaluationPlanMarksheetData,
								courseNqfLevel);

					}
				}
			}
		}
		// This lookup overwrites the exam session that courseLevelParsing took from the static
		// year; when no period is found, every row gets a null exam session.
		final NameValueModel periodModel = periodDao.findStartEndDateByPeriodId(studentMarksheetModel.getPeriodId());
		final String examSession = null != periodModel ? new SimpleDateFormat("yyyy").format(periodModel.getTillDate()) : null;
		sortPlanList.forEach(model -> model.setExamSession(examSession));
		// True when at least one row has status Provisional; an empty list gives false.
		final boolean isProvisionalCourse = sortPlanList.stream()
				.anyMatch(model -> model.getWhetherProvisionalCourse());
		completeReturn.setWhetherPromotionalCourseProgram(isProvisionalCourse);
		// Stream.sorted is stable on ordered streams, so the last sort decides the main order.
		// Rows end up ordered by trimmed paper code print name, then by program period seq, then
		// by period rank. Null print names and null period ranks sort last.
		sortPlanList = sortPlanList.stream()
				.sorted((
						object1,
						object2) -> Comparator.nullsLast(Integer::compareTo).compare(object1.getPeriodRank(),
								object2.getPeriodRank()))
				.sorted((object1, object2) -> object1.getProgramPeriodSeq().compareTo(object2.getProgramPeriodSeq()))
				.sorted((object1,
						object2) -> Comparator.nullsLast(String::compareTo).compare(
								StringUtils.trim(object1.getPaperCodePrintName()),
								StringUtils.trim(object2.getPaperCodePrintName())))
				.collect(Collectors.toList());
		// Grouping keeps the sorted order inside each program's list. For example, rows printed B
		// (seq 1) and A (seq 2) come out A then B. A row with a null program makes groupingBy
		// throw.
		final Map<String, List<MarksheetStudentLevelThreeModel>> groupByProgramMap = sortPlanList.stream()
				.collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgram));
		groupByProgramMap.keySet().forEach(programName -> {
			// The first sorted row of each program becomes its head and receives the whole group,
			// itself included, as its child list. Heads are visited in HashMap key order.
			final MarksheetStudentLevelThreeModel levelThreeModel = groupByProgramMap.get(programName).get(0);
			levelThreeModel.setMarksheetStudentLevelThreeModels(groupByProgramMap.get(programName));
			programWiseLevelThreeModel.add(levelThreeModel);
		});
		// Orders program heads by period rank, with program name deciding ties, nulls last in
		// both.
		final List<MarksheetStudentLevelThreeModel> sortedProgramList = programWiseLevelThreeModel.stream().sorted(
				(object1, object2) -> Comparator.nullsLast(String::compareTo).compare(object1.getProgram(), object2.getProgram()))
				.sorted((object1, object2) -> Comparator.nullsLast(Integer::compareTo).compare(object1.getPeriodRank(),
						object2.getPeriodRank()))
				.collect(Collectors.toList());
		// The flat list is stored, not the heads. Its first element is the first sorted row of its
		// own program, so it is that program's head and carries the child list set above, which
		// updateTransferCredits appends to.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		// Must run after the rows are stored, because it reads them back from completeReturn.
		updateTransferCredits(completeReturn);
	}

	/**
	 * Copies one evaluation-plan course into a row. It is static, so the exam session it sets
	 * comes from the shared periodYear value, and the period rank comes from the program seq.
	 */
	private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Map<Long, String> courseNqfLevel) {
		final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
		marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
		marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
		marksheetStudentLevelThreeModel.setInTakeYear(courseMarksheetData.getInTakeYear());
		marksheetStudentLevelThreeModel.setBatchName(courseMarksheetData.getBatchName());
		marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());

		marksheetStudentLevelThreeModel.setExamSession(periodYear);
		marksheetStudentLevelThreeModel.setPeriodRank(courseMarksheetData.getProgramSeq());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		marksheetStudentLevelThreeModel.setProgramPeriodStart(courseMarksheetData.getPeriodStartDate());
		marksheetStudentLevelThreeModel.setProgramPeriodEnd(courseMarksheetData.getPeriodEndDate());
		marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
		// The generic remark is set only when the course has an NQF level; otherwise it stays
		// unset.
		if(courseNqfLevel.containsKey(courseMarksheetData.getCourseId())) {
			marksheetStudentLevelThreeModel.setGenericRemark(courseNqfLevel.get(courseMarksheetData.getCourseId()));
		}
		// A null absent status is shown as PRESENT.
		marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(Optional
				.ofNullable(courseMarksheetData.getAbsentDashStatus()).orElse("PRESENT"));
		marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
		// Both credits and obtained credits take the obtained-credits value; creditsOffered
		// carries the offered amount.
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
		marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
		marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
		// The null-safe, case-insensitive check marks the row provisional only for the status
		// Provisional; other statuses leave the flag as it was.
		if (StringUtils.equalsIgnoreCase(marksheetStudentLevelThreeModel.getCourseExamStatus(),
				"Provisional")) {
			marksheetStudentLevelThreeModel.setWhetherProvisionalCourse(true);
		}
		marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
		marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * Fetches the levels for all ids in one service call, keyed by course id.
	 */
	private Map<Long, String> getCourseNqfLevel(List<Long> courseIds) {
		return courseService.getCourseNqfLevel(courseIds);
	}

	/**
	 * No transcript-level totals are built for this template; both arguments are left as received.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// intentionally empty

	}

	/**
	 * Loads transfer marks and credit types for the admission and the period id held in
	 * noOfDaysAbsent. It joins them, then appends one row per credit type to the first stored
	 * course row.
	 */
	public void updateTransferCredits(MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<MarksheetStudentLevelThreeModel> modelList = new ArrayList<MarksheetStudentLevelThreeModel>();
		List<AcademicProgramIntegrationModel> transferModel=studentCourseEnrollmentDAO.getMarksObtained(completeReturn.getAdmissionId(),completeReturn.getNoOfDaysAbsent());
		List<AcademicProgramIntegrationModel> creditType=addTransferCreditDetailsDAO.getCreditType(completeReturn.getAdmissionId(),completeReturn.getNoOfDaysAbsent());
		
		// Nothing is added unless both queries return at least one entry.
		if(creditType.size()>0 && transferModel.size()>0) {

			if(transferModel!=null && creditType!=null) {
			for(AcademicProgramIntegrationModel model1: transferModel) {
				for(AcademicProgramIntegrationModel model2: creditType) {
					// The join is transfer person id against credit enrollment id. When two
					// transfer entries match the same credit entry, the later one's codes win. For
					// example, transfer entries with person id 7 followed by another with id 7
					// leave the second's block code on credit entry 7.
					if(model1.getPersonId().equals(model2.getEnrollmentId())) {
						model2.setBlockCode(model1.getBlockCode());
						model2.setSubjectCode(model1.getSubjectCode());
						model2.setSubjectName(model1.getSubjectName());
						model2.setAdmissionId(model1.getAdmissionId());
						model1.setCampus(model2.getCampus());
						
					}
				}
			}
			
			}
			if(creditType!=null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty())
			{
				// Transfer rows are appended to the child list of the first stored row. Nothing is
				// added when there is no course row.
				MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel2=completeReturn.getMarksheetStudentLevelThreeModels().get(0);
				for(AcademicProgramIntegrationModel model: creditType)
				{
					// A row is made for every credit entry, matched or not; unmatched entries keep
					// the subject fields their query returned.
					MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel=new MarksheetStudentLevelThreeModel();
					marksheetStudentLevelThreeModel.setPaperCodePrintName(model.getSubjectCode());
					marksheetStudentLevelThreeModel.setPaperName(model.getSubjectName());
					// Campus is stored as the course exam status and the admission id as the
					// course variant id. The program is copied from the head row so these rows
					// group with it.
					marksheetStudentLevelThreeModel.setCourseExamStatus(model.getCampus());
					marksheetStudentLevelThreeModel.setCourseVariantId(model.getAdmissionId());
					marksheetStudentLevelThreeModel.setProgram(marksheetStudentLevelThreeModel2.getProgram());
					// The block code is both shown as a remark and parsed as effective marks, so
					// "12.5" gives 12.5; a non-numeric code throws NumberFormatException and ends
					// the method.
					if(model.getBlockCode()!=null) {
						marksheetStudentLevelThreeModel.setRemarks(model.getBlockCode());
						marksheetStudentLevelThreeModel.setEffectiveMarks(Double.valueOf(model.getBlockCode()));
					}
					
					modelList.add(marksheetStudentLevelThreeModel);
				}
				// Added after sorting and grouping, so transfer rows follow the course rows in the
				// head's child list and take no part in the order.
				marksheetStudentLevelThreeModel2.getMarksheetStudentLevelThreeModels().addAll(modelList);
			}
		}
	}
	
}
