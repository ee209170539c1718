package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.PersonTrainingDetailsModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.SchlorshipDetailsModel;
import in.oblaro.academia.server.model.SeminarDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long>
        implements StudentDAO {

    /**
     * Returns one student's scholarship awards, newest application first. Only studentId narrows
     * the rows. If it is null, awards for all students come back.
     */
    @Override
    public List<SchlorshipDetailsModel> studentSchlorShipDetails(Long studentId, Long studentPersonId) {
        // The root is the awardee row, not the student, so a student with no awards yields an
        // empty list rather than a row of nulls.
        Criteria criteria = getCriteria(ScholarshipAwardee.class);

        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

        // There is no else branch. A null studentId leaves the query unfiltered instead of
        // failing.
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("scholarship.scholarshipName", "scholarshipName");
        projections.put("scholarshipOrganization.organizationName", "organizationName");
        projections.put("scholarship.scholarshipType", "scholarshipType");
        projections.put("appliedOn", "appliedOn");
        projections.put("awardedOn", "awardedOn");
        projections.put("validFrom", "validFrom");
        projections.put("validUpto", "validUpto");
        projections.put("scholarshipAmount", "scholarshipAmount");

        criteria.addOrder(Order.desc("appliedOn"));

        ProjectionList proList = Projections.projectionList();
        // Grouping by the awardee id is handed to DAOUtil with the mapped columns, so each award
        // maps to one SchlorshipDetailsModel.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SchlorshipDetailsModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists a student's training entries, latest fromDate first. Either id narrows the result.
     * With both null, entries for every student are returned.
     */
    @Override
    public List<PersonTrainingDetailsModel> studentTrainingDetails(Long studentId, Long studentPersonId) {
        Criteria criteria = getCriteria(Student.class);

        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personTrainingDetails", "personTrainingDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personTrainingDetails.trainingType", "trainingType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personTrainingDetails.personTrainingDocuments", "personTrainingDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personTrainingDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);

        // This test on the outer-joined training alias drops rows where no training joined,
        // because a null isDeleted never equals false. A student without live training entries
        // therefore gets an empty list, not a blank row.
        criteria.add(Restrictions.eq("personTrainingDetails.isDeleted", false));

        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        if (studentPersonId != null) {
            criteria.add(Restrictions.eq("person.id", studentPersonId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("trainingType.value", "trainingType");
        projections.put("personTrainingDetails.trainingSpecialization", "trainingSpecialization");
        projections.put("personTrainingDetails.organisationName", "organisationName");
        projections.put("personTrainingDetails.trainingStatus", "trainingStatus");
        projections.put("personTrainingDetails.fromDate", "fromDate");
        projections.put("personTrainingDetails.toDate", "toDate");
        projections.put("document.status", "document");

        criteria.addOrder(Order.desc("personTrainingDetails.fromDate"));

        ProjectionList proList = Projections.projectionList();
        // Grouping by person and training id keeps one row per training entry even when several
        // documents join through personTrainingDocuments.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("personTrainingDetails.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PersonTrainingDetailsModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists a student's patent entries, latest filing date first. The null handling and the
     * one-row-per-entry grouping are the same as for training details.
     */
    @Override
    public List<PatentDetailsModel> studentPatentDetails(Long studentId, Long studentPersonId) {
        Criteria criteria = getCriteria(Student.class);

        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personPatentDetails", "personPatentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personPatentDetails.patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personPatentDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
        // As with training, requiring isDeleted = false on the outer-joined alias drops students
        // with no live patent rows.
        criteria.add(Restrictions.eq("personPatentDetails.isDeleted", false));

        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        if (studentPersonId != null) {
            criteria.add(Restrictions.eq("person.id", studentPersonId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("personPatentDetails.patentType", "patentType");
        projections.put("patentTypeSM.id", "patentTypeSMId");
        projections.put("patentTypeSM.code", "patentTypeSMCode");
        projections.put("patentTypeSM.value", "patentTypeSMValue");
        projections.put("personPatentDetails.patentName", "patentName");
        projections.put("personPatentDetails.dateOfPatentFiled", "dateOfPatentFiled");
        projections.put("personPatentDetails.dateOfPatentAwarded", "dateOfPatentAwarded");
        projections.put("document.status", "documentStatus");

        criteria.addOrder(Order.desc("personPatentDetails.dateOfPatentFiled"));

        ProjectionList proList = Projections.projectionList();
        // Grouping by person and patent id gives one row per patent even when several research
        // documents join in.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("personPatentDetails.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PatentDetailsModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists a student's seminar entries, latest fromDate first. Entries without a seminarName are
     * left out.
     */
    @Override
    public List<SeminarDetailsModel> studentSeminarDetails(Long studentId, Long studentPersonId) {
        Criteria criteria = getCriteria(Student.class);

        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personSeminarDetails", "personSeminarDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personSeminarDetails.seminarType", "seminarType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personSeminarDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);

        // Requiring isDeleted = false on the outer-joined alias drops students with no live
        // seminar rows.
        criteria.add(Restrictions.eq("personSeminarDetails.isDeleted", false));

        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        if (studentPersonId != null) {
            criteria.add(Restrictions.eq("person.id", studentPersonId));
        }

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("seminarType.value", "seminarType");
        projections.put("personSeminarDetails.seminarName", "seminarName");
        projections.put("personSeminarDetails.conferenceType", "conferenceType");
        projections.put("personSeminarDetails.placeOfSeminar", "placeOfSeminar");
        projections.put("personSeminarDetails.fromDate", "fromDate");
        projections.put("personSeminarDetails.toDate", "toDate");
        projections.put("personSeminarDetails.organizedBy", "organizedBy");
        projections.put("document.status", "document");

        criteria.addOrder(Order.desc("personSeminarDetails.fromDate"));

        // Restrictions are ANDed no matter where they are added, so adding this after the order-by
        // still filters the rows.
        criteria.add(Restrictions.isNotNull("personSeminarDetails.seminarName"));

        ProjectionList proList = Projections.projectionList();
        // Grouping by person and seminar id keeps one row per seminar when several research
        // documents join in.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("personSeminarDetails.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SeminarDetailsModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Builds the fee fly-out header for one student as projected maps. It first looks for the
     * current placement: current period, current section, period not completed, active admission,
     * student status true. If none exists, it falls back to any record.
     */
    @Override
    public List<Map> studentBasicDetailsForFlyOutByIdForFee(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

        // These flags pick the student's present batch placement. Together with the admission and
        // status checks, a student who has finished, left, or is inactive finds no row here. That
        // student is handled by the fallback below.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        criteria.add(Restrictions.eq("id", studentId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("castCategory.value", "castCategoryName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("admissions.code", "admissionID");
        projections.put("batch.batchName", "batch");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "period");
        projections.put("seatType.seatName", "seatType");
        projections.put("application.code", "applicationID");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("person.photoUrl", "photo");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("person.id", "personId");
        projections.put("advisorId.printName", "advisorName");
        // The alias says admissionIds, but each row carries one admission id. A student with
        // several matching admissions yields several rows.
        projections.put("admissions.id", "admissionIds");
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");

        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);
        List<Map> studentDetailList = executeCriteria(criteria);
        // The null check covers executeCriteria returning either null or an empty list.
        if (studentDetailList == null || studentDetailList.isEmpty()) {
            // No current record: fall back to the student's latest batch record
            criteria = getCriteria();
            criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
            // The fallback drops every status and current-period filter. It keeps only the student
            // id, so past or inactive placements can still supply header data.
            criteria.add(Restrictions.eq("id", studentId));
            // The highest programBatchStudents id is taken as the latest placement. With max
            // results 1, the fallback returns at most one row.
            criteria.addOrder(Order.desc("programBatchStudents.id"));
            criteria.setMaxResults(1);
            DAOUtil.createProjection(criteria, projections, projectionList);
            studentDetailList = executeCriteria(criteria);
        }
        return studentDetailList;
    }

    /**
     * Finds the student's present seat configuration, batch, program and intake year. Rows come
     * back as maps and are turned into models by setProgramBatchSeatConfigNameForDDL.
     */
    @Override
    public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatByStudentId(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // No join type is given, so this alias and seatType are inner joins. A placement without a
        // seat configuration or seat type is not returned.
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");

        criteria.add(Restrictions.eq("id", studentId));
        // A placement counts as current only when it has no exitDate, is in the current period and
        // section, and its period is not completed. All four must hold.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
        projections.put("program.id", "programId");
        projections.put("seatType.id", "seatTypeId");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("seatType.seatCode", "seatCode");
        projections.put("person.id", "personId");
        projections.put("intakeYear.id", "intakeYearId");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, projectionList);
        List<Map> lists = executeCriteria(criteria);
        return setProgramBatchSeatConfigNameForDDL(lists);
    }

    /**
     * Same current-placement rules as findCurrentProgramBatchSeatByStudentId, but rows map
     * straight into ProgramBatchSeatConfigurationModel. It also adds program code and omits person
     * and intake year.
     */
    @Override
    public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatConfigurationByStudentId(Long studentId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // Inner joins again: placements lacking a seat configuration or seat type are excluded.
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");

        criteria.add(Restrictions.eq("id", studentId));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
        projections.put("program.id", "programId");
        projections.put("seatType.id", "seatTypeId");
        projections.put("batch.id", "batchId");
        projections.put("program.programName", "programName");
        projections.put("program.programCode", "programCode");
        projections.put("batch.batchName", "batchName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Queries batch-student rows directly, so a caller can resolve current placements for many
     * admissions in one call. Each matching row carries its admissionId, which lets results be
     * matched back to the input list.
     */
    @Override
    public List<ProgramBatchSeatConfigurationModel> findCurrentProgramBatchSeatConfigurationByAdmissionIds(List<Long> admissionIds) {
        org.hibernate.Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // Inner joins, so only placements with both a seat configuration and a seat type are
        // returned.
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");

        // The filter uses the admission property path rather than the alias named admissions.
        // admissionIds should hold at least one id, because an empty IN list is not valid SQL on
        // most databases.
        criteria.add(Restrictions.in("admission.id", admissionIds));
        // The same four current-placement conditions as the per-student lookups, applied to the
        // root row.
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
        projections.put("program.id", "programId");
        projections.put("seatType.id", "seatTypeId");
        projections.put("batch.id", "batchId");
        projections.put("admission.id", "admissionId");
        projections.put("calendar.id", "calendarId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);
        return executeCriteria(criteria);
    }


}
