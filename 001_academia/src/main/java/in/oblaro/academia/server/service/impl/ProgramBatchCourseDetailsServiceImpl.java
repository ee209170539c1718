/*
 * Serves program-batch course detail records (a student's course request for an admission, course
 * variant and period) and the course enrollment screens built on them. Most methods pass their
 * arguments straight to ProgramBatchCourseDetailsDAO inside a Spring transaction. findAll and
 * findCount keep only rows whose program and course are accessible at the current academy
 * location, widening the course set with each accessible course's direct children, and findAll
 * then attaches four status counts. The approval methods mark details enrolled or rejected and
 * create StudentCourseEnrollment rows. Bills for these enrollments come either per enrollment or
 * in one batch at the end, chosen by the organization's course fee mapping flag.
 * deEnrollUnEnrollRecords deletes a detail and its enrollment only when no attendance, homework or
 * examination result refers to them.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.beans.MostAndLeastPopularCoursesPBS;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.StudentCourseEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentCourseAttendanceDetailModel;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSCourseDetailModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetailGrid;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetails;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseEnrollmentSearchModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Service Implementation class for ProgramBatchCourseDetails
 *
 */
@Service("programBatchCourseDetailsService")
public class ProgramBatchCourseDetailsServiceImpl extends GenericServiceImpl<ProgramBatchCourseDetail> implements ProgramBatchCourseDetailsService {

	/**
	 * VARIANT_PERIOD_ID is the key that findAll matches count rows on; the four count constants
	 * name the columns merged by findAll and the keys written into the maps of
	 * findAllForCourseEnrollmentScreen.
	 */
	private static final String VARIANT_PERIOD_ID = "variantPeriodId";
	private static final String DE_ENROLLED_COUNT = "deEnrolledCount";
	private static final String REJECTED_COUNT = "rejectedCount";
	private static final String ENROLLED_COUNT = "enrolledCount";
	private static final String REQUESTED_COUNT = "requestedCount";

	/**
	 * @return the baseDAO
	 */

	@Override
	public GenericDAO<ProgramBatchCourseDetail, Long> getBaseDAO() {
		// Supplies the DAO behind the operations inherited from GenericServiceImpl, such as the
		// update call in approveRejectRequestForMultipleCourses.
		return programBatchCourseDetailsDAO;
	}

	@Autowired
	@Qualifier("programBatchCourseDetailsDAO")
	ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private CourseVariantDAO courseVariantDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO courseParamameterDAO;

	@Autowired
	private BatchCourseDAO batchCourseDAO;

	@Autowired
	ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private UserDAO userDAO;

	@Autowired
	private FeePlanDAO feePlanDAO;


	@Autowired
	private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;

	@Autowired
	private StudentDAO studentDAO;

	/**
	 * Creates the fee plan person record and returns the id of the bill it produced, or null;
	 * billCreationForApproveRequest only loads vouchers and links the bill when that id is
	 * non-null.
	 */
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private VoucherService voucherService;

	/**
	 * Provides the fallback billing path used by billCreationForApproveRequest when no fee plan
	 * matches the course.
	 */
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	StudentCourseAttendanceDAO studentCourseAttendanceDAO;

	@Autowired
	ExaminationResultDAO examinationResultDAO;

	@Autowired
	CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private OrganizationService organizationService;


	/**
	 * Constructor class for ProgramBatchCourseDetailsServiceImpl.
	 */
	ProgramBatchCourseDetailsServiceImpl() { // NOSONAR
		// Nothing to do.
	}

