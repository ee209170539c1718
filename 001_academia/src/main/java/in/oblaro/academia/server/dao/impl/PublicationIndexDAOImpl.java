/*
 * Lists every publication index row, sorted by its value field in ascending order, using the
 * criteria helpers inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PublicationIndexDAO;
import in.oblaro.academia.server.entity.PublicationIndex;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("publicationIndexDAO")
public class PublicationIndexDAOImpl extends GenericDAOImpl<PublicationIndex, Long> implements PublicationIndexDAO {
	public PublicationIndexDAOImpl() {
		super(PublicationIndex.class);
	}
	
	@Override
	public List<PublicationIndex> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// No restriction is added, so the whole table comes back; only the ordering is chosen
		// here.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
		}
}
