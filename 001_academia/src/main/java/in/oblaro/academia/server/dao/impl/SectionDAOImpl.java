/*
 * Hibernate Criteria queries that read sections (the Section entity), plus a few neighbouring
 * roots: ProgramBatchCourseParam, ProgramBatchPeriodConfiguration, Student and SectionMaster. Two
 * kinds of section recur throughout: program-batch sections hung on a period (period → batch →
 * program → academy location), and course sections hung on a courseVariant (variant → course →
 * component or parent course). Methods mostly pick one join path or the other. They build a fresh
 * criteria, attach aliases, add a restriction per supplied argument, and return entities,
 * positional Object[] rows, Maps or model beans shaped by DAOUtil. Several filters fall back to
 * the logged-in academy location from the injected AcademiaHelper, so results depend on the
 * caller's session as well as on the arguments.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.EvaluationPlanExportReportModel;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.SectionMaster;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.CommonAttendanceModel;
import in.oblaro.academia.server.model.GalleryMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Section data access for the sectionDAO bean; the constructor hands Section.class to
 * GenericDAOImpl, whose getCriteria() is used below both with and without an explicit entity
 * class, alongside executeCriteria() and getCrntSession().
 */
@Repository("sectionDAO")
public class SectionDAOImpl extends GenericDAOImpl<Section, Long> implements SectionDAO {

