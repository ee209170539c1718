package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSIdentityDocumentModel;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.IdentityDocumentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentProgramPeriodCreditModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DoubleType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository for Student lookups and projections. Each query returns flat rows, maps or beans
 * rather than entities.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

    /**
     * Returns the program, batch, section and period of the most recently completed period for the
     * given admission, as at most one map.
     */
    @Override
    public List<Map> findCurrentProgramBatchSectionOfInactiveStudentByStudentId(Long studentId) {
        Criteria crt = getCriteria(Admission.class);

        crt.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        // Inner join with an extra ON condition: only program-batch rows whose period
        // configuration equals the admission's own current one survive. Admissions with no such
        // row drop out even though programBatchStudents itself is outer-joined.
        crt.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbsc", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "pbsc.id")));
        crt.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
        // The parameter is matched against the admission's own id, as the root entity here is
        // Admission.
        crt.add(Restrictions.eq("id", studentId));
        // Only periods already exited and marked completed are considered. The newest exit date
        // wins, and the row limit returns at most one map.
        crt.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
        crt.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", true));
        crt.addOrder(Order.desc("programBatchStudents.exitDate"));
        crt.setMaxResults(1);

        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("program.id", "programId");
        alias.put("program.programNameToBePrint", "programName");
        alias.put("program.programShortName", "programShortName");
        alias.put("batch.id", "batchId");
        alias.put("batch.batchName", "batchName");
        alias.put("section.id", "sectionId");
        alias.put("section.sectionCode", "sectionCode");
        alias.put("admissionDate", "admissionDate");
        alias.put("id", "admissionId");
        alias.put("pbsc.id", "programPeriodId");
        alias.put("pbsc.programPeriodName", "programPeriodName");
        alias.put("programGroup.id", "programGroupId");
        alias.put("program.modeOfDelivery", "modeOfDelivery");
        alias.put("registrationType.value", "registrationType");
        DAOUtil.createProjection(crt, alias);

        return executeCriteria(crt);
    }

    @Override
    public Map<String, Double> findCreditsAchievedByStudentIDs(List<Long> studentIds) {
        String sql = "SELECT a.studentId AS studentId, a.programCode AS programCode, a.courseCredits AS courseCredits FROM analytics_student_prog_achieved_credit_view a WHERE a.studentId IN (:studentIds) ";

        Query query = getCrntSession().createSQLQuery(sql)
                .setParameterList("studentIds", studentIds)
                .setResultTransformer(Transformers.aliasToBean(StudentProgramPeriodCreditModel.class));
        ((SQLQuery) query).addScalar("studentId", LongType.INSTANCE);
        ((SQLQuery) query).addScalar("programCode", StringType.INSTANCE);
        ((SQLQuery) query).addScalar("courseCredits", DoubleType.INSTANCE);

        List<StudentProgramPeriodCreditModel> list = query.list();
        Map<String, Double> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(a -> {
                // The key joins student id and program code with an underscore, e.g. student 42
                // with program code BSC gives "42_BSC". A repeated pair keeps the credits of the
                // last row returned.
                Double d = map.put(a.getStudentId() + "_" + a.getProgramCode(), a.getCourseCredits());
            });
        }
        return map;
    }

    @Override
    public List<Map<String, Object>> findStudentDetailsByNationalId(String nationalId) {
        Criteria crt = getCriteria();
        crt.createAlias("person", "person", JoinType.INNER_JOIN);
        // A blank national id applies no filter, returning the code of every student that has a
        // person.
        if (StringUtils.isNotBlank(nationalId)) {
            crt.add(Restrictions.eq("person.nationalID", nationalId));
        }
        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("code", "code");
        DAOUtil.createProjection(crt, alias);
        return executeCriteria(crt);
    }

    @Override
    public List<NameValueModel> findCommiteeProgramBatchPeriodByStudentId(List<Long> studentIdList) {
        Criteria crt = getCriteria(Student.class);
        crt.createAlias("admissions", "admissions") // inner join by default
                .createAlias("admissions.programBatchStudents", "programBatchStudents")
                .createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");

        // A null or empty list applies no student filter, so current periods of all matching
        // students are returned.
        if (studentIdList != null && !studentIdList.isEmpty()) {
            crt.add(Restrictions.in("id", studentIdList));
        }
        crt.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        crt.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        crt.add(Restrictions.eq("programBatchStudents.isPeriodCompleted",false));
        crt.add(Restrictions.isNull("programBatchStudents.exitDate"));

        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("programBatchPeriodConfiguration.id", "id");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the period id returns each current period configuration once, however many
        // students share it.
        projectionList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));

        DAOUtil.transformResultListToBeanClass(crt, alias, projectionList, NameValueModel.class);
        return executeCriteria(crt);
    }

    @Override
    public List<Map> findCommitteeStudentByProgBatchPerionId(String studentNameOrCode, List<Long> pbscperiodIdList, List<Long> userIdList,
                                                             DataListCriteria dataListCriteria) {
        Criteria crt = getCriteria();
        crt.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        crt.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        // No join type is given, so this is an inner join. Students without a period configuration
        // are dropped despite the outer joins before it.
        crt.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        // These conditions on joined columns also remove rows where the outer joins found nothing,
        // so only students with an active admission in an open current period and section remain.
        crt.add(Restrictions.eq("admissions.activeStatus", true));
        crt.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        crt.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        crt.add(Restrictions.eq("programBatchStudents.isPeriodCompleted",false));
        crt.add(Restrictions.isNull("programBatchStudents.exitDate"));

        // userIdList must not be null. Its ids are excluded by the root's own id.
        if (!userIdList.isEmpty()) {
            crt.add(Restrictions.not(Restrictions.in("id", userIdList)));
        }

        if (StringUtils.isNotBlank(studentNameOrCode)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("firstName", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("middleName", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("lastName", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("printName", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE));
            crt.add(disjunction);
        }

        if (CollectionUtils.isNotEmpty(pbscperiodIdList)) {
            crt.add(Restrictions.in("programBatchPeriodConfiguration.id", pbscperiodIdList));
        }

        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("id", "id");
        alias.put("code", "studentCode");
        alias.put("person.printName", "studentName");
        alias.put("person.id", "personId");
        alias.put("status", "status");
        alias.put("person.mobileNumber", "mobileNumber");
        alias.put("person.mobileCountryCode", "mobileCountryCode");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping on id folds the rows from several admissions or enrolments into one per
        // student.
        projectionList.add(Projections.groupProperty("id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
        }
        DAOUtil.createProjection(crt, alias, projectionList);
        return executeCriteria(crt);
    }

    @Override
    public List<Map> findCommitteeStudentByCourseVariantId(String studentNameOrCode, List<Long> courseVariantIdList,
                                                           List<Long> userIdList, DataListCriteria dataListCriteria) {
        Criteria crt = getCriteria(StudentCourseEnrollment.class);
        crt.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        crt.createCriteria("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        crt.createCriteria("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        crt.add(Restrictions.eq("admission.activeStatus", true));
        crt.add(Restrictions.isNull("exitDate"));
        crt.add(Restrictions.eq("isCurrentSection", true));
        // userIdList must not be null. The exclusion compares against the root enrolment's id.
        if (!userIdList.isEmpty()) {
            crt.add(Restrictions.not(Restrictions.in("id", userIdList)));
        }

        if (StringUtils.isNotBlank(studentNameOrCode)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.code", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE));
            crt.add(disjunction);
        }

        if (CollectionUtils.isNotEmpty(courseVariantIdList)) {
            crt.add(Restrictions.in("courseVariant.id", courseVariantIdList));
        }

        Map<String, String> alias = DAOUtil.getProjectionInstance();
        alias.put("student.id", "id");
        alias.put("student.code", "studentCode");
        alias.put("person.printName", "studentName");
        alias.put("person.id", "personId");
        alias.put("student.status", "status");
        alias.put("person.mobileNumber", "mobileNumber");
        alias.put("person.mobileCountryCode", "mobileCountryCode");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping on student.id returns a student once even when enrolled in several selected
        // course variants.
        projectionList.add(Projections.groupProperty("student.id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
        }
        DAOUtil.createProjection(crt, alias, projectionList);
        return executeCriteria(crt);
    }

    @Override
    public List<IdentityDocumentModel> findStudentDetailsForIdentityDocument(WSIdentityDocumentModel wsIdentityDocumentModel) {

        Criteria crt = getCriteria(Admission.class);

        crt.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

        crt.add(Restrictions.eq("student.whetherDeleted", false));
        crt.add(Restrictions.eq("student.status", true));
        crt.add(Restrictions.eq("activeStatus",true));

        // Each list filter is applied only when it has values. A null or empty list leaves that
        // dimension unrestricted.
        if(CollectionUtils.isNotEmpty(wsIdentityDocumentModel.getAcademyLocationIds())){
            crt.add(Restrictions.in("academyLocation.id", wsIdentityDocumentModel.getAcademyLocationIds()));
        }

        if(CollectionUtils.isNotEmpty(wsIdentityDocumentModel.getProgramIds())){
            crt.add(Restrictions.in("program.id", wsIdentityDocumentModel.getProgramIds()));
        }

        if(CollectionUtils.isNotEmpty(wsIdentityDocumentModel.getBatchIds())){
            crt.add(Restrictions.in("batch.id", wsIdentityDocumentModel.getBatchIds()));
        }

        if(CollectionUtils.isNotEmpty(wsIdentityDocumentModel.getSeatTypeIds())){
            crt.add(Restrictions.in("programBatchSeatConfiguration.id", wsIdentityDocumentModel.getSeatTypeIds()));
        }

        Map<String, String> aliases = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();

        aliases.put("student.code", "studentId");
        aliases.put("person.firstName", "firstName");
        aliases.put("person.lastName", "lastName");

        DAOUtil.transformResultListToBeanClass(crt, aliases, IdentityDocumentModel.class, projectionList);
        return executeCriteria(crt);
    }

    @Override
    public Set<Long> getStudentIdsForStatementOfAccount(WSSoaFilter studentBalanceFilter, List<Long> admissionIds, DataListCriteria dataListCriteria) {
        Criteria crt = getCriteria();
        crt.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("admissions.programBatchStudents","programBatchStudent",JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("programBatchStudent.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("program.programCategory","programCategory",JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("program.programGroup","programGroup",JoinType.LEFT_OUTER_JOIN);

        crt.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
        crt.createAlias("paymentHeaders", "paymentHeaders", JoinType.LEFT_OUTER_JOIN);

        // Status filtering applies only on the StatementOfAccount screen. "TRUE" and the listed
        // active value keep active students with an open current period and section. "FALSE" keeps
        // inactive students in their current period and section. Any other value keeps both
        // statuses, current period and section only.
        if(studentBalanceFilter.getScreenName() != null && studentBalanceFilter.getScreenName().equalsIgnoreCase("StatementOfAccount")) {
            if(!studentBalanceFilter.getStatus().equalsIgnoreCase("TRUE") && !studentBalanceFilter.getStatus().equalsIgnoreCase("Active ")){
                if(studentBalanceFilter.getStatus().equalsIgnoreCase("FALSE")){
                    crt.add(Restrictions.eq("status", Boolean.FALSE));
                    crt.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
                    crt.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
                }
                else {
                    crt.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
                    crt.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
                }
            } else {
                crt.add(Restrictions.eq("status", Boolean.TRUE));
                crt.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
                crt.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
                crt.add(Restrictions.isNull("programBatchStudent.exitDate"));
            }
        }

        if (studentBalanceFilter.getProgramCategoryId() != null) {
            crt.add(Restrictions.eq("programCategory.id", studentBalanceFilter.getProgramCategoryId()));
        }

        if (studentBalanceFilter.getProgramGroupId() != null) {
            crt.add(Restrictions.eq("programGroup.id", studentBalanceFilter.getProgramGroupId()));
        }

        if (studentBalanceFilter.getProgramId() != null) {
            crt.add(Restrictions.eq("program.id", studentBalanceFilter.getProgramId()));
        }

        if (studentBalanceFilter.getBatchId() != null) {
            crt.add(Restrictions.eq("batch.id", studentBalanceFilter.getBatchId()));
        }

        if (studentBalanceFilter.getSeatTypeId() != null) {
            crt.add(Restrictions.eq("seatType.id", studentBalanceFilter.getSeatTypeId()));
        }

        // A null or empty admissionIds list applies no admission filter.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            crt.add(Restrictions.in("admissions.id", admissionIds));
        }

        // Academy locations arrive as strings and are converted to longs before matching.
        if (studentBalanceFilter.getAcademyLocationIds() != null && !studentBalanceFilter.getAcademyLocationIds().isEmpty()) {
            crt.add(Restrictions.in("academyLocation.id", DAOUtil.convertStringToListLongJava8(studentBalanceFilter.getAcademyLocationIds())));
        }

        // An empty conjunction renders as an always-true condition. A header type with no
        // statement dates is therefore limited only by existing and having a positive amount.
        Criterion billCriteria = Restrictions.conjunction();
        Criterion reciptCriteria = Restrictions.conjunction();
        Criterion paymentCriteria = Restrictions.conjunction();

        // A header counts as in range if either its billing date or its cancellation date is on or
        // after the from-date. A bill cancelled inside the period is kept even if it was raised
        // before it.
        if (studentBalanceFilter.getStatementFromDate() != null) {
            billCriteria = Restrictions.or(
                    Restrictions.ge("billHeaders.billingDate", studentBalanceFilter.getStatementFromDate()),
                    Restrictions.ge("billHeaders.cancellationDate", studentBalanceFilter.getStatementFromDate())
            );

            reciptCriteria = Restrictions.or(
                    Restrictions.ge("receiptHeaders.billingDate", studentBalanceFilter.getStatementFromDate()),
                    Restrictions.ge("receiptHeaders.cancellationDate", studentBalanceFilter.getStatementFromDate())
            );

            paymentCriteria = Restrictions.or(
                    Restrictions.ge("paymentHeaders.billingDate", studentBalanceFilter.getStatementFromDate()),
                    Restrictions.ge("paymentHeaders.cancellationDate", studentBalanceFilter.getStatementFromDate())
            );
        }

        // When both dates are given, the to-date condition is and-ed onto the from-date one. Each
        // header then needs one of its two dates on or after the start and one on or before the
        // end, not necessarily the same date.
        if (studentBalanceFilter.getStatementToDate() != null) {
            if (billCriteria == Restrictions.conjunction()) {
                billCriteria = Restrictions.or(
                        Restrictions.le("billHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                        Restrictions.le("billHeaders.cancellationDate", studentBalanceFilter.getStatementToDate()));
            } else {
                billCriteria = Restrictions.and(billCriteria,
                        Restrictions.or(
                                Restrictions.le("billHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                                Restrictions.le("billHeaders.cancellationDate", studentBalanceFilter.getStatementToDate())));
            }

            if (reciptCriteria == Restrictions.conjunction()) {
                reciptCriteria = Restrictions.or(
                        Restrictions.le("receiptHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                        Restrictions.le("receiptHeaders.cancellationDate", studentBalanceFilter.getStatementToDate()));
            } else {
                reciptCriteria = Restrictions.and(reciptCriteria,
                        Restrictions.or(
                                Restrictions.le("receiptHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                                Restrictions.le("receiptHeaders.cancellationDate", studentBalanceFilter.getStatementToDate())));
            }


            if (paymentCriteria == Restrictions.conjunction()) {
                paymentCriteria = Restrictions.or(
                        Restrictions.le("paymentHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                        Restrictions.le("paymentHeaders.cancellationDate", studentBalanceFilter.getStatementToDate()));
            } else {
                paymentCriteria = Restrictions.and(paymentCriteria,
                        Restrictions.or(
                                Restrictions.le("paymentHeaders.billingDate", studentBalanceFilter.getStatementToDate()),
                                Restrictions.le("paymentHeaders.cancellationDate", studentBalanceFilter.getStatementToDate())));
            }
        }

        // unless all students are requested, keep only those with a positive bill, receipt or payment in range
        if (studentBalanceFilter.getWhetherShowAllStudents() == null || !studentBalanceFilter.getWhetherShowAllStudents()) {
            // A student qualifies through any single matching bill, receipt or payment row. The
            // isNotNull checks exclude rows where the outer join found no header of that type.
            crt.add(
                    Restrictions.or(
                            Restrictions.and(
                                    Restrictions.isNotNull("billHeaders.id"),
                                    Restrictions.gt("billHeaders.totalAmount", 0D),
                                    billCriteria),
                            Restrictions.or(
                                    Restrictions.and(
                                            Restrictions.isNotNull("receiptHeaders.id"),
                                            Restrictions.gt("receiptHeaders.amount", 0D),
                                            reciptCriteria),
                                    Restrictions.and(
                                            Restrictions.isNotNull("paymentHeaders.id"),
                                            Restrictions.gt("paymentHeaders.amount", 0D),
                                            paymentCriteria)
                            )));
        }

        crt.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        crt.setProjection(Projections.property("id"));

        // This replaces the projection set just above. Grouping on id gives one row per student
        // however many bill, receipt, payment and enrolment rows the outer joins fan out to.
        crt.setProjection(Projections.groupProperty("id"));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, crt);
        }

        // The set removes any repeated ids but keeps no order, so a sort from dataListCriteria
        // does not reach the caller.
        return new HashSet<>(crt.list());
    }

}
