/*
 * Builds read-only Hibernate Criteria queries over PersonRequiredDocGroupMaster rows, which link a
 * person or applicant person to a document-group-master requirement, an optional uploaded
 * document, a status and request and submission timestamps. Every method starts from getCriteria()
 * on this entity and joins through documentGroupMasterRequired to reach the owning
 * documentGroupMaster. Most methods then project selected columns into a web-service bean through
 * aliasToBean. The employee, applicant and student listings group rows by person and document
 * status so that each pair reports its latest submission as completedOn. Only
 * findByPersonRequestedData returns managed entities instead of projected beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantOtherDocument;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDGM;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSPersonDGMDashlet;
import in.oblaro.academia.common.wsentity.WSPersonDocumentGroupMaster;
import in.oblaro.academia.common.wsentity.WSStudentDGM;
import in.oblaro.academia.server.dao.PersonRequiredDocGroupMasterDAO;
import in.oblaro.academia.server.entity.PersonRequiredDocGroupMaster;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("personRequiredDocGroupMasterDAO")
public class PersonRequiredDocGroupMasterDAOImpl
        extends GenericDAOImpl<PersonRequiredDocGroupMaster, Long>
        implements PersonRequiredDocGroupMasterDAO {
    private static final String DOCUMENT_GROUP_MASTER = "documentGroupMaster";
    /**
     * Property path from the root through the required-document row to its group master; the
     * methods alias it as documentGroupMaster, so "documentGroupMaster.id" below means the group
     * master reached through this join, not a property of the root.
     */
    private static final String DOCUMENT_GROUP_MASTER_WITH_REQUIRED = "documentGroupMasterRequired.documentGroupMaster";
    /**
     * Only valid where the applicantPerson association is reachable from the root; the document
     * lookups use it as the fallback filter when no personId is given.
     */
    private static final String APPLICANT_PERSON_ID = "applicantPerson.id";
    private static final String PERSON = "person";
    private static final String APPLICANT_PERSON = "applicantPerson";
    private static final String DOCUMENT_GROUP_MASTER_REQUIRED = "documentGroupMasterRequired";

    /**
     * Default constructor.
     */
    public PersonRequiredDocGroupMasterDAOImpl() {
        // Gives the generic base the entity class it works with.
        super(PersonRequiredDocGroupMaster.class);
    }

    /**
     * @param documentGroupMasterId
     * @param personId
     * @return to get list of documents by person id
     */

    @Override
    public List<WSDocument> findDocumentByPersonId(Long documentGroupMasterId, Long personId, Long applicantPersonId) {
        // Inner joins on the requirement and its group master drop rows that lack either link. The
        // document join is a left join, so a requirement with nothing uploaded still returns a
        // row, with null id and path.
        Criteria criteria = getCriteria();
        criteria.createAlias(DOCUMENT_GROUP_MASTER_REQUIRED, DOCUMENT_GROUP_MASTER_REQUIRED, JoinType.INNER_JOIN);
        criteria.createAlias(DOCUMENT_GROUP_MASTER_WITH_REQUIRED, DOCUMENT_GROUP_MASTER, JoinType.INNER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("document.id"), "id");
        projectionList.add(Projections.property("documentGroupMasterRequired.documentName"), "name");
        projectionList.add(Projections.property("submittedOn"), "submissionDate");
        projectionList.add(Projections.property("document.path"), "path");
        // personId wins when both ids are given; applicantPersonId is used only when personId is
        // null, so a caller asking about an applicant must pass null for personId.
        if (personId != null) {
            criteria.add(Restrictions.eq("person.id", personId));
        } else {
            criteria.add(Restrictions.eq(APPLICANT_PERSON_ID, applicantPersonId));
        }
        // Filters on the aliased group master from the second join, limiting results to one
        // document group.
        criteria.add(Restrictions.eq("documentGroupMaster.id", documentGroupMasterId));
        criteria.setProjection(projectionList);
        // Each projection alias must match a writable property of WSDocument, so renaming a bean
        // field without changing the alias here breaks the mapping.
        criteria.setResultTransformer(Transformers.aliasToBean(WSDocument.class));
        return criteria.list();
    }

    @Override
    public List<WSPersonDGMDashlet> findReqDocumentByPersonId(Long documentGroupMasterId, Long personId, Long applicantPersonId) {
        // Same joins and filters as findDocumentByPersonId, plus the requirement's reference
        // document. The projection adds the upload rules and due date the dashlet needs.
        Criteria criteria = getCriteria();
        criteria.createAlias(DOCUMENT_GROUP_MASTER_REQUIRED, DOCUMENT_GROUP_MASTER_REQUIRED, JoinType.INNER_JOIN);
        criteria.createAlias(DOCUMENT_GROUP_MASTER_WITH_REQUIRED, DOCUMENT_GROUP_MASTER, JoinType.INNER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        // Left join, so requirements without a reference document still appear, with null
        // refDocumentId, name and path.
        criteria.createAlias("documentGroupMasterRequired.referenceDocument", "referenceDocument", JoinType.LEFT_OUTER_JOIN);
        ProjectionList projectionList = Projections.projectionList();
        // The root row id goes to personRequiredDGMId because "id" on this bean is already used
        // for the uploaded document's id, which is null when nothing is uploaded.
        projectionList.add(Projections.property("id"), "personRequiredDGMId");
        projectionList.add(Projections.property("document.id"), "id");
        projectionList.add(Projections.property("documentGroupMasterRequired.documentName"), "name");
        projectionList.add(Projections.property("submittedOn"), "submissionDate");
        projectionList.add(Projections.property("document.path"), "path");
        projectionList.add(Projections.property("documentStatus"), "documentStatus");
        projectionList.add(Projections.property("documentGroupMaster.dueOn"), "dueDate");
        projectionList.add(Projections.property("documentGroupMasterRequired.documentFormat"), "documentFormat");
        projectionList.add(Projections.property("documentGroupMasterRequired.size"), "size");
        projectionList.add(Projections.property("documentGroupMaster.isMultipleTimeUpload"), "isMultipleTimeUpload");
        projectionList.add(Projections.property("documentGroupMaster.allowUploadAfterDueDate"), "allowUploadAfterDueDate");
        projectionList.add(Projections.property("referenceDocument.id"), "refDocumentId");
        projectionList.add(Projections.property("referenceDocument.name"), "referenceDocumentName");
        projectionList.add(Projections.property("referenceDocument.path"), "referenceDocumentPath");

        // Same precedence as in findDocumentByPersonId: a non-null personId makes
        // applicantPersonId irrelevant.
        if (personId != null) {
            criteria.add(Restrictions.eq("person.id", personId));
        } else {
            criteria.add(Restrictions.eq(APPLICANT_PERSON_ID, applicantPersonId));
        }
        criteria.add(Restrictions.eq("documentGroupMaster.id", documentGroupMasterId));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSPersonDGMDashlet.class));
        return criteria.list();
    }

    @Override
    public List<WSPersonDocumentGroupMaster> findRequestedEmployee(Long documentGroupMasterId) {
        // Every join here is a left join, so a person with no staff record, department or
        // designation still produces a row with null employee fields until the code filter further
        // down.
        Criteria criteria = getCriteria();
        criteria.createAlias(DOCUMENT_GROUP_MASTER_REQUIRED, DOCUMENT_GROUP_MASTER_REQUIRED, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(DOCUMENT_GROUP_MASTER_WITH_REQUIRED, DOCUMENT_GROUP_MASTER, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PERSON, PERSON, JoinType.LEFT_OUTER_JOIN);
        // staffs is reached as a collection, so a person with several staff records yields one
        // joined row per staff before grouping.
        criteria.createAlias("person.staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.facultyTypeCSM", "facultyTypeCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("staffs.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.property("documentGroupMaster.id"), "documentGroupMasterId");
        projectionList.add(Projections.property(PERSON + ".id"), "personId");
        projectionList.add(Projections.property("requestedOn"), "requestedOn");
        projectionList.add(Projections.property("documentStatus"), "documentStatus");

        projectionList.add(Projections.property("staffs.code"), "employeeCode");
        projectionList.add(Projections.property("staffs.printName"), "employeeName");
        projectionList.add(Projections.property("department.deptName"), "departmentName");
        projectionList.add(Projections.property("userGroup.userGroupName"), "userGroup");
        projectionList.add(Projections.property("facultyTypeCSM.value"), "userType");
        projectionList.add(Projections.property("staffs.employeeType"), "employeeType");
        projectionList.add(Projections.property("designation.value"), "designation");
        projectionList.add(Projections.property("requestedOn"), "requestedOn");
        projectionList.add(Projections.property("documentStatus"), "documentStatus");

        // Grouping is by person and document status, so each pair collapses to one row. For
        // example, a person with two rows in one status and one row in another yields two rows;
        // the first carries the later of its two submittedOn values as completedOn.
        projectionList.add(Projections.groupProperty("person.id"));
        projectionList.add(Projections.groupProperty("documentStatus"));
        projectionList.add(Projections.max("submittedOn"), "completedOn");

        criteria.add(Restrictions.eq("documentGroupMaster.id", documentGroupMasterId));
        criteria.setProjection(projectionList);
        // Under SQL's NOT IN logic a null staffs.code is neither in nor out of the list, so this
        // filter also drops rows for persons with no staff record at all, along with the three
        // listed codes.
        criteria.add(Restrictions.not(Restrictions.in("staffs.code", new String[]{"SYSADMIN", "PUBLIC_PORTAL_USER", "APPLICANT_PORTAL_USER"})));
        criteria.setResultTransformer(Transformers.aliasToBean(WSPersonDocumentGroupMaster.class));
        return criteria.list();
    }

    @Override
    public List<WSApplicantPersonDGM> findRequestedApplicant(Long documentGroupMasterId, DataListCriteria dataListCriteria) {
        // Walks applicant person to application, its programs, location, seat configuration,
        // batch, seat type, program and intake year. All of these are left joins, so a missing
        // link yields null columns rather than a lost row.
        Criteria criteria = getCriteria();
        criteria.createAlias(DOCUMENT_GROUP_MASTER_REQUIRED, DOCUMENT_GROUP_MASTER_REQUIRED, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(DOCUMENT_GROUP_MASTER_WITH_REQUIRED, DOCUMENT_GROUP_MASTER, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(APPLICANT_PERSON, APPLICANT_PERSON, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPerson.application", "application", JoinType.LEFT_OUTER_JOIN);
        // applicationPrograms is a collection, so an applicant applying to several programs
        // contributes one joined row per program before the grouping below.
        criteria.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("documentGroupMaster.id"), "documentGroupMasterId");
        projectionList.add(Projections.property(APPLICANT_PERSON_ID), "applicantPersonId");
        projectionList.add(Projections.property("application.code"), "applicationCode");
        projectionList.add(Projections.property("applicantPerson.printName"), "applicantName");
        projectionList.add(Projections.property("academyLocation.academyName"), "academyName");
        projectionList.add(Projections.property("academyLocation.locationName"), "locationName");
        projectionList.add(Projections.property("program.programName"), "programName");
        projectionList.add(Projections.property("batch.batchName"), "batchName");
        projectionList.add(Projections.property("seatType.seatName"), "seatName");
        projectionList.add(Projections.property("requestedOn"), "requestedOn");
        projectionList.add(Projections.property("documentStatus"), "documentStatus");
        // As with employees, one row per applicant and status, with the latest submission time for
        // that pair as completedOn.
        projectionList.add(Projections.groupProperty("applicantPerson.id"));
        projectionList.add(Projections.groupProperty("documentStatus"));
        projectionList.add(Projections.max("submittedOn"), "completedOn");

        criteria.add(Restrictions.eq("documentGroupMaster.id", documentGroupMasterId));
        criteria.setProjection(projectionList);
        // The caller's list criteria are applied to this same projected and grouped query before
        // it runs.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        criteria.setResultTransformer(Transformers.aliasToBean(WSApplicantPersonDGM.class));
        return criteria.list();
    }

    @Override
    public List<WSStudentDGM> findRequestedStudent(Long documentGroupMasterId, DataListCriteria dataListCriteria) {
        // createCriteria and createAlias both add joins here. The aliases they register
        // ("students", "admissions" and so on) are then used the same way in projections and
        // restrictions.
        Criteria criteria = getCriteria();
        criteria.createAlias(DOCUMENT_GROUP_MASTER_REQUIRED, DOCUMENT_GROUP_MASTER_REQUIRED, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(DOCUMENT_GROUP_MASTER_WITH_REQUIRED, DOCUMENT_GROUP_MASTER, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PERSON, PERSON, JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.students", "students", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        ProjectionList projectionList = Projections.projectionList();
        // The admission id fills the bean's id, so rows are identified by admission rather than by
        // the requirement row.
        projectionList.add(Projections.property("admissions.id"), "id");
        projectionList.add(Projections.property("documentGroupMaster.id"), "documentGroupMasterId");
        projectionList.add(Projections.property(PERSON + ".id"), "personId");
        projectionList.add(Projections.property("students.code"), "studentCode");
        projectionList.add(Projections.property("students.printName"), "studentName");
        projectionList.add(Projections.property("admissions.code"), "admissionCode");
        projectionList.add(Projections.property("program.programNameToBePrint"), "programName");
        projectionList.add(Projections.property("batch.batchName"), "batchName");
        projectionList.add(Projections.property("requestedOn"), "requestedOn");
        projectionList.add(Projections.property("documentStatus"), "documentStatus");

        projectionList.add(Projections.groupProperty("person.id"));
        projectionList.add(Projections.groupProperty("documentStatus"));
        projectionList.add(Projections.max("submittedOn"), "completedOn");

        // These four checks keep only the student's current, unfinished, non-exited batch
        // placement. They test columns of a left-joined table, so a person with no matching
        // placement has nulls there and is dropped from the result.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("documentGroupMaster.id", documentGroupMasterId));
        criteria.setProjection(projectionList);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        criteria.setResultTransformer(Transformers.aliasToBean(WSStudentDGM.class));
        return criteria.list();
    }

    @Override
    public List<PersonRequiredDocGroupMaster> findByPersonRequestedData(List<Long> id) {
        // Loads full entities, not projections, for the given primary keys, with the requirement,
        // group master, person and applicant person joined in the same query.
        Criteria criteria = getCriteria();
        criteria.createAlias(DOCUMENT_GROUP_MASTER_REQUIRED, DOCUMENT_GROUP_MASTER_REQUIRED, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(DOCUMENT_GROUP_MASTER_WITH_REQUIRED, DOCUMENT_GROUP_MASTER, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PERSON, PERSON, JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria(APPLICANT_PERSON, APPLICANT_PERSON, JoinType.LEFT_OUTER_JOIN);
        // Matches the root's own id against the supplied list, so the result holds at most one
        // entity per distinct id in it.
        criteria.add(Restrictions.in("id", id));
        return criteria.list();
    }

    @Override
    public List<WSApplicantOtherDocument> findAllRequestedDocForApplicant(Long applicantPersonId) {
        // Lists every requirement raised for one applicant across all document groups, with the
        // uploaded document's name when one exists.
        Criteria criteria = getCriteria();
        criteria.createAlias(DOCUMENT_GROUP_MASTER_REQUIRED, DOCUMENT_GROUP_MASTER_REQUIRED, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(APPLICANT_PERSON, APPLICANT_PERSON, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("documentGroupMasterRequired.documentName"), "requestDocumentName");
        projectionList.add(Projections.property("document.name"), "documentName");
        projectionList.add(Projections.property("documentStatus"), "documentStatus");
        projectionList.add(Projections.property("submittedOn"), "submissionDate");

        // Grouping on the root id gives at most one row per requirement record, keyed by the same
        // id that is projected into the bean.
        projectionList.add(Projections.groupProperty("id"));

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSApplicantOtherDocument.class));
        return criteria.list();
    }
}
