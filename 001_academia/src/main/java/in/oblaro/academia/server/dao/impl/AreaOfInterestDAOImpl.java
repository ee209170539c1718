/*
 * Reads AreaOfInterest reference rows: the full list sorted by value, and single rows matched on
 * code, id or value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AreaOfInterestDAO;
import in.oblaro.academia.server.entity.AreaOfInterest;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("areaOfInterestDAO")
public class AreaOfInterestDAOImpl extends GenericDAOImpl<AreaOfInterest, Long> implements AreaOfInterestDAO {

    public AreaOfInterestDAOImpl() {
        super(AreaOfInterest.class);
    }

    @Override
    public List<AreaOfInterest> findAll() {
        Criteria cr = getCriteria(AreaOfInterest.class);
        cr.addOrder(Order.desc("value"));      //Sort by Name in descending order
        return cr.list();
    }

    @Override
    public AreaOfInterest findByCode(String itemCode) {
        Criteria criteria = getCriteria(AreaOfInterest.class);
        if (StringUtils.isNotBlank(itemCode)) {
            criteria.add(Restrictions.eq("code", itemCode));
        }
        criteria.setMaxResults(1);
        return (AreaOfInterest) criteria.uniqueResult();
    }
    @Override
    public AreaOfInterest findById(Long id) {
        Criteria criteria = getCriteria(AreaOfInterest.class);
        criteria.add(Restrictions.eq("id", id));
        return (AreaOfInterest) criteria.uniqueResult();
    }

    @Override
    public AreaOfInterest findByName(String name) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("value", name));
        return (AreaOfInterest) criteria.uniqueResult();
    }

}
