/*
 * Looks up the rows that link stored documents to a student visa. It can return a page of such
 * rows for one visa, return the rows with the document and its creator joined, or return the
 * single row that pairs a given visa with a given document.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentVisaDocumentDAO;
import in.oblaro.academia.server.entity.StudentVisaDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentVisaDocumentDAO")
public class StudentVisaDocumentDAOImpl extends GenericDAOImpl<StudentVisaDocument, Long> implements StudentVisaDocumentDAO {


	public StudentVisaDocumentDAOImpl() {
		super(StudentVisaDocument.class);
	}

	@Override
	public List<StudentVisaDocument> findStudentVisaDocumentByVisaId(Long visaId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentVisaDocument.class);
		// This alias uses the default inner join, so rows whose document reference is missing are
		// left out of the list.
		criteria.createAlias("document", "document");
		criteria.add(Restrictions.eq("studentVisa.id", visaId));

		// A null criteria object returns every document row of the visa without paging.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public List<StudentVisaDocument> findDocumentByStudentVisaDetails(Long visaId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentVisaDocument.class);
		// These left joins also bring in the document's creator. The filter on studentVisa.id in
		// the WHERE clause still discards rows that have no visa.
		criteria.createCriteria("studentVisa", "studentVisa",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("studentVisa.id", visaId));
		return executeCriteria(criteria);
	}


	@Override
	public StudentVisaDocument findDocumentByVisaIdDocId(Long visaId, Long documentId) {
		Criteria criteria = getCriteria(StudentVisaDocument.class);
		criteria.createCriteria("studentVisa", "studentVisa",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "document",JoinType.LEFT_OUTER_JOIN);


		criteria.add(Restrictions.eq("studentVisa.id", visaId));
		criteria.add(Restrictions.eq("document.id", documentId));
		// uniqueResult returns null when the visa has no such document, and throws if more than
		// one row links the same pair.
		return (StudentVisaDocument) criteria.uniqueResult();
	}

}
