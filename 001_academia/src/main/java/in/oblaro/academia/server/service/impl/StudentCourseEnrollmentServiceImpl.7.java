package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationSequenceService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {
	@Autowired
	BatchCourseService batchCourseService;

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private EvaluationTypeCourseService evaluationTypeCourseService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private ProgramBatchCourseService programBatchCourseService;

	@Autowired
	private ProgramCourseService programCourseService;

	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private ExamEventDetailService examEventDetailService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private EvaluationPlanLevelOneService evaluationPlanLevelOneService;

	@Autowired
	private EvaluationPlanLevelTwoService evaluationPlanLevelTwoService;

	@Autowired
	private EvaluationSequenceService evaluationSequenceService;

	@Autowired
	private BatchService batchService;

	/**
	 * For every variant of every backlog course, maps the variant and section to the batch and
	 * period as a non-regular course parameter. As needed, it also adds the program course period,
	 * batch course, evaluation type course and copied exam events. A variant is skipped when the
	 * same period, section, variant, batch and course is already mapped.
	 */
	private void mapBackLogCourseVariantInProgramBatchPeriodParam(List<WSCourseForStudentEnrollment> backlogCourseList,
																											 Long batchId, Long periodId) {

		Boolean isFeeApplicable = batchService.isFeeApplicableOnBatch(batchId);
		// This is true only when fees apply on the batch and the organization flag is true or
		// unset. A null flag counts as enabled.
		Boolean isConfigureCourseFeeDefOnProgramLavel = isFeeApplicable && ((organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan() == null)
						|| organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan());
		backlogCourseList.forEach(userCourse -> {
			for (WSComponentForStudentEnrollment userComponent : userCourse.getComponentList()) {
				for(WSVariantForStudentEnrollment values :userComponent.getVariantList() ){
					// These are new entities holding only an id, used as references to existing
					// rows.
					ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
					ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
					CourseVariant courseVariant = new CourseVariant();
					Course course = new Course();
					Course courseParam = new Course();
					Section section = new Section();
					Batch batch = new Batch();

					Course dbCourse = courseService.findById(userCourse.getCourseId());

					Long courseId = null;
					CourseVariant dbCourseVariant = courseVariantService.findById(values.getVariantId());

					// When the variant belongs to a different course than the requested one, the
					// variant's course id is used for the parameter, the BatchCourse course and
					// the duplicate check. The grading values below still come from the requested
					// course.
					if (dbCourseVariant != null && dbCourseVariant.getCourse() != null && !dbCourseVariant.getCourse().getId().equals(userCourse.getCourseId())) {
						course.setId(dbCourseVariant.getCourse().getId()); // This is course ID
						courseParam.setId(dbCourseVariant.getCourse().getId()); // This is course ID
						courseId = dbCourseVariant.getCourse().getId();
					} else {
						course.setId(userCourse.getCourseId()); // This is course ID
						courseParam.setId(userCourse.getCourseId()); // This is course ID
						courseId = userCourse.getCourseId();
					}
					programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
					programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
					// Credits come from the request, not from the stored course.
					programBatchCourseParam.setCourseCredits(userCourse.getCredits()); // Credit hour will be set.
					programBatchCourseParam.setCourse(courseParam);
					batch.setId(batchId);
					programBatchCourseParam.setBatch(batch);
					programBatchCourseParam.setWhetherOptional(userCourse.getWhetherOptional());
					courseVariant.setId(values.getVariantId()); // This is course variant ID
					programBatchCourseParam.setCourseVariant(courseVariant);
					section.setId(values.getSectionId()); // This is section ID
					// Billing credit hours are set only when the request gives them.
					if (values.getBillingCreditHours() != null) {
						programBatchCourseParam.setBillingCreditHours(values.getBillingCreditHours());
					}
					programBatchCourseParam.setSection(section);
					batchPeriodConfiguration.setId(periodId); // Current periodID
					programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
					programBatchCourseParam.setWhetherRegularCourse(false);
					// The parameterization date is the current time.
					Date date = new Date();
					long time = date.getTime();
					Timestamp ts = new Timestamp(time);
					programBatchCourseParam.setParameterizationDate(ts);


					//Here below we will check if Variant is already mapped with batch or not for same period and same section.
					//Here below we are also considering section because, course has multiple variant and each variant has multiple section.
					//So here make sure the course variant is not already mapped with the same section.
					if (programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(periodId, values.getSectionId(), values.getVariantId(), batchId, courseId).size() <= 0) {

						// ProgramCourse and BatchCourse lookups use the parent course id when the
						// course has a parent, so a child course attaches to its parent's program
						// course and batch mapping.
						Long cId = dbCourse.getId();
						Long parentCourseId = null;
						if(dbCourse.getParentCourse()!=null) {
							parentCourseId = dbCourse.getParentCourse().getId();
							cId = parentCourseId;
						}
						List<ProgramCourse> existingProgramCourses = programBatchCourseService.findCourseExist(batchId, cId);

						if (existingProgramCourses != null && !existingProgramCourses.isEmpty()) {
							// Only the first program course returned is used. Its order depends on
							// the service query.
							Long programCourseId = Long.valueOf(0);
							Iterator<ProgramCourse> iterator = existingProgramCourses.iterator();
							if (iterator.hasNext()) {
								ProgramCourse programCourses = iterator.next();
								programCourseId = programCourses.getId();
							}

							List<Long> courseIds = new ArrayList<Long>();
							courseIds.add(cId);

							// If a program course period already exists for this course and
							// period, no new one is made.
							List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(courseIds, null, periodId);

							//If ProgramCoursePeriod created then no need to go ahead otherwise save date depends on the given parameter
							if (programPeriodDetails == null || programPeriodDetails.isEmpty()) {

								// If period of Academic is to created with Patch and fees are already defined before that period, So going to used that a attributes

								//former Previous Period Id will be current period in case of any student.
								// But in case of back log situation, Previous Period and Current Period will be two different Periods/Semester
								Long prePeriodId = userCourse.getPreviousperiodId();
								// In the backlog case the previous period can differ from the
								// current one. Its fee definition is reused when present.
								List<ProgramCoursePeriodModel> programpreviousPeriodDetails = null;
								if (prePeriodId != null) {
									programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds, null, prePeriodId);
								}

								// The fee attributes are re-read for this batch and current period
								// in two cases: program-level fee definition applies and no
								// previous period was given, or the previous period's first row
								// has no fee definition. If neither holds and no previous period
								// was given, the list stays null and the period is created without
								// fee data.
								if (((isConfigureCourseFeeDefOnProgramLavel && programpreviousPeriodDetails == null) ||
												(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null))) {

									programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds, batchId, periodId);
								}

								// creation of Program Course Period
								ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
								ProgramCourse programCourse = new ProgramCourse();
								programCourse.setId(programCourseId);
								ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
								programBatchPeriodConfiguration.setId(periodId);
								programCoursePeriod.setProgramCourse(programCourse);
								programCoursePeriod.setPeriod(programBatchPeriodConfiguration);

								// if Fee defination already generated
								if (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() != null) {
									// Only the first row's fee definition, enable flag, billing
									// date and billing-done flag are carried into the new period.
									CourseFeeDefination courseFeeDefination = new CourseFeeDefination();
									courseFeeDefination.setId(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId());
									programCoursePeriod.setCourseFeeDefination(courseFeeDefination);
									programCoursePeriod.setWhetherEnable(programpreviousPeriodDetails.get(0).getWeatherEnable());
									programCoursePeriod.setBillingDate(programpreviousPeriodDetails.get(0).getBillingDate());
									programCoursePeriod.setWhetherBillingDone(programpreviousPeriodDetails.get(0).getWeatherBillingDone());
								}
								programCoursePeriodService.create(programCoursePeriod);
							}
						}

						/*
						  Create the required entries in Batch Course
						 */
						List<Long> isExistInnBatchCourses = batchCourseService.findCourseMappedInBatch(cId, batchId);
						// The batch course is created only once per batch and lookup course id,
						// whichever variant comes first.
						if (isExistInnBatchCourses.isEmpty()) {
							BatchCourse batchCourse = new BatchCourse();
							batchCourse.setBatch(batch);
							batchCourse.setCourse(course);
							batchCourse.setWhetherOptional(userCourse.getWhetherOptional());
							batchCourse.setIsOfferedYearly(false);
							batchCourseService.create(batchCourse);
						}
						// The returned id links the evaluation records below to this parameter
						// row.
						Long paramId = programBatchCourseParamameterService.create(programBatchCourseParam);
						/*
						  Create the required entries in Evaluation Parameters
						 */
						//Here below before creating the eval we are checking whether eval is created or not; only if not, create it
						Boolean isEvaluationTypeCourseCreated = false;
						Section newSection = sectionService.findById(values.getSectionId());
						// Evaluation records are made only for sections that have an evaluation
						// plan.
						if (newSection.getEvaluationPlan() != null) {
							// If a matching evaluation type course already exists, only its
							// lastUpdate is refreshed.
							EvaluationTypeCourse evaluationTypeCourse = evaluationTypeCourseService.FindEvalTypeCourseByVarientAndSectionIdAndParamId(paramId, newSection.getCourseVariant().getId(), newSection.getId(), periodId, newSection.getEvaluationPlan().getId());
							if (evaluationTypeCourse == null) {
								EvaluationTypeCourse etcModel = new EvaluationTypeCourse();
								etcModel.setEvaluationPlan(newSection.getEvaluationPlan());
								etcModel.setCourseVariant(newSection.getCourseVariant());
								etcModel.setSection(newSection);
								ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
								period.setId(periodId);
								etcModel.setPeriod(period);
								ProgramBatchCourseParam param = new ProgramBatchCourseParam();
								param.setId(paramId);
								etcModel.setProgramBatchCourseParam(param);
								etcModel.setCompletionStatus(CompletionStatus.PENDING.toString());
								etcModel.setIsLongDistance(false);
								etcModel.setEligibleForRankCalculation(false);
								evaluationTypeCourseService.create(etcModel);
								isEvaluationTypeCourseCreated = true;

								// The id is read back by variant, plan and parameter so that the
								// exam event details can be fetched.
								Long evaluationTypeCourseData = evaluationTypeCourseService.FindEvalTypeCourseByVarientSectionIdAndPlanId(newSection.getCourseVariant().getId(), newSection.getEvaluationPlan().getId(), paramId);
								if (evaluationTypeCourseData != null) {

									// Find the data Regarding the event And varient combination
									List<ExamEventDetail> examEventDetailModel = examEventDetailService.FindEventDetailByTypeCourseId(evaluationTypeCourseData);

									// The id is cleared so that create inserts a new row instead
									// of updating the copied one. The exam status is reset to
									// PENDING for the new period.
									for (ExamEventDetail examEventDetail : examEventDetailModel) {
										examEventDetail.setId(null);
										examEventDetail.setExamStatus(PendingCompletedStatusEnum.PENDING);
										// This looks up by variant, section and period, not by
										// parameter id. The result is re-read and its lastUpdate
										// touched on every loop pass.
										EvaluationTypeCourse typeValue = evaluationTypeCourseService.FindEvalTypeCourseByVarientAndSectionIdAndPeriodId(etcModel.getCourseVariant().getId(), etcModel.getSection().getId(), etcModel.getPeriod().getId());
										examEventDetail.setEvaluationTypeCourse(typeValue);
										typeValue.setLastUpdate(new Date());
										evaluationTypeCourseService.update(typeValue);
										EvalSeqDetailFieldList examEventDetail2 = examEventDetailService.findAllByEventAndCourseVariantId(examEventDetail.getEvaluationSequenceDetail().getId(), typeValue.getCourseVariant().getId(), typeValue.getPeriod().getId());
										// A copied event detail is created only when no mapping
										// exists yet for its sequence detail, variant and period.
										// This keeps repeated runs from adding duplicates.
										if (examEventDetail2 == null) {
											List<NameValueModel> evaluationTypeName = evaluationPlanLevelOneService.findAllEvalPlanLevelOneNameByEvalPlanId(newSection.getEvaluationPlan().getId());
											List<NameValueModel> evaluationSubTypeName = evaluationPlanLevelTwoService.findAllEvalPlanLevelTwoNameByEvalPlanId(newSection.getEvaluationPlan().getId());
											List<NameValueModel> methodNames = evaluationSequenceService.findAllEvalSeqNameByEvalPlanId(newSection.getEvaluationPlan().getId());
											examEventDetailService.create(examEventDetail);
											examEventDetailService.updateInCourseVariantEventMappings(examEventDetail, methodNames, evaluationSubTypeName, evaluationTypeName);
										}
									}
								}
							}
							else{
								evaluationTypeCourse.setLastUpdate(new Date());
								evaluationTypeCourseService.update(evaluationTypeCourse);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Groups the request by course id, keeping the first entry per course and merging the
	 * components of repeats into it. Variants are keyed by variantId, so a repeated variant id
	 * keeps the last one. Null or empty input gives an empty map.
	 */
	private Map<Long,WSCourseForStudentEnrollment> convert(List<WSCourseForStudentEnrollment> wsCourseForStudentEnrollments){
		Map<Long,WSCourseForStudentEnrollment> courseMap = new HashMap<Long, WSCourseForStudentEnrollment>();
		Map<Long,WSComponentForStudentEnrollment> componentMap = null;
		Map<Long,WSVariantForStudentEnrollment> variantMap = null;
		if(wsCourseForStudentEnrollments!=null && !wsCourseForStudentEnrollments.isEmpty()){
			for(WSCourseForStudentEnrollment wsCourseForStudentEnrollment : wsCourseForStudentEnrollments){
				if(!courseMap.containsKey(wsCourseForStudentEnrollment.getCourseId())){
					courseMap.put(wsCourseForStudentEnrollment.getCourseId(), wsCourseForStudentEnrollment);
					componentMap = new HashMap<Long, WSComponentForStudentEnrollment>();
					for(WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()){
						componentMap.put(wsComponentForStudentEnrollment.getComponentTypeId(), wsComponentForStudentEnrollment);
						variantMap = new HashMap<Long, WSVariantForStudentEnrollment>();
						for(WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()){
							variantMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
						}
						wsComponentForStudentEnrollment.setVariantMap(variantMap);
					}
					wsCourseForStudentEnrollment.setComponentMap(componentMap);
				}else{
					//Course is already defined. so just add one more component
					WSCourseForStudentEnrollment existingWsCourse = courseMap.get(wsCourseForStudentEnrollment.getCourseId());
					// The existing course's component map is changed in place. A later component
					// with the same componentTypeId replaces the earlier one.
					componentMap = existingWsCourse.getComponentMap();
					for(WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()){
						componentMap.put(wsComponentForStudentEnrollment.getComponentTypeId(), wsComponentForStudentEnrollment);
						variantMap = new HashMap<Long, WSVariantForStudentEnrollment>();
						for(WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()){
							variantMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
						}
						wsComponentForStudentEnrollment.setVariantMap(variantMap);
					}
					// After this line the duplicate entry and the first entry share one component
					// map object. Only the first entry is stored in courseMap.
					wsCourseForStudentEnrollment.setComponentMap(componentMap);
				}
			}
		}
		return courseMap;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Map> findAllStudentByCourseIdAndName(Long courseId, String studentName, Long academyLocationId,
                                                     Long facultyId, Long programId, Long batchId, Long periodId) {
		return studentCourseEnrollmentDAO.findAllStudentByCourseIdAndName(courseId, studentName, academyLocationId, facultyId, programId, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getStudentList(Long sectionId, Date attendanceDate) {
		return studentCourseEnrollmentDAO.getStudentList(sectionId,attendanceDate);
	}

}
