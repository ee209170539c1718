package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ParameterizationModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.FloatType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate DAO for ProgramBatchCourseParam rows. Most filters apply only when the argument is
 * non-null and, for lists, non-empty. So a missing filter widens the result instead of emptying
 * it.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

    @Autowired
    private AcademiaHelper academiaHelper;

    @Override
    public List<ProgramBatchCourseParam> findParameterizationByCriteria(List<Long> academyLocationIdList, Long academicTermId, List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, Long departmentId, Long subDeptId, Long courseCategory) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join while the others are outer. A param whose batch has no program is
        // dropped even when no location filter is passed.
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("course.courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // The parent course's departments are joined so that a child course also matches the
        // department or sub-department of its parent.
        criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));

            // Location is restricted twice: by the location column and by the programs the helper
            // reports as accessible there. If the helper gives none, nothing can match, so the
            // query is skipped and an empty list is returned.
            List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
            if (programIds == null || programIds.isEmpty()) {
                return Collections.emptyList();
            } else {
                criteria.add(Restrictions.in("program.id", programIds));
            }
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIdList));
        }
        if (departmentId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", departmentId),
                    Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
        }
        if (subDeptId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.subDepartment.id", subDeptId),
                    Restrictions.eq("parentCourseDepartments.subDepartment.id", subDeptId)));
        }
        if (courseCategory != null) {
            criteria.add(Restrictions.eq("course.courseCategory.id", courseCategory));
        }
        // The one-to-many course department joins return one row per department match. This
        // collapses them back to one ProgramBatchCourseParam per entity in memory.
        criteria.setResultTransformer(org.hibernate.Criteria.DISTINCT_ROOT_ENTITY);
        List<ProgramBatchCourseParam> list = executeCriteria(criteria);
        return list;
    }

    @Override
    public List<ParameterizationModel> getCourseParameterization(Long periodId, String sectionType) {
        // Native SQL. A param row is kept only if its course, or that course's parent, is a
        // program course of the same batch with isOfferedYearly true. Its course must also have
        // assignSectionType 'CourseSection'. The OR in the join can match both the course and its
        // parent, which is why the select is distinct.
        StringBuffer buffer = new StringBuffer();
        buffer.append("select distinct param.id as id,param.programBatchId as batchId,param.courseId as courseId").
                append("\n,param.courseVarientId as courseVariantId,param.sectionId as sectionId,").
                append("\nparam.progBatchPeriodConfigId as periodId,param.whetherCourseRepeatable as whetherCourseRepeatable,").
                append("\nparam.courseEvaluationTotal as courseEvaluationTotal,param.whetherPrimary as whetherPrimary,").
                append("\nparam.minSectionEnrollment as minSectionEnrollment,param.maxSectionEnrollment as maxSectionEnrollment ,").
                append("\nparam.whetherStudentSelectionOption as whetherStudentSelectionOption,param.enrollmentCriteria").
                append("\n  as enrollmentCriteria,param.ceasingLastDate as ceasingLastDate,").
                append("\nparam.canStudentWithdraw as canStudentWithdraw ,param.approverId as approverId").
                append("\n,param.whetherOptional as whetherOptional,param.courseMarksGrades as courseMarksGrades").
                append("\n,param.courseGradeType as courseGradeType,param.courseCutOff as courseCutOff").
                append("\n,param.courseMaxMark as courseMaxMark,param.courseCredits as courseCredits").
                append("\n,param.isEnrollmentBasedOnCourseCategory as isEnrollmentBasedOnCourseCategory,\n param.whetherRegularCourse as whetherRegularCourse").
                append("\n from program_batch_course_param  param").
                append("\njoin courses co on co.id=param.courseId").
                append("\njoin program_courses pc on (pc.courseId=param.courseId \nor pc.courseId=co.parentCourseId) ").
                append("\nand param.programBatchId=pc.programBatchId where pc.isOfferedYearly=true and co.assignSectionType='CourseSection' ");
        // The named parameter is appended and bound under the same null check. Changing one
        // without the other leaves a parameter unbound or unknown. A null periodId returns every
        // period.
        if (periodId != null) {
            buffer.append(" and param.progBatchPeriodConfigId =:").
                    append("periodId");
        }
        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
        if (periodId != null) {
            query.setParameter("periodId", periodId);
        }
        // Once scalars are declared, only these aliases are returned. Each name must match a SQL
        // alias and a ParameterizationModel property, because aliasToBean sets the properties by
        // alias.
        query.addScalar("batchId", LongType.INSTANCE);
        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("sectionId", LongType.INSTANCE);
        query.addScalar("periodId", LongType.INSTANCE);
        query.addScalar("whetherCourseRepeatable", BooleanType.INSTANCE);
        query.addScalar("courseEvaluationTotal", IntegerType.INSTANCE);
        query.addScalar("whetherPrimary", BooleanType.INSTANCE);
        query.addScalar("minSectionEnrollment", IntegerType.INSTANCE);
        query.addScalar("maxSectionEnrollment", IntegerType.INSTANCE);
        query.addScalar("whetherStudentSelectionOption", BooleanType.INSTANCE);
        query.addScalar("enrollmentCriteria", StringType.INSTANCE);
        query.addScalar("ceasingLastDate", DateType.INSTANCE);
        query.addScalar("canStudentWithdraw", BooleanType.INSTANCE);
        query.addScalar("approverId", LongType.INSTANCE);
        query.addScalar("whetherOptional", BooleanType.INSTANCE);
        query.addScalar("courseMarksGrades", StringType.INSTANCE);
        query.addScalar("courseGradeType", StringType.INSTANCE);
        query.addScalar("courseCutOff", StringType.INSTANCE);
        query.addScalar("courseMaxMark", StringType.INSTANCE);
        query.addScalar("courseCredits", FloatType.INSTANCE);
        query.addScalar("isEnrollmentBasedOnCourseCategory", BooleanType.INSTANCE);
        query.addScalar("whetherRegularCourse", BooleanType.INSTANCE);
        query.setResultTransformer(Transformers.aliasToBean(ParameterizationModel.class));
        return executeHQLSelectQuery(query);
    }

    @Override
    public List<Map> getIsOfferedYearlyCourses(Long batchId) {
        Criteria criteria = getCriteria(ProgramCourse.class);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("isOfferedYearly", "isOfferedYearly");
        ProjectionList projectionList = Projections.projectionList();
        // course.id is also projected under the alias parentCourseId and handed to
        // createProjection together with the map.
        projectionList.add(Projections.property("course.id"), "parentCourseId");
        DAOUtil.createProjection(criteria, projections, projectionList);
        List<Map> list = criteria.list();
        return list;
    }

    @Override
    public List<ProgramBatchCourseParam> getParameterizationDetailBySelection(Long courseId, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("course.parentCourse.id", courseId)));
        }
        List<ProgramBatchCourseParam> list = executeCriteria(criteria);
        return list;
    }

    @Override
    public List<Map> isProgramBatchCourseParamExistByPeriodId(List<Long> periodIdList) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        // Unlike the other methods, only null skips the filter. An empty list is still passed to
        // the in-restriction.
        if (periodIdList != null) {

            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
        }
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);
        List<Map> list = criteria.list();
        return list;
    }

    @Override
    public List<WSCourseVariantList> findParamCoursesAndVariantsByAcademicTerm(List<Long> acaademyLocationIdList, List<Long> acaademicTermIdList, List<Long> courseIdList, String qry, String courseName) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // The inner join on sections drops params whose variant has no section. Because it goes
        // through courseVariant, it also drops params with no variant, despite the outer join
        // above.
        criteria.createAlias("courseVariant.sections", "section", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
        // The course is reached through the variant, not through the param's own course. Course
        // filters and names therefore refer to the variant's course.
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        if (acaademyLocationIdList != null && !acaademyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", acaademyLocationIdList));
        }
        if (courseIdList != null && !courseIdList.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIdList));
            // Grouping depends on which filters are given. Course ids with terms groups per
            // variant. Terms alone groups per course and term. With no terms there is no grouping,
            // so you get one row per param and section.
            if (acaademicTermIdList != null && !acaademicTermIdList.isEmpty()) {
                criteria.add(Restrictions.in("academicTerm.id", acaademicTermIdList));
                proList.add(Projections.groupProperty("courseVariant.id"));
            }
        } else if (acaademicTermIdList != null && !acaademicTermIdList.isEmpty()) {
            criteria.add(Restrictions.in("academicTerm.id", acaademicTermIdList));
            proList.add(Projections.groupProperty("course.id"));
            proList.add(Projections.groupProperty("academicTerm.id"));
        }
        // Null skips the filter. An empty string still adds a case-insensitive '%%' match, which
        // accepts any non-null code.
        if (qry != null) {
            criteria.add(Restrictions.ilike("courseVariant.courseVariantCode", qry, MatchMode.ANYWHERE));
        }
        if (courseName != null) {
            criteria.add(Restrictions.ilike("course.courseCodeName", courseName, MatchMode.ANYWHERE));
        }
        projections.put("courseVariant.id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("section.id", "sectionId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseVariantList.class);
        return executeCriteria(criteria);
    }

    @Override
    public WSCourseVariantList findProgramBatchCourseParamDataByCourseVariantId(Long coursevariantId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.sections", "section", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        if (coursevariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", coursevariantId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "section");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseVariantList.class);
        // A variant can have several params and sections. Without this limit, uniqueResult would
        // throw on more than one row. No order is set, so which row comes back is not fixed. With
        // no match the result is null.
        criteria.setMaxResults(1);
        return (WSCourseVariantList) criteria.uniqueResult();
    }

    @Override
    public List<AcademicTerm> findAcademicTermByFacultyAndAcademyLocation(List<Long> academyLocationIdList, Long facultyId) {
        // These aliases use the default inner join. Only params with a period, batch, program,
        // section, faculty assignment and section term count. The term comes from the section, not
        // from the period.
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("section", "section");
        // Reaching the faculty through programBatchCourseFacultys gives one row per assigned
        // faculty.
        criteria.createAlias("programBatchCourseFacultys", "pbcf");
        criteria.createAlias("pbcf.facultyId", "faculty");
        criteria.createAlias("section.academicTerm", "academicTerm");
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {

            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("academicTerm.id", "id");
        projections.put("academicTerm.code", "code");
        projections.put("academicTerm.value", "value");
        projections.put("academicTerm.whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
        projections.put("academicTerm.sequence", "sequence");
        // Grouping by term id lists each term once, however many params or faculty rows point to
        // it.
        proList.add(Projections.groupProperty("academicTerm.id"));
        criteria.addOrder(Order.desc("academicTerm.value"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
        return executeCriteria(criteria);

    }

    @Override
    public List<Map> findAllCoursesByAcademicTermAndFaculty(Long academicTermId, Long facultyId, List<Long> batchIdList, String name) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("section", "section", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
        criteria.createAlias("pbcf.facultyId", "faculty", JoinType.INNER_JOIN);
        criteria.createAlias("section.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.distinct(Projections.property("course")));
        Map<String, String> projections = new HashMap<String, String>();
        projectionList.add(Projections.groupProperty("course.id"));
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        projections.put("course.parentCourse.id", "parentCourseId");
        projections.put("course.component.id", "componentId");

        // isNotBlank means a whitespace-only name adds no filter.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        ProjectionList proList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSCourseVariant> findAllCourseVariantByCourseAndAcademicTerm(List<Long> courseIdList, 
            Long academicTermId, Long facultyId, List<Long> batchIdList, String name) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
        criteria.createAlias("pbcf.facultyId", "faculty", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.INNER_JOIN);

        if (courseIdList != null && !courseIdList.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIdList));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        // An empty name skips the filter, but a whitespace-only name still filters, unlike the
        // blank check used for courses.
        if (name != null && !name.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // This uses like, not ilike as the other name searches do, so case matching follows
            // the database. A variant matches on either its code or its description.
            nameDisjunction.add(Restrictions.like("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseVariant.courseVariantDescription", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("courseVariant.id", "id");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("courseVariant.course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseVariant.class);
        return executeCriteria(criteria);
    }

}
