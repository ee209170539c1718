package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CourseRelation;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

    /**
     * This method counts the number of optional courses opted by the student under an admission and period
     * @param isRegular : whether its under regular or audit mode
     */
    @Override
    public Long findCourseEnrolledRequestStatusForRegularOrAudit(Long admissionId, Long periodId, Boolean isRegular) {
        Long totalNoOfOptedCourses = 0L;
        DetachedCriteria courseGroupCourseSubQuery = DetachedCriteria.forClass(CourseGroupsCourse.class);
        courseGroupCourseSubQuery.createAlias("courseGroup","courseGroup", JoinType.LEFT_OUTER_JOIN);
        courseGroupCourseSubQuery.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
        // Subquery of course ids belonging to regular groups, or to audit groups of the period.
        if(isRegular) {
            courseGroupCourseSubQuery.add(Restrictions.eq("courseGroup.whetherRegularGroup",true));
        } else {
            // Audit mode uses inner joins through batch courses, batches and periods, so a course
            // counts only when it is offered in a batch that has the given period.
            courseGroupCourseSubQuery.createAlias("course.batchCourses","batchCourses",JoinType.INNER_JOIN);
            courseGroupCourseSubQuery.createAlias("batchCourses.batch","batches",JoinType.INNER_JOIN);
            courseGroupCourseSubQuery.createAlias("batches.progBatchPeriodConfigs","periods",JoinType.INNER_JOIN);
            courseGroupCourseSubQuery.createAlias("batchCourses.courseGroup","courseGroups",JoinType.INNER_JOIN);
            // The inner join already drops rows without a group; this null check states that
            // requirement explicitly.
            courseGroupCourseSubQuery.add(Restrictions.isNotNull("courseGroups.id"));
            courseGroupCourseSubQuery.add(Restrictions.eq("courseGroup.whetherAuditGroup",true));
            courseGroupCourseSubQuery.add(Restrictions.eq("periods.id",periodId));
        }
        ProjectionList courseGroupCourseProjectionList = Projections.projectionList();
        courseGroupCourseProjectionList.add(Projections.property("course.id"));
        courseGroupCourseSubQuery.setProjection(courseGroupCourseProjectionList);

        Criteria courseDetailCriteria = getCriteria(ProgramBatchCourseDetail.class);
        courseDetailCriteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        courseDetailCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
        courseDetailCriteria.add(Restrictions.eq("admission.id",admissionId));
        // A detail qualifies when either its own course or that course's parent course belongs to
        // a qualifying group, so a child course counts when only its parent is placed in the
        // group.
        courseDetailCriteria.add(Restrictions.or(Property.forName("course.id").in(courseGroupCourseSubQuery), Property.forName("parentCourse.id").in(courseGroupCourseSubQuery)));
        courseDetailCriteria.add(Restrictions.eq("whetherRequirementReceived",true));
        courseDetailCriteria.add(Restrictions.eq("whetherRejected", false));
        courseDetailCriteria.add(Restrictions.eq("whetherDeEnrolled",false));

        ProjectionList projectionList = Projections.projectionList();
        // Grouping by course id returns one row per course, even when the admission has several
        // details for it in the period.
        projectionList.add(Projections.groupProperty("course.id"));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("course.id", "courseId");
        projections.put("parentCourse.id","parentCourseId");
        DAOUtil.createProjection(courseDetailCriteria,projections,projectionList);
        // This set is shared by both loops below, so an id already counted here is not counted
        // again by the second query in regular mode.
        Set<Long> idSet = new HashSet();
        for(Object object :(List)courseDetailCriteria.list()) {
            Map map = (Map) object;
            // A row is counted under its parent course id first, and under its own course id only
            // when the parent branch does not apply. Each id is added to the set once it is
            // counted.
            if(map.get("parentCourseId") != null && !idSet.contains(map.get("parentCourseId"))) {
                totalNoOfOptedCourses++;
                idSet.add((Long)map.get("parentCourseId"));
            } else if(map.get("courseId") != null && !idSet.contains(map.get("courseId"))) {
                totalNoOfOptedCourses++;
                idSet.add((Long)map.get("courseId"));
            } else if(map.get("courseId") == null && !idSet.contains(map.get("parentCourseId"))) {
                totalNoOfOptedCourses++;
                idSet.add((Long)map.get("parentCourseId"));
            } else if(map.get("parentCourseId") == null && !idSet.contains(map.get("courseId"))) {
                totalNoOfOptedCourses++;
                idSet.add((Long)map.get("courseId"));
            }
        }

        // In regular mode the count also includes requested courses that are program courses of
        // the period's batch, whether or not they sit in a regular group.
        if(isRegular) {
            DetachedCriteria periodSubQuery =  DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
            periodSubQuery.add(Restrictions.eq("id",periodId));
            periodSubQuery.setProjection(Projections.property("batch"));

            DetachedCriteria programCourseSubQuery = DetachedCriteria.forClass(ProgramCourse.class);
            programCourseSubQuery.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
            programCourseSubQuery.add(Property.forName("batch.id").eq(periodSubQuery));
            programCourseSubQuery.setProjection(Projections.property("course"));

            Criteria query = getCriteria(ProgramBatchCourseDetail.class);
            query.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
            query.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
            query.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
            query.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
            query.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
            query.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
            query.add(Restrictions.eq("admission.id",admissionId));
            // As in the first query, a match on either the course or its parent course is enough.
            query.add(Restrictions.or(Property.forName("course.id").in(programCourseSubQuery), Property.forName("parentCourse.id").in(programCourseSubQuery)));
            query.add(Restrictions.eq("whetherRequirementReceived",true));
            query.add(Restrictions.eq("whetherRejected", false));
            query.add(Restrictions.eq("whetherDeEnrolled",false));
            ProjectionList queryProjectionList = Projections.projectionList();
            queryProjectionList.add(Projections.groupProperty("course.id"));
            Map<String, String> queryProjections = new HashMap<String, String>();
            queryProjections.put("parentCourse.id","parentCourseId");
            queryProjections.put("course.id", "courseId");
            DAOUtil.createProjection(query, queryProjections, queryProjectionList);
            for (Object object : (List) query.list()) {
                Map map = (Map) object;
                // If the parent id was already counted, neither branch applies and the row adds
                // nothing.
                if(map.get("parentCourseId") != null && !idSet.contains(map.get("parentCourseId"))) {
                    totalNoOfOptedCourses++;
                    idSet.add((Long)map.get("parentCourseId"));
                } else if(map.get("parentCourseId") == null && !idSet.contains(map.get("courseId"))) {
                    totalNoOfOptedCourses++;
                    idSet.add((Long)map.get("courseId"));
                }
            }
        }
        return totalNoOfOptedCourses;
    }

    /**
     * This method updates the section of list of students
     */
    @Override
    public String updateStudentDetails(List<StudentCourseEnrollment> studentCourseEnrollment) {
        // Only the section is copied from each passed enrollment; all other fields come from the
        // stored row. The method returns "success" whenever the loop completes.
        for(StudentCourseEnrollment courseEnrollment : studentCourseEnrollment){
            StudentCourseEnrollment enrollment = this.findById(courseEnrollment.getId());
            enrollment.setSection(courseEnrollment.getSection() );
            this.getCrntSession().update(enrollment);
        }
        return "success";
    }

    /*
    get all courses that are in the given relation with the passed course.
     */
    @Override
    public List<Course> getCorrespondingCourses(Long courseId, Long batchId, CourseRelation courseRelation) {
        List<Course> courseList = new ArrayList<Course>();
        // For a dependent relation, only the primary courses are returned for which the given
        // course is the secondary. Any other relation yields an empty list.
        if(CourseRelation.DEPENDENT_A.equals(courseRelation)){
            Criteria criteria= this.getCriteria(ProgramRelatedCourse.class);
            criteria.add(Restrictions.eq("batch.id", batchId));
            criteria.add(Restrictions.eq("relationType", courseRelation.getCodeName()));
            criteria.add(Restrictions.eq("courseBySecCourseId.id", courseId));
            criteria.setProjection(Projections.property("courseByPrimaryCourseId"));
            courseList.addAll((List<Course>)criteria.list());
        } else if (CourseRelation.COMPULSORY_C.equals(courseRelation) || CourseRelation.MUTUALLY_EXCLUSIVE_X.equals(courseRelation)){
            // Compulsory and mutually exclusive relations are read in both directions. The first
            // pass returns secondaries of the course, and the second pass returns primaries.
            for(int i=1;i<3;i++){
                Criteria criteria= this.getCriteria(ProgramRelatedCourse.class);
                criteria.add(Restrictions.eq("batch.id",batchId));
                criteria.add(Restrictions.eq("relationType",courseRelation.getCodeName()));
                if(i==1){
                    criteria.add(Restrictions.eq("courseByPrimaryCourseId.id",courseId));
                    criteria.setProjection(Projections.property("courseBySecCourseId"));
                }
                if(i==2){
                    criteria.add(Restrictions.eq("courseBySecCourseId.id",courseId));
                    criteria.setProjection(Projections.property("courseByPrimaryCourseId"));
                }

                // A course linked in both directions is added twice.
                courseList.addAll((List<Course>)criteria.list());
            }
        }
        return courseList;
    }

    /*
    get related courses for a batch.
     */
    @Override
    public List<ProgramRelatedCourse> getRelatedCoursesForBatch(Long batchId) {
        Criteria criteria=this.getCriteria(ProgramRelatedCourse.class);
        criteria.add(Restrictions.eq("batch.id",batchId));
        return criteria.list();
    }

    /*
    check if student has completed any variant from list of variants passed.
     */
    @Override
    public Boolean checkIfAnyVariantIsCompleted(List<CourseVariant> courseVariants, Long admissionId) {
        boolean flag= false;
        List<Long> courseVariantIds=new ArrayList<Long>();
        for(CourseVariant courseVariant: courseVariants){
            courseVariantIds.add(courseVariant.getId());
        }

        // An empty IN list is not valid SQL on many databases, so a single id of 0 stands in for
        // it. The query then matches only a variant whose id is 0.
        if(courseVariantIds.size()==0) courseVariantIds.add(0L);
        Criteria criteria=this.getCriteria(StudentCourseEnrollment.class);
        criteria.add(Restrictions.eq("admission.id",admissionId));
        criteria.add(Restrictions.eq("whetherCompleted",true));
        criteria.add(Property.forName("courseVariant.id").in(courseVariantIds));

        // The count runs twice, once for the null check and once for the value. Both runs use the
        // same row-count projection.
        Long rowCount=criteria.setProjection(Projections.rowCount()).uniqueResult() !=null ? (Long) criteria.setProjection(Projections.rowCount()).uniqueResult() : null;
        if(rowCount !=null && rowCount>0) flag=true;

        return flag;
    }

    @Override
    public List<CourseVariant> getMappedCourseVariantForBatchPeriod(List<CourseVariant> courseVariants, Long batchId, Long periodId) {
        List<Long> courseVariantIds=new ArrayList<Long>();
        for(CourseVariant courseVariant: courseVariants){
            courseVariantIds.add(courseVariant.getId());
        }

        // Same empty-list guard as in checkIfAnyVariantIsCompleted, so the IN clause always has at
        // least one element.
        if(courseVariantIds.size()==0) courseVariantIds.add(0L);
        Criteria criteria=this.getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("course","course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
        criteria.add(Property.forName("courseVariant.id").in(courseVariantIds));
        List<ProgramBatchCourseParam> programBatchCourseParams= criteria.list();

        // One variant is returned per matching param row, so a variant mapped more than once
        // appears more than once.
        List<CourseVariant> courseVariantList=new ArrayList<CourseVariant>(programBatchCourseParams.size());
        for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
            courseVariantList.add(programBatchCourseParam.getCourseVariant());
        }
        return courseVariantList;
    }

    /*
    check if student has completed atleast one variant for each course.
     */
    @Override
    public Boolean checkIfAtleastOneVariantIsCompletedForEachCourse(List<CourseVariant> courseVariants, Long admissionId) {
        Map<Long, List<Long>> map = new HashMap<Long, List<Long>>();
        List<Long> courseVariantList = null;
        // looping over each course variant and preparing map of course containing list variant ids
        for(CourseVariant courseVariant : courseVariants) {
            // Variants are grouped under the parent course when one exists, otherwise under their
            // own course. For example, variants 5 and 6 of child courses with parent 40 both land
            // under key 40.
            Long courseId = (courseVariant.getCourse().getParentCourse()!=null) ? courseVariant.getCourse().getParentCourse().getId() : courseVariant.getCourse().getId();
            if(map.get(courseId) != null) {
                List<Long> courseVariantIdList = map.get(courseId);
                courseVariantIdList.add(courseVariant.getId());
                // The list is changed in place, so putting it back into the map changes nothing.
                map.put(courseId, courseVariantIdList);
            } else {
                courseVariantList = new ArrayList<Long>();
                courseVariantList.add(courseVariant.getId());
                map.put(courseId, courseVariantList);
            }
        }

        // looping over course id and checking any of one variant is completed by student
        Set<Map.Entry<Long, List<Long>>> entrySet = map.entrySet();
        for(Map.Entry<Long, List<Long>> entry : entrySet) {
            Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
            criteria.add(Restrictions.eq("admission.id", admissionId));
            criteria.add(Restrictions.eq("whetherCompleted", true));
            criteria.add(Property.forName("courseVariant.id").in(entry.getValue()));
            Long rowCount = (Long) criteria.setProjection(Projections.rowCount()).uniqueResult();
            // This returns false as soon as one course group has no completed variant. An empty
            // input list leaves the map empty, and the method then returns true.
            if(rowCount <= 0)
                return false;
        }
        return true;
    }

    @Override
    public StudentCourseEnrollment findByAdmissionVariantPeriodId(Long admissionId, Long courseVariantId, Long periodId,Long sectionId) {
        Criteria criteria = this.getCriteria();
        // These aliases use Hibernate's default inner join, so enrollments without a variant or
        // period are never returned.
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        // Null filters are simply left out, so passing only an admission id returns any one of its
        // enrollments.
        if(courseVariantId != null)
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        if(sectionId != null)
            criteria.add(Restrictions.eq("section.id",sectionId));
        if(periodId != null)
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
        // Limiting the result to one row keeps uniqueResult from throwing when several enrollments
        // match. Which row comes back is then not defined.
        criteria.setMaxResults(1);
        return (StudentCourseEnrollment) criteria.uniqueResult();
    }

    @Override
    public List<Map> findByAdmissionAndPeriodId(Long admissionId, Long periodId) {
        List<Map> mapList = new ArrayList<Map>();
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "sectionId");
        projections.put("admission.id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.id", "courseId");
        // Only enrollments in their current section with no exit date are returned.
        criteria.add(Restrictions.eq("isCurrentSection",true));
        criteria.add(Restrictions.isNull("exitDate"));
        DAOUtil.createProjection(criteria, projections);
        mapList.addAll((List)criteria.list());
        return mapList;
    }

    // Function to find minimum no. of course remaining for an admission in particular period
    @Override
    public Long findMinNoOfCourseRemaining(Long batchId, Long periodId, Long admissionId) {
        // finding minimum no. of courses for a particular batch
        Criteria batchCriteria = this.getCriteria(Batch.class);
        batchCriteria.add(Restrictions.eq("id", batchId));
        ProjectionList batchCriteriaProjectionList = Projections.projectionList();
        batchCriteriaProjectionList.add(Projections .property("minProgramCourses"));
        batchCriteria.setProjection(batchCriteriaProjectionList);
        // A missing batch or a null minimum counts as 0. The cast assumes minProgramCourses is
        // mapped as Integer.
        Integer minProgramCourses = (batchCriteria.uniqueResult() != null) ? (Integer) batchCriteria.uniqueResult() : 0;

        DetachedCriteria periodSubQueryForSeq = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        periodSubQueryForSeq.add(Restrictions.eq("id", periodId));
        ProjectionList periodSubQueryForSeqProjectionList = Projections.projectionList();
        periodSubQueryForSeqProjectionList.add(Projections .property("programPeriodSeq"));
        periodSubQueryForSeq.setProjection(periodSubQueryForSeqProjectionList);

        DetachedCriteria periodSubQueryForId = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        periodSubQueryForId.add(Restrictions.eq("batch.id", batchId));
        // This selects the periods of the same batch whose sequence is strictly lower than the
        // given period's sequence.
        periodSubQueryForId.add(Property.forName("programPeriodSeq").lt(periodSubQueryForSeq));
        ProjectionList periodSubQueryForIdProjectionList = Projections.projectionList();
        periodSubQueryForIdProjectionList.add(Projections .property("id"));
        periodSubQueryForId.setProjection(periodSubQueryForIdProjectionList);

        // finding no. of course completed in the periods before the given period
        Criteria programBatchCourseDetailCriteria = this.getCriteria(StudentCourseEnrollment.class);
        programBatchCourseDetailCriteria.createAlias("courseVariant", "courseVariant");
        programBatchCourseDetailCriteria.add(Restrictions.eq("admission.id", admissionId));
        programBatchCourseDetailCriteria.add(Restrictions.eq("whetherCompleted", true));
        programBatchCourseDetailCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(periodSubQueryForId));
        ProjectionList projections = Projections.projectionList();
        projections.add(Projections.rowCount());
        programBatchCourseDetailCriteria.setProjection(projections);
        // This counts completed enrollment rows across those earlier periods, not distinct
        // courses.
        Long coursesCompletedTillNow = (programBatchCourseDetailCriteria.uniqueResult() != null) ? (Long) programBatchCourseDetailCriteria.uniqueResult() : 0L;

        Criteria requestCoursesCriteria =  this.getCriteria(ProgramBatchCourseDetail.class);
        requestCoursesCriteria.add(Restrictions.eq("admission.id", admissionId));
        requestCoursesCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        requestCoursesCriteria.add(Restrictions.eq("whetherRequirementReceived", true));
        requestCoursesCriteria.add(Restrictions.eq("whetherDeEnrolled", false));
        requestCoursesCriteria.add(Restrictions.eq("whetherRejected", false));
        requestCoursesCriteria.setProjection(Projections.rowCount());
        // Requests in the current period count only when received and neither rejected nor
        // de-enrolled, which are the same filters used for the opted-course count.
        Long coursesRequestInThisPeriod = (requestCoursesCriteria.uniqueResult() != null) ?  (Long) requestCoursesCriteria.uniqueResult() : 0L;

        // Integer is widened to long here. Example: a minimum of 10, 6 completed and 3 requested
        // gives 1. A minimum of 10, 8 completed and 4 requested gives -2, which is clamped to 0
        // below.
        Long computedValue = (minProgramCourses - coursesCompletedTillNow) - coursesRequestInThisPeriod;
        Long coursesRemaining = computedValue>0 ? computedValue : 0L;
        return coursesRemaining;
    }
}
