/*
 * Reads how courses are mapped onto program batch periods, for listing screens, section setup,
 * open-section queries, fee definition and billing. Queries are built in two ways. One is
 * Hibernate Criteria with aliases, restrictions and property-to-bean projection maps handed to
 * DAOUtil. The other is native SQL assembled in a StringBuffer, whose named parameters are bound
 * under the same null and empty checks that appended them. Each method builds a fresh query per
 * call and keeps no state of its own; AcademiaHelper supplies accessible program ids and CourseDAO
 * supplies open-section course ids. Several open-section methods fill or replace the caller's
 * course id list before the SQL is built.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.CourseVariantParametrizationModel;
import in.oblaro.academia.common.wsentity.PeriodCourseFeeDefinationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.CourseProgramMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.FloatType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("programCoursePeriodDAO")
public class ProgramCoursePeriodDAOImpl extends GenericDAOImpl<ProgramCoursePeriod, Long> implements ProgramCoursePeriodDAO {
    /**
     * Resolves which program ids a set of academy locations may access; the two picker listings
     * return an empty list when it yields none.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Supplies course ids for the open-section queries when the caller passes none.
     */
    @Autowired
    private CourseDAO courseDAO;

    /**
     * Binds the generic base to ProgramCoursePeriod, matching the type parameters declared on the
     * class.
     */
    public ProgramCoursePeriodDAOImpl() {
        super(ProgramCoursePeriod.class);
    }

    /**
     * Returns the newest mapping row for a period, optionally narrowed to one program course and
     * one course. The three inner joins drop rows that lack a period, a program course or a batch.
     * Without a matching row the result is null.
     */
    @Override
    public ProgramCoursePeriod findByPeriodAndPrgCrsId(Long periodId, Long prgCrsId, Long courseId) {
        Criteria criteria = this.getCriteria();

        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("period.id", periodId));
        // A null program course id or course id leaves that filter off, so only the period is
        // required.
        if (prgCrsId != null) {
            criteria.add(Restrictions.eq("programCourse.id", prgCrsId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("programCourse.course.id", courseId));

        }
        // Sorting by id descending with a limit of one makes the highest-id row win when several
        // match, instead of uniqueResult throwing for more than one row.
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        return (ProgramCoursePeriod) criteria.uniqueResult();
    }

    /**
     * Lists the period ids a program course is mapped to, projecting period.id directly so no
     * mapping entities are built.
     */
    @Override
    public List<Long> findPeriodIdByProgCourseId(Long progCourseId) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("programCourse.id", progCourseId));
        criteria.setProjection(Projections.property("period.id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        @SuppressWarnings("unchecked")
        List<Long> periodIdList = this.executeCriteria(criteria);
        return periodIdList;
    }

    /**
     * Loads every mapping row for any of the given program course ids. The outer joins to
     * programCourse and its course add no filter; they only make those associations addressable in
     * the criteria.
     */
    @Override
    public List<ProgramCoursePeriod> findByProgramCourseId(List<Long> progCourseId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("programCourse.id", progCourseId));
        @SuppressWarnings("unchecked")
        List<ProgramCoursePeriod> progCoursePeriodList = (List<ProgramCoursePeriod>) this.executeCriteria(criteria);
        return progCoursePeriodList;
    }

    /**
     * Single-id form of the lookup above, without the course joins; it returns all rows whose
     * program course matches.
     */
    @Override
    public List<ProgramCoursePeriod> findByProgramCourseId(Long progCourseId) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("programCourse.id", progCourseId));
        @SuppressWarnings("unchecked")
        List<ProgramCoursePeriod> progCoursePeriodList = (List<ProgramCoursePeriod>) this.executeCriteria(criteria);
        return progCoursePeriodList;
    }

    /**
     * Builds the program/batch/period picker list. With an empty batch list it returns one entry
     * per batch: id is the batch id, code is the program name and value is the batch name. Once
     * batches are chosen it returns one entry per period of those batches and adds the period name
     * as secondValue. batchIdList must be non-null, since isEmpty is called on it without a check.
     */
    @Override
    public List<NameValueModel> findProgramBatchPeriodCourse(List<Long> academyLocationIds, Long academicTermId,
                                                             String programName, List<Long> batchIdList, String programType) {
        Criteria criteria = this.getCriteria(ProgramCoursePeriod.class);

        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        // Name search and location scoping only apply when locations are given; without locations
        // the query spans every program, filtered by term and mark/grade type alone.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            if (programName != null && !programName.trim().equals("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                // The search text matches the program name or the batch name anywhere in the
                // string, so "sci" matches a program "Science" or a batch "Sci-A".
                nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
                nameDisjunction.add(Restrictions.like("batch.batchName", programName, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            // Programs must sit at one of the locations and also be in the accessible set fetched
            // next; both restrictions apply together.
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
            List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
            // When no program is accessible the method returns at once, so no query runs with an
            // empty IN list.
            if (programIds == null || programIds.isEmpty()) {
                return Collections.emptyList();
            }
            criteria.add(Restrictions.in("program.id", programIds));
        }

        // Restrict by the program's mark/grade type
        if (programType != null && !programType.isEmpty() && programType.equals("GRADE")) {
            criteria.add(Restrictions.eq("program.programMarkGrade", "G"));
        } else if (programType != null && !programType.isEmpty()) {
            criteria.add(Restrictions.eq("program.programMarkGrade", "M"));
        }


        // Grouping by batch.id collapses the periods and course rows each batch has into one entry
        // per batch.
        if (batchIdList.isEmpty()) {
            projections.put("batch.id", "id");
            projections.put("program.programName", "code");
            projections.put("batch.batchName", "value");
            criteria.setProjection(Projections.groupProperty("batch.id"));
        } else {
            // With batches chosen, grouping moves to period.id, so a chosen batch with three
            // periods yields three entries.
            criteria.add(Restrictions.in("batch.id", batchIdList));
            projections.put("period.id", "id");
            projections.put("program.programName", "code");
            projections.put("batch.batchName", "value");
            projections.put("period.programPeriodName", "secondValue");
            criteria.setProjection(Projections.groupProperty("period.id"));
        }
        // Programs come in sequence order, then by name; within a program the newest batch comes
        // first, with ties broken by batch name.
        criteria.addOrder(Order.asc("program.programSequence"));
        criteria.addOrder(Order.asc("program.programName"));
        criteria.addOrder(Order.desc("batch.startDate"));
        criteria.addOrder(Order.asc("batch.batchName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // The map pairs each property path with the NameValueModel field it is meant to fill. Both
        // branches supply id, code and value so the bean shape is the same either way; only the
        // period form adds secondValue.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Lists either courses or course sections mapped to periods, using native SQL. With no course
     * ids it returns one entry per course: id, course name as value and course code. With course
     * ids it returns the sections of those courses and their child courses: id, alternate name as
     * value and section code. Academy locations are mandatory; without them the method returns an
     * empty list and no query runs.
     */
    @Override
    public List<NameValueModel> findCoursesMappedWithPeriod(List<Long> academyLocationIds, Long academicTermId,
                                                            List<Long> batchIdList, List<Long> periodIdList, Boolean wheatherSchool, String courseName, String courseMarksGrades, List<Long> courseIdList) {
        StringBuffer buffer = new StringBuffer();
        if (courseIdList != null && !courseIdList.isEmpty()) {
            // The section form also joins variants and sections. The condition sec.id is not null
            // drops courses that have no section yet, since the outer joins would otherwise give
            // them a row with an empty section.
            buffer.append(
                    "select distinct sec.id as id,sec.alternateName as value, sec.sectionCode as code\n" + "   from program_courses_period PCP\n"
                            + "   inner join prog_batch_period_config p on PCP.periodId=p.id\n"
                            + "   inner join batches b on p.programBatchId=b.id\n" + "   inner join programs prg on b.programId=prg.id\n"
                            + "   inner join program_courses pc on PCP.programCourseId=pc.id\n"
                            + "   left outer join courses c on pc.courseId=c.id or pc.courseId=c.parentCourseId\n"
                            + "   left outer join course_variants cv on c.id=cv.courseId\n"
                            + "   left outer join sections sec on cv.id=sec.courseVariantId\n"
                            + "   left outer join program_batch_course_param pbcp on sec.id=pbcp.sectionId where ");
            // Only courses whose sections are assigned per course, not per component, qualify.
            // Every native query here starts its WHERE clause with this pair of conditions, so
            // each later filter can begin with " and".
            buffer.append("c.sectionAtComponentLevel = 0 and c.assignSectionType = 'CourseSection' and sec.id is not null ");
        } else {
            // The courses join matches a course directly or through its parent. A program course
            // pointing at course 10 therefore yields course 10 plus every course whose
            // parentCourseId is 10.
            buffer.append(
                    "select distinct c.id as id, c.courseName as value, c.courseCode as code\n" + "   from program_courses_period PCP\n"
                            + "   inner join prog_batch_period_config p on PCP.periodId=p.id\n"
                            + "   inner join batches b on p.programBatchId=b.id\n" + "   inner join programs prg on b.programId=prg.id\n"
                            + "   inner join program_courses pc on PCP.programCourseId=pc.id\n"
                            + "   left outer join courses c on pc.courseId=c.id or pc.courseId=c.parentCourseId where ");
            buffer.append("c.sectionAtComponentLevel = 0 and c.assignSectionType = 'CourseSection'");
        }

        if (courseName != null && !courseName.trim().equals("")) {
            // One named parameter appears twice; binding it once below fills both places.
            buffer.append(" and (c.courseCode like :courseName or c.courseName like :courseName)");
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            if (courseIdList != null && !courseIdList.isEmpty()) {
                // In the section form the location test moves to the course variant, so only
                // sections of variants held at the requested locations are listed. The course form
                // tests the program's location instead.
                buffer.append(" and cv.academyLocationId in (:academyLocationIds)");
            } else {
                buffer.append(" and prg.academyLocationId in (:academyLocationIds)");
            }
            if (courseMarksGrades != null) {
                // Courses with courseRankConsidered = 0 pass whatever their marks/grade type, so a
                // 'G' filter still lists unranked mark-based courses.
                buffer.append(" and (c.courseMarksGrades = :courseMarksGrades or c.courseRankConsidered = 0)");
            }

            if (academicTermId != null) {
                buffer.append(" and p.academicTermId = :academicTermId");
            }
            if (courseIdList != null && courseIdList.size() > 0) {
                // Both the course and its children are matched, so passing parent course 10 also
                // lists sections of its child courses.
                buffer.append(" and (c.id in (:courseIdList) or c.parentCourseId in (:courseIdList))");
            }
            // School mode with batches chosen filters by batch; otherwise a non-empty period list
            // filters by period. The binding step below repeats exactly these guards, because a
            // named parameter left unbound or bound without appearing in the SQL makes Hibernate
            // reject the query.
            if (wheatherSchool != null && wheatherSchool && batchIdList != null && !batchIdList.isEmpty()) {
                buffer.append(" and b.id in (:batchIdList)");
            } else if (periodIdList != null && !periodIdList.isEmpty()) {
                buffer.append(" and p.id in (:periodIdList)");
            }
            if (courseIdList != null && !courseIdList.isEmpty()) {
                // Sections are sorted by code. Courses are grouped by id, so a course reached
                // through several periods or batches appears once, ordered by program and batch
                // like the other listings.
                buffer.append("  order by sec.sectionCode  asc ");
            } else {
                buffer.append(" group by c.id order by prg.programSequence asc, prg.programName asc, b.startDate desc, b.batchName asc ");
            }

            @SuppressWarnings("unchecked") SQLQuery query = (SQLQuery) this.getSQLQueryObject(buffer.toString());

            // Bound without a guard because this whole branch runs only with a non-empty location
            // list.
            query.setParameterList("academyLocationIds", academyLocationIds);
            if (academicTermId != null) {
                query.setParameter("academicTermId", academicTermId);
            }
            if (wheatherSchool != null && wheatherSchool && batchIdList != null && !batchIdList.isEmpty()) {
                query.setParameterList("batchIdList", batchIdList);
            } else if (periodIdList != null && !periodIdList.isEmpty()) {
                query.setParameterList("periodIdList", periodIdList);
            }
            if (courseName != null && !courseName.trim().equals("")) {
                // The wildcards are added here rather than in the SQL, so "mat" becomes "%mat%"
                // and matches any course code or name containing it.
                query.setParameter("courseName", "%" + courseName + "%");
            }
            if (courseMarksGrades != null) {
                query.setParameter("courseMarksGrades", courseMarksGrades);
            }
            if (courseIdList != null && courseIdList.size() > 0) {
                query.setParameterList("courseIdList", courseIdList);
            }

            // Scalar types fix how each aliased column is read. aliasToBean then calls the
            // NameValueModel setters named after the aliases id, value and code, so SQL aliases
            // and bean properties must stay in step.
            query.addScalar("id", LongType.INSTANCE);
            query.addScalar("value", StringType.INSTANCE);
            query.addScalar("code", StringType.INSTANCE);
            query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));

            @SuppressWarnings("unchecked") List<NameValueModel> list = this.executeHQLSelectQuery(query);
            return list;
        } else {
            // No locations means nothing to scope to, so an empty list is returned.
            return Collections.emptyList();
        }

    }

    /**
     * Lists course, variant and section rows for program periods that match the location, term,
     * batch, period and course filters. Each row carries course attributes, the program course's
     * optional flag, the variant and its location, the section, and the id of any
     * program_batch_course_param row tying that section to the same period. A filter is applied
     * only when its value is non-null and non-empty, and each is bound under an identical guard.
     */
    @Override
    public List<CourseProgramMappingModel> findByCriteria(DataListCriteria dataListCriteria, List<Long> academyLocationIdList,
                                                          Long academicTermId, List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, Boolean wheatherSchool,
                                                          String courseMarksGrade, Boolean courseWithoutSection,
                                                          List<Long> sectionIdList) {
        StringBuffer buffer = new StringBuffer();

        // The param join requires both the same section and the same period. paramId is therefore
        // set only when the section was configured for this exact period; a configuration made for
        // another period leaves it null.
        buffer.append("select distinct c.id as courseId, c.courseName as courseName, c.courseCode as courseCode,\n"
                + "	pc.whetherOptional as whetherOptional, c.courseMarksGrades as courseMarksGrades, c.courseGradeType as courseGradeType,\n"
                + "	c.courseCutOff as courseCutOff, c.courseMaxMark as courseMaxMark, c.courseCredits as courseCredits,\n"
                + "	cv.id as courseVariantId, cv.courseVariantCode as courseVariantName, s.id as sectionId,\n"
                + "	s.sectionCode as sectionName, s.alternateName as sectionPrintName, cv.academyLocationId as courseVariantALId, param.id as paramId ,s.academicTermId as academicTermId \n" + "   from program_courses_period PCP\n"
                + "   inner join prog_batch_period_config p on PCP.periodId=p.id\n" + "   inner join batches b on p.programBatchId=b.id\n"
                + "   inner join programs prg on b.programId=prg.id\n" + "   inner join program_courses pc on PCP.programCourseId=pc.id\n"
                + "   left outer join courses c on pc.courseId=c.id or pc.courseId=c.parentCourseId\n"
                + "	left outer join course_variants cv on c.id=cv.courseId\n" + "	left outer join sections s  on cv.id=s.courseVariantId  "
                + "left outer join program_batch_course_param param on param.sectionId=s.id \n" + " and param.progBatchPeriodConfigId=PCP.periodId where ");
        // This WHERE test reads course columns, so rows where the outer join found no course are
        // dropped and every returned row has a course.
        buffer.append("c.sectionAtComponentLevel = 0 and c.assignSectionType = 'CourseSection' ");
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            buffer.append(" and prg.academyLocationId in (:academyLocationIdList)");
        }
        if (academicTermId != null) {
            buffer.append(" and p.academicTermId = :academicTermId ");
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            // Batch and period filters can apply together here, unlike
            // findCoursesMappedWithPeriod, which picks one of them.
            buffer.append(" and b.id in (:batchIdList)");
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            buffer.append(" and p.id in (:periodIdList)");
        }

        if (courseIdList != null && !courseIdList.isEmpty()) {
            // Matches the course's own id only; a child course reached through the parent join
            // appears only if its own id is also in the list.
            buffer.append(" and c.id in (:courseIdList)");
        }
        // Ordering is by program and batch only; rows within one batch come in the order the
        // database returns them.
        buffer.append(" order by prg.programSequence asc, prg.programName asc, b.startDate desc, b.batchName asc ");

        @SuppressWarnings("unchecked") SQLQuery query = (SQLQuery) this.getSQLQueryObject(buffer.toString());

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            query.setParameterList("academyLocationIdList", academyLocationIdList);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            query.setParameterList("batchIdList", batchIdList);
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            query.setParameterList("periodIdList", periodIdList);
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            query.setParameterList("courseIdList", courseIdList);
        }
        // Seventeen typed aliases let aliasToBean fill CourseProgramMappingModel. Credits are read
        // as a float and the optional flag as a boolean, while cut-off and maximum mark are read
        // as strings.
        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("courseName", StringType.INSTANCE);
        query.addScalar("courseCode", StringType.INSTANCE);
        query.addScalar("whetherOptional", BooleanType.INSTANCE);
        query.addScalar("courseMarksGrades", StringType.INSTANCE);
        query.addScalar("courseGradeType", StringType.INSTANCE);
        query.addScalar("courseCutOff", StringType.INSTANCE);
        query.addScalar("courseMaxMark", StringType.INSTANCE);
        query.addScalar("courseCredits", FloatType.INSTANCE);
        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("courseVariantName", StringType.INSTANCE);
        query.addScalar("sectionId", LongType.INSTANCE);
        query.addScalar("sectionName", StringType.INSTANCE);
        query.addScalar("sectionPrintName", StringType.INSTANCE);
        query.addScalar("courseVariantALId", LongType.INSTANCE);
        query.addScalar("paramId", LongType.INSTANCE);
        query.addScalar("academicTermId", LongType.INSTANCE);

        query.setResultTransformer(Transformers.aliasToBean(CourseProgramMappingModel.class));
        @SuppressWarnings("unchecked") List<CourseProgramMappingModel> list = this.executeHQLSelectQuery(query);
        return list;
    }

    /**
     * Returns, for each matching course, the program, batch and period it is mapped to, so a
     * caller can see where a course is used. Filters are optional and applied only when non-empty.
     * With none set, every course-section course mapped to any period is returned.
     */
    @Override
    public List<ProgramBatchPeriodModel> getCourseMapping(List<Long> academyLocationIdList, Long academicTermId, List<Long> batchIdList, List<Long> periodIdList,
                                                          List<Long> courseIdList) {
        StringBuffer buffer = new StringBuffer();

        // Variants and sections are joined but not selected; select distinct removes the duplicate
        // rows that this fan-out produces.
        buffer.append("select distinct c.id as courseId, prg.id as programId, prg.programName as programName,\n"
                + " b.id as batchId, b.batchName as batchName, p.id as periodId, p.programPeriodName as periodName\n"
                + "   from program_courses_period PCP\n" + "   inner join prog_batch_period_config p on PCP.periodId=p.id\n"
                + "   inner join batches b on p.programBatchId=b.id\n" + "   inner join programs prg on b.programId=prg.id\n"
                + "   inner join program_courses pc on PCP.programCourseId=pc.id\n" + "   left outer join courses c on pc.courseId=c.id or pc.courseId=c.parentCourseId\n"
                + "	left outer join course_variants cv on c.id=cv.courseId\n" + "	left outer join sections s  on cv.id=s.courseVariantId where ");
        // The same course-section conditions as the other native queries open the WHERE clause, so
        // every appended filter starts with " and".
        buffer.append("c.sectionAtComponentLevel = 0 and c.assignSectionType = 'CourseSection' ");
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            buffer.append(" and prg.academyLocationId in (:academyLocationIdList)");
        }
        if (academicTermId != null) {
            buffer.append(" and p.academicTermId = :academicTermId");
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            buffer.append(" and b.id in (:batchIdList)");
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            buffer.append(" and p.id in (:periodIdList)");
        }

        if (courseIdList != null && !courseIdList.isEmpty()) {
            buffer.append(" and c.id in (:courseIdList)");
        }
        @SuppressWarnings("unchecked") SQLQuery query = (SQLQuery) this.getSQLQueryObject(buffer.toString());
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            query.setParameterList("academyLocationIdList", academyLocationIdList);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            query.setParameterList("batchIdList", batchIdList);
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            query.setParameterList("periodIdList", periodIdList);
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            query.setParameterList("courseIdList", courseIdList);
        }

        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("programId", LongType.INSTANCE);
        query.addScalar("programName", StringType.INSTANCE);
        query.addScalar("batchId", LongType.INSTANCE);
        query.addScalar("batchName", StringType.INSTANCE);
        query.addScalar("PeriodId", LongType.INSTANCE);
        query.addScalar("PeriodName", StringType.INSTANCE);

        // Rows become ProgramBatchPeriodModel beans through their column aliases, with the scalar
        // types declared above.
        query.setResultTransformer(Transformers.aliasToBean(ProgramBatchPeriodModel.class));
        @SuppressWarnings("unchecked") List<ProgramBatchPeriodModel> list = this.executeHQLSelectQuery(query);
        return list;
    }

    /**
     * Lists course variants with section details for program periods: capacity, calendar name,
     * home room, enrollment criteria, section rule, evaluation plan, marksheet print name and the
     * period parameter id. Filters on location, term, batch, period, course, section and
     * marks/grade type are each optional. Grouping by variant and period reduces the output to one
     * row per variant per period, even when a variant has several sections or evaluation types;
     * the other columns then come from one of the grouped rows.
     */
    @Override
    public List<CourseVariantParametrizationModel> findCourseVariantByCriteria(DataListCriteria dataListCriteria, List<Long> academyLocationIdList,
                                                                               Long academicTermId, List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, Boolean wheatherSchool,
                                                                               String courseMarksGrade, Boolean courseWithoutSection,
                                                                               List<Long> sectionIdList) {
        StringBuffer buffer = new StringBuffer();

        // Home room is reached from the section's room id through internal_resources to resources,
        // and the calendar name through the variant's calendarId. Both are left joins, so a
        // section without a room or calendar still appears, with nulls.
        buffer.append("select distinct c.id as courseId, c.courseName as courseName, c.courseCode as courseCode,\n"
                + "	cv.id as courseVariantId, cv.courseVariantCode as courseVariantName, s.id as sectionId,\n"
                + " s.minCapacity as minCapacity, s.maxCapacity as maxCapacity, cl.calenderName as calendar,\n"
                + "	r.resourceName as homeRoom, s.sectionCode as sectionName, s.alternateName as sectionPrintName\n"
                + "  ,s.roomId as roomId,pc.whetherOptional as whetherOptional,c.courseMarksGrades as courseMarksGrades, c.courseGradeType as courseGradeType,c.courseCutOff as courseCutOff,c.courseMaxMark as "
                + "courseMaxMark, c.courseCredits as courseCredits,cv.calendarId as calendarId,s.studentCourseEnrollmentCriteria as studentCourseEnrollmentCriteria ,s.academicTermId as academicTermId,s"
                + ".evaluationPlanId as evaluationPlanId,s.sectionRule as sectionRule, "
                + "   cv.academyLocationId as courseVariantALId," + "param.id as paramId, ep.printNameInMarksheet as printNameInMarksheet "
                + "from program_courses_period PCP\n"
                + "   inner join prog_batch_period_config p on PCP.periodId=p.id\n" + "   inner join batches b on p.programBatchId=b.id\n"
                + "   inner join programs prg on b.programId=prg.id\n" + "   inner join program_courses pc on PCP.programCourseId=pc.id\n"
                + "   left outer join courses c on pc.courseId=c.id or pc.courseId=c.parentCourseId\n"
                + "	left outer join course_variants cv on c.id=cv.courseId\n" + "	left outer join evaluation_type_course etc on etc.courseVariantId=cv.id\n"
                + "	left outer join evaluation_plan ep on ep.id=etc.evaluationPlanId\n" + "	left outer join sections s  on cv.id=s.courseVariantId  "
                + "left outer join program_batch_course_param param on param.sectionId=s.id \n" + "   and param.progBatchPeriodConfigId=PCP.periodId "
                + " left join internal_resources ir  on ir.resourceId=s.roomId left join resources r  on r.id=ir.resourceId left join calendars cl on cl.id = cv.calendarId where ");
        buffer.append("c.sectionAtComponentLevel = 0 and c.assignSectionType = 'CourseSection' ");

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            buffer.append(" and prg.academyLocationId in (:academyLocationIdList)");
        }
        if (academicTermId != null) {
            buffer.append(" and p.academicTermId = :academicTermId");
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            buffer.append(" and b.id in (:batchIdList)");
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            buffer.append(" and p.id in (:periodIdList)");
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            buffer.append(" and c.id in (:courseIdList)");
        }
        // A section filter narrows the output to the listed sections; the period parameter join
        // still limits paramId to the row's own period.
        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            buffer.append(" and s.id in (:sectionIdList)");
        }
        if (courseMarksGrade != null && !courseMarksGrade.isEmpty()) {
            // Courses with another marks/grade type are excluded outright here, with no allowance
            // for unranked courses as in findCoursesMappedWithPeriod.
            buffer.append(" and c.courseMarksGrades =:courseMarksGrade");
        }
        buffer.append(" group by cv.id,PCP.periodId order by prg.programSequence asc, prg.programName asc, b.startDate desc, b.batchName asc ");

        @SuppressWarnings("unchecked") SQLQuery query = (SQLQuery) this.getSQLQueryObject(buffer.toString());

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            query.setParameterList("academyLocationIdList", academyLocationIdList);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            query.setParameterList("batchIdList", batchIdList);
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            query.setParameterList("periodIdList", periodIdList);
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            query.setParameterList("courseIdList", courseIdList);
        }
        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            query.setParameterList("sectionIdList", sectionIdList);
        }
        if (courseMarksGrade != null && !courseMarksGrade.isEmpty()) {
            query.setParameter("courseMarksGrade", courseMarksGrade);
        }
        // Twenty-seven typed aliases; each must match a CourseVariantParametrizationModel property
        // for aliasToBean to fill it.
        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("courseName", StringType.INSTANCE);
        query.addScalar("courseCode", StringType.INSTANCE);
        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("courseVariantName", StringType.INSTANCE);
        query.addScalar("sectionId", LongType.INSTANCE);
        query.addScalar("sectionName", StringType.INSTANCE);
        query.addScalar("sectionPrintName", StringType.INSTANCE);
        query.addScalar("calendar", StringType.INSTANCE);
        query.addScalar("homeRoom", StringType.INSTANCE);
        query.addScalar("maxCapacity", IntegerType.INSTANCE);
        query.addScalar("minCapacity", IntegerType.INSTANCE);
        query.addScalar("roomId", LongType.INSTANCE);
        query.addScalar("whetherOptional", BooleanType.INSTANCE);
        query.addScalar("courseMarksGrades", StringType.INSTANCE);
        query.addScalar("courseGradeType", StringType.INSTANCE);
        query.addScalar("courseCutOff", StringType.INSTANCE);
        query.addScalar("courseMaxMark", StringType.INSTANCE);
        query.addScalar("courseCredits", FloatType.INSTANCE);
        query.addScalar("calendarId", LongType.INSTANCE);
        query.addScalar("studentCourseEnrollmentCriteria", StringType.INSTANCE);
        query.addScalar("academicTermId", LongType.INSTANCE);
        query.addScalar("evaluationPlanId", LongType.INSTANCE);
        query.addScalar("sectionRule", StringType.INSTANCE);
        query.addScalar("courseVariantALId", LongType.INSTANCE);
        query.addScalar("paramId", LongType.INSTANCE);
        query.addScalar("printNameInMarksheet", StringType.INSTANCE);


        query.setResultTransformer(Transformers.aliasToBean(CourseVariantParametrizationModel.class));

        @SuppressWarnings("unchecked") List<CourseVariantParametrizationModel> list = this.executeHQLSelectQuery(query);
        return list;


    }

    /**
     * Lists course, variant and section rows taken straight from the course tables rather than
     * from program period mapping. When no course ids are given, CourseDAO supplies them first,
     * and they become the course filter. A department or sub-department id switches to a query
     * that joins course departments and scopes location through the department. Results are
     * ordered by course name.
     */
    @Override
    public List<CourseProgramMappingModel> findByCriteriaForOpenSection(List<Long> academyLocationIdList,
                                                                        List<Long> courseIdList, Boolean wheatherSchool,
                                                                        Long departmentId, Long subDeptId, Long courseCategory, String courseMarksGrade,
                                                                        Boolean courseWithoutSection, Long academicTermId, List<Long> sectionIdList,
                                                                        DataListCriteria dataListCriteria) {
        StringBuffer buffer = new StringBuffer();

        // An empty list passed by the caller receives the fetched ids in place, so the caller sees
        // them after the call. A null list is replaced by a new local list instead.
        if (courseIdList == null || courseIdList.isEmpty()) {
            if (courseIdList == null) {
                courseIdList = new ArrayList<>();
            }
            // With courseWithoutSection set, CourseDAO receives no DataListCriteria, so any
            // narrowing it would take from those criteria is skipped.
            DataListCriteria criteriaToUse =
                    Boolean.TRUE.equals(courseWithoutSection) ? null
                            : dataListCriteria;
            List<Long> courseIds =
                    courseDAO.findAllOpenSectionCoursesNew(academyLocationIdList,
                            "CourseSection", departmentId, subDeptId, courseMarksGrade, courseCategory, null,
                            academicTermId, criteriaToUse);
            if (courseIds != null && !courseIds.isEmpty()) {
                courseIdList.addAll(courseIds);
            }
        }

        if (departmentId == null && subDeptId == null) {
            // The variant join uses the course or its parent, so a child course also lists its
            // parent's variants and their sections.
            buffer.append("select distinct c.id as courseId, c.courseName as courseName, c.courseCode as courseCode,"
                    + " c.courseMarksGrades as courseMarksGrades, c.courseGradeType as courseGradeType,"
                    + " c.courseCutOff as courseCutOff, c.courseMaxMark as courseMaxMark, c.courseCredits as courseCredits,"
                    + " cv.id as courseVariantId, cv.courseVariantCode as courseVariantName, s.id as sectionId,"
                    + " s.sectionCode as sectionName, s.academicTermId as academicTermId, s.alternateName as sectionPrintName, cv.academyLocationId as "
                    + "courseVariantALId "
                    + "from courses c" + " left join course_variants cv on cv.courseId in (c.id, c.parentCourseId)"
                    + " left join course_academy_location cal on cal.courseId = c.id" + " left join sections s on s.courseVariantId = cv.id"
                    + " where 1=1 ");
        } else {
            // The department form inner-joins department after the left join to
            // courses_departments, so courses without a department row drop out; location is then
            // tested on the department.
            buffer.append("select distinct c.id as courseId, c.courseName as courseName, c.courseCode as courseCode,"
                    + " c.courseMarksGrades as courseMarksGrades, c.courseGradeType as courseGradeType,"
                    + " c.courseCutOff as courseCutOff, c.courseMaxMark as courseMaxMark, c.courseCredits as courseCredits,"
                    + " cv.id as courseVariantId, cv.courseVariantCode as courseVariantName, s.id as sectionId,"
                    + " s.sectionCode as sectionName, s.academicTermId as academicTermId, s.alternateName as sectionPrintName, cv.academyLocationId as"
                    + " courseVariantALId from courses c"
                    + " left join course_variants cv on cv.courseId in (c.id, c.parentCourseId)"
                    + " left join course_academy_location cal on cal.courseId = c.id"
                    + " left join sections s on s.courseVariantId = cv.id"
                    + " left join courses_departments cd on cd.courseId in (c.id, c.parentCourseId)"
                    + " inner join department d on d.id = cd.departmentId" + " where 1=1 ");
        }
        // This filter keeps only courses for which no variant row exists under the course or its
        // parent. The left join to sections inside the subquery does not change that, since any
        // variant row alone makes the subquery non-empty.
        if (Boolean.TRUE.equals(courseWithoutSection)) {
            buffer.append(" and c.sectionAtComponentLevel = 0 "
                    + " and c.assignSectionType = 'CourseSection' "
                    + " and not exists (" + "        select 1" + "        from course_variants cv2"
                    + "        left join sections s2 on s2.courseVariantId = cv2.id"
                    + "        where cv2.courseId in (c.id, c.parentCourseId) " + ") ");
        } else {
            buffer.append(" and c.sectionAtComponentLevel = 0 and c.assignSectionType = 'CourseSection' ");
        }
        // Location comes from course_academy_location without department filters, and from the
        // joined department with them.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            if (departmentId == null && subDeptId == null) {
                buffer.append(" and cal.academyLocationId in (:academyLocationIdList)");
            } else {
                buffer.append(" and d.academyLocationId in (:academyLocationIdList)");
            }
        }
        if (departmentId != null) {
            buffer.append(" and cd.departmentId = :departmentId");
        }
        if (subDeptId != null) {
            buffer.append(" and cd.subDepartmentId = :subDeptId");
        }
        if (courseCategory != null) {
            buffer.append(" and c.courseCategoryId = :courseCategory");
        }
        // Once course ids are present, nulling academicTermId drops the section term filter. The
        // binding step below tests the same variable, so the :academicTermId placeholder is
        // neither appended nor bound. For example, course ids [5] with term 3 list sections of
        // course 5 from every term; the term had already reached CourseDAO when it supplied ids.
        if (courseIdList != null && !courseIdList.isEmpty()) {
            buffer.append(" and (c.id in (:courseIdList) or c.parentCourseId in (:courseIdList))");
            academicTermId = null; // DO NOT IGNORE THIS LINE OF CODE.
        }
        if (academicTermId != null) {
            buffer.append(" and s.academicTermId = :academicTermId");
        }

        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            buffer.append(" and s.id in (:sectionIdList)");
        }

        if (courseMarksGrade != null && !courseMarksGrade.isEmpty()) {
            buffer.append(" and c.courseMarksGrades = :courseMarksGrade");
        }

        buffer.append(" order by c.courseName asc");

        @SuppressWarnings("unchecked") SQLQuery query = (SQLQuery) this.getSQLQueryObject(buffer.toString());

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            query.setParameterList("academyLocationIdList", academyLocationIdList);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (departmentId != null) {
            query.setParameter("departmentId", departmentId);
        }
        if (subDeptId != null) {
            query.setParameter("subDeptId", subDeptId);
        }
        if (courseCategory != null) {
            query.setParameter("courseCategory", courseCategory);
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            query.setParameterList("courseIdList", courseIdList);
        }
        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            query.setParameterList("sectionIdList", sectionIdList);
        }
        if (courseMarksGrade != null && !courseMarksGrade.isEmpty()) {
            query.setParameter("courseMarksGrade", courseMarksGrade);
        }
        // Fifteen aliases match the select list of both query forms; CourseProgramMappingModel
        // fields not selected here, such as paramId or whetherOptional, stay unset.
        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("courseName", StringType.INSTANCE);
        query.addScalar("courseCode", StringType.INSTANCE);
        query.addScalar("courseMarksGrades", StringType.INSTANCE);
        query.addScalar("courseGradeType", StringType.INSTANCE);
        query.addScalar("courseCutOff", StringType.INSTANCE);
        query.addScalar("courseMaxMark", StringType.INSTANCE);
        query.addScalar("courseCredits", FloatType.INSTANCE);
        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("courseVariantName", StringType.INSTANCE);
        query.addScalar("sectionId", LongType.INSTANCE);
        query.addScalar("sectionName", StringType.INSTANCE);
        query.addScalar("academicTermId", LongType.INSTANCE);

        query.addScalar("sectionPrintName", StringType.INSTANCE);
        query.addScalar("courseVariantALId", LongType.INSTANCE);

        query.setResultTransformer(Transformers.aliasToBean(CourseProgramMappingModel.class));
        return this.executeHQLSelectQuery(query);
    }

    /**
     * Variant-level counterpart of findByCriteriaForOpenSection. It returns capacity, calendar,
     * room, rule and evaluation details per section. The query starts from sections inner-joined
     * to their variants and courses, so only variants that already have a section appear. Empty
     * course ids are filled from CourseDAO.findAllOpenSectionCourses. Unlike the row listing, the
     * term filter stays in force when course ids are present, and course ids match c.id only.
     */
    @Override
    public List<CourseVariantParametrizationModel> findCourseVariantByOpenSectionCriteria(DataListCriteria dataListCriteria,
                                                                                          List<Long> academyLocationIdList,
                                                                                          List<Long> courseIdList,
                                                                                          Boolean wheatherSchool, Long departmentId, Long subDeptId, Long courseCategory,
                                                                                          String courseMarksGrade, Boolean courseWithoutSection,
                                                                                          Long academicTermId, List<Long> sectionIdList) {
        // As in the row listing, an empty list from the caller receives the fetched ids in place;
        // each NameValueModel id is taken as a course id.
        if (courseIdList == null || courseIdList.isEmpty()) {
            if (courseIdList == null) {
                courseIdList = new ArrayList<>();
            }
            List<NameValueModel> modelList = courseDAO.findAllOpenSectionCourses(academyLocationIdList, "CourseSection",
                    departmentId, subDeptId, courseMarksGrade, courseCategory, null, academicTermId);

            for (NameValueModel model : modelList) {
                courseIdList.add(model.getId());
            }

        }
        StringBuffer buffer = new StringBuffer();

        if (departmentId == null && subDeptId == null) {
            // The calendar name here comes from the room's internal resource calendar, while
            // calendarId in the output is still the variant's. The evaluation plan is the
            // section's own. A variant of a parent course is listed once for each child course
            // through the courses join.
            buffer.append("select distinct c.id as courseId, c.courseName as courseName, c.courseCode as courseCode,\n"
                    + "	cv.id as courseVariantId, cv.courseVariantCode as courseVariantName, s.id as sectionId,\n"
                    + " s.minCapacity as minCapacity, s.maxCapacity as maxCapacity, cl.calenderName as calendar,\n"
                    + "	r.resourceName as homeRoom, s.sectionCode as sectionName, s.alternateName as sectionPrintName\n"
                    + "  ,s.roomId as roomId, c.courseMarksGrades as courseMarksGrades, c.courseGradeType as courseGradeType,c.courseCutOff as courseCutOff,c.courseMaxMark as "
                    + "courseMaxMark, c.courseCredits as courseCredits,cv.calendarId as calendarId,s.studentCourseEnrollmentCriteria as studentCourseEnrollmentCriteria ,s"
                    + ".academicTermId as academicTermId,s.evaluationPlanId as evaluationPlanId,s.sectionRule as sectionRule,ep.printNameInMarksheet as printNameInMarksheet, "
                    + "   cv.academyLocationId as courseVariantALId from "
                    + "sections s\n" + "   inner join course_variants cv on s.courseVariantId=cv.id\n"
                    + "	left outer join evaluation_type_course etc on etc.courseVariantId=cv.id\n" + "	left outer join evaluation_plan ep on ep.id=s.evaluationPlanId\n"
                    + "   inner join courses c on cv.courseId=c.id or cv.courseId=c.parentCourseId\n"
                    + " left join course_academy_location cal on cal.courseId = c.id " + " left join internal_resources ir  on ir.resourceId=s.roomId left join resources r  on r.id=ir.resourceId left join calendars cl on cl.id = ir.calendarId where 1=1");

        } else {
            buffer.append("select distinct c.id as courseId, c.courseName as courseName, c.courseCode as courseCode,\n"
                    + "	cv.id as courseVariantId, cv.courseVariantCode as courseVariantName, s.id as sectionId,\n"
                    + " s.minCapacity as minCapacity, s.maxCapacity as maxCapacity, cl.calenderName as calendar,\n"
                    + "	r.resourceName as homeRoom, s.sectionCode as sectionName, s.alternateName as sectionPrintName\n"
                    + "  ,s.roomId as roomId, c.courseMarksGrades as courseMarksGrades, c.courseGradeType as courseGradeType,c.courseCutOff as courseCutOff,c.courseMaxMark as "
                    + "courseMaxMark, c.courseCredits as courseCredits,cv.calendarId as calendarId,s.studentCourseEnrollmentCriteria as studentCourseEnrollmentCriteria ,s"
                    + ".academicTermId as academicTermId,s.evaluationPlanId as evaluationPlanId,s.sectionRule as sectionRule,ep.printNameInMarksheet as printNameInMarksheet, "
                    + "   cv.academyLocationId as courseVariantALId from " + "sections s\n"
                    + "   inner join course_variants cv on s.courseVariantId=cv.id\n"
                    + "	left outer join evaluation_type_course etc on etc.courseVariantId=cv.id\n" + "	left outer join evaluation_plan ep on ep.id=s.evaluationPlanId\n"
                    + "   inner join courses c on cv.courseId=c.id or cv.courseId=c.parentCourseId\n"
                    + " inner join courses_departments cd on (cd.courseId=c.id or cd.courseId= c.parentCourseId) "
                    + "	inner join department d on cd.departmentId = d.id "
                    + "left join internal_resources ir  on ir.resourceId=s.roomId left join resources r  on r.id=ir.resourceId left join calendars cl on cl.id = ir.calendarId"
                    + " where 1=1");
        }

        if (Boolean.TRUE.equals(courseWithoutSection)) {
            buffer.append(" and c.sectionAtComponentLevel = 0 "
                    + " and c.assignSectionType = 'CourseSection' "
                    + " and not exists (" + "        select 1" + "        from course_variants cv2"
                    + "        left join sections s2 on s2.courseVariantId = cv2.id"
                    + "        where cv2.courseId in (c.id, c.parentCourseId) " + ") ");
        } else {
            buffer.append(" and c.sectionAtComponentLevel = 0 and c.assignSectionType = 'CourseSection' ");
        }
        // Location is tested on course_academy_location or on the department, matching the query
        // form chosen above.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            if (departmentId == null && subDeptId == null) {
                buffer.append(" and cal.academyLocationId in (:academyLocationIdList)");
            } else {
                buffer.append(" and d.academyLocationId in (:academyLocationIdList)");
            }
        }
        // The term here always filters the section's term; nothing clears it when course ids are
        // present.
        if (academicTermId != null) {
            buffer.append(" and s.academicTermId=:academicTermId ");
        }
        if (departmentId != null) {
            buffer.append(" and cd.departmentId = :departmentId");
        }
        if (subDeptId != null) {
            buffer.append(" and cd.subDepartmentId = :subDeptId");
        }
        if (courseCategory != null) {
            buffer.append(" and c.courseCategoryId = :courseCategory");
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            buffer.append(" and c.id in (:courseIdList)");
        }

        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            buffer.append(" and s.id in (:sectionIdList)");
        }
        if (courseMarksGrade != null && !courseMarksGrade.isEmpty()) {
            buffer.append(" and c.courseMarksGrades =:courseMarksGrade");
        }
        // Rows are sorted by course id, then variant code, so all variants of a course come
        // together.
        buffer.append("  order by c.id, cv.courseVariantCode asc ");

        @SuppressWarnings("unchecked") SQLQuery query = (SQLQuery) this.getSQLQueryObject(buffer.toString());

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            query.setParameterList("academyLocationIdList", academyLocationIdList);
        }
        if (departmentId != null) {
            query.setParameter("departmentId", departmentId);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (subDeptId != null) {
            query.setParameter("subDeptId", subDeptId);
        }
        if (courseCategory != null) {
            query.setParameter("courseCategory", courseCategory);
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            query.setParameterList("courseIdList", courseIdList);
        }
        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            query.setParameterList("sectionIdList", sectionIdList);
        }
        if (courseMarksGrade != null && !courseMarksGrade.isEmpty()) {
            query.setParameter("courseMarksGrade", courseMarksGrade);
        }
        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("courseName", StringType.INSTANCE);
        query.addScalar("courseCode", StringType.INSTANCE);
        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("courseVariantName", StringType.INSTANCE);
        query.addScalar("sectionId", LongType.INSTANCE);
        query.addScalar("sectionName", StringType.INSTANCE);
        query.addScalar("sectionPrintName", StringType.INSTANCE);
        query.addScalar("calendar", StringType.INSTANCE);
        query.addScalar("homeRoom", StringType.INSTANCE);
        query.addScalar("maxCapacity", IntegerType.INSTANCE);
        query.addScalar("minCapacity", IntegerType.INSTANCE);
        query.addScalar("roomId", LongType.INSTANCE);
        query.addScalar("courseMarksGrades", StringType.INSTANCE);
        query.addScalar("courseGradeType", StringType.INSTANCE);
        query.addScalar("courseCutOff", StringType.INSTANCE);
        query.addScalar("courseMaxMark", StringType.INSTANCE);
        query.addScalar("courseCredits", FloatType.INSTANCE);
        query.addScalar("calendarId", LongType.INSTANCE);
        query.addScalar("studentCourseEnrollmentCriteria", StringType.INSTANCE);
        query.addScalar("academicTermId", LongType.INSTANCE);
        query.addScalar("evaluationPlanId", LongType.INSTANCE);
        query.addScalar("sectionRule", StringType.INSTANCE);
        query.addScalar("courseVariantALId", LongType.INSTANCE);
        query.addScalar("printNameInMarksheet", StringType.INSTANCE);

        query.setResultTransformer(Transformers.aliasToBean(CourseVariantParametrizationModel.class));

        @SuppressWarnings("unchecked") List<CourseVariantParametrizationModel> list = this.executeHQLSelectQuery(query);
        return list;
    }

    /**
     * Drives a cascading program, batch and period picker from ProgramCourse rows. With locations
     * (a string turned into ids by DAOUtil.toLongArray) it lists programs as id, name and code,
     * optionally searched by name or code. Without locations, a programId lists that program's
     * batches, newest first. A batchId lists that batch's periods that have at least one course
     * mapping, highest period sequence first.
     */
    @Override
    public List<NameValueModel> findProgramCoursePeriod(String academyLocationIds, Long academicTermId, Long programId,
                                                        Long batchId, String programName) {
        Criteria criteria = this.getCriteria(ProgramCourse.class);
        // programCoursePeriod and period are outer joins, so programs and batches with no period
        // mapping still reach the program and batch lists. A term filter, being on the period,
        // does drop them.
        criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            if (programName != null && !programName.trim().equals("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
                nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }

            // Program name and code searches share one disjunction, so "bsc" matches either field.
            criteria.add(Restrictions.in("program.academyLocation.id", DAOUtil.toLongArray(academyLocationIds)));
            projections.put("program.id", "id");
            projections.put("program.programName", "value");
            projections.put("program.programCode", "code");
            criteria.setProjection(Projections.groupProperty("program.id"));
            criteria.addOrder(Order.asc("program.programSequence"));
            criteria.addOrder(Order.asc("program.programName"));
        } else {
            if (programId != null) {
                projections.put("batch.id", "id");
                projections.put("batch.batchName", "value");
                criteria.add(Restrictions.eq("program.id", programId));
                criteria.setProjection(Projections.groupProperty("batch.id"));
                criteria.addOrder(Order.desc("batch.startDate"));
                criteria.addOrder(Order.asc("batch.batchName"));
            }
            if (batchId != null) {
                criteria.add(Restrictions.eq("batch.id", batchId));
                projections.put("period.id", "id");
                projections.put("period.programPeriodName", "value");
                // Excludes batch rows whose program course has no period mapping, which the outer
                // join would otherwise return with a null period.
                criteria.add(Restrictions.isNotNull("programCoursePeriod.id"));
                criteria.setProjection(Projections.groupProperty("period.id"));
                criteria.addOrder(Order.desc("period.programPeriodSeq"));
            }
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Returns the course group ids for courses configured in one period. The period id is wrapped
     * in a one-element list so the SQL keeps the IN form used by findCourseGroupIdListByYearly. A
     * course belongs to a group directly or through its parent course.
     */
    @Override
    public List<Long> findCourseGroupIdListByPeriodId(Long batchId, Long periodId) {
        List<Long> periodIdList = Arrays.asList(periodId);
        String sql =
                "select cg.id as COURSE_GROUP_ID from program_batch_course_param pbcp inner join courses c on c.id=pbcp.courseId left join course_groups_course cgc on "
                        + "(cgc"
                        + ".courseId=c.id or cgc.courseId=c.parentCourseId) inner join course_group cg on cg.id=cgc.courseGroupId "
                        + "inner join prog_batch_period_config pbpc on pbpc.id=pbcp.progBatchPeriodConfigId where pbpc.id in (:periodIdList)";

        Query query = this.getCrntSession().createSQLQuery(sql);
        query.setParameterList("periodIdList", periodIdList);
        // ALIAS_TO_ENTITY_MAP yields one map per row, keyed by column alias. Copying the maps into
        // a HashSet removes equal rows, so each group id appears once, in no set order.
        @SuppressWarnings("rawtypes") List<Map> map = query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
        List<Long> courseGroupIds = new ArrayList<>();
        Set<Map> newMap = new HashSet<>(map);
        for (Map m : newMap) {
            // The native query returns the id as a BigInteger, which is narrowed to Long for the
            // result.
            BigInteger id = (BigInteger) m.get("COURSE_GROUP_ID");
            Long groupId = id.longValue();
            courseGroupIds.add(groupId);
        }
        return courseGroupIds;
    }

    /**
     * Lists fee-definition rows per program course and period for fee mapping. The root is
     * ProgramCourse. The aliases for program course period, period and course use Hibernate's
     * default inner join, so only program courses mapped to a period with a course appear. Batch,
     * both fee definitions and the fee plan are optional outer joins.
     */
    @Override
    public List<PeriodCourseFeeDefinationModel> findCourseFeeDefinationByCriteria(DataListCriteria dataListCriteria,
                                                                                  Long batchId, Boolean isFeeApplicable, Long periodId, Long courseId) {
        Criteria criteria = this.getCriteria(ProgramCourse.class);
        criteria.createAlias("programCoursePeriod", "programCoursePeriod");
        criteria.createAlias("programCoursePeriod.period", "period");
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCoursePeriod.courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course");
        criteria.createAlias("programCoursePeriod.programBatchPeriodCourseFee", "programBatchPeriodCourseFee",
                JoinType.LEFT_OUTER_JOIN);

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        // Asking for a single period also limits the list to fee-applicable courses.
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
            criteria.add(Restrictions.eq("course.isFeeApplicable", true));
        }

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        // Only true adds the flag filter, which requires both batch and course to be
        // fee-applicable. False or null does not select non-applicable rows; it just applies no
        // flag filter.
        if (isFeeApplicable != null && isFeeApplicable) {
            Conjunction conjuction = Restrictions.conjunction();
            conjuction.add(Restrictions.eq("batch.isFeeApplicable", isFeeApplicable));
            conjuction.add(Restrictions.eq("course.isFeeApplicable", isFeeApplicable));
            criteria.add(conjuction);
        }

        // Each path is paired with a PeriodCourseFeeDefinationModel property; the program course's
        // own id fills programCourseId while the period row's id fills id.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programCoursePeriod.id", "id");
        projections.put("programCoursePeriod.billingDate", "billingDate");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("courseFeeDefination.id", "courseFeeDefinationId");
        projections.put("courseFeeDefination.courseDefinationName", "courseFeeDefinationName");
        projections.put("programCoursePeriod.whetherEnable", "whetherEnable");
        projections.put("id", "programCourseId");
        projections.put("period.id", "periodId");
        projections.put("programBatchPeriodCourseFee.id", "programBatchPeriodCourseFeeId");
        projections.put("programBatchPeriodCourseFee.courseDefinationName", "periodCourseFeeDefinationName");
        projections.put("courseFeeDefination.courseFeeType", "courseFeeDefinationType");
        projections.put("feePlan.id", "feePlanId");
        projections.put("feePlan.academyLocation.id", "academyLocationId");


        // Paging and sorting from the list criteria are applied only when criteria are given;
        // otherwise every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodCourseFeeDefinationModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Counts mapping rows in a batch that have a course fee definition; the inner join drops rows
     * without one, and a null batchId counts across all batches.
     */
    @Override
    public Long getCourseFeeDefinitionCountByBatchId(Long batchId) {
        Criteria criteria = this.getCriteria(ProgramCoursePeriod.class);

        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        // rowCount comes back as a Number, so it is converted before being widened to Long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * Finds mapping rows whose billing date has arrived but which are not yet billed. The outer
     * joins make the course, period fee and repetition fee definitions reachable.
     * DISTINCT_ROOT_ENTITY folds any repeated root rows back to one entity each.
     */
    @Override
    public List<ProgramCoursePeriod> findProgramCoursePeriodForBillingDatePassed() {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodCourseFee", "programBatchPeriodCourseFee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination.courseRepetitionFeeDefination", "courseRepetitionFeeDefination",
                JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNotNull("billingDate"));
        criteria.add(Restrictions.eq("whetherBillingDone", false));
        // The cutoff is today's date without time, so a billing date of today counts as passed and
        // one of tomorrow does not.
        criteria.add(Restrictions.le("billingDate", DateUtil.getDateWithOutTime(new Date())));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return this.executeCriteria(criteria);
    }

    /**
     * Loads one mapping row by id, with its fee definitions, course, period, batch and program
     * outer-joined; it returns null when no row has that id.
     */
    @Override
    public ProgramCoursePeriod findForBackendFeePlanCreation(Long pcpId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodCourseFee", "programBatchPeriodCourseFee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", pcpId));
        return (ProgramCoursePeriod) criteria.uniqueResult();
    }

    /**
     * Lists mapping rows that use a given course fee definition; a null id drops the filter and
     * returns every row.
     */
    @Override
    public List<ProgramCoursePeriod> whetherCourseFeeDefinationMapped(Long id) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        if (id != null) {
            criteria.add(Restrictions.eq("courseFeeDefination.id", id));
        }
        return this.executeCriteria(criteria);
    }

    /**
     * Returns the mapping rows for one course across a set of batches, keyed by batch id. With no
     * batches and no course, every row is read.
     */
    @Override
    public Map<Long, ProgramCoursePeriod> findByBatchAndCourseIds(Long courseId, Set<Long> batchIds) {
        Criteria criteria = this.getCriteria(ProgramCoursePeriod.class);
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);


        // The batch filter is added when batchIds has entries, and the course filter when courseId
        // is set.
        if (!CollectionUtils.isEmpty(batchIds)) {
            criteria.add(Restrictions.in("programCourse.batch.id", batchIds));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("programCourse.course.id", courseId));
        }
        List<ProgramCoursePeriod> list = this.executeCriteria(criteria);

        // The key comes from the period's batch, although the filter used the program course's
        // batch. When two rows share a batch, put replaces the earlier one, so the last row in
        // result order is kept.
        Map<Long, ProgramCoursePeriod> map = new HashMap<Long, ProgramCoursePeriod>(0);
        list.forEach(model -> {
            ProgramCoursePeriod period = map.put(model.getPeriod().getBatch().getId(), model);
        });

        return map;
    }


    /**
     * Same course group lookup as findCourseGroupIdListByPeriodId, run over a list of periods;
     * each group id appears once even when several periods or courses share it.
     */
    @Override
    public List<Long> findCourseGroupIdListByYearly(Long batchId, List<Long> periodIdList) {
        String sql =
                "select cg.id as COURSE_GROUP_ID from program_batch_course_param pbcp inner join courses c on c.id=pbcp.courseId left join course_groups_course cgc on (cgc"
                        + ".courseId=c.id or cgc.courseId=c.parentCourseId) inner join course_group cg on cg.id=cgc.courseGroupId inner join prog_batch_period_config pbpc on " + "pbpc.id=pbcp.progBatchPeriodConfigId where pbpc.id in (:periodIdList)";

        Query query = this.getCrntSession().createSQLQuery(sql);
        query.setParameterList("periodIdList", periodIdList);
        @SuppressWarnings("rawtypes") List<Map> map = query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
        List<Long> courseGroupIds = new ArrayList<>();
        Set<Map> newMap = new HashSet<>(map);
        for (Map m : newMap) {
            BigInteger id = (BigInteger) m.get("COURSE_GROUP_ID");
            Long groupId = id.longValue();
            courseGroupIds.add(groupId);
        }
        return courseGroupIds;
    }

    /**
     * Counterpart of the billing-due query for rows already billed: billing date today or earlier,
     * whetherBillingDone true and a fee definition present, optionally within one period. The
     * extra parent course join makes each course's parent reachable.
     */
    @Override
    public List<ProgramCoursePeriod> findProgramCoursePeriodForBillingDatePassedAndJobRun(Long periodId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodCourseFee", "programBatchPeriodCourseFee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination.courseRepetitionFeeDefination", "courseRepetitionFeeDefination",
                JoinType.LEFT_OUTER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // Rows without a course fee definition are excluded even though the join to it is outer.
        criteria.add(Restrictions.isNotNull("courseFeeDefination.id"));
        criteria.add(Restrictions.eq("whetherBillingDone", true));
        criteria.add(Restrictions.le("billingDate", DateUtil.getDateWithOutTime(new Date())));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return this.executeCriteria(criteria);
    }


    /**
     * Lists courses mapped to any period, optionally by term, location and a search on course name
     * or code, as one Course bean per course id sorted by code. academyLocationIds must be
     * non-null, since isEmpty is called on it directly; an empty list means no location filter.
     */
    @Override
    public List<Course> findAllAssignedCourseByPeriodId(List<Long> academyLocationIds, String qry,
                                                        Long academicTermId) {
        Criteria criteria = this.getCriteria();

        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (!academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }
        // Only an empty string skips the search here; blank text such as "  " is still matched as
        // a substring, whereas the overload below trims it first.
        if (qry != null && !qry.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("course.courseName", qry, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", qry,
                    MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // Testing a column of the outer-joined course also drops mapping rows that have no course.
        criteria.add(Restrictions.eq("course.whetherDeleted", false));
        criteria.addOrder(Order.asc("course.courseCode"));

        // Course beans are built with only code name, id, parent, section type and component-level
        // flag set; other Course fields stay unset.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("course.id", "id");
        projections.put("course.parentCourse", "parentCourse");
        projections.put("course.assignSectionType", "assignSectionType");
        projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Same listing as the overload above with the parameters reordered; it skips the search for
     * blank text as well as empty text.
     */
    @Override
    public List<Course> findAllAssignedCourseByPeriodId(List<Long> academyLocationIds, Long academicTermId, String qry) {
        Criteria criteria = this.getCriteria();

        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (!academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }
        if (qry != null && !qry.trim().equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("course.courseName", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("course.courseCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.add(Restrictions.eq("course.whetherDeleted", false));
        criteria.addOrder(Order.asc("course.courseCode"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("course.id", "id");
        projections.put("course.parentCourse", "parentCourse");
        projections.put("course.assignSectionType", "assignSectionType");
        projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Lists the ids of courses mapped to a period, projecting course.id so no entities are built;
     * the inner joins drop rows without a program course or course.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findCourseIdByPeriodId(Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("period.id", periodId));
        criteria.setProjection(Projections.property("course.id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

    /**
     * Reports location, program, batch, period and course names for mapping rows. Each id list
     * narrows the result only when non-empty.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<CourseFeeDefinationProgramModel> findprogramCoursePeriodDetails(List<Long> programCourseIds,
                                                                                List<Long> courseDeptIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
                                                                                List<Long> courseFeeDefinitionIds) {

        Criteria criteria = this.getCriteria();

        criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);

        // Only rows whose course and batch are both fee-applicable qualify; these tests on
        // outer-joined entities also drop rows with no course or batch.
        criteria.add(Restrictions.eq("course.isFeeApplicable", true));
        criteria.add(Restrictions.eq("batch.isFeeApplicable", true));

        if (programCourseIds != null && !programCourseIds.isEmpty()) {
            criteria.add(Restrictions.in("programCourse.id", programCourseIds));
        }
        if (courseDeptIds != null && !courseDeptIds.isEmpty()) {
            criteria.add(Restrictions.in("department.id", courseDeptIds));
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
        if (courseFeeDefinitionIds != null && !courseFeeDefinitionIds.isEmpty()) {
            criteria.add(Restrictions.in("courseFeeDefination.id", courseFeeDefinitionIds));
        }


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("program.programCode", "programCode");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "programPeriodName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.id", "courseId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationProgramModel.class);


        return this.executeCriteria(criteria);
    }

    /**
     * Returns one mapping row's ids, enablement and billing date for the mapping loader. Every
     * filter is optional.
     */
    @Override
    public CourseFeeDefinationProgramModel findProgramCoursePeriodDetailForMappingLoader(Long programId, Long batchId,
                                                                                         Long periodId, Long courseId) {

        Criteria criteria = this.getCriteria();

        criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programCourse.id", "programCourseId");
        projections.put("period.id", "periodId");
        projections.put("courseFeeDefination.id", "courseFeeDefinitionId");
        projections.put("whetherEnable", "whetherEnable");
        projections.put("billingDate", "billingDate");

        // With a limit of one and no ordering, the database decides which row comes back when
        // several match; none gives null.
        criteria.setMaxResults(1);

        DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationProgramModel.class);
        return (CourseFeeDefinationProgramModel) criteria.uniqueResult();
    }


    /**
     * Returns id and code-name pairs for courses mapped to the given periods. A null list skips
     * the period filter and covers all periods. No grouping is added, unlike the course listings
     * above.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<NameValueModel> findCoursesByPeriodIds(List<Long> periodIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.INNER_JOIN);
        if (periodIds != null) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Finds the mapping row for an enrollment's period and variant course, provided it has a fee
     * definition. The path runs from the enrollment's variant to its course, then the parent
     * course, then the parent's program courses and their period rows. Only enrollments whose
     * course has a parent can therefore match.
     */
    @Override
    public WSNameValue findProgramCoursesPeriodFromStudentCourseEnrollment(Long SCEId, Long periodId, Long courseVariantId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("parentCourse.programCourses", "programCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourses.programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

        // Ties the mapping row to the enrollment's own period; without this, rows from any period
        // of those program courses would qualify.
        criteria.add(Restrictions.eqProperty("programBatchPeriodConfiguration.id", "programCoursePeriod.period.id"));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.isNotNull("programCoursePeriod.courseFeeDefination"));
        criteria.add(Restrictions.eq("id", SCEId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programCoursePeriod.id", "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        // The id returns as WSNameValue.id, null when nothing matches; more than one match makes
        // uniqueResult throw.
        return (WSNameValue) criteria.uniqueResult();
    }

    /**
     * Returns the academy location id of the program owning a mapping row's period, or null when
     * the row or any link on the way is missing.
     */
    @Override
    public Long findAcademyLocationIdByProgramCoursePeriodId(long pcpId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", pcpId));
        return (Long) criteria.setProjection(Projections.property("academyLocation.id")).setMaxResults(1).uniqueResult();
    }


    /**
     * Lookup like findByPeriodAndPrgCrsId, but it returns only the row id wrapped in WSNameValue.
     * With no limit, more than one match makes uniqueResult throw, so the filters given must
     * single out one row.
     */
    @Override
    public WSNameValue findByPeriodAndProgramCourseId(Long periodId, Long prgCrsId, Long courseId) {
        Criteria criteria = this.getCriteria();

        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("period.id", periodId));
        if (prgCrsId != null) {
            criteria.add(Restrictions.eq("programCourse.id", prgCrsId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("programCourse.course.id", courseId));

        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return (WSNameValue) criteria.uniqueResult();
    }

    /**
     * Picker list like findProgramBatchPeriodCourse, but driven by program_batch_course_param
     * rows, so it can filter by a term list, a course or its parent, a course variant and faculty.
     * The same switch from batch entries to period entries applies, and batchIdList again must be
     * non-null.
     */
    @Override
    public List<NameValueModel> findProgramBatchPeriodCourseforLCD(List<Long> academyLocationIdList,
                                                                   List<Long> academicTermIdList, String programName, List<Long> batchIdList, List<Long> facultyIdList,
                                                                   List<Long> courseIdList, List<Long> courseVariantIdList) {
        Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("pbcfs.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("pbcfs.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if (academicTermIdList != null && !academicTermIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.academicTerm.id", academicTermIdList));
        }

        if (courseIdList != null && !courseIdList.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIdList),
                    Restrictions.in("course.parentCourse.id", courseIdList)));
        }
        // A faculty id matches as either the primary or the alternate faculty of the row.
        if (facultyIdList != null && !facultyIdList.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("faculty.id", facultyIdList),
                    Restrictions.in("alternateFaculty.id", facultyIdList)));
        }

        if (courseVariantIdList != null && !courseVariantIdList.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIdList));
        }

        // Location scoping and the accessible-program check mirror the listing above, including
        // the early empty return when no program is accessible.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            if (programName != null && !programName.trim().equals("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
                nameDisjunction.add(Restrictions.like("batch.batchName", programName, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
            List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
            if (programIds == null || programIds.isEmpty()) {
                return Collections.emptyList();
            }
            criteria.add(Restrictions.in("program.id", programIds));
        }


        if (batchIdList.isEmpty()) {
            projections.put("batch.id", "id");
            projections.put("program.programName", "code");
            projections.put("batch.batchName", "value");
            criteria.setProjection(Projections.groupProperty("batch.id"));
        } else {
            criteria.add(Restrictions.in("batch.id", batchIdList));
            projections.put("period.id", "id");
            projections.put("program.programName", "code");
            projections.put("batch.batchName", "value");
            projections.put("period.programPeriodName", "secondValue");
            criteria.setProjection(Projections.groupProperty("period.id"));
        }
        criteria.addOrder(Order.asc("program.programSequence"));
        criteria.addOrder(Order.asc("program.programName"));
        criteria.addOrder(Order.desc("batch.startDate"));
        criteria.addOrder(Order.asc("batch.batchName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Lists non-deleted courses mapped to any period at the given locations and term, searched by
     * code name or code, as one Course bean per course sorted by code. The joins to course,
     * program and location are inner, so a mapping missing any of them is excluded.
     * academyLocationIds must be non-null.
     */
    @Override
    public List<Course> findAllMappedCourseByAcademyLocationAndAcademicTermId(List<Long> academyLocationIds,
                                                                              Long academicTermId, String name) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (!academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }
        if (name != null && !name.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.add(Restrictions.eq("course.whetherDeleted", false));
        criteria.addOrder(Order.asc("course.courseCode"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("course.id", "id");
        projections.put("course.parentCourse", "parentCourse");
        projections.put("course.assignSectionType", "assignSectionType");
        projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);
        return this.executeCriteria(criteria);
    }


    /**
     * Single-location form: lists mapped courses that match a course id directly or through their
     * parent, so parent 10 also lists its children. The parent course is outer-joined so that
     * courses without a parent still match on their own id.
     */
    @Override
    public List<Course> findCourseMappedByLocationAcademicTermAndCourseId(Long academyLocationIds,
                                                                          Long academicTermId, Long courseId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (academyLocationIds != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationIds));
        }
        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("parentCourse.id", courseId)));
        }
        criteria.add(Restrictions.eq("course.whetherDeleted", false));
        criteria.addOrder(Order.asc("course.courseCode"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("course.id", "id");
        projections.put("course.parentCourse", "parentCourse");
        projections.put("course.assignSectionType", "assignSectionType");
        projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Indexes mapping row ids by period and course for a set of program courses. For example,
     * period 7, course 42 and row 100 give "7_42" mapped to 100. A row without a course gives a
     * key ending in "_null". Empty input or no rows returns an immutable empty map.
     */
    @Override
    public Map<String, Long> findProgramCoursePeriodMapByProgramCourseIds(List<Long> progCourseIds) {
        if (progCourseIds == null || progCourseIds.isEmpty()) {
            return Collections.emptyMap();
        }
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("programCourse.id", progCourseIds));

        // Aliases are given, but the rows are read positionally as Object[]: index 0 is the row
        // id, 1 the period id and 2 the course id.
        criteria.setProjection(Projections.projectionList().add(Projections.property("id"), "id")
                .add(Projections.property("period.id"), "periodId").add(Projections.property("course.id"), "courseId"));

        @SuppressWarnings("unchecked") List<Object[]> list = criteria.list();
        if (list == null || list.isEmpty()) {
            return Collections.emptyMap();
        }

        // Key is "periodId_courseId"; the first id wins on duplicates
        return list.stream()
                .collect(Collectors.toMap(r -> r[1] + "_" + r[2], r -> (Long) r[0], (existing, replacement) -> existing));
    }

    /**
     * Returns the mapping row for a period and, when given, a program course, with its fee
     * definition outer-joined. Null comes back when none match. Without a program course id, a
     * period with several rows makes uniqueResult throw.
     */
    @Override
    public ProgramCoursePeriod findByPCPByProgramCourseId(Long prgCrsId, Long periodId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("period.id", periodId));
        if (prgCrsId != null) {
            criteria.add(Restrictions.eq("programCourse.id", prgCrsId));
        }
        return (ProgramCoursePeriod) criteria.uniqueResult();
    }

    /**
     * Lists courses mapped to a batch's periods as WSTCCourseModel, with period, academic term,
     * optional flag and a variant id. Inner joins require program course, period, batch, course
     * and term; the variant join is outer.
     */
    @Override
    public List<WSTCCourseModel> findAllCourseByBatchIdAndPeriodId(Long batchId, List<Long> periodIds) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("course.id", "courseId");
        projections.put("course.courseMarksGrades", "courseMarksGrades");
        projections.put("course.courseMaxMark", "courseMaxMark");
        projections.put("course.courseName", "courseName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermValue");
        projections.put("programCourse.whetherOptional", "whetherOptional");
        projections.put("courseVariantses.id", "courseVariantId");
        ProjectionList proList = Projections.projectionList();
        // Grouping by course.id gives one row per course, so a course in several periods, or with
        // several variants, appears once with values from one of them.
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSTCCourseModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Counts distinct courses for the open-section listing, applying the same filters as
     * findByCriteriaForOpenSection. When course ids are missing or isEmptyCourseIds is true, the
     * list is replaced rather than filled, so the caller's list is left unchanged.
     * isEmptyCourseIds is unboxed only when the list has entries, so it must be non-null in that
     * case.
     */
    @Override
    public Long findByCriteriaForOpenSectionCount(List<Long> academyLocationIdList, List<Long> courseIdList,
                                                  Boolean wheatherSchool, Long departmentId, Long subDeptId, Long courseCategory, String courseMarksGrade,
                                                  Boolean courseWithoutSection, Long academicTermId, List<Long> sectionIdList, Boolean isEmptyCourseIds) {
        StringBuffer buffer = new StringBuffer();
        if (courseIdList == null || courseIdList.isEmpty() || isEmptyCourseIds) {
            courseIdList = courseDAO.findAllOpenSectionCoursesNew(academyLocationIdList, "CourseSection", departmentId,
                    subDeptId, courseMarksGrade, courseCategory, null, academicTermId, null);
        }
        if (departmentId == null && subDeptId == null) {
            buffer.append("select count(distinct c.id) as courseCount" + "   from courses c\n"
                    + "  left join course_variants cv on c.id=cv.courseId or c.parentCourseId=cv.courseId\n"
                    + "   left join sections s on cv.id= s.courseVariantId " + "left join course_academy_location cal on cal.courseId = c.id where ");
        } else {
            buffer.append("select count(distinct c.id) as courseCount" + "   from courses c\n"
                    + "  left join course_variants cv on c.id=cv.courseId or c.parentCourseId=cv.courseId\n"
                    + "   left join sections s on cv.id= s.courseVariantId " + " left join courses_departments cd on (cd.courseId=c.id or cd.courseId= c.parentCourseId) "
                    + "	inner join department d on cd.departmentId = d.id where ");
        }

        buffer.append("c.sectionAtComponentLevel = 0 and c.assignSectionType = 'CourseSection' ");
        // Keeps only courses for which no variant exists under the course or its parent, the same
        // test the listing uses.
        if (Boolean.TRUE.equals(courseWithoutSection)) {
            buffer.append(" and not exists (" + "        select 1" + "        from course_variants cv2"
                    + "        left join sections s2 on s2.courseVariantId = cv2.id"
                    + "        where cv2.courseId in (c.id, c.parentCourseId) " + ") ");
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            if (departmentId == null && subDeptId == null) {
                buffer.append(" and cal.academyLocationId in (:academyLocationIdList)");
            } else {
                buffer.append(" and d.academyLocationId in (:academyLocationIdList)");
            }
        }
        if (departmentId != null) {
            buffer.append(" and cd.departmentId = :departmentId");
        }
        if (subDeptId != null) {
            buffer.append(" and cd.subDepartmentId = :subDeptId");
        }
        if (courseCategory != null) {
            buffer.append(" and c.courseCategoryId = :courseCategory");
        }
        // As in the listing, course ids suppress the section term filter by nulling academicTermId
        // before both the SQL test and the binding read it.
        if (courseIdList != null && !courseIdList.isEmpty()) {
            buffer.append(" and (c.id in (:courseIdList) or c.parentCourseId in (:courseIdList))");
            academicTermId = null; // DO NOT IGNORE THIS LINE OF CODE.
        }
        if (academicTermId != null) {
            buffer.append(" and s.academicTermId=:academicTermId ");
        }
        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            buffer.append(" and s.id in (:sectionIdList)");
        }
        if (courseMarksGrade != null && !courseMarksGrade.isEmpty()) {
            buffer.append(" and c.courseMarksGrades =:courseMarksGrade");
        }
        buffer.append("  order by c.courseName asc ");
        @SuppressWarnings("unchecked") SQLQuery query = (SQLQuery) this.getSQLQueryObject(buffer.toString());

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            query.setParameterList("academyLocationIdList", academyLocationIdList);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (departmentId != null) {
            query.setParameter("departmentId", departmentId);
        }
        if (subDeptId != null) {
            query.setParameter("subDeptId", subDeptId);
        }
        if (courseCategory != null) {
            query.setParameter("courseCategory", courseCategory);
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            query.setParameterList("courseIdList", courseIdList);
        }
        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            query.setParameterList("sectionIdList", sectionIdList);
        }
        if (courseMarksGrade != null && !courseMarksGrade.isEmpty()) {
            query.setParameter("courseMarksGrade", courseMarksGrade);
        }
        // The single row holds count(distinct c.id) under the alias courseCount, read as Long, so
        // duplicate course rows from the variant and section joins are counted once.
        query.addScalar("courseCount", LongType.INSTANCE);
        return (Long) query.uniqueResult();
    }

    /**
     * Returns mapping rows whose period and course both fall in the given sets. If either set is
     * null or empty, an empty list is returned at once, so the later emptiness checks always pass.
     */
    @Override
    public List<ProgramCoursePeriod> findMappedCoursesForLegacy(Set<Long> periodIds, Set<Long> courseIds) {
        if (CollectionUtils.isEmpty(periodIds) || CollectionUtils.isEmpty(courseIds)) {
            return Collections.emptyList();
        }
        Criteria criteria = this.getCriteria();
        criteria.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("programCourse.course", "course", JoinType.INNER_JOIN);
        if (!CollectionUtils.isEmpty(periodIds)) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (!CollectionUtils.isEmpty(courseIds)) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        return this.executeCriteria(criteria);
    }
}
