/*
 * Reads examination names: the full list in display order, and a single name found by its exact
 * value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExaminationNameDAO;
import in.oblaro.academia.server.entity.ExaminationName;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("examinationNameDAO")
public class ExaminationNameDAOImpl extends GenericDAOImpl<ExaminationName, Long> implements ExaminationNameDAO {

    public ExaminationNameDAOImpl() {
        super(ExaminationName.class);
    }

    @Override
    public List<ExaminationName> findAll() {

        Criteria criteria = getCriteria();
        // Sorts by sequence first; names that share a sequence fall back to alphabetical order of
        // value.
        criteria.addOrder(Order.asc("sequence"));
        criteria.addOrder(Order.asc("value"));
        return executeCriteria(criteria);
    }

    @Override
    public ExaminationName findByName(String name) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("value", name));
        // Caps the result at one row, so uniqueResult returns one of several equal names instead
        // of failing, or null when nothing matches.
        criteria.setMaxResults(1);
        return (ExaminationName) criteria.uniqueResult();
    }

}
