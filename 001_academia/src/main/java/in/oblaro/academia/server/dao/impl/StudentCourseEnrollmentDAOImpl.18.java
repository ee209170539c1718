package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Query methods that look up student course enrollments by admission, course variant,
 * period and batch, including repeat, cancelled-session and transfer-credit lookups.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {


    /**
     * Lists failed enrollments of an admission, limited to the given course variants, as one row
     * per enrollment. A null admissionId or a null or empty list leaves that filter out, so all
     * failed enrollments can come back.
     */
    @Override
    public List<NameValueModel> findRepeatCoursesByAdmissionAndCVId(Long admissionId, List<Long> courseVarientIds) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (courseVarientIds != null && !courseVarientIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
        }

        // Only failed enrollments count as repeat candidates.
        criteria.add(Restrictions.eq("whetherFailed", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("course.id", "id");
        projections.put("courseVariant.id", "secondId");
        // The NameValueModel fields are reused by position. longValue carries the period
        // configuration id and programBatchStudentId carries the batch id, so callers must read
        // them under these names.
        projections.put("programBatchPeriodConfiguration.id", "longValue");
        projections.put("batch.id", "programBatchStudentId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Counts the failed enrollments of an admission that have not been exited, for a course or any
     * course whose parent is that course.
     */
    @Override
    public Integer findRepeatCourseCount(Long admissionId, Long courseId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (courseId != null) {
            // The parent join is a left join, so courses without a parent still match on course.id
            // alone.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }

        criteria.add(Restrictions.eq("whetherFailed", true));
        criteria.add(Restrictions.isNull("exitDate"));
        // Every matching row is loaded and then counted in memory.
        return criteria.list().size();
    }

    /**
     * Returns the courses taken under an admission and batch, or in passed-only mode the passed or
     * transfer-credited courses of a student. isOnlyPassedCourse must not be null, because it is
     * unboxed in each branch.
     */
    @Override
    public List<EnrollCompleteCourseModel> findAllOptedCourse(Long admissionId, Long batchId, Boolean isOnlyPassedCourse) {

        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("batch.program", "program");

        // Batch and admission filters apply only outside passed-only mode.
        if (batchId != null && !isOnlyPassedCourse) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        if (admissionId != null && !isOnlyPassedCourse) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
            // The rank join is a left join. Keep rank rows that belong to this admission or to no
            // admission, so other admissions' ranks do not duplicate a course row and courses with
            // no rank still appear.
            criteria.add(Restrictions.or(Restrictions.eqProperty("admission.id", "evaluationPlanRank.admission.id"), Restrictions.isNull("evaluationPlanRank.admission.id")));
        }

        if (isOnlyPassedCourse) {
            // In passed-only mode, admissionId is matched against the student id, not the
            // admission id.
            criteria.add(Restrictions.eq("student.id", admissionId));

            // A transfer-credited course counts as passed even when whetherPassed is not set.
            criteria.add(Restrictions.or(Restrictions.eq("whetherPassed", true), Restrictions.eq("reason", "STUDENT_TRANSFER_CREDIT")));
            // Unlike the other mode, this needs a rank row of the same admission, so courses with
            // no rank drop out.
            criteria.add(Restrictions.eqProperty("evaluationPlanRank.admission.id", "admission.id"));

        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("course.id", "courseId");
        projections.put("course.parentCourse.id", "parentCourseId");

        // In passed-only mode the best effective marks across the grouped rows are kept. Otherwise
        // the raw value is projected.
        if (admissionId != null && isOnlyPassedCourse) {
            proList.add(Projections.max("evaluationPlanRank.effectiveMarks"), "effectiveMarks");
        } else {
            projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
        }
        projections.put("evaluationPlanRank.grade", "obtainedGrade");
        projections.put("course.courseMarksGrades", "courseType");
        projections.put("whetherPassed", "whetherPassed");
        projections.put("whetherFailed", "whetherFailed");
        projections.put("transferCreditStatus", "transferCreditStatus");
        // Rows are grouped by course id so each course appears once.
        proList.add(Projections.groupProperty("course.id"));

        criteria.addOrder(Order.desc("course.courseCode"));

        DAOUtil.createProjection(criteria, projections, proList);

        List<Map> mapList = criteria.list();

        List<EnrollCompleteCourseModel> returnList = new ArrayList<>();

        mapList.stream().forEach(map -> {
            EnrollCompleteCourseModel model = new EnrollCompleteCourseModel();
            model.setCourseId((Long) map.get("courseId") != null ? (Long) map.get("courseId") : null);
            model.setParentCourseId((Long) map.get("parentCourseId") != null ? (Long) map.get("parentCourseId") : null);
            model.setEffectiveMarks((Double) map.get("effectiveMarks") != null ? (Double) map.get("effectiveMarks") : null);
            model.setObtainedGrade((String) map.get("obtainedGrade") != null ? (String) map.get("obtainedGrade") : null);
            model.setCourseType((String) map.get("courseType") != null ? (String) map.get("courseType") : null);
            model.setWhetherPassed((Boolean) map.get("whetherPassed") != null ? (Boolean) map.get("whetherPassed") : null);
            model.setWhetherFailed((Boolean) map.get("whetherFailed") != null ? (Boolean) map.get("whetherFailed") : null);

            // The transfer credit status is stored as an enum and returned as its code name. A
            // null status leaves the field unset.
            if (map.get("transferCreditStatus") != null) {
                TransferCreditsStatusEnum creditEnm = (TransferCreditsStatusEnum) map.get("transferCreditStatus");
                model.setTransferCreditStatus(creditEnm.getCodeName());
            }

            returnList.add(model);
        });
        return returnList;
    }

    /**
     * Returns the course variant ids enrolled with status "Additional" for the admission within
     * the given periods, one per variant.
     */
    @Override
    public List<Long> getAdditionalCourseVarientId(List<Long> periodIds, Long admissionId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("courseVariant", "courseVariant");

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }

        criteria.add(Restrictions.eq("enrollCourseStatus", "Additional"));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns the current-section, non-exited enrollments of a course variant, leaving out the
     * given admissions. An empty or null list leaves nobody out.
     */
    @Override
    public List<StudentCourseEnrollment> findEnrollStudentByVarientId(List<Long> admissionIds, Long courseVariantId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            // The list is an exclusion list, not a filter to keep.
            criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIds)));
        }

        return criteria.list();
    }

    /**
     * Returns transfer-credit course marks of a student in a period, mapped onto
     * AcademicProgramIntegrationModel fields.
     */
    @Override
    public List<AcademicProgramIntegrationModel> getMarksObtained(Long studentId, Long periodId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
        // The join keeps only course parameters for the same period, section and course variant as
        // the enrollment. Without this, each variant would repeat once per parameter row.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"),
                        Restrictions.eqProperty("this.section.id", "programBatchCourseParam.section.id"),
                        Restrictions.eqProperty("this.courseVariant.id", "programBatchCourseParam.courseVariant.id")));
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Fields are reused by position: personId holds the course id, blockCode the marks,
        // offeringType the course cut-off, withdrawalDate the period start and studentCode the NQF
        // level code.
        projections.put("course.id", "personId");
        projections.put("marksObtained", "blockCode");
        projections.put("course.courseCode", "subjectCode");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("programBatchCourseParam.courseCutOff", "offeringType");
        projections.put("period.programPeriodStart", "withdrawalDate");
        projections.put("course.nameToBePrinted", "subjectName");
        projections.put("courseNQFLevel.itemCode", "studentCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        // Only course variants flagged as transfer credits are returned.
        criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", true));
        DAOUtil.transformResultListToBeanClass(criteria, projections, AcademicProgramIntegrationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the programs in which a student has non-exited enrollments in active admissions.
     */
    @Override
    public List<NameValueModel> findProgramBatchPeriodForCancelledSession(Long admissionId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            // admissionId is matched against the student id.
            criteria.add(Restrictions.eq("student.id", admissionId));
            criteria.add(Restrictions.eq("admission.activeStatus", true));
            // Latest enrollment first. This order applies only when an id is given.
            criteria.addOrder(Order.desc("enrollmentDate"));
        }
        criteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("program.id", "id");
        projections.put("program.programName", "value");
        projections.put("program.programCode", "code");


        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the course variant ids for both current enrollments (no exit date) and exited ones,
     * as two queries joined into one list. A variant with both kinds of rows appears twice.
     */
    @Override
    public List<Long> getEnrolledCoursedByAmissionId(Long admissionId, List<Long> periodIds) {
        List<Long> courseVariantIds = new ArrayList<Long>();
        // for enroll course
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }

        criteria.add(Restrictions.isNull("exitDate"));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        List<Long> enrollCourseIds = executeCriteria(criteria);

        //for unenroll course
        Criteria criterias = this.getCriteria(StudentCourseEnrollment.class);
        criterias.createAlias("programBatchPeriodConfiguration", "period");
        criterias.createAlias("courseVariant", "courseVariant");
        criterias.createAlias("courseVariant.course", "course");

        if (admissionId != null) {
            criterias.add(Restrictions.eq("admission.id", admissionId));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criterias.add(Restrictions.in("period.id", periodIds));
        }

        criterias.add(Restrictions.isNotNull("exitDate"));
        ProjectionList projectionLists = Projections.projectionList();
        projectionLists.add(Projections.groupProperty("courseVariant.id"));
        criterias.setProjection(projectionLists);
        criterias.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        List<Long> unEnrollcourseIds = executeCriteria(criterias);

        // Either result may be null or empty. Both are checked before they are merged.
        if (enrollCourseIds != null && !enrollCourseIds.isEmpty()) {
            courseVariantIds.addAll(enrollCourseIds);
        }
        if (unEnrollcourseIds != null && !unEnrollcourseIds.isEmpty()) {
            courseVariantIds.addAll(unEnrollcourseIds);
        }
        return courseVariantIds;
    }

    /**
     * Lists courses in the given period whose code or name contains the search text, for the given
     * admissions.
     */
    @Override
    public List<NameValueModel> findCourseForCancelledSession(List<Long> admissionId, Long periodId, String name) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);

        criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);

        if (admissionId != null && !admissionId.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionId));
            // The current-period restriction is only added when admissions are given.
            criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
        }

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if (name != null && !name.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // MatchMode.ANYWHERE wraps the text in wildcards. For example, "MAT" matches "MAT101"
            // and "APPMAT".
            nameDisjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.courseName", "value");
        projections.put("course.courseCode", "code");
        projections.put("course.id", "id");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns admission and course variant id pairs for active admissions currently enrolled in
     * the given variants. id holds the admission and secondId holds the variant.
     */
    @Override
    public List<NameValueModel> getStudentEnrolledCoursesByCourseVarientId(Set<Long> courseVarientIds) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        if (courseVarientIds != null && !courseVarientIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "id");
        projections.put("courseVariant.id", "secondId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns course ids, one per course, not course variant ids, for non-exited enrollments
     * matching the given filters.
     */
    @Override
    public List<Long> getcancleSessionCourseByProgramBatchId(Long admissionId, Long programId, Long batchId, Long periodId) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("admission", "admission");

        criteria.add(Restrictions.isNull("exitDate"));

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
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

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("course.id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }



    /**
     * Returns enrollments not yet billed, either through a bill header or through a course set
     * bill. Enrollments of a child course are included when courseId is the parent.
     */
    @Override
    public List<StudentCourseEnrollment> findForStudentCourseEnrollmentAfterBillingJobDone(Long admissionId, Long courseId, Long periodId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }


        // Both bill links must be empty for the enrollment to count as unbilled.
        criteria.add(Restrictions.isNull("billHeader.id"));
        criteria.add(Restrictions.isNull("courseSetBill.id"));

        return executeCriteria(criteria);
    }
    /**
     * Returns course credits per course variant for a student's non-exited enrollments in the
     * given periods. courseId holds the variant id.
     */
    @Override
    public List<PeriodBasicModel> getEnrollStudentCourseANDCreditCountByStudentAndPeriodId(Long studentId, List<Long> periodIds) {
        Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        // This is an inner join, so variants without course parameters are left out.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam");

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }

        criteria.add(Restrictions.isNull("exitDate"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("courseVariant.id", "courseId");
        projections.put("programBatchCourseParam.courseCredits", "courseCredit");

        DAOUtil.createProjection(criteria, projections);
        // Grouping by course variant gives one row per variant.
        proList.add(Projections.groupProperty("courseVariant.id"));

        criteria.setProjection(proList);

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);

        return executeCriteria(criteria);
    }

}