	/**
	 * Supplies the logged-in academy location id used as a default location filter, and the
	 * programs reachable from a list of locations; both depend on the current user, not on method
	 * arguments.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	public SectionDAOImpl() {
		super(Section.class);
	}

	/**
	 * Returns Section entities by one of two join paths chosen by assignSectionType. With
	 * "programBatchSection" in any case it lists a period's sections minus sectionId, e.g.
	 * periodId 7 and sectionId 12 give the other sections of period 7. Any other value, including
	 * null, switches to course sections of the logged-in academy location whose variant is not
	 * Completed; in that branch periodId and sectionId are not used.
	 */
	@Override
	public List<Section> findAllSectionByPeriodId(Long periodId, Long courseId, String assignSectionType,
			Long courseComponentId, Long sectionId, Boolean wheatherSchool, Long academicTermId) {
		Criteria criteria = this.getCriteria();
		if (assignSectionType != null && assignSectionType.equalsIgnoreCase("programBatchSection")) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if (sectionId != null) {
				// ne drops the given section from the list; with a null sectionId every section
				// matching the period filter stays.
				criteria.add(Restrictions.ne("id", sectionId));
			}
		}else {
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The location is read from the session, not from an argument, so two users passing the
		// same ids can receive different lists.
		criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		if(wheatherSchool!=null && wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// A component id makes courseId act as the parent course: courseId 3 with componentId 9
		// keeps sections whose course has parent 3 and component 9. Without a component, courseId
		// is matched against the variant's course itself; with both null no course filter is
		// added.
		if (courseComponentId != null) {
				criteria.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(Restrictions.eq("component.id", courseComponentId));
		} else if (courseId != null) {
				criteria.add(Restrictions.eq("course.id", courseId));
		}
			// A section with no variant has a null status, and SQL treats the ne comparison on
			// null as not true, so such sections drop out of the course branch; the program-batch
			// branch has no status test.
			criteria.add(Restrictions.ne("courseVariant.courseVariantStatus", "Completed"));
		}
		// DISTINCT_ROOT_ENTITY removes repeated Section instances from the returned list in
		// memory; the SQL itself is unchanged.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Same two join paths as findAllSectionByPeriodId, but the section id is matched rather than
	 * excluded. In the program-batch branch a null sectionId adds no filter, so every section is
	 * returned. In the course branch sectionId is not used at all: the result is every section
	 * whose variant exists and is not Completed.
	 */
	@Override
	public List<Section> findAllSectionBySectionId(String assignSectionType, Long sectionId) {
		Criteria criteria = this.getCriteria();
		if (assignSectionType != null && assignSectionType.equalsIgnoreCase("programBatchSection")) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
			if (sectionId != null) {
				criteria.add(Restrictions.eq("id", sectionId));
			}
		}else {
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.ne("courseVariant.courseVariantStatus", "Completed"));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one section with period, variant, teacher, room, term and evaluation plan joined by
	 * left outer joins, so a missing association does not drop the row; uniqueResult yields null
	 * when no section has the id.
	 */
	@Override
	public Section findById(Long id) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Section) criteria.uniqueResult();
	}

	/**
	 * The value is the sum of maxCapacity over the period's sections rather than a row count:
	 * sections with capacities 30 and 40 give 70. The SUM arrives as a Number and is narrowed with
	 * intValue.
	 */
	@Override
	public Integer countOfSection(Long periodId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		return ((Number) criteria.setProjection(Projections.sum("maxCapacity")).uniqueResult())
				.intValue();
	}

	/**
	 * Because twelve properties are projected, each list element is an Object[] at runtime, not a
	 * Section. Order: [0] sectionCode, [1] alternateName, [2] maxCapacity, [3] id, [4] teacher
	 * firstName, [5] lastName, [6] room name, [7] succeeding section id, [8] teacher printName,
	 * [9] period start, [10] period end, [11] whetherSectionGroup. Code reading these rows by
	 * index depends on this order, so inserting or reordering a projection shifts every later
	 * value.
	 */
	@Override
	public List<Section> findByCriteria(DataListCriteria dataListCriteria, Long periodId) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("sectionCode"));
		proList.add(Projections.property("alternateName"));
		proList.add(Projections.property("maxCapacity"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("classTeacher.firstName"));
		proList.add(Projections.property("classTeacher.lastName"));
		proList.add(Projections.property("classRoom.name"));
		// succedingSection.id is read from the section's own foreign key, which Hibernate allows
		// for an association id without creating an alias.
		proList.add(Projections.property("succedingSection.id"));
		proList.add(Projections.property("classTeacher.printName"));
		proList.add(Projections.property("period.programPeriodStart"));
		proList.add(Projections.property("period.programPeriodEnd"));
		proList.add(Projections.property("whetherSectionGroup"));
		criteria.setProjection(proList);
		// DAOUtil shapes the criteria from dataListCriteria only when one is supplied; with null,
		// the rows of the whole period come back.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Counts rows matching the period filter with rowCount; the Number is read through intValue
	 * and then widened to the declared Long.
	 */
	@Override
	public Long findTotalProgramBatchSectionCount(Long periodId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Lists course sections as positional rows. Layered restrictions cover status, program or
	 * period scope, component, course, intake year, school flag, term and location. The closing
	 * GROUP BY on id folds together repeats that the joins through programBatchCourseParams and
	 * courseAcademyLocations can produce, one per linked record.
	 */
	@Override
	public List<Section> findByCriteriaUsingCourseVariantId(DataListCriteria dataListCriteria, Long courseId,
			Long componentId, String viewPastRecords, Long intakeYear, Boolean whetherSchool, Long academicTermId,
			List<Long> academyLocationIds, Long periodId, Long programId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// The literal "pastRecords" in any case selects Completed variants; any other value, or
		// null, selects the rest. A section without a variant has a null status and fails both the
		// eq and the ne test.
		if (viewPastRecords != null && viewPastRecords.equalsIgnoreCase("pastRecords")) {
			criteria.add(Restrictions.eq("courseVariant.courseVariantStatus", "Completed"));
		} else {
			criteria.add(Restrictions.ne("courseVariant.courseVariantStatus", "Completed"));
		}
		// programId takes precedence: when both programId and periodId are given, periodId is
		// ignored. The inner join to program drops sections that no course param links to a
		// program.
		if(programId!=null) {
			criteria.createAlias("programBatchCourseParams", "programBatchCourseParams",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("program.id", programId));
		}else if(periodId!=null) {
			criteria.createAlias("programBatchCourseParams", "programBatchCourseParams",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);			
			// Inner join, so sections without an academic term cannot match in this branch.
			criteria.createAlias("academicTerm", "academicTerm",JoinType.INNER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			// When academicTermId is supplied it is applied further down as a plain equality, so
			// the subquery on the period's term is needed only when it is absent.
			if(academicTermId==null) {
				DetachedCriteria subQuery1 = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
				subQuery1.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
				subQuery1.add(Restrictions.eq("id", periodId));
				subQuery1.setProjection(Projections.property("academicTerm.id"));
				criteria.add(Property.forName("academicTerm.id").in(subQuery1));
			}
			DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
			subQuery.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
			subQuery.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			subQuery.add(Restrictions.eq("id", periodId));
			subQuery.setProjection(Projections.property("program.id"));
			criteria.add(Property.forName("program.id").in(subQuery));
		}
		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// The intake year is matched through the section's own period and batch, a path separate
		// from the course-param one above. The alias periodBatch keeps it distinct from the alias
		// batch, since Hibernate aliases must be unique within a criteria.
		if (intakeYear != null) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "periodBatch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("periodBatch.intakeYear.id", intakeYear));
		}
		if (whetherSchool != null && whetherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// An explicit location list is matched against the variant's location. Without one, the
		// course must be offered at the logged-in location through courseAcademyLocations.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
		} else {
			criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		// At runtime each row is an Object[] of 16 values. Order: [0] sectionCode, [1]
		// alternateName, [2] sectionRule, [3] variant code, [4] room name, [5] minCapacity, [6]
		// maxCapacity, [7] id, [8] calendar name, [9] variant id, [10] course id, [11] component
		// id, [12] examDate, [13] examStartTime, [14] examEndTime, and [15] id again from the
		// group property.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("sectionCode"));
		proList.add(Projections.property("alternateName"));
		proList.add(Projections.property("sectionRule"));
		proList.add(Projections.property("courseVariant.courseVariantCode"));
		proList.add(Projections.property("classRoom.name"));
		proList.add(Projections.property("minCapacity"));
		proList.add(Projections.property("maxCapacity"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("calendar.name"));
		proList.add(Projections.property("courseVariant.id"));
		proList.add(Projections.property("course.id"));
		proList.add(Projections.property("course.component.id"));
		proList.add(Projections.property("examDate"));
		proList.add(Projections.property("examStartTime"));
		proList.add(Projections.property("examEndTime"));
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}
	
	/**
	 * Counts sections whose variant's course is courseId, with no status, term or location filter,
	 * so the total can differ from the rows findByCriteriaUsingCourseVariantId lists for the same
	 * course.
	 */
	@Override
	public Long findTotalCourseSectionCount(Long courseId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Sections of one course at the logged-in academy location, leaving out exceptSectonId when
	 * given, with academicTermId optional. The location is taken from the variant, so sections
	 * without a variant fail the location equality.
	 */
	@Override
	public List<Section> getSectionDetailsBasedonCourseId(Long courseId, Long academicTermId, Long exceptSectonId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		if (exceptSectonId != null) {
			criteria.add(Restrictions.ne("id", exceptSectonId));
		}
		criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		return criteria.list();
	}

	/**
	 * createAlias without a join type is an inner join, so only sections that have a period can
	 * match; the result is that period's sections as entities.
	 */
	@Override
	public List<Section> getSectionDetails(Long periodId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("period", "period");
		criteria.add(Restrictions.eq("period.id", periodId));
		return criteria.list();
	}

	/**
	 * Sums maxCapacity across the period's sections without creating an alias, as period.id is
	 * read from the foreign key. SQL SUM over no rows is null, so a period with no sections yields
	 * null rather than 0.
	 */
	@Override
	public Long findTotalSeatsByPeriod(Long periodId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.setProjection(Projections.sum("maxCapacity"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Counts the period's sections whose code equals sectionCode ignoring case, e.g. "a" matches
	 * "A"; a result above 0 means such a code already exists there. MatchMode.EXACT adds no
	 * wildcards, though a % or _ inside the code still acts as a LIKE pattern.
	 */
	@Override
	public Long findSectionCountByPeriodAndCode(Long periodId, String sectionCode) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.ilike("sectionCode", sectionCode, MatchMode.EXACT));
		criteria.setProjection(Projections.count("id"));
		return (Long) criteria.uniqueResult();
	}
	
	/**
	 * Each element is an Object[] {sectionCode, id} for sections of the course whose variant
	 * status is not Completed. Sections with a null variant status fail the ne test and are left
	 * out.
	 */
	@Override
	public List<Section> getAllNotStartedOrInProgressSection(Long courseId) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.ne("courseVariant.courseVariantStatus", "Completed"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("sectionCode"));
		proList.add(Projections.property("id"));
		criteria.setProjection(proList);
		return criteria.list();
	}
	
	/**
	 * Returns one Map per row, ordered by code, with keys sectionId, sectionCode, alternateName,
	 * facultyName, facultyId, classRoomName, classRoomId and calendarId. The aliases period and
	 * classTeacher are bound differently depending on courseVariantId, so the same keys carry
	 * different meanings in the two branches.
	 */
	@Override
	public List<Map> findSectionOrFacultyByPeriodId(Long periodId,Long facultyId, Long courseVariantId) {
		Criteria criteria = this.getCriteria(Section.class);
		
        // With a variant, period is the course param's period and classTeacher is the course
        // faculty from programBatchCourseFacultys. facultyName and facultyId therefore name course
        // faculty, the facultyId filter matches them, and one section can yield a row per faculty.
        if (courseVariantId!= null) {
        	criteria.createAlias("programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
        	criteria.createAlias("pbcp.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN); 
        	criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);       	
        	criteria.createAlias("pbcp.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN); 
        	criteria.createAlias("pbcp.programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN); 
        	criteria.createAlias("pbcf.facultyId", "classTeacher", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }else {
        	 // Without a variant, period and classTeacher are the section's own period and class
        	 // teacher.
        	 criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
        	 criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        }
		// Keys are property paths and values are the names under which DAOUtil.createProjection
		// exposes them in each returned Map, as findFacultysBySectionIds later reads back
		// sectionId and classTeacherId.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionCode");
		projections.put("alternateName", "alternateName");
		projections.put("classTeacher.printName", "facultyName");
		projections.put("classTeacher.id", "facultyId");
		projections.put("classRoom.name", "classRoomName");
		projections.put("classRoom.id", "classRoomId");
		projections.put("batch.calendar.id", "calendarId");
		criteria.add(Restrictions.eq("period.id", periodId));
		if (facultyId != null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		
		DAOUtil.createProjection(criteria, projections);
		criteria.addOrder(Order.asc("sectionCode"));
		return criteria.list();
	}
	
	 /**
	  * Returns Maps with sectionId, sectionCode and alternateName, sorted by code, for sections of
	  * periods flagged registrationProcessReq. Period, location, term, program and batch narrow
	  * the result when supplied. Location ids arrive as one String, and DAOUtil.toLongArray turns
	  * them into the values of the IN list; an empty string adds no location filter.
	  */
	 @Override
		public List<Map> findSectionsForRegistrationProcess(Long periodId,String academyLocationIds,
				Long academicTermId,Long programId,Long batchId) {
			Criteria criteria = this.getCriteria(Section.class);
			
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);  
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			
			Map<String, String> projections = new HashMap<String, String>();
			projections.put("id", "sectionId");
			projections.put("sectionCode", "sectionCode");
			projections.put("alternateName", "alternateName");
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			
			if (academyLocationIds!=null && !academyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("program.academyLocation.id", DAOUtil.toLongArray(academyLocationIds)));
			}
			
			if (academicTermId != null) {
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
			
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
		}
			// This flag test is unconditional, so periods without registration processing
			// contribute no sections even when every other argument is null.
			criteria.add(Restrictions.eq("period.registrationProcessReq", Boolean.TRUE));
			DAOUtil.createProjection(criteria, projections);
			criteria.addOrder(Order.asc("sectionCode"));
			return criteria.list();
		}

	/**
	 * Returns Maps with sectionId, sectionCode, courseVariantId, courseVariantCode and courseId
	 * for course sections. The course set is chosen in order: a component id picks that component
	 * under the parent course; else a true sectionAtComponentLevel picks the parent's components
	 * when the parent carries that flag; else the parent course itself. courseIds then intersects
	 * with that choice.
	 */
	@Override
	public List<Map> findAllSectionListByParentCourseNComponentId(Long parentCourseId, Long componentId, Boolean sectionAtComponentLevel, Long admissionId, Boolean wheatherSchool, Long academicTermId, Long studentId, List<Long> courseIds) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		// When an admission or student is known along with a parent course, an IN subquery on
		// StudentCourseEnrollment keeps only variants the learner is enrolled in and has not
		// exited (exitDate null). Passing both admissionId and studentId requires the enrollment
		// to match both.
		if ((admissionId != null || studentId != null) && parentCourseId != null) {
			DetachedCriteria sectionCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
			sectionCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			sectionCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			sectionCriteria.add(Restrictions.or(Restrictions.eq("courseVariant.course.id", parentCourseId)));
			if(admissionId!=null)
				sectionCriteria.add(Restrictions.eq("admission.id", admissionId));
			if(studentId!=null)
				sectionCriteria.add(Restrictions.eq("admission.student.id", studentId));
			sectionCriteria.add(Restrictions.isNull("exitDate"));
			sectionCriteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
			sectionCriteria.getExecutableCriteria(getCrntSession()).list();
			criteria.add(Property.forName("courseVariant.id").in(sectionCriteria));
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.id", "courseId");
		
		if(wheatherSchool!=null && wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		// Sections without a course variant are dropped, so program-batch sections do not appear
		// here.
		criteria.add(Restrictions.isNotNull("courseVariant.id"));
		if (componentId != null) {
			criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
			criteria.add(Restrictions.eq("component.id", componentId));
		} else if (sectionAtComponentLevel != null && sectionAtComponentLevel) {
			criteria.add(Restrictions.eq("parentCourse.sectionAtComponentLevel", sectionAtComponentLevel));
			criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
		} else if (parentCourseId != null){
			criteria.add(Restrictions.eq("course.id", parentCourseId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	/**
	 * Returns program-batch sections (courseVariant null) as Maps carrying section, program, batch
	 * and period ids and names, reached through period → batch → program. They are filtered by the
	 * supplied ids, a program-name fragment and the term, then ordered by program sequence and
	 * program name.
	 */
	@Override
	public List<Map> findByAcademyLocationProgramBatch(Long academyLocationId, Long programId, Long batchId, Long periodId,
			Long sectionId, String programName, List<Long> academyLocationIds, Long academicTermId) {
		Criteria criteria =getCriteria(Section.class);
		
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);  
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.isNull("courseVariant.id"));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		// academyLocationIds must not be null, since size() is called on it; an empty list adds no
		// filter. When academyLocationId is also given both conditions apply, so a single id
		// outside the list yields nothing.
		if(academyLocationIds.size()>0) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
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
		if (programName != null) {
			// MatchMode.ANYWHERE wraps the name in % on both sides, so a fragment of the program
			// name is enough.
			criteria.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
	}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("id", sectionId));
}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
	}
	
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionCode");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");

		DAOUtil.createProjection(criteria, projections);
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		return criteria.list();
	}

	/**
	 * Batch ids arrive as a comma-separated string: "4,9" becomes [4, 9] and keeps sections whose
	 * period belongs to batch 4 or 9. Each piece goes through new Long, so spaces or non-digits,
	 * as in "4, 9", throw NumberFormatException before any query runs. A blank string skips the
	 * batch filter, and searchQry matches codes containing it regardless of case.
	 */
	@Override
	public List<Section> findAllSectionsByBatchIds(final String batchIds, final String searchQry) {
		List<Long> batchId = new ArrayList<>();
		if (StringUtils.isNotBlank(batchIds)) {
			for (String batchIdText : batchIds.split(",")) {
				batchId.add(new Long(batchIdText));
			}
		}

		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(batchIds)) {
			criteria.add(Restrictions.in("period.batch.id", batchId));
		}

		if (searchQry != null) {
			criteria.add(Restrictions.ilike("sectionCode", searchQry, MatchMode.ANYWHERE));
		}
		return executeCriteria(criteria);
	}

	/**
	 * NameValueModel beans with id = section id, value = sectionCode and code = alternateName. The
	 * period join is inner and is created only when batch ids are given, so with no batch ids,
	 * sections lacking a period still appear.
	 */
	@Override
	public List<NameValueModel> findAllSectionNamesByBatchIds(final List<Long> batchIds, final String searchQry) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("sectionCode", "value");
		projections.put("alternateName", "code");

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.createAlias("period", "period");
			criteria.add(Restrictions.in("period.batch.id", batchIds));
		}

		if (searchQry != null) {
			criteria.add(Restrictions.ilike("sectionCode", searchQry, MatchMode.ANYWHERE));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Here period is reached through programBatchStudents, not through the section's own period. A
	 * section appears only if one of its student records points at a listed period, and it repeats
	 * once per such record, since no distinct transformer is set.
	 */
	@Override
	public List<Section> findAllSectionsByPeriodId(List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.droolId", "droolId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("period.id", periodIds));
		return criteria.list();
	}

	/**
	 * orderBy sorts by id when it is "asc" or "desc" in any case; null, empty or other text leaves
	 * the order to the database.
	 */
	@Override
	public List<Section> findAllSectionsByPeriodId(Long periodId, String orderBy) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		if (orderBy != null && !orderBy.equals("")) {
			if (orderBy.equalsIgnoreCase("asc")) {
				criteria.addOrder(Order.asc("id"));
			} else if (orderBy.equalsIgnoreCase("desc")) {
				criteria.addOrder(Order.desc("id"));
			}

		}
		return criteria.list();
	}

	/**
	 * Loads one section with period, batch, program and calendar joined outer, so a section
	 * without a period still returns; null when the id is unknown.
	 */
	@Override
	public Section findSectionDetailBySectionId(Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", sectionId));
		return (Section) criteria.uniqueResult();
	}

	/**
	 * setMaxResults(1) keeps uniqueResult from throwing when a variant has several sections; with
	 * no ORDER BY, the section returned is whichever row the database yields first.
	 */
	@Override
	public Section findSectionByCourseVaraint(final Long courseVariantId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.setMaxResults(1);
		return (Section) criteria.uniqueResult();
	}

	/**
	 * Aliases are created only for the filters in use, so with both arguments null the query has
	 * no restriction and every section is returned.
	 */
	@Override
	public List<Section> findAllSectionsByCourse(final Long courseId, final Long roomId) {
		Criteria criteria = this.getCriteria(Section.class);
		
		if (courseId != null) {
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (roomId != null) {
			criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("classRoom.id", roomId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Finds a section by code in a period, where the period may be its own or one linked through
	 * sectionGroupPeriods. A group section owned by period 5 but listed for period 8 is found with
	 * periodId 8. A null or non-positive periodId drops the period test, and setMaxResults(1)
	 * returns one match instead of throwing.
	 */
	@Override
	public Section findSectionBySectionCode(final Long periodId, String sectionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupPeriods", "sectionGroupPeriods", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupPeriods.period", "sgperiod", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null && periodId > 0) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("period.id", periodId))
					.add(Restrictions.eq("sgperiod.id", periodId)));
		}

		if (sectionCode != null) {
			criteria.add(Restrictions.eq("sectionCode", sectionCode));
		}
		criteria.setMaxResults(1);
		return (Section) criteria.uniqueResult();
	}

	/**
	 * Returns sections changed at or after updatedDate (ge is inclusive) as NameValueModel with id
	 * and value = alternateName. When dataListCriteria is present, DAOUtil applies it before the
	 * projection is attached.
	 */
	@Override
	public List<NameValueModel> findAllUpdatedSection(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Section.class);
		criteria.add(Restrictions.ge("lastUpdate", updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("alternateName", "value");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Matches sectionCode exactly, and the variant as well when cvId is positive; a null or
	 * non-positive cvId searches every section with that code. uniqueResult throws Hibernate's
	 * NonUniqueResultException if more than one section matches.
	 */
	@Override
	public Section findSectionsByCVandCode(Long cvId, String sectionFromFS) {
		Criteria criteria = getCriteria(Section.class);
		if (cvId != null && cvId > 0) {
			criteria.add(Restrictions.eq("courseVariant.id", cvId));
		} 
		criteria.add(Restrictions.eq("sectionCode", sectionFromFS));
		return (Section) criteria.uniqueResult();
	}

	/**
	 * Resolves one course section by code within a course, term and location. A positive
	 * componentId makes courseId act as the parent: courseId 3 with componentId 9 matches the
	 * component-9 course under parent 3, while componentId 0 or null matches course 3 itself.
	 * uniqueResult throws when several sections still match.
	 */
	@Override
	public Section findSectionByCourse(Long courseId, String sectionFromFS, Long componentId, Long academicTermId,
			Long academyLocationId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	
		if (componentId != null && componentId > 0) {
			criteria.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(Restrictions.eq("component.id", componentId));
		} else if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if(sectionFromFS!= null) {
			criteria.add(Restrictions.eq("sectionCode", sectionFromFS));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		return (Section) criteria.uniqueResult();
	}
	
	/**
	 * Starts from ProgramBatchCourseParam, so a section appears only if a course param links it.
	 * Inner joins drop params lacking a course, section, period, batch or program. The section
	 * grouping handed to DAOUtil folds the rows from several faculties or params into one Map per
	 * section, holding sectionId and sectionCode.
	 */
	@Override
	public List<Map> findAllAssignedSection(Long courseId, Long componentId, Long facultyId, Long academicTermId,
			Long programId, Long batchId, Long periodId, Long academyLocationId, Long intakeYear) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			// Matching either the course or its parent means a parent course id also returns the
			// sections of its component courses.
			criteria.add(Restrictions.or(Property.forName("course.id").eq(courseId),
					Property.forName("course.parentCourse.id").eq(courseId)));

		}
		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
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
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");

        ProjectionList projList = Projections.projectionList();
        
		projList.add(Projections.groupProperty("section"));
		DAOUtil.createProjection(criteria, projections, projList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns sections a faculty is class teacher of, as Maps with section, teacher, program,
	 * batch, period and calendar fields, highest program id first. Only open programs (status
	 * 'O'), batches whose tillDate is now or later, and current periods count. A null facultyId
	 * returns such sections for every teacher.
	 */
	@Override
	public List<Map> findSectionByFacultyId(Long facultyId,List<Long> programIds,Long sectionId) {
		Criteria criteria = this.getCriteria(Section.class);
		
		
        
        	 criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
        	 criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        	 criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        	 criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);       
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionCode");
		projections.put("alternateName", "alternateName");
		projections.put("classTeacher.printName", "facultyName");
		projections.put("classTeacher.id", "facultyId");
		
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("batch.calendar.id", "calendarId");
		
		if (facultyId != null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		if (programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		
		if (sectionId != null) {
			criteria.add(Restrictions.eq("id", sectionId));
		}
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.add(Restrictions.ge("batch.tillDate", new Date()));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		DAOUtil.createProjection(criteria, projections);
		criteria.addOrder(Order.desc("program.id"));
		return criteria.list();
	}

	/**
	 * Returns sections in the current period of programs at the given location, as entities.
	 * isNotNull on period.id removes sections whose outer period join found nothing.
	 */
	@Override
	public List<Section> findByAcademyLocation(final Long academyLocationId) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.isNotNull("period.id"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	/**
	 * Sections of current periods, narrowed to a period and to a class teacher when those are
	 * given; classTeacher.id is read from the section's foreign key without an alias. With both
	 * null, every current-period section is returned.
	 */
	@Override
	public List<Section> findClassTeacherSectionPeriodId(Long periodId, Long facultyId) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * variantId wins: periodId applies only when variantId is null, and with both null every
	 * section is returned.
	 */
	@Override
	public List<Section> getSectionsByVariant(Long variantId,Long periodId) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if(variantId != null) {
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		}
		if (variantId == null && periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same Map keys as the no-variant branch of findSectionOrFacultyByPeriodId, limited
	 * to the period and, when qry is given, to codes containing it regardless of case.
	 */
	@Override
	public List<Map> findSectionSmartSearchByPeriodId(Long periodId,String qry) {
		Criteria criteria = this.getCriteria(Section.class);
		
        
         criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
         criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
         criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
         criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionCode");
		projections.put("alternateName", "alternateName");
		projections.put("classTeacher.printName", "facultyName");
		projections.put("classTeacher.id", "facultyId");
		projections.put("classRoom.name", "classRoomName");
		projections.put("classRoom.id", "classRoomId");
		projections.put("batch.calendar.id", "calendarId");
		criteria.add(Restrictions.eq("period.id", periodId));
		
		if (qry != null) {
			criteria.add(Restrictions.ilike("sectionCode", qry, MatchMode.ANYWHERE));
		}
		DAOUtil.createProjection(criteria, projections);
		criteria.addOrder(Order.asc("sectionCode"));
		return criteria.list();
		
}

	/**
	 * Builds WSViewSchduleModel rows for either program-batch or course sections, chosen by
	 * courseType. courseType must not be null, since isEmpty() is called on it. Program-batch rows
	 * carry section, program, batch, period and location names; course rows carry section,
	 * location, course and variant names plus ids. Grouping by section id gives one row per
	 * section, sorted by printed program name.
	 */
	@Override
	public List<WSViewSchduleModel> getPBSCourseSessions(Long academicTermId, List<Long> academyLocationIds,
			Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, String courseType) {
		Criteria criteria = this.getCriteria(Section.class);
		// The comparison is exact and case-sensitive, unlike the equalsIgnoreCase checks in
		// findAllSectionByPeriodId.
		if (!courseType.isEmpty() && courseType.equals("programBatchSection")) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		} else {
			// For course sections, period, batch and program come from the variant's course
			// params. The program, batch and period filters below therefore match where a variant
			// is offered, not a period that owns the section.
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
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
			criteria.add(Restrictions.eq("id", sectionId));
		}
		if (academyLocationIds!=null && academyLocationIds.size()>0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		
		Map<String, String> projections = new HashMap<String, String>();
		if (!courseType.isEmpty() && courseType.equals("programBatchSection")) {
			projections.put("sectionCode", "sectionName");
			projections.put("program.programNameToBePrint", "programName");
			projections.put("batch.batchName", "batchName");
			projections.put("period.programPeriodName", "periodName");
			projections.put("academyLocation.academyLocationName", "academyLocationName");
			projections.put("id", "sectionId");
		} else {
			projections.put("sectionCode", "sectionName");
			projections.put("academyLocation.academyLocationName", "academyLocationName");
			projections.put("id", "sectionId");
			projections.put("course.courseName", "courseName");
			projections.put("courseVariant.courseVariantCode", "courseVariantName");
			projections.put("courseVariant.id", "courseVariantId");
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSViewSchduleModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Reads courseVariant.id from the section's foreign key; null for an unknown section or a
	 * section without a variant.
	 */
	@Override
	public Long findCourseVariantBySectionId(Long sectionId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.add(Restrictions.eq("id", sectionId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("courseVariant.id")));
		criteria.setProjection(projectionList);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Export rows for program-batch sections (courseVariant null) and their evaluation plans,
	 * grouped by section id and sorted by location, program, batch and section code. The single
	 * location and the location list both apply when given. The outer joins keep sections with no
	 * plan unless evaluationPlanId is set.
	 */
	@Override
	public List<EvaluationPlanExportReportModel> findAllOtherEvaluationPlanExportReport(Long academicTermId,
			Long academyLocationId, List<Long> academyLocationIds, Long evaluationPlanId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
			criteria.add(Restrictions.isNull("courseVariant.id"));
		
		Map<String, String> projections = new HashMap<String, String>();
			projections.put("sectionCode", "sectionName");
			projections.put("program.programNameToBePrint", "programName");
			projections.put("batch.batchName", "batchName");
			projections.put("period.programPeriodName", "periodName");
			projections.put("academyLocation.displayName", "academyLocationName");
			projections.put("evaluationPlan.evaluationPlanType", "evaluationAcademicType");
			projections.put("evaluationPlan.evaluationPlanNumber", "assessmentSchemeName");
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("academyLocation.displayName"));
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.addOrder(Order.asc("sectionCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				EvaluationPlanExportReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Works like findAllSectionListByParentCourseNComponentId, except the course is taken from the
	 * variant's course params instead of the variant. The inner join to programBatchCourseParams
	 * keeps only variants that have a param, and a section repeats once per matching param.
	 * periodId narrows the params to that period.
	 */
	@Override
	public List<Map> findAllParameterizedSectionListByParentCourseNComponentId(Long parentCourseId, Long componentId,
			Boolean sectionAtComponentLevel, Long admissionId, Boolean wheatherSchool, Long periodId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		// Here only an admissionId triggers the enrollment subquery; there is no student-id path.
		if (admissionId != null && parentCourseId != null) {
			DetachedCriteria sectionCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
			sectionCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			sectionCriteria.add(Restrictions.or(Restrictions.eq("courseVariant.course.id", parentCourseId)));
			sectionCriteria.add(Restrictions.eq("admission.id", admissionId));
			sectionCriteria.add(Restrictions.isNull("exitDate"));
			sectionCriteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
			sectionCriteria.getExecutableCriteria(getCrntSession()).list();
			criteria.add(Property.forName("courseVariant.id").in(sectionCriteria));
		}

		if (wheatherSchool != null && wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id",
					academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (periodId != null) {
			criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");

		if (wheatherSchool != null && wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id",
					academiaHelper.getLoggedInAcademyLocationId()));
		}
		criteria.add(Restrictions.isNotNull("courseVariant.id"));
		if (componentId != null) {
			criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
			criteria.add(Restrictions.eq("component.id", componentId));
		} else if (sectionAtComponentLevel != null && sectionAtComponentLevel) {
			criteria.add(Restrictions.eq("parentCourse.sectionAtComponentLevel", sectionAtComponentLevel));
			criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
		} else {
			criteria.add(Restrictions.eq("course.id", parentCourseId));
		}
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	/**
	 * Returns Maps for course sections (inner join on courseVariant) of one term, variant location
	 * and variant calendar, one per matching course param. Each Map gives the param, its period
	 * and start, the course's assignSectionType, the batch, the calendar and the parent course.
	 * Term, location and calendar always apply; courseVariantIds narrows only when non-empty.
	 * Sorted by section code.
	 */
	@Override
	public List<Map> findAllSectionOfAcademicTerm(Long academicTermId, Long academyLocationId, Long calendarId,
			Set<Long> courseVariantIds) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("programBatchCourseParam.id", "programBatchCourseParamId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodStart", "programPeriodStart");
		projections.put("course.assignSectionType", "assignSectionType");
		projections.put("batch.calendar.id", "calendarId");
		projections.put("batch.id", "batchId");
		projections.put("course.id","courseId");
		projections.put("parentCourse.id", "parentCourseId");
		criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("courseVariant.calendar.id", calendarId));
		if(courseVariantIds!=null && !courseVariantIds.isEmpty()) {
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		DAOUtil.createProjection(criteria, projections);
		criteria.addOrder(Order.asc("sectionCode"));
		return criteria.list();
	}

	/**
	 * Returns the section's evaluationPlan id from its foreign key, or null when the section or
	 * plan is absent.
	 */
	@Override
	public Long findEvalTypeBySectionId(Long sectionId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.add(Restrictions.eq("id",sectionId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("evaluationPlan.id")));
		criteria.setProjection(projectionList);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Class teachers of sections as NameValueModel (id, code, value = printName), filtered by
	 * program location and by program when those lists are non-empty. No grouping is added, so a
	 * teacher of several sections is listed once per section.
	 */
	@Override
	public List<NameValueModel> findAllFacultiesByProgramid(List<Long> academyLocationIdList, List<Long> programIdList) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if(programIdList!=null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("classTeacher.id", "id");
		projections.put("classTeacher.code", "code");
		projections.put("classTeacher.printName", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the period's sections that do not yet have the evaluation plan evaluationPlanId. The
	 * ON clause of the outer join admits only type-program entries for that plan in the section's
	 * own period ("this" is the root Section), and isNull then keeps sections with no such entry.
	 * With period 7 and plan 3, a section with an entry for plan 3 in period 7 is dropped; one
	 * whose entry is in period 6 stays.
	 */
	@Override
	public List<Map> findSectionByPeriodId(Long periodId, Long facultyId, Long courseVariantId, Long evaluationPlanId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("evaluationTypePrograms", "evaluationTypePrograms",
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(
						Restrictions.eqProperty("evaluationTypePrograms.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eq("evaluationTypePrograms.evaluationPlan.id", evaluationPlanId)));
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("evaluationTypePrograms.id"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionCode");
		projections.put("alternateName", "alternateName");
		projections.put("classTeacher.printName", "facultyName");
		projections.put("classTeacher.id", "facultyId");
		criteria.add(Restrictions.eq("period.id", periodId));

		if (facultyId != null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}

		DAOUtil.createProjection(criteria, projections);
		criteria.addOrder(Order.asc("sectionCode"));
		return criteria.list();
	}

	/**
	 * Returns maxCapacity of one section, or null when the id is unknown or the capacity is unset;
	 * the cast expects the mapped type to be Integer.
	 */
	@Override
	public Integer findSectionMaxCapacityById(Long sectionId) {
		Criteria criteria = this.getCriteria(Section.class);
		Integer capacity=null;
		criteria.add(Restrictions.eq("id",sectionId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("maxCapacity")));
		criteria.setProjection(projectionList);
		capacity=(Integer) criteria.uniqueResult();
		return capacity;
	}

	/**
	 * Returns AttendanceProgramModel rows for sections of open programs whose batch and period
	 * have already started. Rows hold ids, batch dates, program, batch, period and section names,
	 * and the class teacher. Teacher, term, accessible programs, current period, program group and
	 * a free-text name narrow the result when supplied.
	 */
	@Override
	public List<AttendanceProgramModel> findAttendanceProgram(List<Long> academyLocationIdList,Long academicTermId,Long facultyId,
			Boolean onlyCurrentRecords, final String name, Long programGroupId) {
		Criteria criteria = this.getCriteria(Section.class);
		// These inner joins drop sections without a period, batch or program; the teacher join is
		// outer, so sections without one are kept.
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList projectionList=Projections.projectionList();
		
		projections.put("id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("batch.startDate", "startDate");
		projections.put("batch.tillDate", "tillDate");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("sectionCode", "sectionName");
		projections.put("classTeacher.printName", "classTeacherPrintName");
		
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.add(Restrictions.le("batch.startDate", new Date()));
		criteria.add(Restrictions.le("period.programPeriodStart", new Date()));
		if(facultyId!=null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
			// Locations become the programs AcademiaHelper treats as accessible; when there are
			// none, an empty list is returned at once instead of querying.
			List<Long> programIds=academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
			if(programIds==null || programIds.isEmpty()) {
				return new ArrayList<>();
			}
			criteria.add(Restrictions.in("batch.program.id", programIds));
		}
		
		if(onlyCurrentRecords!=null && onlyCurrentRecords) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		
		// A name matches when it occurs in the program name, program code, batch name, period name
		// or section code.
		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("batch.batchName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("period.programPeriodName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("sectionCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AttendanceProgramModel.class);
		return criteria.list();
	}

	/**
	 * Uses the same selection as findAttendanceProgram without the name search, returning
	 * CommonAttendanceModel rows that add program group and calendar. The inner join to
	 * programGroup drops programs with no group.
	 */
	@Override
	public List<CommonAttendanceModel> findPeriods(List<Long> academyLocationIdList, Long academicTermId, Long facultyId, Boolean onlyCurrentRecords,
			String name, Long programGroupId, Boolean wheatherSchool) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
        criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList projectionList=Projections.projectionList();
		
		projections.put("id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("batch.startDate", "batchStartDate");
		projections.put("batch.tillDate", "batchTillDate");
		// Here startDate and tillDate hold the period's dates, and batch dates go to
		// batchStartDate and batchTillDate; in findAttendanceProgram, startDate holds the batch's
		// date.
		projections.put("period.programPeriodStart", "startDate");
		projections.put("period.programPeriodEnd", "tillDate");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("sectionCode", "sectionName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("batch.calendar.id", "calendarId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("classTeacher.printName", "classTeacherPrintName");
		
		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.add(Restrictions.le("batch.startDate", new Date()));
		criteria.add(Restrictions.le("period.programPeriodStart", new Date()));
		if(facultyId!=null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
			// Same early empty return as in findAttendanceProgram when the locations reach no
			// program.
			List<Long> programIds=academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
			if(programIds==null || programIds.isEmpty()) {
				return new ArrayList<>();
			}
			criteria.add(Restrictions.in("batch.program.id", programIds));
		}
		
		if(onlyCurrentRecords!=null && onlyCurrentRecords) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CommonAttendanceModel.class);
		return criteria.list();
		}

	/**
	 * Inner joins to period, batch, program and calendar mean a section missing any of them yields
	 * null; the teacher join is outer, so the faculty may be absent.
	 */
	@Override
	public Section findSectionAndFacultyDetailBySectionId(Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.INNER_JOIN);
		criteria.createAlias("classTeacher", "faculty",  JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", sectionId));

		return (Section) criteria.uniqueResult();
	}

	/**
	 * Returns NameValueModel rows for one level of the program → batch → period → section chain.
	 * The rows come from sections in open programs whose batch and period have started, optionally
	 * narrowed by term, current period, program group and a program name or code.
	 */
	@Override
	public List<NameValueModel> findAttendanceProgramSection(final String name, List<Long> academyLocationIdList,
			Long academicTermId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Boolean onlyCurrentRecords) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList projectionList=Projections.projectionList();
		
		criteria.add(Restrictions.le("batch.startDate", new Date()));
		criteria.add(Restrictions.le("period.programPeriodStart", new Date()));
		criteria.add(Restrictions.eq("program.status", 'O'));
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(onlyCurrentRecords!=null && onlyCurrentRecords) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);

		}
		
		// A location list puts the result at program level: one row per accessible program (id,
		// value = name, code), grouped by program id and sorted by sequence then name. programId,
		// batchId and periodId are ignored on this path.
		if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
			List<Long> programIds=academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
			if(programIds==null || programIds.isEmpty()) {
			return new ArrayList<>();
		}
			criteria.add(Restrictions.in("program.id", programIds));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
			projectionList.add(Projections.groupProperty("program.id"));
		} else {
			// Without locations, the level follows the ids: programId alone lists that program's
			// batches, batchId alone lists the batch's periods, periodId alone lists the period's
			// sections. flag stays false when none is given, and an empty list is returned without
			// querying.
			boolean flag = false;
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
				projections.put("batch.id", "id");
				projections.put("batch.batchName", "value");
				projectionList.add(Projections.groupProperty("batch.id"));
				flag = true;
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
				projections.put("period.id", "id");
				projections.put("period.programPeriodName", "value");
				projectionList.add(Projections.groupProperty("period.id"));
				flag = true;
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
				projections.put("id", "id");
				projections.put("sectionCode", "value");
				flag = true;

			}
			if (!flag) {
				return new ArrayList<>();
			}
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Starts from ProgramBatchCourseParam and returns its sections as NameValueModel. Fields: id =
	 * section id, value = sectionCode, secondId = variant id, programBatchStudentId = batch id,
	 * longValue = period id. Course ids, assignSectionType, term, intake year, variant locations,
	 * program, batch and period narrow the result when supplied.
	 */
	@Override
	public List<NameValueModel> getParameterizedCourseSection(String sectionType, List<Long> courseIds,
			Long academicTermId, Long intakeYearId, List<Long> academyLocationIds,
			Long programId, Long batchId, Long periodId) {
		Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		
		if(sectionType!= null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
		}
		
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		// Applied regardless of arguments: the param's program must belong to the logged-in
		// academy location.
		criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		
		projectionList.add(Projections.groupProperty("section.id"));
		
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");
		projections.put("courseVariant.id", "secondId");
		projections.put("batch.id", "programBatchStudentId");
		projections.put("programBatchPeriodConfiguration.id", "longValue");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Class teachers of sections as NameValueModel (id, code, value = printName), within the given
	 * location, program, group, batch, period, section and term. The inner join to classTeacher
	 * drops sections that have no teacher.
	 */
	@Override
	public List<NameValueModel> findFacultyByALProgramBatchPeriodId(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId, Long programGroupId, Long academicTermId, String name) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("classTeacher", "classTeacher", JoinType.INNER_JOIN);
		
        if (academyLocationId != null) {
        	criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		if (sectionId != null) {
			criteria.add(Restrictions.eq("id", sectionId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// A name matches teachers whose code or printName contains it; each side of the or wraps a
		// single like.
		if (name != null && !name.equals("")) {
			criteria.add(
					Restrictions.or(Restrictions.conjunction().add(Restrictions.like("classTeacher.code", name, MatchMode.ANYWHERE)),
							Restrictions.disjunction().add(
									Restrictions.like("classTeacher.printName", name, MatchMode.ANYWHERE))));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("classTeacher.id", "id");
		projections.put("classTeacher.code", "code");
		projections.put("classTeacher.printName", "value");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * List form of findSectionAndFacultyDetailBySectionId; sections lacking a period, batch,
	 * program or calendar are left out by the inner joins.
	 */
	@Override
	public List<Section> findSectionAndFacultyDetailBySectionIds(List<Long> sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.INNER_JOIN);
		criteria.createAlias("classTeacher", "faculty",  JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", sectionId));

		return executeCriteria(criteria);
	}

	/**
	 * Each list narrows only when non-empty. With all four null or empty, the result is every
	 * section that has a period, batch, program, calendar and academy location.
	 */
	@Override
	public List<Section> findByAlProgramBatch(List<Long> alList, List<Long> programList, List<Long> batchList,
			List<Long> sectionList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.INNER_JOIN);
		criteria.createAlias("classTeacher", "faculty",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",  JoinType.INNER_JOIN);
		if(alList!=null && !alList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", alList));
		}
		if(programList!=null && !programList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programList));
		}
		if(batchList!=null && !batchList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		if(sectionList!=null && !sectionList.isEmpty()) {
			criteria.add(Restrictions.in("id", sectionList));
		}
		return executeCriteria(criteria);
	}

	/**
	 * GalleryMappingModel rows with location, program, batch and section ids and names for
	 * sections in current periods. Null or empty batchIds yields such rows for every batch.
	 */
	@Override
	public List<GalleryMappingModel> findSectionsByBatchIds(List<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation","academyLocation",JoinType.INNER_JOIN);
		if(batchIds!=null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "sectionId");
		projections.put("sectionCode", "sectionName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, GalleryMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the ProgramBatchPeriodConfiguration whose id is periodId, joining its course params,
	 * their faculty entries and both the faculty and alternate faculty users; null when no period
	 * has that id.
	 */
	@Override
	public ProgramBatchPeriodConfiguration findSectionAndFacultyDetailsBySectionId(Long periodId, List<Long> userids) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("programBatchCourseParams", "programBatchCourseParams",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys","programBatchCourseFacultys" ,  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId","facultyId" ,  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.alternateFacultyId","alternateFacultyId" ,  JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	/**
	 * Reads SectionMaster, not Section, as NameValueModel with code = sectionName and value =
	 * sectionPrintName; name filters by containment in either field.
	 */
	@Override
	public List<NameValueModel> getSectionMaster(final String name) {
		Criteria criteria = getCriteria(SectionMaster.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sectionName", "code");
		projections.put("sectionPrintName", "value");
		if (name != null && !name.isEmpty()) {
	        Disjunction nameDisjunction = Restrictions.disjunction();
	        nameDisjunction.add(Restrictions.like("sectionName",name, MatchMode.ANYWHERE));
	        nameDisjunction.add(Restrictions.like("sectionPrintName",name,MatchMode.ANYWHERE));
	        criteria.add(nameDisjunction);
	        
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns a list holding at most one section that has this variant and exactly this code.
	 */
	@Override
	public List<Section> findSectionByCourseVaraintAndSectionName(Long courseVariantId, String sectionName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("sectionCode",  sectionName));
		criteria.setMaxResults(1);
		return executeCriteria(criteria);
	}

	/**
	 * One NameValueModel per section of the listed periods, with id, code = sectionCode and
	 * secondId = the section's period id.
	 */
	@Override
	public List<NameValueModel> getSectionByPeriodIds(Set<Long> periodIds) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("period.id", periodIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sectionCode", "code");
		projections.put("period.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Sections whose own period is in the list, with room and teacher joined and repeats removed
	 * in memory.
	 */
	@Override
	public List<Section> findAllSectionByPeriodIds(List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * A null or empty list adds no restriction, so the query returns every section rather than
	 * none.
	 */
	@Override
	public List<Section> findByIds(List<Long> sectionId) {
		Criteria criteria = getCriteria();
		if (sectionId != null && !sectionId.isEmpty()) {
			criteria.add(Restrictions.in("id", sectionId));
		}
		return executeCriteria(criteria);
	}
	/**
	 * Positional rows for course sections whose course has assignSectionType "CourseSection", with
	 * no status or period logic. Each element is an Object[] of 19 values: [0] sectionCode, [1]
	 * alternateName, [2] sectionRule, [3] variant code, [4] room name, [5] minCapacity, [6]
	 * maxCapacity, [7] id, [8] calendar name, [9] variant id, [10] course id, [11] component id,
	 * [12] course name, [13] examDate, [14] examStartTime, [15] examEndTime, [16] course code,
	 * [17] location name, [18] id from the group property.
	 */
	@Override
	public List<Section> findByCourseIdAndCourseVariantId(DataListCriteria dataListCriteria, List<Long> alList, Long academicTermId, Long courseId, Long courseVariantId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
			if(courseVariantId!=null) {
				criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
			if(courseId!=null) {
				criteria.add(Restrictions.eq("course.id", courseId));
			}
			if(academicTermId!=null) {
				criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			}
			// alList constrains both the course's offered locations and, a few lines down, the
			// variant's location. A section counts only when its variant sits in a listed location
			// and its course is offered in one.
			if(alList!=null && !alList.isEmpty()) {
				criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", alList));
			}
			criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
			if(alList!=null && !alList.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", alList));
			}

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("sectionCode"));
		proList.add(Projections.property("alternateName"));
		proList.add(Projections.property("sectionRule"));
		proList.add(Projections.property("courseVariant.courseVariantCode"));
		proList.add(Projections.property("classRoom.name"));
		proList.add(Projections.property("minCapacity"));
		proList.add(Projections.property("maxCapacity"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("calendar.name"));
		proList.add(Projections.property("courseVariant.id"));
		proList.add(Projections.property("course.id"));
		proList.add(Projections.property("course.component.id"));
		proList.add(Projections.property("course.courseName"));
		proList.add(Projections.property("examDate"));
		proList.add(Projections.property("examStartTime"));
		proList.add(Projections.property("examEndTime"));
		proList.add(Projections.property("course.courseCode"));
		proList.add(Projections.property("academyLocation.academyLocationName"));
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Returns the sections of an inner-joined period whose lastUpdate is at or after
	 * jobLastRunTimestamp, so only rows touched since that time are read.
	 */
	@Override
	public List<Section> getSectionDetailForMoodle(Long periodId, Date jobLastRunTimestamp) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("period", "period");
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
		return criteria.list();
	}

	/**
	 * Starts from Student, so the returned id is the student id and code is the current section's
	 * code. A student matches through an admission whose programBatchStudents row is marked
	 * current period and current section with no exit date; several such rows give several
	 * entries.
	 */
	@Override
	public List<NameValueModel> getSectionByStudentId(Set<Long> stuIds) {
		Criteria criteria = this.getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions");
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", stuIds));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("section.sectionCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds a map from section id to users, with class teachers first, then course faculties and
	 * alternate faculties; only ids are set on the User objects. Faculties come from the course
	 * params of the period owning each section, so sections of one period receive the same faculty
	 * set. Example: section 5 with class teacher 10 and faculty rows (11, none) and (12, 13) gives
	 * 5 → [10, 11, 12, 13]; repeats are not removed.
	 */
	@Override
	public Map<Long, List<User>> findFacultysBySectionIds(List<Long> list) {
        Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("sectionses", "sectionses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams", "programBatchCourseParams",  JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys","programBatchCourseFacultys" ,  JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId","facultyId" ,  JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.alternateFacultyId","alternateFacultyId" ,  JoinType.LEFT_OUTER_JOIN);
		// Keeps periods owning a listed section. The inner joins drop periods with no course param
		// or faculty entry, so sections of such periods produce no faculty rows.
		criteria.add(Restrictions.in("sectionses.id", list));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sectionses.id", "sectionId");
		projections.put("facultyId.id", "facultyId1");
		projections.put("alternateFacultyId.id", "facultyId2");		
		DAOUtil.createProjection(criteria, projections);
		List<Map> map = executeCriteria(criteria);
		Map<Long, List<User>> userMapList = new HashMap<>();
		// Class teachers of the sections are always collected first; course faculties are appended afterwards.
		if (map == null || map != null || map.isEmpty())
		{
			// A second Section query over the same ids yields sectionId and classTeacherId pairs
			// for the class-teacher part of the map.
			Criteria criteria11 = getCriteria();
			criteria11.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
			criteria11.add(Restrictions.in("id", list));
			Map<String, String> projections1 = DAOUtil.getProjectionInstance();
			projections1.put("id", "sectionId");
			projections1.put("classTeacher.id", "classTeacherId");
			DAOUtil.createProjection(criteria11, projections1);
			List<Map> map1 = executeCriteria(criteria11);
			
			// A section whose class teacher is unset still receives a User with a null id here,
			// whereas the faculty loop below skips null ids.
			for (Map map2 : map1)
			{
				if (userMapList.containsKey(map2.get("sectionId")))
				{
					Long secId = (Long)map2.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long)map2.get("classTeacherId"));
					user.add(u);
				
					
				}
				else {
					List<User> user = new ArrayList<>();
					Long secId = (Long)map2.get("sectionId");
					User u = new User();
					u.setId((Long)map2.get("classTeacherId"));
					user.add(u);
					userMapList.put(secId, user);
				}			
			}
		}
		// Faculty rows append to the list already started for their section, or start a new one. A
		// new entry is stored only when at least one of the two faculty ids is non-null.
		if (map != null && !map.isEmpty())
		{
			
			for (Map map1 : map)
			{
				
				if (userMapList.containsKey(map1.get("sectionId")))
				{
					Long secId = (Long)map1.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long)map1.get("facultyId1"));
					if(null!=u.getId())
					user.add(u);	
					
					User u1 = new User();
					u1.setId((Long)map1.get("facultyId2"));
					if(null!=u1.getId())
					user.add(u1);
					
				}
				else {
					List<User> user = new ArrayList<>();
					Long secId = (Long)map1.get("sectionId");
					User u = new User();
					u.setId((Long)map1.get("facultyId1"));
					if(null!=u.getId()) {
					user.add(u);
					userMapList.put(secId, user);
					}
					User u1 = new User();
					u1.setId((Long)map1.get("facultyId2"));
					if(null!=u1.getId()) {
					user.add(u1);
					userMapList.put(secId, user);
				}
				}			
			}
		}
		return userMapList;
	}

	/**
	 * Sections whose variant id is in the list, returned as entities.
	 */
	@Override
	public List<Section> getSectionsOfVariants(List<Long> variantIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("courseVariant.id", variantIdList));
		return criteria.list();
	}

	/**
	 * Attendance machine ids for the class rooms of the given sections. The inner join drops rooms
	 * without an attendanceMachineLocation, and a room shared by several sections repeats its
	 * machine id. A null or empty list applies no section filter.
	 */
	@Override
	public List<Long> findMachineIdBySectionId(List<Long> sectionIds) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom.attendanceMachineLocation", "attendanceMachineLocation", JoinType.INNER_JOIN);
		
		if(sectionIds!=null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("id", sectionIds));
		}
		
		criteria.setProjection(Projections.property(
				"attendanceMachineLocation.attendanceMachine.id"));
		
		List<Long> ids=executeCriteria(criteria);
		
		return ids;
	}

	/**
	 * Returns PeriodBasicModel rows for sections of the listed courses and terms that are not in
	 * sectionIds: courseGroupId holds the section id, courseId the course id and courseCode the
	 * section code. Null or empty arguments add no filter.
	 */
	@Override
	public List<PeriodBasicModel> getAllSectionByCourseId(List<Long> courseIds, Set<Long> sectionIds,
			List<Long> academicTermIds) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		if (courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("course.id", courseIds));
		if (academicTermIds!= null && !academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", sectionIds)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "courseGroupId");
		projections.put("course.id", "courseId");
		projections.put("sectionCode", "courseCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Sections whose own period is in the list, with variant, room and teacher joined. Unlike
	 * findAllSectionsByPeriodId(List), it does not go through student records.
	 */
	@Override
	public List<Section> findAllPBSSectionsByPeriodId(List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("period.id", periodIds));
		return criteria.list();
	}

	/**
	 * Same period filter as findAllPBSSectionsByPeriodId, with only the period joined.
	 */
	public List<Section> findAllSectionsByPeriodIds(List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("period.id", periodIds));
		return criteria.list();
	}

	/**
	 * Counts the section's student records that are current for section and period, not
	 * period-completed, not exited, and tied to an active admission; a null count becomes 0.
	 */
	@Override
	public Integer findEnrolledStudentInSectionById(Long id) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.admission", "admission", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count != null ? count.intValue() : 0;
	}
	
	/**
	 * Multi-value form of findSectionsForRegistrationProcess with a name search, sorted by code.
	 * Returns NameValueModel: id = section id, code = program name, value = batch name,
	 * secondValue = period name, itemValue = sectionCode.
	 */
	@Override
	public List<NameValueModel> findImportSectionsForRegistrationProcess(List<Long> periodIdList,String academyLocationIds,
			Long academicTermId,List<Long> programIdList,List<Long> batchIdList,String name) {
		Criteria criteria = this.getCriteria(Section.class);
		
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);  
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		if(periodIdList!=null && !periodIdList.isEmpty()) {
		criteria.add(Restrictions.in("period.id", periodIdList));
		}
		
		if (academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", DAOUtil.toLongArray(academyLocationIds)));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(programIdList!=null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}	
		if(batchIdList!=null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		
		criteria.add(Restrictions.eq("period.registrationProcessReq", Boolean.TRUE));
		if(name!=null && !name.trim().equals(""))
		{
			// One Disjunction object is extended in place, so every reference to it added to the
			// criteria sees all four patterns; a row passes when the program name, batch name,
			// period name or section code contains the text.
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("batch.batchName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
			nameDisjunction.add(Restrictions.like("period.programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
			nameDisjunction.add(Restrictions.like("sectionCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id","id");
		projections.put("program.programName", "code");
		projections.put("batch.batchName", "value");
		projections.put("period.programPeriodName", "secondValue");
		projections.put("sectionCode","itemValue");	
		criteria.setProjection(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("sectionCode"));	
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,NameValueModel.class);
		return executeCriteria(criteria);
	}

	
	/**
	 * Loads the period's sections together with the student, seat, admission, promotion-criteria
	 * and rule graph through outer joins. Because several joins go through collections, a section
	 * can come back once per joined row; DISTINCT_ROOT_ENTITY folds these repeats into one
	 * instance each in memory.
	 */
	@Override
	public List<Section> findAllSectionsByPeriodIdForPromotion(Long periodId, String orderBy) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.droolId", "droolId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.promotedTo", "promotedTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.promotedFrom", "promotedFrom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.progBatchPeriodPromotionCriteriaDetails", "progBatchPeriodPromotionCriteriaDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodPromotionCriteriaDetails.promotionCriteriaRules", "promotionCriteriaRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules.promotionCriteriaRulesCourses", "promotionCriteriaRulesCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules.promotionCriteriaRulesDetails", "promotionCriteriaRulesDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRulesDetails.period", "promotionCriteriaRulesDetailsperiod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.period", "sectionPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);		
		criteria.add(Restrictions.eq("period.id", periodId));
		if (orderBy != null && !orderBy.equals("")) {
			if (orderBy.equalsIgnoreCase("asc")) {
				criteria.addOrder(Order.asc("id"));
			} else if (orderBy.equalsIgnoreCase("desc")) {
				criteria.addOrder(Order.desc("id"));
			}

		}	
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// These student-level tests sit in the WHERE clause, so a section with no active,
		// non-exited student row fails the activeStatus equality and is not returned.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		return criteria.list();
	}

	/**
	 * Returns ids of sections' own periods that still hold active, non-exited current students
	 * whose current period configuration ended before now. The second setProjection replaces the
	 * first, and grouping by period.id yields each period id once.
	 */
	@Override
	public List<Long> findAllActiveAdmissionPeriodIdForPromotion() {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents");
		criteria.createAlias("programBatchStudents.admission", "admission");
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", Boolean.TRUE));	
		criteria.add(Restrictions.eq("admission.activeStatus", true));	
		criteria.add(Restrictions.lt("programBatchPeriodConfiguration.programPeriodEnd", new Date()));	
		criteria.setProjection(Projections.property("period.id"));
		criteria.setProjection(Projections.groupProperty("period.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns a WSNameValue with id and sequence = maxCapacity, or null for an unknown id.
	 */
	@Override
	public WSNameValue findSectionMaxCapacityAndIdById(Long id) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("maxCapacity", "sequence");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * One WSProgBatchPeriodModel per section with sectionCode, period id and id; null or empty
	 * periodIds applies no period filter.
	 */
	@Override
	public List<WSProgBatchPeriodModel> findPBSSections(List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sectionCode", "sectionCode");
		projections.put("period.id", "periodId");
		projections.put("id", "id");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgBatchPeriodModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Same matching rules as findSectionByCourse, projected into WSProgBatchPeriodModel with
	 * sectionCode and id; uniqueResult throws when several sections match.
	 */
	@Override
	public WSProgBatchPeriodModel findSectionByCourseForLoader(Long courseId, String sectionFromFS, Long componentId,
			Long academicTermId, Long academyLocationId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	
		if (componentId != null && componentId > 0) {
			criteria.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(Restrictions.eq("component.id", componentId));
		} else if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if(sectionFromFS!= null) {
			criteria.add(Restrictions.eq("sectionCode", sectionFromFS));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sectionCode", "sectionCode");
		projections.put("id", "id");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgBatchPeriodModel.class, projectionList);
		return  (WSProgBatchPeriodModel) criteria.uniqueResult();
	}
	
	/**
	 * Returns the sectionCode of one section, or null when no section has the id.
	 */
	@Override
	public String findSectionCodeBySectionId(Long sectionId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.add(Restrictions.eq("id", sectionId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("sectionCode")));
		criteria.setProjection(projectionList);
		return (String) criteria.uniqueResult();
	}

	/**
	 * ALIAS_TO_ENTITY_MAP turns the single row into a Map keyed evaluationPlanId and
	 * courseVariantId. Either value is null when the section lacks it, and the whole result is
	 * null for an unknown section.
	 */
	@Override
	public Map<String, Long> findEvalTypeAndCourseVariantBySectionId(Long sectionId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.add(Restrictions.eq("id", sectionId));
		ProjectionList projectionList = Projections.projectionList()
				.add(Projections.property("evaluationPlan.id"), "evaluationPlanId")
				.add(Projections.property("courseVariant.id"), "courseVariantId");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		return (Map<String, Long>) criteria.uniqueResult();
	}

	/**
	 * Finds the id of a section coded "Default" in any case within the period, then reloads it
	 * through findById so its associations are joined. ilike without a MatchMode adds no
	 * wildcards, so "Default A" does not match. setMaxResults(1) keeps uniqueResult from failing
	 * when several exist, and a null periodId searches across periods.
	 */
	@Override
	public Section findDefaultSectionByPeriod(Long periodId) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.add(Restrictions.ilike("sectionCode", "Default"));
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.setProjection(Projections.property("id"));
		Long defaultSectionId = (Long) criteria.setMaxResults(1).uniqueResult();
		return defaultSectionId != null ? findById(defaultSectionId) : null;
	}

	/**
	 * Merges two queries for sections whose code contains "Default" in any case. The first follows
	 * period → batch → program → location with those four filters; the second follows the course
	 * variant with only the course filter. The lists are concatenated without removing repeats:
	 * with every collection empty, both queries find each Default section, so it appears twice.
	 */
	@Override
	public List<Section> findDefaultSectionsDataForLegacy(Collection<Long> academyLocationIds,
			Collection<Long> programIds, Collection<Long> batchIds, Collection<Long> periodIds,
			Collection<Long> courseIds) {
		Criteria criteria = this.getCriteria(Section.class);
		criteria.add(Restrictions.ilike("sectionCode", "Default", MatchMode.ANYWHERE));
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		List<Section> periodSectionList = executeCriteria(criteria);
		Criteria criteria11 = this.getCriteria(Section.class);
		criteria11.add(Restrictions.ilike("sectionCode", "Default", MatchMode.ANYWHERE));
		criteria11.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria11.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria11.add(Restrictions.in("course.id", courseIds));
		}
		// addAll writes into the first query's list, which is the list returned.
		List<Section> cvSectionList = executeCriteria(criteria11);
		if (cvSectionList != null && !cvSectionList.isEmpty()) {
			periodSectionList.addAll(cvSectionList);
		}
		return periodSectionList;
	}

}
