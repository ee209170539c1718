/*
 * Keeps the links between program courses and batch periods, and builds the fee plans, rules,
 * stages and head configurations for a link when it is saved with fees enabled. Bulk mapping loads
 * program courses, courses, periods, existing mappings and fee definitions in bulk lookups, then
 * in one pass creates the ticked links that are missing and deletes existing links that were not
 * ticked; any failure marks the transaction rollback-only. The single-link update picks the fee
 * source (a program batch period course fee, else the course fee definition) and its fixed or
 * credit-based type. It then finds or creates plans by a name built from the link id, the
 * definition name and, when given, a seat type, and rebuilds or creates head configurations from
 * the sub heads. Most other methods pass straight through to ProgramCoursePeriodDAO, and a few
 * reshape or filter its results by accessibility, enrolment and completion.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RefundableNature;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.CourseVariantParametrizationModel;
import in.oblaro.academia.common.wsentity.PeriodCourseFeeDefinationModel;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSMapCoursePeriod;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramCoursePeriod;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.dao.CourseFeeSubHeadDAO;
import in.oblaro.academia.server.dao.CreditFeeMappingDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseFee;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.CourseProgramMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.PeriodParameteModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FacultyInterestReportService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodCourseFeeService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Implements ProgramCoursePeriodService on GenericServiceImpl; getBaseDAO hands the generic layer
 * the same ProgramCoursePeriodDAO the custom methods use. Read methods run in readOnly
 * transactions. The mapping and fee methods join or open a writing transaction, so their saves and
 * deletes commit or roll back together.
 */
@Service("programCoursePeriodService")
public class ProgramCoursePeriodServiceImpl extends GenericServiceImpl<ProgramCoursePeriod> implements ProgramCoursePeriodService {

	/**
	 * Validation message used when any existing head configuration of a fixed
	 * course-fee-definition plan already has a generated bill; it is thrown before the old heads
	 * are deleted, so the plan stays unchanged.
	 */
	private static final String BILLS_ARE_ALREADY_GENERATED_CANNOT_UPDATE = "Bills Are Already Generated Cannot Update";
	/**
	 * ONE starts every fee head sequence and is used as the grouping fee head sequence. FOUR is
	 * the fee plan type id given to every plan created here, and SEVEN is the fee stage master id
	 * given to every new rule stage; only ids are set, on otherwise empty objects.
	 */
	private static final Long ONE = 1L;
	private static final Long FOUR = 4L;
	private static final Long SEVEN = 7L;
	/**
	 * Marker put in WSNameValue.value by the find-or-create plan methods when a plan with the
	 * built name already exists. Callers compare against it to choose between rebuilding an
	 * existing plan's heads and creating a rule, stage and heads; the other value returned is
	 * notExist.
	 */
	private static final String ALREADYEXIST = "alreadyExist";
	/**
	 * Placed before the repetition enrolment number in repetition plan names, so link 42,
	 * definition Tuition and enrolment 2 give Course/42/Tuition/Rep2, with /seatTypeId appended
	 * when a seat type is given.
	 */
	private static final String REP = "Rep";
	/**
	 * Validation message used when a credit-based plan is wanted but the link has no credit fee
	 * mapping, or a seat configuration of the batch has no mapping for its program, batch, period
	 * and seat type.
	 */
	private static final String PLEASE_DEFINE_AMOUNT_PER_CREDIT = "Please Define the Amount Per Credit";
	/**
	 * Named logger for the program and course module; the mapping methods log caught exceptions
	 * here instead of rethrowing them.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * The qualifier selects the bean named programCoursePeriodDAO; getBaseDAO returns this same
	 * instance to the generic layer.
	 */
	@Autowired
	@Qualifier("programCoursePeriodDAO")
	private ProgramCoursePeriodDAO programCoursePeriodDAO;

	/**
	 * Used only for the bulk lookup of program courses by id while period mappings are
	 * synchronised.
	 */
	@Autowired
	private ProgramCourseService programCourseService;

	/**
	 * Supplies period models for mapping; the results are keyed by period id, so one model per
	 * period is expected.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationService periodService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	/**
	 * Supplies the faculties of parametrisation rows for the variant screens.
	 */
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	/**
	 * Gives enrolment counts keyed by section id for the variant screens.
	 */
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	/**
	 * Supplies each course's fee definition rows, from which one definition is picked for new
	 * mappings.
	 */
	@Autowired
	private CourseFeeDefinationDAO courseFeeDefinationDAO;

	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private BatchDAO batchDAO;

	/**
	 * Checks whether bills exist for a head configuration before a fixed course-fee-definition
	 * plan is rebuilt.
	 */
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private ProgramBatchPeriodCourseFeeService programBatchPeriodCourseFeeService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private CourseFeeSubHeadDAO courseFeeSubHeadDAO;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private CurrencyService currencyService;

	/**
	 * Head configurations are read, deleted, created and updated through this DAO; it receives
	 * most of the writes made by update.
	 */
	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private FeePlanDAO feePlanDAO;

	@Autowired
	private FeePlanAcademyLocationService feePlanAcademyLocationService;

	@Autowired
	private FeePlanRuleStageDAO feePlanRuleStageDAO;

	/**
	 * Seat configurations of a batch lead to one credit-based plan per seat type.
	 */
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	/**
	 * Credit fee mappings provide the amount per credit; when none exist, credit-based plan
	 * creation stops with a validation error.
	 */
	@Autowired
	private CreditFeeMappingDAO creditFeeMappingDAO;
	
	/**
	 * Repetition fee definitions of a course fee definition each get their own plan after the main
	 * plan is handled.
	 */
	@Autowired
	private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;
	
	/**
	 * Grants course coordinator access when a new course period mapping is prepared.
	 */
	@Autowired
	private PermissionHelper permissionHelper;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	/**
	 * Reports whether faculty course interest approval is on; the flag is copied onto every
	 * variant row.
	 */
	@Autowired
	private FacultyInterestReportService facultyInterestReportService;
	
	/**
	 * Supplies the setting that decides whether section names are split into campus code and name.
	 */
	@Autowired
	private StandardMasterService standardMastersService;
	
	/**
	 * Loads parametrisation rows by course id, used to choose variants for a batch's course list.
	 */
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	/**
	 * Returns the courses an admission has completed, given variant ids.
	 */
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	
	
	
	/**
	 * Spring creates the service through this package-private constructor and injects the fields
	 * afterwards, so none of them can be used here.
	 */
	ProgramCoursePeriodServiceImpl() {

		super();
	}

	/**
	 * The generic service layer reads and writes ProgramCoursePeriod through this DAO.
	 */
	@Override
	public GenericDAO<ProgramCoursePeriod, Long> getBaseDAO() {

		return this.programCoursePeriodDAO;
	}

