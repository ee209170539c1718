/*
 * Reads the documents attached to identity details, and builds a student report of identity
 * documents, using Hibernate Criteria queries on the GenericDAOImpl base. Two lookups return
 * IdentityDetailDocument entities filtered by one identity detail, one of them optionally paged.
 * count gives the total for that same filter. The report query starts from IdentityDetail instead,
 * goes from person to student to the student's current batch placement, applies whichever filters
 * the parameter model sets, and projects the chosen columns into IdentityDocumentReportModel rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.IdentityDocumentReportModel;
import in.oblaro.academia.server.dao.IdentityDetailsDocumentDAO;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.IdentityDetailDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "identityDetailsDocumentDAO")
public class IdentityDetailsDocumentDAOImpl extends GenericDAOImpl<IdentityDetailDocument, Long> implements IdentityDetailsDocumentDAO {

    public IdentityDetailsDocumentDAOImpl() {
        super(IdentityDetailDocument.class);
    }

    /**
     * Lists the documents of one identity detail, paged only when dataListCriteria is not null.
     * The document and each of its user references use left outer joins, so a document whose
     * creator, responsible, inspecting or returning users are unset is still returned rather than
     * dropped.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<IdentityDetailDocument> findByCriteria(Long identityDetailsId, DataListCriteria dataListCriteria) {
        Criteria criteria = this.getCriteria();
        criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("identityDetail", "identityDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

        // This filter is always applied, unlike the optional filters of the report query, so the
        // list never spans more than one identity detail.
        criteria.add(Restrictions.eq("identityDetail.id", identityDetailsId));

        if(dataListCriteria != null){
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return this.executeCriteria(criteria);
    }

    /**
     * Counts the documents of one identity detail with the same filter as findByCriteria, but
     * without joins or paging. countDistinct on id counts each document once, so three documents
     * linked to detail 7 give 3.
     */
    @Override
    public Long count(Long identityDetailsId) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("identityDetail.id", identityDetailsId));
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // Casting through Number accepts whichever numeric type the database returns for the
        // count.
        return ((Number)criteria.uniqueResult()).longValue();
    }

    /**
     * Returns every document of one identity detail without paging. The left join keeps link rows
     * whose document is unset.
     */
    @Override
    public List<IdentityDetailDocument> findByIdentityDetailId(Long identityDetailId) {
        Criteria c = this.getCriteria();
        c.createCriteria("identityDetail","identityDetail", JoinType.LEFT_OUTER_JOIN);
        c.createCriteria("document","document",JoinType.LEFT_OUTER_JOIN);
        c.add(Restrictions.eq("identityDetail.id", identityDetailId));

        return executeCriteria(c);
    }

    /**
     * @param identityDocumentParameters - Parameter to access other data
     * @param dataListCriteria - DataListCriteria to refine search
     * @return The list of identityDocument
     */
    @Override
    public List<IdentityDocumentReportModel> findIdentityDocumentReportForStudent(IdentityDocumentReportModel identityDocumentParameters, DataListCriteria dataListCriteria) {
        // The parameter model must not be null because its getters are called without a check.
        // dataListCriteria may be null.
        Criteria criteria = this.getCriteria(IdentityDetail.class);
        // The left joins on documents keep an identity detail that has no document, with a null
        // documentId. A detail with two documents gives two rows.
        criteria.createAlias("identityDocuments", "identityDocuments",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("identityDocuments.document", "document",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
        // The inner joins from here on keep only persons who are students with an admission, a
        // batch placement, a period configuration and a program at an academy location. Group,
        // section, term, seat and intake year stay optional.
        criteria.createAlias("person.students", "student",JoinType.INNER_JOIN);
        criteria.createAlias("identityType", "identityType",JoinType.LEFT_OUTER_JOIN);

        //Student admission, batch, section, program-period details
        criteria.createAlias("student.admissions", "admissions",JoinType.INNER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch",JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation",JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
        // These conditions pick the placement that is active now. A student with two such
        // placements still yields one row per placement per document.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.eq("student.status", true));
        // Without an alias prefix this is read from the root IdentityDetail, so details the
        // student deleted are left out.
        criteria.add(Restrictions.eq("isDeletedByStudent", false));

        criteria.add(Restrictions.isNotNull("student.id"));

        // Each filter below is added only when its parameter is set, and all filters combine with
        // AND.
        if (identityDocumentParameters.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", identityDocumentParameters.getStudentId()));
        }

        if (identityDocumentParameters.getIntakeYearId() != null) {
            criteria.add(Restrictions.eq("intakeYear.id", identityDocumentParameters.getIntakeYearId()));
        }

        if (identityDocumentParameters.getSectionId() != null) {
            criteria.add(Restrictions.eq("section.id", identityDocumentParameters.getSectionId()));
        }

        if (identityDocumentParameters.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", identityDocumentParameters.getProgramId()));
        }

        if (identityDocumentParameters.getAcademicTermId() != null) {
            criteria.add(Restrictions.eq("academicTerm.id", identityDocumentParameters.getAcademicTermId()));
        }

        // An empty or null list adds no restriction; it does not mean no results.
        if (identityDocumentParameters.getAccessibleProgramIdList() != null && !identityDocumentParameters.getAccessibleProgramIdList().isEmpty()) {
            criteria.add(Restrictions.in("program.id", identityDocumentParameters.getAccessibleProgramIdList()));
        }

        // Because programGroup is left joined, setting this list also drops programs with no
        // group, since a null id never passes IN.
        if (identityDocumentParameters.getConfiguredProgramGroupIdList() != null && !identityDocumentParameters.getConfiguredProgramGroupIdList().isEmpty()) {
            criteria.add(Restrictions.in("programGroup.id", identityDocumentParameters.getConfiguredProgramGroupIdList()));
        }

        if (identityDocumentParameters.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", identityDocumentParameters.getBatchId()));
        }

        if (identityDocumentParameters.getPeriodId() != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", identityDocumentParameters.getPeriodId()));
        }

        if (identityDocumentParameters.getIdentityDocTypeId() != null) {
            criteria.add(Restrictions.eq("identityType.id", identityDocumentParameters.getIdentityDocTypeId()));
        }

        if (identityDocumentParameters.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", identityDocumentParameters.getBatchId()));
        }

        // ge and le include equality, so a document issued exactly on a bound date is kept.
        // Setting only one bound gives an open-ended range.
        if (identityDocumentParameters.getIssuingFromDate() != null) {
            criteria.add(Restrictions.ge("issuedDate",identityDocumentParameters.getIssuingFromDate()));
        }

        if (identityDocumentParameters.getIssuingToDate() != null) {
            criteria.add(Restrictions.le("issuedDate",identityDocumentParameters.getIssuingToDate()));
        }

        if (identityDocumentParameters.getValidityFromDate() != null) {
            criteria.add(Restrictions.ge("validTillDate",identityDocumentParameters.getValidityFromDate()));
        }

        if (identityDocumentParameters.getValidityToDate() != null) {
            criteria.add(Restrictions.le("validTillDate",identityDocumentParameters.getValidityToDate()));
        }

        if (identityDocumentParameters.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", identityDocumentParameters.getAcademyLocationId()));
        }

        // Each key is a property path under the aliases above, and its value names the
        // IdentityDocumentReportModel property it fills.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("identityType.value", "identityDocumentType");
        projections.put("idNumber", "identityDocumentNumber");
        projections.put("issuingAuthority", "issuingAuthority");
        projections.put("issuedPlace", "issuedPlace");
        projections.put("issuedDate", "issuedDate");
        projections.put("validTillDate", "validTillDate");
        projections.put("intakeYear.value", "intakeYear");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
        projections.put("document.id", "documentId");
        projections.put("document.name", "documentName");
        projections.put("person.firstName", "studentFirstName");
        projections.put("person.middleName", "studentMiddleName");
        projections.put("person.lastName", "studentLastName");
        projections.put("programGroup.groupName", "programGroupName");
        projections.put("section.sectionCode", "sectionName");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDocumentReportModel.class);

        // Paging applies to the filtered, projected rows. A null dataListCriteria returns all of
        // them.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return this.executeCriteria(criteria);
    }
}
