package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModelExtended;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this under the bean name "programBatchStudentDAO", so lookups by that name
 * depend on it. Every query here starts from a Criteria and returns ids, a section code or
 * projected models, never managed rows, except AdmissionToInactiveWithAudit, which loads Admission
 * entities.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements
        ProgramBatchStudentDAO {

    @Override
    public List<WSLmsStudentDetails> getLmsProgramStudentDetails(String studentId, String academyLocation, String programCode, String programName,
                                                                 String academicTerm) {
        // Blank filter arguments are skipped, so with every argument blank this returns every row
        // without an exit date.
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // person is an inner join, so rows whose admission, student or person is missing are
        // dropped even though the joins before it are left outer.
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        // Only rows with no exit date are returned.
        criteria.add(Restrictions.isNull("exitDate"));
        if (StringUtils.isNotBlank(studentId)) {
            criteria.add(Restrictions.eq("student.code", studentId));
        }
        if (StringUtils.isNotBlank(academicTerm)) {
            criteria.add(Restrictions.eq("academicTerm.value", academicTerm));
        }
        if (StringUtils.isNotBlank(academyLocation)) {
            criteria.add(Restrictions.eq("academyLocation.displayName", academyLocation));
        }

        if (StringUtils.isNotBlank(programCode)) {
            criteria.add(Restrictions.eq("program.programCode", programCode));
        }
        if (StringUtils.isNotBlank(programName)) {
            criteria.add(Restrictions.eq("program.programName", programName));
        }
        // Keys are property paths and values are the property names on the result bean; ids sit
        // alongside display values so callers can match on either.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentId");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        projections.put("person.birthDate", "dateOfBirthDate");
        projections.put("genderCSM.value", "gender");
        projections.put("nationality.value", "nationality");
        projections.put("admission.admissionDate", "admissionDateDate");
        projections.put("person.emailId", "email");
        projections.put("person.mobileCountryCode", "countryCode");
        projections.put("person.mobileNumber", "phone");
        projections.put("academyLocation.displayName", "academyLocation");
        projections.put("academicTerm.value", "academicTerm");
        projections.put("program.programCode", "programCode");
        projections.put("program.programName", "programName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("program.id", "programId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSLmsStudentDetails.class, proList);
        return executeCriteria(criteria);
    }

    @Override
    public List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsales(Set<Long> admissionIds, Set<Long> pbsIds) {
        Criteria criteria = getCriteria();
        // Aliases created without a join type are inner joins, so a row missing its admission,
        // seat configuration, period, batch, intake year, program, location, student or person is
        // left out. modeOfDelivery, programGroup and seatType are left joins, so those fields may
        // come back null.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.intakeYear", "intakeYear");
        criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.in("id", pbsIds));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentNumber");
        projections.put("person.externalSysRefThree", "contactId");
        projections.put("admission.extReferenceNo", "opportunityId");
        projections.put("period.programPeriodName", "period");
        projections.put("batch.batchName", "batch");
        projections.put("batch.batchPartTime", "batchPartTime");
        projections.put("modeOfDelivery.value", "modeOfDelivery");
        projections.put("student.status", "stdStatus");
        projections.put("program.programName", "program");
        projections.put("programGroup.groupName", "programGroup");
        projections.put("academyLocation.academyName", "brand");
        projections.put("academyLocation.locationName", "campus");
        projections.put("promotionEnrollmentStatus", "periodEnrollmentStatusEnum");
        projections.put("admission.code", "admissionNumber");
        projections.put("admission.activeStatus", "activeStatus");
        projections.put("seatType.seatName", "seatType");
        projections.put("exitDate", "dateExitDate");
        projections.put("admission.inactiveReasonCode", "inactiveReasonCode");
        ProjectionList proList = Projections.projectionList();
        // Grouping on the row id keeps one result per row.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                AcademiaFreshsalesStudentModelExtended.class);
        return executeCriteria(criteria);
    }

    @Override
    public String findLatestSectionCodeByAdmissionAndPeriod(Long admissionId, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        // Rows without a section are ignored, so the result is the section code of the highest-id
        // row that has one, or null if none match.
        criteria.add(Restrictions.isNotNull("section.id"));
        criteria.addOrder(Order.desc("id"));
        criteria.setProjection(Projections.property("section.sectionCode"));
        // Limiting to one row keeps uniqueResult from seeing more than one row.
        criteria.setMaxResults(1);

        return (String)criteria.uniqueResult();
    }

    @Override
    public Set<Long>  findPbsIdsByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        // Returns an empty set when the admission has no rows; the set also removes duplicate ids.
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.setProjection(Projections.property("id"));

        List<Long> result = criteria.list();
        return new HashSet<>(result);
    }

    @Override
    public List<Long> findAdmissionIdsByStudentIdAndProgramIds(Long studentId, Set<Long> programIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        if (studentId != null)
            criteria.add(Restrictions.eq("student.id", studentId));

        if (programIds != null && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIds));
        }

        criteria.setProjection(Projections.property("admission.id"));
        return criteria.list();
    }

    @Override
    public Long findCurrentPBSIdByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
        criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
        criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.isNotNull("section"));
        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<Long> findCurrentPBSIdByAdmissionIds(List<Long> admissionIds) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("admission.id", admissionIds));
        criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));

        criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
        criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
        criteria.add(Restrictions.isNull("exitDate"));

        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);

        List<Long> result = criteria.list();
        return result != null ? result : Collections.emptyList();
    }

    @Override
    public Long findCurrentPBSIdByPBSIds(List<Long> pbsIds) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id", pbsIds));
        criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
        criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
        criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.setProjection(Projections.property("id"));
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsalesPassOut(Set<Long> admissionIds, Set<Long> pbsIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.intakeYear", "intakeYear");
        criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.in("id", pbsIds));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentNumber");
        projections.put("person.externalSysRefThree", "contactId");
        projections.put("admission.extReferenceNo", "opportunityId");
        projections.put("period.programPeriodName", "period");
        projections.put("batch.batchName", "batch");
        projections.put("batch.batchPartTime", "batchPartTime");
        projections.put("modeOfDelivery.value", "modeOfDelivery");
        projections.put("student.status", "stdStatus");
        projections.put("program.programName", "program");
        projections.put("programGroup.groupName", "programGroup");
        projections.put("academyLocation.academyName", "brand");
        projections.put("academyLocation.locationName", "campus");
        projections.put("promotionEnrollmentStatus", "periodEnrollmentStatusEnum");
        projections.put("admission.code", "admissionNumber");
        projections.put("admission.status", "admissionStatusEnum");
        projections.put("seatType.seatName", "seatType");
        projections.put("exitDate", "dateExitDate");
        projections.put("admission.inactiveReasonCode", "inactiveReasonCode");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                AcademiaFreshsalesStudentModelExtended.class);
        return executeCriteria(criteria);
    }


    @Override
    public List<ProgramBatchStudentAPIModel> findProgramBatchStudentByAdmissionIdsForAngularPortal(Set<Long> admissionIds, Boolean isCurrentPeriod, Boolean fromDocument) {

        Criteria criteria = getCriteria(ProgramBatchStudent.class);

        // Every join but studentStatus is inner, so rows missing a batch, program, program group,
        // period, seat configuration, seat type or academy location are excluded.
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("admission.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);


        if (admissionIds != null && !admissionIds.isEmpty() && isCurrentPeriod != null && isCurrentPeriod) {
            // This branch uses an inner join on section, so only rows with a section are returned.
            criteria.createAlias("section", "section", JoinType.INNER_JOIN);
            criteria.add(Restrictions.in("admission.id", admissionIds));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isPeriodCompleted", false));
            // Only an explicit false adds the current-period-of-program filter; null behaves like
            // true.
            if (fromDocument != null && !fromDocument) {
                criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
            }
            Restrictions.eq("admission.activeStatus", true);
            criteria.add(Restrictions.isNotNull("section.id"));

            Map<String, String> projections = new HashMap<>();
            projections.put("program.id", "programId");
            projections.put("program.programCode", "programCode");
            projections.put("program.programName", "programName");
            projections.put("batch.id", "batchId");
            projections.put("batch.batchName", "batchName");
            projections.put("batch.printName", "batchPrintName");
            projections.put("period.id", "periodId");
            projections.put("period.printName", "periodPrintName");
            projections.put("period.programPeriodName", "programPeriodName");
            projections.put("period.isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
            projections.put("admission.id", "admissionId");
            projections.put("academyLocation.id", "academyLocationId");
            projections.put("academyLocation.academyName", "academyLocationName");
            projections.put("section.id", "sectionId");
            projections.put("section.sectionCode", "section");
            projections.put("isCurrentSection", "isCurrentSection");
            projections.put("studentStatus.code", "studentStatusCode");
            projections.put("seatType.id", "seatTypeId");
            projections.put("seatType.seatCode", "seatTypeName");
            projections.put("programGroup.id", "programGroupId");
            projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");

            ProjectionList proList = Projections.projectionList();

            // Grouping on period id and sequence collapses the result to one row per period.
            proList.add(Projections.groupProperty("period.id"));
            proList.add(Projections.groupProperty("period.programPeriodSeq"));

            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentAPIModel.class);

            return executeCriteria(criteria);
        }

        if (admissionIds != null && !admissionIds.isEmpty()) {
            // This branch uses a left join on section, so rows without one are kept unless
            // fromDocument is explicitly false.
            criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("admission.id", admissionIds));
            if (fromDocument != null && !fromDocument) {
                criteria.add(Restrictions.isNotNull("section.id"));
            }
            Map<String, String> projections = new HashMap<>();
            projections.put("program.id", "programId");
            projections.put("program.programCode", "programCode");
            projections.put("program.programName", "programName");
            projections.put("batch.id", "batchId");
            projections.put("batch.batchName", "batchName");
            projections.put("batch.printName", "batchPrintName");
            projections.put("period.id", "periodId");
            projections.put("period.printName", "periodPrintName");
            projections.put("period.programPeriodName", "programPeriodName");
            projections.put("period.isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
            projections.put("admission.id", "admissionId");
            projections.put("academyLocation.id", "academyLocationId");
            projections.put("academyLocation.academyName", "academyLocationName");
            projections.put("section.id", "sectionId");
            projections.put("section.sectionCode", "section");
            projections.put("isCurrentSection", "isCurrentSection");
            projections.put("studentStatus.code", "studentStatusCode");
            projections.put("seatType.id", "seatTypeId");
            projections.put("seatType.seatCode", "seatTypeName");
            projections.put("programGroup.id", "programGroupId");
            projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");

            ProjectionList proList = Projections.projectionList();
            // Adding section id to the grouping gives one row per period and section pair, so a
            // period can appear more than once.
            proList.add(Projections.groupProperty("period.id"));
            proList.add(Projections.groupProperty("section.id"));
            proList.add(Projections.groupProperty("period.programPeriodSeq"));

            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentAPIModel.class);
            return executeCriteria(criteria);
        }
        return new ArrayList<>();
    }

    @Override
    public Map<Admission, ProgramBatchStudent> AdmissionToInactiveWithAudit(List<Long> inactiveAdmissionIds) {
        Criteria criteria = getCriteria(Admission.class);
        Map<Admission, ProgramBatchStudent> resultMap = new HashMap<>();
        // Default inner join, so admissions with no program batch student rows never appear.
        criteria.createAlias("programBatchStudents", "programBatchStudents");

        // With a null or empty list no filter is added, and every admission that has at least one
        // row is loaded.
        if (CollectionUtils.isNotEmpty(inactiveAdmissionIds)) {
            criteria.add(Restrictions.in("id", inactiveAdmissionIds));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            Restrictions.eq("activeStatus", true);
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        }
        // The join can return the same admission once per matching row; repeats land on the same
        // map key.
        List<Admission> admissions = criteria.list();

        for (Admission admission : admissions) {
            for (ProgramBatchStudent pbs : admission.getProgramBatchStudents()) {
                // The row conditions are checked again here because the loop walks the admission's
                // own collection rather than the joined rows the query matched.
                if (Boolean.TRUE.equals(pbs.getIsCurrentPeriod()) && Boolean.TRUE.equals(pbs.getIsCurrentSection()) && Boolean.FALSE.equals(pbs.getIsPeriodCompleted()) && pbs.getExitDate() == null) {
                    resultMap.put(admission, pbs);
                    // Only the first matching row in the collection's iteration order is kept for
                    // each admission.
                    break;
                }
            }
        }
        return resultMap;
    }

    @Override
    public Long findLastSemByAdmissionIds(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.isNotNull("exitDate"));
        criteria.setProjection(Projections.property("id"));
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        List<Long> result = criteria.list();
        return result != null && !result.isEmpty() ? result.get(0) : null;
    }
}
