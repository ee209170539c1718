/*
 * Returns every seminar type sorted ascending by its value field. The ordered criteria run through
 * the shared executeCriteria helper, and the method declares AcademiaApplicationException.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SeminarTypeDAO;
import in.oblaro.academia.server.entity.SeminarType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("seminarTypeDAO")
public class SeminarTypeDAOImpl extends GenericDAOImpl<SeminarType, Long> implements SeminarTypeDAO {

    public SeminarTypeDAOImpl() {
        super(SeminarType.class);
    }

    @Override
    public List<SeminarType> findAll() throws AcademiaApplicationException {
    	final Criteria criteria = getCriteria();
    	// Without this ordering, the database may return rows in any order.
    	criteria.addOrder(Order.asc("value"));
    	return executeCriteria(criteria);
    }
}
