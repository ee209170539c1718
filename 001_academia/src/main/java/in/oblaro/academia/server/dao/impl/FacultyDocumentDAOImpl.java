/*
 * Runs Hibernate Criteria queries over FacultyDocument rows, each of which links a faculty member
 * to a document and a document type. Counts and listings filter by faculty id and, optionally, by
 * the document's electronic flag. Signature lookups keep only rows whose document type value is
 * "signature", ignoring case, and project just the document path, sometimes with the person's
 * print name, into NameValueModel or maps through DAOUtil. Each method builds its own Criteria
 * through the inherited getCriteria and runs it once, so calls share no query state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.entity.FacultyDocument;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("facultyDocumentDAO")
public class FacultyDocumentDAOImpl extends GenericDAOImpl<FacultyDocument, Long> implements FacultyDocumentDAO {

    /**
     * Hands the entity class to the generic base, which the inherited getCriteria calls build on.
     */
    public FacultyDocumentDAOImpl() {
        super(FacultyDocument.class);
    }

    @Override
    public FacultyDocument findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("faculty", "s", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documentType", "documentType",JoinType.LEFT_OUTER_JOIN);

        return (FacultyDocument) criteria.uniqueResult();
    }
    @Override
    public Long count(Long facultyId, Boolean isElectronic) {
        Criteria criteria = getCriteria();

        criteria.add(Restrictions.eq("faculty.id", facultyId));

        if (isElectronic != null) {
            criteria.createAlias("document", "document");
            criteria.add(Restrictions.ne("document.whetherDeleted", true));
            criteria.add(Restrictions.eq("document.isElectronic", isElectronic));
        }

        // countDistinct on the root id keeps any row duplication from the join out of the total,
        // and a count query still returns 0 for no matches.
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return ((Number) criteria.uniqueResult()).longValue();
    }
    @Override
    public Long countByReturnableStatus(Long facultyId, Boolean isReturnable) {
        Criteria criteria = getCriteria(FacultyDocument.class);
        criteria.createAlias("document","document");

        criteria.add(Restrictions.eq("faculty.id", facultyId));
        criteria.add(Restrictions.eq("document.isReturnable", isReturnable));

        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return ((Number) criteria.uniqueResult()).longValue();
    }
    @Override
    public List<FacultyDocument> findByCriteria(Long facultyId, DataListCriteria dataListCriteria, Boolean isElectronic) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("faculty", "s", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documentType","documentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documentStatusCSM","documentStatusCSM", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.ne("d.whetherDeleted", true));
        criteria.add(Restrictions.eq("s.id", facultyId));

        if (isElectronic != null) {
            criteria.add(Restrictions.eq("d.isElectronic", isElectronic));
        }

        // Pagination and sorting from dataListCriteria are applied after every filter has been
        // added, so paging counts only matching rows.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }
    @Override
    public NameValueModel findSignatureByProgramId(Long programId) {
        Criteria criteria = getCriteria(FacultyDocument.class);
        criteria.createAlias("document","document");
        criteria.createAlias("document.documentType","documentType",JoinType.INNER_JOIN);
        criteria.createAlias("faculty", "faculty");
        // The join condition drops group details that have no principal before the principal alias
        // below is joined.
        criteria.createAlias("faculty.programGroupDetails", "programGroupDetail", JoinType.INNER_JOIN, Restrictions.and(Restrictions.isNotNull("programGroupDetail.principal.id")));
        criteria.createAlias("programGroupDetail.programGroup", "programGroup");
        criteria.createAlias("programGroupDetail.principal", "principal");
        criteria.createAlias("principal.person", "person");
        // Matching academy locations on the join restricts programs to those at the same location
        // as the group detail.
        criteria.createAlias("programGroup.programs", "programs", JoinType.INNER_JOIN, Restrictions.eqProperty("programGroupDetail.academyLocation.id", "programs.academyLocation.id"));
        criteria.add(Restrictions.eq("programs.id", programId));
        criteria.add(Restrictions.eq("document.whetherDeleted", false));
        // With no wildcard in the pattern, this like acts as a case-insensitive equality check
        // against "signature". Here the type comes from the document, while the other lookups use
        // the FacultyDocument's own document type.
        criteria.add(Restrictions.like("documentType.value", "signature").ignoreCase());

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("person.printName", "value");
        projections.put("document.path", "code");

        // Limiting to one row keeps uniqueResult from failing when several principals or documents
        // match.
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }
    @Override
    public FacultyDocument findByFacultyIdAndDocumentTypeId(Long facultyId, Long documentTypeId, Boolean isElectronic) {
        Criteria criteria = getCriteria();
        criteria.createAlias("document", "document");

        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (documentTypeId != null) {
            criteria.add(Restrictions.eq("documentType.id", documentTypeId));
        }
        if (isElectronic != null) {
            criteria.add(Restrictions.eq("document.isElectronic", isElectronic));
        }
        criteria.add(Restrictions.eq("document.whetherDeleted", false));

        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (FacultyDocument) criteria.uniqueResult();
    }
    @Override
    public List<Map> findAllSignature(Set<Long> facultyIds){
        Criteria criteria = getCriteria();
        criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("faculty", "s", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documentType","documentType", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.ne("document.whetherDeleted", true));
        criteria.add(Restrictions.in("s.id", facultyIds));
        criteria.add(Restrictions.like("documentType.value", "signature").ignoreCase());

        Map<String, String> projections = new HashMap<>();
        projections.put("document.path", "path");
        projections.put("s.id", "facultyId");

        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }
    @Override
    public NameValueModel findSignatureByFacultyId(Long facultyId){
        Criteria criteria = getCriteria();
        criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("faculty", "s", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documentType","documentType", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.ne("document.whetherDeleted", true));
        criteria.add(Restrictions.eq("s.id", facultyId));
        criteria.add(Restrictions.like("documentType.value", "signature").ignoreCase());

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("document.path", "value");
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }
    @Override
    public NameValueModel findRegistrarSignature() {
        Criteria criteria = getCriteria(FacultyDocument.class);
        criteria.createAlias("document","document");
        criteria.createAlias("faculty", "faculty");
        criteria.createAlias("faculty.person", "person");
        criteria.createAlias("faculty.designation", "designation");
        // The designation code is matched case-insensitively, and only non-deleted signature
        // documents of that faculty member can come back.
        criteria.add(Restrictions.eq("designation.code", "Registrar").ignoreCase());
        criteria.add(Restrictions.eq("document.whetherDeleted", false));
        criteria.createAlias("documentType", "documentType",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.like("documentType.value", "signature").ignoreCase());

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("person.printName", "value");
        projections.put("document.path", "code");

        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }
    @Override
    public NameValueModel findByCoordinatorId(Long programCoordinateId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("faculty", "s", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documentType","documentType", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.ne("document.whetherDeleted", true));
        criteria.add(Restrictions.eq("s.id", programCoordinateId));
        criteria.add(Restrictions.like("documentType.value", "signature").ignoreCase());

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("document.path", "value");
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }
    @Override
    public NameValueModel findDeputyProViceChancellorSignature() {
        Criteria criteria = getCriteria(FacultyDocument.class);
        criteria.createAlias("document","document");
        criteria.createAlias("faculty", "faculty");
        criteria.createAlias("faculty.person", "person");
        criteria.createAlias("faculty.designation", "designation");
        criteria.add(Restrictions.eq("designation.code", "Deputy Pro-Vice-Chancellor").ignoreCase());
        criteria.add(Restrictions.eq("document.whetherDeleted", false));
        criteria.createAlias("documentType", "documentType",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.like("documentType.value", "signature").ignoreCase());

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("person.printName", "value");
        projections.put("document.path", "code");

        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }
}
