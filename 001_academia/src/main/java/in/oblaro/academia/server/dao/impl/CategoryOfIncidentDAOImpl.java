/*
 * Lists every CategoryOfIncident row in ascending order of its value property. The base class's
 * getCriteria builds the query for the bound entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CategoryOfIncidentDAO;
import in.oblaro.academia.server.entity.CategoryOfIncident;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * This Class <b>CategoryOfIncidentDAOImpl</b> contains(saves/updates) the Database Related Data Of CategoryOfIncident
 * </p>
 * 
 */
@Repository("categoryOfIncidentDAO")
public class CategoryOfIncidentDAOImpl extends GenericDAOImpl<CategoryOfIncident, Long> implements CategoryOfIncidentDAO
{
    public CategoryOfIncidentDAOImpl()
    {
        super(CategoryOfIncident.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<CategoryOfIncident> findAll() throws AcademiaApplicationException
    {
        Criteria criteria = getCriteria();

        // The database does the sorting, so callers can show the list in this order as it stands.
        criteria.addOrder(Order.asc("value"));

        return criteria.list();
    }
}
