/*
 * Looks up Salutation rows by name or by title code, and lists all of them sorted by name in
 * ascending order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SalutationDAO;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("salutationDAO")
public class SalutationDAOImpl extends GenericDAOImpl<Salutation, Long> implements SalutationDAO {

    public SalutationDAOImpl() {
        super(Salutation.class);
    }

    @Override
    public Salutation findByName(String name) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("salutationName", name));
        // uniqueResult returns null when nothing matches, and Hibernate throws if more than one
        // row has this name.
        return (Salutation) criteria.uniqueResult();
    }

    @Override
    public List<Salutation> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("salutationName"));
        return executeCriteria(criteria);
    }

    @Override
    public Salutation findByTitleCode(String code) {
        Criteria criteria = this.getCriteria();

        criteria.add(Restrictions.eq("titleCode", code));

        // Same lookup shape as findByName, keyed on titleCode: null when absent, an exception when
        // several rows share the code.
        return (Salutation) criteria.uniqueResult();
    }
}
