/*
 * Hibernate DAO for Media entities, whose findAll returns every record sorted by media name in
 * ascending order, built with the criteria and execution helpers of the generic base class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MediaDAO;
import in.oblaro.academia.server.entity.Media;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("mediaDAO")
public class MediaDAOImpl extends GenericDAOImpl<Media, Long> implements MediaDAO {

    public MediaDAOImpl() {
        super(Media.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Media> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("mediaName"));
        return executeCriteria(criteria);
    }

}
