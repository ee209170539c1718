package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseFeeSubHeadService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFavouriteCourseMappingService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Path(value = "/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource
{

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private BatchCourseService batchCourseService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	StudentFavouriteCourseMappingService studentFavouriteCourseMappingService;

	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;

	@Autowired
	private StudentPeriodEnrollmentService studentPeriodEnrollmentService;

	@Autowired
	private ManageHoldCategoryMappingService manageHoldCategoryMappingService;

	@Autowired
	private ProgramCourseGroupService programCourseGroupService;

	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;

	@Autowired
	private CourseFeeSubHeadService CourseFeeSubHeadService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;

	@Autowired
	private ProgramCourseService programCourseService;

	@Autowired
	private CreditFeeMappingService creditFeeMappingService;

	@Autowired
	private CourseGroupsService courseGroupService;
	@Autowired
	private OrganizationResource organizationResource;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	@Autowired
	private CourseService courseService;

	@GET
	@Path(value = "/findAllCoursesForRegistration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseForCourseRegistration> findAllCoursesForRegistration(
			@ApiParam(value = "programId") @QueryParam("programId") Long programId,
			@ApiParam(value = "batchId") @QueryParam("batchId") Long batchId,
			@ApiParam(value = "periodId") @QueryParam("periodId") Long periodId,
			@ApiParam(value = "sectionId") @QueryParam("sectionId") Long sectionId,
			@ApiParam(value = "admissionId") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "periodIds") @QueryParam("periodIds") String periods,
			@ApiParam(value = "enrollmentType") @QueryParam("enrollmentType") String enrollmentType,
			@ApiParam(value = "courseName") @QueryParam("courseName") String courseName,
			@ApiParam(value = "selectedCourseId") @QueryParam("selectedCourseId") Long selectedCourseId,
			@ApiParam(value = "academicTermId") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "allowBacklogCourses") @QueryParam("allowBacklogCourses") Boolean allowBacklogCourses,
			@ApiParam(value = "allowRepeatCourses") @QueryParam("allowRepeatCourses") Boolean allowRepeatCourses,
			@ApiParam(value = "studentId") @QueryParam("studentId") Long studentId,
			@ApiParam(value = "portalId") @QueryParam("portalId") Long portalId,
			@ApiParam(value = "academyLocationId") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "registrationSetupId") @QueryParam("registrationSetupId") Long registrationSetupId) {

		List<WSEnrollmentCourseSearchModel> childCoursesForRegistration = batchCourseService
				.findChildCoursesForRegistration(batchId);

		List<WSTermWiseRegistrationValidations> registrationRulesValidations = null;
		Boolean isBypassCourseGroupForRepeatBacklogCourses = false;
		if(registrationSetupId != null) {
			registrationRulesValidations = registrationTermSetupDetailService.getTermWiseRegistrationValidations(registrationSetupId);
			for(WSTermWiseRegistrationValidations registrationRule : registrationRulesValidations) {
				if(registrationRule.getRegistrationValidation().equalsIgnoreCase("moduleGroupChecksBypass")) {
					// A null whetherMandatory counts as false. Only the first
					// "moduleGroupChecksBypass" rule is read, matched case-insensitively.
					isBypassCourseGroupForRepeatBacklogCourses = registrationRule.getWhetherMandatory()!=null?registrationRule.getWhetherMandatory():false;
					break;
				}
			}
		}
		
		
		Map<Long, WSEnrollmentCourseSearchModel> courseMap = new HashMap<>();
		// A later row with the same course id replaces an earlier one.
		for (WSEnrollmentCourseSearchModel course : childCoursesForRegistration) {
			courseMap.put(course.getCourseId(), course);
		}

		// An explicit studentId wins; the admission is used only to fill a missing one.
		if (studentId == null && admissionId != null) {
			studentId = admissionService.findStudentIdByAdmissionId(admissionId);
		}

		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		Map enrolledRepeatAndBackLog = studentCourseEnrollmentService
				.findEnrolledRepeatBackLogByadmissionId(admissionId, periodIds);

		FinanceHoldStatus financeHoldStatus = studentFinanceHoldService
				.checkFinacenHoldStatusByAdmissionId(admissionId);

		List<Long> studentIds = new ArrayList<Long>(1);
		studentIds.add(studentId);
		Long programPeriodId = null;
		// The first period id stands for the program period in the hold check and in the
		// module-fee lookup.
		if (periodIds != null && !periodIds.isEmpty()) {
			programPeriodId = periodIds.get(0);
		}
		List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingService
				.findAppliedStudentIds(null, null, studentIds, programPeriodId, FinanceHoldType.COURSE_ENROLLMENT);

		List<Map> normalList = new ArrayList<>(), backlogList = new ArrayList<>(), repeatList = new ArrayList<>();
		List<Long> repeatCourseIds = new ArrayList<>(), normalCourseIds = new ArrayList<>(),
				backlogCourseIds = new ArrayList<>();
		List<Long> backlogCourseIdsForEquilance = new ArrayList<>();
		List<Long> tempBacklogCourseIds = new ArrayList<>();
		List<Long> tempBacklogCourseIdsForDuplicateCheck = new ArrayList<>();
		List<Long> tempRepeatCourseIds = new ArrayList<>();
		List<Long> tempRegulerCourseIds = new ArrayList<>();
		List<Long> tempNormalCourseIds = new ArrayList<>();
		List<Long> tempPeriodIds = periodIds;

		Long specializationId = null;

		List<Map> backlogUniqueListForTransfered = new ArrayList<>();

		List<WSNameValue> enrolledList = null;
		// Enrollment history is fetched only when repeat and backlog courses are not both allowed.
		// With both allowed, enrolledList stays null and the else branch at 336 decides
		// precedence.
		if (allowRepeatCourses == null || !allowRepeatCourses || allowBacklogCourses == null || !allowBacklogCourses)
			enrolledList = studentCourseEnrollmentService.findStudentEnrollCourseStatus(admissionId, null, periodIds,
					true);

		List<WSCourseForStudentEnrollment> allCourses = new ArrayList<WSCourseForStudentEnrollment>();

		WSOrganization wsOrganization = organizationResource.findOrganization();
		 
		// Only the Normal enrollment type, or none, collects courses. For any other type
		// allCourses stays empty, no hold is checked and the result is an empty grid.
		if (enrollmentType == null || enrollmentType.equalsIgnoreCase("Normal")) {
			normalList = programBatchCourseParamameterService.findAllCoursesForRegistration(batchId, periodIds,
					sectionId, admissionId, courseName, false, null, selectedCourseId, studentId, null, false, null);
			// A first row carrying "Error" is not indexed. The rows still flow into mapList, and
			// the error is returned at 413 or in the loop at 438.
			if (normalList != null && !normalList.isEmpty() && !normalList.get(0).containsKey("Error")) {
				normalCourseIds.addAll(normalList.stream().map(mapper -> ((Long) mapper.get("courseId")).longValue())
						.collect(Collectors.toList()));
				tempNormalCourseIds.addAll(normalCourseIds);
				normalList.forEach(map -> {
					Long courseId = (Long) map.get("courseId");
					// Every row must carry whetherApproved and whetherRequested, because unboxing
					// a missing value throws.
					boolean isApprovedAndRequested = (boolean) map.get("whetherApproved")
							&& (boolean) map.get("whetherRequested");
					if (isApprovedAndRequested && !tempRegulerCourseIds.contains(courseId))
						tempRegulerCourseIds.add(courseId);
				});
			}

			if (allowBacklogCourses != null && allowBacklogCourses) {
				backlogList = programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,
						programId, batchId, periodIds, sectionId, admissionId, courseName, false, null, selectedCourseId,
						false, studentId,null);
				/*
				 * Method for fetch allBacklogCourses before Tranferd a student
				 */
				List<Map> backlogListForTransfered = programBatchCourseParamameterService
						.findAlllBacklogCoursesByStudentIdForTransfered(studentId, programId, batchId, periodIds,
								sectionId, selectedCourseId, admissionId, false, null, academicTermId);
				if (backlogListForTransfered != null && !backlogListForTransfered.isEmpty()) {
					backlogList.forEach(map -> {
						tempBacklogCourseIdsForDuplicateCheck.add((Long) map.get("courseId"));
					});

					// Rows from before a transfer are added only for course ids not already in
					// backlogList.
					backlogListForTransfered.stream().filter(
							map -> !tempBacklogCourseIdsForDuplicateCheck.contains((Long) map.get("courseId")))
							.forEach(backlogUniqueListForTransfered::add);
					if (backlogUniqueListForTransfered != null && !backlogUniqueListForTransfered.isEmpty()) {
						backlogList.addAll(backlogUniqueListForTransfered);
					}
				}

				backlogList.forEach(map -> {
					Long courseId = (Long) map.get("courseId");
					backlogCourseIdsForEquilance.add(courseId);
					boolean isApprovedAndRequested = (boolean) map.get("whetherApproved")
							&& (boolean) map.get("whetherRequested");
					if (isApprovedAndRequested && !tempBacklogCourseIds.contains(courseId))
						tempBacklogCourseIds.add(courseId);
				});

			}
			if (allowRepeatCourses != null && allowRepeatCourses) {
				repeatList = programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,
						programId, batchId, periodIds, sectionId, admissionId, courseName, false, null, selectedCourseId,
						allowRepeatCourses, studentId,null);
				repeatCourseIds.addAll(repeatList.stream().map(mapper -> ((Long) mapper.get("courseId")).longValue())
						.collect(Collectors.toList()));
				repeatList.forEach(map -> {
					Long courseId = (Long) map.get("courseId");

					boolean isApprovedAndRequested = (boolean) map.get("whetherApproved")
							&& (boolean) map.get("whetherRequested");
					if (isApprovedAndRequested && !tempRepeatCourseIds.contains(courseId))
						tempRepeatCourseIds.add(courseId);
				});

				List<Long> repeatCoursesIdsForTransferdStudent = programBatchCourseParamameterService
						.findAllRepeatCoursesIdsForTransferdStudent(studentId, false, periodIds);
				List<Long> passedCoursesIdsForTransferdStudent = programBatchCourseParamameterService
						.findAllRepeatCoursesIdsForTransferdStudent(studentId, true, periodIds);
				if (repeatCoursesIdsForTransferdStudent != null && !repeatCoursesIdsForTransferdStudent.isEmpty()) {
					// Courses the transfer marks as repeat are taken from the backlog rows, unless
					// they are already repeat or requested regular. They are relabelled "Repeat"
					// in place and moved to repeatList. They are then removed from backlogList, as
					// are courses passed before the transfer.
					List<Map> transferdRepeatCourseMapList = backlogList.stream()
							.filter(a -> repeatCoursesIdsForTransferdStudent.contains(a.get("courseId"))
									&& !repeatCourseIds.contains(a.get("courseId"))
									&& !tempRegulerCourseIds.contains(a.get("courseId")))
							.collect(Collectors.toList());
					transferdRepeatCourseMapList.forEach(map -> {
						map.put("courseStatus", "Repeat");
					});
					if (transferdRepeatCourseMapList != null && !transferdRepeatCourseMapList.isEmpty()) {
						repeatList.addAll(transferdRepeatCourseMapList);
					}

					// Only ids not yet present are added, so these transfer ids do not duplicate
					// existing repeat ids.
					repeatCoursesIdsForTransferdStudent.removeIf(courseId -> repeatCourseIds.contains(courseId));
					repeatCourseIds.addAll(repeatCoursesIdsForTransferdStudent);
					backlogList = backlogList.stream()
							.filter(course -> !repeatCoursesIdsForTransferdStudent.contains(course.get("courseId")))
							.collect(Collectors.toList());

					backlogList = backlogList.stream()
							.filter(course -> passedCoursesIdsForTransferdStudent != null && !passedCoursesIdsForTransferdStudent
									.contains(course.get("courseId")))
							.collect(Collectors.toList());
				} else if (passedCoursesIdsForTransferdStudent != null && !passedCoursesIdsForTransferdStudent.isEmpty()) {
					backlogList = backlogList.stream()
							.filter(course -> !passedCoursesIdsForTransferdStudent.contains(course.get("courseId")))
							.collect(Collectors.toList());
				}
			}

			// When enrollment history exists, its Repeat and Backlog labels win and those ids
			// leave the regular lists. Without it, requested regular ids win and are removed from
			// the repeat and backlog lists.
			if (enrolledList != null && !enrolledList.isEmpty()) {
				enrolledList.forEach(course -> {
					if (!tempRepeatCourseIds.contains(course.getId()) && course.getValue().equals("Repeat"))
						tempRepeatCourseIds.add(course.getId());
					else if (!tempBacklogCourseIds.contains(course.getId()) && course.getValue().equals("Backlog"))
						tempBacklogCourseIds.add(course.getId());
				});
				tempRegulerCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
				tempRegulerCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

				normalCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
				normalCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

			} else {
				tempRepeatCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));
				tempBacklogCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));

				backlogCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));
				repeatCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));

			}
			// After these steps the three temp lists are disjoint. With enrollment history the
			// precedence is backlog, then repeat, then regular. Without it the precedence is
			// regular, then backlog, then repeat.
			tempRegulerCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

			tempRegulerCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
			tempRepeatCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));

			tempBacklogCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));

			tempRepeatCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
			tempBacklogCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

			// The fetched rows are trimmed to match. Normal rows give way to repeat and backlog
			// ids, and repeat and backlog rows are cut against each other.
			normalList = normalList.stream().filter(a -> !tempRepeatCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());
			normalList = normalList.stream().filter(a -> !tempBacklogCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());

			repeatList = repeatList.stream().filter(a -> !tempBacklogCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());
			backlogList = backlogList.stream().filter(a -> !tempRepeatCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());

			normalCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));
			normalCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
			repeatCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));

			backlogCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

			// Ids from the temp lists are appended, so these lists can hold duplicates. They are
			// only used with contains from here on.
			backlogCourseIds.addAll(tempBacklogCourseIds);
			repeatCourseIds.addAll(tempRepeatCourseIds);
			normalCourseIds.addAll(tempRegulerCourseIds);

			// Rows are sent on in this order: backlog rows, then repeat rows, then the
			// repeat/backlog rows kept in courseIdMap, then the remaining normal rows. A course
			// already in normalCourseIds keeps only its normal row.
			backlogList = backlogList.stream().filter(a -> !repeatCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());
			List<Map> mapList = backlogList.stream().filter(a -> !normalCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());
			mapList.addAll(repeatList.stream().filter(a -> !normalCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList()));

			// This code is for case when repeat course can also be registered in normal
			// course. and map will have only uniqueId.
			Map<Long, Map> courseIdMap = new HashMap<Long, Map>();
			// Normal rows are relabelled in place, with Backlog taking precedence over Repeat. For
			// a course in courseIdMap, the row with the lower programPeriodSeq is kept and is left
			// out of the plain normal rows appended at 405.
			normalList.forEach(map -> {
				if (!courseIdMap.containsKey((Long) map.get("courseId"))
						&& !tempNormalCourseIds.contains((Long) map.get("courseId")) && (repeatCourseIds.contains((Long) map.get("courseId"))
								|| backlogCourseIds.contains((Long) map.get("courseId")))) {
					courseIdMap.put((Long) map.get("courseId"), map);
				} else if ((courseIdMap.containsKey((Long) map.get("courseId"))
						&& !tempNormalCourseIds.contains((Long) map.get("courseId"))) && (repeatCourseIds.contains((Long) map.get("courseId"))
								|| backlogCourseIds.contains((Long) map.get("courseId")))) {
					Map mp = courseIdMap.get((Long) map.get("courseId"));
					if (((int) mp.get("programPeriodSeq")) > ((int) map.get("programPeriodSeq"))) {
						courseIdMap.put((Long) map.get("courseId"), map);
					}
				}
				if (backlogCourseIds.contains(map.get("courseId"))) {
					map.put("courseStatus", "Backlog");
				} else if (repeatCourseIds.contains(map.get("courseId"))) {
					map.put("courseStatus", "Repeat");
				}
			});
			for (Map.Entry<Long, Map> entry : courseIdMap.entrySet()) {
				mapList.add(entry.getValue());
			}
			mapList.addAll(normalList.stream().filter(a -> !courseIdMap.keySet().contains(a.get("courseId")))
					.collect(Collectors.toList()));

			specializationId = (mapList != null && !mapList.isEmpty()
					&& mapList.get(0).containsKey("specializationId")
					&& mapList.get(0).get("specializationId") != null) ? (Long) mapList.get(0).get("specializationId")
							: null;

			// The early returns follow a fixed order: a data error in the first row, then an
			// active finance hold, then a course-enrollment hold, then an error in any later row.
			// Each returns a single row carrying only the message.
			if (!mapList.isEmpty() && mapList.get(0).get("Error") != null) {
				List<WSCourseForCourseRegistration> allCourses_ = new ArrayList<>();
				WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
				errorMsgModel.setErrorMsg((String) mapList.get(0).get("Error"));
				allCourses_.add(errorMsgModel);
				return new GridData(0L, 0L, allCourses_, 0);
			}

			if (financeHoldStatus != null && financeHoldStatus.equals(FinanceHoldStatus.ACTIVE)) {
				List<WSCourseForCourseRegistration> allCourses_ = new ArrayList<>();
				WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
				errorMsgModel.setErrorMsg("FINANCE_HOLD");
				allCourses_.add(errorMsgModel);
				return new GridData(0L, 0L, allCourses_, 0);
			}

			if (courseEnrollmentHoldStudentIds != null && !courseEnrollmentHoldStudentIds.isEmpty()) {
				List<WSCourseForCourseRegistration> allCourses_ = new ArrayList<>();
				WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
				errorMsgModel.setErrorMsg("COURSE_ENROLLMENT_HOLD");
				allCourses_.add(errorMsgModel);
				return new GridData(0L, 0L, allCourses_, 0);
			}

			Set<Long> courseVariantsIds = new HashSet<>();
			for (Map map : mapList) {
				if (!map.isEmpty() && map.get("Error") != null) {
					List<WSCourseForCourseRegistration> allCourses_ = new ArrayList<>();
					WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
					errorMsgModel.setErrorMsg((String) map.get("Error"));
					allCourses_.add(errorMsgModel);
					return new GridData(0L, 0L, allCourses_, 0);
				}
				
				// Every row must carry whetherOptional. Only optional courses are checked against
				// the student's favourites.
				if ((Boolean) map.get("whetherOptional")) {
					courseVariantsIds.add((Long) map.get("courseVariantId"));
				}
			}
			List<Map> isFavouriteCourse = new ArrayList<>();
			if(!courseVariantsIds.isEmpty()) {
				isFavouriteCourse = studentFavouriteCourseMappingService.getStudentFavouriteCourses(courseVariantsIds, admissionId);
			}
			List<String> list = new ArrayList<String>();
			list.add("isFavouriteCourse");
			setFavouriteCourseInMap(mapList, isFavouriteCourse, "courseVariantId", list);
			List<WSCourseForStudentEnrollment> normalCourses = process(mapList, "Normal", portalId, null , null, null);
			if (normalCourses != null) {
				// The normal courses are cached per admission only for a full listing with no
				// selected course. The cached list is a new list but holds the same course
				// objects, so changes made to them below also show in the cache.
				if (selectedCourseId == null || selectedCourseId == 0)
				{
					List<WSCourseForStudentEnrollment> forStudentEnrollment = new ArrayList<WSCourseForStudentEnrollment>(normalCourses.size());
					forStudentEnrollment.addAll(normalCourses);
					SingletonObjectUtil.getAddmissionEnrollCourseMap().put(admissionId, forStudentEnrollment);	
				}
				
				allCourses.addAll(normalCourses);
			}
		}
		
		List<WSCourseForCourseRegistration> coursesForRegistartions = new ArrayList<WSCourseForCourseRegistration>();
		List<Long> tempAllCourseIds = new ArrayList<>();
		tempAllCourseIds.addAll(tempRepeatCourseIds);
		tempAllCourseIds.addAll(tempBacklogCourseIds);
		tempAllCourseIds.addAll(tempRegulerCourseIds);
		List<NameValueModel> models = programCourseGroupService.findBatchAssociatedCourseGroup(batchId, true , specializationId);
		List<NameValueModel> courseGroupMany = programCourseGroupService.findBatchAssociatedForManyCourseGroup(batchId , specializationId);
		Map<Long, Long> courseIdCount = new HashMap<Long, Long>();
		models.forEach(entity -> {
			courseIdCount.put(entity.getId(), entity.getSecondId());
		});
		
		List<Long> courseIds = new ArrayList<Long>();
		List<Long> batchIds = new ArrayList<Long>();

		Map<Long, String> additionalCourseMap = new HashMap<>();
		List<Long> additionalCourseLst = new ArrayList<>();

		// "Additional" courses are recorded by course id and relabelled as regular, so the fee
		// branches handle them like regular ones. The label is put back on the registration model
		// at 885 and 899. Because the status is rewritten inside the component loop, later
		// components of the same course are tested against the new value.
		allCourses.stream().forEach(course -> {
			course.getComponentList().stream().forEach(action -> {
				Long courseId = action.getCourseId();
				if (courseId == null)
					courseId = course.getCourseId();

				courseIds.add(courseId);
				if (course.getPeriodId() != null)
					periodIds.add(course.getPeriodId());
				if (course.getBatchId() != null)
					batchIds.add(course.getBatchId());
				if (course.getCourseStatus().equalsIgnoreCase("Additional")) {
					additionalCourseMap.put(courseId, course.getCourseStatus());
					course.setCourseStatus(CourseType.REGULAR.getCodeValue());
					additionalCourseLst.add(courseId);
				}
			});
		});

		Map<Long, Double> additionalCourseAmount = new HashMap<Long, Double>();
		if (!CollectionUtils.isEmpty(additionalCourseLst)) {
			additionalCourseAmount = feePlanService.findAmountforBacklogAndAdditional(additionalCourseLst, null, null,
					"Additional", null);
		}

		Map<Long, Map> courseBillCrdtMap = new HashMap<Long, Map>();
		Map<Long, Map> repeatBacklogCrdtMap = new HashMap<Long, Map>();

		Map<CourseType, Map> creditFeeMappingMap = new HashMap<CourseType, Map>();
		Map<Long, Map> paymentSeatTypeMap = new HashMap<Long, Map>();
		if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
			if (null != batchId)
				batchIds.add(batchId);

			paymentSeatTypeMap = studentPeriodEnrollmentService.findPaymentTermByAdmissionStudentAndPeriodIds(
					admissionId, studentId, periodIds, true);

			courseBillCrdtMap = programBatchCourseParamameterService
					.findBillingCreditsByBatchPeriodCourseIds(batchIds, periodIds, courseIds);
			repeatBacklogCrdtMap = programBatchCourseParamameterService
					.findBillingCreditsByBatchPeriodAdditionalCourse(batchIds, periodIds, null);

			// Billing credits for additional courses are merged only when the base map is
			// non-empty. An entry with the same key replaces the base one.
			if (additionalCourseLst != null && !additionalCourseLst.isEmpty()) {
				Map<Long, Map> courseBillCrdtMapForAdditional = programBatchCourseParamameterService
						.findBillingCreditsByBatchPeriodAdditionalCourse(batchIds, periodIds, additionalCourseLst);

				if (courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty() && courseBillCrdtMapForAdditional != null
						&& !courseBillCrdtMapForAdditional.isEmpty()) {
					courseBillCrdtMap.putAll(courseBillCrdtMapForAdditional);
				}
			}
		}

		Map<Long, Boolean> isImprovementApplicable = programBatchCourseParamameterService
				.checkIsImprovementApplicable(batchId, periodIds);
		List<Long> courseIdLst = studentCourseEnrollmentService.getAllPassedCourseIds(admissionId, batchId,
				tempPeriodIds, studentId, false, backlogCourseIdsForEquilance);

		List<EnrollCompleteCourseModel> listOfOptedCourse = studentCourseEnrollmentService
				.findAllOptedCourseExceptCurrentPeriod(admissionId, batchId, false, periodIds, studentId);
		 List<Long> courseIdsLst=allCourses.stream().map(model -> model.getCourseId()).collect(Collectors.toList());
		 List<Long> periodIdsLst=allCourses.stream().map(model -> model.getPeriodId()).collect(Collectors.toList());
		 Map<Long, Boolean> mapOfCourseLst= batchCourseService.findisOfferedYearlyCourseByBatchIdAndCourseIdLst(batchId,courseIdsLst);
		 
		 List<Long> courseIdsforTransferCredit = studentCourseEnrollmentService.findCourseEnrollmentDetailsForTransferCredit(admissionId, batchId,
					periodIds);
		 
		 List<Long> allChildAndParentCourseIds = allCourses.stream()
				    .flatMap(course -> course.getComponentList().stream()
				        .map(component -> component.getCourseId() != null ? component.getCourseId() : course.getCourseId()))
				    .collect(Collectors.toList());

				// Parent course ids are added to the set. Courses missing from courseMap are
				// fetched once and cached there, including a null result. The set does not keep
				// the list's order.
				Set<Long> allCourseIdsSet = new HashSet<>(allChildAndParentCourseIds);

				allChildAndParentCourseIds.forEach(courseId -> {
				    WSEnrollmentCourseSearchModel model = courseMap.get(courseId);
				    if (model == null) {
				        model = courseService.findCourseForRegistrationByCourseId(courseId);
				        courseMap.put(courseId, model);
				    }
				    if (model != null && model.getParentCourseId() != null) {
				        allCourseIdsSet.add(model.getParentCourseId());
				    }
				});
				allChildAndParentCourseIds = new ArrayList<>(allCourseIdsSet);
				
				
				List<Map> CourseGroupNameMap = new ArrayList<Map>();
				if (allChildAndParentCourseIds != null && !allChildAndParentCourseIds.isEmpty()) {
					CourseGroupNameMap = courseGroupService
							.findCourseGroupNameByCourseIds(allChildAndParentCourseIds, programId, batchId , specializationId);
				}
				
		
				 // Ids are read as any Number, so Long and BigInteger values group under the same
				 // long key.
				 Map<Long, List<Map>> groupNameWithCourseId = CourseGroupNameMap.stream()
				            .collect(Collectors.groupingBy(groupNameWithCourse -> ((Number) groupNameWithCourse.get("courseId")).longValue()));
				
				Set<Long> courseGroupIds = CourseGroupNameMap.stream()
				        .map(groupName -> (Long) groupName.get("groupId"))
				        .filter(Objects::nonNull)
				        .collect(Collectors.toSet());

				List<Map> allMutuallyCourseGroups = new ArrayList<>();
				if(courseGroupIds != null && !courseGroupIds.isEmpty()) {
					allMutuallyCourseGroups = courseGroupService.getMutuallyExclusiveCourseGroups(courseGroupIds);
				}
				
				Map<Long, List<Map>> mutuallyCourseGroupMap = allMutuallyCourseGroups.stream()
					    .collect(Collectors.groupingBy(g -> ((Number) g.get("id")).longValue()));
				
				List<ProgramCoursePeriodModel> programpreviousPeriodDetails = null ;
				// Previous-period details are loaded in bulk only when fees come from course fee
				// definitions and at least one repeat or backlog course is listed. Otherwise each
				// such course uses the direct lookup in the loop.
				if (wsOrganization.getWhetherFeeForCourseEnrollment() && wsOrganization.getWhetherCourseFeeDefinitionConfig()) {
					Boolean hasRepeatOrBacklog = allCourses.stream()
						    .anyMatch(course -> "Repeat".equalsIgnoreCase(course.getCourseStatus()) ||
						            "Backlog".equalsIgnoreCase(course.getCourseStatus()));
						
					if (hasRepeatOrBacklog) {
						programpreviousPeriodDetails = programCourseService
								.findProgramCoursePeriodForEnrollment(allChildAndParentCourseIds,null,periodIdsLst);
					}

				}

				
				// Keys are "courseId-periodId", for example "105-7", matching the keys built in
				// the loop.
				Map<String, List<ProgramCoursePeriodModel>> programpreviousPeriodDetailMap = new HashMap<>();
				if (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty()) {
				    programpreviousPeriodDetailMap = programpreviousPeriodDetails.stream()
				        .collect(Collectors.groupingBy(model -> model.getCourseId() + "-" + model.getPeriodId()));
				}

		for (WSCourseForStudentEnrollment course : allCourses) {
			// The empty branch skips a course that is already passed, has no grade improvement
			// (entry missing or false), and whose own and child course ids are both outside the
			// term's repeat, backlog and regular ids.
			if ((isImprovementApplicable.containsKey(course.getCourseId()) && isImprovementApplicable
					.get(course.getCourseId()).equals(false) && courseIdLst.contains(course.getCourseId()) && !tempAllCourseIds.contains(course.getCourseId())  && !tempAllCourseIds.contains(course.getChildCourseId())) ||
					(!isImprovementApplicable.containsKey(course.getCourseId()) && courseIdLst.contains(course.getCourseId()) && !tempAllCourseIds.contains(course.getCourseId()) && !tempAllCourseIds.contains(course.getChildCourseId()))) {
			} else {
				
				
				for (WSComponentForStudentEnrollment component : course.getComponentList()) {

					List<WSVariantForStudentEnrollment> finalVariantList = new ArrayList<>();
					List<String> dependentCourseList = new ArrayList<>();
					List<String> obtainSubjectList = new ArrayList<>();
					List<String> dependentCourseListJson = new ArrayList<>();
					WSCourseForCourseRegistration courseRegistrationModel = new WSCourseForCourseRegistration();
					Long courseId = component.getCourseId();
					if (courseId == null)
						courseId = course.getCourseId();
					Long newBatchId = course.getBatchId();
					
					WSEnrollmentCourseSearchModel courseDetails = courseMap.get(courseId);
					if(courseDetails == null) {
						 courseDetails = courseService.findCourseForRegistrationByCourseId(courseId);
					}
					
					// courseDetails is used without a null check, so the course must be found here
					// or in courseMap.
					courseRegistrationModel.setRequisiteCourseCode(courseDetails.getCourseCode());
					
					// With course-enrollment fees off, no fee is set here. It ends as 0.0 at 1115
					// unless an additional-course amount applies.
					if (!wsOrganization.getWhetherFeeForCourseEnrollment()) {
					}else {
						if(wsOrganization.getWhetherCourseFeeDefinitionConfig()) {
							if(course.getCourseStatus().equals("Regular")) {
							
								// The fee definition is taken from the parent course when the
								// component has one.
								ProgramCoursePeriodModel progmCrsePeriodDetails = courseFeeDefinationService
										.getCourseFeeDefinitonforEnroll((courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId():courseId ), course.getPeriodId(),newBatchId);
								// For regular courses only FIXED fee definitions set a fee.
								// Otherwise moduleFee stays null until it is defaulted to 0.0.
								if (progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefinationId() != null && progmCrsePeriodDetails.getCourseFeeType().equals(CourseFeeType.FIXED)) {
									courseRegistrationModel.setWhetherCreditBased(false);
									Double subHeadTotalAmount = CourseFeeSubHeadService
											.findCourseFeeSubHeadTotalAmount(progmCrsePeriodDetails.getCourseFeeDefinationId(),null);
									courseRegistrationModel.setModuleFee(subHeadTotalAmount);
									courseRegistrationModel.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefinationId());
								}
							}
							if(course.getCourseStatus().equals("Repeat")) {
								
								// programpreviousPeriodDetails is shared by all loop iterations.
								// With a null period id this lookup is skipped, and whatever an
								// earlier course or the bulk load left in the variable is used.
								Long prePeriodId = course.getPeriodId();
								if (prePeriodId != null) {
									String key = (courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId() : courseId)
											+ "-" + prePeriodId;
									 programpreviousPeriodDetails = programpreviousPeriodDetailMap.get(key);
									
								}
								
								// This falls back to a direct lookup when the bulk map has no
								// entry for this course and period, or its first entry has no fee
								// definition. The period found becomes the course's previous
								// period id.
								if((programpreviousPeriodDetails == null) || (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null)) {
									 programpreviousPeriodDetails =  programCourseService.findProgramCoursePeriodDetailPatchForEnroll(  (courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId(): courseId ) , newBatchId , course.getPeriodId());
											 
										if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty()) {
											course.setPreviousperiodId(programpreviousPeriodDetails.get(0).getPeriodId());
										}
								}
								Integer repeatNo = studentCourseEnrollmentService.findRepeatCourseCountByAdmissionId(admissionId,
										null, courseId);
								// The count goes up by one only when the course is not already
								// among this term's repeat ids. The lookup below then asks for
								// enrollment number repeatNo + 1. Example: one earlier repeat and
								// no current repeat request gives repeatNo 2 and enrollment number
								// 3.
								repeatNo = tempRepeatCourseIds.contains(courseId) ? repeatNo : repeatNo + 1;
								if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty()) {
									 CourseFeeDefination cfd = courseFeeDefinationService.findById(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId());
									 CourseRepetitionFeeDefination crfd = new CourseRepetitionFeeDefination();
									 // When the first repetition definition applies to all
									 // enrollments, the definition for enrollment number 2 is used
									 // whatever repeatNo is. Otherwise the definition for repeatNo
									 // + 1 is looked up, and a missing one leaves the fee at 0.0.
									 if(cfd.getCourseRepetitionFeeDefination()!= null && !cfd.getCourseRepetitionFeeDefination().isEmpty() && cfd.getCourseRepetitionFeeDefination().iterator().next().getIsForAllEnrollment() == Boolean.TRUE) {
									crfd = courseRepetitionFeeDefinationService.getCourseRepFeeDefByFeeDefIdAndEnrollNo(cfd.getId(),2L);
									Double subHeadTotalAmount = CourseFeeSubHeadService.findCourseFeeSubHeadTotalAmount(null,crfd.getId());
									courseRegistrationModel.setModuleFee(subHeadTotalAmount);
									courseRegistrationModel.setCourseRepetitionFeeDefinitionId(crfd.getId());
									 }else {
										 crfd = courseRepetitionFeeDefinationService.getCourseRepFeeDefByFeeDefIdAndEnrollNo(cfd.getId(),(long) (repeatNo+1));
										 Double subHeadTotalAmount = 0.0;
										 if(crfd!= null) {
											  subHeadTotalAmount = CourseFeeSubHeadService.findCourseFeeSubHeadTotalAmount(null,crfd.getId());
											 courseRegistrationModel.setCourseRepetitionFeeDefinitionId(crfd.getId());
										 }
										 courseRegistrationModel.setModuleFee(subHeadTotalAmount);
									 }
								}
								
							}
							if(course.getCourseStatus().equals("Backlog")) {
								
								Long prePeriodId = course.getPeriodId();
								if (prePeriodId != null) {
									String key = (courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId() : courseId)
											+ "-" + prePeriodId;
									 programpreviousPeriodDetails = programpreviousPeriodDetailMap.get(key);
									
								}
								
								// This is the same fallback as for Repeat, but it uses the
								// request's batchId rather than the course's own batch.
								if((programpreviousPeriodDetails == null) || (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null)) {
									 programpreviousPeriodDetails =  programCourseService.findProgramCoursePeriodDetailPatchForEnroll( (courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId() : courseId ) , batchId , course.getPeriodId());
											 
										if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty()) {
											course.setPreviousperiodId(programpreviousPeriodDetails.get(0).getPeriodId());
										}
								}
								// Backlog courses get a fee here only from a FIXED definition. Any
								// other fee type leaves moduleFee unset, and it becomes 0.0 at
								// 1115.
								if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() != null && programpreviousPeriodDetails.get(0).getCourseFeeType().equals(CourseFeeType.FIXED)  ) {
									courseRegistrationModel.setWhetherCreditBased(false);
									Double subHeadTotalAmount = CourseFeeSubHeadService.findCourseFeeSubHeadTotalAmount(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId(),null);
									courseRegistrationModel.setModuleFee(subHeadTotalAmount);
									courseRegistrationModel.setCourseFeeDefinitionId(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId());
								}
							}
						} else {
							if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
								Long seatTypeId = null, paymentTermId = null;

								if (course.getCourseStatus().equals("Repeat") || course.getCourseStatus().equals("Backlog")) {
									// Repeat and backlog courses take seat type and payment term
									// from the first requested period. Other courses take them
									// from their own period.
									seatTypeId = !paymentSeatTypeMap.isEmpty()
											? (paymentSeatTypeMap.get(periodIds.get(0)) != null
													? (Long) paymentSeatTypeMap.get(periodIds.get(0)).get("seatTypeId")
													: null)
											: null;

									paymentTermId = !paymentSeatTypeMap.isEmpty()
											? (paymentSeatTypeMap.get(periodIds.get(0)) != null
													? (Long) paymentSeatTypeMap.get(periodIds.get(0)).get("paymentTermId")
													: null)
											: null;
								} else {
									if (paymentSeatTypeMap.get(course.getPeriodId()) != null) {
										seatTypeId = !paymentSeatTypeMap.isEmpty()
												? (paymentSeatTypeMap.get(course.getPeriodId()) != null
														? (Long) paymentSeatTypeMap.get(course.getPeriodId())
																.get("seatTypeId")
														: null)
												: null;

										paymentTermId = !paymentSeatTypeMap.isEmpty()
												? (paymentSeatTypeMap.get(course.getPeriodId()) != null
														? (Long) paymentSeatTypeMap.get(course.getPeriodId())
																.get("paymentTermId")
														: null)
												: null;
									}
								}

								// Without a payment term no credit fee is computed and the fee is
								// 0.0.
								if (paymentTermId != null) {
									creditFeeMappingMap = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(
											course.getProgramId(), course.getBatchId(), course.getPeriodId(),
											seatTypeId, paymentTermId, null);

									Float finalCrdtBilling = 0.0f;
									Double finalCrdtPrAmount = 0.0;
									Long crdiFeeMpingId = null;

									// The billing-credit maps are keyed by the digits of the
									// course id followed by the digits of the period id. For
									// example, course 12 in period 345 gives key 12345. The inner
									// map is then read by the period id itself.
									Long coursePeriodId = Long
											.parseLong(String.valueOf(courseId) + String.valueOf(course.getPeriodId()));

									if (courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty()) {
										finalCrdtBilling = courseBillCrdtMap.get(coursePeriodId) != null
												? (Float) courseBillCrdtMap.get(coursePeriodId).get(course.getPeriodId())
												: Float.valueOf(0.0f);
										if (finalCrdtBilling == null) {
											finalCrdtBilling = 0.0f;
										}
									}

									// A repeat or backlog course with no billing credits falls
									// back to the credits from the map loaded at 528.
									if ((course.getCourseStatus().equals("Backlog")
											|| course.getCourseStatus().equals("Repeat")) && finalCrdtBilling.equals(0.0f)
											&& repeatBacklogCrdtMap != null && !repeatBacklogCrdtMap.isEmpty()) {
										finalCrdtBilling = repeatBacklogCrdtMap.get(coursePeriodId) != null
												? (Float) repeatBacklogCrdtMap.get(coursePeriodId)
														.get(course.getPeriodId())
												: Float.valueOf(0.0f);
									}

									courseRegistrationModel.setBillingCreditHours(finalCrdtBilling);

									if (creditFeeMappingMap != null && !creditFeeMappingMap.isEmpty()) {
										// Only Repeat uses the REPEAT credit-fee mapping; Backlog
										// and all others use REGULAR. A missing mapping gives
										// amount 0.0 and no mapping id, so the total stays 0.0.
										finalCrdtPrAmount = creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat")
												? CourseType.REPEAT
												: CourseType.REGULAR) != null
														? (Double) creditFeeMappingMap
																.get(course.getCourseStatus().equals("Repeat")
																		? CourseType.REPEAT
																		: CourseType.REGULAR)
																.get("amountPerCredit")
														: Double.valueOf(0.0);

										crdiFeeMpingId = (Long) (creditFeeMappingMap.get(course.getCourseStatus()
												.equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null
														? (Long) creditFeeMappingMap
																.get(course.getCourseStatus().equals("Repeat")
																		? CourseType.REPEAT
																		: CourseType.REGULAR)
																.get("creditFeeMappingId")
														: null);

									}
									if (finalCrdtPrAmount == null) {
										finalCrdtPrAmount = 0.0;
									}
									Double totalCourseAmount = 0.0;
									if (null != crdiFeeMpingId) {
										CreditFeeMapping CreditFeeMapping = creditFeeMappingService.findById(crdiFeeMpingId);

										List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService
												.findMappedFeeStageHeadConfigByPGAndPTId(
														CreditFeeMapping.getPaymentGroup().getId(),
														CreditFeeMapping.getPaymentTerm().getId());
										for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
											// Each fee head gets credits × amount per credit × the
											// head's payment-term weightage / 100, rounded to the
											// nearest whole unit before summing. Example: 3
											// credits at 1000 per credit with heads weighted 40
											// and 60 give 1200 + 1800 = 3000. 2.5 credits at 333
											// with weight 33.33 give 277.47, counted as 277.
											Double feeHeadAmount = (finalCrdtBilling * finalCrdtPrAmount
													* feeStageHeadConfiguration.getPaymentTermWeightage()) / 100.0;

											Double feeHeadAmountRoundOffNearest = (double) Math.round(feeHeadAmount);
											totalCourseAmount = totalCourseAmount + feeHeadAmountRoundOffNearest;

										}
									}
									NameValueModel courseEnrollment = null;
									if(!component.getVariantList().isEmpty() && component.getVariantList().size() > 0 && component.getVariantList()!=null) {
									courseEnrollment = studentCourseEnrollmentService
											.findCourseEnrollmentForModuleFee(admissionId,				
													component.getVariantList().get(0).getVariantId(), programPeriodId, null);
									}
									// A module fee already stored on an existing enrollment for
									// the first variant overrides the computed total. A stored
									// null becomes 0.0.
									if (courseEnrollment != null && courseEnrollment.getId() != null) {
										if (courseEnrollment.getDoubleValue() != null) {
											courseRegistrationModel.setModuleFee(courseEnrollment.getDoubleValue());
										} else {
											courseRegistrationModel.setModuleFee(0.0);
										}
									} else {
										courseRegistrationModel.setModuleFee(totalCourseAmount);
									}
									       
									if (totalCourseAmount == 0.0 && (!enrolledRepeatAndBackLog.isEmpty()) && (enrolledRepeatAndBackLog.get(course.getCourseId()) != null)) {
										totalCourseAmount = (Double) enrolledRepeatAndBackLog.get(course.getCourseId());
									}

									courseRegistrationModel.setCreditFeeMappingId(crdiFeeMpingId);
									
	                                if(additionalCourseMap.containsKey(courseId))
									{
										courseRegistrationModel.setCourseStatus("Additional");
									}
								} else {
									courseRegistrationModel.setModuleFee(0.0);
									if(additionalCourseMap.containsKey(courseId))
									{
										courseRegistrationModel.setCourseStatus("Additional");
									}
								}

							} else {
								if (course.getFeePlanRuleId() != null) {
									courseRegistrationModel.setFeePlanRuleId(course.getFeePlanRuleId());
								}

								if (course.getModuleFee() != null) {
									// RoundingMode.UP rounds away from zero at the second decimal,
									// so 12.341 becomes 12.35 and 12.3 stays 12.30. The formatted
									// string is parsed back into a double for the model.
									DecimalFormat df = new DecimalFormat("0.00");
									// round up at two decimal points
									df.setRoundingMode(RoundingMode.UP);
									courseRegistrationModel
											.setModuleFee(Double.parseDouble(df.format(course.getModuleFee())));
								}
							}
						}
					}

					if (course.getStudentId() != null)
						courseRegistrationModel.setStudentId(course.getStudentId());

					courseRegistrationModel.setCourseId(courseId);
					if(additionalCourseMap.containsKey(courseId)) {
						courseRegistrationModel.setCourseStatus("Additional");
					}else {
						courseRegistrationModel.setCourseStatus(course.getCourseStatus());
					}
					
					WSEnrollmentCourseSearchModel cs = courseMap.get(courseId);
					if(cs == null) {
						 cs = courseService.findCourseForRegistrationByCourseId(courseId);
					}
					
					
					if (cs != null) {
						courseRegistrationModel.setCourseName(cs.getCourseName());
						 if(additionalCourseMap.containsKey(courseId)) 
							{
							 courseRegistrationModel.setCourseStatus("Additional");
							}
						 
						 else
						 {
						courseRegistrationModel.setCourseStatus(course.getCourseStatus());
						 }
						courseRegistrationModel.setCourseCode(cs.getCourseCodeName());
						courseRegistrationModel.setCredits(cs.getCourseCredits());
						courseRegistrationModel.setCourseMaxMark(cs.getCourseMaxMark());
						courseRegistrationModel.setCourseCutOff(cs.getCourseCutOff());
						courseRegistrationModel.setCourseMarksGrades(cs.getCourseMarksGrades());
						courseRegistrationModel.setPeriodId(course.getPeriodId());
						courseRegistrationModel.setPeriodName(course.getPeriodName());
						courseRegistrationModel.setParamId(course.getParamId());
						courseRegistrationModel.setExamCenterId(course.getExamCenterId());
						courseRegistrationModel.setExamCenterName(course.getExamCenterName());
						courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
						courseRegistrationModel.setIsGradeImprovement(isImprovementApplicable.get(course.getCourseId()));
						if (cs.getParentCourseId() != null) {
							courseRegistrationModel.setParentCourseId(cs.getParentCourseId());
						}
						courseRegistrationModel.setParamId( course.getParamId());
						
					} else if (cs == null
							&& courseRegistrationModel.getCourseStatus() != null
							&& courseRegistrationModel.getCourseStatus().equals("Additional")) {
						
						if(courseDetails != null && courseDetails.getParentCourseId() != null)
							courseRegistrationModel.setParentCourseId(courseDetails.getParentCourseId());
						
						courseRegistrationModel.setCourseName(course.getCourseName());
						courseRegistrationModel.setParamId(course.getParamId());
						courseRegistrationModel.setCourseStatus(courseRegistrationModel.getCourseStatus());
						courseRegistrationModel.setCourseCode(course.getCourseName());
						courseRegistrationModel.setCredits(course.getCredits());
						courseRegistrationModel.setPeriodId(course.getPeriodId());
						courseRegistrationModel.setPeriodName(course.getPeriodName());
						courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());

					} else {
						courseRegistrationModel.setParamId(course.getParamId());
						courseRegistrationModel.setCredits(course.getCredits());
						courseRegistrationModel.setPeriodId(course.getPeriodId());
						courseRegistrationModel.setPeriodName(course.getPeriodName());
						courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
					}
					courseRegistrationModel.setIsGradeImprovement(isImprovementApplicable.get(course.getCourseId()));
					courseRegistrationModel.setIsOfferedYearlyBadge(mapOfCourseLst.get(course.getCourseId()));    
					// This overwrites the code set at 908 or 935 with "code/name" taken from the
					// course.
					courseRegistrationModel.setCourseCode(course.getCourseCode() + "/" + course.getCourseName());
					courseRegistrationModel.setProgramPeriodSeq(course.getProgramPeriodSeq());
					Set<NameValueModel> compulsorySet = course.getCompulsorySet();
					if (compulsorySet != null && !compulsorySet.isEmpty()) {
						// Courses already opted in other periods are dropped from the compulsory
						// and co-requisite lists. These collections belong to the course object,
						// so the removal also affects its other components and the cached list
						// from 464.
						for (EnrollCompleteCourseModel model : listOfOptedCourse) {
							
							compulsorySet.removeIf(set -> set.getSecondId().equals(model.getCourseId()));
						}
						courseRegistrationModel.setCompulsorySet(compulsorySet);
					}
					List<List<NameValueModel>> coRequisiteJson = course.getCoRequisiteJson();
					if (coRequisiteJson != null && !coRequisiteJson.isEmpty()) {
						for (EnrollCompleteCourseModel model : listOfOptedCourse) {
							coRequisiteJson.forEach(json -> json.removeIf(obj -> obj.getId().equals(model.getCourseId())));
						}

						
						courseRegistrationModel.setCoRequisiteJson(coRequisiteJson);
					}
					String coReq = course.getCoRequisiteCriteriaJson();
					String preReq = course.getPreRequisiteCriteriaJson();
					if ((coReq != null && coReq.length() > 0) || (preReq != null && preReq.length() > 0))
						courseRegistrationModel.setAdditionalRequisite(true);
					courseRegistrationModel.setCoRequisiteCriteriaJson(course.getCoRequisiteCriteriaJson());
					courseRegistrationModel.setPreRequisiteCriteriaJson(course.getPreRequisiteCriteriaJson());
					courseRegistrationModel.setCannotOptCourse(course.getCannotOptCourse());
					courseRegistrationModel.setObtaiNotObtainCourse(course.getObtaiNotObtainCourse());
					courseRegistrationModel.setCannotOptCourseJson(course.getCannotOptCourseJson());
					courseRegistrationModel.setMutualExclusionSet(course.getMutualExclusionSet());
					courseRegistrationModel.setEnrolledCourseGroupId(course.getEnrolledCourseGroupId());
					courseRegistrationModel.setWhetherOptional(course.getWhetherOptional());
					dependentCourseList.add(course.getDependentCourseCode() + "/" + course.getDependentCourseName());

					// String concatenation turns null into "null", so "null/null" means both the
					// dependent code and the name were missing.
					if (dependentCourseList.contains("null/null"))
						dependentCourseList.clear();
					obtainSubjectList.add(course + "/" + course.getDependentCourseName());
					if (dependentCourseList.contains("null/null"))
						dependentCourseList.clear();
					courseRegistrationModel.setDependentCourseList(course.getDependentCourseList());
					for (String dependentCourse : course.getDependentCourseListJson()) {
						dependentCourseListJson.add(dependentCourse);
					}
					courseRegistrationModel.setObtaiNotObtainSubjectList(course.getObtaiNotObtainSubjectList());
					courseRegistrationModel.setDependentCourseListJson(dependentCourseListJson);
					courseRegistrationModel.setWhetherPassed(course.getWhetherPassed());
					courseRegistrationModel.setWhetherRequested(course.getWhetherRequested());
					courseRegistrationModel.setComponentTypeId(component.getComponentTypeId());
					courseRegistrationModel
							.setWhetherComponentExemptionPossible(component.getWhetherComponentExemptionPossible());
					courseRegistrationModel.setCourseGroupId(course.getCourseGroupId());
					courseRegistrationModel.setCourseGroupName(course.getCourseGroupName());
					courseRegistrationModel.setEnrollmentType(course.getEnrollmentType());
					courseRegistrationModel.setSectionType(course.getSectionType());
					courseRegistrationModel.setIsOfferedYearly(course.getIsOfferedYearly());
					   
					// To check capacity of variant is full or not
					component.getVariantList().stream()
							.filter(variantModel -> !variantModel.getWhetherDeEnroll())
							.collect(Collectors.toList()).stream().forEach(model -> {
						if (model.getWhetherApproved() || model.getWhetherRequested())
							courseRegistrationModel.setVariantCode(model.getVariantCode());
						if (model.getCapacityFull() != null && model.getCapacityFull() == false) {
							finalVariantList.add(model);
						} else if (model.getCapacityFull() == null) {
							finalVariantList.add(model);
						}
					});

					if (component.getVariantList() != null && !component.getVariantList().isEmpty()) {
						Boolean containDeenrollVariant = false;
						// The first variant that is approved and requested gives "Enrolled", and
						// the first requested one that is not withdrawn gives "Request Received";
						// both stop the scan. A withdrawn variant gives "Withdrawn", and later
						// plain variants do not turn it back to Pending.
						for (WSVariantForStudentEnrollment model : component.getVariantList()) {
							if (model.getWhetherApproved() && model.getWhetherRequested() == true) {
								courseRegistrationModel.setCourseEnrollmentStatus("Enrolled");
								courseRegistrationModel.setPeriodName(course.getPeriodName());
								break;
							} else if (model.getWhetherRequested() && !model.getWhetherDeEnroll()) {
								courseRegistrationModel.setCourseEnrollmentStatus("Request Received");
								break;
							} else if (model.getWhetherDeEnroll()) {
								containDeenrollVariant = true;
								courseRegistrationModel.setCourseEnrollmentStatus("Withdrawn");
							} else if (!containDeenrollVariant) {
								courseRegistrationModel.setCourseEnrollmentStatus("Pending");
							}
						}
					} else {
						courseRegistrationModel.setCourseEnrollmentStatus("Pending");
					}
					courseRegistrationModel.setVariantList(finalVariantList);
					courseRegistrationModel.setWhetherPassedTemp(course.getWhetherPassed());
					// The group count is looked up by the parent course id when the component has
					// one.
					courseRegistrationModel.setCourseGroupCount(courseRegistrationModel.getParentCourseId() != null
							? courseIdCount.get(courseRegistrationModel.getParentCourseId())
							: courseIdCount.get(courseRegistrationModel.getCourseId()));
					
					//start many course group id and course name for disable course card in 
					List<String> courseGroupNames = new ArrayList<>();
				    List<Long> courseGroupNamesIds = new ArrayList<>();
				    // Group names and ids are gathered only for a course id counted in more than
				    // one group. They are attached only when the count found through the parent or
				    // the course itself is above 1.
				    for (Map.Entry<Long, Long> entry : courseIdCount.entrySet()) {
						if(entry.getValue() > 1 && entry.getKey() == courseId.longValue()) {
							for(NameValueModel many : courseGroupMany ) {
								if(many.getId() == courseId.longValue()) {
									courseGroupNames.add(many.getPrintName());
									courseGroupNamesIds.add(many.getSecondId());
								}
								
							}
							
						}
				    }
				    Long countGroup = courseRegistrationModel.getParentCourseId() != null
							? courseIdCount.get(courseRegistrationModel.getParentCourseId())
							: courseIdCount.get(courseRegistrationModel.getCourseId());
				    if(countGroup != null && countGroup > 1) {
				    	courseRegistrationModel.setCourseGroupNames(courseGroupNames);
				    	courseRegistrationModel.setCourseGroupNamesIds(courseGroupNamesIds);
				    }
				    //end for disable course card on many course group
				    
				    List<Map> courseGroupNameList = groupNameWithCourseId.get(courseRegistrationModel.getParentCourseId() != null ? courseRegistrationModel.getParentCourseId()
							: courseRegistrationModel.getCourseId());

					List<Long> groupIdList = new ArrayList<>();
					Set<Long> associatedGroupIds = new HashSet<>();
					List<NameValueModel> mutuallyCourseGroupsModels = new ArrayList<>();
					if (courseGroupNameList != null && !courseGroupNameList.isEmpty()) {
						// With several group rows, the last row's name, cluster and id stay on the
						// model, while every group id is collected.
						for (Map map : courseGroupNameList) {
							courseRegistrationModel.setCourseGroupName((String) map.get("groupName"));
							courseRegistrationModel.setCourseClusterId((String) map.get("courseClusterId"));
							courseRegistrationModel.setCourseGroupId((Long) map.get("groupId"));

							groupIdList.add((Long) map.get("groupId"));

							// mutually exclusive course group id/name --
							if (associatedGroupIds.isEmpty()) {
								associatedGroupIds.add((Long) map.get("groupId"));
							}

							else if (!associatedGroupIds.isEmpty()
									&& !associatedGroupIds.contains((Long) map.get("groupId"))) {
								Long oldGroupId = (Long) map.get("groupId");
								associatedGroupIds.remove(oldGroupId);
								associatedGroupIds.add((Long) map.get("groupId"));

							}

						}
						List<Map> mutuallyCourseGroups = associatedGroupIds.stream()
								.map(mutuallyCourseGroupMap::get)
								.filter(Objects::nonNull) 
								.flatMap(Collection::stream) 
								.collect(Collectors.toList());
						mutuallyCourseGroupsModels = mutuallyCourseGroups.stream().map(m -> {
							NameValueModel model = new NameValueModel();
							// Here "id" and "secondId" must be BigInteger, or the cast fails.
							model.setId(((BigInteger) m.get("id")).longValue());
							model.setSecondId(((BigInteger) m.get("secondId")).longValue());
							model.setValue(m.get("value"));
							model.setSecondValue(m.get("secondValue"));
							return model;
						}).collect(Collectors.toList());
					}
					if (mutuallyCourseGroupsModels != null && !mutuallyCourseGroupsModels.isEmpty()) {
						courseRegistrationModel.setCourseGroupIds(groupIdList);
						courseRegistrationModel.setMutuallyCourseGroupsModels(mutuallyCourseGroupsModels);
					}
					
					if (courseRegistrationModel.getModuleFee() == null) {
						courseRegistrationModel.setModuleFee(0.0);
					}
					
					
					// Set course code with auto name..
					courseRegistrationModel.setCourseCodeNew(course.getCourseCode());
					// The course-level name replaces the name taken from courseMap.
					courseRegistrationModel.setCourseName(course.getCourseName());
					// An additional-course amount from the fee plan replaces any fee computed
					// above.
					if (additionalCourseAmount.get(courseRegistrationModel.getCourseId()) != null) {
						courseRegistrationModel
								.setModuleFee(additionalCourseAmount.get(courseRegistrationModel.getCourseId()));
					}
					 if(courseIdsforTransferCredit.contains(course.getCourseId())) {
						courseRegistrationModel.setIsEnrolledInTransferCredit(true);
					}

					courseRegistrationModel.setExamCenterId(course.getExamCenterId());
					courseRegistrationModel.setExamCenterName(course.getExamCenterName());
					
					// The last two clauses reject a component course that is passed, is not among
					// the term's repeat, backlog or regular ids, and has no improvement entry or
					// one set to false. This is the skip test at the top of the loop, applied to
					// the component's course id. The first clause admits a course in those ids
					// only when its enrollment status is not Pending. The variant block above
					// always sets that status, so equals sees a value.
					if ((!tempAllCourseIds.contains(course.getCourseId()) && !tempAllCourseIds.contains(course.getChildCourseId())
							|| !courseRegistrationModel.getCourseEnrollmentStatus()
							.equals("Pending"))
							&& (!isImprovementApplicable
									.containsKey(courseRegistrationModel.getCourseId())
									|| !isImprovementApplicable.get(courseRegistrationModel.getCourseId())
											.equals(false)
									|| !courseIdLst.contains(courseRegistrationModel.getCourseId()) ||
									 tempAllCourseIds.contains(courseRegistrationModel.getCourseId())) 
							&& (isImprovementApplicable.containsKey(courseRegistrationModel.getCourseId())
									|| !courseIdLst.contains(courseRegistrationModel.getCourseId()) ||
									 tempAllCourseIds.contains(courseRegistrationModel.getCourseId())))

					{
						if(courseIdsforTransferCredit.contains(courseRegistrationModel.getCourseId())) {
							courseRegistrationModel.setIsEnrolledInTransferCredit(true);
						}
						
						// With the bypass rule on, any course not labelled Regular loses every
						// course-group field.
						if(isBypassCourseGroupForRepeatBacklogCourses && !courseRegistrationModel.getCourseStatus().equalsIgnoreCase("Regular")) {
							courseRegistrationModel.setCourseGroupId(null);
							courseRegistrationModel.setCourseGroupName(null);
						
							courseRegistrationModel.setCourseGroupIds(null);
							courseRegistrationModel.setCourseGroupNames(null);
							courseRegistrationModel.setCourseGroupNamesIds(null);
							courseRegistrationModel.setEnrolledCourseGroupId(null);
							courseRegistrationModel.setMutuallyCourseGroupsModels(null);
							courseRegistrationModel.setCourseGroupCount(null);
						}
						
						coursesForRegistartions.add(courseRegistrationModel);
					}
				}
			}
		}
		if(selectedCourseId !=null &&  !(selectedCourseId.equals("")))
		{
			// With a selected course, only rows for that course id are returned.
			return new GridData(0L, 0L,
					coursesForRegistartions.stream().filter(
							wsCourse -> wsCourse.getCourseId() != null && selectedCourseId.equals(wsCourse.getCourseId()))
							.collect(Collectors.toList()),0);
		}
		return new GridData(0L, 0L, coursesForRegistartions,0);
	}

	

	

	
}
