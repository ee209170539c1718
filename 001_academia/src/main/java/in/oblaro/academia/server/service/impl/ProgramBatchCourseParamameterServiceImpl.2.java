package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CourseRelation;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.MasterTimeTableDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for program batch course parameters. Most methods pass straight through to the DAO
 * inside a Spring transaction; the relation check, course group assembly, program course listing
 * and delete hold the logic.
 */
@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {

	@Autowired
	@Qualifier("programBatchCourseParamameterDAO")
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private CourseVariantDAO courseVariantDAO;
	@Autowired
	private CourseDAO courseDAO;
	@Autowired
	MasterTimeTableDAO masterTimeTableDAO;
	@Autowired
	ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;
	@Autowired
	private CourseGroupsCourseDAO courseGroupsCourseDAO;
	@Autowired
	private ProgramCoursePeriodDAO programCoursePeriodDAO;

	@Override
	public Map<String, Object> setCourseRelation(Long courseId, Long batchId, Long periodId, Long admissionId,
			List<ProgramRelatedCourse> programRelatedCourse) {

		// The mutual exclusion and compulsory sets stay null when nothing is mapped for the batch
		// and period, or when a related variant is already completed. Callers must accept null
		// values under both list keys.
		Boolean cannotOptCourse = false;
		Boolean mustOptCourse = false;
		Set<Long> mutualExclusionSet = null;
		Set<Long> compulsorySet = null;
		List<Course> exclusiveCourseList = getRelatedCourse(programRelatedCourse, courseId,
				CourseRelation.MUTUALLY_EXCLUSIVE_X);
		if (exclusiveCourseList.isEmpty()) {
			cannotOptCourse = false;
		} else {
			List<CourseVariant> courseVariantList = courseVariantDAO.findAllCourseVariants(exclusiveCourseList);
			// If the student already completed any variant of an exclusive course, this course
			// cannot be opted. The batch and period lookup is then skipped, so mutualExclusionSet
			// stays null.
			cannotOptCourse = studentCourseEnrollmentDAO.checkIfAnyVariantIsCompleted(courseVariantList, admissionId);
			if (!cannotOptCourse) {
				List<CourseVariant> mappedCourseVariants = studentCourseEnrollmentDAO
						.getMappedCourseVariantForBatchPeriod(courseVariantList, batchId, periodId);
				if (!mappedCourseVariants.isEmpty()) {
					mutualExclusionSet = new HashSet<>(mappedCourseVariants.size());
					for (CourseVariant courseVariant : mappedCourseVariants) {
						// Variants of a child course are recorded under the parent course id, so a
						// parent and its children count as one course in the set.
						mutualExclusionSet.add(
								courseVariant.getCourse().getParentCourse() != null
										? courseVariant.getCourse().getParentCourse().getId()
										: courseVariant.getCourse().getId());
					}
				}
			}
		} // Eof Exclusive checking

		List<Course> compulsoryCourseList = getRelatedCourse(programRelatedCourse, courseId,
				CourseRelation.COMPULSORY_C);
		if (compulsoryCourseList.isEmpty()) {
			mustOptCourse = false;
		} else {
			List<CourseVariant> courseVariantList = courseVariantDAO.findAllCourseVariants(compulsoryCourseList);
			// A completed variant of any compulsory-related course sets mustOptCourse. The
			// mapped-variant set below is built only when none is completed.
			mustOptCourse = studentCourseEnrollmentDAO.checkIfAnyVariantIsCompleted(courseVariantList, admissionId);
			if (!mustOptCourse) {
				List<CourseVariant> mappedCourseVariants = studentCourseEnrollmentDAO
						.getMappedCourseVariantForBatchPeriod(courseVariantList, batchId, periodId);
				if (!mappedCourseVariants.isEmpty()) {
					compulsorySet = new HashSet<>(mappedCourseVariants.size());
					for (CourseVariant courseVariant : mappedCourseVariants) {
						compulsorySet.add(
								courseVariant.getCourse().getParentCourse() != null
								? courseVariant.getCourse().getParentCourse().getId()
								: courseVariant.getCourse().getId());
					}
				}
			}
		} // *EOF Compulsory checking

		// Runs after the exclusive check, so when dependencies exist their result alone decides
		// cannotOptCourse. It is true when any primary course this one depends on has no completed
		// variant for the admission.
		List<Course> dependentCourseList = getRelatedCourse(programRelatedCourse, courseId, CourseRelation.DEPENDENT_A);
		if (!dependentCourseList.isEmpty()) {
			List<CourseVariant> courseVariantList = courseVariantDAO.findAllCourseVariants(dependentCourseList);
			cannotOptCourse = !studentCourseEnrollmentDAO.checkIfAtleastOneVariantIsCompletedForEachCourse(courseVariantList,
					admissionId);
		}
		Map<String, Object> relationMap = new HashMap<>();
		relationMap.put("cannotOptCourse", cannotOptCourse);
		relationMap.put("mustOptCourse", mustOptCourse);
		relationMap.put("mutualExclusionList", mutualExclusionSet);
		relationMap.put("compulsoryList", compulsorySet);
		return relationMap;
	}

	// Exclusive and compulsory relations work both ways; a dependency only yields the primary course of the given secondary one.
	private List<Course> getRelatedCourse(List<ProgramRelatedCourse> programRelatedCourses, Long courseId,
			CourseRelation courseRelation) {
		List<Course> courseList = new ArrayList<Course>();
		for (ProgramRelatedCourse programRelatedCourse : programRelatedCourses) {
			// Relation types are matched by code name, ignoring case. Rows of any other type are
			// skipped, and an empty input list gives an empty result.
			if (courseRelation.getCodeName().equalsIgnoreCase(programRelatedCourse.getRelationType())) {
				if (programRelatedCourse.getRelationType()
						.equalsIgnoreCase(CourseRelation.MUTUALLY_EXCLUSIVE_X.getCodeName())
						|| programRelatedCourse.getRelationType()
								.equalsIgnoreCase(CourseRelation.COMPULSORY_C.getCodeName())) {
					// The course may sit on either side of the pair. Rows where it is on neither
					// side add nothing.
					if (courseId.equals(programRelatedCourse.getCourseByPrimaryCourseId().getId())) {
						courseList.add(programRelatedCourse.getCourseBySecCourseId());
					} else if (courseId.equals(programRelatedCourse.getCourseBySecCourseId().getId())) {
						courseList.add(programRelatedCourse.getCourseByPrimaryCourseId());
					}
				} else if (programRelatedCourse.getRelationType()
						.equalsIgnoreCase(CourseRelation.DEPENDENT_A.getCodeName())) {
					// Only rows where the course is the secondary one count, so the primary course
					// is never told it depends on its dependents.
					if (courseId.equals(programRelatedCourse.getCourseBySecCourseId().getId())) {
						courseList.add(programRelatedCourse.getCourseByPrimaryCourseId());
					}
				}
			}
		}

		return courseList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllSectionsByPeriodIdAndCourseId(Long periodId, Long courseId, Long componentId, Boolean wheatherSchool) {
		// A component id takes precedence. The section lookup then uses the course owning that
		// component, and courseId is ignored.
		if (componentId != null) {
			Course course = courseDAO.findCourseCorrespondingToComponent(componentId);
			Long id = course.getId();
			return this.programBatchCourseParamameterDAO.findAllSectionsByPeriodIdAndCourseId(periodId, id, wheatherSchool);
		}
		return this.programBatchCourseParamameterDAO.findAllSectionsByPeriodIdAndCourseId(periodId, courseId, wheatherSchool);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllCourseListByPeriod(Long periodId, Long sectionId, Long facultyId, String name) {
		return this.programBatchCourseParamameterDAO.findAllCourseListByPeriod(periodId, sectionId, null, facultyId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseVariantId) {
		return this.programBatchCourseParamameterDAO.findAllDetailsByCourseVariantId(courseVariantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllDetailsByCourseVariantIdAndAL(Long courseVariantId,
			Long evaluationPlanId, Boolean isEligible) {
		// Only academy locations mapped to the evaluation plan and also available to the current
		// user are searched.
		List<Long> mappedAL = new ArrayList<>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId,
				academiaHelper.getUserAcademyLocationIds()));
		return this.programBatchCourseParamameterDAO.findAllDetailsByCourseVariantIdAndAL(courseVariantId, mappedAL,
				isEligible);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findById(Long id) {
		return programBatchCourseParamameterDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesOfBatch(Long batchId, Long periodId, String sectionType, String name, Long sectionId,Long programId,Long intakeYearId,Long academicTermId) {
		return programBatchCourseParamameterDAO.findAllCoursesOfBatch(batchId, periodId, sectionType, name, sectionId,programId,intakeYearId,academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroup> findCourseGroupDetails(Long batchId, Long periodId, Long admissionId) {
		List<CourseGroup> returnList = new ArrayList<CourseGroup>();
		List<Long> periodCourseGroupIds = programCoursePeriodDAO.findCourseGroupIdListByPeriodId(batchId, periodId);
		// With no course groups configured for the period, the group query is skipped and an empty
		// list is returned.
		if (periodCourseGroupIds != null && !periodCourseGroupIds.isEmpty()) {
			List<Map> courseGroupList = programBatchCourseParamameterDAO.findCourseGroupDetails(batchId, periodId,
					admissionId);
			programBatchCourseParamameterDAO.findCompletedCoursesOfGroup(batchId, periodId, admissionId, true);
			programBatchCourseParamameterDAO.findCompletedCoursesOfGroup(batchId, periodId, admissionId, false);
			Map<Long, CourseGroup> finalMap = new HashMap<Long, CourseGroup>();
			Map<Long, Long> groupCourseList = new HashMap<Long, Long>();
			Set<CourseGroupsCourse> courseGroupsCourseSet = null;
			CourseGroup courseGroup = null;
			for (Map map : courseGroupList) {
				// Rows come one per course. Groups not configured for this period are dropped, and
				// each group is built only once, from its first row.
				if (periodCourseGroupIds.contains(map.get("courseGroupId"))) {
					if (finalMap.get(map.get("courseGroupId")) == null) {
						courseGroup = new CourseGroup();
						courseGroup.setId((Long) map.get("courseGroupId"));
						courseGroup.setGroupName((String) map.get("groupName"));
						courseGroup.setMinCourses((Integer) map.get("minCourses"));
						courseGroup.setMaxCourses((Integer) map.get("maxCourses"));
						// byPassRule is applied only when present, so a null column leaves the
						// entity's own default in place.
						if (map.get("byPassRule") != null) {
							courseGroup.setByPassRules((Boolean) map.get("byPassRule"));
						}
						courseGroup.setOptionalMaxCourses((Integer) map.get("optionalMaxCourses"));
						courseGroup.setOptionalMinCourses((Integer) map.get("optionalMinCourses"));
						courseGroup.setMaxCredits((Float) map.get("maxCredits"));
						courseGroup.setMinCredits((Float) map.get("minCredits"));
						courseGroup.setMinCourseEnrollment((Integer) map.get("minCourseEnrollment"));
						courseGroup.setMaxCourseEnrollment((Integer) map.get("maxCourseEnrollment"));
						// The group's member courses are loaded from the course group mapping, not
						// taken from the query rows.
						List<CourseGroupsCourse> courseGroupsCourse = courseGroupsCourseDAO.findByCriteria(null,
								(Long) map.get("courseGroupId"));
						courseGroupsCourseSet = new HashSet<CourseGroupsCourse>(courseGroupsCourse);
						courseGroup.setCourseGroupsCourse(courseGroupsCourseSet);
						finalMap.put((Long) map.get("courseGroupId"), courseGroup);
					}
					groupCourseList.put((Long) map.get("courseId"), (Long) map.get("courseGroupId"));
				}
			}

			// The result follows HashMap key order, so group order is not tied to the query order.
			for (Long groupId : finalMap.keySet()) {
				returnList.add(finalMap.get(groupId));
			}
			return returnList;
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesMappedToProgram(Long batchId, List<Long> idList, String qry) {
		List<Map> maps = programBatchCourseParamameterDAO.findAllCoursesMappedToProgram(batchId, idList, qry);
		Integer sequenceOfCurrentPeriod = null;
		// The first row flagged as the current period fixes the reference sequence. Every row must
		// carry a non-null currentPeriod flag for the unboxing to succeed.
		for (Map map : maps) {
			if ((Boolean) map.get("currentPeriod")) {
				sequenceOfCurrentPeriod = (Integer) map.get("periodSeq");
				break;
			}
		}
		Set<Long> idSet = new HashSet<Long>();
		List<Map> returnList = new ArrayList<>();
		Map returnMap = null;
		// If no row is current, no "period" key is added. Otherwise each row is labelled against
		// the current sequence: with current sequence 3, a row at 2 is "Past", at 3 "Current" and
		// at 4 "Future".
		for (Map map : maps) {
			returnMap = new HashMap<String, Object>();
			returnMap.put("batchId", map.get("batchId"));
			// Child courses are reported under their parent, and only the first row for each
			// parent is kept, so parent courses appear once. Courses without a parent are not
			// deduplicated.
			if (map.get("parentCourseId") != null) {
				if (!idSet.contains(map.get("parentCourseId"))) {
					returnMap.put("courseId", map.get("parentCourseId"));
					returnMap.put("courseName", map.get("parentCourseCode") + " / " + map.get("parentCourseName"));
					if (sequenceOfCurrentPeriod != null) {
						if ((Integer) map.get("periodSeq") < sequenceOfCurrentPeriod) {
							returnMap.put("period", "Past");
						} else if ((Integer) map.get("periodSeq") > sequenceOfCurrentPeriod) {
							returnMap.put("period", "Future");
						} else if ((Integer) map.get("periodSeq") == sequenceOfCurrentPeriod) {
							returnMap.put("period", "Current");
						}
					}
					idSet.add((Long) map.get("parentCourseId"));
					returnList.add(returnMap);
				}
			} else {
				returnMap.put("courseId", map.get("courseId"));
				returnMap.put("courseName", map.get("courseCode") + " / " + map.get("courseName"));
				if (sequenceOfCurrentPeriod != null) {
					if ((Integer) map.get("periodSeq") < sequenceOfCurrentPeriod) {
						returnMap.put("period", "Past");
					} else if ((Integer) map.get("periodSeq") > sequenceOfCurrentPeriod) {
						returnMap.put("period", "Future");
					} else if ((Integer) map.get("periodSeq") == sequenceOfCurrentPeriod) {
						returnMap.put("period", "Current");
					}
				}
				returnList.add(returnMap);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> duplicateCheck(Long courseId, Long periodId, Long sectionId) {
		return this.programBatchCourseParamameterDAO.duplicateCheck(courseId, periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllByBatchId(Long batchId, String orderBy) {
		return this.programBatchCourseParamameterDAO.findAllByBatchId(batchId, orderBy);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findSectionsByVariants(List<Long> courseVariantIdList, Boolean wheatherSchool) {
		return this.programBatchCourseParamameterDAO.findSectionsByVariants(courseVariantIdList, wheatherSchool);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findSectionModelByVariantIds(List<Long> courseVariantIds, Boolean wheatherSchool) {
		return this.programBatchCourseParamameterDAO.findSectionModelByVariantIds(courseVariantIds, wheatherSchool);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getSectionList(Long variantId) {
		return this.programBatchCourseParamameterDAO.getSectionList(variantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsByCourseVariantIds(List<Long> courseVariantIds, String name) {
		return this.programBatchCourseParamameterDAO.findAllProgramsByCourseVariantIds(courseVariantIds, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> checkCourseOfferdInOtherPeriod(List<Long> courseIds, Long batchId, Long programPeriodNameId) {
		return programBatchCourseParamameterDAO.checkCourseOfferdInOtherPeriod(courseIds, batchId, programPeriodNameId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findCoursesForEnrollment(Long sectionId, Set<Long> courses, Boolean onlyMandatory, Boolean onlyPBS) {
		return programBatchCourseParamameterDAO.findCoursesForEnrollment(sectionId, courses, onlyMandatory, onlyPBS);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		// Faculty links of the parameter are removed first, before the rows that own them.
		ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findById(id);
		Course course = param.getCourse();
		Set<ProgramBatchCourseFaculty> programBatchCourseFaculty = param.getProgramBatchCourseFacultys();
		List<Long> programBatchCourseFacultiesTodel = new ArrayList<Long>();
		for(ProgramBatchCourseFaculty pbcf : programBatchCourseFaculty) {
			programBatchCourseFacultiesTodel.add(pbcf.getId());
		}
		programBatchCourseFacultyDAO.deleteAll(programBatchCourseFacultiesTodel);
		// The course variant and its timetable entries are removed only for courses assigned per
		// program batch section, matched ignoring case. For other section types the variant is
		// kept.
		if(course.getAssignSectionType().equalsIgnoreCase("ProgramBatchSection")) {
			// All timetable rows are loaded and filtered in memory by the parameter's variant id.
			// Objects.equals keeps the compare null-tolerant on the ids.
			List<MasterTimeTable> masterTimeTableList = masterTimeTableDAO.findAll();
			List<Long> masterTimeTablesToDelete = new ArrayList<Long>();
			for(MasterTimeTable mtt : masterTimeTableList) {
				if(Objects.equals(param.getCourseVariant().getId(), mtt.getCourseVariant().getId())) {
					masterTimeTablesToDelete.add(mtt.getId());
				}
			}
			// Timetable rows refer to the variant, so they go before the variant itself.
			masterTimeTableDAO.deleteAll(masterTimeTablesToDelete);
			courseVariantDAO.delete(param.getCourseVariant());
		}
		programBatchCourseParamameterDAO.delete(param);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteria(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId, String name, List<Long> periodIds) {
		return programBatchCourseParamameterDAO.findAllCourseByCriteria(academyLocationId, programId, batchId, periodId,
				sectionId, name, periodIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> getCourseVariantBasedOnSection(Long sectionId) {
		return programBatchCourseParamameterDAO.getCourseVariantBasedOnSection(sectionId,null,null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findCourseVariantByCourseVariantCode(String courseVariantFromFS,Long periodId,Long sectionId) {
		return programBatchCourseParamameterDAO.findCourseVariantByCourseVariantCode(courseVariantFromFS,periodId,sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllCourseVariantsByPBPSwise(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId) {
		return programBatchCourseParamameterDAO.findAllCourseVariantsByPBPSwise(academyLocationId, programId,
				batchId, periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramByCourseId(List<Long> academyLocationIdList, Long courseId,String programName,Long intakeYearId,Long academicTermId,Long programCategoryId) {
		return programBatchCourseParamameterDAO.findAllProgramByCourseId(academyLocationIdList,courseId,programName,intakeYearId,academicTermId,programCategoryId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findParameterizationForCourseVariant(Long programId, Long batchId, Long periodId,
			Long courseVariantId) {
		return programBatchCourseParamameterDAO.findParameterizationForCourseVariant(programId,batchId,periodId,courseVariantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllParams(Long courseVariantId, List<Long> batchIds) {
		return programBatchCourseParamameterDAO.findAllParams(courseVariantId, batchIds);
	}
}
