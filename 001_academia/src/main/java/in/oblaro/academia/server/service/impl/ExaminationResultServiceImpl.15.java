package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamEventToPlanModel;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Applies special grades such as "DG" or "I" to results, ranks and marksheets. It updates existing
 * rows and creates the ones that are missing.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl
		extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private MarkSheetDAO markSheetDAO;

	@Autowired
	private AdmissionDAO admissionDao;

	@Autowired
	private CourseVariantDAO courseVariantDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateSpecialGrade(List<ExamSpecialGrade> examSpecialGrades) {

		ExamSpecialGradeModel model = new ExamSpecialGradeModel();

		List<String> gradeList = Arrays.asList("DG", "I");
		String cpaGpaSommetRule = "CPA_AND_GPA_CALCULATION";

		// Course variant, period name and result status are overwritten on each item, so the last
		// item's values apply to the whole batch. The Sommet flag stays true once any item matches
		// the rule.
		examSpecialGrades.forEach(examSpecialGrade -> {

			model.getAdmissionIds().add(examSpecialGrade.getAdmissionId());
			model.getSectionIds().add(examSpecialGrade.getSectionId());
			model.getPeriodIds().add(examSpecialGrade.getPeriodId());
			model.setResultStatus(examSpecialGrade.getResultStatus());
			model.setPeriodName(examSpecialGrade.getPeriodName());
			model.setCourseVariantId(examSpecialGrade.getCourseVariantId());

			// The key has the form admissionId-sectionId-courseVariantId-periodId, for example
			// "12-3-45-7". A duplicate key replaces the earlier item and resets its mapping sets
			// to empty.
			String key = getEventDataKey(examSpecialGrade);

			model.getEventData().put(key, examSpecialGrade);

			model.getStudentEventMapping().put(key, new HashSet<Long>());
			model.getStudentMethodMapping().put(key, new HashSet<Long>());
			model.getStudentSubTypeMapping().put(key, new HashSet<Long>());
			model.getStudentTypesMapping().put(key, new HashSet<Long>());
			model.getStudentEvaluationPlanMapping().put(key, new HashSet<Long>());

			if(cpaGpaSommetRule.equals(examSpecialGrade.getSgpaCgpaCalculationRule()) && 
					gradeList.contains(examSpecialGrade.getSpecialGrade())) {
				model.setWhetherSommetCpaGpaRule(true);
				model.setResultStatus("Pending");
			}

		});


		// Admissions are indexed by id; a duplicate id keeps the last one returned.
		List<Admission> admissionDatas = admissionDao.findByAdmissionIds(model.getAdmissionIds());
		admissionDatas.forEach(admission -> {
			Admission admission1 = model.getAdmissionDatas().put(admission.getId(), admission);
		});

		CourseVariant courseVariant = courseVariantDAO.findById(model.getCourseVariantId());
		model.setCourseVariant(courseVariant);

		List<NameValueModel> programBatchCourseParamList = programBatchCourseParamameterDAO.findCourseParamByCourseVariant(model.getCourseVariantId(),
				model.getPeriodIds(), model.getSectionIds());

		Map<String, Float> courseParamMap = new HashMap<>();
		programBatchCourseParamList.forEach(nameValueModel -> {

			// The key has the form id-secondId-longValue; a duplicate key keeps the last float
			// value.
			String mapKey = nameValueModel.getId()+"-"+nameValueModel.getSecondId()+"-"+nameValueModel.getLongValue();

			courseParamMap.put(mapKey, nameValueModel.getFloatValue());

		});

		model.setCourseParamMap(courseParamMap);

		// for specially graded student
		model.getEventData().putAll(model.getEventData());
		// Each level gets its own copy of the grade map, because each update step removes only the
		// keys it handled from its own map.
		model.getMethodData().putAll(model.getEventData());
		model.getSubTypeData().putAll(model.getEventData());
		model.getTypeData().putAll(model.getEventData());
		model.getPlanData().putAll(model.getEventData());

		List<ExamEventToPlanModel> planDetails = evaluationSequenceDetailDAO.findSeqDetailByEvalPlanIds(model.getCourseVariantId(),
				model.getPeriodIds());

		planDetails.forEach(event -> {

			model.getEvents().add(event.getEventId());
			model.getMethods().add(event.getMethodId());
			model.getSubTypes().add(event.getSubTypeId());
			model.getTypes().add(event.getTypeId());

			// The plan id and type are taken from the first row only.
			if(model.getEvaluationPlanId() == null) {
				model.setEvaluationPlanType(event.getEvaluationPlanType());
				model.setEvaluationPlanId(event.getPlanId());
			}

		});

		// common
		model.getStudentEventMapping().keySet().forEach(key -> model.getStudentEventMapping().get(key).addAll(model.getEvents()));
		model.getStudentMethodMapping().keySet().forEach(key -> model.getStudentMethodMapping().get(key).addAll(model.getMethods()));
		model.getStudentSubTypeMapping().keySet().forEach(key -> model.getStudentSubTypeMapping().get(key).addAll(model.getSubTypes()));
		model.getStudentTypesMapping().keySet().forEach(key -> model.getStudentTypesMapping().get(key).addAll(model.getTypes()));	
		model.getStudentEvaluationPlanMapping().keySet().forEach(key -> model.getStudentEvaluationPlanMapping().get(key).add(model.getEvaluationPlanId()));


		// Order matters: the examination result step fills the marksheet maps through
		// marksheetDataSetup, and the sequence rank step reads them in
		// marksheetSequenceTransaction, so the result step must run first.
		updateInStudentCourseEnrollment(model);

		updateSpecialGradeInExaminationResult(model);

		updateInEvaluationSequenceRank(model);

		updateInEvaluationPlanTwoRank(model);
		updateInEvaluationPlanOneRank(model);
		updateInEvaluationPlanRank(model);


		// This always returns SUCCESS when it completes; failures surface as exceptions.
		return "SUCCESS";
	}

	/**
	 * This format must stay identical to getExaminationResultKey, getMethodDataKey and
	 * getLevelWiseKey, because those keys are used for lookups in the maps built here.
	 */
	private String getEventDataKey(ExamSpecialGrade examSpecialGrade) {
		return examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-" + examSpecialGrade.getCourseVariantId() + "-" + examSpecialGrade.getPeriodId();
	}

	private void updateSpecialGradeInExaminationResult(ExamSpecialGradeModel model) {

		// Marksheet maps are filled for all results before any result is changed.
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAllSpecilalGradeStudent(model);

		// marksheet data setup
		examinationResultList.forEach(examinationResult -> {

			marksheetDataSetup(examinationResult,model);

		});

		Set<String> eventRemoveData = new HashSet<>();
		examinationResultList.forEach(examinationResult -> {

			// Precondition: every result the query returns must match a key in eventData;
			// otherwise examSpecialGrade is null and the next line throws.
			ExamSpecialGrade examSpecialGrade = model.getEventData().get(getExaminationResultKey(examinationResult));

			examinationResult.setGradePoints(examSpecialGrade.getGradePoint());
			examinationResult.setFinalGrade(examSpecialGrade.getSpecialGrade());
			examinationResult.setWhetherSpecialGrade(true);
			examinationResult.setCalculationDone(true);
			examinationResult.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());

			// A blank status leaves the existing row's status unchanged.
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				examinationResult.setStatus(model.getResultStatus());
			}

			mapExamResultToResultHistory(examinationResult);
			examinationResultDAO.update(examinationResult);

			String eventKey = getExaminationResultKey(examinationResult);
			eventRemoveData.add(eventKey);
			// Removes this event from the student's pending set, so a new row is created only for
			// events that have no result yet.
			model.getStudentEventMapping().get(eventKey).remove(examinationResult.getEvaluationSequenceDetail().getId());

		});	

		// remove event data
		eventRemoveData.forEach(string -> {
			ExamSpecialGrade grade = model.getEventData().remove(string);
		});

		// Keys still in eventData are students with no existing result. For keys already handled,
		// get returns null and the break leaves that student's inner loop.
		if(!model.getEventData().isEmpty()) {

			for(String admId : model.getStudentEventMapping().keySet()) {

				for(Long eventId : model.getStudentEventMapping().get(admId)) {

					ExaminationResult examinationResult = new ExaminationResult();
					ExamSpecialGrade examSpecialGrade = model.getEventData().get(admId);

					if(examSpecialGrade == null) {
						break;
					}

					Admission admission = new Admission();
					admission.setId(examSpecialGrade.getAdmissionId());
					examinationResult.setAdmission(admission);

					examinationResult.setCalculationDone(true);

					CourseVariant courseVariant = new CourseVariant();
					courseVariant.setId(model.getCourseVariantId());
					examinationResult.setCourseVariant(courseVariant);

					EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
					evaluationSequenceDetail.setId(eventId);
					examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetail);

					examinationResult.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
					examinationResult.setFinalGrade(examSpecialGrade.getSpecialGrade());
					examinationResult.setGradePoints(examSpecialGrade.getGradePoint());

					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					period.setId(examSpecialGrade.getPeriodId());
					examinationResult.setPeriod(period);

					Section section = new Section();
					section.setId(examSpecialGrade.getSectionId());
					examinationResult.setSection(section);

					if(StringUtils.isNotBlank(model.getResultStatus())) {
						examinationResult.setStatus(model.getResultStatus());
					}else {
						// New rows default to FAIL when no status was given.
						examinationResult.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}

					// The Sommet rule overrides both the request status and the FAIL default.
					if(model.getWhetherSommetCpaGpaRule()) {
						examinationResult.setStatus("Pending");
					}

					examinationResult.setWhetherExamAttended(false);
					examinationResult.setWhetherSpecialGrade(true);

					// The id returned by create is stored on the entity before it is passed to the
					// history mapping.
					examinationResult.setId(examinationResultDAO.create(examinationResult));

					mapExamResultToResultHistory(examinationResult);

				}

			}

		}

	}


	private String getExaminationResultKey(ExaminationResult examinationResult) {
		return examinationResult.getAdmission().getId() + "-" + examinationResult.getSection().getId() + "-"
				+ examinationResult.getCourseVariant().getId() + "-" + examinationResult.getPeriod().getId();
	}


	private void marksheetDataSetup(ExaminationResult examinationResult, ExamSpecialGradeModel model) {

		// The common key ends with "-" and each level appends its own id, for example
		// "12-3-45-7-88". Each level has its own map, so equal ids at different levels cannot
		// collide. A later result with the same key replaces the earlier one.
		String commonKey = examinationResult.getAdmission().getId()+"-"+
				examinationResult.getSection().getId()+"-"+
				examinationResult.getCourseVariant().getId()+"-"+
				examinationResult.getPeriod().getId()+"-";

		String methodKey = commonKey +
				examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getId();

		String subTypeKey = commonKey + 
				examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getId();

		String typeKey = commonKey + 
				examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getId();

		String planKey = commonKey + 
				examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getId();

		model.getMarksheetMethodData().put(methodKey, examinationResult);
		model.getMarksheetSubTypeData().put(subTypeKey, examinationResult);
		model.getMarksheetTypeData().put(typeKey, examinationResult);
		model.getMarksheetPlanData().put(planKey, examinationResult);
	}

	private void updateInEvaluationSequenceRank(ExamSpecialGradeModel model) {

		Set<String> methodRemoveData = new HashSet<>();

		// process to update evaluation sequence rank table
		List<EvaluationSequenceRank> evaluationSequenceRanks = evaluationSequenceRankDAO.findAllSpecilalGradeStudent(model);

		evaluationSequenceRanks.forEach(evalSequenceRank -> {

			// Precondition: every rank row returned must match a key in methodData.
			ExamSpecialGrade examSpecialGrade = model.getMethodData().get(getMethodDataKey(evalSequenceRank));

			evalSequenceRank.setGradePoint(examSpecialGrade.getGradePoint());
			evalSequenceRank.setGrade(examSpecialGrade.getSpecialGrade());
			evalSequenceRank.setWhetherSpecialGrade(true);

			if(StringUtils.isNotBlank(model.getResultStatus())) {
				evalSequenceRank.setStatus(model.getResultStatus());
			}

			evaluationSequenceRankDAO.update(evalSequenceRank);

			String eventKey = getMethodDataKey(evalSequenceRank);

			methodRemoveData.add(eventKey);

			// Removes this sequence from the student's pending set, so only missing sequences get
			// a new rank row.
			model.getStudentMethodMapping().get(eventKey).remove(evalSequenceRank.getEvaluationSequence().getId());

		});

		// process to update marksheet table
		List<MarkSheet> marksheetList = markSheetDAO.findAllSpecilalGradeStudent(model);
		marksheetList.forEach(marksheet -> {

			// The marksheet lookup runs before the method keys are removed at the end of this
			// method, so existing marksheets still find their grade; moving that removal above
			// this loop would leave the lookup null.
			ExamSpecialGrade examSpecialGrade = model.getMethodData().get(getLevelWiseKey(marksheet));

			marksheet.setGrade(examSpecialGrade.getSpecialGrade());
			marksheet.setGradePoint(examSpecialGrade.getGradePoint());
			marksheet.setWhetherSpecialGrade(true);
			marksheet.setCourseVariantName(marksheet.getCourseVariant().getCourseVariantCode());

			if(StringUtils.isNotBlank(model.getResultStatus())) {
				marksheet.setStatus(model.getResultStatus());
			}

			marksheet.setPeriodName(examSpecialGrade.getPeriodName());
 
			markSheetDAO.update(marksheet);

		});



		// remove method data
		methodRemoveData.forEach(string -> {
			ExamSpecialGrade grade = model.getMethodData().remove(string);
		});

		if(!model.getMethodData().isEmpty()) {

			for(String admId : model.getStudentMethodMapping().keySet()) {

				// process to update evaluation sequence rank table

				for(Long method : model.getStudentMethodMapping().get(admId)) {

					EvaluationSequenceRank evaluationSequenceRank = new EvaluationSequenceRank();

					// The same break rule as for events applies: handled keys yield null and skip
					// that student.
					ExamSpecialGrade examSpecialGrade = model.getMethodData().get(admId);

					if(examSpecialGrade == null) {
						break;
					}

					Admission admission = getAdmissionObject(examSpecialGrade);
					evaluationSequenceRank.setAdmission(admission);
					CourseVariant courseVariant = getCourseVariantObject(model);
					evaluationSequenceRank.setCourseVariant(courseVariant);

					EvaluationSequence evaluationSequence = new EvaluationSequence();
					evaluationSequence.setId(method);
					evaluationSequenceRank.setEvaluationSequence(evaluationSequence);
					evaluationSequenceRank.setGrade(examSpecialGrade.getSpecialGrade());
					evaluationSequenceRank.setGradePoint(examSpecialGrade.getGradePoint());
					ProgramBatchPeriodConfiguration period = getPeriodObject(examSpecialGrade);
					evaluationSequenceRank.setPeriod(period);
					Section section = getSectionObject(examSpecialGrade);
					evaluationSequenceRank.setSection(section);
					if(StringUtils.isNotBlank(model.getResultStatus())) {
						evaluationSequenceRank.setStatus(model.getResultStatus());
					}else {
						// New rank rows default to FAIL when no status was given; unlike
						// examination results, there is no Pending override here.
						evaluationSequenceRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}
					evaluationSequenceRank.setWhetherSpecialGrade(true);
					evaluationSequenceRankDAO.create(evaluationSequenceRank);

					// process to update marksheet table

					marksheetSequenceTransaction(evaluationSequenceRank, examSpecialGrade, model);

				}

			}

		}

	}



	private String getMethodDataKey(EvaluationSequenceRank evalSequenceRank) {
		return evalSequenceRank.getAdmission().getId() + "-" + evalSequenceRank.getSection().getId() + "-"
				+ evalSequenceRank.getCourseVariant().getId() + "-" + evalSequenceRank.getPeriod().getId();
	}

	private String getLevelWiseKey(MarkSheet marksheet) {
		return marksheet.getAdmission().getId() + "-" + marksheet.getSection().getId() + "-"
				+ marksheet.getCourseVariant().getId() + "-" + marksheet.getPeriod().getId();
	}

	private void marksheetSequenceTransaction(EvaluationSequenceRank evaluationSequenceRank,
			ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model) {

		// This must match the methodKey format built in marksheetDataSetup, including period id
		// and then sequence id, or no marksheet is created.
		String key = examSpecialGrade.getAdmissionId()+"-"+
				examSpecialGrade.getSectionId()+"-"+
				examSpecialGrade.getCourseVariantId()+"-"+
				evaluationSequenceRank.getPeriod().getId()+"-"+
				evaluationSequenceRank.getEvaluationSequence().getId();
		ExaminationResult examinationResult = model.getMarksheetMethodData().get(key);

		// A marksheet is created only when an examination result for this student and method was
		// seen during marksheet setup.
		if(examinationResult != null) {

			EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
			EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
			EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
			EvaluationPlan plan = levelOne.getEvaluationPlan();

			MarkSheet marksheet = new MarkSheet();
			marksheet.setAdmission(examinationResult.getAdmission());
			marksheet.setAdmissionCode(examinationResult.getAdmission().getCode());
			marksheet.setStudent(examinationResult.getAdmission().getStudent());
			marksheet.setStdName(examinationResult.getAdmission().getStudent().getPrintName());
			marksheet.setCourseVariant(examinationResult.getCourseVariant());
			marksheet.setCourseVariantName(examinationResult.getCourseVariant().getCourseVariantCode());
			marksheet.setCourseCredits(examinationResult.getCourseVariant().getCourse().getCourseCredits());
			marksheet.setCourse(examinationResult.getCourseVariant().getCourse());
			marksheet.setHallticket(examinationResult.getHallticket());
			marksheet.setCourseName(examinationResult.getCourseVariant().getCourse().getNameToBePrinted());
			marksheet.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCode());
			marksheet.setMarksOrGrade(evalMethod.getMarksOrGrade());
			marksheet.setMinMarksOrGrade(evalMethod.getMinMarksOrGrade());
			marksheet.setMaxMarksOrGrade(evalMethod.getMaxMarksOrGrade());
			marksheet.setWhetherShowInMarksheet(true);
			marksheet.setPeriod(examinationResult.getPeriod());
			marksheet.setPeriodName(examinationResult.getPeriod().getPrintName());
			marksheet.setSection(examinationResult.getSection());
			marksheet.setSectionName(examinationResult.getSection().getAlternateName());
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				marksheet.setStatus(model.getResultStatus());
			}else {
				// A blank status gives the new marksheet FAIL.
				marksheet.setStatus(ExamResultStatusEnum.FAIL.toValue());
			}
			marksheet.setGrade(examSpecialGrade.getSpecialGrade());
			marksheet.setGradePoint(examSpecialGrade.getGradePoint());
			marksheet.setWhetherSpecialGrade(true);

			marksheet.setProgram(examinationResult.getPeriod().getBatch().getProgram());
			marksheet.setProgramName(examinationResult.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
			marksheet.setBatch(examinationResult.getPeriod().getBatch());
			marksheet.setBatchName(examinationResult.getPeriod().getBatch().getPrintName());
			marksheet.setEffectiveMarks(examinationResult.getEffectiveMarks());
			marksheet.setObtainedMarks(examinationResult.getEffectiveMarks());
			marksheet.setEvaluationPlanThree(evalMethod);
			marksheet.setEvaluationLevelThreeName(evalMethod.getSequenceHeader().getSequenceName());
			marksheet.setLevelThreePrintName(evalMethod.getPrintNameInMarksheet());
			marksheet.setEvaluationPlanLevelTwo(levelTwo);
			marksheet.setEvaluationLevelTwoName(levelTwo.getLevelName());
			marksheet.setLevelTwoPrintName(levelTwo.getPrintNameInMarksheet());
			marksheet.setEvaluationPlanLevelOne(levelOne);
			marksheet.setEvaluationLevelOneName(levelOne.getLevelName());
			marksheet.setLevelOnePrintName(levelOne.getPrintNameInMarksheet());
			marksheet.setEvaluationPlan(plan);
			marksheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
			marksheet.setPlanPrintName(plan.getPrintNameInMarksheet());
			marksheet.setResultPublishDate(new Date());

			// This replaces the period print name set above with the period name from the request.
			marksheet.setPeriodName(examSpecialGrade.getPeriodName());

			markSheetDAO.create(marksheet);
		}

	}
}
