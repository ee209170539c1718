/*
 * Queries the rows that link a student insurance detail to a stored document. One method lists
 * every link for one insurance detail, with optional paging; the other finds the single link for a
 * detail and document pair. Both join through createCriteria subcriteria, whose aliases the
 * restrictions then name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentInsuranceDocumentDAO;
import in.oblaro.academia.server.entity.StudentInsuranceDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentInsuranceDocumentDAO")
public class StudentInsuranceDocumentDAOImpl extends GenericDAOImpl<StudentInsuranceDocument, Long> implements StudentInsuranceDocumentDAO 
{
	public StudentInsuranceDocumentDAOImpl()
	{
		super(StudentInsuranceDocument.class);
	}

	@Override
	public List<StudentInsuranceDocument> findDocumentBystudentInsuranceDetails(Long id,
			DataListCriteria dataListCriteria) 
	{
		Criteria criteria = getCriteria(StudentInsuranceDocument.class);
		// The subcriteria alias is what makes the path studentInsuranceDetail.id valid in the
		// restriction below.
		criteria.createCriteria("studentInsuranceDetail","studentInsuranceDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","d",JoinType.LEFT_OUTER_JOIN);
		// The document's createdBy is joined without an alias, so it is part of the query but
		// cannot be named in a restriction.
		criteria.createCriteria("d.createdBy",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("studentInsuranceDetail.id", id));
		// Paging and ordering apply only when criteria are given. No distinct transformer is set
		// here, unlike the insurance detail lookup.
		if(dataListCriteria!=null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public StudentInsuranceDocument findDocumentByInsuranceIdDocId(Long insurancedetailId, Long documentid)
	{
		Criteria criteria = getCriteria(StudentInsuranceDocument.class);
		criteria.createCriteria("studentInsuranceDetail","studentInsuranceDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","document",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("studentInsuranceDetail.id", insurancedetailId));
		criteria.add(Restrictions.eq("document.id", documentid));
		// There is no row cap, so uniqueResult throws if more than one link matches the pair. It
		// returns null when none match.
		return (StudentInsuranceDocument) criteria.uniqueResult();
	}

	
}
