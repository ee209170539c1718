/*
 * Reads Completion records with Hibernate Criteria queries obtained from getCriteria, and never
 * writes. Most finders join the completion's program, batch, student, admission or section through
 * named aliases and restrict by id, flag, status or date. They return either entities or flat web
 * and certificate models filled by alias-to-bean transformers. The two search methods,
 * findByProgBatchSeatType and findCountByCriteria, share filterCriteria. That helper relies on the
 * academyLocation, program, batch and programBatchSeatConfiguration aliases having been created on
 * the criteria before it is called.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.CompletionTransactionType;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSCompletionCountModel;
import in.oblaro.academia.common.wsentity.WSCompletionStudentModel;
import in.oblaro.academia.server.dao.CompletionDAO;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name completionDAO, so callers can inject it by that name.
 */
@Repository(value = "completionDAO")
public class CompletionDAOImpl extends GenericDAOImpl<Completion, Long> implements CompletionDAO {

    public CompletionDAOImpl() {
        super(Completion.class);
    }

    /**
     * Loads one completion by id as a flat WSCompletionStudentModel. program, batch, student and
     * student.person are inner joins, so a completion lacking any of them yields null, the same
     * result as an unknown id. section is a left outer join, so a missing section only leaves the
     * section field null.
     */
    @Override
    public WSCompletionStudentModel findCompletionStatus(Long id) {

        Criteria criteria = getCriteria(Completion.class);

        criteria.add(Restrictions.eq("id", id));

        criteria.createAlias("program", "program");
        criteria.createAlias("batch", "batch");
        criteria.createAlias("student", "student");
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person");

        ProjectionList projectionList = Projections.projectionList().add(Projections.property("effectiveDate"));
        // Each alias must match a writable property of WSCompletionStudentModel, because
        // aliasToBean sets values by alias name. The student field receives the person's
        // printName, and the program field receives programNameToBePrint.
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("student.id"), "studentId");
        projectionList.add(Projections.property("effectiveDate"), "effectiveDate");
        projectionList.add(Projections.property("effectivePassoutCommunicationDate"), "effectivePassoutCommunicationDate");
        projectionList.add(Projections.property("person.printName"), "student");
        projectionList.add(Projections.property("person.emailId"), "email");
        projectionList.add(Projections.property("program.programNameToBePrint"), "program");
        projectionList.add(Projections.property("batch.batchName"), "batch");
        projectionList.add(Projections.property("section.sectionCode"), "section");
        projectionList.add(Projections.property("person.mobileNumber"), "mobileNumber");
        projectionList.add(Projections.property("person.id"), "personId");
        projectionList.add(Projections.property("admission.id"), "admissionId");

        criteria.setProjection(projectionList);

        criteria.setResultTransformer(Transformers.aliasToBean(WSCompletionStudentModel.class));

