/*
 * Hibernate Criteria and HQL implementation of DocumentDAO. create and delete carry FileOperation,
 * so FileOperationAspect writes or removes the document's file after the record change returns.
 * The other create variants call the inherited create directly and carry no such mark. The finders
 * left-join the type and user associations, so a document whose related rows are absent is still
 * returned.
 */
package in.oblaro.academia.server.document.dao.impl;

import in.oblaro.academia.common.enumeration.FileOperationType;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.document.annotation.FileOperation;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("documentDAO")
public class DocumentDAOImpl extends GenericDAOImpl<Document, Long> implements DocumentDAO {

	public DocumentDAOImpl() {
		super(Document.class);
	}

	/**
	 * Overridden only to carry the WRITE annotation; the persistence step itself is inherited.
	 */
	@FileOperation(value = FileOperationType.WRITE)
	@Override
	public Long create(Document newInstance) throws AcademiaApplicationException {
		return super.create(newInstance);
	}

	@FileOperation(value = FileOperationType.DELETE)
	@Override
	public void delete(Document document) throws AcademiaApplicationException {
		super.delete(document);
	}

	@Override
	public Document findById(Long id) {
		Criteria criteria = this.getCriteria();

		// Outer joins keep a document whose type or any of these users is null. uniqueResult gives
		// null when no row has the id.
		criteria.createCriteria("documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("returnedToUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		return (Document) criteria.uniqueResult();
	}

	@Override
	public List<Document> findByPath(List<String> paths) {
		Criteria criteria = this.getCriteria();
		
		criteria.createCriteria("documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("returnedToUser", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.in("path", paths));

		return this.executeCriteria(criteria);
	}

	@Override
	public Long createFileWithExistingReference(Document document) {
		return super.create(document);
	}

	@Override
	public void deleteDocumentById(Long docId) {
		// A bulk HQL delete goes straight to the database without loading the entity, so neither
		// the FileOperation step nor entity cascades run.
		String hql = "DELETE FROM Document doc WHERE doc.id=:docId";
		Query query = this.getCrntSession().createQuery(hql);
		query.setLong("docId", docId);
		query.executeUpdate();
	}

	@Override
	public Long findByDocumentStatusId(Long documentStatusId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("documentStatusCSM.id", documentStatusId));

		List<Document> list = criteria.list();
		if (!list.isEmpty()) {
			return new Long(list.size());
		}
		return 0l;
	}

	@Override
	public List<Document> findByIds(List<Long> documentId) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("returnedToUser", JoinType.LEFT_OUTER_JOIN);
		// Unlike findById and findByPath, this query also joins the status record.
		criteria.createCriteria("documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", documentId));

		return criteria.list();
	}

	@Override
	public Long createFileWithThesisManagementDocument(Document document) {
		return super.create(document);

	}

	@Override
	public DocumentStatusCSM findByItemCodeAndValue(String code, String value) {
		// Queries the status entity rather than Document. setMaxResults(1) stops uniqueResult from
		// failing when several rows share the same code and value, returning whichever row comes
		// first, or null if there is none.
		Criteria criteria = this.getCriteria(DocumentStatusCSM.class);
		criteria.add(Restrictions.eq("code", code));
		criteria.add(Restrictions.eq("value", value));
		return (DocumentStatusCSM) criteria.setMaxResults(1).uniqueResult();
	}

}