	/**
	 * This finder and the ones that follow hand their filters unchanged to the DAO inside a
	 * read-only transaction; Propagation.REQUIRED lets them join a caller's transaction instead of
	 * opening a new one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseDetail> findRequestReceived(DataListCriteria dataListCriteria, Long courseVarientId, Long periodId, Long admissionId, String studentName, Long studentId, String status) {
		return programBatchCourseDetailsDAO.findRequestReceived(dataListCriteria, courseVarientId, periodId, admissionId, studentName, studentId, status);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseDetail> findRejectedStudent(DataListCriteria dataListCriteria, Long courseVarientId, Long periodId, Long admissionId, String studentName, Long studentId) {
		return programBatchCourseDetailsDAO.findRejectedStudent(dataListCriteria, courseVarientId, periodId, admissionId, studentName, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseDetail> findEnrolledStudent(DataListCriteria dataListCriteria, Long courseVarientId, Long periodId, Long admissionId, String studentName, Long studentId) {
		return programBatchCourseDetailsDAO.findEnrolledStudent(dataListCriteria, courseVarientId, periodId, admissionId, studentName, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseDetail> findDeEnrolledStudent(DataListCriteria dataListCriteria, Long courseVarientId, Long periodId, Long admissionId, String studentName, Long studentId) {
		return programBatchCourseDetailsDAO.findDeEnrolledStudent(dataListCriteria, courseVarientId, periodId, admissionId, studentName, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseDetail> findAdmissionNoByAJAX(Long courseVarientId, Long admissionNo, Long status) {
		return programBatchCourseDetailsDAO.findAdmissionNoByAJAX(courseVarientId, admissionNo, status);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseDetail> findStudentNameByAJAX(Long courseVarientId, String queryString, Long status) {
		return programBatchCourseDetailsDAO.findStudentNameByAJAX(courseVarientId, queryString, status);
	}

	/**
	 * Unlike the finders, the delete methods run in a writable transaction, so a DAO exception
	 * rolls back whatever else the caller did in the same transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAllByPeriodAdmissionCourse(Long periodId, Long admissionId, Long courseId) {
		programBatchCourseDetailsDAO.deleteAllByPeriodAdmissionCourse(periodId, admissionId, courseId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteByPeriodAdmissionVariant(Long periodId, Long admissionId, Long variantId) {
		programBatchCourseDetailsDAO.deleteByPeriodAdmissionVariant(periodId, admissionId, variantId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> approveReject(List<ProgramBatchCourseDetail> programBatchCourseDetails, String action) {
		// The set starts empty and goes into the DAO call; whatever enrollment ids it holds
		// afterwards are the ones billed below.
		Set<Long> sceIds=new HashSet<>();
		Organization org = organizationService.findOrganization();
		List<Long> billHeaderIds = programBatchCourseDetailsDAO.approveReject(programBatchCourseDetails, action, sceIds);
		//On Course Enrollment date
		if(org.getIsCourseFeeDefinitionMapping() != null && !org.getIsCourseFeeDefinitionMapping()) {
			billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
		}
		return billHeaderIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAll(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long courseId, Long variantId) {

		// The DAO rows are maps keyed by column name; "courseId", "programId" and
		// VARIANT_PERIOD_ID are read from them below.
		List<Map> mainList = programBatchCourseDetailsDAO.findAll(dataListCriteria, programId, batchId, periodId, courseId, variantId);

		Set<Long> courseIdList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();

		// Children are gathered in a separate set and added after the loop, because adding to
		// courseIdList while the for-each loop walks it would make standard collections throw
		// ConcurrentModificationException. Only one level is added: children of an accessible
		// course are looked up, but their own children are not.
		Set<Long> childCourseIDsToAdd = new HashSet<>();
		for (Long parentCourseIDs : courseIdList) {
			List<Course> childCourses = courseDAO.findChildCourses(parentCourseIDs);
			if (childCourses != null) {
				for (Course childCourse : childCourses) {
					childCourseIDsToAdd.add(childCourse.getId());
				}
			}
		}
		// This adds the children to the set returned by the helper itself rather than to a copy.
		courseIdList.addAll(childCourseIDsToAdd);

		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		List<Map> newMainList = new ArrayList<>();
		for (Map map : mainList) {
			Long courseIdNew = (Long) map.get("courseId");
			Long programIdNew = (Long) map.get("programId");
			// A row stays only when both its program and its course are accessible. For example, a
			// row with programId 5 and courseId 12 is kept when 5 is an accessible program and 12
			// is an accessible course or a child of one. A null program or course list drops every
			// row.
			if (progIdList != null && progIdList.contains(programIdNew) && courseIdList != null && courseIdList.contains(courseIdNew)) {
				newMainList.add(map);
			}
		}

		// The four count queries take the same filters as the main query but neither the paging
		// criteria nor the access filter, so counts only reach rows that already survived the
		// filter above.
		List<Map> requestedList = programBatchCourseDetailsDAO.findRequested(programId, batchId, periodId, courseId, variantId);
		List<Map> enrolledList = programBatchCourseDetailsDAO.findEnrolled(programId, batchId, periodId, courseId, variantId);
		List<Map> rejectedList = programBatchCourseDetailsDAO.findRejected(programId, batchId, periodId, courseId, variantId);
		List<Map> deEnrolledList = programBatchCourseDetailsDAO.findDeEnrolled(programId, batchId, periodId, courseId, variantId);

		// One list object is reused for all four merges and cleared before each, so every call
		// passes exactly one count key, matched on VARIANT_PERIOD_ID.
		List<String> list = new ArrayList<>();
		list.add(REQUESTED_COUNT);
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(newMainList, requestedList, VARIANT_PERIOD_ID, list);

		list.clear();
		list.add(REJECTED_COUNT);
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(newMainList, rejectedList, VARIANT_PERIOD_ID, list);

		list.clear();
		list.add(DE_ENROLLED_COUNT);
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(newMainList, deEnrolledList, VARIANT_PERIOD_ID, list);

		list.clear();
		list.add(ENROLLED_COUNT);
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(newMainList, enrolledList, VARIANT_PERIOD_ID, list);

		return newMainList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MostAndLeastPopularCoursesPBS> mostAndLeastPopularCoursesPBS(Long programId, Long batchId, Long periodId, Long courseId) {
		return programBatchCourseDetailsDAO.mostAndLeastPopularCoursesPBS(programId, batchId, periodId, courseId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<MostAndLeastPopularCoursesPBS> mostAndLeastPopularCoursesCBS(Long courseId) {
		return programBatchCourseDetailsDAO.mostAndLeastPopularCoursesCBS(courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findCount(Long programId, Long batchId, Long periodId, Long courseId, Long variantId) {
		// The count applies the same program and course access filter as findAll, including the
		// child courses of each accessible course.
		List<Map> mainList = programBatchCourseDetailsDAO.findAll(null, programId, batchId, periodId, courseId, variantId);

		Set<Long> courseIdList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();

		Set<Long> childCourseIDsToAdd = new HashSet<>();
		for (Long parentCourseIDs : courseIdList) {
			List<Course> childCourses = courseDAO.findChildCourses(parentCourseIDs);
			if (childCourses != null) {
				for (Course childCourse : childCourses) {
					childCourseIDsToAdd.add(childCourse.getId());
				}
			}
		}
		courseIdList.addAll(childCourseIDsToAdd);

		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		List<Map> newMainList = new ArrayList<>();
		for (Map map : mainList) {
			Long courseIdNew = (Long) map.get("courseId");
			Long programIdNew = (Long) map.get("programId");
			if (progIdList != null && progIdList.contains(programIdNew) && courseIdList != null && courseIdList.contains(courseIdNew)) {
				newMainList.add(map);
			}
		}

		// The size is returned as an Integer; an empty result or an empty access list gives 0.
		return newMainList.size();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map<String, String>> findAllForCourseEnrollmentScreen(Set<Long> programIds, Long batchId, Long periodId, Set<Long> courseIds, Long variantId, String qry, Long programId, Boolean whetherOptional, Boolean nonParamCourses, Long intakeYearId, Long academicTermId,
			Long facultyId, Long sectionId, Boolean whetherPBS, Boolean whetherSchool) {

		List<CourseEnrollmentSearchModel> objects = new ArrayList<>();
		// nonParamCourses is unboxed here, so it must not be null. False searches parameter-based
		// course rows, which also take facultyId and whetherSchool; true searches batch course
		// rows.
		if (!nonParamCourses) {
			objects = courseParamameterDAO.courseEnrollmentScreenSearch(programIds, batchId, periodId, courseIds, variantId, qry, whetherOptional, intakeYearId, academicTermId, facultyId, sectionId, whetherPBS, whetherSchool);
		} else {
			objects = batchCourseDAO.courseEnrollmentScreenSearch(programIds, batchId, periodId, courseIds, variantId, qry, whetherOptional, intakeYearId, academicTermId, sectionId, whetherPBS);
		}

		List<Map<String, String>> mapListToreturn = new ArrayList<>();
		List<Long> courseVariantIDs = new ArrayList<>();
		Set<Long> paramIds = new HashSet<>();
		// Variant ids are collected only for rows that have a programId, the same rows that
		// produce output below; parameter ids go into a set so each faculty lookup key is used
		// once.
		for (CourseEnrollmentSearchModel ob : objects) {
			if (ob.getProgramId() != null) {
				courseVariantIDs.add(ob.getCourseVariantId());
			}
			if (ob.getParamId() != null) {
				paramIds.add(ob.getParamId());
			}
		}


		Map<Long, List<WSCourseDetailModel>> cvModelMap = new HashMap<>();


		// Detail rows are grouped by period and then by variant, giving
		// periodCvMap[periodId][variantId] = rows. Rows with a null periodId are filtered out
		// first because Collectors.groupingBy throws NullPointerException on a null key, which the
		// inner grouping by variant id would also do.
		List<WSCourseDetailModel> courseDetailModel = this.programBatchCourseDetailsDAO.courseDetailListByVariants(courseVariantIDs);
		cvModelMap = courseDetailModel.stream().filter(wsCourseDetailModel -> wsCourseDetailModel.getPeriodId() != null).collect(Collectors.groupingBy(WSCourseDetailModel::getPeriodId, Collectors.toList()));
		Map<Long, Map<Long, List<WSCourseDetailModel>>> periodCvMap = new HashMap<>();
		for (Map.Entry<Long, List<WSCourseDetailModel>> entry : cvModelMap.entrySet()) {
			List<WSCourseDetailModel> list = entry.getValue();
			periodCvMap.put(entry.getKey(), list.stream().collect(Collectors.groupingBy(WSCourseDetailModel::getCourseVariantId)));
		}

		// Both faculty maps are keyed by parameter id. Each DAO row can add one primary name
		// (value) and one alternate name (second value), and a key's list is created on first
		// sight and reused afterwards. For example, rows (7, "A", null) and (7, "B", "C") give
		// faculties "A, B" and alternates "C" for parameter 7.
		Map<Long, List<String>> facultyMap = new HashMap<>();
		Map<Long, List<String>> alternateFacultyMap = new HashMap<>();
		if (!paramIds.isEmpty()) {
			List<NameValueModel> faculties = this.programBatchCourseFacultyDAO.findFacultiesParameterId(paramIds);
			List<String> primaryFaculties = null;
			List<String> alternateFaculties = null;
			for (NameValueModel model : faculties) {
				if (facultyMap.get(model.getId()) != null) {
					primaryFaculties = facultyMap.get(model.getId());
				} else {
					primaryFaculties = new ArrayList<>();
				}
				if (alternateFacultyMap.get(model.getId()) != null) {
					alternateFaculties = alternateFacultyMap.get(model.getId());
				} else {
					alternateFaculties = new ArrayList<>();
				}

				if (model.getValue() != null) {
					primaryFaculties.add(model.getValue());
				}
				if (model.getSecondValue() != null) {
					alternateFaculties.add(model.getSecondValue());
				}

				facultyMap.put(model.getId(), primaryFaculties);
				alternateFacultyMap.put(model.getId(), alternateFaculties);
			}
		}

		// When the program, batch and period filters are all null, tempPeriodId takes the current
		// row's own period before its counts are tallied. Each row's counts then cover only its
		// own period rather than every period of that variant.
		Long tempPeriodId = null;
		for (CourseEnrollmentSearchModel ob : objects) {
			if (ob.getProgramId() != null) {

				if (programId == null && batchId == null && periodId == null) {
					tempPeriodId = ob.getPeriodId();
				}
				Long cvID = ob.getCourseVariantId();

				// LinkedHashMap keeps the keys in the order they are put, so callers receive
				// fields in this order. Rows that have a programId are expected to carry non-null
				// batch, period, course and section ids, since toString is called on each.
				Map<String, String> returnableCVMap = new LinkedHashMap<>();
				returnableCVMap.put("programId", ob.getProgramId().toString());
				returnableCVMap.put("programName", ob.getProgramName());
				returnableCVMap.put("batchId", ob.getBatchId().toString());
				returnableCVMap.put("batchName", ob.getBatchName());
				returnableCVMap.put("periodId", ob.getPeriodId().toString());
				returnableCVMap.put("periodName", ob.getPeriodName());
				returnableCVMap.put("courseId", ob.getCourseId().toString());
				// A missing variant is written as "-1", and the same -1 marks the no-variant case
				// in the count branch below.
				returnableCVMap.put("courseVariantId", cvID != null ? cvID.toString() : "-1");
				returnableCVMap.put("courseVariantCode", ob.getCourseVariantCode() != null ? ob.getCourseVariantCode() : "-");
				returnableCVMap.put("courseCode", ob.getCourseCode());
				returnableCVMap.put("sectionId", ob.getSectionId().toString());
				returnableCVMap.put("sectionCode", ob.getSectionCode());
				// Null capacities and credits become "0", and a null course type becomes "-".
				// Credits are written through Float.toString, so 3 credits appear as "3.0".
				returnableCVMap.put("minCapacity", ob.getMinCapacity() == null ? "0" : Integer.toString(ob.getMinCapacity().intValue()));
				returnableCVMap.put("maxCapacity", ob.getMaxCapacity() == null ? "0" : Integer.toString(ob.getMaxCapacity().intValue()));
				returnableCVMap.put("courseType", ob.getCourseType() == null ? "-" : ob.getCourseType().toString());
				returnableCVMap.put("sectionType", ob.getSectionType());
				returnableCVMap.put("courseName", ob.getCourseName());
				returnableCVMap.put("courseCredits", ob.getCourseCredits() == null ? "0" : Float.toString(ob.getCourseCredits().floatValue()));
				// whetherRegularCourse is present only for parameter-based rows and must be
				// non-null there.
				if (!nonParamCourses) {
					returnableCVMap.put("whetherRegularCourse", ob.getWhetherRegularCourse().toString());
				}

				Long paramId = ob.getParamId();
				if (paramId != null) {
					// A parameter id with no faculty rows gives a null list, and StringUtils.join
					// returns null for it, so the keys are stored with null values rather than an
					// empty string.
					List<String> priFaculties = facultyMap.get(paramId);
					List<String> alterFaculties = alternateFacultyMap.get(paramId);
					returnableCVMap.put("faculties", StringUtils.join(priFaculties, ", "));
					returnableCVMap.put("alternateFaculties", StringUtils.join(alterFaculties, ", "));
				}



				Map<Long, List<WSCourseDetailModel>> cvMap = new HashMap<>();
				List<WSCourseDetailModel> cvDetailList = new ArrayList<>();

				// For a real variant the counts are tallied from the grouped detail rows. If the
				// variant has no rows in this period, no count keys are added at all, while a
				// missing or -1 variant gets explicit zeros in the else branch.
				if (cvID != null && cvID != -1) {
					if (periodCvMap.containsKey(ob.getPeriodId())) {
						cvMap = periodCvMap.get(ob.getPeriodId());
					}
					if (cvMap.containsKey(cvID)) {
						cvDetailList = cvMap.get(cvID);
					}
					if (cvDetailList != null && !cvDetailList.isEmpty()) {
						Long requestedCount = 0L;
						Long enrolledCount = 0L;
						Long rejectedCount = 0L;
						Long deEnrolledCount = 0L;
						for (WSCourseDetailModel pbcd : cvDetailList) {
							// Because && binds tighter than ||, each filter reads as "given and
							// different". A row is skipped when it fails any given program, batch
							// or period filter, the per-row period, or has an inactive admission;
							// for example, with periodId 4 a row from period 5 is skipped. The
							// active flag is unboxed, so it must not be null.
							if (periodId != null && !periodId.equals(pbcd.getPeriodId()) || batchId != null && !batchId.equals(pbcd.getBatchId()) || programId != null && !programId.equals(pbcd.getProgramId()) || tempPeriodId != null && !tempPeriodId.equals(pbcd.getPeriodId()) || !pbcd.getAdmissionActiveStatus()) {
								continue;
							}

							// The four flags are checked independently, so a single detail row can
							// add to more than one count.
							if (pbcd.getWhetherRequirementReceived()) {
								requestedCount++;
							}
							if (pbcd.getWhetherEnrolled()) {
								enrolledCount++;
							}
							if (pbcd.getWhetherRejected()) {
								rejectedCount++;
							}
							if (pbcd.getWhetherDeEnrolled()) {
								deEnrolledCount++;
							}
						}
						returnableCVMap.put(REQUESTED_COUNT, requestedCount.toString());
						returnableCVMap.put(ENROLLED_COUNT, enrolledCount.toString());
						returnableCVMap.put(REJECTED_COUNT, rejectedCount.toString());
						returnableCVMap.put(DE_ENROLLED_COUNT, deEnrolledCount.toString());
					}
				} else {
					returnableCVMap.put(REQUESTED_COUNT, "0");
					returnableCVMap.put(ENROLLED_COUNT, "0");
					returnableCVMap.put(REJECTED_COUNT, "0");
					returnableCVMap.put(DE_ENROLLED_COUNT, "0");
				}

				// Enrollment limits are added only when present, unlike capacities, which default
				// to "0".
				if (ob.getMinEnrollment() != null) {
					returnableCVMap.put("minEnrollment", Integer.toString(ob.getMinEnrollment().intValue()));
				}

				if (ob.getMaxEnrollment() != null) {
					returnableCVMap.put("maxEnrollment", Integer.toString(ob.getMaxEnrollment().intValue()));
				}

				mapListToreturn.add(returnableCVMap);
			}
		}
		return mapListToreturn;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllForCourseEnrollmentScreenCount(DataListCriteria dataListCriteria, Set<Long> programIds, Long batchId, Long periodId, Set<Long> courseIds, Long variantId, String qry) {
		// The count takes fewer filters than findAllForCourseEnrollmentScreen, so a caller
		// changing one search must keep both in step.
		return programBatchCourseDetailsDAO.studentCourseEnrollmentScreenSearchCount(dataListCriteria, programIds, batchId, periodId, courseIds, variantId, qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TCCourseStudentModel> findTransferCreditInProgBatchCourseDetail(List<Long> academyLocationIdList, Long admissionId, Long courseVariantId, Long sectionId, Boolean whetherTransferCredits, Boolean whetherCourseExempted, DataListCriteria dataListCriteria) {
		return programBatchCourseDetailsDAO.findTransferCreditInProgBatchCourseDetail(academyLocationIdList, admissionId, courseVariantId, sectionId, whetherTransferCredits, whetherCourseExempted, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseDetail> getProgramBatchCourseDetailIdList(Set<Long> courseVariantIds, List<Long> periodIds, Boolean isCurrentProgramPeriod, Set<Long> admissionIds) {
		return programBatchCourseDetailsDAO.getProgramBatchCourseDetailIdList(courseVariantIds, periodIds, isCurrentProgramPeriod, admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getDeEnrolledAdmissionId(Set<Long> cvIds, Long periodId) {
		return programBatchCourseDetailsDAO.getDeEnrolledAdmissionId(cvIds, periodId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String approveRejectRequestForMultipleCourses(List<WSProgramBatchCourseDetails> wsProgramBatchCourseDetails) {
		Organization org = organizationService.findOrganization();
		Set<Long> sceIds=new HashSet<>();
		Long admissionId = null;
		Long periodId = null;
		List<Long> periodIds = new ArrayList<>();
		List<Long> cvIds = new ArrayList<>();
		Map<Long, WSProgramBatchCourseDetails> entityMap = new HashMap<>();
		// The action is read from the first element only and applies to every entry; an empty list
		// makes get(0) throw IndexOutOfBoundsException.
		String action = wsProgramBatchCourseDetails.get(0).getAction();
		for (WSProgramBatchCourseDetails wsModel : wsProgramBatchCourseDetails) {
			// Admission and period are overwritten on each pass, so the lookup uses the last
			// entry's values while periodIds keeps every distinct period. A non-numeric id throws
			// NumberFormatException, and as an unchecked exception it rolls back the transaction
			// under Spring's default rules.
			admissionId = Long.parseLong(wsModel.getAdmissionNo());
			periodId = Long.parseLong(wsModel.getPeriodId());
			cvIds.add(Long.parseLong(wsModel.getCourseVariantId()));
			// Requests are keyed by variant id so each detail found can be matched back to its
			// request; two entries for the same variant leave only the later one.
			entityMap.put(Long.parseLong(wsModel.getCourseVariantId()), wsModel);
			if (!periodIds.contains(periodId))
				periodIds.add(periodId);
		}

		List<ProgramBatchCourseDetail> programBatchCourseDetailList = this.programBatchCourseDetailsDAO.findByAdmissionCourseVariantPeriodId(admissionId, periodId, cvIds, periodIds);
		for (ProgramBatchCourseDetail programBatchCourseDetail : programBatchCourseDetailList) {
			WSProgramBatchCourseDetails entity = entityMap.get(programBatchCourseDetail.getCourseVariant().getId());
			// Action codes are compared case-insensitively with the enumeration code values. An
			// action that is neither enrolled nor rejected leaves the detail unchanged, though it
			// is still updated below.
			if (action.equalsIgnoreCase(StudentCourseEnrollmentStatus.ENROLLED.getCodeValue())) {
				programBatchCourseDetail.setWhetherEnrolled(true);
				// The new enrollment takes admission, variant, period configuration, section and
				// optional flag from the detail and the section type from the request. It is
				// stamped with the current date, not exempted, not audit, not specialized, and
				// marked as the current section.
				StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
				studentCourseEnrollment.setAdmission(programBatchCourseDetail.getAdmission());
				studentCourseEnrollment.setCourseVariant(programBatchCourseDetail.getCourseVariant());
				studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchCourseDetail.getProgramBatchPeriodConfiguration());
				studentCourseEnrollment.setSection(programBatchCourseDetail.getSection());
				studentCourseEnrollment.setSectionType(entity.getSectionType());
				studentCourseEnrollment.setEnrollmentDate(new Date());
				studentCourseEnrollment.setWhetherCourseExempted(false);
				studentCourseEnrollment.setLastUpdate(new Date());
				studentCourseEnrollment.setWhetherOptional(programBatchCourseDetail.getWhetherOptional());
				studentCourseEnrollment.setWhetherAudit(false);
				studentCourseEnrollment.setWhetherSpecialized(false);
				studentCourseEnrollment.setIsCurrentSection(true);
				// Only "Repeat" or "Backlog", in any case, is copied as the enroll course status;
				// any other value leaves it unset.
				if (entity.getEnrollCourseStatus() != null && (entity.getEnrollCourseStatus().equalsIgnoreCase("Repeat") || entity.getEnrollCourseStatus().equalsIgnoreCase("Backlog"))) {
					studentCourseEnrollment.setEnrollCourseStatus(entity.getEnrollCourseStatus());
				}
				// Every new enrollment id is kept for the batch billing at the end. When the flag
				// is true, a bill is also created at once for this enrollment, and those ids are
				// still collected but not billed again, since the batch call needs the flag to be
				// false.
				Long studentCourseEnrollmentId = this.studentCourseEnrollmentDAO.create(studentCourseEnrollment);
				sceIds.add(studentCourseEnrollmentId);
				//Bill creation on bill generation based on configuration
				if(org.getIsCourseFeeDefinitionMapping() != null && org.getIsCourseFeeDefinitionMapping())
				billCreationForApproveRequest(admissionId, periodId, programBatchCourseDetail, studentCourseEnrollmentId);
			} else if (action.equalsIgnoreCase(StudentCourseEnrollmentStatus.REJECTED.getCodeValue())) {
				// A rejection stores the reason given with its own request entry, found through
				// the variant id.
				programBatchCourseDetail.setWhetherRejected(true);
				programBatchCourseDetail.setRejectionReason(entity.getRejectionReason());
			}
			// The update goes through the inherited generic service, which uses the DAO returned
			// by getBaseDAO.
			this.update(programBatchCourseDetail);
		}
		// With the flag false, all enrollments created above are billed together on their
		// enrollment date; a null flag bills nothing here or per enrollment.
		if(org.getIsCourseFeeDefinitionMapping() != null && !org.getIsCourseFeeDefinitionMapping()) {
			billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteAllByPeriodAdmissionVariant(List<WSStudentCourseEnrollments> list) {
		// All deletes run in one writable transaction, so an exception on any entry rolls back the
		// deletes already made.
		list.forEach(model -> {
			programBatchCourseDetailsDAO.deleteByPeriodAdmissionVariant(model.getProgramBatchPeriodConfigurationId(), model.getAdmissionId(), model.getCourseVariantId());
		});
		return "SUCCESS";
	}

	public void billCreationForApproveRequest(Long admissionId, Long periodId, ProgramBatchCourseDetail programBatchCourseDetail, Long studentCourseEnrollmentId) {
		// The enrollment just created is reloaded by id so the bill can be linked to it at the
		// end. The payment term comes from the current program-batch student record when it has
		// one, otherwise from the period enrollment, whose term may be null.
		StudentCourseEnrollment studentCourseEnrollment = this.studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);
		ProgramBatchStudent programBatchStudent = this.programBatchStudentDAO.findCurrentRecordByAdmissionIdAndPeriodId(admissionId, periodId);
		// course.get(0) requires the variant to resolve to at least one course, and the seat
		// configuration is read through the detail's admission.
		List<NameValueModel> course = this.courseDAO.findCourseByVariantId(null, studentCourseEnrollment.getCourseVariant().getId());
		List<FeePlanModel> feePlanModel = new ArrayList<>(0);
		User user = this.userDAO.findUserByAdmissionId(programBatchCourseDetail.getAdmission().getId());
		if (programBatchStudent != null && programBatchStudent.getPaymentTerm() != null) {
			feePlanModel = this.feePlanDAO.findAmountforCourseRegistration(
					programBatchCourseDetail.getAdmission().getProgramBatchSeatConfiguration().getId(),
					course.get(0).getId(), programBatchStudent.getPaymentTerm().getId());
		} else {
			StudentPeriodEnrollment studentPeriodEnrollment = this.studentPeriodEnrollmentDAO.findByAdmissionIdAndPeriodId(admissionId, periodId);
			if (studentPeriodEnrollment != null) {
				this.programBatchSeatConfigurationDAO.findByPeriod(admissionId,
						studentPeriodEnrollment.getPeriod().getId());
				feePlanModel = this.feePlanDAO
						.findAmountforCourseRegistration(
								programBatchCourseDetail.getAdmission().getProgramBatchSeatConfiguration().getId(),
								course.get(0).getId(), studentPeriodEnrollment.getPaymentTerm() != null ? studentPeriodEnrollment.getPaymentTerm().getId() : null);
			}

		}

		// When a fee plan matches, only the first plan's rule is used. The person record is
		// created with join sequence 1, the current date and the STUDENT id type.
		if (!feePlanModel.isEmpty()) {

			FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
			fppc.setFeePlanRule(this.feePlanRuleDAO.findById(feePlanModel.get(0).getFeePlanRuleId()));
			fppc.setUser(this.userDAO.findById(user.getId()));
			// The student is loaded with the user's id, so this relies on a student and its user
			// sharing the same id.
			fppc.setStudent(this.studentDAO.findById(user.getId()));
			fppc.setJoinSequence(1L);
			fppc.setJoinDate(new Date());
			fppc.setFeePersonIdType(FeePersonIdType.STUDENT);

			Long billId = this.feePlanPersonsCoveredService.createforPaymentTerm(fppc);

			// With a bill id, its vouchers are created and the bill is linked to the enrollment,
			// which is then saved.
			if (billId != null) {
				BillHeader billHeader = this.billHeaderDAO.findById(billId);
				this.voucherService.createBillVoucherDetails(billHeader);
				studentCourseEnrollment.setBillHeader(billHeader);
				this.studentCourseEnrollmentDAO.update(studentCourseEnrollment);
			}
		} else {
			// With no matching fee plan, including when no period enrollment exists, billing falls
			// back to the enrollment service with an empty set of bill header ids.
			Set<Long> billHeaderIds = new HashSet<>(0);

			 this.studentCourseEnrollmentService.billCreationProcess(billHeaderIds,
					studentCourseEnrollment);

		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deEnrollUnEnrollRecords(Long admissionId, Long periodId, Long sectionId, Long courseVariantId) {
		// Single-element collections are built because the dependency DAOs accept collections of
		// admissions and variants.
		Set<Long> admissionIds = new HashSet<>(Arrays.asList(admissionId));
		Set<Long> courseVariantIds = new HashSet<>(Arrays.asList(courseVariantId));

		// The checks run in order (attendance, then homework, then examination results), and any
		// non-empty result stops with DEPENDENCY_EXIST before later queries run.
		List<StudentCourseAttendanceDetailModel> studentCourseAttendanceDetailModels = this.studentCourseAttendanceDAO.findAllForDetention(null, null, admissionIds, courseVariantIds, null);
		if (studentCourseAttendanceDetailModels == null || studentCourseAttendanceDetailModels.isEmpty()) {
			List<Map> homeworkAssignments = this.courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignment(admissionIds, courseVariantIds);
			if (homeworkAssignments == null || homeworkAssignments.isEmpty()) {
				List<ExaminationResult> examinationResults = this.examinationResultDAO.getResultIdsByCriteriaForLOA(Arrays.asList(admissionId), Arrays.asList(courseVariantId), null, sectionId, periodId, null);
				if (examinationResults == null || examinationResults.isEmpty()) {
					// The enrollment looked up is the one whose current-section flag is false for
					// this admission, variant, section and period.
					ProgramBatchCourseDetail programBatchCourseDetail = this.programBatchCourseDetailsDAO.findByAdmissionVariantSection(admissionId, courseVariantId, sectionId, periodId);
					StudentCourseEnrollment studentCourseEnrollment = this.studentCourseEnrollmentDAO.findByAdmVariantSectionWithCurrentSectionFalse(admissionId, courseVariantId, sectionId, periodId);

					// Both records must exist for the delete; if either is missing the method also
					// returns DEPENDENCY_EXIST, even though no dependency was found.
					if (programBatchCourseDetail != null && studentCourseEnrollment != null) {
						this.programBatchCourseDetailsDAO.delete(programBatchCourseDetail);
						this.studentCourseEnrollmentDAO.delete(studentCourseEnrollment);
						return "SUCCESS";
					}
					// Return failure status if the delete operation is not
					// successful
				}
			}
		}
		return "DEPENDENCY_EXIST";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TCCourseStudentModel> findTransferCreditByAdmissionAndCourseIdFromPBCD(Long admissionId, Long courseId) {
		return programBatchCourseDetailsDAO.findTransferCreditByAdmissionAndCourseIdFromPBCD(admissionId, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgramBatchCourseDetailGrid> findAllForCourseEnrollmentScreenNew(Set<Long> programIds, Long batchId, Long periodId, Set<Long> courseId, Long variantId, String qry, Long programId, Boolean whetherOptional, Boolean nonParamCourses, Long intakeYearId, Long academicTermId,
			Long facultyId, Long sectionId, Boolean whetherPBS, Boolean whetherSchool, DataListCriteria dataListCriteria) {

		List<WSProgramBatchCourseDetailGrid> objects = null;
		// The same nonParamCourses switch as the older screen picks the DAO; only the
		// parameter-based branch receives programId, facultyId, whetherSchool and nonParamCourses
		// itself, and paging comes from dataListCriteria.
		if (!nonParamCourses) {
			objects = programBatchCourseDetailsDAO.findAllForCourseEnrollmentScreenNew(programIds, batchId, periodId, courseId, variantId, qry, programId, whetherOptional, nonParamCourses, intakeYearId, academicTermId, facultyId, sectionId, whetherPBS, whetherSchool, dataListCriteria);
		} else {
			objects = batchCourseDAO.courseEnrollmentScreenSearchNew(programIds, batchId, periodId, courseId, variantId, qry, whetherOptional, intakeYearId, academicTermId, sectionId, whetherPBS, dataListCriteria);
		}

		return objects;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllForCourseEnrollmentScreenCountNew(Set<Long> programIds, Long batchId, Long periodId, Set<Long> courseId, Long variantId, String qry, Long programId, Boolean whetherOptional, Boolean nonParamCourses, Long intakeYearId, Long academicTermId, Long facultyId,
			Long sectionId, Boolean whetherPBS, Boolean whetherSchool) {

		// The branches must match findAllForCourseEnrollmentScreenNew so the count agrees with the
		// grid; like it, a null nonParamCourses throws on unboxing.
		Long objects = Long.valueOf(0);
		if (!nonParamCourses) {
			objects = programBatchCourseDetailsDAO.findAllForCourseEnrollmentScreenCountNew(programIds, batchId, periodId, courseId, variantId, qry, programId, whetherOptional, nonParamCourses, intakeYearId, academicTermId, facultyId, sectionId, whetherPBS, whetherSchool);
		} else {
			objects = batchCourseDAO.courseEnrollmentScreenSearchCountNew(programIds, batchId, periodId, courseId, variantId, qry, whetherOptional, intakeYearId, academicTermId, sectionId, whetherPBS);
		}

		return objects;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkEnrollmentAlreadyExist(Long admissionId, Long periodId, Long courseVariantId, Long sectionid) {
		// Returns the DAO's answer for an existing enrollment with this admission, period, variant
		// and section unchanged.
		return programBatchCourseDetailsDAO.checkEnrollmentAlreadyExist(admissionId, periodId, courseVariantId, sectionid);
	}

}
