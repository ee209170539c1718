/*
 * Queries student visa records and the documents and document URLs attached to them, using
 * Hibernate criteria. Some methods return entities. Others project joined columns into
 * StudentVisaModel or DocumentModel beans through DAOUtil, which takes a map from property path to
 * bean field name. findStudentVisaIds yields a list of ids of the kind
 * findAllStudentVisaDetailsByIds accepts, and that method loads each visa with its lookups and
 * documents in one query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.model.StudentVisaModel;
import in.oblaro.academia.server.dao.StudentVisaDAO;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.StudentVisa;
import in.oblaro.academia.server.entity.StudentVisaDocument;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentVisaDAO")
public class StudentVisaDAOImpl extends GenericDAOImpl<StudentVisa, Long> implements StudentVisaDAO {


	public StudentVisaDAOImpl() {
		super(StudentVisa.class);
	}



	@Override
	public List<StudentVisaModel> findAllByPersonId(Long personId, DataListCriteria dataListCriteria) {
		// The query is rooted at Person, so the id filter sits on the root. The studentVisa and
		// auditId aliases use the default inner join, so a person without a visa, or a visa
		// without an audit record, gives no row. Visa type, country and status are left joined and
		// may come back null.
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("studentVisa", "studentVisa");
		criteria.createAlias("studentVisa.auditId", "auditId");
		criteria.createAlias("studentVisa.visaType", "visaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentVisa.countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentVisa.visaStatus", "visaStatus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", personId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		// Each key is a property path through the aliases above, and each value is the
		// StudentVisaModel field it is copied into. Renaming a model field means changing the
		// matching value here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "personId");
		projections.put("studentVisa.id", "visaId");
		projections.put("auditId.id", "auditId");
		projections.put("visaType.id", "visaTypeId");
		projections.put("visaType.name", "visaName");
		projections.put("visaType.value", "visaValue");
		projections.put("countryOfIssue.id", "countryOfIssueId");
		projections.put("countryOfIssue.countryName", "countryName");
		projections.put("studentVisa.dateOfentryAllowance", "dateOfentryAllowance");
		projections.put("studentVisa.visaExpiryDate", "visaExpiryDate");
		projections.put("visaStatus.id", "visaStatusId");
		projections.put("visaStatus.type", "visaStatusType");
		projections.put("visaStatus.name", "visaStatusName");
		projections.put("visaStatus.value", "visaStatusValue");
		projections.put("studentVisa.visaAppliedDate", "visaAppliedDate");
		projections.put("studentVisa.visaIssuedDate", "visaIssuedDate");
		projections.put("studentVisa.visaCollectedDate", "visaCollectedDate");
		projections.put("studentVisa.visaCancellationDate", "visaCancellationDate");
		projections.put("studentVisa.reasonVisaRefused", "reasonVisaRefused");
		projections.put("studentVisa.isPrimary", "isPrimary");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentVisaModel.class);

		Projections.projectionList();
		return criteria.list();

	}



	@Override
	public List<Long> findStudentVisaIds(Long personId) {
		Criteria criteria = getCriteria(StudentVisa.class);
		criteria.add(Restrictions.eq("person.id", personId));
		// Only the id column is selected, so the list holds Long values rather than StudentVisa
		// entities.
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		return criteria.list();
	}

	@Override
	public List<StudentVisaDocument> findStudentVisaDocument(Long visaId) {
		Criteria criteria = getCriteria(StudentVisaDocument.class);
		criteria.add(Restrictions.eq("studentVisa.id", visaId));
		return criteria.list();
	}

	@Override
	public List<StudentVisaDocumentUrl> findStudentVisaDocumentUrl(Long visaId) {
		Criteria criteria = getCriteria(StudentVisaDocumentUrl.class);
		criteria.add(Restrictions.eq("studentVisa.id", visaId));
		return criteria.list();
	}

	@Override
	public List<StudentVisa> findAllStudentVisaDetailsByIds(List<Long> studentVisaIds) {
		// Every association, including both document collections and each document's creator, is
		// left joined. A visa that has none of them is still returned.
		Criteria criteria = getCriteria(StudentVisa.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("visaType", "visaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("visaStatus", "visaStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentVisaDocument", "studentVisaDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentVisaDocumentUrl", "studentVisaDocumentUrl", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentVisaDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", studentVisaIds));
		// Joining the two document collections repeats the visa row once per document and URL
		// pair, and DISTINCT_ROOT_ENTITY folds these back into one StudentVisa. For example, a
		// visa with 2 documents and 3 URLs yields 6 joined rows and 1 result.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}



	@Override
	public List<DocumentModel> getDocumentsByStudentId(Long studentid,Long admissionId) {
		// Every join up to the document is inner, so rows appear only for visas that have an
		// attached document and whose person is a student with an admission. Document type is left
		// joined, so untyped documents still appear with a null docType.
		Criteria criteria = this.getCriteria(StudentVisa.class);
		criteria.createAlias("person", "person",JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "students",JoinType.INNER_JOIN);
		criteria.createAlias("students.admissions", "admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("studentVisaDocument", "studentVisaDocument", JoinType.INNER_JOIN);
		criteria.createAlias("studentVisaDocument.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		
		// Only active admissions count. With both ids null, the query returns documents for every
		// student with an active admission, one row per admission and document pair.
		criteria.add(Restrictions.eq("admission.activeStatus",Boolean.TRUE));
		if(studentid  != null)
			criteria.add(Restrictions.eq("students.id", studentid));
		if(admissionId  != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
			
		
		Map<String, String> projections= DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("students.code", "studentID");
		projections.put("document.id", "documnetID");
		projections.put("document.name", "fileName");
		projections.put("document.path", "filePath");	
		projections.put("documentType.value", "docType");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		// The empty ProjectionList is handed to DAOUtil together with the map of property paths to
		// DocumentModel fields.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DocumentModel.class);
		return executeCriteria(criteria);
	}



	@Override
	public StudentVisa findVisaDetailByPersonIdDocId(Long personId, Long documentId) {
		Criteria criteria = getCriteria(StudentVisa.class);
		criteria.createAlias("studentVisaDocument", "studentVisaDocument", JoinType.INNER_JOIN);
		criteria.createAlias("studentVisaDocument.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("document.id", documentId));
		// Capping the result at one row keeps uniqueResult from throwing when the same document is
		// linked to several visas of the person. In that case, which visa comes back is not
		// ordered. The method returns null when nothing matches.
		criteria.setMaxResults(1);
		return (StudentVisa) criteria.uniqueResult();
	}
}
