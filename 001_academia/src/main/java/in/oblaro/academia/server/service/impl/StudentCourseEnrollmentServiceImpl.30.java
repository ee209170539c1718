package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.VoucherService;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Enrolls students into course variants in bulk, checking seat capacity first and then raising fee
 * bills for each new enrollment.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;
	
	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private VoucherService voucherService;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
    private ProgramBatchCourseService programBatchCourseService;
	
	@Autowired
    private ProgramCourseService programCourseService;
	
	@Autowired
    private ProgramCoursePeriodService programCoursePeriodService;
	
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired 
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	
	@Autowired
	private CourseVariantService courseVariantService;

	// maps backlog courses to the batch and period on a background thread
	private void onlineMapBackLogCourses(List<WSEnrollment> backlogCourseList) {
		// The mapping runs on its own thread, so this method returns before any row is written.
		// Spring transactions are bound to a thread, so these writes are not part of the caller's
		// transaction. An uncaught exception ends the thread and skips the entries left in the
		// list.
		new Thread() {
			@Override
			public void run() {
				for (WSEnrollment values : backlogCourseList) {
					ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
					ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
					CourseVariant courseVariant = new CourseVariant();
					Course course = new Course();
					Course courseParm = new Course();
					Section section = new Section();
					Batch batch = new Batch();
					Long courseId = null;
					Course dbCourse = courseService.findById(values.getCourseId());
					CourseVariant dbCourseVariant = courseVariantService.findById(values.getCourseVariantId());
					// a variant may belong to a different course than the one requested
					if (dbCourseVariant != null && dbCourseVariant.getCourse() != null
							&& !dbCourseVariant.getCourse().getId().equals(values.getCourseId())) {
						courseParm.setId(dbCourseVariant.getCourse().getId());
						course.setId(dbCourseVariant.getCourse().getId());
						courseId = dbCourseVariant.getCourse().getId();
					} else {
						courseParm.setId(values.getCourseId());
						course.setId(values.getCourseId());
						courseId = values.getCourseId();
					}
					programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
					programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
					programBatchCourseParam.setCourseCredits(dbCourse.getCourseCredits());
					programBatchCourseParam.setCourse(courseParm);
					batch.setId(values.getBatchId());
					programBatchCourseParam.setBatch(batch);
					programBatchCourseParam.setWhetherOptional(values.getWhetherOptional());
					courseVariant.setId(values.getCourseVariantId());
					programBatchCourseParam.setCourseVariant(courseVariant);
					section.setId(values.getSectionId());
					programBatchCourseParam.setSection(section);
					batchPeriodConfiguration.setId(values.getPeriodId());
					programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
					programBatchCourseParam.setWhetherRegularCourse(false);
					Date date = new Date();
					long time = date.getTime();
					Timestamp ts = new Timestamp(time);
					programBatchCourseParam.setParameterizationDate(ts);
					// skip variants already mapped in this batch and period
					if (programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(values.getPeriodId(),
							values.getSectionId(), values.getCourseVariantId(), values.getBatchId(), courseId).size() > 0) {
						continue;
					}
					// A child course is looked up under its parent course, because program courses
					// are matched by the parent id.
					Long cId = dbCourse.getId();
					Long parentCourseId = null;
					if (dbCourse.getParentCourse() != null) {
						parentCourseId = dbCourse.getParentCourse().getId();
						cId = parentCourseId;
					}
					List<ProgramCourse> existingProgramCourses = programBatchCourseService.findCourseExist(values.getBatchId(), cId);
					if (existingProgramCourses != null && !existingProgramCourses.isEmpty()) {
						// Only the first matching program course is linked to the period.
						Long programCourseId = 0L;
						Iterator iterator = existingProgramCourses.iterator();
						if (iterator.hasNext()) {
							ProgramCourse programCourses = (ProgramCourse) iterator.next();
							programCourseId = programCourses.getId();
						}
						List<Long> courseIds = new ArrayList<>();
						courseIds.add(cId);
						List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(courseIds,
								null, values.getPeriodId());
						// link the program course to the period when it is not linked yet
						if (programPeriodDetails == null || programPeriodDetails.isEmpty()) {
							ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
							ProgramCourse programCourse = new ProgramCourse();
							programCourse.setId(programCourseId);
							ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
							programBatchPeriodConfiguration.setId(values.getPeriodId());
							programCoursePeriod.setProgramCourse(programCourse);
							programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
							programCoursePeriodService.create(programCoursePeriod);
						}
					}
					programBatchCourseParamameterService.create(programBatchCourseParam);
				}
			}
		}.start();
	}
		
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<String,Set> enrollStudentsInCourseVariantOptimized(List<WSStudentCourseEnrollments> enrollments ,Map<Long,Long> admissionIdToStudentId){
		List<StudentCourseEnrollment> enrollmentsForBillCreation = new ArrayList<>(0);
		Map<String,Set> mapOfMsgAndBillHeaderIds = new HashMap<>(0);
		Set<Long> billHeaderIds = new HashSet<>(0);
		
		Integer enrolledStuCount = 0;
		Integer availableCapacity = 0;
		Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(
				enrollments.get(0).getCourseVariantId(), enrollments.get(0).getProgramBatchPeriodConfigurationId());
		if (param.get("assignSectionType").equals("CourseSection")) {
			// The per-period section limit is checked only when the variant assigns sections per
			// course and the limit is set.
			if((Integer)param.get("maxSectionEnrollment") != null) {
				enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO
						.getCourseEnrollementCount(enrollments.get(0).getCourseVariantId(), enrollments.get(0).getProgramBatchPeriodConfigurationId()).toString());
				// availableCapacity holds the current enrollment count here, not a free-seat
				// count.
				availableCapacity = enrolledStuCount;
				enrolledStuCount+=enrollments.size();
			}
		}
		Integer maxCapacity = 0;
		if((Integer) param.get("maxCapacity") != null) {
			maxCapacity = (Integer) param.get("maxCapacity");
		}
		// The message carries the remaining seats. For example, with a limit of 30, 25 already
		// enrolled and 8 requested, 33 > 30 gives "PERIOD_SECTION_CAPACITY-5".
		if (param.get("assignSectionType").equals("CourseSection") && param.get("maxSectionEnrollment")!= null && (Integer) enrolledStuCount > (Integer) param.get("maxSectionEnrollment")) {
			Integer avaliableCapacity = (Integer) param.get("maxSectionEnrollment") - availableCapacity;
			mapOfMsgAndBillHeaderIds.put("PERIOD_SECTION_CAPACITY-"+avaliableCapacity, billHeaderIds);
			return mapOfMsgAndBillHeaderIds;
		}
		// This recount passes no period, so the total limit below is compared against enrollments
		// across all periods.
		if (param.get("assignSectionType").equals("CourseSection")) {
			enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO
					.getCourseEnrollementCount(enrollments.get(0).getCourseVariantId(), null).toString());
			availableCapacity = enrolledStuCount;
			enrolledStuCount+=enrollments.size();
		}
		
		// A maxCapacity of 0 or null means no overall limit.
		if (param.get("assignSectionType").equals("CourseSection") && maxCapacity != 0 && (Integer) enrolledStuCount > (Integer) param.get("maxCapacity")) {
			Integer avaliableCapacity = (Integer) param.get("maxCapacity") - availableCapacity;
			mapOfMsgAndBillHeaderIds.put("SECTION_CAPACITY-"+avaliableCapacity, billHeaderIds);
			return mapOfMsgAndBillHeaderIds;
		}
		for (WSStudentCourseEnrollments wssce : enrollments) {
			// Entries without a course variant are dropped and get no enrollment or bill.
			if(wssce.getCourseVariantId() == null) {
				continue;
			}
			StudentCourseEnrollment mapped = mapper.map(wssce, StudentCourseEnrollment.class);
			StudentCourseEnrollment studentCourseEnrollment = enrollmentProcessAfterSeatCapcityValidation(param,wssce,mapped);
			// Every enrollment takes the course id of the first entry, which the repeat-count and
			// fee-rule lookups rely on.
			studentCourseEnrollment.setCourseIdTransient(enrollments.get(0).getCourseId());
			studentCourseEnrollment.setStudentIdTransient(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
			enrollmentsForBillCreation.add(studentCourseEnrollment);
		}
		
		// Bills are raised only after every enrollment has been built, so an earlier failure
		// leaves no bills behind in this transaction.
		for (StudentCourseEnrollment studentCourseEnrollment : enrollmentsForBillCreation) {
			billCreationProcessForBulkCourseEnrollment(billHeaderIds, studentCourseEnrollment);
		}	
		mapOfMsgAndBillHeaderIds.put("SUCCESS", billHeaderIds);
		return mapOfMsgAndBillHeaderIds;
	}

	/**
	 * Picks the fee source in a fixed order: the repeat-stage rule, then the rule chosen at
	 * enrollment, then the regular bill process. It returns the bill id, 0 when the regular
	 * process is used, or null when the fee service creates no bill.
	 */
	private Long billCreationProcessForBulkCourseEnrollment(Set<Long> billHeaderIds, StudentCourseEnrollment studentCourseEnrollment) {
		Long billId = 0L;
		BillHeader billHeader;
		Course course = courseDAO.findCourseByCVId(studentCourseEnrollment.getCourseVariant().getId());
		// The status must be non-null, and the match is case-sensitive.
		if (studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {
			Integer enrollmentNumber = findRepeatCourseCountByAdmissionId(studentCourseEnrollment.getAdmission().getId(),
					studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(),
					studentCourseEnrollment.getCourseIdTransient());
			FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
			// The rule is looked up for the stage after the count returned for this admission,
			// period and course. For example, a count of 2 looks up stage 3.
			FeePlanRule feePlanRule = feePlanRuleService.findForRepetationStage(enrollmentNumber + 1,
					studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getCourseIdTransient());

			if (feePlanRule != null) {
				// if repeat fee plan found then create bill
				User userSetModel = new User();
				userSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
				Student studentSetModel = new Student();
				studentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
				fppc.setFeePlanRule(feePlanRule);
				fppc.setUser(userSetModel);
				fppc.setStudent(studentSetModel);
				// The join sequence is always 1 for these student-level coverages.
				fppc.setJoinSequence(1L);
				fppc.setJoinDate(new Date());
				fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
				// The bill is tied to the course resolved from the variant, not to the transient
				// course id.
				billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
				if (billId != null) {
					billHeader = billHeaderService.findById(billId);
					// Voucher details are created before the header is attached, so the updated
					// enrollment points at a bill that already has its vouchers.
					voucherService.createBillVoucherDetails(billHeader);
					studentCourseEnrollment.setBillHeader(billHeader);
					studentCourseEnrollmentDAO.update(studentCourseEnrollment);
				}
			} else if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
				// if no repeat fee plan found then create bill through selected fee plan (if available)
				User userSetModel = new User();
				userSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
				Student studentSetModel = new Student();
				studentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
				FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
				feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
				fppc.setFeePlanRule(feePlanRuleLocalModel);
				fppc.setUser(userSetModel);
				fppc.setStudent(studentSetModel);
				fppc.setJoinSequence(1L);
				fppc.setJoinDate(new Date());
				fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
				billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
				if (billId != null) {
					billHeader = billHeaderService.findById(billId);
					voucherService.createBillVoucherDetails(billHeader);
					studentCourseEnrollment.setBillHeader(billHeader);
					studentCourseEnrollmentDAO.update(studentCourseEnrollment);
				}
			} else {
				// if neither a repeat nor a selected fee plan is found then fall back to
				// the regular bill creation process
				billCreationProcess(billHeaderIds, studentCourseEnrollment);
			}
		} else if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
			// if course is not repeat & if selected fee plan is found then generate bill
			// against that fee plan
			User userCourseSetModel = new User();
			userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
			Student userCourseStudentSetModel = new Student();
			userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
			FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
			feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
			FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
			fppc.setFeePlanRule(feePlanRuleLocalModel);
			fppc.setUser(userCourseSetModel);
			fppc.setStudent(userCourseStudentSetModel);
			fppc.setJoinSequence(1L);
			fppc.setJoinDate(new Date());
			fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
			billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
			if (billId != null) {
				billHeader = billHeaderService.findById(billId);
				voucherService.createBillVoucherDetails(billHeader);
				studentCourseEnrollment.setBillHeader(billHeader);
				studentCourseEnrollmentDAO.update(studentCourseEnrollment);
			}
		} else {
			// if no selected fee plan is found then fall back to the regular bill creation process
			billCreationProcess(billHeaderIds, studentCourseEnrollment);
		}
		return billId;
	}
}
