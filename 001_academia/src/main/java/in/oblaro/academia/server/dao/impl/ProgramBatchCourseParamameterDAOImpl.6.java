package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseEnrollmentSearchModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over ProgramBatchCourseParam. Across these methods a null filter argument means
 * that filter is not applied.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long>
		implements ProgramBatchCourseParamameterDAO {

	/**
	 * Supplies the logged-in and accessible academy locations used to scope the enrollment search.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public List<ProgramBatchCourseParam> findAllBySectionId(Long courseSectionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// The section filter is always applied, while the period filter is optional.
		criteria.add(Restrictions.eq("section.id", courseSectionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findParameterizationForCourseVariant(Long programId, Long batchId, Long periodId,
			Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("whetherRegularCourse", true));
		// The regular-course flag is always applied, while each id filter is skipped when null.
		// uniqueResult returns null on no match and throws when more than one row matches, so
		// callers must narrow the filters enough to leave at most one row.
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchCourseParam> findCourseVariantIds(Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("courseVariant", "courseVariant");

		// Only id and courseVariant are projected into the beans, so every other field of the
		// returned params is left unset.
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchCourseParam.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> findAllParams(Long courseVariantId, List<Long> batchIdList) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// A null or empty batch list applies no batch filter, returning params from all batches of
		// the variant.
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllCourseVariantByfilters(Long programId, Long batchId, Long periodId, List<Long> courseId,
			Long sectionId, List<Long> academyLocationIds, Long componentId, Long facultyId, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// Inner joins drop params lacking a batch, program, period or academic term, even when no
		// filter on them is given.
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (courseId != null && courseId.size() > 0) {
			if (!courseId.isEmpty()) {
				criteria.add(Restrictions.in("course.id", courseId));
			}
		}

		// Results always come only from periods flagged as the program's current one.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		// Grouping on the variant id returns each variant id once, as a plain Long list rather
		// than entities.
		criteria.setProjection(Projections.groupProperty("courseVariant.id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> getParameterizationDetails(Long courseId, Long facultyId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// Faculty joins are left outer so params without faculty still appear unless a faculty id
		// is given.
		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(courseId != null)	{
			 // A course id matches the course itself and any course whose parent is that course.
			 criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseEnrollmentSearchModel> courseEnrollmentScreenSearch(Set<Long> programIds, Long batchId,
			Long periodId, Set<Long> courseIds, Long variantId, String qry, Boolean whetherOptional, Long intakeYearId,
			Long academicTermId, Long facultyId, Long sectionId, Boolean whetherPBS, Boolean whetherSchool) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// In this method the course alias is the variant's course, not the param's own course
		// property, so course filters and projections follow the variant.
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "faculties", JoinType.LEFT_OUTER_JOIN);

		if (programIds != null) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseIds != null) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (variantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", variantId));
		}
		if (qry != null) {
			criteria.add(Restrictions.ilike("course.courseName", qry, MatchMode.ANYWHERE));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		} 
		// Only an explicit false narrows results to the logged-in academy location. Null or true
		// applies the accessible-location list to both the program and the course variant.
		if (whetherSchool != null && !whetherSchool) {
			criteria.add(Restrictions.eq("program.academyLocation.id", this.academiaHelper.getLoggedInAcademyLocationId()));
		} else {
			criteria.add(Restrictions.in("program.academyLocation.id",
					this.academiaHelper.getAllAccesibleAcademyLocations()));
			criteria.add(Restrictions.in("courseVariant.academyLocation.id",
					this.academiaHelper.getAllAccesibleAcademyLocations()));
		}
		if (whetherOptional != null) {
			criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		}
		if (facultyId != null) {
			// A param is kept when the faculty is either the primary or the alternate on any
			// linked faculty row. The join yields one row per link, so several matching links can
			// repeat the param.
			criteria.add(Restrictions.or(Restrictions.eq("faculties.facultyId.id", facultyId),
					Restrictions.eq("faculties.alternateFacultyId.id", facultyId)));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		// Null and false both fall to the CourseSection type. The match ignores case, unlike the
		// exact matches in the other methods.
		if (Boolean.TRUE.equals(whetherPBS)) {
			criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection").ignoreCase());
		} else {
			criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection").ignoreCase());
		}

		// This drops rows without a section, so the left join on section acts as an inner join for
		// the results.
		criteria.add(Restrictions.isNotNull("section.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("period.programPeriodName", "periodName");

		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");

		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.minCapacity", "minCapacity");
		projections.put("section.maxCapacity", "maxCapacity");
		projections.put("minSectionEnrollment", "minEnrollment");
		projections.put("maxSectionEnrollment", "maxEnrollment");

		projections.put("whetherOptional", "courseType");
		projections.put("course.assignSectionType", "sectionType");

		projections.put("courseCredits", "courseCredits");
		projections.put("id", "paramId");
		projections.put("whetherRegularCourse", "whetherRegularCourse");

		// Rows are ordered by program sequence, with program name breaking ties.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseEnrollmentSearchModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findProgramBatchCourseParam(Long sectionId, Long variantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		// Capping the result at one row makes uniqueResult return the first match instead of
		// throwing when several params share a section and variant. No order is set, so which row
		// that is stays unfixed.
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> getFacultyBySection(Long sectionId, Long courseId) {

		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);

		// This is an exact, case-sensitive match, unlike the ignoreCase match in the enrollment
		// search.
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("section.id", sectionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("facultyId.id", "id");
		projections.put("facultyId.code", "code");
		projections.put("facultyId.printName", "value");

		// Grouping on print name and code collapses the same faculty linked through several param
		// rows into one entry.
		proList.add(Projections.groupProperty("facultyId.printName"));
		proList.add(Projections.groupProperty("facultyId.code"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> getCourseVariantBasedOnPeriod(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));

		return executeCriteria(criteria);

	}

	@Override
	public List<Course> getAllCBSCoursesByAcademyLocationId(Long academyLocationId, Date jobLastRunTimestamp) {

		// Subquery: ids of courses parameterized in a current period of their program
		DetachedCriteria query = DetachedCriteria.forClass(ProgramBatchCourseParam.class);

		query.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		query.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));

		query.setProjection(Projections.property("course.id"));

		Criteria criteria3 = getCriteria(Course.class);

		criteria3.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria3.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLocationId));

		criteria3.add(Restrictions.eq("assignSectionType", "CourseSection"));

		// Only courses changed at or after the last job run are returned, which makes each run
		// incremental.
		criteria3.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));

		// The subquery keeps only courses parameterized in a period flagged as the program's
		// current one.
		criteria3.add(Property.forName("id").in(query));

		// The left join to course academy locations can repeat a course once per location row, so
		// results are collapsed to distinct Course entities.
		criteria3.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria3);
	}

	@Override
	public List<ProgramBatchCourseParam> findAllCourseForPBSTemplate(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId, Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		return executeCriteria(criteria);
	}

}
