/*
 * Reads and updates per-admission course requests stored as ProgramBatchCourseDetail rows. Each
 * row ties an admission to a course variant in a program batch period and carries four flags:
 * requirement received, rejected, enrolled and de-enrolled. Most finders build a Hibernate
 * Criteria, join period, batch, program, variant, course and admission through aliases, add a
 * filter only for each non-null argument, and return Object[] rows, alias maps, beans or entities.
 * approveReject is the write path that spans several tables: it flips the flags, creates
 * StudentCourseEnrollment rows, raises bills and vouchers, and closes examination repetitions. The
 * enrollment-screen grid and its count are native SQL whose appended conditions and parameter
 * bindings must stay paired.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.beans.MostAndLeastPopularCoursesPBS;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.StudentCourseEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSCourseDetailModel;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetailGrid;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ExaminationRepetitionDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentSearchModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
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
import org.hibernate.type.BooleanType;
import org.hibernate.type.FloatType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("programBatchCourseDetailsDAO")
public class ProgramBatchCourseDetailsDAOImpl extends GenericDAOImpl<ProgramBatchCourseDetail, Long> implements ProgramBatchCourseDetailsDAO {


    /**
     * Used only by approveReject, which creates each new enrollment through it, reloads it by id,
     * finds the enrollment it repeats, and saves bill and repetition links.
     */
    @Autowired
    StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    /**
     * Used only by approveReject to save an examination repetition after its repetition variant is
     * set and it is marked COMPLETED.
     */
    @Autowired
    private ExaminationRepetitionDAO examinationRepetitionDAO;

    /**
     * Loads Course entities by id. approveReject uses it to pick the course a bill is raised for,
     * and findAll uses it to read each row's section assignment type before the capacities are
     * recomputed.
     */
    @Autowired
    private CourseDAO courseDAO;

    /**
     * Supplies the logged-in academy location for findAll and the screen queries, and the list of
     * accessible locations when a query is not limited to one school.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Instantiates a new program batch course details DAO impl.
     */
    public ProgramBatchCourseDetailsDAOImpl() {
        // Binds the generic base DAO to ProgramBatchCourseDetail, so getCriteria(), update, delete
        // and deleteAll here all act on that entity.
        super(ProgramBatchCourseDetail.class);
    }

    /**
     * Lists requests for one variant in one period for active admissions. An optional status
     * string picks the flag combination. Each element is an Object[] whose positions follow the
     * projection order built below, so callers read columns by index.
     */
    @Override
    public List<ProgramBatchCourseDetail> findRequestReceived(DataListCriteria dataListCriteria, Long courseVarientId,
            Long periodId, Long admissionId, String studentName, Long studentId, String status) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Joins the variant's course params to reach their section code. This join fans out across
        // every period that has a param for the variant until the period restriction on params
        // narrows it.
        criteria.createAlias("courseVariant.programBatchCourseParams", "params", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("params.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        // Keeps only the param of the same period as the request, so the section code belongs to
        // this period and each request is not repeated once per other period's param.
        criteria.add(Restrictions.eq("params.programBatchPeriodConfiguration.id", periodId));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // A null or empty name means no name filter. Any other value must equal the first name
        // exactly, with no partial match.
        if (studentName != null && !studentName.equals("")) {
            criteria.add(Restrictions.eq("student.firstName", studentName));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // Compares against each status code name without regard to case. For example, "pending"
        // selects rows that were received and are not enrolled, de-enrolled or rejected. A
        // non-empty string that matches no code adds no flag filter at all.
        if (status != null && !status.equals("")) {
            if (status.equalsIgnoreCase(StudentCourseEnrollmentStatus.PENDING.getCodeName())) {
                criteria.add(Restrictions.eq("whetherRequirementReceived", true));
                criteria.add(Restrictions.eq("whetherEnrolled", false));
                criteria.add(Restrictions.eq("whetherDeEnrolled", false));
                criteria.add(Restrictions.eq("whetherRejected", false));
            } else if (status.equalsIgnoreCase(StudentCourseEnrollmentStatus.ENROLLED.getCodeName())) {
                criteria.add(Restrictions.eq("whetherRejected", false));
                criteria.add(Restrictions.eq("whetherEnrolled", true));
                criteria.add(Restrictions.eq("whetherDeEnrolled", false));
            } else if (status.equalsIgnoreCase(StudentCourseEnrollmentStatus.DEENROLLED.getCodeName())) {
                criteria.add(Restrictions.eq("whetherRejected", false));
                criteria.add(Restrictions.eq("whetherEnrolled", true));
                criteria.add(Restrictions.eq("whetherDeEnrolled", true));
            } else if (status.equalsIgnoreCase(StudentCourseEnrollmentStatus.REJECTED.getCodeName())) {
                // Rejected uses the rejected flag alone, so a rejected row is returned whatever
                // its other flags hold.
                criteria.add(Restrictions.eq("whetherRejected", true));
            }
        } else {
            // With no status, every received request is returned whatever its later outcome,
            // including enrolled and rejected ones.
            criteria.add(Restrictions.eq("whetherRequirementReceived", true));
        }
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("admission.id"));
        proList.add(Projections.property("student.firstName"));
        proList.add(Projections.property("student.lastName"));
        proList.add(Projections.property("whetherRequirementReceived"));
        proList.add(Projections.property("whetherRejected"));
        proList.add(Projections.property("whetherEnrolled"));
        proList.add(Projections.property("whetherDeEnrolled"));
        proList.add(Projections.property("courseVariant.id"));
        proList.add(Projections.property("programBatchPeriodConfiguration.id"));
        proList.add(Projections.property("section.sectionCode"));
        // Carries the id of the enrollment this request repeats. It is read through the property
        // path without a declared alias.
        proList.add(Projections.property("repeatingForEnrollment.id"));
        proList.add(Projections.property("admission.code"));
        proList.add(Projections.property("program.programNameToBePrint"));
        proList.add(Projections.property("batch.batchName"));
        proList.add(Projections.property("programBatchPeriodConfiguration.printName"));
        proList.add(Projections.property("student.middleName"));
        proList.add(Projections.property("student.code"));
        criteria.setProjection(proList);
        // Without list criteria there is no paging, and every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    /**
     * Lists rejected requests for one variant and period among active admissions. Each row is an
     * Object[] with the rejection reason in the fourth position, followed by admission code,
     * program, batch and period names. Name and id filters behave as in findRequestReceived.
     */
    @Override
    public List<ProgramBatchCourseDetail> findRejectedStudent(DataListCriteria dataListCriteria, Long courseVarientId,
            Long periodId, Long admissionId, String studentName, Long studentId) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        criteria.add(Restrictions.eq("whetherRejected", true));
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentName != null && !studentName.equals("")) {
            criteria.add(Restrictions.eq("student.firstName", studentName));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("admission.id"));
        proList.add(Projections.property("student.firstName"));
        proList.add(Projections.property("student.lastName"));
        proList.add(Projections.property("rejectionReason"));
        proList.add(Projections.property("admission.code"));
        proList.add(Projections.property("program.programNameToBePrint"));
        proList.add(Projections.property("batch.batchName"));
        proList.add(Projections.property("programBatchPeriodConfiguration.printName"));
        proList.add(Projections.property("student.middleName"));
        proList.add(Projections.property("student.code"));
        criteria.setProjection(proList);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    /**
     * Queries StudentCourseEnrollment, not request rows, to list students currently enrolled in a
     * variant for a period. Each element is an Object[] ordered like the projection, with the
     * enrollment date and grouped student id near the end.
     */
    @Override
    public List<ProgramBatchCourseDetail> findEnrolledStudent(DataListCriteria dataListCriteria, Long courseVarientId,
            Long periodId, Long admissionId, String studentName, Long studentId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "params", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("params.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        // Limits the joined params to this period, so the section code shown is the one configured
        // for the variant in this period.
        criteria.add(Restrictions.eq("params.programBatchPeriodConfiguration.id", periodId));
        // An enrollment with an exit date has ended, so only open enrollments count as enrolled
        // here.
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentName != null && !studentName.equals("")) {
            criteria.add(Restrictions.eq("student.firstName", studentName));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("admission.id"));
        proList.add(Projections.property("student.firstName"));
        proList.add(Projections.property("student.lastName"));
        proList.add(Projections.property("section.sectionCode"));
        proList.add(Projections.property("admission.code"));
        proList.add(Projections.property("program.programNameToBePrint"));
        proList.add(Projections.property("batch.batchName"));
        proList.add(Projections.property("programBatchPeriodConfiguration.printName"));
        proList.add(Projections.property("enrollmentDate"));
        // Grouping by student id folds the rows that the param and section joins can produce for
        // one student into a single row per student.
        proList.add(Projections.groupProperty("student.id"));
        proList.add(Projections.property("student.middleName"));
        proList.add(Projections.property("student.code"));
        criteria.setProjection(proList);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    /**
     * Lists de-enrolled requests for one variant and period among active admissions. The de-enroll
     * reason is fourth in each Object[]. The variant and period ids come after the student code,
     * so a caller can locate the request again.
     */
    @Override
    public List<ProgramBatchCourseDetail> findDeEnrolledStudent(DataListCriteria dataListCriteria, Long courseVarientId,
            Long periodId, Long admissionId, String studentName, Long studentId) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        criteria.add(Restrictions.eq("whetherDeEnrolled", true));
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentName != null && !studentName.equals("")) {
            criteria.add(Restrictions.eq("student.firstName", studentName));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("admission.id"));
        proList.add(Projections.property("student.firstName"));
        proList.add(Projections.property("student.lastName"));
        proList.add(Projections.property("deEnrollReason"));
        proList.add(Projections.property("admission.code"));
        proList.add(Projections.property("program.programNameToBePrint"));
        proList.add(Projections.property("batch.batchName"));
        proList.add(Projections.property("programBatchPeriodConfiguration.printName"));
        proList.add(Projections.property("student.middleName"));
        proList.add(Projections.property("student.middleName"));
        proList.add(Projections.property("student.code"));
        proList.add(Projections.property("courseVariant.id"));
        proList.add(Projections.property("programBatchPeriodConfiguration.id"));
        proList.add(Projections.property("section.id"));
        criteria.setProjection(proList);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    /**
     * Backs an autocomplete. It returns the admission id, first name and last name of received
     * requests for a variant whose admission id matches the given value through a like
     * restriction.
     */
    @Override
    public List<ProgramBatchCourseDetail> findAdmissionNoByAJAX(Long courseVarientId, Long admissionNo, Long status) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
        criteria.add(Restrictions.eq("whetherRequirementReceived", true));
        criteria.add(Restrictions.like("admission.id", admissionNo));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("admission.id"));
        proList.add(Projections.property("student.firstName"));
        proList.add(Projections.property("student.lastName"));
        criteria.setProjection(proList);
        return criteria.list();
    }

    /**
     * Autocomplete by first name over received requests for a variant. The value is passed to like
     * unchanged, so the caller must add any % wildcards; without them only an exact name matches.
     */
    @Override
    public List<ProgramBatchCourseDetail> findStudentNameByAJAX(Long courseVarientId, String queryString, Long status) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
        criteria.add(Restrictions.eq("whetherRequirementReceived", true));
        criteria.add(Restrictions.like("student.firstName", queryString));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("admission.id"));
        proList.add(Projections.property("student.firstName"));
        proList.add(Projections.property("student.lastName"));
        criteria.setProjection(proList);
        return criteria.list();
    }

    /**
     * Deletes every request of an admission in a period for any variant of the given course. It
     * first projects the matching ids, then hands that id list to the base deleteAll.
     */
    @Override
    public void deleteAllByPeriodAdmissionCourse(Long periodId, Long admissionId, Long courseId) {
        Criteria criteria = getCriteria();
        // These aliases default to inner joins, so a request whose variant has no course is never
        // selected for deletion.
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"));
        criteria.setProjection(projectionList);
        List<Long> programBatchCourseDetailIdList = criteria.list();
        deleteAll(programBatchCourseDetailIdList);
    }

    /**
     * Deletes the single request matching admission and variant, and also period when one is
     * given. With a null period the match spans all periods. If more than one row matches,
     * uniqueResult throws instead of deleting.
     */
    @Override
    public void deleteByPeriodAdmissionVariant(Long periodId, Long admissionId, Long variantId) {
        Criteria criteria = getCriteria();
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        criteria.add(Restrictions.eq("courseVariant.id", variantId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        ProgramBatchCourseDetail programBatchCourseDetail = (ProgramBatchCourseDetail) criteria.uniqueResult();
        if (programBatchCourseDetail != null) {
            delete(programBatchCourseDetail);
        }
    }

    /**
     * Approves or rejects a group of requests that share the first element's period and variant,
     * according to the action. It returns the ids of bills created during approval. Every new
     * StudentCourseEnrollment id is added to the caller's sceIds set. The list must be non-empty,
     * because its first element supplies the period, the variant and the rejection reason.
     */
    @Override
    public List<Long> approveReject(List<ProgramBatchCourseDetail> programBatchCourseDetails, String action, Set<Long> sceIds) {
        List<Long> billHeaderIds = new ArrayList<Long>(0);
        // Only the admission ids of the passed requests are used. The rows that get updated are
        // re-read from the session by period, variant and these ids.
        List<Long> admissionIdList = new ArrayList<>(programBatchCourseDetails.size());
        for (ProgramBatchCourseDetail programBatchCourseDetail : programBatchCourseDetails) {
            admissionIdList.add(programBatchCourseDetail.getAdmission().getId());
        }
        // Assumes every element shares this period and variant. Other elements contribute only
        // their admission id, so mixing periods or variants would apply this period's settings to
        // them.
        ProgramBatchPeriodConfiguration period = programBatchCourseDetails.get(0).getProgramBatchPeriodConfiguration();
        CourseVariant courseVariant = programBatchCourseDetails.get(0).getCourseVariant();

        //getting section and course details
        Criteria paramCriteria = getCriteria(ProgramBatchCourseParam.class);
        // Inner joins section and course, and uniqueResult expects one param per period and
        // variant. If there is none, map is null and the next read fails. More than one makes
        // uniqueResult throw.
        paramCriteria.createAlias("section", "section");
        paramCriteria.createAlias("course", "course");
        paramCriteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        paramCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", period.getId()));
        paramCriteria.add(Restrictions.eq("courseVariant.id", courseVariant.getId()));
        Map<String, String> projections = new HashMap<>();
        projections.put("section", "section");
        projections.put("course", "course");
        projections.put("course.parentCourse", "parentCourse");
        // The result comes back as a Map keyed by the alias values, so the keys read below must
        // match the aliases put here.
        DAOUtil.createProjection(paramCriteria, projections);
        Map map = (Map) paramCriteria.uniqueResult();

        Course course = (Course) map.get("course");
        Course parentCourse = (Course) map.get("parentCourse");
        // The course's own section assignment type is copied onto each new enrollment created
        // below.
        String sectionType = course.getAssignSectionType();
        Section section = (Section) map.get("section");

        //getting batch details
        DetachedCriteria periodCriteria = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        periodCriteria.createAlias("batch", "batch");
        periodCriteria.add(Restrictions.eq("id", period.getId()));
        periodCriteria.setProjection(Projections.property("batch"));

        //getting course details whetherOptional, whetherAudit, whetherSpecializedGroup
        Boolean whetherOptional = true;
        Boolean whetherAuditGroup = false;
        Boolean whetherSpecializedGroup = false;

        Criteria programCourseCriteria = getCriteria(ProgramCourse.class);
        programCourseCriteria.createAlias("course", "course");
        programCourseCriteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // Program-level setup is matched on the parent course when the variant's course has one.
        // For example, a course C2 with parent C1 is looked up as C1.
        programCourseCriteria.add(Restrictions.eq("course.id", parentCourse != null ? parentCourse.getId() : course.getId()));
        programCourseCriteria.add(Property.forName("batch.id").eq(periodCriteria));

        Map<String, String> programCourseProjections = new HashMap<>();
        programCourseProjections.put("whetherOptional", "whetherOptional");
        DAOUtil.createProjection(programCourseCriteria, programCourseProjections);
        Map programCourseMap = (Map) programCourseCriteria.uniqueResult();

        // A direct program-course entry takes precedence. Only when none exists in this batch are
        // the batch's course groups searched.
        if (programCourseMap != null) {
            whetherOptional = (Boolean) programCourseMap.get("whetherOptional");
        } else {
            DetachedCriteria programCourseGroupCriteria = DetachedCriteria.forClass(ProgramCourseGroup.class);
            programCourseGroupCriteria.add(Property.forName("batch.id").eq(periodCriteria));
            programCourseGroupCriteria.setProjection(Projections.property("courseGroup"));

            Criteria courseGroupsCourseCriteria = getCriteria(CourseGroupsCourse.class);
            courseGroupsCourseCriteria.createAlias("course", "course");
            courseGroupsCourseCriteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
            courseGroupsCourseCriteria.createAlias("courseGroup", "courseGroup");
            courseGroupsCourseCriteria.add(Restrictions.eq("course.id", parentCourse != null ? parentCourse.getId() : course.getId()));
            courseGroupsCourseCriteria.add(Property.forName("courseGroup.id").in(programCourseGroupCriteria));

            Map<String, String> groupProjections = new HashMap<>();
            groupProjections.put("whetherMandatory", "whetherMandatory");
            groupProjections.put("courseGroup.whetherAuditGroup", "whetherAuditGroup");
            groupProjections.put("courseGroup.whetherSpecializedGroup", "whetherSpecializedGroup");
            DAOUtil.createProjection(courseGroupsCourseCriteria, groupProjections);

            List<Map> groupMap = courseGroupsCourseCriteria.list();
            // If the course sits in several groups of the batch, only the first row returned
            // decides the flags. Optional is the negation of mandatory, so whetherMandatory true
            // gives whetherOptional false.
            if (groupMap != null && groupMap.size() != 0) {
                whetherOptional = !(Boolean) groupMap.get(0).get("whetherMandatory");
                whetherAuditGroup = (Boolean) groupMap.get(0).get("whetherAuditGroup");
                whetherSpecializedGroup = (Boolean) groupMap.get(0).get("whetherSpecializedGroup");
            }
        }
        // Reloads the managed request rows to change. The loop below updates each one, and
        // admissions with no row for this period and variant are skipped silently.
        Criteria enrollmentCriteria = getCriteria();
        enrollmentCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", period.getId()));
        enrollmentCriteria.add(Restrictions.eq("courseVariant.id", courseVariant.getId()));
        enrollmentCriteria.add(Property.forName("admission.id").in(admissionIdList));
        StudentCourseEnrollment studentCourseEnrollment = null;
        List<ProgramBatchCourseDetail> programBatchCourseDetailList = enrollmentCriteria.list();
        for (ProgramBatchCourseDetail programBatchCourseDetail : programBatchCourseDetailList) {
            // The action is compared with the status code value, not the code name used by the
            // finders, and case is ignored. An action that matches neither branch still reaches
            // the final update with the row unchanged.
            if (action.equalsIgnoreCase(StudentCourseEnrollmentStatus.ENROLLED.getCodeValue())) {
                programBatchCourseDetail.setWhetherEnrolled(true);
                // A fresh enrollment is built for each approved admission. The section, section
                // type and group flags computed above are the same for all of them, and the
                // enrollment and last-update dates are both set to the current time.
                studentCourseEnrollment = new StudentCourseEnrollment();
                studentCourseEnrollment.setAdmission(programBatchCourseDetail.getAdmission());
                studentCourseEnrollment.setCourseVariant(courseVariant);
                studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
                studentCourseEnrollment.setSection(section);
                studentCourseEnrollment.setSectionType(sectionType);
                studentCourseEnrollment.setEnrollmentDate(new Date());
                studentCourseEnrollment.setWhetherCourseExempted(false);
                studentCourseEnrollment.setLastUpdate(new Date());
                studentCourseEnrollment.setWhetherOptional(whetherOptional);
                studentCourseEnrollment.setWhetherAudit(whetherAuditGroup);
                studentCourseEnrollment.setWhetherSpecialized(whetherSpecializedGroup);
                studentCourseEnrollment.setIsCurrentSection(true);
                // The enrollment is persisted first so its id can be recorded and the saved entity
                // reloaded. findRepeatingForRecord then works from the stored state.
                Long studentCourseEnrollmentId = studentCourseEnrollmentDAO.create(studentCourseEnrollment);
                sceIds.add(studentCourseEnrollmentId);
                StudentCourseEnrollment savedEnrollment = studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);
                StudentCourseEnrollment repeatingForEnrollment = studentCourseEnrollmentDAO.findRepeatingForRecord(savedEnrollment);
                if (repeatingForEnrollment != null) {
                    // When the earlier enrollment has no examination repetition, no bill is
                    // raised on this path.
                    if (repeatingForEnrollment.getExaminationRepetition() != null && repeatingForEnrollment.getExaminationRepetition().getFeePlanRuleStage()==null) {
                        // Further DAOs and services are fetched from the application context by
                        // bean name at call time instead of being injected as fields.
                        CourseVariantDAO courseVariantDAO = (CourseVariantDAO) ServerApplicationContextUtil.getBeanById("courseVariantDAO");
                        CourseVariant enrollmentCourseVariant = courseVariantDAO.findById(repeatingForEnrollment.getCourseVariant().getId());
                        Course variantCourse = courseDAO.findById(enrollmentCourseVariant.getCourse().getId());
                        // Bills are raised at parent-course level when a parent exists, so every
                        // variant of a child course is billed under the same course.
                        Course billCourse = variantCourse.getParentCourse() == null ? variantCourse : variantCourse.getParentCourse();

                        AdmissionDAO admissionDAO = (AdmissionDAO) ServerApplicationContextUtil.getBeanById("admissionDAO");
                        Admission enrollmentAdmission = admissionDAO.findById(repeatingForEnrollment.getAdmission().getId());
                        BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
                        // The bill is keyed by the student and the admission's seat configuration,
                        // dated now. Only a positive returned id counts as a created bill, and
                        // only then are a voucher, the bill link and the returned id list updated.
                        Long billId = billHeaderService.createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(enrollmentAdmission.getStudent().getId(), enrollmentAdmission.getProgramBatchSeatConfiguration().getId(), billCourse.getId(), new Date(), null);
                        if (billId > 0) {
                            BillHeader billHeader = billHeaderService.findById(billId);
                            billHeaderIds.add(billId);
                            VoucherService voucherService = (VoucherService) ServerApplicationContextUtil.getBeanById("voucherService");
                            voucherService.createBillVoucherDetails(billHeader);
                            repeatingForEnrollment.setBillHeader(billHeader);
                            studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                        }
                    }

                } else {
                    CourseVariantDAO courseVariantDAO = (CourseVariantDAO) ServerApplicationContextUtil.getBeanById("courseVariantDAO");
                    CourseVariant enrollmentCourseVariant = courseVariantDAO.findById(studentCourseEnrollment.getCourseVariant().getId());
                    Course variantCourse = courseDAO.findById(enrollmentCourseVariant.getCourse().getId());
                    Course billCourse = variantCourse.getParentCourse() == null ? variantCourse : variantCourse.getParentCourse();

                    AdmissionDAO admissionDAO = (AdmissionDAO) ServerApplicationContextUtil.getBeanById("admissionDAO");
                    Admission enrollmentAdmission = admissionDAO.findById(studentCourseEnrollment.getAdmission().getId());
                    BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
                    Long billId = billHeaderService.createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(enrollmentAdmission.getStudent().getId(), enrollmentAdmission.getProgramBatchSeatConfiguration().getId(), billCourse.getId(), new Date(), null);
                    if (billId > 0) {
                        BillHeader billHeader = billHeaderService.findById(billId);
                        billHeaderIds.add(billId);
                        VoucherService voucherService = (VoucherService) ServerApplicationContextUtil.getBeanById("voucherService");
                        voucherService.createBillVoucherDetails(billHeader);
                        studentCourseEnrollment.setBillHeader(billHeader);
                        studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                    }
                }
                // When the request repeats an earlier enrollment, that enrollment is pointed at
                // the new one. Its examination repetition, if any, records the new variant and is
                // marked COMPLETED, which closes the repeat.
                if (programBatchCourseDetail.getRepeatingForEnrollment() != null) {
                    programBatchCourseDetail.getRepeatingForEnrollment().setRepeatingEnrollment(studentCourseEnrollment);
                    studentCourseEnrollmentDAO.update(programBatchCourseDetail.getRepeatingForEnrollment());
                    ExaminationRepetition repetition = programBatchCourseDetail.getRepeatingForEnrollment().getExaminationRepetition();
                    if (repetition != null) {
                        repetition.setRepetitionCourseVariant(courseVariant);
                        repetition.setApprovalStatus("COMPLETED");
                        examinationRepetitionDAO.update(repetition);
                    }
                }
            } else if (action.equalsIgnoreCase(StudentCourseEnrollmentStatus.REJECTED.getCodeValue())) {
                // Every rejected row takes the reason from the first element of the passed list,
                // so one reason covers the whole batch.
                programBatchCourseDetail.setWhetherRejected(true);
                programBatchCourseDetail.setRejectionReason(programBatchCourseDetails.get(0).getRejectionReason());
            }
            // Each reloaded row is saved whether it was approved, rejected or left unchanged by an
            // unknown action.
            update(programBatchCourseDetail);
        }
        return billHeaderIds;
    }

    /**
     * Builds the course-enrollment grid for the logged-in academy location as one map per variant
     * and period, with names, codes and section capacities. For some section types the capacities
     * are then recomputed per row with extra queries.
     */
    @Override
    public List<Map> findAll(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long courseId, Long variantId) {

        Criteria criteria = getCriteria();

        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");

        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.section", "section");

        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        // Ties each joined param to the request's own period, so capacities come from the section
        // configured for this period.
        criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));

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
            // A course filter matches the variant's course or its parent, so filtering by a parent
            // also returns rows for its child courses' variants.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }

        if (variantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", variantId));
        }

        ProjectionList projectionList = Projections.projectionList();
        // Grouping by variant and period yields one map per pair however many requests exist. The
        // maps are keyed by the aliases listed below.
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("period.id"));

        Map<String, String> projections = new HashMap<>();
        projections.put("program.id", "programId");
        projections.put("course.id", "courseId");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.minCapacity", "sectionMinCapacity");
        projections.put("section.maxCapacity", "sectionMaxCapacity");
        projections.put("variantPeriodId", "variantPeriodId");
        DAOUtil.createProjection(criteria, projections, projectionList);

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        List<Map> listCreated = criteria.list();
        // Each row's course is loaded separately to read its section assignment type, which costs
        // one lookup per row, plus one capacity query for each recognised type.
        for (Map m : listCreated) {
            Long courseID = (Long) m.get("courseId");
            Course course = courseDAO.findById(courseID);
            // For ProgramBatchSection courses the capacities become totals over every section of
            // the period, replacing the single section's values.
            if (course.getAssignSectionType().equalsIgnoreCase("ProgramBatchSection")) {
                Long periodID = (Long) m.get("periodId");
                Criteria ctr = getCriteria(Section.class);
                ctr.createAlias("period", "period", JoinType.INNER_JOIN);

                ProjectionList projList = Projections.projectionList();
                projList.add(Projections.sum("minCapacity"), "maxCapacity");
                projList.add(Projections.sum("maxCapacity"), "minCapacity");
                projList.add(Projections.groupProperty("period.id"));
                ctr.add(Restrictions.eq("period.id", periodID));

                ctr.setProjection(projList);
                // Grouping by the single filtered period yields at most one row. The row is read
                // by position: index 0 holds the summed minCapacity and index 1 the summed
                // maxCapacity, following the order of the projection list.
                Object[] obj = (Object[]) ctr.setMaxResults(1).uniqueResult();
                m.put("sectionMinCapacity", obj[0]);
                m.put("sectionMaxCapacity", obj[1]);
            } else if (course.getAssignSectionType().equalsIgnoreCase("CourseSection")) {
                m.get("periodId");
                Criteria ctr = getCriteria(Section.class);
                ctr.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
                ctr.createAlias("courseVariant.course", "courseAlias", JoinType.INNER_JOIN);

                ProjectionList projList = Projections.projectionList();
                projList.add(Projections.sum("minCapacity"), "maxCapacity");
                projList.add(Projections.sum("maxCapacity"), "minCapacity");
                projList.add(Projections.groupProperty("courseAlias.id"));
                ctr.add(Restrictions.eq("courseAlias.id", courseID));

                ctr.setProjection(projList);
                Object[] obj = (Object[]) ctr.setMaxResults(1).uniqueResult();
                m.put("sectionMinCapacity", obj[0]);
                m.put("sectionMaxCapacity", obj[1]);
            }
        }
        return listCreated;
    }

    /**
     * Counts received requests per variant and period under the same filters as findAll. The keys
     * periodId and courseVariantId let each count be matched to a findAll row.
     */
    @Override
    public List<Map> findRequested(Long programId, Long batchId, Long periodId, Long courseId, Long variantId) {
        Criteria criteria = getCriteria();

        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");

        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.section", "section");

        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eq("whetherRequirementReceived", true));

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
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }
        if (variantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", variantId));
        }

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("period.id"));
        // Counts the joined rows in each variant and period group. The count is exposed under the
        // alias requestedCount.
        projectionList.add(Projections.count("courseVariant.id"), "requestedCount");

        Map<String, String> projections = new HashMap<>();
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("variantPeriodId", "variantPeriodId");
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();
    }

    /**
     * Counts enrolled requests per variant and period, keyed like findRequested, for matching
     * against the grid rows.
     */
    @Override
    public List<Map> findEnrolled(Long programId, Long batchId, Long periodId, Long courseId, Long variantId) {
        Criteria criteria = getCriteria();

        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");

        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.section", "section");

        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eq("whetherEnrolled", true));

        // exclude rejected and de-enrolled records
        criteria.add(Restrictions.eq("whetherRejected", false));
        criteria.add(Restrictions.eq("whetherDeEnrolled", false));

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
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }
        if (variantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", variantId));
        }

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("period.id"));
        // Counts enrolled rows in each variant and period group under the alias enrolledCount.
        projectionList.add(Projections.count("courseVariant.id"), "enrolledCount");

        Map<String, String> projections = new HashMap<>();
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("variantPeriodId", "variantPeriodId");
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();
    }

    /**
     * Counts rejected requests per variant and period, keyed like findRequested. Only the rejected
     * flag is tested, so a rejected row counts whatever its other flags hold.
     */
    @Override
    public List<Map> findRejected(Long programId, Long batchId, Long periodId, Long courseId, Long variantId) {
        Criteria criteria = getCriteria();

        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");

        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.section", "section");

        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eq("whetherRejected", true));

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
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }
        if (variantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", variantId));
        }

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("period.id"));
        projectionList.add(Projections.count("courseVariant.id"), "rejectedCount");

        Map<String, String> projections = new HashMap<>();
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("variantPeriodId", "variantPeriodId");
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();
    }

    /**
     * Counts de-enrolled requests per variant and period, keyed like findRequested. The enrolled
     * flag is not tested, so these rows may also be counted by findEnrolled's filter only when
     * de-enrollment is false, which excludes them there.
     */
    @Override
    public List<Map> findDeEnrolled(Long programId, Long batchId, Long periodId, Long courseId, Long variantId) {
        Criteria criteria = getCriteria();

        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");

        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.section", "section");

        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eq("whetherDeEnrolled", true));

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
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }
        if (variantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", variantId));
        }

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("period.id"));
        projectionList.add(Projections.count("courseVariant.id"), "deEnrolledCount");

        Map<String, String> projections = new HashMap<>();
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("variantPeriodId", "variantPeriodId");
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();
    }

    /**
     * Groups optional requests for ProgramBatchSection courses by period under the given filters.
     * Program, batch, period and course names are mapped into MostAndLeastPopularCoursesPBS beans
     * by alias.
     */
    @Override
    public List<MostAndLeastPopularCoursesPBS> mostAndLeastPopularCoursesPBS(Long programId, Long batchId,
            Long periodId, Long courseId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("whetherOptional", true));
        criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        criteria.setProjection(projectionList);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, MostAndLeastPopularCoursesPBS.class);

        return executeCriteria(criteria);
    }

    /**
     * Lists optional requests for CourseSection courses, optionally for one course, as
     * MostAndLeastPopularCoursesPBS beans carrying the course code and name.
     */
    @Override
    public List<MostAndLeastPopularCoursesPBS> mostAndLeastPopularCoursesCBS(Long courseId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        criteria.add(Restrictions.eq("whetherOptional", true));
        criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
        ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.groupProperty("course.id"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, MostAndLeastPopularCoursesPBS.class);

        return executeCriteria(criteria);
    }

    /**
     * Finds the request of an admission in a section that is still the current section, optionally
     * limited to a period. The result limit makes uniqueResult return the first match instead of
     * failing on duplicates. It returns null when none matches.
     */
    @Override
    public ProgramBatchCourseDetail findBySectionAdmissionId(Long sectionId, Long admissionId, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("section.id", sectionId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        if (periodId != null) {
            criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.setMaxResults(1);
        return (ProgramBatchCourseDetail) criteria.uniqueResult();
    }

    /**
     * Finds one request of an admission for a variant that is not de-enrolled, in any period. With
     * several matches only the first is returned.
     */
    @Override
    public ProgramBatchCourseDetail findByAdmissionCourseVariant(Long admissionId, Long courseVariantId) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("whetherDeEnrolled", false));
        criteria.setMaxResults(1);
        return (ProgramBatchCourseDetail) criteria.uniqueResult();
    }

    /**
     * Lists an admission's active enrollments: current section, enrolled, not rejected and not
     * de-enrolled. A term id narrows them to periods in that academic term, and the period and
     * term joins are added only in that case.
     */
    @Override
    public List<ProgramBatchCourseDetail> findAllEnrollments(Long admissionId, Long acadmicTerm) {
        Criteria criteria = getCriteria();
        if (acadmicTerm != null) {
            criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", acadmicTerm));
        }
        criteria.add(Restrictions.eq("admission.id", admissionId));

        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("whetherEnrolled", true));
        criteria.add(Restrictions.eq("whetherRejected", false));
        criteria.add(Restrictions.eq("whetherDeEnrolled", false));
        return criteria.list();
    }

    /**
     * Finds one request by admission, variant and section, and period when given, whatever its
     * flags hold.
     */
    @Override
    public ProgramBatchCourseDetail findByAdmissionVariantSection(Long admissionId, Long variantId, Long sectionId,
            Long periodId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("courseVariant.id", variantId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("section.id", sectionId));
        if (periodId != null) {
            criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.setMaxResults(1);
        return (ProgramBatchCourseDetail) criteria.uniqueResult();
    }

    /**
     * Counts rows of the enrollment-screen search model under the same optional filters the screen
     * uses. A course name query matches anywhere in the name and ignores case. Rows without a
     * program id are never counted.
     */
    @Override
    public Long studentCourseEnrollmentScreenSearchCount(DataListCriteria dataListCriteria, Set<Long> programId, Long batchId, Long periodId, Set<Long> courseId, Long variantId, String qry) {
        Criteria criteria = getCriteria(StudentCourseEnrollmentSearchModel.class);
        if (programId != null) {
            criteria.add(Restrictions.in("programId", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batchId", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("periodId", periodId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.in("courseId", courseId));
        }
        if (variantId != null) {
            criteria.add(Restrictions.eq("courseVariantId", variantId));
        }
        if (qry != null) {
            criteria.add(Restrictions.ilike("courseName", qry, MatchMode.ANYWHERE));
        }

        criteria.add(Restrictions.isNotNull("programId"));
        criteria.setProjection(Projections.rowCount());
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

    /**
     * Lists active current-section enrollments filtered by any mix of course, section, variant,
     * intake year, academic term and component. The batch join is added only when an intake year
     * is given.
     */
    @Override
    public List<ProgramBatchCourseDetail> findRecord(Long courseId, Long sectionId, Long variantId, Long intakeYearId, Long academicTermId, Long componentId) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (variantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", variantId));
        }
        if (intakeYearId != null) {
            criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (componentId != null) {
            criteria.add(Restrictions.eq("course.component.id", componentId));
        }
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("whetherEnrolled", true));
        criteria.add(Restrictions.eq("whetherRejected", false));
        criteria.add(Restrictions.eq("whetherDeEnrolled", false));
        return executeCriteria(criteria);

    }

    /**
     * Lists requests on variants whose transfer-credit flag equals the argument, as
     * TCCourseStudentModel beans with student, program, batch, course and credit details. They are
     * optionally limited by academy locations, admission and section.
     */
    @Override
    public List<TCCourseStudentModel> findTransferCreditInProgBatchCourseDetail(List<Long> academyLocationIdList, Long admissionId, Long courseVariantId, Long sectionId, Boolean whetherTransferCredits, Boolean whetherCourseExempted, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);

        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        // The param join carries a condition that matches both the request's period and its
        // section, so the credits come from the param of that exact section rather than from every
        // param of the variant.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));


        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", whetherTransferCredits));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("course.id", "courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("programBatchCourseParams.courseCredits", "courseCredits");
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TCCourseStudentModel.class);
        return executeCriteria(criteria);
    }

    /**
     * With currentEnrolled set, returns enrolled and not de-enrolled current-section requests.
     * Otherwise it returns de-enrolled ones whose enrolled flag is cleared. A null or empty
     * admission list leaves admissions unfiltered.
     */
    @Override
    public List<ProgramBatchCourseDetail> getCurrentSectionVariantDetails(List<Long> admissionIds, Long sectionId, boolean currentEnrolled) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        if (currentEnrolled) {
            criteria.add(Restrictions.eq("whetherEnrolled", true));
            criteria.add(Restrictions.eq("whetherDeEnrolled", false));
        } else {
            criteria.add(Restrictions.eq("whetherEnrolled", false));
            criteria.add(Restrictions.eq("whetherDeEnrolled", true));
        }
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("whetherRejected", false));
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Returns active enrollment entities, meaning enrolled, current section, not rejected and not
     * de-enrolled, for the given variants, periods and admissions. When the flag is set, only rows
     * whose period is the program's current period are kept.
     */
    @Override
    public List<ProgramBatchCourseDetail> getProgramBatchCourseDetailIdList(Set<Long> courseVariantIds, List<Long> periodIds, Boolean isCurrentProgramPeriod, Set<Long> admissionIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (periodIds != null) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.eq("whetherEnrolled", true));
        criteria.add(Restrictions.eq("whetherDeEnrolled", false));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("whetherRejected", false));
        if (isCurrentProgramPeriod) {
            criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
        }
        return executeCriteria(criteria);
    }

    /**
     * Returns the admission ids of current-section requests that are de-enrolled with the enrolled
     * flag cleared, optionally limited to a set of variants and one period.
     */
    @Override
    public List<Long> getDeEnrolledAdmissionId(Set<Long> cvIds, Long periodId) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("whetherEnrolled", false));
        criteria.add(Restrictions.eq("whetherDeEnrolled", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("whetherRejected", false));
        if (cvIds != null) {
            criteria.add(Restrictions.in("courseVariant.id", cvIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));

        }
        criteria.setProjection(Projections.property("admission.id"));
        return executeCriteria(criteria);
    }

    /**
     * Lists enrolled, not de-enrolled requests of active admissions. When no period list is given,
     * the admission's batch-student record for the same period must be current, in the current
     * section and without an exit date, which confines results to each admission's current period.
     */
    @Override
    public List<ProgramBatchCourseDetail> getProgramBatchCourseDeatilByAdmissionIds(List<Long> admissionIds, List<Long> periodIds) {

        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        if(periodIds == null || periodIds.isEmpty()) {
            criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(
                    Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "programBatchStudents.programBatchPeriodConfiguration.id")));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        }
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        criteria.add(Restrictions.eq("whetherDeEnrolled", false));
        criteria.add(Restrictions.eq("whetherEnrolled", true));
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        return executeCriteria(criteria);
    }

    /**
     * Loads an admission's requests for the listed variants. A non-empty period list takes
     * precedence over the single period. Inner joins drop any row lacking a seat configuration,
     * period, variant or section.
     */
    @Override
    public List<ProgramBatchCourseDetail> findByAdmissionCourseVariantPeriodId(Long admissionId, Long periodId, List<Long> courseVariantIds, List<Long> periodIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("section", "section", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        } else {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

        return criteria.list();
    }

    /**
     * Returns an admission's pending requests in a period, meaning not rejected and not enrolled,
     * as WSStudentCourseEnrollments beans holding only admission, period, variant and section ids.
     */
    @Override
    public List<WSStudentCourseEnrollments> getProgramBatchCourseByPeriodAndAdmission(Long periodId, Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("section", "section", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("period.id", periodId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("whetherRejected", false));
        criteria.add(Restrictions.eq("whetherEnrolled", false));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "programBatchPeriodConfigurationId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        DAOUtil.createProjection(criteria, projections);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentCourseEnrollments.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists a student's pending requests, meaning not rejected and not enrolled, as
     * WSCourseEnrollWithPayment beans ordered by period sequence. Both the single period and the
     * period list can apply at once, and then both must hold. The registration-contract flag comes
     * through the period's term setup.
     */
    @Override
    public List<WSCourseEnrollWithPayment> getCourseRequestList(Long studentId, Long periodId, List<Long> periodIds, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("registrationTermSetupDetail.termWiseRegistrationContract", "termWiseRegistrationContract", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        criteria.add(Restrictions.eq("admission.student.id", studentId));
        criteria.add(Restrictions.eq("whetherRejected", false));
        criteria.add(Restrictions.eq("whetherEnrolled", false));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("courseVariant.id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("admission.id", "admissionId");
        projections.put("termWiseRegistrationContract.whetherRegistrationContractApplicable", "whetherRegistrationContractApplicable");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseEnrollWithPayment.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the id, period, batch, program, admission status and four flags of every request on
     * the given variants. A null or empty list returns every request.
     */
    @Override
    public List<WSCourseDetailModel> courseDetailListByVariants(List<Long> courseVariantIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        projections.put("batch.id", "batchId");
        projections.put("program.id", "programId");
        projections.put("admission.activeStatus", "admissionActiveStatus");
        projections.put("whetherRequirementReceived", "whetherRequirementReceived");
        projections.put("whetherRejected", "whetherRejected");
        projections.put("whetherEnrolled", "whetherEnrolled");
        projections.put("whetherDeEnrolled", "whetherDeEnrolled");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseDetailModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds the course enrollment report of enrolled, not de-enrolled requests with student,
     * program, course, section, credit and gender details. The report is filtered by optional
     * lists and ids and is paged and ordered for display.
     */
    @Override
    public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportList(
        List<Long> academyLocationIdList,
        List<Long> programIdList,
        List<Long> batchIdList,
        List<Long> periodIdList,
        Long programGroupId,
        Long intakeYearid,
        Long academicTermId,
        DataListCriteria dataListCriteria, Long admissionId, Boolean activeStatus, PromotionEnrollmentStatus enrollmentStatus) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        // Joins every batch-student and period-enrollment record of the admission, across all
        // periods. The restrictions and grouping below work on these joined rows.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.studentPeriodEnrollment", "studentPeriodEnrollment", JoinType.LEFT_OUTER_JOIN);

        // A disjunction with one term, which filters exactly like whetherEnrolled = true.
        criteria.add(Restrictions.or(Restrictions.eq("whetherEnrolled", true)));
        criteria.add(Restrictions.eq("whetherDeEnrolled", Boolean.FALSE));
        // Keeps only rows whose joined batch-student record has a section and a promotion status
        // other than PENDING.
        criteria.add(Restrictions.isNotNull("programBatchStudents.section.id"));
        criteria.add(Restrictions.ne("programBatchStudents.promotionEnrollmentStatus", PromotionEnrollmentStatus.PENDING));


        if (programIdList != null && !programIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIdList));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("student.id", admissionId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
        }
        if (intakeYearid != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearid));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        if(activeStatus!=null){
            criteria.add(Restrictions.eq("student.status", activeStatus));
        }
        // A given status matches if either the batch-student promotion status or the period
        // enrollment status equals it.
        if(enrollmentStatus!=null){
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.eq("programBatchStudents.promotionEnrollmentStatus", enrollmentStatus));
            disjunction.add(Restrictions.eq("studentPeriodEnrollment.status", enrollmentStatus));
            criteria.add(disjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeName", "courseName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("programBatchCourseParams.courseCredits", "courseCredits");
        projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
        projections.put("genderCSM.value", "gender");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("programBatchStudents.promotionEnrollmentStatus", "enumStudentPeriodEnrollmentStatus");

        // Grouping by student code, period, variant and section collapses the rows multiplied by
        // the one-to-many joins into one report line per enrollment.
        proList.add(Projections.groupProperty("student.code"));
        proList.add(Projections.groupProperty("period.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("section.id"));

        criteria.addOrder(Order.asc("admission.id"));
        criteria.addOrder(Order.asc("admission.code"));
        criteria.addOrder(Order.asc("program.id"));
        criteria.addOrder(Order.asc("batch.id"));
        criteria.addOrder(Order.asc("period.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseEnrollmentReportModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Report variant driven by a status string. "ENROLLED", ignoring case, selects enrolled rows.
     * Any other non-empty value selects received but not yet enrolled rows. Null or empty keeps
     * every row that is not de-enrolled. The batch-student joins of the other report are not used
     * here.
     */
    @Override
    public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportListByStatus(
        List<Long> academyLocationIdList,
        List<Long> programIdList,
        List<Long> batchIdList,
        List<Long> periodIdList,
        Long programGroupId,
        Long intakeYearid,
        Long academicTermId,
        DataListCriteria dataListCriteria, Long admissionId, Boolean activeStatus, String enrollmentStatus) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("whetherDeEnrolled", Boolean.FALSE));
        if (enrollmentStatus != null && !enrollmentStatus.equalsIgnoreCase("")) {
            if ("ENROLLED".equalsIgnoreCase(enrollmentStatus)) {
                criteria.add(Restrictions.eq("whetherEnrolled", true));
                criteria.add(Restrictions.eq("whetherDeEnrolled", false));
            } else {
                criteria.add(Restrictions.eq("whetherEnrolled", false));
                criteria.add(Restrictions.eq("whetherRequirementReceived", true));
                criteria.add(Restrictions.eq("whetherDeEnrolled", false));
            }
        }

        if (programIdList != null && !programIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIdList));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("student.id", admissionId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
        }
        if (intakeYearid != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearid));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        if(activeStatus!=null){
            criteria.add(Restrictions.eq("student.status", activeStatus));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeName", "courseName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("programBatchCourseParams.courseCredits", "courseCredits");
        projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
        projections.put("genderCSM.value", "gender");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("whetherEnrolled", "whetherEnrolled");
        projections.put("whetherRequirementReceived", "whetherRequirementReceived");

        proList.add(Projections.groupProperty("student.code"));
        proList.add(Projections.groupProperty("period.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("section.id"));

        criteria.addOrder(Order.asc("admission.id"));
        criteria.addOrder(Order.asc("admission.code"));
        criteria.addOrder(Order.asc("program.id"));
        criteria.addOrder(Order.asc("batch.id"));
        criteria.addOrder(Order.asc("period.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseEnrollmentReportModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Sets the exam center on request rows through native SQL with table column names. A row
     * changes only when all four keys match, and since SQL = never matches NULL, a null key
     * updates nothing.
     */
    @Override
    public void updateExamCenter(Long examCenterId, Long admissionId, Long courseVariantId, Long sectionId,
            Long programBatchPeriodConfigurationId) {
        String hql = " UPDATE prog_batch_course_details SET examCenterId=:examCenterId WHERE admissionId=:admissionId " +
                " and courseVarientId=:courseVarientId and sectionId=:sectionId and programBatchPeriodConfigId=:programBatchPeriodConfigId ";
        Query query = getCrntSession().createSQLQuery(hql);
        query.setParameter("examCenterId", examCenterId);
        query.setParameter("admissionId", admissionId);
        query.setParameter("courseVarientId", courseVariantId);
        query.setParameter("sectionId", sectionId);
        query.setParameter("programBatchPeriodConfigId", programBatchPeriodConfigurationId);
        query.executeUpdate();
    }

    /**
     * Lists transfer-credit requests of an admission for a course or any variant whose course has
     * it as parent. Ids are mapped into TCCourseStudentModel beans, with the section id placed in
     * the courseCount property.
     */
    @Override
    public List<TCCourseStudentModel> findTransferCreditByAdmissionAndCourseIdFromPBCD(Long admissionId, Long courseId) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);

        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("parentCourse.id", courseId)));
        }

        criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "courseCount");
        projections.put("period.id", "periodId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TCCourseStudentModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Finds a de-enrolled request whose enrolled flag is cleared, for an admission, variant and
     * section, and for a period when one is given. The result limit returns the first match
     * instead of failing on duplicates.
     */
    @Override
    public ProgramBatchCourseDetail findByAdmissionVariantPeriodSectionId(Long admissionId, Long variantId, Long sectionId,
            Long periodId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("courseVariant.id", variantId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("section.id", sectionId));
        if (periodId != null) {
            criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.eq("whetherEnrolled", false));
        criteria.add(Restrictions.eq("whetherDeEnrolled", true));
        criteria.setMaxResults(1);
        return (ProgramBatchCourseDetail) criteria.uniqueResult();
    }

    /**
     * Returns any one request for the variant and period. Each null argument drops its filter, so
     * both null returns an arbitrary row. The root-entity transformer makes the result the entity
     * itself.
     */
    @Override
    public ProgramBatchCourseDetail findProgramBatchCourseDetailData(Long courseVariantId, Long periodId) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        criteria.setResultTransformer(Criteria.ROOT_ENTITY);
        criteria.setMaxResults(1);
        return (ProgramBatchCourseDetail) criteria.uniqueResult();
    }

    /**
     * Native SQL for the enrollment screen grid, with one row per course param, meaning a section
     * of a variant in a period. Each row holds program, batch, course and section details, grouped
     * faculty names, and per-flag counts of active admissions. Results map by column alias onto
     * WSProgramBatchCourseDetailGrid.
     */
    @Override
    public List<WSProgramBatchCourseDetailGrid> findAllForCourseEnrollmentScreenNew(Set<Long> programIds, Long batchId,
        Long periodId, Set<Long> courseId, Long variantId, String qry, Long programId, Boolean whetherOptional,
        Boolean nonParamCourses, Long intakeYearId, Long academicTermId,
        Long facultyId, Long sectionId, Boolean whetherPBS, Boolean whetherSchool,
        DataListCriteria dataListCriteria) {

        StringBuilder buffer = new StringBuilder();

        buffer.append("select param.id as paramId,");
        buffer.append("p.id as programId,");
        buffer.append("p.programName as programName,");
        buffer.append(" b.id as batchId,");
        buffer.append("b.batchName as batchName,");
        buffer.append("period.id as periodId,");
        buffer.append("period.programPeriodName as periodName,");
        buffer.append("cv.id as courseVariantId,");
        buffer.append("cv.courseVariantCode as courseVariantCode,");
        buffer.append("co.id as courseId,");
        buffer.append("co.courseName as courseName,");
        buffer.append("co.courseCode as courseCode,");
        buffer.append("sec.id as sectionId,");
        buffer.append("sec.sectionCode as sectionCode,");
        buffer.append("sec.minCapacity as minCapacity,");
        buffer.append("sec.maxCapacity as maxCapacity,");
        buffer.append("param.minSectionEnrollment as minEnrollment,");
        buffer.append("param.maxSectionEnrollment as maxEnrollment,");
        buffer.append("case when param.whetherOptional = 1 then 'true' else 'false' end  as courseType,");
        buffer.append("co.assignSectionType as sectionType,");
        buffer.append("param.courseCredits as courseCredits,");
        buffer.append("param.whetherRegularCourse as whetherRegularCourse,");

        // group_concat with DISTINCT joins each param's distinct faculty print names with commas,
        // so a faculty listed in several faculty rows appears once.
        buffer.append("group_concat(DISTINCT u1.printName) faculties,");
        buffer.append("group_concat(DISTINCT u2.printName) alternateFaculties,");
        // Each count covers distinct active admissions whose flag is set. A non-matching row
        // yields NULL and is not counted. For example, an admission whose request is both received
        // and enrolled adds one to requestedCount and one to enrolledCount.
        buffer.append("count(DISTINCT CASE WHEN pbcd.whetherRequirementReceived = 1 AND adm.activeStatus = 1 THEN adm.id END) as requestedCount,");
        buffer.append("count(DISTINCT CASE WHEN pbcd.whetherRejected = 1 AND adm.activeStatus = 1 THEN adm.id END) as rejectedCount,");
        buffer.append("count(DISTINCT CASE WHEN pbcd.whetherEnrolled = 1 AND adm.activeStatus = 1 THEN adm.id END) as enrolledCount,");
        buffer.append("count(DISTINCT CASE WHEN pbcd.whetherDeEnrolled = 1 AND adm.activeStatus = 1 THEN adm.id END) as deEnrolledCount ");
        buffer.append("from program_batch_course_param param ");
        buffer.append("join prog_batch_period_config period on period.id=param.progBatchPeriodConfigId ");
        buffer.append("join batches b on b.id=period.programBatchId ");
        buffer.append("join programs p on p.id=b.programId ");
        buffer.append("join academy_location al on al.id=p.academyLocationId ");
        buffer.append("join courses co on co.id=param.courseId ");
        buffer.append("join course_variants cv on cv.id=param.courseVarientId ");
        buffer.append("join sections sec on sec.id=param.sectionId ");
        // Requests are joined on period and variant but not section, so every section row of one
        // variant in a period shows the same counts.
        buffer.append("left join prog_batch_course_details pbcd  ");
        buffer.append("on param.progBatchPeriodConfigId = pbcd.programBatchPeriodConfigId ");
        buffer.append("and param.courseVarientId = pbcd.courseVarientId ");
        buffer.append("left join prog_batch_course_faculty pbcf on pbcf.progBatchCourseParamId=param.id ");
        buffer.append("left join users u1 on u1.id=pbcf.facultyId ");
        buffer.append("left join users u2 on u2.id=pbcf.alternateFacultyId ");
        buffer.append("left join admission adm on adm.id=pbcd.admissionId ");
        // The always-true condition lets every optional filter below start with "and".
        buffer.append("where 1=1 ");
        if (programIds != null && !programIds.isEmpty()) {
            buffer.append("and p.id in (:programIds) ");
        }
        if (batchId != null) {
            buffer.append("and b.id = :batchId ");
        }
        if (periodId != null) {
            buffer.append("and period.id = :periodId ");
        }
        if (courseId != null && !courseId.isEmpty()) {
            buffer.append("and co.id in (:courseId)");
        }
        if (variantId != null) {
            buffer.append("and cv.id = :variantId ");
        }
        if (qry != null) {
            buffer.append("and co.courseName like :qry ");
        }
        if (intakeYearId != null) {
            buffer.append("and b.intakeYearId = :intakeYearId ");
        }
        if (academicTermId != null) {
            buffer.append("and period.academicTermId = :academicTermId ");
        }
        // Only an explicit false limits the grid to the logged-in location. Null or true allows
        // every accessible location, and the variant's own location must also be among them.
        if (whetherSchool != null && !whetherSchool) {
            buffer.append("and al.id = :academyLocationId ");
        } else {
            buffer.append("and al.id in ( :academyLocationIds ) ");
            buffer.append("and cv.academyLocationId in ( :academyLocationIds ) ");
        }
        if (whetherOptional != null) {
            buffer.append("and param.whetherOptional = :whetherOptional ");
        }
        if (facultyId != null) {
            buffer.append("and ( pbcf.facultyId = :facultyId or pbcf.alternateFacultyId = :facultyId ) ");
        }
        if (sectionId != null) {
            buffer.append("and sec.id = :sectionId ");
        }
        // Only an explicit true selects ProgramBatchSection courses. Null or false selects
        // CourseSection courses, so one of the two types is always applied.
        if (Boolean.TRUE.equals(whetherPBS)) {
            buffer.append("and co.assignSectionType='ProgramBatchSection' ");
        } else {
            buffer.append("and co.assignSectionType='CourseSection' ");
        }

        // Grouping by param id gives one grid row per param, and the paging clause is appended
        // after it.
        buffer.append("group by param.id ");

        DAOUtil.populatePaginationCriteriaForQuery(dataListCriteria, buffer);
        buffer.append(";");
        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());

        // Each binding repeats the condition used when the SQL was appended. A filter added to one
        // block without the other leaves either an unbound parameter or an unused one.
        if (programIds != null && !programIds.isEmpty()) {
            query.setParameterList("programIds", programIds);
        }
        if (batchId != null) {
            query.setParameter("batchId", batchId);
        }
        if (periodId != null) {
            query.setParameter("periodId", periodId);
        }
        if (courseId != null && !courseId.isEmpty()) {
            query.setParameterList("courseId", courseId);
        }
        if (variantId != null) {
            query.setParameter("variantId", variantId);
        }
        if (qry != null) {
            query.setParameter("qry", "%" + qry + "%");
        }
        if (intakeYearId != null) {
            query.setParameter("intakeYearId", intakeYearId);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (whetherSchool != null && !whetherSchool) {
            query.setParameter("academyLocationId", academiaHelper.getLoggedInAcademyLocationId());
        } else {
            query.setParameterList("academyLocationIds", academiaHelper.getAllAccesibleAcademyLocations());
        }
        if (whetherOptional != null) {
            query.setParameter("whetherOptional", whetherOptional);
        }
        if (facultyId != null) {
            query.setParameter("facultyId", facultyId);
        }
        if (sectionId != null) {
            query.setParameter("sectionId", sectionId);
        }
        // Only the columns declared as scalars are returned and mapped. paramId is not declared,
        // and program and batch ids are read as strings to suit the bean's property types.
        query.addScalar("programId", StringType.INSTANCE);
        query.addScalar("programName", StringType.INSTANCE);

        query.addScalar("batchId", StringType.INSTANCE);
        query.addScalar("batchName", StringType.INSTANCE);

        query.addScalar("periodId", LongType.INSTANCE);
        query.addScalar("periodName", StringType.INSTANCE);

        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("courseVariantCode", StringType.INSTANCE);

        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("courseName", StringType.INSTANCE);
        query.addScalar("courseCode", StringType.INSTANCE);

        query.addScalar("sectionId", IntegerType.INSTANCE);
        query.addScalar("sectionCode", StringType.INSTANCE);
        query.addScalar("minCapacity", IntegerType.INSTANCE);
        query.addScalar("maxCapacity", IntegerType.INSTANCE);
        query.addScalar("minEnrollment", IntegerType.INSTANCE);
        query.addScalar("maxEnrollment", IntegerType.INSTANCE);


        query.addScalar("courseType", StringType.INSTANCE);
        query.addScalar("sectionType", StringType.INSTANCE);
        query.addScalar("courseCredits", FloatType.INSTANCE);

        query.addScalar("whetherRegularCourse", BooleanType.INSTANCE);
        query.addScalar("faculties", StringType.INSTANCE);
        query.addScalar("alternateFaculties", StringType.INSTANCE);
        query.addScalar("requestedCount", IntegerType.INSTANCE);
        query.addScalar("rejectedCount", IntegerType.INSTANCE);
        query.addScalar("enrolledCount", IntegerType.INSTANCE);
        query.addScalar("deEnrolledCount", IntegerType.INSTANCE);

        query.setResultTransformer(Transformers.aliasToBean(WSProgramBatchCourseDetailGrid.class));
        return executeHQLSelectQuery(query);
    }

    /**
     * Counts the rows the grid query would return under the same filters, as distinct param ids.
     * The request join is left out because it affects only the counts. The faculty joins stay so
     * the faculty filter still works. Parameter handling mirrors the grid query.
     */
    @Override
    public Long findAllForCourseEnrollmentScreenCountNew(Set<Long> programIds, Long batchId, Long periodId,
            Set<Long> courseId,
            Long variantId, String qry, Long programId, Boolean whetherOptional, Boolean nonParamCourses,
            Long intakeYearId, Long academicTermId,
            Long facultyId, Long sectionId, Boolean whetherPBS,
            Boolean whetherSchool) {

        StringBuilder buffer = new StringBuilder();

        buffer.append("select count(distinct  param.id) as count ");

        buffer.append("from program_batch_course_param param ");
        buffer.append("join prog_batch_period_config period on period.id=param.progBatchPeriodConfigId ");
        buffer.append("join batches b on b.id=period.programBatchId ");
        buffer.append("join programs p on p.id=b.programId ");
        buffer.append("join academy_location al on al.id=p.academyLocationId ");
        buffer.append("join courses co on co.id=param.courseId ");
        buffer.append("join course_variants cv on cv.id=param.courseVarientId ");
        buffer.append("join sections sec on sec.id=param.sectionId ");
        buffer.append("left join prog_batch_course_faculty pbcf on pbcf.progBatchCourseParamId=param.id ");
        buffer.append("left join users u1 on u1.id=pbcf.facultyId ");
        buffer.append("left join users u2 on u2.id=pbcf.alternateFacultyId ");

        buffer.append("where 1=1 ");
        if (programIds != null && !programIds.isEmpty()) {
            buffer.append("and p.id in (:programIds) ");
        }
        if (batchId != null) {
            buffer.append("and b.id = :batchId ");
        }
        if (periodId != null) {
            buffer.append("and period.id = :periodId ");
        }
        if (courseId != null && !courseId.isEmpty()) {
            buffer.append("and co.id in (:courseId)");
        }
        if (variantId != null) {
            buffer.append("and cv.id = :variantId ");
        }
        if (qry != null) {
            buffer.append("and co.courseName like :qry ");
        }
        if (intakeYearId != null) {
            buffer.append("and b.intakeYearId = :intakeYearId ");
        }
        if (academicTermId != null) {
            buffer.append("and period.academicTermId = :academicTermId ");
        }
        if (whetherSchool != null && !whetherSchool) {
            buffer.append("and al.id = :academyLocationId ");
        } else {
            buffer.append("and al.id in ( :academyLocationIds ) ");
            buffer.append("and cv.academyLocationId in ( :academyLocationIds ) ");
        }
        if (whetherOptional != null) {
            buffer.append("and param.whetherOptional = :whetherOptional ");
        }
        if (facultyId != null) {
            buffer.append("and ( pbcf.facultyId = :facultyId or pbcf.alternateFacultyId = :facultyId ) ");
        }
        if (sectionId != null) {
            buffer.append("and sec.id = :sectionId ");
        }
        if (Boolean.TRUE.equals(whetherPBS)) {
            buffer.append("and co.assignSectionType='ProgramBatchSection' ");
        } else {
            buffer.append("and co.assignSectionType='CourseSection' ");
        }
        buffer.append(";");
        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());

        if (programIds != null && !programIds.isEmpty()) {
            query.setParameterList("programIds", programIds);
        }
        if (batchId != null) {
            query.setParameter("batchId", batchId);
        }
        if (periodId != null) {
            query.setParameter("periodId", periodId);
        }
        if (courseId != null && !courseId.isEmpty()) {
            query.setParameterList("courseId", courseId);
        }
        if (variantId != null) {
            query.setParameter("variantId", variantId);
        }
        if (qry != null) {
            query.setParameter("qry", "%" + qry + "%");
        }
        if (intakeYearId != null) {
            query.setParameter("intakeYearId", intakeYearId);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (whetherSchool != null && !whetherSchool) {
            query.setParameter("academyLocationId", academiaHelper.getLoggedInAcademyLocationId());
        } else {
            query.setParameterList("academyLocationIds", academiaHelper.getAllAccesibleAcademyLocations());
        }
        if (whetherOptional != null) {
            query.setParameter("whetherOptional", whetherOptional);
        }
        if (facultyId != null) {
            query.setParameter("facultyId", facultyId);
        }
        if (sectionId != null) {
            query.setParameter("sectionId", sectionId);
        }
        query.addScalar("count", LongType.INSTANCE);

        Long result = (Long) query.uniqueResult();
        // A null from the query becomes zero, so callers always get a number.
        return result != null ? result : 0;
    }
    /**
     * Loads request entities for legacy processing. Each collection filter applies only when it is
     * non-empty. Course, batch, program and academy location are inner joins, so rows missing any
     * of them are excluded.
     */
    @Override
    public List<ProgramBatchCourseDetail> findProgramBatchCourseDataForLegacy(
            Collection<Long> academyLocationIds,
            Collection<Long> programIds,
            Collection<Long> batchIds,
            Collection<Long> periodIds,
            Collection<Long> courseIds,
            Collection<String> admissionCode) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");

        if(academyLocationIds != null && !academyLocationIds.isEmpty())
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        if(programIds != null && !programIds.isEmpty())
            criteria.add(Restrictions.in("program.id", programIds));
        if(batchIds != null && !batchIds.isEmpty())
            criteria.add(Restrictions.in("batch.id", batchIds));
        if(periodIds != null && !periodIds.isEmpty())
            criteria.add(Restrictions.in("period.id", periodIds));
        if(courseIds != null && !courseIds.isEmpty())
            criteria.add(Restrictions.in("course.id", courseIds));
        if (admissionCode != null && !admissionCode.isEmpty())
            criteria.add(Restrictions.in("admission.code", admissionCode));

        return executeCriteria(criteria);
    }

    /**
     * Returns the id of the request matching admission, variant and section, and period when
     * given, as a NameValueModel. No flag is checked. It returns null when none matches and throws
     * when several match.
     */
    @Override
    public NameValueModel findEnrollmentForDeEnrollment(Long admissionId, Long courseVariantId, Long sectionId, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("section.id", sectionId));
        if (periodId != null) {
            criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        ProjectionList proList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();

    }

    /**
     * Reports whether any enrolled request exists for the given keys. A null key drops its filter,
     * so all nulls ask whether any enrolled request exists at all.
     */
    @Override
    public Boolean checkEnrollmentAlreadyExist(Long admissionId, Long periodId, Long courseVariantId, Long sectionid) {
        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        if(admissionId != null)
            criteria.add(Restrictions.eq("admission.id", admissionId));
        if(periodId != null)
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        if(courseVariantId != null)
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        if(sectionid != null)
            criteria.add(Restrictions.eq("section.id", sectionid));
        criteria.add(Restrictions.eq("whetherEnrolled", Boolean.TRUE));

        List<ProgramBatchCourseDetail> records = executeCriteria(criteria);

        return !records.isEmpty();
    }
}
