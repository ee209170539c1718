package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.common.wsentity.WSAdditionalCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.CourseRequisiteDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransferCreditParamModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for program-batch course parameters. Most methods pass straight through to the DAO; two
 * build results: the additional-course list, and the requisite sets attached to enrolment rows.
 */
@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam>
		implements ProgramBatchCourseParamameterService {

	@Autowired
	@Qualifier("programBatchCourseParamameterDAO")
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	private CourseRequisiteDAO courseRequisiteDAO;
	@Autowired
	private BatchCourseRequisiteDAO batchCourseRequisiteDAO;

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSAdditionalCourse> findAdditionalCourses(List<Long> periodIds, Long periodId, String name,
			Long admissionid, Long page, int limit, String sort, Boolean isRequestEditable) {
		List<WSAdditionalCourse> listForAdditionalCourse = new ArrayList<>();
		List<WSAdditionalCourse> finalLstForAdditionalCourse = new ArrayList<>();
		// May be null. The DAO queries below then receive null, and the academic-term query
		// further down is skipped.
		Long academicTermId = programBatchPeriodConfigurationDAO.findCurrentAcademicTermByPeriodId(periodId);
		DataListCriteria dataListCriteria = null;
		// Paging applies only when page is non-null and limit is non-zero. Each of the three paged
		// queries gets the same criteria on its own, and the academic-term query is unpaged, so
		// the merged list can hold more rows than limit.
		if (page != null && limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		}

		List<WSAdditionalCourse> findAdditionalCourseLst = programBatchCourseParamameterDAO
				.findAdditionalCourses(periodIds, academicTermId, name, admissionid, dataListCriteria);

		List<WSAdditionalCourse> findOptionalAdditionalCourseLst = programBatchCourseParamameterDAO
				.findOptionalAdditionalCourses(periodIds, academicTermId, name, dataListCriteria);

		List<WSAdditionalCourse> findAdditionalCoursesAddedLst = programBatchCourseParamameterDAO
				.findAdditionalCoursesAdded(academicTermId, name, dataListCriteria);

		List<Long> courseVariantIds = studentCourseEnrollmentDAO.getEnrolledCoursedByAmissionId(admissionid, periodIds);

		// The add order decides which row is met first per course. The second loop takes
		// course-level fields such as name, optional flag and section from that first row.
		listForAdditionalCourse.addAll(findAdditionalCourseLst);
		listForAdditionalCourse.addAll(findAdditionalCoursesAddedLst);
		listForAdditionalCourse.addAll(findOptionalAdditionalCourseLst);

		if (academicTermId != null) {
			List<WSAdditionalCourse> allCoursesByAcademicTerm = programBatchCourseParamameterDAO
					.findAllCourseVariantsByAcademicTerm(academicTermId, name);
			listForAdditionalCourse.addAll(allCoursesByAcademicTerm);
		}
		// Editable requests keep variants the student is already enrolled in. Otherwise those
		// variant ids are removed before grouping.
		if (isRequestEditable != null && isRequestEditable) {
			finalLstForAdditionalCourse = listForAdditionalCourse;
		} else {
			finalLstForAdditionalCourse = listForAdditionalCourse.stream()
					.filter(x -> !(courseVariantIds.contains(x.getCourseVarientId()))).collect(Collectors.toList());
		}

		// Groups variant rows by course id. Whether repeated rows from different queries collapse
		// depends on WSAdditionalCourseVariant's equality.
		Map<Long, Set<WSAdditionalCourseVariant>> mapList = new HashMap<>();

		for (WSAdditionalCourse WSAdditionalCourse : finalLstForAdditionalCourse) {
			if (mapList.containsKey(WSAdditionalCourse.getCourseId())) {
				Set<WSAdditionalCourseVariant> setCourseVariant = mapList.get(WSAdditionalCourse.getCourseId());
				WSAdditionalCourseVariant wsAdditionalCourseVariant = new WSAdditionalCourseVariant();
				wsAdditionalCourseVariant.setSectionId(WSAdditionalCourse.getSectionId());
				wsAdditionalCourseVariant.setCourseVarientId(WSAdditionalCourse.getCourseVarientId());
				wsAdditionalCourseVariant.setCourseVarientCode(WSAdditionalCourse.getCourseVarientCode());
				wsAdditionalCourseVariant.setPeriodId(WSAdditionalCourse.getPeriodId());
				wsAdditionalCourseVariant.setProgramPeriodSeq(WSAdditionalCourse.getProgramPeriodSeq());
				wsAdditionalCourseVariant.setAcademicTermId(WSAdditionalCourse.getAcademicTermId());
				wsAdditionalCourseVariant.setBillingCreditHours(WSAdditionalCourse.getBillingCreditHours());
				setCourseVariant.add(wsAdditionalCourseVariant);
			} else {
				Set<WSAdditionalCourseVariant> wsAdditionalCourseVariantLst = new HashSet<>();
				WSAdditionalCourseVariant wsAdditionalCourseVariant = new WSAdditionalCourseVariant();
				wsAdditionalCourseVariant.setSectionId(WSAdditionalCourse.getSectionId());
				wsAdditionalCourseVariant.setCourseVarientId(WSAdditionalCourse.getCourseVarientId());
				wsAdditionalCourseVariant.setCourseVarientCode(WSAdditionalCourse.getCourseVarientCode());
				wsAdditionalCourseVariant.setPeriodId(WSAdditionalCourse.getPeriodId());
				wsAdditionalCourseVariant.setProgramPeriodSeq(WSAdditionalCourse.getProgramPeriodSeq());
				wsAdditionalCourseVariant.setAcademicTermId(WSAdditionalCourse.getAcademicTermId());
				wsAdditionalCourseVariant.setBillingCreditHours(WSAdditionalCourse.getBillingCreditHours());
				wsAdditionalCourseVariantLst.add(wsAdditionalCourseVariant);

				mapList.put(WSAdditionalCourse.getCourseId(), wsAdditionalCourseVariantLst);
			}
		}
		List<WSAdditionalCourse> finalAdditionalCourseList = new ArrayList<>();
		List<Long> courseIds = new ArrayList<>();
		WSAdditionalCourse wsCourses = null;
		// Emits each course once, in order of first appearance, with the variant set built above.
		for (WSAdditionalCourse WSAdditionalCourse : finalLstForAdditionalCourse) {
			if (!courseIds.contains(WSAdditionalCourse.getCourseId())) {
				wsCourses = new WSAdditionalCourse();
				wsCourses.setCourseId(WSAdditionalCourse.getCourseId());
				wsCourses.setCourseName(WSAdditionalCourse.getCourseName());
				wsCourses.setCourseCode(WSAdditionalCourse.getCourseCode());
				wsCourses.setCourseCredits(WSAdditionalCourse.getCourseCredits());
				wsCourses.setWhetherOptional(WSAdditionalCourse.getWhetherOptional());
				wsCourses.setAssignSectionType(WSAdditionalCourse.getAssignSectionType());
				wsCourses.setSectionId(WSAdditionalCourse.getSectionId());
				Set<WSAdditionalCourseVariant> setCourseVariant = mapList.get(WSAdditionalCourse.getCourseId());
				wsCourses.setWsAdditionalCourseVariantLst(setCourseVariant);
				courseIds.add(WSAdditionalCourse.getCourseId());
				if (setCourseVariant != null && !setCourseVariant.isEmpty()) {
					finalAdditionalCourseList.add(wsCourses);
				}
			}
		}

		return finalAdditionalCourseList;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> findAllBacklogCoursesIds(Long academicTermId, Long programId, Long batchId, List<Long> periodIds,
			Long sectionId, Long admissionId, String courseName, boolean whetherSave,
			List<WSCourseForStudentEnrollment> userSelectionList, Long selectedCourseId, Boolean allowRepeatCourses,
			Long studentId) {
		return programBatchCourseParamameterDAO.findAllBacklogCoursesIds(academicTermId, programId, batchId, periodIds,
				sectionId, courseName, selectedCourseId, admissionId, allowRepeatCourses);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Map<Long, Map> findBillingCreditsByBatchPeriodCourseIds(List<Long> batchId, List<Long> periodIds,
			List<Long> courseIds) {
		return programBatchCourseParamameterDAO.findBillingCreditsByBatchPeriodCourseIds(batchId, periodIds, courseIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCourseEnrollWithPayment> checkCourseRequisiteConditionForStudentResponsivePortal(Long batchId,
			List<WSCourseEnrollWithPayment> wsCourseEnrollWithPaymentList, List<Long> courseIds) {

		List<NameValueModel> isRequisiteEnableList = batchCourseRequisiteDAO.whetherRequisiteEnable(batchId, courseIds);

		// Collectors.toMap throws if a course id appears twice or a check value is null.
		Map<Long, Boolean> isRequisiteEnableMap = isRequisiteEnableList.stream()
				.collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getCheck));

		List<NameValueModel> coRequisitesModels = courseRequisiteDAO.getCoRequisitesCourses(courseIds);
		// Keyed by course id, then by requisite type, the secondValue such as "CO_REQUISITE".
		// groupingBy throws on a null key at either level.
		Map<Long, Map<String, Set<NameValueModel>>> courseRequisitesMap = coRequisitesModels.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId, Collectors
						.groupingBy(NameValueModel::getSecondValue, Collectors.toSet())));

		List<Map> dependentMapList = courseRequisiteDAO.getDependentCoRequisitesCourses(batchId, courseIds);
		batchCourseRequisiteDAO.getDependentBatchCoRequisitesCourses(batchId, courseIds);

		List<NameValueModel> dependentCoRequisitesModels1 = dependentMapList.stream().map(m -> {
			NameValueModel model = new NameValueModel();
			// A missing flag counts as true.
			Boolean isOptional = m.get("secondCheck") != null ? (Boolean) m.get("secondCheck") : true;
			Boolean isOptionalSecond = m.get("whetherAllowed") != null ? (Boolean) m.get("whetherAllowed") : true;
			// The "id" and "secondId" values must be BigInteger here. Another type fails the cast,
			// and null fails the unboxing.
			model.setId(((BigInteger) m.get("id")).longValue());
			model.setSecondId(((BigInteger) m.get("secondId")).longValue());
			model.setCode(m.get("code"));
			model.setValue(m.get("value"));
			model.setSecondValue(m.get("secondValue"));
			model.setSecondCheck(isOptional);
			model.setWhetherAllowed(isOptionalSecond);
			return model;
		}).collect(Collectors.toList());

		Map<Long, Map<String, Set<NameValueModel>>> dependentCourseRequisitesMap = dependentCoRequisitesModels1.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId, Collectors
						.groupingBy(NameValueModel::getSecondValue, Collectors.toSet())));

		// A course linked to a course that has its own requisite setting skips the requisite check
		coRequisitesModels.forEach(model -> {
			if (isRequisiteEnableMap.containsKey(model.getId())) {
				isRequisiteEnableMap.put(model.getSecondId(), false);
			}
		});

		// Both passes must finish before the loop, so that disabled linked courses are seen there.
		// A linked course is set to false even if it had its own setting of true.
		dependentCoRequisitesModels1.forEach(model -> {
			if (isRequisiteEnableMap.containsKey((model.getId()))) {
				isRequisiteEnableMap.put(model.getSecondId(), false);
			}
		});

		Map coRequistMap = null;

		for (WSCourseEnrollWithPayment wsCourseEnrollWithPayment : wsCourseEnrollWithPaymentList) {
			// A fresh map per row keeps rows from sharing one mutable map.
			coRequistMap = new HashMap<>();
			Long courseId = wsCourseEnrollWithPayment.getCourseId();
			// No entry means no batch setting, and the check still applies. Rows set to false keep
			// their current compulsory set untouched.
			if (isRequisiteEnableMap.get(courseId) == null || isRequisiteEnableMap.get(courseId) == true) {
				// Direct requisites win. Dependent ones are used only when the course has none of
				// its own, and only their CO_REQUISITE group.
				if (courseRequisitesMap.get(courseId) != null) {
					if (courseRequisitesMap.get(courseId).get("CO_REQUISITE") != null) {
						coRequistMap.put("compulsoryList", courseRequisitesMap.get(courseId).get("CO_REQUISITE"));
					}
					if (courseRequisitesMap.get(courseId).get("MUTUALLY_EXCLUSIVE") != null) {
						coRequistMap.put("mutualExclusionList",
								courseRequisitesMap.get(courseId).get("MUTUALLY_EXCLUSIVE"));
					}
				} else if (dependentCourseRequisitesMap.get(courseId) != null) {
					if (dependentCourseRequisitesMap.get(courseId).get("CO_REQUISITE") != null) {
						coRequistMap.put("compulsoryList",
								dependentCourseRequisitesMap.get(courseId).get("CO_REQUISITE"));

					}
				}
				wsCourseEnrollWithPayment.setCompulsorySet(coRequistMap);
			}
		}
		return wsCourseEnrollWithPaymentList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findAllDetailsByCVIDAndPeriodID(Long courseVariantId, Long periodId) {
		return programBatchCourseParamameterDAO.findAllDetailsByCVIDAndPeriodID(courseVariantId, periodId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> findAllRepeatCoursesIdsForTransferdStudent(Long studentId, Boolean isOnlyPassedCourseIds,
			List<Long> periodIds) {

		List<Long> passedCourseIds = null, repeatCourseIds = null;

		if (studentId != null) {
			passedCourseIds = programBatchCourseParamameterDAO.findAllPassedCoursesIdsForTransferdStudent(studentId,
					periodIds);
			// Passed ids alone are returned without running the repeat query. Otherwise they feed
			// it.
			if (isOnlyPassedCourseIds == true) {
				return passedCourseIds;
			} else {
				repeatCourseIds = programBatchCourseParamameterDAO.findAllRepeatCoursesIdsForTransferdStudent(
						passedCourseIds, studentId, periodIds);
			}

		}
		// Null when studentId is null.
		return repeatCourseIds;
	}

	@Override
	public NameValueModel getCourseCreditAndCutOffMarks(Long courseVarientId, Long periodId) {
		return programBatchCourseParamameterDAO.getCourseCreditAndCutOffMarks(courseVarientId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransferCreditParamModel> findParameterizationForTransferCredit(Long batchId, Integer periodSequence) {
		return programBatchCourseParamameterDAO.findParameterizationForTransferCredit(batchId, periodSequence);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Set<Long>> findAllCourseVariantsByPeriodsAndBatchId(Long batchId, Long periodId, Set<Long> admIds,
			List<Long> cvsIds) {
		return programBatchCourseParamameterDAO.findAllCourseVariantsByPeriodsAndBatchId(batchId, periodId, admIds,
				cvsIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map> findBillingCreditsByBatchPeriodAdditionalCourse(List<Long> batchId, List<Long> periodIds,
			List<Long> courseIds) {
		return programBatchCourseParamameterDAO.findBillingCreditsByBatchPeriodAdditionalCourse(batchId, periodIds,
				courseIds);
	}

	@Override
	public List<Long> findAllRepeatCoursesIdsForTransferdStudent(Long studentId) {
		return null;
	}
}
