/*
 * Lists the URL document rows that belong to one student insurance detail. Paging and ordering are
 * applied only when a DataListCriteria is supplied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentInsuranceDocumentUrlDAO;
import in.oblaro.academia.server.entity.StudentInsuranceDocumentUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentInsuranceDocumentUrlDAO")
public class StudentInsuranceDocumentUrlDAOImpl extends GenericDAOImpl<StudentInsuranceDocumentUrl, Long> implements StudentInsuranceDocumentUrlDAO
{

	public StudentInsuranceDocumentUrlDAOImpl()
	{
		super(StudentInsuranceDocumentUrl.class);
	}

	@Override
	public List<StudentInsuranceDocumentUrl> findUrlDocumentByStudentInsuranceDetails(Long id,
			DataListCriteria dataListCriteria)
	{
		Criteria criteria = getCriteria(StudentInsuranceDocumentUrl.class);
		// A left outer join through a subcriteria gives the alias that the id restriction names.
		// Rows whose detail id does not match are filtered out anyway.
		criteria.createCriteria("studentInsuranceDetail","studentInsuranceDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentInsuranceDetail.id", id));
		// With null criteria, every matching row comes back in database order.
		if(dataListCriteria!=null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}
}