	/**
	 * Links each given program course to one period, skipping pairs that are already linked, and
	 * returns SUCCESS once the loop ends. The period and program courses are id-only objects used
	 * as references. A failure while saving one link is logged and the loop goes on with the next
	 * id, so one call can create some links and not others.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createProgramCoursePeriod(WSProgramCoursePeriod wsProgramCoursePeriod) {
		List<Long> prgCourseIds = new ArrayList<>();
		if (wsProgramCoursePeriod.getProgramCourseIds() != null) {
			// DAOUtil.toLongArray turns the incoming ids into Longs; when the ids are null the
			// list stays empty and nothing is created.
			prgCourseIds = Arrays.asList(DAOUtil.toLongArray(wsProgramCoursePeriod.getProgramCourseIds()));
		}
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		if (wsProgramCoursePeriod.getPeriodId() != null) {
			period.setId(wsProgramCoursePeriod.getPeriodId());
		}
		ProgramCoursePeriod prgCrsPrd;
		WSNameValue programCoursePeriod;
		for (Long prgCourseId : prgCourseIds) {
			prgCrsPrd = new ProgramCoursePeriod();
			ProgramCourse prgCourse = new ProgramCourse();
			prgCourse.setId(prgCourseId);

			// The third argument is null, so the check uses only the period and the program
			// course. Any non-null result means the pair exists and is skipped, so a rerun with
			// the same ids adds nothing.
			programCoursePeriod = this.programCoursePeriodDAO.findByPeriodAndProgramCourseId(period.getId(), prgCourse.getId(), null);
			if (programCoursePeriod == null) {
				try {
					prgCrsPrd.setProgramCourse(prgCourse);

					prgCrsPrd.setPeriod(period);

					// Each link is saved on its own; the catch keeps one failed save from stopping
					// the others.
					this.programCoursePeriodDAO.create(prgCrsPrd);
				} catch (Exception e) {
					PROGRAMANDCOURSEMODULELOGGER.error(e);
				}
			}
		}
		return "SUCCESS";
	}

	/**
	 * Synchronises period mappings for a list of program course rows. Ticked periods that are not
	 * yet mapped are created, ticked ones already mapped are kept, and every existing mapping of
	 * those program courses that is not ticked is deleted. Returns SUCCESS, or
	 * COURSE_PARAMETER_SETTINGS_DONE after any exception, with the transaction marked
	 * rollback-only.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createUpdateProgramCoursePeriod(List<WSMapCoursePeriod> wsProgramBatchCourseList) {
		try {
				// Extract all required IDs
	        List<Long> courseIds = new ArrayList<>();
	        List<Long> prgCourseIds = new ArrayList<>();
	        List<Long> periodIds = new ArrayList<>();

	        // courseIds holds program course ids, prgCourseIds holds course ids
	        for (WSMapCoursePeriod ws : wsProgramBatchCourseList) {
	            courseIds.add(ws.getId());
	            prgCourseIds.add(ws.getCourseId());
	            // Extract period IDs
	            for (PeriodParameteModel periodModel : ws.getPeriodObj()) {
	                // Only non-null period ids are collected for the bulk period fetch; the same
	                // period can appear in several rows.
	                if (periodModel.getPeriodId() != null) {
	                    periodIds.add(periodModel.getPeriodId());
	                }
	            }
	        }

	        // Bulk fetch required entities
	        Map<Long, PeriodMapCourseModel> programCourses = programCourseService
	                .findAllProgramCoursesByIds(courseIds).stream()
	                .collect(Collectors.toMap(PeriodMapCourseModel::getId, Function.identity()));

	        // Collectors.toMap throws IllegalStateException on a repeated key, here and in the
	        // program course map above, so each lookup must return one model per id. Such a throw
	        // reaches the catch, and the whole call is rolled back.
	        Map<Long, PeriodMapCourseModel> courses = courseDAO
	                .findAllCourseByIdsForPeriodMapping(prgCourseIds).stream()
	                .collect(Collectors.toMap(PeriodMapCourseModel::getId, Function.identity()));

	        // Keyed by getPeriodId, the same value the new mapping's period reference takes as its
	        // id.
	        Map<Long, PeriodMapCourseModel> periods = periodService
	                .findByIdsForPeriodMapping(periodIds).stream()
	                .collect(Collectors.toMap(PeriodMapCourseModel::getPeriodId, Function.identity()));
	        
	        // Existing program course period mappings
	        Map<String, Long> programCoursePeriodMap = this.programCoursePeriodDAO.findProgramCoursePeriodMapByProgramCourseIds(courseIds);
	        // Two working copies of the existing mappings, keyed periodId_courseId with the
	        // mapping id as value. A ticked key found here is removed from both, so
	        // deletionMappedPeriod ends up holding only mappings not ticked in this request.
	        // Example: existing {5_10:100, 6_10:101}, with periods 5 and 7 ticked for course 10,
	        // keeps 5_10, creates 7_10 and deletes mapping 101.
	        Map<String, Long> mappedPeriod = new HashMap<>(programCoursePeriodMap);
	        Map<String, Long> deletionMappedPeriod = new HashMap<>(programCoursePeriodMap);

	        // Prepare reusable entities
	        if (academiaHelper.getLoggedInAcademyLocationId() == null) {
	        	throw new IllegalStateException("Academy location not found");
	        }
	        // Id-only location and user for the permission grants below; the user id comes from
	        // the security context.
	        AcademyLocation academyLocation = new AcademyLocation();
	        academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());

	        Long userId = academiaHelper.getUserIdFromTheSecurityContext();
	        User user = new User();
	        user.setId(userId);
	        
	        
			// Picks one fee definition per course for new mappings. A course with exactly one
			// definition uses it, and a course with several uses the first flagged
			// isDefaultFeeDefinition. Example: course 10 with definitions 3 and 4, where only 4 is
			// flagged default, gets 4.
			Map<Long, Long> courseFeeCounts = this.courseDAO.
					getCourseFeeDefinitionCountByCourseIds(prgCourseIds);
			Map<Long, List<Map>> courseFeeDefinitionsMap = this.courseFeeDefinationDAO.
					findAllCourseFeeDefinitionsByCourseIds(prgCourseIds);
			
			Map<Long, CourseFeeDefination> selectedCourseFeeDefMap = new HashMap<>();  
			for (Long courseId : prgCourseIds) {
			    List<Map> defs = courseFeeDefinitionsMap.get(courseId);
			    // Courses with no definition rows get no entry, so their new mappings carry no fee
			    // definition.
			    if (defs == null || defs.isEmpty()) continue;

			    // getOrDefault with 0L keeps a course absent from the count map out of this
			    // branch; the Long is unboxed for the comparison with 1.
			    if (courseFeeCounts.getOrDefault(courseId, 0L) == 1) {
			        CourseFeeDefination def = new CourseFeeDefination();
			        // The rows are raw maps, so the id value must already be a Long; any other
			        // type throws ClassCastException, and the call rolls back.
			        def.setId((Long) defs.get(0).get("id"));
			        selectedCourseFeeDefMap.put(courseId, def);
			    } else {
			        // Boolean.TRUE.equals treats a missing or null flag as not default, so a
			        // course with several definitions and none flagged gets no entry.
			        defs.stream()
			            .filter(def -> Boolean.TRUE.equals(def.get("isDefaultFeeDefinition")))
			            .findFirst()
			            .ifPresent(def -> {
			                CourseFeeDefination feeDef = new CourseFeeDefination();
			                feeDef.setId((Long) def.get("id"));
			                selectedCourseFeeDefMap.put(courseId, feeDef);
			            });
			    }
			}

	        // permissionKeySet makes the grant run once per user, course and program in this call;
	        // programCoursePeriodsToCreate gathers the new rows for one bulk save.
	        Set<String> permissionKeySet = new HashSet<>();
	        List<ProgramCoursePeriod> programCoursePeriodsToCreate = new ArrayList<>();
	        // Process all entries
	        for (WSMapCoursePeriod ws : wsProgramBatchCourseList) {
	            // This is the course id, not the program course id; it forms the mapping key and
	            // selects the fee definition.
	            Long courseId = ws.getCourseId();

	            for (PeriodParameteModel periodModel : ws.getPeriodObj()) {
	                // A null period id or an unticked box skips the entry without touching
	                // deletionMappedPeriod, so an existing mapping for an unticked period is
	                // deleted at the end. getCheckbox is unboxed, so a null flag throws and the
	                // call rolls back.
	                if (periodModel.getPeriodId() == null || !periodModel.getCheckbox()) {
	    	            continue;
	    	        }
	            	// Either we will map or unmap Program Course Periods
	                String key = periodModel.getPeriodId() + "_" + courseId;
	                // Period 5 and course 10 give the key 5_10. A key that is already mapped means
	                // the link stays as it is, with its current fee definition, and no permission
	                // grant is made for it.
	                if (mappedPeriod.containsKey(key)) {
	                    mappedPeriod.remove(key);
	                    // Only remaining keys in deletionMappedPeriod will be deleted
	                    deletionMappedPeriod.remove(key);
	                    continue;
	                }
					// The period reference gets its id and a batch carrying only the
					// fee-applicable flag from the bulk fetch, so no period or batch is loaded per
					// row.
					PeriodMapCourseModel progBatchPeriodModel = periods.get(periodModel.getPeriodId());
					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					if (progBatchPeriodModel !=null) {
						period.setId(progBatchPeriodModel.getPeriodId());

						Batch batch = new Batch();
						batch.setIsFeeApplicable(progBatchPeriodModel.getIsFeeApplicable());
						period.setBatch(batch);
					}
					
					// The course reference likewise carries only its id and fee-applicable flag
					// from the course fetch.
					PeriodMapCourseModel courseModel = courses.get(courseId);
					Course course = new Course();
					if (courseModel != null) {
						course.setId(courseModel.getId());
						course.setIsFeeApplicable(courseModel.getIsFeeApplicable());
					}
					// A ticked period or course that is absent from its bulk fetch yields no new
					// row and raises no error.
					if (progBatchPeriodModel != null && courseModel != null) {
						ProgramCoursePeriod prgCrsPrd = new ProgramCoursePeriod();
						// A fee definition is attached only when both batch and course are fee
						// applicable and the course has a selected definition. For example, a
						// fee-applicable batch with a non-fee course gives a mapping without a
						// definition. Both flags are unboxed, so a null flag throws and the call
						// rolls back.
						if (period.getBatch().getIsFeeApplicable() && course.getIsFeeApplicable()) {
						    CourseFeeDefination feeDef = selectedCourseFeeDefMap.get(courseId);
						    if (feeDef != null) {
						        prgCrsPrd.setCourseFeeDefination(feeDef);
						    }
						}

	                    // Example: user 7, course 10 and program 2 give 7_10_2, so a second ticked
	                    // period of the same course and program makes no second grant. The grants
	                    // are made while rows are built, before the bulk save.
	                    String permKey = userId + "_" + courseId + "_" + ws.getProgramId();
	                    if (permissionKeySet.add(permKey)) {
	                        academiaHelper.addCourseIdToAccessibleCourses(courseId, ws.getProgramId());
	                        permissionHelper.grantCourseCordinatorAccessForProgramCoursePeriod(user, course, academyLocation);
	                    }
	                    
	                    // The program course reference comes from the bulk fetch keyed by the
	                    // row's id. When the fetch has no entry, the new row is saved without a
	                    // program course.
	                    if (programCourses.get(ws.getId()) != null) {
							ProgramCourse prgCourse = new ProgramCourse();
							PeriodMapCourseModel prgCourseModel = programCourses.get(ws.getId());
							prgCourse.setId(prgCourseModel.getId());
							prgCrsPrd.setProgramCourse(prgCourse);
						}
	                    prgCrsPrd.setPeriod(period);
	                    programCoursePeriodsToCreate.add(prgCrsPrd);
					}
				}
	        }

	        // Bulk save new program course periods
	        if(!programCoursePeriodsToCreate.isEmpty()) {
	        	 // Rows are saved only after every entry is processed, so a throw while building
	        	 // them leaves nothing created; the empty check skips a needless DAO call.
	        	 this.programCoursePeriodDAO.createAll(programCoursePeriodsToCreate);
	        }
	        // Bulk delete removed program course periods (only those that weren't mapped now)
	        if(!deletionMappedPeriod.isEmpty()) {
	        	// The remaining values are mapping ids, so deletion is by id, after the creation
	        	// in the same transaction.
	        	this.programCoursePeriodDAO.deleteAll(new ArrayList<>(deletionMappedPeriod.values()));
	        }
	        return "SUCCESS";

		} catch (Exception e) {
			// Every failure is logged and reported through this one string. The transaction is
			// rolled back so no partial mapping work is kept.
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return "COURSE_PARAMETER_SETTINGS_DONE";
		}
	}

	/**
	 * Pass-through to the DAO for one program course's period ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findPeriodIdByProgCourseId(Long progCourseId) {
		return this.programCoursePeriodDAO.findPeriodIdByProgCourseId(progCourseId);
	}

	/**
	 * Pass-through with the same filters in the same order; no filtering is added here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findProgramBatchPeriodCourse(List<Long> academyLocationIdList, Long academicTermId , String programName, List<Long> periodIdList, String programType) {
		 
		return this.programCoursePeriodDAO.findProgramBatchPeriodCourse(academyLocationIdList, academicTermId, programName, periodIdList,programType);
	}

	/**
	 * Pass-through; the school, course name, marks-grade and course id filters reach the DAO
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCoursesMappedWithPeriod(List<Long> academyLocationIdList, Long academicTermId , List<Long> batchIdList, List<Long> periodIdList,Boolean wheatherSchool,  String courseName, String courseMarksGrades, List<Long> courseIdList) {
		return this.programCoursePeriodDAO.findCoursesMappedWithPeriod(academyLocationIdList, academicTermId,   batchIdList,periodIdList, wheatherSchool,courseName, courseMarksGrades,courseIdList);
	}

	/**
	 * When isOpenSection is true, the call goes to the open-section query, which takes no batch or
	 * period filter and gets academicTermId after the section flags. When it is null or false, the
	 * regular query is used, which takes batches and periods but not department, sub-department or
	 * category.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseProgramMappingModel> findByCriteria(DataListCriteria dataListCriteria, List<Long> academyLocationIdList, Long academicTermId , List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList,Boolean wheatherSchool, Long departmentId, Long subDeptId, Long courseCategory, String courseMarksGrade, Boolean courseWithoutSection, List<Long> sectionIdList , Boolean isOpenSection) {
		if(isOpenSection != null && isOpenSection) {
			return this.programCoursePeriodDAO.findByCriteriaForOpenSection(academyLocationIdList, courseIdList,wheatherSchool, departmentId,subDeptId,courseCategory,courseMarksGrade,courseWithoutSection,academicTermId,sectionIdList,dataListCriteria);
		} else {
			return this.programCoursePeriodDAO.findByCriteria(dataListCriteria, academyLocationIdList, academicTermId ,batchIdList, periodIdList, courseIdList,wheatherSchool, courseMarksGrade, courseWithoutSection,sectionIdList);
		}
	}

	/**
	 * Groups the DAO rows by course id, keeping the DAO order within each group. For example, rows
	 * for courses 10, 11, 10 give {10:[first, third], 11:[second]}. A course with no rows has no
	 * key, and an empty result gives an empty map.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<ProgramBatchPeriodModel>> getCourseMapping(List<Long> academyLocationIdList, Long academicTermId, List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList) {
		
		List<ProgramBatchPeriodModel> modelList = this.programCoursePeriodDAO.getCourseMapping(academyLocationIdList, academicTermId, batchIdList, periodIdList, courseIdList);
		Map<Long, List<ProgramBatchPeriodModel>> returnMap = new HashMap<>();
		for (ProgramBatchPeriodModel programBatchPeriodModel : modelList) {
			returnMap.computeIfAbsent(programBatchPeriodModel.getCourseId(), k -> new ArrayList<>()).add(programBatchPeriodModel);
		}
		return returnMap;
	}

	/**
	 * Builds section rows for the variant parametrisation screens. It loads variant rows through
	 * the open-section or regular query and flags each with the faculty-interest approval setting.
	 * By course variant id it attaches parametrisation rows and distinct faculties, and by section
	 * id the enrolment counts. Section names are split into campus code and name when that setting
	 * is on. Open-section mode keeps rows in the given locations or with a param id; regular mode
	 * keeps only rows that meet both conditions.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantParametrizationModel> findCourseVariantParameterizationByCriteria(
			DataListCriteria dataListCriteria, List<Long> academyLocationIdList, Long academicTermId,
			List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, Boolean wheatherSchool,
			Long departmentId, Long subDeptId, Long courseCategory, String courseMarksGrade,
			Boolean courseWithoutSection, List<Long> sectionIdList, Boolean isOpenSection) {

		// Read once and copied to every row, so all rows report the same setting.
		Boolean isFacultyCourseInterestApprovalEnabled = this.facultyInterestReportService.isFacultyCourseInterestApprovalEnabled();
		List<CourseVariantParametrizationModel> returnList = new ArrayList<>();
		Map<Long,Integer> sectionEnrollmentMap = new HashMap<>();
		List<CourseVariantParametrizationModel> courseVarientModelList = new ArrayList<CourseVariantParametrizationModel>();
		// For Open Section Page
		if (isOpenSection != null && isOpenSection) {

			// Open-section query: courses, school, department, category and section filters, with
			// academicTermId passed after courseWithoutSection.
			courseVarientModelList = this.programCoursePeriodDAO.findCourseVariantByOpenSectionCriteria(dataListCriteria,
					academyLocationIdList, courseIdList, wheatherSchool, departmentId, subDeptId, courseCategory,
					courseMarksGrade, courseWithoutSection, academicTermId, sectionIdList);
		} else {
			courseVarientModelList = this.programCoursePeriodDAO.findCourseVariantByCriteria(dataListCriteria,
					academyLocationIdList, academicTermId, batchIdList, periodIdList, courseIdList, wheatherSchool,
					courseMarksGrade, courseWithoutSection, sectionIdList);

		}

		// Flag whether faculty course interest approval is enabled
		courseVarientModelList.forEach(model -> {
			model.setIsFacultyCourseInterestApprovalImplement(isFacultyCourseInterestApprovalEnabled);
		});
		
		// Parametrisation rows are fetched with the regular filters in both modes and indexed by
		// course variant id; entries whose variant is not among the kept rows are never read.
		List<ProgramBatchPeriodModel> parametrizationList = this.programBatchCourseParamameterService.findParameterizationByCriteriaModel(
				academyLocationIdList, academicTermId, batchIdList, periodIdList, 
				courseIdList, departmentId, subDeptId, courseCategory);
		List<Long> paramList= new ArrayList<Long>();
		Map<Long, List<ProgramBatchPeriodModel>> parametrizationMap = new HashMap<>();
		// paramList collects every parametrisation id for the single faculty lookup;
		// parametrizationMap groups the rows by course variant in fetch order.
		for(ProgramBatchPeriodModel model : parametrizationList) {
			paramList.add(model.getProgramBatchCourseParamId());
			if (parametrizationMap.containsKey(model.getCourseVariantId())) {
				parametrizationMap.get(model.getCourseVariantId()).add(model);
			} else {
				List<ProgramBatchPeriodModel> modelList = new ArrayList<>();
				modelList.add(model);
				parametrizationMap.put(model.getCourseVariantId(), modelList);
			}
		}
		Map<Long, List<WSAssignFaculty>> facultyMap = new HashMap<Long, List<WSAssignFaculty>>();
		// With no parametrisation rows the faculty call is skipped, and every variant row gets a
		// null faculty list.
		if(paramList!=null && !paramList.isEmpty()) {
			List<WSAssignFaculty> facultyList = this.programBatchCourseFacultyService.findAllFacultiesByParametrizationList(paramList);
			List<WSAssignFaculty> facultyList1 = new ArrayList<WSAssignFaculty>();
			// Faculties are grouped per course variant and kept once per faculty id, and entries
			// without a faculty id are dropped. Example: faculty 3 listed on two params of variant
			// 8 is stored once, so variant 8 gets a single entry for faculty 3.
			for(WSAssignFaculty wsAssignFaculty: facultyList) {
				if(wsAssignFaculty.getFacultyId()==null) {
					continue;
				}
				if (facultyMap.containsKey(wsAssignFaculty.getCourseVariantId())) {
					facultyList1 = facultyMap.get(wsAssignFaculty.getCourseVariantId());
					
					// Linear scan of the variant's list; facultyList1 refers to the same list held
					// in the map, so an add through either changes that list.
					boolean ans= facultyList1.stream().anyMatch( o -> o.getFacultyId().equals(wsAssignFaculty.getFacultyId()) );
					if(!ans) {
						facultyMap.get(wsAssignFaculty.getCourseVariantId()).add(wsAssignFaculty);
					}
				} else {
					List<WSAssignFaculty> facultyModelList = new ArrayList<>();
					facultyModelList.add(wsAssignFaculty);
					facultyMap.put(wsAssignFaculty.getCourseVariantId(), facultyModelList);
				}
			}
		}
		// Enrolment counts are fetched in one call for the sections of rows that are in the given
		// locations or have a param id; this list is built the same way in both modes.
		List<Long> sectionIds = new ArrayList<>();
		for(CourseVariantParametrizationModel model : courseVarientModelList) {
			if(academyLocationIdList.contains(model.getCourseVariantALId()) || model.getParamId() != null) {
				sectionIds.add(model.getSectionId());
			}
		}
		
		// The setting is unboxed where it is tested together with a slash in the section name, so
		// a null setting throws as soon as a row is kept.
		Boolean manageSectionCampusCode = standardMastersService.getManageSectionCampusCode();
		
		// For Open Section Page
		if(isOpenSection !=null && isOpenSection) {
			// Counts are keyed by section id, so a kept row whose section has no entry gets a null
			// enrolled count; periods and batches are passed even in open-section mode.
			sectionEnrollmentMap = studentCourseEnrollmentService.getStudentCourseEnrollment(sectionIds, periodIdList,batchIdList);
			for(CourseVariantParametrizationModel model : courseVarientModelList) {
				// Open-section mode keeps a row that is in one of the given locations or carries a
				// param id, so a row from another location with a param id is kept.
				if(academyLocationIdList.contains(model.getCourseVariantALId()) || model.getParamId() != null) {
					model.setEnrolledstudents(sectionEnrollmentMap.get(model.getSectionId()));
					model.setPrgBtchPrdModelList(parametrizationMap.get(model.getCourseVariantId()));
					model.setFacultyList(facultyMap.get(model.getCourseVariantId()));
					model.setFacultyList(facultyMap.get(model.getCourseVariantId()));
					
					// With the setting on and a slash in the name, the text before the first slash
					// becomes the campus code and the text after it the name: MAIN/A gives MAIN
					// and A. Since split drops trailing empty strings, A/ gives campus A and a
					// null name. A null name throws only when the setting is on.
					if (manageSectionCampusCode && model.getSectionName().contains("/")) {
						String[] sectionNameArry = model.getSectionName().split("/");
						model.setCampusCode(sectionNameArry.length > 0 ? sectionNameArry[0] : null);
						model.setSectionName(sectionNameArry.length > 1 ? sectionNameArry[1] : null);
					} else {
						// When the setting is off or the name has no slash, the campus code is the
						// empty string and the name stays whole.
						model.setCampusCode("");
						model.setSectionName(model.getSectionName());
					}
					returnList.add(model);
				}
			}
		} else {
			sectionEnrollmentMap = studentCourseEnrollmentService.getStudentCourseEnrollment(sectionIds, periodIdList,batchIdList);
			for(CourseVariantParametrizationModel model : courseVarientModelList) {
				// Regular mode keeps only rows that are in one of the given locations and also
				// have a param id.
				if(academyLocationIdList.contains(model.getCourseVariantALId()) && model.getParamId() != null) {
					model.setEnrolledstudents(sectionEnrollmentMap.get(model.getSectionId()));
					model.setPrgBtchPrdModelList(parametrizationMap.get(model.getCourseVariantId()));
					model.setFacultyList(facultyMap.get(model.getCourseVariantId()));
					
					if (manageSectionCampusCode && model.getSectionName().contains("/")) {
						String[] sectionNameArry = model.getSectionName().split("/");
						model.setCampusCode(sectionNameArry.length > 0 ? sectionNameArry[0] : null);
						model.setSectionName(sectionNameArry.length > 1 ? sectionNameArry[1] : null);
					} else {
						model.setCampusCode("");
						model.setSectionName(model.getSectionName());
					}
					returnList.add(model);
				}
			}
		}
		// Rows that fail the mode's test are dropped, so the result can be shorter than the query
		// result; kept rows stay in query order.
		return returnList;
	}

	/**
	 * Looks up by period and course instead of program course: the DAO's program course argument
	 * is null and the course id goes third.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramCoursePeriod findByPeriodAndCourseId(Long periodId, Long courseId) {
		return this.programCoursePeriodDAO.findByPeriodAndPrgCrsId(periodId, null, courseId);
	}

	/**
	 * Pass-through; the academy locations arrive as a single string here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findProgramCoursePeriod(String academyLocationIds, Long academicTermId, Long programId , Long batchId, String programName) {
		return this.programCoursePeriodDAO.findProgramCoursePeriod(academyLocationIds, academicTermId, programId, batchId, programName);
	}

	
	/**
	 * Pass-through for the fee definition grid with paging criteria and the batch, fee, period and
	 * course filters.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PeriodCourseFeeDefinationModel> findCourseFeeDefinationByCriteria(DataListCriteria dataListCriteria,Long batchId, Boolean isFeeApplicable, Long periodId, Long courseId ) {
		return this.programCoursePeriodDAO.findCourseFeeDefinationByCriteria(dataListCriteria, batchId, isFeeApplicable, periodId, courseId);
	}

	/**
	 * Count taken straight from the DAO for one batch.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getCourseFeeDefinitionCountByBatchId(Long batchId) {
		return this.programCoursePeriodDAO.getCourseFeeDefinitionCountByBatchId(batchId);
	}


	/**
	 * Saves the link and, when it is enabled and backend fee plans apply, first builds its fee
	 * structures. Fee work is considered when the organisation flag isCourseFeeDefinitionFeePlan
	 * is explicitly false or the link's course fee definition is not FIXED. Otherwise, or when
	 * whetherEnable is not TRUE, the entity is only updated. Any AcademiaApplicationException
	 * raised on the way leaves the method before the final update.
	 */
	@Transactional(readOnly = false)
	@Override
	public ProgramCoursePeriod update(ProgramCoursePeriod programCoursePeriod) {
		// findOrganization supplies isCourseFeeDefinitionFeePlan; only an explicit false turns fee
		// work on by itself, and a null leaves the decision to the definition's fee type.
		Organization org = this.organizationService.findOrganization();
		// getCourseFeeDefination() is dereferenced before any branch, so a link without a fee
		// definition throws here even when no fee work would run.
		CourseFeeDefination courseFeeDef = this.courseFeeDefinationService.findById(programCoursePeriod.getCourseFeeDefination().getId());
		// Example: a null flag with a FIXED definition makes both sides false, so the link is only
		// saved. A false flag, or any non-FIXED definition, enters the fee path.
		if((org.getIsCourseFeeDefinitionFeePlan() != null && !org.getIsCourseFeeDefinitionFeePlan())||
				(courseFeeDef != null && !courseFeeDef.getCourseFeeType().equals(CourseFeeType.FIXED))) {
			// Loads the link with its program course and course, which supply the code and printed
			// names for rule descriptions and the course for location mappings.
			ProgramCoursePeriod pcp = this.programCoursePeriodDAO.findForBackendFeePlanCreation(programCoursePeriod.getId());
			// Descriptions have the form courseCode/name, for example MTH101/Calculus; the second
			// uses the other-language printed name.
			String feeRuleDescriptionInEnglish = pcp.getProgramCourse().getCourse().getCourseCode()+"/"+pcp.getProgramCourse().getCourse().getNameToBePrinted();
			String feeRuleDescriptionInAfrican = pcp.getProgramCourse().getCourse().getCourseCode()+"/"+pcp.getProgramCourse().getCourse().getNameToBePrintedLanguageOne();
			
			// Boolean.TRUE.equals treats null as disabled; a disabled link skips all fee work and
			// is only saved.
			if (Boolean.TRUE.equals(programCoursePeriod.getWhetherEnable())) {
				User user = new User();
				AcademyLocation academyLocation = new AcademyLocation();
				// The location is the one owning this link, found by the link id, not the caller's
				// location.
				Long academyLocationId = this.programCoursePeriodDAO.findAcademyLocationIdByProgramCoursePeriodId(pcp.getId());
				academyLocation.setId(academyLocationId);
				
				// Gathers head configurations built in the branches below for a single createAll
				// or updateAll call.
				List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<>(0);
				// A program batch period course fee on the link takes precedence; otherwise the
				// link's course fee definition drives the plans.
				if(programCoursePeriod.getProgramBatchPeriodCourseFee() != null) {
					// Reloaded by id, so the fee type, definition name and parent fee head come
					// from the stored record.
					ProgramBatchPeriodCourseFee programBatchPeriodCourseFee = this.programBatchPeriodCourseFeeService.findById(programCoursePeriod.getProgramBatchPeriodCourseFee().getId());
					// FIXED uses sub head amounts as they stand; any other type is handled as
					// credit based.
					if(programBatchPeriodCourseFee.getCourseFeeType() == CourseFeeType.FIXED) {
						FeePlan feePlan = new FeePlan();
						FeePlanRule feePlanRule = new FeePlanRule();
						FeeStageMaster feeStageMaster = new FeeStageMaster();
						FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
						FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
						
						// seatTypeId is null, so the plan name has no seat suffix: link 42 and
						// definition Tuition give Course/42/Tuition. The result says whether that
						// plan already existed.
						WSNameValue feePlanExist = createFeePlanForProgBatchPeriodCourseFee(programCoursePeriod, feePlan, user, academyLocation, programBatchPeriodCourseFee, null);
						// An existing plan is rebuilt only when none of its head configurations
						// has bill stages. A billed head throws Dependent Record Exist, and a plan
						// with no heads at all is left unchanged.
						if (feePlanExist.getValue().equals(ALREADYEXIST)) {
							boolean flag = true;
							List<FeeStageHeadConfiguration> feeStageHead = this.feeStageHeadConfigurationDAO.findStageHeadConfigsByFeePlanId(feePlanExist.getId());
							for (FeeStageHeadConfiguration fsh : feeStageHead) {
								if(!fsh.getBillFeePlanRuleStages().isEmpty()) {
									flag = false;
								}	
							}
							if(!flag) {
								throw new AcademiaApplicationException("Dependent Record Exist", ErrorCodeEnum.GENERIC_ERROR);
							} else if (!feeStageHead.isEmpty() && flag) {
								// The old heads are deleted one by one and rebuilt from the period
								// course fee's current sub heads under the plan's existing rule
								// stage, so edited sub heads replace the plan's heads entirely.
								List<FeeStageHeadConfiguration> feeStageHeadConfigs = this.feeStageHeadConfigurationDAO.findFeeStageHeadConfigsByFeePlanId(feePlanExist.getId());
								List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByProgramBatchPeriodCourseFeeId(programCoursePeriod.getProgramBatchPeriodCourseFee().getId());
								for (FeeStageHeadConfiguration feeStageHeadConfig : feeStageHeadConfigs) {
									this.feeStageHeadConfigurationDAO.delete(feeStageHeadConfig);
								}
								// Sequences start at ONE and rise by one per sub head in DAO
								// order; three sub heads get 1, 2 and 3.
								Long feeHeadSequence = ONE;
								FeePlanRuleStage feePlanRuleStageExist = this.feePlanRuleStageDAO.findFeePlanRuleStageByFeePlanId(feePlanExist.getId());
								for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
									
								FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
								// The rule stage is reloaded by id for each head, so every new
								// head points at the same stored stage.
								feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageExist.getId()));
								feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
								// For a fixed fee the sub head value is the amount itself.
								feeStageHeadConfiguration.setFeeAmount(courseFeeSubHead.getAmountOrWeightage());
								feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
								feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
								feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
								feeStageHeadConfiguration.setWhetherInstallPostDated(false);
								// A null refundable flag counts as not refundable; the refund
								// rule's drool code is copied only when the sub head has a rule.
								if(courseFeeSubHead.getIsRefundable() != null && courseFeeSubHead.getIsRefundable()) {
									feeStageHeadConfiguration.setWhetherRefundAvailable(true);
									feeStageHeadConfiguration.setRefundableNature(RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS);
									if(courseFeeSubHead.getRule() != null)
									feeStageHeadConfiguration.setRefundDrool(courseFeeSubHead.getRule().getDroolCode());
								} else {
									feeStageHeadConfiguration.setWhetherRefundAvailable(false);
								}
								feeStageHeadConfiguration.setWhetherProrataBilling(true);
								feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
								feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
								// Every head is grouped under the period course fee's parent fee
								// head, with grouping sequence ONE.
								feeStageHeadConfiguration.setGroupingFeeHead(programBatchPeriodCourseFee.getParentFeeHead());
								feeStageHeadConfiguration.setGroupingFeeHeadSequence(ONE);
								feeHeadSequence++;
								feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
								}
								this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
							}
						}
						else {

							// New plan: the rule needs the plan id, the stage needs the saved
							// rule, and the heads need the saved stage, so the creates must run in
							// this order before the location mapping.
							feePlan.setId(feePlanExist.getId());
							feePlanRule.setFeePlan(feePlan);
							feePlanRule.setFeeRuleDesc(feeRuleDescriptionInEnglish);
							feePlanRule.setFeeRuleDescOtherLanguages(feeRuleDescriptionInAfrican);
							feePlanRule.setFeePlanSequence(1);
							feePlanRule.setStatus(SequenceStatus.ACTIVE);
							feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
							feePlanRule.setDocumentRequired(false);
							feePlanRule.setWhetherPaymentAtBillLevel(false);
							feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
							feePlanRule.setWhetherPaymentBlockAtBillDate(false);
							// Rule with sequence 1, ACTIVE status, no specific link type, no
							// document and bill-level payment off; create returns the new rule id.
							Long feePlanRuleId = this.feePlanRuleService.create(feePlanRule);


							feeStageMaster.setId(SEVEN);
							feePlanRuleStage.setFeePlanStage(feeStageMaster);
							// The stage is tied to the rule reloaded by the returned id, and the
							// heads below to the stage reloaded the same way.
							feePlanRuleStage.setFeePlanRule(this.feePlanRuleService.findById(feePlanRuleId));
							feePlanRuleStage.setStatus('Y');
							feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
							feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
							Long feePlanRuleStageId = this.feePlanRuleStageService.create(feePlanRuleStage);
							// Sub heads come from the period course fee; each becomes one
							// ONE_TIME, FIXED_AMOUNT head in list order.
							List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByProgramBatchPeriodCourseFeeId(programCoursePeriod.getProgramBatchPeriodCourseFee().getId());
							Long feeHeadSequence = ONE;
							for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {

							FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
							feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageId));
							feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
							feeStageHeadConfiguration.setFeeAmount(courseFeeSubHead.getAmountOrWeightage());
							feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
							feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
							feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
							feeStageHeadConfiguration.setWhetherInstallPostDated(false);
							if(courseFeeSubHead.getIsRefundable() != null && courseFeeSubHead.getIsRefundable()) {
								feeStageHeadConfiguration.setWhetherRefundAvailable(true);
								feeStageHeadConfiguration.setRefundableNature(RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS);
								if(courseFeeSubHead.getRule() != null)
								feeStageHeadConfiguration.setRefundDrool(courseFeeSubHead.getRule().getDroolCode());
							} else {
								feeStageHeadConfiguration.setWhetherRefundAvailable(false);
							}
							feeStageHeadConfiguration.setWhetherProrataBilling(true);
							feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
							feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
							feeStageHeadConfiguration.setGroupingFeeHead(programBatchPeriodCourseFee.getParentFeeHead());
							feeStageHeadConfiguration.setGroupingFeeHeadSequence(ONE);
							feeHeadSequence++;
							feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
							}
							this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
							// The new plan is mapped to the link's course and location as MAPPED,
							// with no seat configuration in the fixed case.
							feePlanAcademyLocation.setFeePlan(feePlan);
							feePlanAcademyLocation.setCourse(pcp.getProgramCourse().getCourse());
							feePlanAcademyLocation.setAcademyLocation(academyLocation);
							feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
							this.feePlanAcademyLocationService.create(feePlanAcademyLocation);
						}
					} else {
						// Credit-based case: the link needs at least one credit fee mapping, or
						// the validation error stops the update before any plan is created.
						List<CreditFeeMapping> creditFeeMappingList = this.creditFeeMappingDAO.findForCreditBasedFeePlanCreation(pcp);
						// The course is reloaded for its credits, one factor of every head amount.
						Course course = this.courseDAO.findById(pcp.getProgramCourse().getCourse().getId());
						if (creditFeeMappingList.isEmpty()) {
							throw new AcademiaApplicationException(PLEASE_DEFINE_AMOUNT_PER_CREDIT, ErrorCodeEnum.VALIDATION_EXCEPTION);
						} 
						// Plans are made per seat configuration of the link's batch.
						Long batchId = pcp.getPeriod().getBatch().getId();
						
						// Returns one entry per seat configuration of the batch, with the plan id,
						// whether it existed, and the seat configuration id in pbstId.
						List<WSNameValue> feePlanExistList = createFeePlanForProgBatchPeriodCourseFeeCreditbased(programCoursePeriod, null, user, academyLocation, programBatchPeriodCourseFee, null, batchId);
						for (WSNameValue feePlanExist : feePlanExistList) {
							ProgramBatchSeatConfiguration pbsConfig = this.programBatchSeatConfigurationDAO.findById(feePlanExist.getPbstId());
							// Each plan needs the credit fee mapping for its program, batch, the
							// link's period and its seat type. A seat configuration without one
							// throws the validation error, which can happen after earlier plans in
							// the loop were already handled.
							CreditFeeMapping creditFeeMapping = this.creditFeeMappingDAO.findAllCreditFeeMappingForCreditBasedCFD(pbsConfig.getBatch().getProgram().getId(), pbsConfig.getBatch().getId(), pcp.getPeriod().getId(), pbsConfig.getSeatType().getId());
							if (creditFeeMapping != null) {
								FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
								FeePlan feePlan = new FeePlan();
								FeePlanRule feePlanRule = new FeePlanRule();
								FeeStageMaster feeStageMaster = new FeeStageMaster();
								FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
								// An existing plan has its heads deleted and rebuilt from the
								// current sub heads; a new plan gets a rule, a stage, heads and a
								// location mapping.
								if (feePlanExist.getValue().equals(ALREADYEXIST)) {
									List<FeeStageHeadConfiguration> feeStageHeadConfigs = this.feeStageHeadConfigurationDAO.findFeeStageHeadConfigsByFeePlanId(feePlanExist.getId());
									List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByProgramBatchPeriodCourseFeeId(programCoursePeriod.getProgramBatchPeriodCourseFee().getId());
									for (FeeStageHeadConfiguration feeStageHeadConfig : feeStageHeadConfigs) {
										this.feeStageHeadConfigurationDAO.delete(feeStageHeadConfig);
									}
									Long feeHeadSequence = ONE;
									FeePlanRuleStage feePlanRuleStageExist = this.feePlanRuleStageDAO.findFeePlanRuleStageByFeePlanId(feePlanExist.getId());
									List<FeeStageHeadConfiguration> feeStageHeadConfigurationListNew = new ArrayList<>(0);
									for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
										
									FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
									if(feeStageHeadConfiguration != null) {
										feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageExist.getId()));
										feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
										// The sub head value acts as a percentage weight: 500 per
										// credit, 3 credits and weight 40 give 500 × 3 × 40 / 100
										// = 600.
										feeStageHeadConfiguration.setFeeAmount(creditFeeMapping.getAmountPerCredit()*course.getCourseCredits()*courseFeeSubHead.getAmountOrWeightage() / 100);
										feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
										feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
										feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
										feeStageHeadConfiguration.setWhetherInstallPostDated(false);
										// Credit-based heads are never refundable, unlike fixed
										// heads, where the sub head decides.
										feeStageHeadConfiguration.setWhetherRefundAvailable(false);
										feeStageHeadConfiguration.setWhetherProrataBilling(true);
										feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
										feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
										feeStageHeadConfiguration.setGroupingFeeHead(programBatchPeriodCourseFee.getParentFeeHead());
										feeStageHeadConfiguration.setGroupingFeeHeadSequence(ONE);
										feeHeadSequence++;
										feeStageHeadConfigurationListNew.add(feeStageHeadConfiguration);
									}
										
								    }
									// A fresh list per plan, so this createAll saves only this
									// plan's rebuilt heads.
									this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationListNew);
								} else {
									
									// A new plan gets the same rule and stage settings as in the
									// fixed case, with bill-level payment options off.
									feePlan.setId(feePlanExist.getId());
									feePlanRule.setFeePlan(feePlan);
									feePlanRule.setFeeRuleDesc(feeRuleDescriptionInEnglish);
									feePlanRule.setFeeRuleDescOtherLanguages(feeRuleDescriptionInAfrican);
									feePlanRule.setFeePlanSequence(1);
									feePlanRule.setStatus(SequenceStatus.ACTIVE);
									feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
									feePlanRule.setDocumentRequired(false);
									feePlanRule.setWhetherPaymentAtBillLevel(false);
									feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
									feePlanRule.setWhetherPaymentBlockAtBillDate(false);
									Long feePlanRuleId = this.feePlanRuleService.create(feePlanRule);

									feeStageMaster.setId(SEVEN);
									feePlanRuleStage.setFeePlanStage(feeStageMaster);
									feePlanRuleStage.setFeePlanRule(this.feePlanRuleService.findById(feePlanRuleId));
									feePlanRuleStage.setStatus('Y');
									feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
									feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
									Long feePlanRuleStageId = this.feePlanRuleStageService.create(feePlanRuleStage);
									List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByProgramBatchPeriodCourseFeeId(programCoursePeriod.getProgramBatchPeriodCourseFee().getId());
									Long feeHeadSequence = ONE;
									for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
										
									FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
									feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageId));
									feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
									feeStageHeadConfiguration.setFeeAmount(creditFeeMapping.getAmountPerCredit()*course.getCourseCredits()*courseFeeSubHead.getAmountOrWeightage() / 100);
									feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
									feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
									feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
									feeStageHeadConfiguration.setWhetherInstallPostDated(false);
									feeStageHeadConfiguration.setWhetherRefundAvailable(false);
									feeStageHeadConfiguration.setWhetherProrataBilling(true);
									feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
									feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
									feeStageHeadConfiguration.setGroupingFeeHead(programBatchPeriodCourseFee.getParentFeeHead());
									feeStageHeadConfiguration.setGroupingFeeHeadSequence(ONE);
									feeHeadSequence++;
									feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
									}
									// The seat configuration is set by id only, so the location
									// mapping records which seat configuration the plan belongs
									// to.
									ProgramBatchSeatConfiguration pbsc = new ProgramBatchSeatConfiguration();
									pbsc.setId(feePlanExist.getPbstId());
									this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
									feePlanAcademyLocation.setFeePlan(feePlan);
									feePlanAcademyLocation.setProgramBatchSeatConfiguration(pbsc);
									feePlanAcademyLocation.setCourse(pcp.getProgramCourse().getCourse());
									feePlanAcademyLocation.setAcademyLocation(academyLocation);
									feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
									this.feePlanAcademyLocationService.create(feePlanAcademyLocation);
								}
							} 
							else {
								throw new AcademiaApplicationException(PLEASE_DEFINE_AMOUNT_PER_CREDIT, ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
						}
					}
				} else {
					// Same definition id as looked up at the start; it is reloaded here for its
					// fee type, name, payment options and parent fee head.
					CourseFeeDefination courseFeeDefination = this.courseFeeDefinationService.findById(programCoursePeriod.getCourseFeeDefination().getId());
					if(courseFeeDefination.getCourseFeeType() == CourseFeeType.FIXED) {
						FeePlan feePlan = new FeePlan();
						FeePlanRule feePlanRule = new FeePlanRule();
						FeeStageMaster feeStageMaster = new FeeStageMaster();
						FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
						FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
						
						// Unlike the period-course-fee variant, this also stores the course fee
						// definition on a new plan.
						WSNameValue feePlanExist = createFeePlanCourseFeeDefination(programCoursePeriod, feePlan, user, academyLocation, courseFeeDefination, null);		
						// Here a head with bill stages leaves the plan untouched without an error.
						// When no head has one, each head's bills are checked again through the
						// bill service before anything is deleted.
						if (feePlanExist.getValue().equals(ALREADYEXIST)) {
							boolean flag = true;
							List<FeeStageHeadConfiguration> feeStageHead = this.feeStageHeadConfigurationDAO.findStageHeadConfigsByFeePlanId(feePlanExist.getId());
							for (FeeStageHeadConfiguration fsh : feeStageHead) {
								if(!fsh.getBillFeePlanRuleStages().isEmpty()) {
									flag = false;
								}	
							}
							if (!feeStageHead.isEmpty() && flag) {
								List<FeeStageHeadConfiguration> feeStageHeadConfigs = this.feeStageHeadConfigurationDAO.findFeeStageHeadConfigsByFeePlanId(feePlanExist.getId());
								List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByCourseFeeDefinationId(programCoursePeriod.getCourseFeeDefination().getId());
								List<BillFeePlanRuleStage> totalBills = new ArrayList<>();
								for (FeeStageHeadConfiguration feeStageHeadConfig : feeStageHeadConfigs) {
									// Bills are gathered for every head; any bill on any head
									// blocks the rebuild with the
									// BILLS_ARE_ALREADY_GENERATED_CANNOT_UPDATE message.
									List<BillFeePlanRuleStage> bill =this.billFeePlanRuleStageService.billIsGeneratedOrNotForperticularFeeStageHead(feeStageHeadConfig.getId());
									totalBills.addAll(bill);
								}
								
								if(!totalBills.isEmpty()) {
									throw new AcademiaApplicationException(BILLS_ARE_ALREADY_GENERATED_CANNOT_UPDATE, ErrorCodeEnum.VALIDATION_EXCEPTION);
								}
								// All old heads are removed in one call, and only after the bill
								// check has passed.
								this.feeStageHeadConfigurationDAO.deleteAllInstance(feeStageHeadConfigs);
								Long feeHeadSequence = ONE;
								FeePlanRuleStage feePlanRuleStageExist = this.feePlanRuleStageDAO.findFeePlanRuleStageByFeePlanId(feePlanExist.getId());
								for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
									
								FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
								feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageExist.getId()));
								feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
								feeStageHeadConfiguration.setFeeAmount(courseFeeSubHead.getAmountOrWeightage());
								feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
								feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
								feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
								feeStageHeadConfiguration.setWhetherInstallPostDated(false);
								if(courseFeeSubHead.getIsRefundable() != null && courseFeeSubHead.getIsRefundable()) {
									feeStageHeadConfiguration.setWhetherRefundAvailable(true);
									feeStageHeadConfiguration.setRefundableNature(RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS);
									if(courseFeeSubHead.getRule() != null)
									feeStageHeadConfiguration.setRefundDrool(courseFeeSubHead.getRule().getDroolCode());
								} else {
									feeStageHeadConfiguration.setWhetherRefundAvailable(false);
								}
								feeStageHeadConfiguration.setWhetherProrataBilling(true);
								feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
								feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
								// Grouped under the definition's parent fee head, with grouping
								// sequence 1.
								feeStageHeadConfiguration.setGroupingFeeHead(courseFeeDefination.getParentFeeHead());
								feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
								feeHeadSequence++;
								feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
								}
								this.feeStageHeadConfigurationDAO.updateAll(feeStageHeadConfigurationList);
							}		
						} else {
						
							feePlan.setId(feePlanExist.getId());
							feePlanRule.setFeePlan(feePlan);
							feePlanRule.setFeeRuleDesc(feeRuleDescriptionInEnglish);
							feePlanRule.setFeeRuleDescOtherLanguages(feeRuleDescriptionInAfrican);
							feePlanRule.setFeePlanSequence(1);
							feePlanRule.setStatus(SequenceStatus.ACTIVE);
							feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
							feePlanRule.setDocumentRequired(false);
							// Payment options come from the definition: online, bill-level,
							// partial, mobile partial, mobile bill-level and mandatory-to-pay.
							// Payment block at bill date is always off.
							feePlanRule.setWhetherOLPaymentAvailable(courseFeeDefination.getWhetherOLPaymentAvailable());
							feePlanRule.setWhetherPaymentAtBillLevel(courseFeeDefination.getWhetherPaymentAtBillLevel());
							feePlanRule.setWhetherPaymentBlockAtBillDate(false);
							feePlanRule.setAllowPartialPayment(courseFeeDefination.getAllowPartialPayment());	
							feePlanRule.setAllowPartialPaymentMobileApp(courseFeeDefination.getAllowPartialPaymentMobileApp());	
							feePlanRule.setWhetherPaymentAtBillLevelMobile(courseFeeDefination.getWhetherPaymentAtBillLevelMobile());
							feePlanRule.setWhetherMandatoryToPay(courseFeeDefination.getWhetherMandatoryToPay());
							Long feePlanRuleId = this.feePlanRuleService.create(feePlanRule);


							feeStageMaster.setId(SEVEN);
							feePlanRuleStage.setFeePlanStage(feeStageMaster);
							feePlanRuleStage.setFeePlanRule(this.feePlanRuleService.findById(feePlanRuleId));
							feePlanRuleStage.setStatus('Y');
							feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
							feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
							Long feePlanRuleStageId = this.feePlanRuleStageService.create(feePlanRuleStage);
							List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByCourseFeeDefinationId(programCoursePeriod.getCourseFeeDefination().getId());
							Long feeHeadSequence = ONE;
							for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
								
							FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
							feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageId));
							feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
							feeStageHeadConfiguration.setFeeAmount(courseFeeSubHead.getAmountOrWeightage());
							feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
							feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
							feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
							feeStageHeadConfiguration.setWhetherInstallPostDated(false);
							if(courseFeeSubHead.getIsRefundable() != null && courseFeeSubHead.getIsRefundable()) {
								feeStageHeadConfiguration.setWhetherRefundAvailable(true);
								feeStageHeadConfiguration.setRefundableNature(RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS);
								if(courseFeeSubHead.getRule() != null)
								feeStageHeadConfiguration.setRefundDrool(courseFeeSubHead.getRule().getDroolCode());
							} else {
								feeStageHeadConfiguration.setWhetherRefundAvailable(false);
							}
							feeStageHeadConfiguration.setWhetherProrataBilling(true);
							feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
							feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
							feeStageHeadConfiguration.setGroupingFeeHead(courseFeeDefination.getParentFeeHead());
							feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
							feeHeadSequence++;
							feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
							}
							this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
							// Mapped to the definition's course and the link's location, without a
							// seat configuration.
							feePlanAcademyLocation.setFeePlan(feePlan);
							feePlanAcademyLocation.setCourse(courseFeeDefination.getCourse());
							feePlanAcademyLocation.setAcademyLocation(academyLocation);
							feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
							this.feePlanAcademyLocationService.create(feePlanAcademyLocation);
						}
					} else {
						// Credit-based definition: the same per-seat-configuration flow, with plan
						// names built from the definition name.
						List<CreditFeeMapping> creditFeeMappingList = this.creditFeeMappingDAO.findForCreditBasedFeePlanCreation(pcp);
						Course course = this.courseDAO.findById(pcp.getProgramCourse().getCourse().getId());
						if (creditFeeMappingList.isEmpty()) {
							throw new AcademiaApplicationException(PLEASE_DEFINE_AMOUNT_PER_CREDIT, ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						
						Long batchId = pcp.getPeriod().getBatch().getId();
						// Also stores the course fee definition on every new plan it creates.
						List<WSNameValue> feePlanExistList = createFeePlanCourseFeeDefinationForCreditBased(programCoursePeriod, null, user, academyLocation, courseFeeDefination, batchId);
						
						for (WSNameValue feePlanExist : feePlanExistList) {
							ProgramBatchSeatConfiguration pbsConfig = this.programBatchSeatConfigurationDAO.findById(feePlanExist.getPbstId());
							CreditFeeMapping creditFeeMapping = this.creditFeeMappingDAO.findAllCreditFeeMappingForCreditBasedCFD(pbsConfig.getBatch().getProgram().getId(), pbsConfig.getBatch().getId(), pcp.getPeriod().getId(), pbsConfig.getSeatType().getId());
							if (creditFeeMapping != null) {
								
								FeePlan feePlan = new FeePlan();
								FeePlanRule feePlanRule = new FeePlanRule();
								FeeStageMaster feeStageMaster = new FeeStageMaster();
								FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
								FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
								if (feePlanExist.getValue().equals(ALREADYEXIST)) {
									List<FeeStageHeadConfiguration> feeStageHead = this.feeStageHeadConfigurationDAO.findStageHeadConfigsByFeePlanId(feePlanExist.getId());
									// A plan with no heads, or one whose heads fail the bill-stage
									// check, is left as it is without an error.
									if (!feeStageHead.isEmpty()) {
										for (FeeStageHeadConfiguration headConfig : feeStageHead) {
											// The plan's heads are rebuilt once, only when every head
											// has no bill stage or a first bill stage with no id.
											if(feeStageHead.stream().allMatch(h -> h.getBillFeePlanRuleStages().isEmpty() || h.getBillFeePlanRuleStages().iterator().next().getId() == null)){
												List<FeeStageHeadConfiguration> feeStageHeadConfigs = this.feeStageHeadConfigurationDAO.findFeeStageHeadConfigsByFeePlanId(feePlanExist.getId());
												List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByCourseFeeDefinationId(programCoursePeriod.getCourseFeeDefination().getId());
												for (FeeStageHeadConfiguration feeStageHeadConfig : feeStageHeadConfigs) {
													this.feeStageHeadConfigurationDAO.delete(feeStageHeadConfig);
												}
												Long feeHeadSequence = ONE;
												FeePlanRuleStage feePlanRuleStageExist = this.feePlanRuleStageDAO.findFeePlanRuleStageByFeePlanId(feePlanExist.getId());
												List<FeeStageHeadConfiguration> feeStageHeadConfigurationListNew = new ArrayList<>(0);
												for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
													
												FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
												feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageExist.getId()));
												feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
												// Same amount rule as above: amount per credit times
												// course credits times the weight, divided by 100.
												feeStageHeadConfiguration.setFeeAmount(creditFeeMapping.getAmountPerCredit()*course.getCourseCredits()*courseFeeSubHead.getAmountOrWeightage() / 100);
												feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
												feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
												feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
												feeStageHeadConfiguration.setWhetherInstallPostDated(false);
												feeStageHeadConfiguration.setWhetherRefundAvailable(false);
												feeStageHeadConfiguration.setWhetherProrataBilling(true);
												feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
												feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
												feeStageHeadConfiguration.setGroupingFeeHead(courseFeeDefination.getParentFeeHead());
												feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
												feeHeadSequence++;
												feeStageHeadConfigurationListNew.add(feeStageHeadConfiguration);
											    }
												this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationListNew);
												break;
											}
										}
									}
									
								} else {
									// New plan: its rule copies the definition's payment options
									// as in the fixed definition case, followed by the stage, the
									// heads and a location mapping tied to the seat configuration.
									feePlan.setId(feePlanExist.getId());
									feePlanRule.setFeePlan(feePlan);
									feePlanRule.setFeeRuleDesc(feeRuleDescriptionInEnglish);
									feePlanRule.setFeeRuleDescOtherLanguages(feeRuleDescriptionInAfrican);
									feePlanRule.setFeePlanSequence(1);
									feePlanRule.setStatus(SequenceStatus.ACTIVE);
									feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
									feePlanRule.setDocumentRequired(false);
									feePlanRule.setWhetherOLPaymentAvailable(courseFeeDefination.getWhetherOLPaymentAvailable());
									feePlanRule.setWhetherPaymentAtBillLevel(courseFeeDefination.getWhetherPaymentAtBillLevel());
									feePlanRule.setWhetherPaymentBlockAtBillDate(false);
									feePlanRule.setAllowPartialPayment(courseFeeDefination.getAllowPartialPayment());	
									feePlanRule.setAllowPartialPaymentMobileApp(courseFeeDefination.getAllowPartialPaymentMobileApp());	
									feePlanRule.setWhetherPaymentAtBillLevelMobile(courseFeeDefination.getWhetherPaymentAtBillLevelMobile());
									feePlanRule.setWhetherMandatoryToPay(courseFeeDefination.getWhetherMandatoryToPay());
									Long feePlanRuleId = this.feePlanRuleService.create(feePlanRule);

									feeStageMaster.setId(SEVEN);
									feePlanRuleStage.setFeePlanStage(feeStageMaster);
									feePlanRuleStage.setFeePlanRule(this.feePlanRuleService.findById(feePlanRuleId));
									feePlanRuleStage.setStatus('Y');
									feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
									feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
									Long feePlanRuleStageId = this.feePlanRuleStageService.create(feePlanRuleStage);
									List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByCourseFeeDefinationId(programCoursePeriod.getCourseFeeDefination().getId());
									Long feeHeadSequence = ONE;
									for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
									
									FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
									feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageId));
									feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
									feeStageHeadConfiguration.setFeeAmount(creditFeeMapping.getAmountPerCredit()*course.getCourseCredits()*courseFeeSubHead.getAmountOrWeightage() /100);
									feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
									feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
									feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
									feeStageHeadConfiguration.setWhetherInstallPostDated(false);
									feeStageHeadConfiguration.setWhetherRefundAvailable(false);
									feeStageHeadConfiguration.setWhetherProrataBilling(true);
									feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
									feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
									feeStageHeadConfiguration.setGroupingFeeHead(courseFeeDefination.getParentFeeHead());
									feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
									feeHeadSequence++;
									feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
								    }
									ProgramBatchSeatConfiguration pbsc = new ProgramBatchSeatConfiguration();
									pbsc.setId(feePlanExist.getPbstId());
									this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
									feePlanAcademyLocation.setFeePlan(feePlan);
									feePlanAcademyLocation.setProgramBatchSeatConfiguration(pbsc);
									feePlanAcademyLocation.setCourse(courseFeeDefination.getCourse());
									feePlanAcademyLocation.setAcademyLocation(academyLocation);
									feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
									this.feePlanAcademyLocationService.create(feePlanAcademyLocation);
								}
							}  
							else {
								throw new AcademiaApplicationException(PLEASE_DEFINE_AMOUNT_PER_CREDIT, ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
						}
					}
					
					// After the main plan, each repetition definition of this course fee
					// definition gets its own plan. This runs only on the course-fee-definition
					// path.
					List<CourseRepetitionFeeDefination> courseRepetitionFeeDefination = this.courseRepetitionFeeDefinationService.getAllCourseRepFeeDefByCourseFeeDefId(courseFeeDefination.getId());
					
					// Each fixed repetition definition gets a plan only when one does not exist
					// yet; existing repetition plans are left untouched.
					if (courseFeeDefination.getCourseFeeType() == CourseFeeType.FIXED) {
						for (CourseRepetitionFeeDefination crfd : courseRepetitionFeeDefination) {
							createFeeRuleHeadsETCForFixedType(programCoursePeriod, user, crfd, academyLocation, courseFeeDefination.getParentFeeHead(), feeRuleDescriptionInEnglish, feeRuleDescriptionInAfrican);
						}
					} else {
						
						// Credit-based repetition plans again require at least one credit fee
						// mapping for the link.
						List<CreditFeeMapping> creditFeeMappingList = this.creditFeeMappingDAO.findForCreditBasedFeePlanCreation(pcp);
						Course course = this.courseDAO.findById(pcp.getProgramCourse().getCourse().getId());
						if (creditFeeMappingList.isEmpty()) {
							throw new AcademiaApplicationException(PLEASE_DEFINE_AMOUNT_PER_CREDIT, ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						
						// One plan per repetition definition and credit fee mapping: two
						// definitions and three mappings lead to six find-or-create calls, each
						// named with the mapping's seat type.
						for (CourseRepetitionFeeDefination crfd : courseRepetitionFeeDefination) {
							
							for (CreditFeeMapping creditFeeMapping : creditFeeMappingList) {
								
								FeePlan feePlan = new FeePlan();
								FeePlanRule feePlanRule = new FeePlanRule();
								FeeStageMaster feeStageMaster = new FeeStageMaster();
								FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
								FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
								// For link 42, definition Tuition, enrolment 2 and seat type 5 the
								// name is Course/42/Tuition/Rep2/5.
								WSNameValue feePlanExist = createFeePlanCourseRepeatitionFeeDefination(programCoursePeriod, feePlan, user, academyLocation, crfd, creditFeeMapping.getSeatType().getId());	
								
								
								if (feePlanExist.getValue().equals(ALREADYEXIST)) {
									
									// An existing repetition plan has its heads deleted and
									// rebuilt from the repetition definition's sub heads, with no
									// bill check.
									List<FeeStageHeadConfiguration> feeStageHeadConfigs = this.feeStageHeadConfigurationDAO.findFeeStageHeadConfigsByFeePlanId(feePlanExist.getId());
									List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByCourseRepeatitionDefination(crfd.getId());
									for (FeeStageHeadConfiguration feeStageHeadConfig : feeStageHeadConfigs) {
										this.feeStageHeadConfigurationDAO.delete(feeStageHeadConfig);
									}
									Long feeHeadSequence = ONE;
									FeePlanRuleStage feePlanRuleStageExist = this.feePlanRuleStageDAO.findFeePlanRuleStageByFeePlanId(feePlanExist.getId());
									
									for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
										
									FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
									feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageExist.getId()));
									feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
									feeStageHeadConfiguration.setFeeAmount(creditFeeMapping.getAmountPerCredit()*course.getCourseCredits()*courseFeeSubHead.getAmountOrWeightage() / 100);
									feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
									feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
									feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
									feeStageHeadConfiguration.setWhetherInstallPostDated(false);
									feeStageHeadConfiguration.setWhetherRefundAvailable(false);
									feeStageHeadConfiguration.setWhetherProrataBilling(true);
									feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
									feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
									feeStageHeadConfiguration.setGroupingFeeHead(courseFeeDefination.getParentFeeHead());
									feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
									feeHeadSequence++;
									feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
									}
									this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
								}
								else {
									// A new repetition plan's rule keeps bill-level payment off
									// instead of copying the definition's options.
									feePlan.setId(feePlanExist.getId());
									feePlanRule.setFeePlan(feePlan);
									feePlanRule.setFeeRuleDesc(feeRuleDescriptionInEnglish);
									feePlanRule.setFeeRuleDescOtherLanguages(feeRuleDescriptionInAfrican);
									feePlanRule.setFeePlanSequence(1);
									feePlanRule.setStatus(SequenceStatus.ACTIVE);
									feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
									feePlanRule.setDocumentRequired(false);
									feePlanRule.setWhetherPaymentAtBillLevel(false);
									feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
									feePlanRule.setWhetherPaymentBlockAtBillDate(false);
									Long feePlanRuleId = this.feePlanRuleService.create(feePlanRule);

									feeStageMaster.setId(SEVEN);
									feePlanRuleStage.setFeePlanStage(feeStageMaster);
									feePlanRuleStage.setFeePlanRule(this.feePlanRuleService.findById(feePlanRuleId));
									feePlanRuleStage.setStatus('Y');
									feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
									feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
									Long feePlanRuleStageId = this.feePlanRuleStageService.create(feePlanRuleStage);
									// A newly created repetition plan takes its sub heads from the
									// repetition definition, like an existing one.
									List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByCourseRepeatitionDefination(crfd.getId());
									Long feeHeadSequence = ONE;
									for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
									
									FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
									feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageId));
									feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
									feeStageHeadConfiguration.setFeeAmount(creditFeeMapping.getAmountPerCredit()*course.getCourseCredits()*courseFeeSubHead.getAmountOrWeightage() / 100);
									feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
									feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
									feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
									feeStageHeadConfiguration.setWhetherInstallPostDated(false);
									feeStageHeadConfiguration.setWhetherRefundAvailable(false);
									feeStageHeadConfiguration.setWhetherProrataBilling(true);
									feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
									feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
									feeStageHeadConfiguration.setGroupingFeeHead(courseFeeDefination.getParentFeeHead());
									feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
									feeHeadSequence++;
									feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
									}
									// The seat configuration is found by the mapping's program,
									// batch and seat type and recorded on the location mapping.
									ProgramBatchSeatConfiguration pbsc = this.programBatchSeatConfigurationDAO.findByProgramBatchSeatConfiguration(creditFeeMapping.getProgram().getId(), creditFeeMapping.getBatch().getId(), creditFeeMapping.getSeatType().getId());
									this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
									feePlanAcademyLocation.setFeePlan(feePlan);
									feePlanAcademyLocation.setProgramBatchSeatConfiguration(pbsc);
									feePlanAcademyLocation.setCourse(courseFeeDefination.getCourse());
									feePlanAcademyLocation.setAcademyLocation(academyLocation);
									feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
									this.feePlanAcademyLocationService.create(feePlanAcademyLocation);
								}
							}
						}
					}
				}
			}
			// The enabled path returns here after all fee work; the same save runs at the end when
			// fee work does not apply.
			return this.programCoursePeriodDAO.update(programCoursePeriod);
		}
		return this.programCoursePeriodDAO.update(programCoursePeriod);
	}

	/**
	 * Finds or creates one plan per seat configuration of the batch, named Course/{link
	 * id}/{definition name}/{seat type id}: link 42, definition Tuition and seat type 5 give
	 * Course/42/Tuition/5. Each entry holds the plan id, ALREADYEXIST or notExist, and the seat
	 * configuration id in pbstId.
	 */
	@Transactional(readOnly = false)
	private List<WSNameValue> createFeePlanForProgBatchPeriodCourseFeeCreditbased(ProgramCoursePeriod programCoursePeriod, FeePlan feePlanOld, User user, AcademyLocation academyLocation, ProgramBatchPeriodCourseFee programBatchPeriodCourseFee, Long seatTypeIdOld, Long batchId) {
		List<WSNameValue> feePlanExistList = new ArrayList<>(); 
		FeePlanType feePlanType = new FeePlanType();
		
		FeePlan feePlanAlreadyExist = null;
	   
		
		// Every seat configuration of the batch gives one entry; a batch with none returns an
		// empty list, and the caller then does nothing.
		List<ProgramBatchSeatConfiguration> programBatchSeatConfigList = this.programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(batchId);
		for(ProgramBatchSeatConfiguration pbsconfig: programBatchSeatConfigList) {
			WSNameValue feePlanExist = new WSNameValue();
			Long seatTypeId = pbsconfig.getSeatType().getId();
		if(seatTypeId != null) {
		  feePlanAlreadyExist = this.feePlanDAO.findFeePlanByFeePlanName("Course/"+programCoursePeriod.getId()+"/"+programBatchPeriodCourseFee.getCourseDefinationName()+"/"+seatTypeId);
		}

		if (feePlanAlreadyExist != null) {
			feePlanExist.setId(feePlanAlreadyExist.getId());
			feePlanExist.setValue(ALREADYEXIST);
			feePlanExistList.add(feePlanExist);
			feePlanExist.setPbstId(pbsconfig.getId());
		} else {
			FeePlan feePlan = new FeePlan();
			feePlan.setFeePlanName("Course/"+programCoursePeriod.getId()+"/"+programBatchPeriodCourseFee.getCourseDefinationName()+"/"+seatTypeId);
			
			feePlanType.setId(FOUR);
			feePlan.setFeePlanType(feePlanType);
			// The currency comes from the first organisation returned, so an empty list throws
			// here.
			List<Organization> organization = this.organizationService.findAll();
			feePlan.setCurrency(this.currencyService.findById(organization.get(0).getCurrency().getId()));
			feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
			user.setId(ONE);
			feePlan.setUser(user);
			feePlan.setMappingStatus(MappingStatus.MAPPED);
			feePlan.setAcademyLocation(academyLocation);
			feePlan.setIsInherited(false);
			feePlan.setIsVisible(true);
			feePlan.setPeriodId(programCoursePeriod.getPeriod().getId());
			// The create call returns the new plan id, which becomes the entry's id with the value
			// notExist.
			Long feePlanId = this.feePlanDAO.create(feePlan);
			feePlanExist.setId(feePlanId);
			feePlanExist.setValue("notExist");
			feePlanExist.setPbstId(pbsconfig.getId());
			feePlanExistList.add(feePlanExist);
			}
		}
		return feePlanExistList;
	}

	/**
	 * Same per-seat-configuration find-or-create as the period-course-fee variant, but names use
	 * the course fee definition's name and new plans also carry that definition.
	 */
	@Transactional(readOnly = false)
	private List<WSNameValue> createFeePlanCourseFeeDefinationForCreditBased(ProgramCoursePeriod programCoursePeriod, FeePlan feePlanOld, User user, AcademyLocation academyLocation, CourseFeeDefination courseFeeDefination, Long batchId) {
		List<WSNameValue> feePlanExistList = new ArrayList<>(); 
		FeePlanType feePlanType = new FeePlanType();
		FeePlan feePlanAlreadyExist = null;
		
		
		List<ProgramBatchSeatConfiguration> programBatchSeatConfigList = this.programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(batchId);
		for(ProgramBatchSeatConfiguration pbsconfig: programBatchSeatConfigList) {
			WSNameValue feePlanExist = new WSNameValue();
			Long seatTypeId = pbsconfig.getSeatType().getId();
		if(seatTypeId != null) {
			feePlanAlreadyExist = this.feePlanDAO.findFeePlanByFeePlanName("Course/"+programCoursePeriod.getId()+"/"+courseFeeDefination.getCourseDefinationName()+"/"+seatTypeId);
		}

		if (feePlanAlreadyExist != null) {
			feePlanExist.setId(feePlanAlreadyExist.getId());
			feePlanExist.setValue(ALREADYEXIST);
			feePlanExistList.add(feePlanExist);
			feePlanExist.setPbstId(pbsconfig.getId());
		} else {
			FeePlan feePlan = new FeePlan();
			feePlan.setFeePlanName("Course/"+programCoursePeriod.getId()+"/"+courseFeeDefination.getCourseDefinationName()+"/"+seatTypeId);
			
			feePlanType.setId(FOUR);
			feePlan.setFeePlanType(feePlanType);
			feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
			List<Organization> organization = this.organizationService.findAll();
			feePlan.setCurrency(this.currencyService.findById(organization.get(0).getCurrency().getId()));
			user.setId(ONE);
			feePlan.setUser(user);
			feePlan.setMappingStatus(MappingStatus.MAPPED);
			feePlan.setAcademyLocation(academyLocation);
			feePlan.setIsInherited(false);
			feePlan.setIsVisible(true);
			feePlan.setPeriodId(programCoursePeriod.getPeriod().getId());
			feePlan.setCourseFeeDefination(courseFeeDefination);
			Long feePlanId = this.feePlanDAO.create(feePlan);
			feePlanExist.setId(feePlanId);
			feePlanExist.setValue("notExist");
			feePlanExist.setPbstId(pbsconfig.getId());
			feePlanExistList.add(feePlanExist);
			}
		}
		return feePlanExistList;
	}

	/**
	 * Finds a plan by the name Course/{link id}/{definition name}, with /{seatTypeId} added when a
	 * seat type is given, or fills and saves the caller's feePlan under that name. Returns the
	 * plan id with ALREADYEXIST or notExist; callers copy the id onto their own plan object before
	 * adding rules to it.
	 */
	@Transactional(readOnly = false)
	public WSNameValue createFeePlanForProgBatchPeriodCourseFee(ProgramCoursePeriod programCoursePeriod, FeePlan feePlan,
			User user, AcademyLocation academyLocation, ProgramBatchPeriodCourseFee programBatchPeriodCourseFee, Long seatTypeId) {
		WSNameValue feePlanExist = new WSNameValue();
		FeePlanType feePlanType = new FeePlanType();
		
		FeePlan feePlanAlreadyExist;
		if(seatTypeId != null) {
		  feePlanAlreadyExist = this.feePlanDAO.findFeePlanByFeePlanName("Course/"+programCoursePeriod.getId()+"/"+programBatchPeriodCourseFee.getCourseDefinationName()+"/"+seatTypeId);
		} else {
			  feePlanAlreadyExist = this.feePlanDAO.findFeePlanByFeePlanName("Course/"+programCoursePeriod.getId()+"/"+programBatchPeriodCourseFee.getCourseDefinationName());
		}

		// An existing plan is returned as it is; none of its fields are changed here.
		if (feePlanAlreadyExist != null) {
			feePlanExist.setId(feePlanAlreadyExist.getId());
			feePlanExist.setValue(ALREADYEXIST);
			return feePlanExist;
		}

		if(seatTypeId != null) {
			feePlan.setFeePlanName("Course/"+programCoursePeriod.getId()+"/"+programBatchPeriodCourseFee.getCourseDefinationName()+"/"+seatTypeId);
		}else {
			feePlan.setFeePlanName("Course/"+programCoursePeriod.getId()+"/"+programBatchPeriodCourseFee.getCourseDefinationName());
		}
		feePlanType.setId(FOUR);
		feePlan.setFeePlanType(feePlanType);
		List<Organization> organization = this.organizationService.findAll();
		feePlan.setCurrency(this.currencyService.findById(organization.get(0).getCurrency().getId()));
		feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
		user.setId(ONE);
		feePlan.setUser(user);
		feePlan.setMappingStatus(MappingStatus.MAPPED);
		feePlan.setAcademyLocation(academyLocation);
		feePlan.setIsInherited(false);
		feePlan.setIsVisible(true);
		feePlan.setPeriodId(programCoursePeriod.getPeriod().getId());
		// The caller's feePlan object is the one saved, so it carries the name, type, currency,
		// status and period set here.
		Long feePlanId = this.feePlanDAO.create(feePlan);
		feePlanExist.setId(feePlanId);
		feePlanExist.setValue("notExist");
		return feePlanExist;
	}

	/**
	 * Same find-or-create by name as the period-course-fee variant, using the course fee
	 * definition's name.
	 */
	@Transactional(readOnly = false)
	public WSNameValue createFeePlanCourseFeeDefination(ProgramCoursePeriod programCoursePeriod, FeePlan feePlan, User user,
			AcademyLocation academyLocation, CourseFeeDefination courseFeeDefination, Long seatTypeId) {
		WSNameValue feePlanExist = new WSNameValue();
		FeePlanType feePlanType = new FeePlanType();
		FeePlan feePlanAlreadyExist;
		if(seatTypeId != null) {
		  feePlanAlreadyExist = this.feePlanDAO.findFeePlanByFeePlanName("Course/"+programCoursePeriod.getId()+"/"+courseFeeDefination.getCourseDefinationName()+"/"+seatTypeId);
		} else {
			  feePlanAlreadyExist = this.feePlanDAO.findFeePlanByFeePlanName("Course/"+programCoursePeriod.getId()+"/"+courseFeeDefination.getCourseDefinationName());
		}

		if (feePlanAlreadyExist != null) {
			feePlanExist.setId(feePlanAlreadyExist.getId());
			feePlanExist.setValue(ALREADYEXIST);
			return feePlanExist;
		}
		if(seatTypeId != null) {
			feePlan.setFeePlanName("Course/"+programCoursePeriod.getId()+"/"+courseFeeDefination.getCourseDefinationName()+"/"+ seatTypeId);
		} else {
			feePlan.setFeePlanName("Course/"+programCoursePeriod.getId()+"/"+courseFeeDefination.getCourseDefinationName());
		}
		feePlanType.setId(FOUR);
		feePlan.setFeePlanType(feePlanType);
		feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
		List<Organization> organization = this.organizationService.findAll();
		feePlan.setCurrency(this.currencyService.findById(organization.get(0).getCurrency().getId()));
		user.setId(ONE);
		feePlan.setUser(user);
		feePlan.setMappingStatus(MappingStatus.MAPPED);
		feePlan.setAcademyLocation(academyLocation);
		feePlan.setIsInherited(false);
		feePlan.setIsVisible(true);
		feePlan.setPeriodId(programCoursePeriod.getPeriod().getId());
		// The definition is stored on the new plan, which the period-course-fee variant does not
		// do.
		feePlan.setCourseFeeDefination(courseFeeDefination);
		Long feePlanId = this.feePlanDAO.create(feePlan);
		feePlanExist.setId(feePlanId);
		feePlanExist.setValue("notExist");
		return feePlanExist;
	}
	/**
	 * Pass-through to the DAO query for links whose billing date has passed.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCoursePeriod> findProgramCoursePeriodForBillingDatePassed() {
		return this.programCoursePeriodDAO.findProgramCoursePeriodForBillingDatePassed();
	}

	/**
	 * Pass-through to the DAO for the given id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCoursePeriod> whetherCourseFeeDefinationMapped(Long id) {
		return this.programCoursePeriodDAO.whetherCourseFeeDefinationMapped(id);
	}



	/**
	 * Finds or creates the plan for one repetition definition. Without a seat type, existence is
	 * checked by the repetition definition id; with one, by the plan name, which ends in the seat
	 * type, so each seat type gets its own plan.
	 */
	@Transactional(readOnly = false)
	public WSNameValue createFeePlanCourseRepeatitionFeeDefination(ProgramCoursePeriod programCoursePeriod, FeePlan feePlan, User user,
			@Valid AcademyLocation academyLocation, CourseRepetitionFeeDefination courseRepeatitionFeeDefination, Long seatTypeId) {
		WSNameValue feePlanExist = new WSNameValue();
		FeePlanType feePlanType = new FeePlanType();
		
		// Example: link 42, definition Tuition, enrolment 2 and seat type 5 give the name
		// Course/42/Tuition/Rep2/5.
		FeePlan feePlanAlreadyExist = seatTypeId != null
				? this.feePlanDAO.findFeePlanByFeePlanName("Course/"+programCoursePeriod.getId()+"/"+courseRepeatitionFeeDefination.getCourseFeeDefination().getCourseDefinationName()+"/"+REP+courseRepeatitionFeeDefination.getEnrollmentNo()+"/"+seatTypeId)
				: this.feePlanDAO.findFeePlanByCourseRepDefAndSeatType(courseRepeatitionFeeDefination.getId(),null);

		if (feePlanAlreadyExist != null) {
			feePlanExist.setId(feePlanAlreadyExist.getId());
			feePlanExist.setValue(ALREADYEXIST);
			return feePlanExist;
		}

		if(seatTypeId != null) {
			feePlan.setFeePlanName("Course/"+programCoursePeriod.getId()+"/"+courseRepeatitionFeeDefination.getCourseFeeDefination().getCourseDefinationName()+"/"+REP+courseRepeatitionFeeDefination.getEnrollmentNo()+"/"+seatTypeId);
		} else {
			feePlan.setFeePlanName("Course/"+programCoursePeriod.getId()+"/"+courseRepeatitionFeeDefination.getCourseFeeDefination().getCourseDefinationName()+"/"+REP+courseRepeatitionFeeDefination.getEnrollmentNo());
		}
		feePlan.setPrograCoursePeriod(programCoursePeriod);
		feePlan.setCourseRepetitionFeeDefination(courseRepeatitionFeeDefination);
		feePlanType.setId(FOUR);
		feePlan.setFeePlanType(feePlanType);
		feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
		List<Organization> organization = this.organizationService.findAll();
		feePlan.setCurrency(this.currencyService.findById(organization.get(0).getCurrency().getId()));
		user.setId(ONE);
		feePlan.setUser(user);
		feePlan.setMappingStatus(MappingStatus.MAPPED);
		feePlan.setAcademyLocation(academyLocation);
		feePlan.setIsInherited(false);
		feePlan.setPeriodId(programCoursePeriod.getPeriod().getId());
		feePlan.setIsVisible(true);
		Long feePlanId = this.feePlanDAO.create(feePlan);
		feePlanExist.setId(feePlanId);
		feePlanExist.setValue("notExist");
		return feePlanExist;
	}

	/**
	 * Creates the rule, stage, heads and location mapping for one repetition definition's fixed
	 * plan, but only when the plan is new; an existing plan is left untouched. The heads use sub
	 * head amounts directly, are never refundable, and are grouped under the given parent fee
	 * head.
	 */
	@Transactional(readOnly = false)
	public void createFeeRuleHeadsETCForFixedType(ProgramCoursePeriod programCoursePeriod, User user, CourseRepetitionFeeDefination crfd, AcademyLocation academyLocation, FeeHead groupingFeeHead, String feeRuleDescriptionInEnglish, String feeRuleDescriptionInAfrican) {
		FeePlan feePlan = new FeePlan();
		FeePlanRule feePlanRule = new FeePlanRule();
		FeeStageMaster feeStageMaster = new FeeStageMaster();
		FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<>(0);
		FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
		WSNameValue feePlanExist = createFeePlanCourseRepeatitionFeeDefination(programCoursePeriod, feePlan, user, academyLocation, crfd, null);		
		// Only a new plan gets a rule, stage, heads and location mapping; for an existing plan the
		// method returns without changes.
		if (!feePlanExist.getValue().equals(ALREADYEXIST)) {
			feePlan.setId(feePlanExist.getId());
			feePlanRule.setFeePlan(feePlan);
			feePlanRule.setFeeRuleDesc(feeRuleDescriptionInEnglish);
			feePlanRule.setFeeRuleDescOtherLanguages(feeRuleDescriptionInAfrican);
			feePlanRule.setFeePlanSequence(1);
			feePlanRule.setStatus(SequenceStatus.ACTIVE);
			feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
			feePlanRule.setDocumentRequired(false);
			feePlanRule.setWhetherPaymentAtBillLevel(false);
			feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
			// The rule has sequence 1, ACTIVE status and bill-level payment off, like the other
			// created rules.
			Long feePlanRuleId = this.feePlanRuleService.create(feePlanRule);


			feeStageMaster.setId(SEVEN);
			feePlanRuleStage.setFeePlanStage(feeStageMaster);
			feePlanRuleStage.setFeePlanRule(this.feePlanRuleService.findById(feePlanRuleId));
			feePlanRuleStage.setStatus('Y');
			feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
			feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
			Long feePlanRuleStageId = this.feePlanRuleStageService.create(feePlanRuleStage);
			// Sub heads come from the repetition definition, with amounts used as they stand.
			List<CourseFeeSubHead> courseFeeSubHeads = this.courseFeeSubHeadDAO.findByCourseRepeatitionDefination(crfd.getId());
			Long feeHeadSequence = ONE;
			for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
			FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
			feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageId));
			feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
			feeStageHeadConfiguration.setFeeAmount(courseFeeSubHead.getAmountOrWeightage());
			feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
			feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
			feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
			feeStageHeadConfiguration.setWhetherInstallPostDated(false);
			feeStageHeadConfiguration.setWhetherRefundAvailable(false);
			feeStageHeadConfiguration.setWhetherProrataBilling(true);
			feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
			feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
			feeStageHeadConfiguration.setGroupingFeeHead(groupingFeeHead);
			feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
			feeHeadSequence++;
			feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
			}
			this.feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
			// Mapped to the course of the repetition definition's course fee definition and to the
			// link's location.
			feePlanAcademyLocation.setFeePlan(feePlan);
			feePlanAcademyLocation.setCourse(crfd.getCourseFeeDefination().getCourse());
			feePlanAcademyLocation.setAcademyLocation(academyLocation);
			feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
			this.feePlanAcademyLocationService.create(feePlanAcademyLocation);
		}
	}

	/**
	 * Pass-through; the result is keyed as the DAO returns it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, ProgramCoursePeriod> findByBatchAndCourseIds(Long courseId, Set<Long> batchIds) {
		return this.programCoursePeriodDAO.findByBatchAndCourseIds(courseId, batchIds);
	}

	/**
	 * Marks billing done on the link and saves it.
	 */
	@Override
	@Transactional(readOnly = false)
	public ProgramCoursePeriod update(ProgramCoursePeriod programCoursePeriod, Boolean weatherBillingDone) {
		programCoursePeriod.setWhetherBillingDone(true);
		return this.programCoursePeriodDAO.update(programCoursePeriod);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllAssignedCourseByPeriodId(List<Long> academyLocationIds, String qry, Long academicTermId) {
		List<Course> courseMap = this.programCoursePeriodDAO.findAllAssignedCourseByPeriodId(academyLocationIds, qry, academicTermId);
		// Accessible courses across all given locations; a null set gives an empty result.
		Set<Long> accessibleCourses = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
		List<Map> mapList = new ArrayList<Map>();
		Map<String, Object> assignedCourses = null;
		for(Course course: courseMap) {
			// A top-level course is checked by its own id and a child course by its parent's id.
			// For example, child 31 of parent 30 is kept when 30 is accessible, and its own id 31
			// goes into the map.
			if(course.getParentCourse() == null) {
				if(accessibleCourses != null && accessibleCourses.contains(course.getId())) {
					// Each kept course becomes a fresh map with courseId, courseCodeName,
					// sectionType and sectionAtComponentLevel.
					assignedCourses = new HashMap<String, Object>();
					assignedCourses.put("courseId", course.getId());
					assignedCourses.put("courseCodeName", course.getCourseCodeName());
					assignedCourses.put("sectionType", course.getAssignSectionType());
					assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
					mapList.add(assignedCourses);
				} 
			} else {
				if(accessibleCourses != null && accessibleCourses.contains(course.getParentCourse().getId())) {
					assignedCourses = new HashMap<String, Object>();
					assignedCourses.put("courseId", course.getId());
					assignedCourses.put("courseCodeName", course.getCourseCodeName());
					assignedCourses.put("sectionType", course.getAssignSectionType());
					assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
					mapList.add(assignedCourses);
				}
			}
		}
		return mapList;
	}

	/**
	 * Same filtering and map shape as the overload above; only the DAO overload and its argument
	 * order differ.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllAssignedCourseByPeriodId(List<Long> academyLocationIds, Long academicTermId, String qry) {
		List<Course> courseMap = this.programCoursePeriodDAO.findAllAssignedCourseByPeriodId(academyLocationIds, academicTermId, qry);
		Set<Long> accessibleCourses = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
		List<Map> mapList = new ArrayList<Map>();
		Map<String, Object> assignedCourses = null;
		for(Course course: courseMap) {
			if(course.getParentCourse() == null) {
				if(accessibleCourses != null && accessibleCourses.contains(course.getId())) {
					assignedCourses = new HashMap<String, Object>();
					assignedCourses.put("courseId", course.getId());
					assignedCourses.put("courseCodeName", course.getCourseCodeName());
					assignedCourses.put("sectionType", course.getAssignSectionType());
					assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
					mapList.add(assignedCourses);
				}
			} else {
				if(accessibleCourses != null && accessibleCourses.contains(course.getParentCourse().getId())) {
					assignedCourses = new HashMap<String, Object>();
					assignedCourses.put("courseId", course.getId());
					assignedCourses.put("courseCodeName", course.getCourseCodeName());
					assignedCourses.put("sectionType", course.getAssignSectionType());
					assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
					mapList.add(assignedCourses);
				} 
			}
		}
		return mapList;
	
	}

	/**
	 * Pass-through for the course ids of one period.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findCourseIdByPeriodId(Long periodId) {
		return this.programCoursePeriodDAO.findCourseIdByPeriodId(periodId);
	}

	/**
	 * Pass-through with all six id filters unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseFeeDefinationProgramModel> findprogramCoursePeriodDetails(List<Long> programCourseIds,
			List<Long> courseDeptIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			List<Long> courseFeeDefinitionIds) {
		return this.programCoursePeriodDAO.findprogramCoursePeriodDetails(programCourseIds, courseDeptIds, programIds, batchIds, periodIds, courseFeeDefinitionIds);
	}

	/**
	 * Single detail row for one program, batch, period and course, straight from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseFeeDefinationProgramModel findProgramCoursePeriodDetailForMappingLoader(Long programId, Long batchId,
			Long periodId, Long courseId) {
		return this.programCoursePeriodDAO.findProgramCoursePeriodDetailForMappingLoader(programId, batchId, periodId, courseId);
	}
	
	/**
	 * Pass-through for the courses of the given periods.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCoursesByPeriodIds(List<Long> periodIds) {
		return this.programCoursePeriodDAO.findCoursesByPeriodIds(periodIds);
	}

	/**
	 * Pass-through from an enrolment id, period and course variant.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public WSNameValue findProgramCoursesPeriodFromStudentCourseEnrollment(Long SCEId, Long periodId,
			Long courseVariantId) {
		return this.programCoursePeriodDAO.findProgramCoursesPeriodFromStudentCourseEnrollment(SCEId,periodId, courseVariantId);
	}

	/**
	 * Pass-through with the location, term, program, batch, faculty, course and variant filters.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findProgramBatchPeriodCourseforLCD(List<Long> academyLocationIdList,
			List<Long> academicTermIdList, String programName, List<Long> batchIdList, List<Long> facultyIdList,
			List<Long> courseIdList, List<Long> courseVariantIdList) {
		return this.programCoursePeriodDAO.findProgramBatchPeriodCourseforLCD(academyLocationIdList, academicTermIdList, programName, batchIdList, facultyIdList, courseIdList, courseVariantIdList);
	}

	/**
	 * Pass-through for one location, term and course.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Course> findCourseMappedByLocationAcademicTermAndCourseId(Long academyLocationIds,
			Long academicTermId, Long courseId) {
		return this.programCoursePeriodDAO.findCourseMappedByLocationAcademicTermAndCourseId(academyLocationIds, academicTermId, courseId);
	}

	/**
	 * Pass-through for one program course and period.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramCoursePeriod findByPCPByProgramCourseId(Long programCourseId, Long periodId) {
		return this.programCoursePeriodDAO.findByPCPByProgramCourseId(programCourseId, periodId);
	}
	/**
	 * Lists the courses of a batch's periods that an admission can still take and picks a course
	 * variant for each. Courses the admission completed in any of their variants are dropped. For
	 * each remaining course, the first variant that transfers credits is chosen, else the first
	 * one listed; a course with no variant gets 0.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSTCCourseModel> findAllCourseByBatchIdAndPeriodId(Long batchId,List<Long> periodIds,Long admissionId){
		// Courses of the batch in the given periods; a null or empty result gives an empty list
		// without further queries.
		List<WSTCCourseModel> courses=programCoursePeriodDAO.findAllCourseByBatchIdAndPeriodId(batchId,periodIds);
		if(courses!=null && !courses.isEmpty()){
			List<Long> courseIdes=courses.stream().map(record->record.getCourseId()).collect(Collectors.toList());
			// Parametrisation rows for those courses in any batch; their variant ids drive the
			// completion check and the variant choice.
			List<ProgramBatchCourseParam> params=this.programBatchCourseParamameterDAO.findAllParamsByCourseIds(courseIdes);
			List<Long> courseVerientIds=params.stream().map(record->record.getCourseVariant().getId()).collect(Collectors.toList());
			// Courses the admission has completed in any of those variants are removed from the
			// result.
			List<Long> completedCourseIdes=this.studentCourseEnrollmentDAO.completedCourseIdByAdmissionIdAndCourseVerientIdes(courseVerientIds,admissionId);
			// With no parametrisation rows the courses are returned unfiltered and without a
			// variant id.
			if(!params.isEmpty()){
				// Per course, a list of variantId_True or variantId_False strings, such as 17_True
				// when variant 17 transfers credits; a null flag counts as False.
				Map<Long,List<String>> courseVariantWithCreditTransferMap
					=params.stream()
					       .collect(Collectors
					       .groupingBy(param->param.getCourse().getId(),
					        Collectors.mapping(param->param.getCourseVariant().getId()+"_"+((param.getCourseVariant().getWhetherTransferCredits()!=null && param.getCourseVariant().getWhetherTransferCredits())?"True":"False")
					       ,Collectors.toList())));
				Set<Long> filteredCourseIds=params.stream()
											.filter(param->!batchId.equals(param.getBatch().getId())&&
													!courseIdes.contains(param.getCourse().getId()))
											.map(param->param.getCourse().getId())
											.collect(Collectors.toSet());
				return courses.stream()
							  .filter(course->!filteredCourseIds.contains(course.getCourseId()))
							  .filter(course->!completedCourseIdes.contains(course.getCourseId()))
							  .peek(course->{
										List<String> variantList=courseVariantWithCreditTransferMap.get(course.getCourseId());
										if(variantList!=null && !variantList.isEmpty()) {
											// The first entry containing true is preferred, else
											// the first entry: [16_False, 17_True] gives variant
											// 17 with the flag true, and [16_False, 18_False]
											// gives 16 with false. Boolean.parseBoolean ignores
											// case, so True parses as true.
											String value=variantList.stream().filter(v->v.toLowerCase().contains("true")).findFirst()
												.orElse(variantList.get(0));
									    course.setCourseVariantId(Long.parseLong(value.split("_")[0]));
										course.setCreditTrasferFlag(Boolean.parseBoolean(value.split("_")[1]));
										}else{
											// Variant id 0 marks a course with no parametrisation
											// row.
											course.setCourseVariantId(0L);
										}
								})
							  .collect(Collectors.toList());
			}
			return courses;
		}
		return new ArrayList<>(0);
	}
	
	/**
	 * Pass-through count for the open-section grid; isEmptyCourseIds reaches the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCriteriaForOpenSectionCount( List<Long> academyLocationIdList, List<Long> courseIdList,
			Boolean wheatherSchool, Long departmentId, Long subDeptId, Long courseCategory, String courseMarksGrade,
			Boolean courseWithoutSection, Long academicTermId, List<Long> sectionIdList , Boolean isEmptyCourseIds ) {
			return this.programCoursePeriodDAO.findByCriteriaForOpenSectionCount( academyLocationIdList, courseIdList,wheatherSchool, departmentId,subDeptId,courseCategory,courseMarksGrade,courseWithoutSection,academicTermId,sectionIdList,isEmptyCourseIds);
	}
}
