/*
 * Hibernate Criteria reads for CatalogueContent rows, run by a Spring repository whose generic
 * operations come from GenericDAOImpl. Each query starts from the base class's getCriteria for
 * this entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CatalogueContentDAO;
import in.oblaro.academia.server.entity.CatalogueContent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * <p> This Class <b>CatalogueContentDAOImpl</b> contains(saves/updates) the Database Related Data Of CatalogueContent
 * </p>
 * 
 */
@Repository("catalogueContentDAO")
public class CatalogueContentDAOImpl extends GenericDAOImpl<CatalogueContent, Long> implements CatalogueContentDAO
{

    public CatalogueContentDAOImpl()
    {
        // Binds the generic base operations to the CatalogueContent entity.
        super(CatalogueContent.class);
    }

    @Override
    public List<CatalogueContent> findAll() throws AcademiaApplicationException
    {
        Criteria criteria = getCriteria(CatalogueContent.class);
        return criteria.list();
    }

    @Override
    public CatalogueContent findBySequenceNumber(Long id, Integer sequenceNumber)
    {
        System.out.println("********************secuence = ");
        Criteria criteria = getCriteria(CatalogueContent.class);
        // Matches on sequenceNumber alone, so the row is found by its sequence number across all
        // catalogue content.
        criteria.add(Restrictions.eq("sequenceNumber", sequenceNumber));
        // uniqueResult yields null when no row matches and throws when more than one does.
        Object obj = criteria.uniqueResult();
        if (obj != null)
        {
            return ((CatalogueContent) obj);
        }
        else
        {
            return null;
        }
    }

}
