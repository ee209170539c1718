package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Criteria-based queries over ProgramBatchCourseParam. Unless a method says otherwise, a null or
 * empty filter argument adds no restriction, so it widens the result rather than emptying it.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

    /**
     * Supplies the programs a user may access and the logged-in academy location, which narrow
     * some queries below.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Default createAlias joins are inner joins, so params with no section or no assigned faculty
     * never appear here, even when facultyId is null.
     */
    @Override
    public List<AcademicTerm> findAcademicTermByFacultyIdAndAcademyLocationId(List<Long> academyLocationIdList, Long facultyId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("section", "section");
        criteria.createAlias("programBatchCourseFacultys", "pbcf");
        criteria.createAlias("pbcf.facultyId", "faculty");
        // The term here comes from the section, while the PBS mapping queries take it from the
        // period.
        criteria.createAlias("section.academicTerm", "academicTerm");

        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }

        // Grouping by term id gives each term once, however many params and faculty rows share it.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("academicTerm.id", "id");
        projections.put("academicTerm.code", "code");
        projections.put("academicTerm.value", "value");
        projections.put("academicTerm.whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
        proList.add(Projections.groupProperty("academicTerm.id"));
        // Terms are listed by value, highest first.
        criteria.addOrder(Order.desc("academicTerm.value"));
        DAOUtil.transformResultListToBeanClass(criteria,
                projections, proList, AcademicTerm.class);

        return executeCriteria(criteria);
    }

    /**
     * Lists the terms of program-batch-section courses, optionally only those a given faculty
     * teaches.
     */
    @Override
    public List<AcademicTerm> findAcademicTermForPBSSessionTopicMapping(List<Long> academyLocationIdList, Long facultyId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        // The faculty joins are added only when filtering by faculty, because joining the faculty
        // collection repeats a param once per assigned faculty.
        if (facultyId != null) {
            criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        // Only courses whose sections are assigned per program batch count here, unlike the
        // "CourseSection" courses in getCBSCourseVariantIdList.
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("academicTerm.id", "id");
        projections.put("academicTerm.code", "code");
        projections.put("academicTerm.value", "value");
        projections.put("academicTerm.whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
        projections.put("academicTerm.sequence", "sequence");
        proList.add(Projections.groupProperty("academicTerm.id"));
        criteria.addOrder(Order.desc("academicTerm.value"));
        DAOUtil.transformResultListToBeanClass(criteria,
                projections, proList, AcademicTerm.class);

        return executeCriteria(criteria);
    }

    /**
     * With both sets null or empty, every param is returned.
     */
    @Override
    public List<ProgramBatchCourseParam> findAllProgramBatchCourseParamByCouseVariantIds(Set<Long> periodIds,
                                                                                         Set<Long> courseVariantIds, Boolean isCurrentPeriod) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        return executeCriteria(criteria);
    }

    /**
     * Lists batches for PBS mapping as NameValueModel with id = batch id, code = program name and
     * value = batch name.
     */
    @Override
    public List<NameValueModel> findProgramBatchForPBSSessionTopicMapping(List<Long> academyLocationIdList,
                                                                          Long academicTermId, String programName, Long facultyId) {

        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        
        if (facultyId != null) {
            criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));

        // A blank or whitespace-only name adds no filter. Otherwise the text may appear anywhere
        // in the program name or the batch name. This uses like, not the ilike used for course
        // names.
        if (programName != null && !programName.trim().equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("batch.batchName", programName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        // The accessible-program list is fetched with the same location list. If it is null or
        // empty, the method returns an empty list without querying, even when every other filter
        // would match.
        List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);

        if (programIds != null && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIds));

            final Map<String, String> projections = DAOUtil.getProjectionInstance();
            ProjectionList proList = Projections.projectionList();
            projections.put("batch.id", "id");
            projections.put("program.programName", "code");
            projections.put("batch.batchName", "value");

            criteria.setProjection(Projections.groupProperty("batch.id"));
            // Programs are ordered by their sequence, and within a program the batch with the
            // latest start date comes first.
            criteria.addOrder(Order.asc("program.programSequence"));
            criteria.addOrder(Order.desc("batch.startDate"));
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

            return executeCriteria(criteria);
        }
        return Collections.emptyList();
    }

    /**
     * Returns one map per course, keyed id, value, code, parentCourseId and componentId. Only
     * program-batch-section courses in the given term, periods, batches and faculty are included.
     */
    @Override
    public List<Map> findAllCoursesForPBSSessionTopicMapping(Long academicTermId, List<Long> batchIdList,
                                                             List<Long> periodIdList, Long facultyId, String name) {

        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));

        if (facultyId != null) {
            criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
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

        // The course name match ignores case and may appear anywhere in courseCodeName. A blank
        // name adds no filter.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        ProjectionList proList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, proList);

        return executeCriteria(criteria);
    }

    /**
     * Lists the periods that hold program-batch-section courses, as id, name (value) and sequence.
     */
    @Override
    public List<NameValueModel> findAllPeriodsForPBSSessionTopicMapping(Long academicTermId,
                                                                        List<Long> batchIdList, Long facultyId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
        if (facultyId != null) {
            criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        // Periods come back in program period sequence order.
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.distinct(Projections.property("period")));
        Map<String, String> projections = new HashMap<String, String>();
        projectionList.add(Projections.groupProperty("period.id"));
        projections.put("period.id", "id");
        projections.put("period.programPeriodName", "value");
        projections.put("period.programPeriodSeq", "sequence");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the id, parent course id and credits of every course in the period except the listed
     * variants. A null or empty list excludes nothing.
     */
    @Override
    public List<NameValueModel> findCreditForOtherCourses(List<Long> courseVariantIds, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("courseVariant.id", courseVariantIds)));
        }
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

        Map<String, String> projections = new HashMap<String, String>();
        projections.put("course.id", "id");
        projections.put("course.parentCourse.id","secondId");
        projections.put("courseCredits", "floatValue");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the distinct variant ids of "CourseSection" courses that match the optional batch,
     * period, course, section, location and term filters.
     */
    @Override
    public List<Long> getCBSCourseVariantIdList(List<Long> batchIds, List<Long> periodIds,
            List<Long> courseIds, List<Long> sectionIds, Long academyLocationId, Long academicTermId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (courseIds != null && courseIds.size() > 0 && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        // Grouping on the variant id makes each id appear once, even when several params share it.
        criteria.setProjection(Projections.groupProperty("courseVariant.id"));

        return executeCriteria(criteria);
    }

    /**
     * Maps each variant id to its course sequence.
     */
    @Override
    public List<NameValueModel> findCourseSequenceByCourseVariantIds(Set<Long> courseVariantIds) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Unlike the other filters, a null or empty set here returns an empty list without
        // querying, instead of returning every param.
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
            final Map<String, String> projections = new HashMap<>();
            projections.put("courseVariant.id", "id");
            projections.put("courseSequence", "sequence");
            ProjectionList proList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

            return executeCriteria(criteria);
        }
        return new ArrayList<>();
    }

    /**
     * Lists sections (id, code, alternate name) for the given batches, periods and courses.
     */
    @Override
    public List<NameValueModel> findParameterizedCourseSections(List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, String qry, final String courseMarksGrades) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN); 
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN); 
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }

        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
        }

        if (courseIdList != null && courseIdList.size() > 0 && !courseIdList.isEmpty()) {  
            criteria.add(Restrictions.in("course.id", courseIdList));
        }
        
        if (courseMarksGrades != null && !courseMarksGrades.isEmpty()) {
            criteria.add(Restrictions.eq("course.courseMarksGrades", courseMarksGrades));
        }

        // The query text may match anywhere in the section code or the alternate name.
        if (qry != null && !qry.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("section.sectionCode", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("section.alternateName", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // This filter always applies, whatever the other arguments are. It limits sections to
        // variants of the logged-in user's academy location.
        criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        final Map<String, String> projections = new HashMap<>();

        projections.put("section.id", "id");
        projections.put("section.sectionCode", "value");
        projections.put("section.alternateName", "code");

        ProjectionList proList = Projections.projectionList();
        // Grouping on the section id returns each section once across its params.
        proList.add(Projections.groupProperty("section.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }
    
    @Override
    public Map<Long,ProgramBatchCourseParam> findByCourseIdBatchIds(Long courseId,Set<Long> batchIds) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN); 
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        
        // A course id also matches its child courses, so params of both the course and its
        // children are returned.
        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),Restrictions.eq("course.parentCourse.id", courseId)));
        }
        
        // Only null skips this filter. A non-null set is always applied.
        if (batchIds != null) {
            criteria.add(Restrictions.in("batch.id",batchIds));
        }
        
        List<ProgramBatchCourseParam> list = executeCriteria(criteria);
        
        Map<Long,ProgramBatchCourseParam> map = new HashMap<>(0);
      
        // keyed by batch id; a later param for the same batch replaces the earlier one
        list.forEach((model) -> {
            ProgramBatchCourseParam param = map.put(model.getBatch().getId(), model);
        });
        
        return map;
    }
    
    /**
     * Unlike the rest of this class, this query runs over StudentCourseEnrollment. All of its
     * joins are inner, so an enrollment missing any of these links is left out.
     */
    @Override
    public List<NameValueModel> getStudentsDetailFromCodeAndCourseCode(String courseCode , String nationalId , Long locationId , String educationDepartmentProgramCode){
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");

        // Each filter is skipped only for null. An empty string is still compared as a value.
        if (courseCode != null) {
            criteria.add(Restrictions.eq("course.courseCodeToBePrinted", courseCode));
        }

        if (nationalId != null) {
            criteria.add(Restrictions.eq("person.nationalID", nationalId));
        }

        if (locationId != null) {
            criteria.add(Restrictions.eq("courseVariant.academyLocation.id", locationId));
        }

        if (educationDepartmentProgramCode != null) {
            criteria.add(Restrictions.eq("program.educationDepartmentProgramCode", educationDepartmentProgramCode));
        }

        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        ProjectionList proList = Projections.projectionList();

        // In each row, secondId holds the variant id, longValue the admission id,
        // programBatchStudentId the program id and secondValue the person's print name.
        projections.put("courseVariant.id", "secondId");
        projections.put("admission.id", "longValue");
        projections.put("program.id", "programBatchStudentId");
        projections.put("person.printName", "secondValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        
        return executeCriteria(criteria);
    }

    /**
     * Either id may be null, and then that filter is not applied.
     */
    @Override
    public ProgramBatchCourseParam getProgramBatchCourseParam(Long periodId, Long courseVariantId) {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        // Capping at one row keeps uniqueResult from throwing when several params match. With no
        // ordering, which match is returned is not fixed. The result is null when nothing matches.
        criteria.setMaxResults(1);
        return (ProgramBatchCourseParam)criteria.uniqueResult();
    }
}
