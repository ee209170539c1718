/*
 * Lists every publication year row, sorted by its value field in descending order, using the
 * criteria helpers inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PublicationYearDAO;
import in.oblaro.academia.server.entity.PublicationYear;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("publicationYearDAO")
public class PublicationYearDAOImpl extends GenericDAOImpl<PublicationYear, Long> implements PublicationYearDAO {
	public PublicationYearDAOImpl() {
		super(PublicationYear.class);
	}
	
	@Override
	public List<PublicationYear> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Descending puts the largest value first, the reverse of the ascending publication index
		// list.
		criteria.addOrder(Order.desc("value"));
		return executeCriteria(criteria);
		}
}
