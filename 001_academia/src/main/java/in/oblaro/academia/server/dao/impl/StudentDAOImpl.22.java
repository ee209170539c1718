package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

    @Override
    public List<ElectionUserModel> getStudentDetailForVoterPool() {
        Criteria criteria = getCriteria();
        // The joins are left outer, but the programBatchStudents filters below need non-null
        // values, so students with no matching current row drop out anyway.
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // No join type is given, so this is an inner join: a programBatchStudents row without a
        // seat configuration removes the student from the voter pool.
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration");

        ProjectionList projectionList = Projections.projectionList();
        // The aliases must match ElectionUserModel property names; renaming one leaves that bean
        // property unset.
        projectionList.add(Projections.property("person.id"), "id");
        projectionList.add(Projections.property("person.emailId"), "emailId");
        projectionList.add(Projections.property("program.id"), "progId");
        projectionList.add(Projections.property("code"), "userCode");
        projectionList.add(Projections.property("batch.id"), "batchId");
        projectionList.add(Projections.property("programBatchSeatConfiguration.id"), "pbscId");
        projectionList.add(Projections.property("admissions.id"), "admissionId");

        // Adds GROUP BY on the student id; the other projected columns are neither grouped nor
        // aggregated.
        projectionList.add(Projections.groupProperty("id"));

        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // Only the row for the current period and current section that is not completed and has no
        // exit date counts as enrolment.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

        criteria.setProjection(projectionList);
        // Each result row becomes an ElectionUserModel through its setters, not a Student entity.
        criteria.setResultTransformer(Transformers.aliasToBean(ElectionUserModel.class));
        return criteria.list();
    }

    @Override
    public List<Student> findAllForWMS(Date wMSLastSentDate) {
        Criteria criteria = getCriteria();
        // Inner joins: students lacking an admission, a programBatchStudents row or a person are
        // never sent.
        criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN); //INNER JOIN
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN); //INNER JOIN
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.INNER_JOIN); //INNER JOIN
        criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);

        //Filter by : Currently present in program batch and His last period and last section of program batch is current
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate")); //Only currently studying students and their sub-entities

        // A null date means a full export with no change filter.
        if (wMSLastSentDate != null) {
            Disjunction lastUpdatedDisjunction = Restrictions.disjunction();
            // Strictly greater than, so a record stamped exactly at the last send time is not
            // resent. Changes to batch, program or other joined data do not count as updates.
            lastUpdatedDisjunction.add(Restrictions.gt("person.lastUpdate", wMSLastSentDate))
                    .add(Restrictions.gt("address.lastUpdate", wMSLastSentDate));
            criteria.add(lastUpdatedDisjunction);
        }
        List<String> addressTypeList = new ArrayList<>();
        addressTypeList.add("PRMNT");
        addressTypeList.add("CRNT");
        // Keeps permanent and current addresses. The isNull branch keeps people with no address
        // rows at all, whose outer-joined addressType is null, and addresses without a type.
        Disjunction nameDisjunction = Restrictions.disjunction();
        nameDisjunction.add(Restrictions.in("addressType.code", addressTypeList))
                .add(Restrictions.isNull("addressType.code"));
        criteria.add(nameDisjunction);
        // The collection joins return one SQL row per address and enrolment row; this collapses
        // them in memory to one entity per root.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<Staff> findAllEmployeeForWMS(Date wMSLastSentDate) {
        // Same shape as findAllForWMS but for active, non-deleted Staff. There is no enrolment
        // filter.
        Criteria criteria = getCriteria(Staff.class);

        criteria.createAlias("person", "person", JoinType.INNER_JOIN); //INNER JOIN
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        if (wMSLastSentDate != null) {
            Disjunction lastUpdatedDisjunction = Restrictions.disjunction();
            lastUpdatedDisjunction.add(Restrictions.gt("person.lastUpdate", wMSLastSentDate))
                    .add(Restrictions.gt("address.lastUpdate", wMSLastSentDate));
            criteria.add(lastUpdatedDisjunction);
        }
        List<String> addressTypeList = new ArrayList<>();
        addressTypeList.add("PRMNT");
        addressTypeList.add("CRNT");
        Disjunction nameDisjunction = Restrictions.disjunction();
        nameDisjunction.add(Restrictions.in("addressType.code", addressTypeList))
                .add(Restrictions.isNull("addressType.code"));
        criteria.add(nameDisjunction);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List<Map> findAllExistingStudentDetailsForApplicant(Long studentId, String nationalId, String emailId, String contactNo,
                                                               String studentName, String externalSysRefOne) {
        // With no search input, return an empty list rather than a query that would match every
        // student.
        if (studentId == null && StringUtils.isBlank(nationalId) && StringUtils.isBlank(emailId)
                && StringUtils.isBlank(contactNo) && StringUtils.isBlank(studentName)
                && StringUtils.isBlank(externalSysRefOne)) {
            return Collections.emptyList();
        }
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration",
                "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // Search by studentId
        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        // Search by national id or external reference
        if (StringUtils.isNotBlank(nationalId) && StringUtils.isNotBlank(externalSysRefOne)) {
            criteria.add(Restrictions.or(
                    Restrictions.eq("person.nationalID", nationalId),
                    Restrictions.eq("person.externalSysRefOne", externalSysRefOne)));
        } else {
            if (StringUtils.isNotBlank(nationalId)) {
                criteria.add(Restrictions.eq("person.nationalID", nationalId));
            }
            if (StringUtils.isNotBlank(externalSysRefOne)) {
                criteria.add(Restrictions.eq("person.externalSysRefOne", externalSysRefOne));
            }
        }
        // Search by student person emailID

        if (StringUtils.isNotBlank(emailId)) {
            criteria.add(Restrictions.eq("person.emailId", emailId));
        }
        // Search by student person mobile number
        if (StringUtils.isNotBlank(contactNo)) {
            criteria.add(Restrictions.eq("person.mobileNumber", contactNo));
        }
        // Search by student name
        if (StringUtils.isNotBlank(studentName)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // Case-insensitive substring match on any of the four name fields. These are the
            // root's own properties, while the projection reads the person's.
            nameDisjunction.add(Restrictions.ilike("firstName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("middleName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("lastName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("printName", studentName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // Newest admission first, so when a student has several admissions their latest rows come
        // first.
        criteria.addOrder(Order.desc("admissions.id"));

        // Keys are property paths and values are the result keys. Each result is a Map, one per
        // joined row, not per student.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("person.emailId", "primaryeEmailId");
        projections.put("person.mobileNumber", "cellNo");
        projections.put("person.nationalID", "nationalId");
        projections.put("person.externalSysRefOne", "externalSysRefOne");
        projections.put("person.id", "personId");
        projections.put("admissions.code", "admissionID");
        projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
        projections.put("status", "status");

        projections.put("batch.batchName", "batch");
        projections.put("seatType.seatName", "seatType");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("admissions.activeStatus", "admissionStatus");

        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findCurrentProgramBatchSectionOfStudentByMultipleStudentId(List<Long> personIds) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        // The ids are compared with the student id. There is no current-period or current-section
        // filter, so a student can return one row per open, unexited enrolment row.
        criteria.add(Restrictions.in("id", personIds));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "studentId");
        projections.put("program.id", "programId");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("program.programShortName", "programShortName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("admissions.admissionDate", "admissionDate");
        projections.put("programBatchPeriodConfiguration.id", "programPeriodId");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("programGroup.id", "programGroupId");
        projections.put("program.modeOfDelivery", "modeOfDelivery");
        projections.put("program.registrationType", "registrationType");
        DAOUtil.createProjection(criteria, projections);

        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findCurrentProgramBatchSectionOfSRStudentByStudentId(Long studentId) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        // Same joins and filters as the multi-student lookup, narrowed to one student and fewer
        // projected ids.
        criteria.add(Restrictions.eq("id", studentId));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id", "programId");
        projections.put("section.id", "sectionId");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("admissions.id", "admissionId");
        projections.put("batch.id", "batchId");
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List<Map> findStudentDetailsByNationalId(String studentNameOrCode, Long studentId, List<Long> programBatchSeatConfigIds,
                                                    String ids, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents,
                                                    Boolean status, Boolean admissionStatus, DataListCriteria dataListCriteria, List<Long> academyLocationIdList,
                                                    Boolean isInactive) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
        // The location filter is applied here and again further down on the same column; both
        // produce the same restriction.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        // Any non-null value adds the filter, even an empty string, which becomes "%%". Characters
        // % and _ in the input act as wildcards. Code, print name and national id are ORed.
        if (null != studentNameOrCode) {
            criteria.add(Restrictions.or(new Criterion[]{
                    Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
                    Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%")),
                    Restrictions.disjunction().add(Restrictions.ilike("person.nationalID", "%" + studentNameOrCode + "%"))}));
        }
        List<Long> list = null;
        if (ids != null) {
            // The string is converted by DAOUtil into ids matched against the student id.
            list = DAOUtil.StringConvertToListValues(ids);
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.in("id", list));
            criteria.add(nameDisjunction);
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        // Precedence: isInactive=TRUE returns inactive students and skips the current-enrolment
        // filter. Otherwise, the current-enrolment filter applies unless allStudents is TRUE.
        if (Boolean.TRUE.equals(isInactive)) {
            criteria.add(Restrictions.eq("status", Boolean.FALSE));
        } else if (allStudents == null || !allStudents) {
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        }
        // Added on top of the branch above. With isInactive=TRUE and status=TRUE the two
        // conditions contradict and nothing matches.
        if (status != null) {
            criteria.add(Restrictions.eq("status", status));
        }
        if (admissionStatus != null) {
            criteria.add(Restrictions.eq("admissions.activeStatus", admissionStatus));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        // These joins are created only when a term filter is requested, so the base query does not
        // carry them.
        if (academicTermId != null) {
            criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                    JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        // A null or empty list means no seat-configuration filter.
        if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
            criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
        }
        criteria.addOrder(Order.asc("person.printName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        projections.put("academyLocation.id", "academyLocationId");
        // Address columns come from an outer join over all of a person's addresses. A student with
        // several addresses, admissions or enrolment rows yields one Map per combination.
        projections.put("address.addressText", "addressText");
        projections.put("address.primaryeEmailId", "primaryeEmailId");
        projections.put("address.alternateEmailId", "alternateEmailId");
        projections.put("address.cellNo", "cellNo");
        projections.put("person.id", "personId");
        projections.put("admissions.id", "admissionID");
        projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
        projections.put("advisorId.printName", "advisorName");
        projections.put("status", "status");
        ProjectionList projectionList = Projections.projectionList();
        // Paging, when requested, applies to those joined rows, not to distinct students.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public List<String> findNationalIds(String nationalId, String query) {
        // Queries Person directly; it is not limited to people who are students.
        Criteria criteria = getCriteria(Person.class);
        criteria.add(Restrictions.isNotNull("nationalID"));
        // Both filters are case-insensitive substring matches combined with AND, so a value must
        // contain both inputs. Blank inputs are ignored.
        if (StringUtils.isNotBlank(nationalId)) {
            criteria.add(Restrictions.ilike("nationalID", nationalId, MatchMode.ANYWHERE));
        }
        if (StringUtils.isNotBlank(query)) {
            criteria.add(Restrictions.ilike("nationalID", query, MatchMode.ANYWHERE));
        }
        // Distinct national ids only, null excluded above, in ascending order, returned as plain
        // strings.
        criteria.setProjection(Projections.distinct(Projections.projectionList().add(Projections.property("nationalID"), "nationalID")));
        criteria.addOrder(Order.asc("nationalID"));
        return executeCriteria(criteria);
    }
}
