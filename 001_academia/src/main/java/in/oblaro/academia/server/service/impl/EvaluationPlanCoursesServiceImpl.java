/*
 * Lists and maps the courses attached to evaluation plans, and computes tied ranks at event,
 * method, sub type, type, plan, period and batch level, both per section and per course. The
 * listing methods first narrow a plan's academy locations to a set of location ids, through
 * evaluationPlanAcademyLocationDAO.findAllAL, and then narrow courses to those that academiaHelper
 * reports as accessible through those locations. The ranking methods walk rows returned by a DAO
 * in order, keep running counters that restart when a new group key appears, and give equal scores
 * the rank of the first row with that score, as in 1, 1, 3. Section-level methods set ranks on
 * loaded entities or build id-to-rank maps, and the update methods near the end pass such objects
 * to the DAOs for writing. Each method keeps its counters in local variables, so calls share no
 * state beyond the injected DAOs and helper.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ProgramPeriodRankBasis;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseAcademyLocationDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanCoursesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanCoursesService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring registers this service under the bean name evaluationPlanCoursesService; it extends
 * GenericServiceImpl for plan-course rows and adds plan-specific queries and rank calculations on
 * top.
 */
@Service("evaluationPlanCoursesService")
public class EvaluationPlanCoursesServiceImpl extends GenericServiceImpl<EvaluationPlanCourses>
		implements EvaluationPlanCoursesService {

	/**
	 * The qualifier selects the bean named evaluationPlanCoursesDAO; the same instance is handed
	 * to the superclass through getBaseDAO, so inherited operations and this class's own queries
	 * go through one DAO.
	 */
	@Autowired
	@Qualifier("evaluationPlanCoursesDAO")
	private EvaluationPlanCoursesDAO evaluationPlanCoursesDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	@Autowired
	private CourseAcademyLocationDAO courseAcademyLocationDAO;

	/**
	 * Used to read the plan's primary course marking type, which decides which courses are offered
	 * for mapping to the plan.
	 */
	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;
	
	/**
	 * Supplies the event-level rows for both section and course ranking, and writes results back
	 * in updateAllResults.
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	/**
	 * This and the next five DAOs each serve one ranking level: sequence ranks for methods,
	 * level-two ranks for sub types, level-one ranks for types, plan ranks for plans, period ranks
	 * for periods and program ranks for batches; each supplies the rows to rank and takes the
	 * matching update call.
	 */
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;
	
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	
	@Autowired
	private EvaluationProgramRankDAO evaluationProgramRankDAO;
    
    /**
     * findAllAL takes a plan id and a list of candidate academy location ids and yields the
     * location ids that the listing methods then work within.
     */
    @Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;
    
    /**
     * Loads Course entities so that findAllPlansByCourseIds can replace child courses by their
     * parent course.
     */
    @Autowired
	private CourseDAO courseDao;

	// Constructor

	EvaluationPlanCoursesServiceImpl() {

	}

	/**
	 * The superclass obtains its DAO through this override, so generic operations on
	 * EvaluationPlanCourses use the plan-course DAO.
	 */
	@Override
	public GenericDAO<EvaluationPlanCourses, Long> getBaseDAO() {
		return this.evaluationPlanCoursesDAO;
	}

	/**
	 * Supplies the logged-in user's academy location ids and the sets of course ids accessible
	 * through given locations; most listing methods below narrow their results with these.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Returns one page of the plan's mapped courses, limited to the plan locations the user
	 * belongs to and to courses accessible there.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEvaluationPlanCourses> gridData(final Long evaluationPlanId, final Long courseVariantId,
			final String courseName, DataListCriteria dataListCriteria) {
		// The user's own location ids are the candidates, so a plan location the user is not
		// assigned to never reaches the query.
		List<Long> mappedAL = new ArrayList<>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId,
				academiaHelper.getUserAcademyLocationIds()));
        final Set<Long> accessCourseIds = academiaHelper
                .findAllAccessibleCoursesByMultipleAcademyLocation(mappedAL);
		// The accessible set is copied into a list for the DAO; gridTotalCount builds the same two
		// lists, so its count matches the rows this method pages through.
		return this.evaluationPlanCoursesDAO.gridData(evaluationPlanId, courseVariantId, mappedAL, courseName,
				dataListCriteria, new ArrayList<>(accessCourseIds));
	}

	/**
	 * Lists course names and ids for the plan under many optional filters; an explicit list of
	 * locations takes the place of the user's own locations.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourses(final Long evaluationPlanId, final Long courseVariantId
			, final List<Long> locations, final String courseName, final Long facultyId,
			final Long batchId, final Long periodId, final Long programId, final Long academicTerm,
			final Long departmentId, final Boolean whetherChildCourse) {
		List<Long> mappedAL = null;
		// A null or empty locations argument falls back to the user's academy locations, so the
		// result is never widened beyond what findAllAL returns for the given candidates.
		if(locations != null && !locations.isEmpty()) {
			mappedAL = new ArrayList<>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId,
					locations));
		} else {
			mappedAL = new ArrayList<>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId,
					academiaHelper.getUserAcademyLocationIds()));
		}
		Set<Long> accessibleCourseIds = academiaHelper
                .findAllAccessibleCoursesByMultipleAcademyLocation(mappedAL);
		// A null course id is stripped from the accessible set, so it is not passed to the DAO
		// filter and does not count toward the emptiness check below.
		accessibleCourseIds.removeAll(Collections.singleton(null));
		List<NameValueModel> list = this.evaluationPlanCoursesDAO.findAllCourses(evaluationPlanId, 
	    		courseVariantId, mappedAL, courseName, facultyId, batchId, periodId, programId,
				academicTerm, departmentId, whetherChildCourse, accessibleCourseIds);

		// With no accessible course the method returns an empty list even though the DAO query
		// already ran; for example an accessible set of {null} becomes empty at the removal step
		// and yields an empty list.
		return (!accessibleCourseIds.isEmpty())? list : new ArrayList<>();
	}

	/**
	 * Deletes the given plan-course rows unless their course is still used by an evaluation type
	 * of the plan; returns true once at least one row was deleted, and false when nothing was,
	 * including when mapIds finds no rows.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean unMapCourses(final List<Long> mapIds, final Long evaluationPlanId) {
		Boolean status = false;

		// Courses (and their parents) still used by evaluation types of the plan must stay mapped
		Set<Long> courseIds = new HashSet<>();
		List<EvaluationTypeCourse> types = this.evaluationTypeCourseDAO
				.findAllEvaluationTypeCourseByEvaluationPlanId(evaluationPlanId);
		for (EvaluationTypeCourse evaluationTypeCourse : types) {

			// A type course missing its variant, course or course id protects nothing, so the
			// matching mapped row stays deletable.
			if(evaluationTypeCourse != null && evaluationTypeCourse.getCourseVariant() != null &&
					evaluationTypeCourse.getCourseVariant().getCourse() != null &&
					evaluationTypeCourse.getCourseVariant().getCourse().getId() != null) {
				courseIds.add(evaluationTypeCourse.getCourseVariant().getCourse().getId());
				// The parent id is added as well, so a mapped parent course stays when one of its
				// child courses is in use by a type of this plan.
				if(evaluationTypeCourse.getCourseVariant().getCourse().getParentCourse() != null) {
					courseIds.add(evaluationTypeCourse.getCourseVariant().getCourse().getParentCourse().getId());
				}
			}

		}
		// Rows are loaded by their own ids; evaluationPlanId serves only to choose which type
		// courses protect rows from deletion.
		List<EvaluationPlanCourses> dataList = this.evaluationPlanCoursesDAO.findAll(mapIds);
		for (EvaluationPlanCourses evaluationPlanCourses : dataList) {
			// A row with no course or no course id is skipped, so it is never deleted by this
			// method.
			if(evaluationPlanCourses != null && evaluationPlanCourses.getCourse() != null &&
					evaluationPlanCourses.getCourse().getId() != null &&
					!courseIds.contains(evaluationPlanCourses.getCourse().getId())) {
				this.evaluationPlanCoursesDAO.delete(evaluationPlanCourses);
				status = true;
			}

		}

		return status;
	}

	/**
	 * Creates plan-course rows for the given entries whose course is not already mapped, and
	 * returns "SUCCESS" when at least one row was created or null when none was.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String mapCourses(final List<EvaluationPlanCourses> planCourses) {
		String status = null;
		List<Long> courseIds = new ArrayList<>();
		List<Long> evaluationPlanIds = new ArrayList<>();
		List<Long> dataBaseCourseIds = new ArrayList<>();
		// Each entry must carry a course and an evaluation plan; a missing one raises a
		// NullPointerException before anything is written.
		for (EvaluationPlanCourses evaluationPlanCourses : planCourses) {
			courseIds.add(evaluationPlanCourses.getCourse().getId());
			evaluationPlanIds.add(evaluationPlanCourses.getEvaluationPlan().getId());
		}
		// All course ids and all plan ids are sent at once, so existing rows are found for any
		// combination of the listed courses and plans.
		List<EvaluationPlanCourses> dataList = this.evaluationPlanCoursesDAO.FindByCourseAndPlanIds(courseIds,
				evaluationPlanIds);
		// Only the course id of each existing row is kept, so the check below matches by course
		// alone: if course 5 is already in plan 1 and the call maps course 5 to plan 2 together
		// with plan 1 entries, the plan 2 entry is not created.
		for (EvaluationPlanCourses evaluationPlanCourses : dataList) {
			dataBaseCourseIds.add(evaluationPlanCourses.getCourse().getId());
		}
		// dataBaseCourseIds is not extended while creating, so two entries with the same unmapped
		// course in one call are both created.
		for (EvaluationPlanCourses evaluationPlanCourses : planCourses) {
			if (!dataBaseCourseIds.contains(evaluationPlanCourses.getCourse().getId())) {
				this.evaluationPlanCoursesDAO.create(evaluationPlanCourses);
				status = "SUCCESS";
			}
		}

		return status;
	}

	/**
	 * Lists courses that may be offered for the plan: candidates share the marking type of the
	 * plan's course and are kept only when accessible through the plan locations the user belongs
	 * to.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourses(final Long academyLocationId, final Long evaluationPlanId,
			final String courseName, final Long courseVariantId) {
		// The plan is loaded to read its course's marks-or-grades code, which the course query
		// filters on.
		EvaluationPlan evaluationPlan = evaluationPlanDAO.findById(evaluationPlanId);
		List<Long> mappedAL = new ArrayList<>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId,
				academiaHelper.getUserAcademyLocationIds()));
		
	 	academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(mappedAL);
		// The three null arguments leave the DAO's middle filters unset; only locations, marking
		// type, course name and variant narrow the candidates.
		List<NameValueModel> list =  this.courseAcademyLocationDAO.findAllCoursesBasisOfMarkingType(
				new ArrayList<>(mappedAL), evaluationPlan.getCourse().getCourseMarksGrades(), null, null, null, courseName, courseVariantId);

		List<NameValueModel> returnList = new ArrayList<>();
		// Each candidate survives only if its id is in the set of courses accessible through the
		// mapped locations.
		for (NameValueModel nameValueModel : list) {
			if (this.academiaHelper
                    .findAllAccessibleCoursesByMultipleAcademyLocation(mappedAL)
                    .contains(nameValueModel.getId())) {
                returnList.add(nameValueModel);
            }
		}
		return returnList;
	}

	/**
	 * Fills the two caller-supplied lists in place with the program and course evaluation types
	 * due for rank calculation; nothing is returned.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void findAllSectionIdsForRankCalculation(List<EvaluationTypeProgram> evaluationTypePrograms, 
			List<EvaluationTypeCourse> evaluationTypeCourses) {
		// Each list is cleared before it is filled, so stale entries from an earlier call do not
		// remain; callers must pass modifiable lists.
		evaluationTypePrograms.clear();
		evaluationTypePrograms.addAll(evaluationTypeProgramDAO.findAllForRankCalculation());
		evaluationTypeCourses.clear();
		evaluationTypeCourses.addAll(evaluationTypeCourseDAO.findAllForRankCalculation());
	}
	
	/**
	 * Sets section ranks on examination results of the given events and returns those results;
	 * writing them is left to updateAllResults.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> rankCalculationForEventSectionLevel(Set<Long> eventIds) {
		// sectionRankCount is the 1-based position of the current row in its group,
		// previousSectionRankCount the rank given to the last distinct score, and the previous
		// marks and grade hold that score for tie checks.
		Double previousMarksForSection = null;
		Double previousGradeForSection = null;
		int sectionRankCount = 1;
		int previousSectionRankCount = 1;
		Set<String> keySet = new HashSet<>();
		// A null or empty id set skips the query and returns a new empty list.
		if(eventIds != null && !eventIds.isEmpty()) {
			List<ExaminationResult> examinationResults = this.examinationResultDAO.findAllResultForSectionRankCalculation(eventIds);
			for (ExaminationResult result : examinationResults) {
				// Rows are grouped by sequence detail, course variant and section, through
				// getExamResultKey.
				String key = getExamResultKey(result);
				// A new group starts ranking from 1; equal scores share the previous rank
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					sectionRankCount = 1;
					previousSectionRankCount = 1;
					previousMarksForSection = null;
					previousGradeForSection = null;
					keySet.add(key);
				}
				// For marks, effective marks 90, 90 and 85 in one group give ranks 1, 1 and 3: the
				// first row ties with its own seeded score, the second ties with 90, and the third
				// takes its position 3.
				if(result.getEvaluationSequenceDetail().getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					// Seeding with the row's own score makes the first row of a group tie with
					// itself and take rank 1 from previousSectionRankCount.
					if(previousMarksForSection == null) {
						previousMarksForSection = result.getEffectiveMarks();
					} 
					// A null score never ties, because the null check fails, so such a row takes
					// its position as rank; the next row then reseeds from its own score and ties
					// with that position.
					if ((previousMarksForSection != null) && previousMarksForSection.equals(result.getEffectiveMarks())) {
						result.setSectionRank(previousSectionRankCount);
					} else {
						result.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousMarksForSection = result.getEffectiveMarks();
				} else if(result.getEvaluationSequenceDetail().getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					// Grade-type rows follow the same tie rule on grade points; a row whose code
					// is neither mark nor grade gets no rank here but still uses up a position.
					if(previousGradeForSection == null) {
						previousGradeForSection = result.getGradePoints();
					} 
					if ((previousGradeForSection != null) && previousGradeForSection.equals(result.getGradePoints())) {
						result.setSectionRank(previousSectionRankCount);
					} else {
						result.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousGradeForSection = result.getGradePoints();
				}
				// The position advances for every row, ranked or not, so ranks count all rows
				// ahead in the group.
				sectionRankCount++;
			}
			return examinationResults;
		}
		return new ArrayList<>();
	}
	
	/**
	 * Builds the group key as sequence detail id, course variant id and section id joined by
	 * hyphens, with an underscore for a missing variant; for detail 12, no variant and section 5
	 * it gives "12-_-5".
	 */
	private String getExamResultKey(ExaminationResult result) {
		return result.getEvaluationSequenceDetail().getId() + "-" + 
				((result.getCourseVariant() != null) ? (result.getCourseVariant().getId() + "") : "_")
				+ "-" + result.getSection().getId();
	}
	
	/**
	 * Sets section ranks on method-level rank rows, using the same tie rule as the event-level
	 * method and grouping by evaluation sequence, course variant and section.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationSequenceRank> rankCalculationForMethodSectionLevel(Set<Long> methodIds) {
		Double previousMarksForSection = null;
		Double previousGradeForSection = null;
		int sectionRankCount = 1;
		int previousSectionRankCount = 1;
		if(methodIds != null && !methodIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<EvaluationSequenceRank> ranks = this.evaluationSequenceRankDAO.findAllRecordsForSectionRankCalculation(methodIds);
			for (EvaluationSequenceRank rank : ranks) {
				// Same key shape as getExamResultKey, with the evaluation sequence id leading; a
				// missing variant becomes an underscore.
				String key = rank.getEvaluationSequence().getId() + "-"+((rank.getCourseVariant() != null) ? (rank.getCourseVariant().getId() + "") : "_") + "-" + rank.getSection().getId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					sectionRankCount = 1;
					previousSectionRankCount = 1;
					previousMarksForSection = null;
					previousGradeForSection = null;
					keySet.add(key);
				}
				// The evaluation sequence's code picks the basis: effective marks for mark, grade
				// point for grade; rows with other codes get no rank but still advance the
				// position.
				if(rank.getEvaluationSequence().getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					if (previousMarksForSection == null) {
						previousMarksForSection = rank.getEffectiveMarks();
					}
					if ((previousMarksForSection != null) && previousMarksForSection.equals(rank.getEffectiveMarks())) {
						rank.setSectionRank(previousSectionRankCount);
					} else {
						rank.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousMarksForSection = rank.getEffectiveMarks();
				} else if (rank.getEvaluationSequence().getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if (previousGradeForSection == null) {
						previousGradeForSection = rank.getGradePoint();
					}
					if ((previousGradeForSection != null) && previousGradeForSection.equals(rank.getGradePoint())) {
						rank.setSectionRank(previousSectionRankCount);
					} else {
						rank.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousGradeForSection = rank.getGradePoint();
				}
				sectionRankCount++;
			}
			return ranks;
		}
		return new ArrayList<>();
	}
	
	/**
	 * Sets section ranks on sub type rows, grouping by level-two plan entry, course variant and
	 * section, with the basis taken from that level-two entry.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanLevelTwoRank> rankCalculationForSubTypeSectionLevel(Set<Long> subTypeIds) {
		Double previousMarksForSection = null;
		Double previousGradeForSection = null;
		int sectionRankCount = 1;
		int previousSectionRankCount = 1;
		if(subTypeIds != null && !subTypeIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<EvaluationPlanLevelTwoRank> ranks = this.evaluationPlanLevelTwoRankDAO.findAllRecordsForSectionRankCalculation(subTypeIds);
			for (EvaluationPlanLevelTwoRank rank : ranks) {
				String key = rank.getEvaluationPlanLevelTwo().getId() + "-" + 
						((rank.getCourseVariant() != null) ? (rank.getCourseVariant().getId() + "") : "_") +
						"-" + rank.getSection().getId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					sectionRankCount = 1;
					previousSectionRankCount = 1;
					previousMarksForSection = null;
					previousGradeForSection = null;
					keySet.add(key);
				}
				// Ties and positions work as in the event-level method: marks 70, 70, 70 and 60
				// give ranks 1, 1, 1 and 4.
				if(rank.getEvaluationPlanLevelTwo().getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					if (previousMarksForSection == null) {
						previousMarksForSection = rank.getEffectiveMarks();
					}
					if ((previousMarksForSection != null) && (previousMarksForSection.equals(rank.getEffectiveMarks()))) {
						rank.setSectionRank(previousSectionRankCount);
					} else {
						rank.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousMarksForSection = rank.getEffectiveMarks();
				} else if (rank.getEvaluationPlanLevelTwo().getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if (previousGradeForSection == null) {
						previousGradeForSection = rank.getGradePoint();
					}
					if ((previousGradeForSection != null) && (previousGradeForSection.equals(rank.getGradePoint()))) {
						rank.setSectionRank(previousSectionRankCount);
					} else {
						rank.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousGradeForSection = rank.getGradePoint();
				}
				sectionRankCount++;
			}
			return ranks;
		}
		return new ArrayList<>();
	}
	
	/**
	 * Sets section ranks on type rows, grouping by level-one plan entry, course variant and
	 * section, with the basis taken from that level-one entry.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanLevelOneRank> rankCalculationForTypeSectionLevel(Set<Long> typeIds) {
		Double previousMarksForSection = null;
		Double previousGradeForSection = null;
		int sectionRankCount = 1;
		int previousSectionRankCount = 1;
		if(typeIds != null && !typeIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<EvaluationPlanLevelOneRank> ranks = this.evaluationPlanLevelOneRankDAO.findAllRecordsForSectionRankCalculation(typeIds);
			for (EvaluationPlanLevelOneRank rank : ranks) {
				String key = rank.getEvaluationPlanLevelOne().getId() + "-" + 
						((rank.getCourseVariant() != null) ? (rank.getCourseVariant().getId() + "") : "_") +
						"-" + rank.getSection().getId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					sectionRankCount = 1;
					previousSectionRankCount = 1;
					previousMarksForSection = null;
					previousGradeForSection = null;
					keySet.add(key);
				}
				// As at the other levels, a row whose code matches neither mark nor grade keeps no
				// new rank but still moves sectionRankCount on.
				if (rank.getEvaluationPlanLevelOne().getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					if (previousMarksForSection == null) {
						previousMarksForSection = rank.getEffectiveMarks();
					}
					if ((previousMarksForSection != null)
							&& (previousMarksForSection.equals(rank.getEffectiveMarks()))) {
						rank.setSectionRank(previousSectionRankCount);
					} else {
						rank.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousMarksForSection = rank.getEffectiveMarks();
				} else if (rank.getEvaluationPlanLevelOne().getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if (previousGradeForSection == null) {
						previousGradeForSection = rank.getGradePoint();
					}
					if ((previousGradeForSection != null) && (previousGradeForSection.equals(rank.getGradePoint()))) {
						rank.setSectionRank(previousSectionRankCount);
					} else {
						rank.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousGradeForSection = rank.getGradePoint();
				}
				sectionRankCount++;
			}

			return ranks;
		}
		return new ArrayList<>();
	}
	
	/**
	 * Sets section ranks on plan rows and hands each row to the DAO's update as it is ranked,
	 * besides returning the list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanRank> rankCalculationForPlanSectionLevel(Set<Long> planIds) {
		Double previousMarksForSection = null;
		Double previousGradeForSection = null;
		int sectionRankCount = 1;
		int previousSectionRankCount = 1;
		if(planIds != null && !planIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<EvaluationPlanRank> evaluationPlanRanks = this.evaluationPlanRankDAO.findAllRecordsForSectionRankCalculation(planIds);
			for (EvaluationPlanRank rank : evaluationPlanRanks) {
				// Rows are grouped by plan, course variant and section; an underscore stands in
				// the key for a missing variant.
				String key = rank.getEvaluationPlan().getId() + "-" + ((rank.getCourseVariant() != null) ? (rank.getCourseVariant().getId() + "") : "_") +
						"-" + rank.getSection().getId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					sectionRankCount = 1;
					previousSectionRankCount = 1;
					previousMarksForSection = null;
					previousGradeForSection = null;
					keySet.add(key);
				}
				// With a course variant the basis is the course's own code "M" or "G"; without one
				// it is the plan's marks-or-grades code, so a plan row for a grade course is
				// ranked on grade point even inside a mark plan.
				if ((rank.getCourseVariant() != null && rank.getCourseVariant().getCourse().getCourseMarksGrades()
						.equalsIgnoreCase("M")) || rank.getCourseVariant() == null && rank.getEvaluationPlan()
						.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					if (previousMarksForSection == null) {
						previousMarksForSection = rank.getEffectiveMarks();
					}
					if ((previousMarksForSection != null) &&
							(previousMarksForSection.equals(rank.getEffectiveMarks()))) {
						rank.setSectionRank(previousSectionRankCount);
					} else {
						rank.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousMarksForSection = rank.getEffectiveMarks();
				} else if ((rank.getCourseVariant() != null && rank.getCourseVariant().getCourse()
						.getCourseMarksGrades().equalsIgnoreCase("G")) || rank.getCourseVariant() == null
						&& rank.getEvaluationPlan().getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if (previousGradeForSection == null) {
						previousGradeForSection = rank.getGradePoint();
					}
					if (previousGradeForSection != null &&
							previousGradeForSection.equals(rank.getGradePoint())) {
						rank.setSectionRank(previousSectionRankCount);
					} else {
						rank.setSectionRank(sectionRankCount);
						previousSectionRankCount = sectionRankCount;
					}
					previousGradeForSection = rank.getGradePoint();
				}
				sectionRankCount++;
				// A failed update is logged and the loop goes on, so later rows are still ranked
				// and passed to update.
				try {
					this.evaluationPlanRankDAO.update(rank);
				} catch (AcademiaApplicationException e) {
					Log.error("", e);
				}
			}
			return evaluationPlanRanks;
		}
		return new ArrayList<>();
	}
	
	/**
	 * Computes section ranks for period rows from model rows, then loads the matching period rank
	 * entities and sets the ranks on them; writing them is left to updatePeriods.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPeriodRank> rankCalculationForPeriodSectionLevel(Set<Long> periodIds) {
		Double previousMarksForSection = null;
		Double previousGradeForSection = null;
		int sectionRankCount = 1;
		int previousSectionRankCount = 1;
		boolean isSectionRank = true;
		Map<Long, Integer> periodRankMap = new HashMap<>();
		List<EvaluationPeriodRank> returnList = new ArrayList<>();
		if(periodIds != null && !periodIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<BatchPeriodRankModel> evaluationPeriodRanks = new ArrayList<>();
			// If the query fails, the error is logged and thrown.
			try {
				// Passing true selects the section-level variant of the DAO query;
				// rankCalculationForPeriodCourseLevel passes false.
				evaluationPeriodRanks = evaluationPeriodRankDAO.findAllResultForRankCalculation(periodIds,isSectionRank);
			} catch (Exception e) {
				Log.error("", e);
				throw new IllegalStateException(e);
			}
			for (BatchPeriodRankModel model : evaluationPeriodRanks) {
				// Holds this row's rank; it stays null when the basis is neither mark-based nor
				// grade-based.
				Integer setSectionRank = null;
				// A row without a section is skipped entirely: it takes no position and gets no
				// map entry.
				if(model.getSectionId() == null) {
					continue;
				}
				// Groups are period and section, so ranking restarts for each section within a
				// period.
				String key = model.getPeriodId() + "-" + model.getSectionId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					sectionRankCount = 1;
					previousSectionRankCount = 1;
					previousMarksForSection = null;
					previousGradeForSection = null;
					keySet.add(key);
				}
				// Mark-based periods compare obtained marks, grade-based ones compare SGPA, each
				// with the usual tie rule; a null basis matches neither branch.
				if((model.getMarksOrGrade() != null && model.getMarksOrGrade()
						.equalsIgnoreCase(ProgramPeriodRankBasis.MARK_BASED.getCodeName()))) {
					if (previousMarksForSection == null) {
						previousMarksForSection = model.getObtainedMarks();
					}
					if ((previousMarksForSection != null) &&
							(previousMarksForSection.equals(model.getObtainedMarks()))) {
						setSectionRank = previousSectionRankCount;
					} else {
						setSectionRank = sectionRankCount;
						previousSectionRankCount = sectionRankCount;
					}
					previousMarksForSection = model.getObtainedMarks();
				} else if ((model.getMarksOrGrade() !=null && model.getMarksOrGrade()
						.equalsIgnoreCase(ProgramPeriodRankBasis.GRADE_BASED.getCodeName()))) {
					if (previousGradeForSection == null) {
						previousGradeForSection = model.getSgpa();
					}
					if ((previousGradeForSection != null) &&
							(previousGradeForSection.equals(model.getSgpa()))) {
						setSectionRank = previousSectionRankCount;
					} else {
						setSectionRank = sectionRankCount;
						previousSectionRankCount = sectionRankCount;
					}
					previousGradeForSection = model.getSgpa();
				}
				sectionRankCount++;
				// A row with an unmatched basis still maps its id to null, so its entity later
				// receives a null section rank.
				periodRankMap.put(model.getId(), setSectionRank);
			}
			// A null id is dropped so it is not requested from findAll.
			periodRankMap.keySet().removeAll(Collections.singleton(null));
			if(!periodRankMap.isEmpty()) {
				// Entities are loaded only for ids that appeared in the model rows, and each
				// receives the rank recorded for its id.
				returnList = evaluationPeriodRankDAO.findAll(new ArrayList(periodRankMap.keySet()));
				for (EvaluationPeriodRank rank : returnList) {
					rank.setSectionRank(periodRankMap.get(rank.getId()));
				}
			}
			
		}
		return returnList;
	}
	
	/**
	 * Computes section ranks for batch program rows, grouping by batch and section; "M" compares
	 * obtained marks and "G" compares CGPA, and the ranks are set on reloaded program rank
	 * entities.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationProgramRank> rankCalculationForBatchSectionLevel(Set<Long> batchIds) { 
		Double previousMarksForSection = null;
		Double previousGradeForSection = null;
		int sectionRankCount = 1;
		int previousSectionRankCount = 1;
		boolean isSectionRank = true;
		List<EvaluationProgramRank> returnList = new ArrayList<>();
		Map<Long, Integer> programRankMap = new HashMap<>();
		if(batchIds != null && !batchIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<BatchPeriodRankModel> evaluationProgramRanks = new ArrayList<>();
			try {
				evaluationProgramRanks = evaluationProgramRankDAO.findAllResultForRankCalculation(batchIds,isSectionRank);
			} catch (Exception e) {
				Log.error("", e);
				throw new IllegalStateException(e);
			}
			for (BatchPeriodRankModel model : evaluationProgramRanks) {
				Integer setSectionRank = null;
				if(model.getSectionId() == null) {
					continue;
				}
				String key = model.getBatchId() + "-" + model.getSectionId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					sectionRankCount = 1;
					previousSectionRankCount = 1;
					previousMarksForSection = null;
					previousGradeForSection = null;
					keySet.add(key);
				}
				if(model.getMarksOrGrade() != null && model.getMarksOrGrade().equalsIgnoreCase("M")) {
					if (previousMarksForSection == null) {
						previousMarksForSection = model.getObtainedMarks();
					}
					if ((previousMarksForSection != null) &&
							(previousMarksForSection.equals(model.getObtainedMarks()))) {
						setSectionRank = previousSectionRankCount;
					} else {
						setSectionRank = sectionRankCount;
						previousSectionRankCount = sectionRankCount;
					}
					previousMarksForSection = model.getObtainedMarks();
				} else if (model.getMarksOrGrade()!=null && model.getMarksOrGrade().equalsIgnoreCase("G")) {
					if (previousGradeForSection == null) {
						previousGradeForSection = model.getCgpa();
					}
					if ((previousGradeForSection != null) &&
							(previousGradeForSection.equals(model.getCgpa()))) {
						setSectionRank = previousSectionRankCount;
					} else {
						setSectionRank = sectionRankCount;
						previousSectionRankCount = sectionRankCount;
					}
					previousGradeForSection = model.getCgpa();
				}
				// Unlike the period method, the position advances only when a rank was given:
				// marks 80, an uncoded row, then 70 give 1, null, 2 here but 1, null, 3 in the
				// period method.
				if(setSectionRank != null) {
					sectionRankCount++;
				}
				programRankMap.put(model.getId(), setSectionRank);
			}
			// A null id is dropped before loading, so findAll receives only real ids.
			programRankMap.keySet().removeAll(Collections.singleton(null));
			if(!programRankMap.isEmpty()) {
				returnList = evaluationProgramRankDAO.findAll(new ArrayList(programRankMap.keySet()));
				for (EvaluationProgramRank rank : returnList) {
					rank.setSectionRank(programRankMap.get(rank.getId()));
				}
			}
			
		}
		return returnList;
	}
	
	/**
	 * Computes course ranks for event rows and returns them as a map from row id to rank, grouping
	 * by rank id, course and academy location rather than by section.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Integer> rankCalculationForEventCourseLevel(Set<Long> eventIds) {
		Double previousMarksForCourse = null;
		Double previousGradeForCourse = null;
		int courseRankCount = 1;
		int previousCourseRankCount = 1;
		Set<String> keySet = new HashSet<>();
		Map<Long, Integer> eventCourseRank = new HashMap<>();
		if(eventIds != null && !eventIds.isEmpty()) {
			List<BatchPeriodRankModel> results = this.examinationResultDAO.findAllResultForCourseRankCalculation(eventIds);
			for (BatchPeriodRankModel result : results) {
				// A missing course id becomes an underscore, so rows with no course share a group
				// per rank id and location.
				String key = result.getRankId() + "-" + ((result.getCourseId() != null) ? (result.getCourseId() + "") : "_") + "-" + result.getAcademyLocationId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					courseRankCount = 1;
					previousCourseRankCount = 1;
					previousMarksForCourse = null;
					previousGradeForCourse = null;
					keySet.add(key);
				}
				// Every row must carry a marks-or-grade code, since equalsIgnoreCase is called on
				// it directly; a null code raises a NullPointerException.
				if(result.getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					if(previousMarksForCourse == null) {
						previousMarksForCourse = result.getObtainedMarks();
					} 
					if ((previousMarksForCourse != null) && (previousMarksForCourse.equals(result.getObtainedMarks()))) {
						result.setCourseRank(previousCourseRankCount);
					} else {
						result.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
					}
					previousMarksForCourse = result.getObtainedMarks();
				} else if(result.getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if(previousGradeForCourse == null) {
						previousGradeForCourse = result.getGradePoint();
					} 
					if ((previousGradeForCourse != null) && previousGradeForCourse.equals(result.getGradePoint())) {
						result.setCourseRank(previousCourseRankCount);
					} else {
						result.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
					}
					previousGradeForCourse = result.getGradePoint();
				}
				courseRankCount++;
				// The rank is read back from the model after being set; rows whose code matched
				// neither branch keep whatever course rank they held before.
				eventCourseRank.put(result.getId(), result.getCourseRank());
			}
			
			return eventCourseRank;
		} 
		return new HashMap<>();
	}
	
	/**
	 * Same course-level ranking as the event-level method, applied to method rows and returned as
	 * id to rank.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Integer> rankCalculationForMethodCourseLevel(Set<Long> methodIds) {
		Double previousMarksForCourse = null;
		Double previousGradeForCourse = null;
		int courseRankCount = 1;
		int previousCourseRankCount = 1;
		Map<Long, Integer> methodCourseRank = new HashMap<>();
		if(methodIds != null && !methodIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<BatchPeriodRankModel> methodRanks = evaluationSequenceRankDAO.findAllRecordsForCourseRankCalculation(methodIds);
			for (BatchPeriodRankModel rank : methodRanks) {
				String key = rank.getRankId() + "-" + ((rank.getCourseId() != null) ? (rank.getCourseId() + "") : "_") + "-" + rank.getAcademyLocationId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					courseRankCount = 1;
					previousCourseRankCount = 1;
					previousMarksForCourse = null;
					previousGradeForCourse = null;
					keySet.add(key);
				}
				if(rank.getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					if(previousMarksForCourse == null) {
						previousMarksForCourse = rank.getObtainedMarks();
					} 
					if ((previousMarksForCourse != null) && previousMarksForCourse.equals(rank.getObtainedMarks())) {
						rank.setCourseRank(previousCourseRankCount);
					} else {
						rank.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
					}
					previousMarksForCourse = rank.getObtainedMarks();
				} else if(rank.getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if(previousGradeForCourse == null) {
						previousGradeForCourse = rank.getGradePoint();
					} 
					if ((previousGradeForCourse != null) && previousGradeForCourse.equals(rank.getGradePoint())) {
						rank.setCourseRank(previousCourseRankCount);
					} else {
						rank.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
					}
					previousGradeForCourse = rank.getGradePoint();
				}
				courseRankCount++;
				methodCourseRank.put(rank.getId(), rank.getCourseRank());
			}
			
			return methodCourseRank;
		} 
		return new HashMap<>();
	}
	
	/**
	 * Same course-level ranking applied to sub type rows, returned as id to rank.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Integer> rankCalculationForSubTypeCourseLevel(Set<Long> subTypeIds) {
		Double previousMarksForCourse = null;
		Double previousGradeForCourse = null;
		int courseRankCount = 1;
		int previousCourseRankCount = 1;
		Map<Long, Integer> courseRankMap = new HashMap<>();
		if(subTypeIds != null && !subTypeIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<BatchPeriodRankModel> twoRanks = this.evaluationPlanLevelTwoRankDAO.findAllRecordsForCourseRankCalculation(subTypeIds);
			for (BatchPeriodRankModel rank : twoRanks) {
				String key = rank.getRankId() + "-" + ((rank.getCourseId() != null) ? (rank.getCourseId() + "") : "_") + "-" + rank.getAcademyLocationId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					courseRankCount = 1;
					previousCourseRankCount = 1;
					previousMarksForCourse = null;
					previousGradeForCourse = null;
					keySet.add(key);
				}
				if(rank.getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					if(previousMarksForCourse == null) {
						previousMarksForCourse = rank.getObtainedMarks();
					} 
					if ((previousMarksForCourse != null) && previousMarksForCourse.equals(rank.getObtainedMarks())) {
						rank.setCourseRank(previousCourseRankCount);
					} else {
						rank.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
					}
					previousMarksForCourse = rank.getObtainedMarks();
				} else if(rank.getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if(previousGradeForCourse == null) {
						previousGradeForCourse = rank.getGradePoint();
					} 
					if ((previousGradeForCourse != null) && previousGradeForCourse.equals(rank.getGradePoint())) {
						rank.setCourseRank(previousCourseRankCount);
					} else {
						rank.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
					}
					previousGradeForCourse = rank.getGradePoint();
				}
				courseRankCount++;
				courseRankMap.put(rank.getId(), rank.getCourseRank());
			}
			
			return courseRankMap;
		} 
		return new HashMap<>();
	}
	
	/**
	 * Same course-level ranking applied to type rows, returned as id to rank.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Integer> rankCalculationForTypeCourseLevel(Set<Long> typeIds) {
		Double previousMarksForCourse = null;
		Double previousGradeForCourse = null;
		int courseRankCount = 1;
		int previousCourseRankCount = 1;
		Map<Long, Integer> courseRankMap = new HashMap<>();
		if(typeIds != null && !typeIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<BatchPeriodRankModel> oneRanks = this.evaluationPlanLevelOneRankDAO.findAllRecordsForCourseRankCalculation(typeIds);
			for (BatchPeriodRankModel rank : oneRanks) {
				String key = rank.getRankId() + "-" + ((rank.getCourseId() != null) ? (rank.getCourseId() + "") : "_") + "-" + rank.getAcademyLocationId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					courseRankCount = 1;
					previousCourseRankCount = 1;
					previousMarksForCourse = null;
					previousGradeForCourse = null;
					keySet.add(key);
				}
				if(rank.getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					if(previousMarksForCourse == null) {
						previousMarksForCourse = rank.getObtainedMarks();
					} 
					if ((previousMarksForCourse != null) &&
							previousMarksForCourse.equals(rank.getObtainedMarks())) {
						rank.setCourseRank(previousCourseRankCount);
					} else {
						rank.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
					}
					previousMarksForCourse = rank.getObtainedMarks();
				} else if(rank.getMarksOrGrade()
						.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if(previousGradeForCourse == null) {
						previousGradeForCourse = rank.getGradePoint();
					} 
					if ((previousGradeForCourse != null) && previousGradeForCourse.equals(rank.getGradePoint())) {
						rank.setCourseRank(previousCourseRankCount);
					} else {
						rank.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
					}
					previousGradeForCourse = rank.getGradePoint();
				}
				courseRankCount++;
				courseRankMap.put(rank.getId(), rank.getCourseRank());
			}
			
			return courseRankMap;
		} 
		return new HashMap<>();
	}
	
	/**
	 * Course-level ranking for plan rows, returned as id to rank, with the basis chosen per row as
	 * in the plan section method.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Integer> rankCalculationForPlanCourseLevel(Set<Long> planIds) {
		Double previousMarksForCourse = null;
		Double previousGradeForCourse = null;
		int courseRankCount = 1;
		int previousCourseRankCount = 1;
		Map<Long, Integer> courseRankMap = new HashMap<>();
		if(planIds != null && !planIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<BatchPeriodRankModel> planRanks = this.evaluationPlanRankDAO.findAllRecordsForCourseRankCalculation(planIds);
			for (BatchPeriodRankModel rank : planRanks) {
				String key = rank.getRankId() + "-" + ((rank.getCourseId() != null) ? (rank.getCourseId() + "") : "_") + "-" + rank.getAcademyLocationId();
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					courseRankCount = 1;
					previousCourseRankCount = 1;
					previousMarksForCourse = null;
					previousGradeForCourse = null;
					keySet.add(key);
				}
				// A row with a course id uses the course's "M" or "G"; without one it uses its own
				// marks-or-grade code, so grade points 8.0, 8.0 and 7.5 on a grade course give 1,
				// 1 and 3.
				if ((rank.getCourseId() != null && rank.getCourseMarksGrades().equalsIgnoreCase("M")) ||
						rank.getCourseId() == null && rank.getMarksOrGrade()
								.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
					if (previousMarksForCourse == null) {
						previousMarksForCourse = rank.getObtainedMarks();
					}
					if ((previousMarksForCourse != null) &&
							(previousMarksForCourse.equals(rank.getObtainedMarks()))) {
						rank.setCourseRank(previousCourseRankCount);
					} else {
						rank.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
					}
					previousMarksForCourse = rank.getObtainedMarks();
				} else if ((rank.getCourseId() != null && rank.getCourseMarksGrades().equalsIgnoreCase("G")) ||
						rank.getCourseId() == null && rank.getMarksOrGrade()
								.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if (previousGradeForCourse == null) {
						previousGradeForCourse = rank.getGradePoint();
					}
					if ((previousGradeForCourse != null ) &&
							(previousGradeForCourse.equals(rank.getGradePoint()))) {
						rank.setCourseRank(previousCourseRankCount);
					} else {
						rank.setCourseRank(courseRankCount);
						previousCourseRankCount = courseRankCount;
						}
					previousGradeForCourse = rank.getGradePoint();
				}
				courseRankCount++;
				courseRankMap.put(rank.getId(), rank.getCourseRank());
			}
			
			return courseRankMap;
		} 
		return new HashMap<>();
	}
	
	/**
	 * Ranks period rows across all their sections and returns id to rank, without loading
	 * entities.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Integer> rankCalculationForPeriodCourseLevel(Set<Long> periodIds) {
		Double previousMarksForCourse = null;
		Double previousGradeForCourse = null;
		int courseRankCount = 1;
		int previousCourseRankCount = 1;
		// False selects the course-level variant of the period query, in contrast to the
		// section-level call.
		boolean isSectionRank = false;
		Map<Long, Integer> periodRankMap = new HashMap<>();
		if(periodIds != null && !periodIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<BatchPeriodRankModel> evaluationPeriodRanks = new ArrayList<>();
			try {
				evaluationPeriodRanks = evaluationPeriodRankDAO.findAllResultForRankCalculation(periodIds,isSectionRank);
			} catch (Exception e) {
				Log.error("", e);
				throw new IllegalStateException(e);
			}
			for (BatchPeriodRankModel model : evaluationPeriodRanks) {
				Integer periodRank = null;
				// The key is the period id alone, so one ranking spans every section of the
				// period, and rows without a section are not skipped here.
				String key = model.getPeriodId()+"";
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					courseRankCount = 1;
					previousCourseRankCount = 1;
					previousMarksForCourse = null;
					previousGradeForCourse = null;
					keySet.add(key);
				}
				if((model.getMarksOrGrade() != null && model.getMarksOrGrade()
						.equalsIgnoreCase(ProgramPeriodRankBasis.MARK_BASED.getCodeName()))) {
					if (previousMarksForCourse == null) {
						previousMarksForCourse = model.getObtainedMarks();
					}
					if ((previousMarksForCourse != null) &&
							(previousMarksForCourse.equals(model.getObtainedMarks()))) {
						periodRank = previousCourseRankCount;
					} else {
						periodRank = courseRankCount;
						previousCourseRankCount = courseRankCount;
					}
					previousMarksForCourse = model.getObtainedMarks();
				} else if ((model.getMarksOrGrade() !=null && model.getMarksOrGrade()
						.equalsIgnoreCase(ProgramPeriodRankBasis.GRADE_BASED.getCodeName()))) {
					if (previousGradeForCourse == null) {
						previousGradeForCourse = model.getSgpa();
					}
					if ((previousGradeForCourse != null) &&
							(previousGradeForCourse.equals(model.getSgpa()))) {
						periodRank = previousCourseRankCount;
					} else {
						periodRank = courseRankCount;
						previousCourseRankCount = courseRankCount;
					}
					previousGradeForCourse = model.getSgpa();
				}
				courseRankCount++;
				periodRankMap.put(model.getId(), periodRank);
			}
			
			// A null id is removed from the returned map, so callers see only rows with ids.
			periodRankMap.keySet().removeAll(Collections.singleton(null));
			
		}
		return periodRankMap;
	}
	
	/**
	 * Ranks batch program rows across all sections of each batch and returns id to rank, with "M"
	 * on obtained marks and "G" on CGPA.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Integer> rankCalculationForBatchCourseLevel(Set<Long> batchIds) {
		Double previousMarksForCourse = null;
		Double previousGradeForCourse = null;
		int courseRankCount = 1;
		int previousCourseRankCount = 1;
		boolean isSectionRank = false;
		Map<Long, Integer> programRankMap = new HashMap<>();
		if(batchIds != null && !batchIds.isEmpty()) {
			Set<String> keySet = new HashSet<>();
			List<BatchPeriodRankModel> evaluationProgramRanks = new ArrayList<>();
			try {
				evaluationProgramRanks = evaluationProgramRankDAO.findAllResultForRankCalculation(batchIds,isSectionRank);
			} catch (Exception e) {
				Log.error("", e);
				throw new IllegalStateException(e);
			}
			for (BatchPeriodRankModel model : evaluationProgramRanks) {
				Integer programRank = null;
				String key = model.getBatchId()+"";
				if(keySet.isEmpty() || !(keySet.contains(key))) {
					courseRankCount = 1;
					previousCourseRankCount = 1;
					previousMarksForCourse = null;
					previousGradeForCourse = null;
					keySet.add(key);
				}
				if(model.getMarksOrGrade() != null && model.getMarksOrGrade().equalsIgnoreCase("M")) {
					if (previousMarksForCourse == null) {
						previousMarksForCourse = model.getObtainedMarks();
					}
					if ((previousMarksForCourse != null) &&
							(previousMarksForCourse.equals(model.getObtainedMarks()))) {
						programRank = previousCourseRankCount;
					} else {
						programRank = courseRankCount;
						previousCourseRankCount = courseRankCount;
					}
					previousMarksForCourse = model.getObtainedMarks();
				} else if (model.getMarksOrGrade()!=null && model.getMarksOrGrade().equalsIgnoreCase("G")) {
					if (previousGradeForCourse == null) {
						previousGradeForCourse = model.getCgpa();
					}
					if ((previousGradeForCourse != null) &&
							(previousGradeForCourse.equals(model.getCgpa()))) {
						programRank = previousCourseRankCount;
					} else {
						programRank = courseRankCount;
						previousCourseRankCount = courseRankCount;
					}
					previousGradeForCourse = model.getCgpa();
				}
				// The position advances only for rows that received a rank, so uncoded rows do not
				// push later ranks down.
				if(programRank != null) {
					courseRankCount++;
				}
				programRankMap.put(model.getId(), programRank);
			}
			
			programRankMap.keySet().removeAll(Collections.singleton(null));
			
		}
		return programRankMap;
	}
	
	/**
	 * Passes every filter straight to the DAO; this method adds no location or course-access
	 * narrowing of its own.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllPlans(final String evaluationPlantype, final String evaluationStage,
			final Long academyLocationId, final Long courseVariantId, final String evaluationPlanNumber
			, final Long courseId, final List<Long> academyLocationIds, final Long facultyId
			, final Boolean whetherDynamicPlan, final Boolean completionStatus, final Long programId
			, final Long batchId, final Long periodId, final Long sectionId, final Long academicTermId) {
		
		return this.evaluationPlanCoursesDAO.findAllPlans(evaluationPlantype, evaluationStage,
				academyLocationId, courseVariantId, evaluationPlanNumber, courseId,academyLocationIds,
				facultyId, whetherDynamicPlan, completionStatus, programId, batchId, periodId, sectionId, academicTermId);
	}

	/**
	 * Lists courses of a plan, kept only when accessible through the user's current academy
	 * location, whatever locations were passed to the query.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllCoursesContainingInPlan(final Long evaluationPlanId,
			final List<Long> academyLocationIds, final String name) {
		List<NameValueModel> list = this.evaluationPlanCoursesDAO.findAllCoursesContainingInPlan(evaluationPlanId,
				academyLocationIds, name);
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();
		for (NameValueModel nameValueModel : list) {
			if (this.academiaHelper
					.findAllAccessibleCoursesByCurrentAcademyLocation()
					.contains(nameValueModel.getId())) {
				returnList.add(nameValueModel);
			}
		}
		return returnList;
	}

	/**
	 * Counts the same rows gridData pages through, using identical location and access narrowing.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long gridTotalCount(final Long evaluationPlanId, final Long courseVariantId, final String courseName) {
		List<Long> mappedAL = new ArrayList<>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId,
				academiaHelper.getUserAcademyLocationIds()));
        final Set<Long> accessCourseIds = academiaHelper
                .findAllAccessibleCoursesByMultipleAcademyLocation(mappedAL);
		return this.evaluationPlanCoursesDAO.gridTotalCount(evaluationPlanId, courseVariantId, mappedAL, courseName,
				new ArrayList<>(accessCourseIds));
	}
	
	/**
	 * Lists plan courses with their grade type, keeping a course when it or its parent is
	 * accessible through the chosen locations.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCodeValueModel> findAllCoursesAndCourseGradeTypeByPlanId(Long evaluationPlanId, Long courseVariantId
			, List<Long> locations, String courseName, Long facultyId, Long batchId, Long periodId) {
		// With no locations given, only the logged-in academy location is used, both for the query
		// and for the access check.
		if(CollectionUtils.isEmpty(locations)) {
			locations = Collections.singletonList(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<WSCodeValueModel> list = this.evaluationPlanCoursesDAO.findAllCoursesAndCourseGradeTypeByPlanId(
				evaluationPlanId, courseVariantId, locations, courseName, facultyId, batchId, periodId);
		List<WSCodeValueModel> returnList = new ArrayList<>();
		Set<Long> accessCourseIds = academiaHelper
				.findAllAccessibleCoursesByMultipleAcademyLocation(locations);
		// A course is kept when it or its parent course is accessible
		for (WSCodeValueModel ePlanCourses : list) {
			if ((accessCourseIds.contains(ePlanCourses.getId()) || (ePlanCourses.getParentId() != null &&
					accessCourseIds.contains(ePlanCourses.getParentId())))) {
				returnList.add(ePlanCourses);
			}
		}
		
		return returnList;
	}

	/**
	 * Direct pass-through to the DAO, with no access filtering.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlansByCourseId(Long courseId, Long academyLocationId, Long academicTermId) {
		return this.evaluationPlanCoursesDAO.findAllPlansByCourseId(courseId, academyLocationId, academicTermId);
	}
	
	/**
	 * The rank-calculation methods only set ranks on objects; this and the update methods below
	 * write such objects through their DAOs.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllResults(List<ExaminationResult> results) {
		this.examinationResultDAO.updateAll(results);
	}
	
	/**
	 * Writes one program rank entity, while the other update methods take whole lists.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateBatch(EvaluationProgramRank batchSecRank) {
		
		this.evaluationProgramRankDAO.update(batchSecRank);

	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updatePeriods(List<EvaluationPeriodRank> periodSecRanks) {
		
		this.evaluationPeriodRankDAO.updateAll(periodSecRanks);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllPlans(List<EvaluationPlanRank> plans) {
		
		this.evaluationPlanRankDAO.updateAll(plans);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllTypes(List<EvaluationPlanLevelOneRank> types) {

		this.evaluationPlanLevelOneRankDAO.updateAll(types);


	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllSubTypes(List<EvaluationPlanLevelTwoRank> subTypes) {

		this.evaluationPlanLevelTwoRankDAO.updateAll(subTypes);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllMethods(List<EvaluationSequenceRank> methods) {

		this.evaluationSequenceRankDAO.updateAll(methods);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlansByTypeCourseId(Long courseId, Long academyLocationId, Long academicTermId) {
		
		return this.evaluationPlanCoursesDAO.findAllPlansByTypeCourseId(courseId, academyLocationId, academicTermId);
	}

	/**
	 * Returns only course ids of the plan, narrowed to the plan locations the user belongs to and
	 * to accessible courses, with a null id stripped as in the listing overload.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllCourses(final Long evaluationPlanId, final Long facultyId) {
		List<Long> mappedAL = null;
		mappedAL = new ArrayList<>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId,
				academiaHelper.getUserAcademyLocationIds()));

		Set<Long> accessibleCourseIds = academiaHelper
				.findAllAccessibleCoursesByMultipleAcademyLocation(mappedAL);
		accessibleCourseIds.removeAll(Collections.singleton(null));
		return this.evaluationPlanCoursesDAO.findAllCourses(evaluationPlanId,mappedAL , accessibleCourseIds);
	}


	
	/**
	 * Direct pass-through returning the plan's primary course.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue findPrimaryCourseByPlanId(Long evalPlanId) {
		return evaluationPlanCoursesDAO.findPrimaryCourseByPlanId(evalPlanId);
	}

	/**
	 * Finds plans for the given courses, looking up each child course through its parent course
	 * and each top-level course by its own id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlansByCourseIds(List<Long> courseIds, Long academyLocationId
			, Long academicTermId, Long componentId) {
		// The ids go through a HashSet, so duplicates collapse before the courses are loaded.
		List<Course> c = this.courseDao.findByIds(new HashSet<>(courseIds));
		// For course 7 with parent 3 and course 9 with no parent, parentIds becomes [3] and then
		// [3, 9] once the top-level ids are added.
		List<Long> parentIds = c.stream().filter(course -> course.getParentCourse() != null)
				.map(course -> course.getParentCourse().getId()).collect(Collectors.toList());
		List<Long> withoutparentIds = c.stream().filter(course -> course.getParentCourse() == null)
				.map(BaseEntity::getId).collect(Collectors.toList());
		// Child courses are looked up through their parent courses
		parentIds.addAll(withoutparentIds);
		// The combined list already holds the top-level ids, so the first branch runs whenever any
		// course was found.
		if(parentIds != null && !parentIds.isEmpty()) {
			return this.evaluationPlanCoursesDAO.findAllPlansByCourseIds(parentIds,
					academyLocationId, academicTermId);
		} else {
			return this.evaluationPlanCoursesDAO.findAllPlansByCourseIds(withoutparentIds,
					academyLocationId, academicTermId);
		}
	}

	/**
	 * Direct pass-through returning the primary course of a plan for the given course.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSNameValue findPrimaryCourseByPlanIdNew(Long evalPlanId, Long courseId) {
		return this.evaluationPlanCoursesDAO.findPrimaryCourseByPlanIdNew(evalPlanId, courseId);
	}

	/**
	 * Passes the filters straight to the DAO without any location or course-access narrowing.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesByPlan(Long evaluationPlanId, Long courseVariantId
			, String courseName, Long facultyId, Long batchId, Long periodId, Long programId, Long academicTerm,
			Long departmentId, Boolean whetherChildCourse) {
		List<NameValueModel> list = this.evaluationPlanCoursesDAO.findAllCoursesByPlan(evaluationPlanId, 
	    		courseVariantId, courseName, facultyId, batchId, periodId, programId,
				academicTerm, departmentId, whetherChildCourse);

		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesByOrganizationLevel(Long evaluationPlanId, Long courseVariantId,
			List<Long> academyLocationIds, String courseName, Long facultyId, Long batchId, Long periodId,
			Long programId, Long academicTerm, Long departmentId, Boolean whetherChildCourse) {
		// Null goes where the other findAllCourses overload passes the mapped locations and the
		// accessible course ids.
		List<NameValueModel> list = this.evaluationPlanCoursesDAO.findAllCourses(evaluationPlanId, 
	    		courseVariantId, null, courseName, facultyId, batchId, periodId, programId,
				academicTerm, departmentId, whetherChildCourse, null);

		return list;
	}

	/**
	 * Lists candidate courses for a plan like the entity-based findAllCourses, but reads only the
	 * marking type and leaves the access check to the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllCoursesOptimized(final Long academyLocationId, Long evaluationPlanId,
			final String courseName, final Long courseVariantId) {
		// Only the primary course's marks-or-grades code is queried, instead of loading the whole
		// plan.
		final String courseMarkGradeType = this.evaluationPlanDAO.findPrimaryCourseMarkGradeType(evaluationPlanId);
		
		final List<Long> mappedAL = new ArrayList<>(
				evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId, academiaHelper.getUserAcademyLocationIds()));

		 // The accessible set goes into the DAO query, so no per-row filtering follows.
		 final Set<Long> accessibleCourses = academiaHelper
	                .findAllAccessibleCoursesByMultipleAcademyLocation(mappedAL);
		final List<WSNameValue> returnList = this.courseAcademyLocationDAO.findAllCoursesBasisOfMarkingTypeOptimized(
				mappedAL, accessibleCourses, courseMarkGradeType, courseName, courseVariantId);
		
		// An empty or null result returns Collections.emptyList, which callers cannot add to.
		if (CollectionUtils.isEmpty(returnList)) {
			return Collections.emptyList();
		}

		// Entries sort by their value, with null entries placed last.
		returnList.sort(Comparator.nullsLast(Comparator.comparing(WSNameValue::getValue)));
		return returnList;
	}
}
