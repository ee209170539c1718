/*
 * Queries permit details, and the documents attached to them, with Hibernate Criteria. Lookup and
 * document associations are joined so they load with the permit. Entity queries use
 * DISTINCT_ROOT_ENTITY to fold the repeated rows caused by collection joins back into one permit
 * each. One method instead projects student, admission and document columns into DocumentModel
 * beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.PermitDetailDAO;
import in.oblaro.academia.server.entity.PermitDetail;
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

@Repository("permitDetailDAO")
public class PermitDetailDAOImpl extends GenericDAOImpl<PermitDetail, Long> implements PermitDetailDAO {
	public PermitDetailDAOImpl() {
		super(PermitDetail.class);
	}
	@Override
	public List<PermitDetail> findPermitDetails(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitType", "permitType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("cantonOfIssue", "cantonOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodOfSubmission", "methodOfSubmission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<PermitDetail> findPermitDetailByIds(List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitType", "permitType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("cantonOfIssue", "cantonOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodOfSubmission", "methodOfSubmission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitDetailDocuments", "permitDetailDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitDetailDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitDetailUrlDocuments", "permitDetailUrlDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	@Override
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {
		Criteria criteria = getCriteria(PermitDetail.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.INNER_JOIN);
		criteria.createAlias("students.admissions", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("permitDetailDocuments", "permitDetailDocuments", JoinType.INNER_JOIN);
		criteria.createAlias("permitDetailDocuments.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		if (studentid != null) {
			criteria.add(Restrictions.eq("students.id", studentid));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Here the property paths go into the projections map and proList is passed empty. The map
		// values are the aliases used for the DocumentModel result beans.
		projections.put("students.code", "studentID");
		projections.put("document.id", "documnetID");
		projections.put("document.name", "fileName");
		projections.put("document.path", "filePath");
		projections.put("documentType.value", "docType");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DocumentModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public PermitDetail findPermitDetailByPersonIdDocId(Long personid, Long documentid) {
		// Inner joins require the permit to have a person and a document link. setMaxResults(1)
		// keeps uniqueResult from failing if several permits of the person share the document.
		Criteria criteria = getCriteria(PermitDetail.class);
		criteria.createAlias("permitDetailDocuments", "permitDetailDocuments", JoinType.INNER_JOIN);
		criteria.createAlias("permitDetailDocuments.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id", personid));
		criteria.add(Restrictions.eq("document.id", documentid));
		criteria.setMaxResults(1);
		return (PermitDetail) criteria.uniqueResult();
	}
	
}