        return (WSCompletionStudentModel) criteria.uniqueResult();
    }

    /**
     * Loads the Completion entity with its certificate and checklist-item collections joined in
     * one query; the outer joins keep a completion that has neither. Joining two collections
     * multiplies rows, e.g. 2 certificates and 3 checklist items give 6 rows, so
     * DISTINCT_ROOT_ENTITY reduces the list to one Completion before uniqueResult.
     */
    @Override
    public Completion findByCompletionId(Long completionId) {

        Criteria criteria = getCriteria();

        criteria.createCriteria("completionTransactionTypeCertificates", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("completionTransactionTypeChecklistItems", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", completionId));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return (Completion) criteria.uniqueResult();
    }

    /**
     * Matches completions whose effectiveDate equals the Date created at call time, which carries
     * the current time of day as well as the date.
     */
    @Override
    public List<Completion> getElligibleCompletionRecords() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("effectiveDate", new Date()));
        return criteria.list();
    }

    /**
     * Keeps completions that are not temporary terminations and whose four flags isPaymentPending,
     * isRefundPending, isDocumentPending and isDocumentReturned are all false. completionCategory
     * is compared with the enum's getValue(), not with the constant itself.
     */
    @Override
    public List<Completion> findCompletionWithPendingStatuses() {
        Criteria criteria = getCriteria();

        criteria.add(Restrictions.ne("completionCategory", CompletionTransactionType.TEMPORARY_TERMINATION.getValue()));
        criteria.add(Restrictions.eq("isPaymentPending", Boolean.FALSE));
        criteria.add(Restrictions.eq("isRefundPending", Boolean.FALSE));
        criteria.add(Restrictions.eq("isDocumentPending", Boolean.FALSE));
        criteria.add(Restrictions.eq("isDocumentReturned", Boolean.FALSE));

        return criteria.list();
    }

    /**
     * Same category exclusion as the previous query but requires all four flags to be true. A row
     * with any flag false or null is left out, since SQL equality never matches null.
     */
    @Override
    public List<Completion> findCompletionWithCompleteStatuses() {
        // select those where  all flags are complete
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.ne("completionCategory", CompletionTransactionType.TEMPORARY_TERMINATION.getValue()));
        criteria.add(Restrictions.eq("isPaymentPending", Boolean.TRUE));
        criteria.add(Restrictions.eq("isRefundPending", Boolean.TRUE));
        criteria.add(Restrictions.eq("isDocumentPending", Boolean.TRUE));
        criteria.add(Restrictions.eq("isDocumentReturned", Boolean.TRUE));
        return criteria.list();
    }

    /**
     * Lists COMPLETED completions reached through their admission, narrowed by filterCriteria.
     * Every path is a left outer join, so a missing location, batch or seat configuration does not
     * drop a row by itself, though a filter on that alias still excludes it. A null search object
     * applies only the status restriction.
     */
    @Override
    public List<Completion> findByProgBatchSeatType(ProgSlctnProcessSearchCriteria programSeatCriteria) {
        Criteria criteria = getCriteria(Completion.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("status", CompletionStatus.COMPLETED));
        filterCriteria(programSeatCriteria, criteria);

        return criteria.list();
    }

    /**
     * Counts COMPLETED completions per programBatchSeatConfiguration, and also per
     * completionCategory when groupByCompletionType is true, giving one WSCompletionCountModel per
     * group. The search object must be non-null because its getters are called directly here,
     * unlike in filterCriteria. groupByCompletionType must also be non-null, since it is unboxed
     * in the if.
     */
    @Override
    public List<WSCompletionCountModel> findCountByCriteria(ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria, Boolean groupByCompletionType) {


        Criteria criteria = getCriteria(Completion.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id").as("id"));
        projectionList.add(Projections.property("academyLocation.id").as("academyLocationId"));
        projectionList.add(Projections.property("academyLocation.displayName").as("academyLocationName"));
        projectionList.add(Projections.property("academyLocation.academy.id").as("academyId"));
        projectionList.add(Projections.property("academyLocation.academyName").as("academyName"));
        projectionList.add(Projections.property("academyLocation.location.id").as("locationId"));
        projectionList.add(Projections.property("academyLocation.locationName").as("locationName"));
        projectionList.add(Projections.property("program.id").as("programId"));
        projectionList.add(Projections.property("program.programName").as("programName"));
        projectionList.add(Projections.property("batch.id").as("batchId"));
        projectionList.add(Projections.property("batch.batchName").as("batchName"));
        projectionList.add(Projections.property("seatType.seatName").as("seatName"));
        projectionList.add(Projections.count("student.id").as("count")); // completion count
        projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id").as("programBatchSeatConfigurationId"));

        // These filters apply only to the count query. The intake year is reached through the
        // batch, and getAlId narrows to a single location on top of any location list that
        // filterCriteria adds.
        if (wsProgSlctnProcessSearchCriteria.getIntakeYearId() != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", wsProgSlctnProcessSearchCriteria.getIntakeYearId()));
        }
        if (wsProgSlctnProcessSearchCriteria.getAlId() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", wsProgSlctnProcessSearchCriteria.getAlId()));
        }
        // An empty accessible-program list is treated like null and adds no restriction rather
        // than matching nothing.
        if (wsProgSlctnProcessSearchCriteria.getAccessableProgramIds() != null && wsProgSlctnProcessSearchCriteria.getAccessableProgramIds().size() > 0) {
            criteria.add(Restrictions.in("program.id", wsProgSlctnProcessSearchCriteria.getAccessableProgramIds()));
        }
        // A second group key splits each seat-configuration count by category. For example, 10
        // completions in one configuration, 7 of one category and 3 of another, become two rows
        // with counts 7 and 3.
        if (groupByCompletionType) {
            projectionList.add(Projections.groupProperty("completionCategory").as("completionCategory"));
        }

        criteria.add(Restrictions.eq("status", CompletionStatus.COMPLETED));

        criteria.setProjection(projectionList);
        // Restrictions added after setProjection still apply, because Criteria combines them only
        // when the query runs.
        filterCriteria(wsProgSlctnProcessSearchCriteria, criteria);
        criteria.setResultTransformer(Transformers.aliasToBean(WSCompletionCountModel.class));

        return criteria.list();
    }

    /**
     * Adds the optional restrictions shared by both search methods; a null search object, null
     * fields or empty lists add nothing. The filters are nested: location ids apply only when
     * academy ids are given, batch ids only with program ids, and seat type ids only with both
     * program and batch ids. So batchId [5] with an empty programId list is ignored.
     */
    private void filterCriteria(ProgSlctnProcessSearchCriteria wsSearchCriteria, Criteria criteria) {

        if (wsSearchCriteria != null) {
            if (wsSearchCriteria.getProgramBatchSeatConfigurationId() != null) {
                criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", wsSearchCriteria.getProgramBatchSeatConfigurationId()));
            }
            if (wsSearchCriteria.getAcademyLocationId() != null && wsSearchCriteria.getAcademyLocationId().size() > 0) {
                criteria.add(Restrictions.in("academyLocation.id", wsSearchCriteria.getAcademyLocationId()));
            }
            if (wsSearchCriteria.getAcademyId() != null && wsSearchCriteria.getAcademyId().size() > 0) {
                criteria.add(Restrictions.in("academyLocation.academy.id", wsSearchCriteria.getAcademyId()));
                if (wsSearchCriteria.getLocationId() != null && wsSearchCriteria.getLocationId().size() > 0) {
                    criteria.add(Restrictions.in("academyLocation.location.id", wsSearchCriteria.getLocationId()));
                }
            }
            if (wsSearchCriteria.getProgramId() != null && wsSearchCriteria.getProgramId().size() > 0) {
                criteria.add(Restrictions.in("program.id", wsSearchCriteria.getProgramId()));
                if (wsSearchCriteria.getBatchId() != null && wsSearchCriteria.getBatchId().size() > 0) {
                    criteria.add(Restrictions.in("batch.id", wsSearchCriteria.getBatchId()));
                    if (wsSearchCriteria.getSeatTypeId() != null && wsSearchCriteria.getSeatTypeId().size() > 0) {
                        criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsSearchCriteria.getSeatTypeId()));
                    }
                }
            }

            // Both date bounds on effectiveDate are inclusive, and either may be given alone for
            // an open-ended range.
            if (wsSearchCriteria.getStartDate() != null) {
                criteria.add(Restrictions.ge("effectiveDate", wsSearchCriteria.getStartDate()));
            }
            if (wsSearchCriteria.getEndDate() != null) {
                criteria.add(Restrictions.le("effectiveDate", wsSearchCriteria.getEndDate()));
            }
            // type is matched against completionCategory, the same field the count query can group
            // by.
            if (wsSearchCriteria.getType() != null) {
                criteria.add(Restrictions.eq("completionCategory", wsSearchCriteria.getType()));
            }
        }
    }

    /**
     * Returns the effectiveDate of the completion for the given admission and batch, or null when
     * none matches. The projection is distinct, so several matches sharing one date still give a
     * single value. uniqueResult throws if the matches carry different dates.
     */
    @Override
    public Date findByCriteria(Long admissionId, Long batchId) {

        Criteria criteria = getCriteria(Completion.class);

        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("batch.id", batchId));

        criteria.setProjection(Projections.distinct(Projections.property("effectiveDate")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return (Date) criteria.uniqueResult();
    }

    /**
     * Builds one CertificateModel per requested completion id. Each model holds the person's id
     * and print name, the effectiveDate as completionDate, and the program's printed name and
     * department name. The department join is outer, so a program without one gives a null
     * departmentName. The other joins are inner, so a completion missing its program, batch,
     * student or person is dropped.
     */
    @Override
    public List<CertificateModel> findCompletionCertification(List<Long> ids) {


        Criteria criteria = getCriteria(Completion.class);

        criteria.add(Restrictions.in("id", ids));

        criteria.createAlias("program", "program");
        criteria.createAlias("program.departmentByProgramDepartmentId", "programDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch");
        criteria.createAlias("student", "student");
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person");

        ProjectionList projectionList = Projections.projectionList().add(Projections.property("effectiveDate"));
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("person.id"), "userId");
        projectionList.add(Projections.property("effectiveDate"), "completionDate");
        projectionList.add(Projections.property("person.printName"), "studentName");
        projectionList.add(Projections.property("programDepartment.deptName"), "departmentName");
        projectionList.add(Projections.property("program.programNameToBePrint"), "programName");

        criteria.setProjection(projectionList);

        criteria.setResultTransformer(Transformers.aliasToBean(CertificateModel.class));

        return executeCriteria(criteria);
    }

    /**
     * Collects graduation certificate details per student, reaching the program through the
     * admission's batch rather than the completion's own program link. Both filters are optional:
     * null studentIds or a null programId leaves that dimension unrestricted, so passing both as
     * null covers every completion. All joins are outer, so a missing endorsement or location
     * comes back as a null field.
     */
    @Override
    public List<ExamGraduationCertificateModel> findBasicDetailForBuzz(List<Long> studentIds, Long programId) {
        Criteria criteria = getCriteria(Completion.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programEndorsement", "programEndorsement", JoinType.LEFT_OUTER_JOIN);

        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        // The map is handed to DAOUtil.transformResultListToBeanClass together with the bean
        // class. Its right-hand names are the ExamGraduationCertificateModel properties to fill,
        // used exactly as spelled, and the this. prefix addresses a property of the root
        // Completion.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "studentId");
        projections.put("student.firstName", "studentFisrtName");
        projections.put("student.middleName", "studentMiddleName");
        projections.put("student.lastName", "studentLastName");
        projections.put("student.code", "studentCode");
        projections.put("program.id", "programId");
        projections.put("admission.id", "admissionId");
        projections.put("batch.id", "batchId");
        projections.put("programEndorsement.value", "endorsedmentLogo");
        projections.put("program.programCode", "programCode");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("academyLocation.locationCode", "locationCode");
        projections.put("this.effectiveDate", "graduationCertificate");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ExamGraduationCertificateModel.class);

        return executeCriteria(criteria);
    }


    /**
     * Returns an empty list at once for a null or empty id set, so no query runs with an empty IN
     * clause. The outer joins to batch specializations and evaluation ranks can yield several rows
     * per completion, and the projection groups by the root id, this.id. barCode is filled from
     * the location code and secondQualifier from the specialization name.
     */
    @Override
    public List<ExamGraduationCertificateModel> findBasicDetailForBotho(Set<Long> completionIds) {

        if (completionIds == null || completionIds.isEmpty()) return Collections.emptyList();
        Criteria criteria = getCriteria(Completion.class);
        criteria.add(Restrictions.in("id", completionIds));
        criteria.createAlias("batch", "batch");
        criteria.createAlias("program", "program");
        criteria.createAlias("student", "student");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("batch.progBatchCourseSpecials", "progBatchCourseSpecials", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchCourseSpecials.specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.evaluationProgramRanks", "evaluationProgramRanks", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("batch.id"), "batchId");
        projectionList.add(Projections.property("person.id"), "userId");
        projectionList.add(Projections.property("admission.id"), "admissionId");
        projectionList.add(Projections.property("effectiveDate"), "completionDate");
        projectionList.add(Projections.property("person.printName"), "studentName");
        projectionList.add(Projections.property("program.programNameToBePrint"), "programName");
        projectionList.add(Projections.property("student.code"), "studentCode");
        projectionList.add(Projections.property("specialization.specializationName"), "secondQualifier");
        projectionList.add(Projections.property("academyLocation.locationCode"), "barCode");
        projectionList.add(Projections.groupProperty("this.id"));
        criteria.setProjection(projectionList);

        criteria.setResultTransformer(Transformers.aliasToBean(ExamGraduationCertificateModel.class));

        return executeCriteria(criteria);
    }

    /**
     * Returns only the ids of completions whose admission id is in the given set, with no status
     * or category filter.
     */
    @Override
    public List<Long> findCompletionsByAdmId(Set<Long> admissionIds) {
        Criteria criteria = getCriteria(Completion.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("admission.id", admissionIds));
        Projection projection = Projections.property("id");
        criteria.setProjection(projection);

        return criteria.list();
    }


    /**
     * Returns ids of completions for one admission, leaving out those whose passingOutStatus is
     * REJECTED. A row with a null passingOutStatus is also left out, because SQL not-equal never
     * matches null.
     */
    @Override
    public List<Long> findCompletionsByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria(Completion.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.ne("passingOutStatus", PassingOutStatus.REJECTED));
        Projection projection = Projections.property("id");
        criteria.setProjection(projection);

        return criteria.list();
    }
}
