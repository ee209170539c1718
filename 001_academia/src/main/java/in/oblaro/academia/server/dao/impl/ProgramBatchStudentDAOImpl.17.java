package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDashletModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Queries over ProgramBatchStudent rows. Each row ties an admission to a batch, a period
 * configuration and a section, with flags for current period and section and an exit date.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#getAdmissionIdByStudentId(Long, Long, Long, Long)}
     */
    @Override
    public Long getAdmissionIdByStudentId(Long studentId, Long programId, Long batchId, Long periodId) {
        Criteria criteria = this.getCriteria();
        // Inner joins: rows missing the batch, program, period or the admission's student are
        // excluded rather than returned with nulls.
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // These conditions select the live enrollment row: current period, current section, period
        // not completed and no exit date.
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        // section.id reads the foreign key held on this row, so no join to section is needed. Only
        // rows assigned to a section are kept.
        criteria.add(Restrictions.isNotNull("section.id"));
        criteria.setProjection(org.hibernate.criterion.Projections.property("admission.id"));
        // uniqueResult returns null when no row matches and throws NonUniqueResultException when
        // several do, so leaving studentId or the other ids null can make this fail.
        return (Long) criteria.uniqueResult();
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findByAdmissionIdAndBatchId(Long, Long)}
     */
    @Override
    public NameValueModel findByAdmissionIdAndBatchId(Long admissionId, Long batchId) {
        Criteria programMapCriteria = this.getCriteria();
        // Outer joins keep the row when the section, program group or period is missing; those ids
        // come back null.
        programMapCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            programMapCriteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (batchId != null) {
            programMapCriteria.add(Restrictions.eq("batch.id", batchId));
        }
        programMapCriteria.add(Restrictions.eq("isCurrentPeriod", true));
        programMapCriteria.add(Restrictions.eq("isCurrentSection", true));
        programMapCriteria.add(Restrictions.eq("isPeriodCompleted", false));
        programMapCriteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id", "id");
        projections.put("section.id", "secondId");
        projections.put("programGroup.id", "longValue");
        projections.put("programBatchPeriodConfiguration.id", "periodYearId");
        // Capping at one row keeps uniqueResult from throwing when several live rows match, for
        // example when admissionId or batchId is null. There is no ordering, so which row comes
        // back is not fixed.
        programMapCriteria.setMaxResults(1);
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(programMapCriteria, projections, proList,
                NameValueModel.class);
        return (NameValueModel) programMapCriteria.uniqueResult();
    }

    @Override
    public List<Map> findByProgramId(Long studentId, Long programId) {
        Criteria programMapCriteria = this.getCriteria();
        programMapCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        if (studentId != null) {
            programMapCriteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programId != null) {
            programMapCriteria.add(Restrictions.eq("program.id", programId));
        }
        programMapCriteria.add(Restrictions.eq("isCurrentPeriod", true));
        programMapCriteria.add(Restrictions.eq("isCurrentSection", true));
        programMapCriteria.add(Restrictions.eq("isPeriodCompleted", false));
        programMapCriteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id", "programId");
        projections.put("section.id", "sectionId");
        projections.put("admission.id", "admissionId");
        projections.put("batch.id", "batchId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        DAOUtil.createProjection(programMapCriteria, projections);
        return executeCriteria(programMapCriteria);
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findAllActiveStudentsForExtracurricularAddstudents(Long, List, String)}
     */
    @Override
    public List<Map> findAllActiveStudentsForExtracurricularAddstudents(Long programId,
                                                                        List<Long> academyLocationList, String code) {
        Criteria criteria = this.getCriteria(ProgramBatchStudent.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));

        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        // An eq on false does not match NULL in SQL, so NULL is accepted explicitly and counts as
        // not temporarily inactive.
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));

        conjuction.add(disjunction);
        criteria.add(conjuction);

        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        // A null or empty list adds no location filter, and Restrictions.in is never given an
        // empty collection.
        if (academyLocationList != null && academyLocationList.size() > 0) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
        }
        // A null or empty code adds no text filter. Otherwise the code may appear anywhere in the
        // student's print name or code, so "12" matches code "A1203".
        if (code != null && !code.equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("student.printName", code, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("student.code", code, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("person.id", "personId");
        projections.put("student.status", "status");

        ProjectionList projectionList = Projections.projectionList();
        // A student with several matching enrollment rows, for example in two batches, appears
        // once because results are grouped on student.id.
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("person.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findSectionEnrolledStudent(Long, Long, List)}
     */
    @Override
    public List<ProgramBatchStudent> findSectionEnrolledStudent(Long periodId, Long sectionId,
                                                                List<Long> admissionIds) {

        Criteria criteria = this.getCriteria(ProgramBatchStudent.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // A null or empty list means every admission in the period and section, not none.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        return executeCriteria(criteria);
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findAllCurrentPeriodsByStudentId(Long, Long, Long)}
     */
    @Override
    public List<NameValueModel> findAllCurrentPeriodsByStudentId(Long periodId, Long studentId, Long admissionId) {
        Criteria studentCriteria = this.getCriteria();
        // createAlias without a join type makes an inner join, so rows missing the admission,
        // period or student are excluded.
        studentCriteria.createAlias("admission", "admission");
        studentCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        studentCriteria.createAlias("admission.student", "student");
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        // NULL temporaryInActive is accepted alongside false, so a student with no value set is
        // kept.
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));

        conjuction.add(disjunction);
        studentCriteria.add(conjuction);
        if (periodId != null) {
            studentCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (admissionId != null) {
            studentCriteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentId != null) {
            studentCriteria.add(Restrictions.eq("student.id", studentId));
        }
        studentCriteria.add(Restrictions.eq("isCurrentSection", true));
        studentCriteria.add(Restrictions.eq("isCurrentPeriod", true));
        studentCriteria.add(Restrictions.isNull("exitDate"));
        studentCriteria.add(Restrictions.eq("isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("student.code", "code");
        projections.put("student.printName", "value");
        ProjectionList proList = Projections.projectionList();
        // Grouped so each period appears once even if the student has several matching rows in it.
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(studentCriteria, projections, proList, NameValueModel.class);
        return executeCriteria(studentCriteria);
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findCurrentProgramBatchByAdmissionId(Long)}
     */
    @Override
    public ProgramBatchStudent findCurrentProgramBatchByAdmissionId(Long admissionId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));

        // Returns null if no row matches and throws if several do, which a null admissionId makes
        // likely.
        return (ProgramBatchStudent) criteria.uniqueResult();
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findRecordForCourseRegistration(Long, List, Long, Long, Boolean, Boolean)}
     */
    @Override
    public List<NameValueModel> findRecordForCourseRegistration(Long batchId, List<Long> periodIds,
                                                                Long sectionId, Long admissionId,
                                                                Boolean onlyCurrentPeriod, Boolean onlyCurrentSection) {
        Criteria programMapCriteria = this.getCriteria();

        programMapCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        // batch.id, section.id and programBatchPeriodConfiguration.id use this row's foreign keys,
        // so no joins to those tables are made.
        if (batchId != null) {
            programMapCriteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (admissionId != null) {
            programMapCriteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // A null list skips the period filter.
        if (periodIds != null) {
            programMapCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (sectionId != null) {
            programMapCriteria.add(Restrictions.eq("section.id", sectionId));
        }
        // Both flags are unboxed here, so callers must pass non-null values; a null Boolean throws
        // NullPointerException before the query runs.
        if (onlyCurrentPeriod) {
            programMapCriteria.add(Restrictions.eq("isCurrentPeriod", true));
        }
        if (onlyCurrentSection) {
            programMapCriteria.add(Restrictions.eq("isCurrentSection", true));
        }
        // The exitDate filter always applies, while the current period and section filters apply
        // only on request. Period completion is not checked here.
        programMapCriteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        // paymentTerm.id is also read from this row's foreign key; rows without a payment term
        // give a null longValue.
        projections.put("paymentTerm.id", "longValue");
        projections.put("programBatchSeatConfiguration.id", "secondId");
        projections.put("programBatchSeatConfiguration.seatType.id", "seatTypeId");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(programMapCriteria, projections, proList,
                NameValueModel.class);
        return executeCriteria(programMapCriteria);
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findStudentAcademyLocationDetails(List, Long)}
     */
    @Override
    public List<StudentAttendanceReportModel> findStudentAcademyLocationDetails(List<Long> admissionIds,
                                                                                Long academyLocationId) {

        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.programBatchPeriodCustomDatas", "programBatchPeriodCustomDatas",
                JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

        // Being current is taken from the period's isCurrentPeriodOfProgram flag, not this row's
        // isCurrentPeriod flag, and exitDate is not checked.
        criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", Boolean.TRUE));
        // As above, section.id is this row's foreign key; rows without a section are dropped.
        criteria.add(Restrictions.isNotNull("section.id"));
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        // This WHERE filter drops locations that lack an address of type id 10, even though the
        // address chain is outer-joined. City, country and region can still come back null.
        criteria.add(Restrictions.eq("addressType.id", 10L));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("batch.id", "batchId");
        projections.put("program.id", "programId");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("academyLocation.academyCode", "academyLocationCode");
        projections.put("address.addressText", "academyLocationAddress");
        projections.put("address.phoneNo", "phoneNo");
        projections.put("address.phoneCountryCode", "phoneCountryCode");
        projections.put("address.phoneAreaCode", "phoneAreaCode");
        projections.put("address.faxNumber", "fax");
        projections.put("address.primaryeEmailId", "email");
        projections.put("city.cityName", "city");
        projections.put("country.countryName", "country");
        projections.put("countryRegion.countryRegionName", "countryRegion");
        projections.put("address.pincode", "pincode");
        projections.put("address.cellNo", "mobileNumber");
        projections.put("address.cellCountryCode", "mobileCountryCode");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("program.programCode", "programCode");
        projections.put("person.printName", "studentName");
        projections.put("person.externalSysRefOne", "sancNumber");
        projections.put("person.nationalID", "nationalId");
        projections.put("admission.admissionDate", "admissionDate");
        projections.put("batch.tillDate", "batchEndDate");
        projections.put("programBatchPeriodCustomDatas.cf1", "moduleYearName");

        ProjectionList proList = Projections.projectionList();
        // The custom-data join can repeat a row once per custom data entry; grouping on
        // admission.id returns one row per admission.
        proList.add(Projections.groupProperty("admission.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                StudentAttendanceReportModel.class);
        return executeCriteria(criteria);
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findPaymentTermIdByPeriodIdAndStudentId(List, Long)}
     */
    @Override
    public List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentId(List<Long> periodIds, Long studentId) {
        Criteria programMapCriteria = this.getCriteria();
        programMapCriteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        programMapCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.INNER_JOIN);
        programMapCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        // This inner join excludes enrollment rows that have no payment term.
        programMapCriteria.createAlias("paymentTerm", "paymentTerm", JoinType.INNER_JOIN);
        if (periodIds != null && !periodIds.isEmpty()) {
            programMapCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (studentId != null) {
            programMapCriteria.add(Restrictions.eq("student.id", studentId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("paymentTerm.id", "secondId");

        ProjectionList proList = Projections.projectionList();
        // Grouping yields one row per period id, even when a student has several rows for the same
        // period.
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(programMapCriteria, projections, proList,
                NameValueModel.class);
        return executeCriteria(programMapCriteria);
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findStudentDetailsForDashlet(Long)}
     */
    @Override
    public List<StudentDashletModel> findStudentDetailsForDashlet(Long studentId) {
        // This query runs against Admission, not ProgramBatchStudent, so every property path here
        // is relative to an admission.
        Criteria criteria = this.getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

        // Only active admissions are returned. A null studentId returns every active admission.
        criteria.add(Restrictions.eq("activeStatus", true));

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "grade");
        projections.put("batch.batchName", "batch");
        projections.put("academy.shortCode", "academyCode");
        projections.put("location.shortCode", "locationCode");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDashletModel.class);
        return executeCriteria(criteria);
    }


    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findSectionByAdmissionsPeriodId(List, Long, Boolean)}
     */
    @Override
    public List<NameValueModel> findSectionByAdmissionsPeriodId(List<Long> admissionIds, Long periodId,
                                                                Boolean isCurrentSection) {
        Criteria criteria = this.getCriteria();

        // These default inner joins drop rows without a section. The class teacher is
        // outer-joined, so a missing teacher leaves secondValue null.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("section", "section");
        criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (Boolean.TRUE.equals(isCurrentSection)) {
            // With the flag set, a row qualifies if it is the live one (current period, current
            // section, no exit date) or if it has any exit date, so exited admissions still report
            // their section. A null or false flag adds no filter here.
            criteria.add(Restrictions.or(
                    Restrictions.and(Restrictions.eq("isCurrentPeriod", true),
                            Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")),
                    Restrictions.isNotNull("exitDate")));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "id");
        projections.put("admission.id", "secondId");
        projections.put("section.alternateName", "value");
        projections.put("classTeacher.printName", "secondValue");

        // Rows with higher ids come first.
        criteria.addOrder(Order.desc("this.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }
}
