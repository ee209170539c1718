/*
 * Looks up IDType entities with Hibernate Criteria, either returning the id for a type code or the
 * whole entity for a type name. Both use uniqueResult, so more than one matching row raises an
 * error and no match returns null; a null code or blank name adds no restriction.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IDTypeDAO;
import in.oblaro.academia.server.entity.IDType;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("IDTypeDAO")
public class IDTypeDAOImpl extends GenericDAOImpl<IDType, Integer> implements IDTypeDAO{

    public IDTypeDAOImpl() {
        super(IDType.class);
    }

    /**
     * Projects only the id property of the type whose idTypeCode equals the argument.
     */
    @Override
    public Long findIDTypeByCode(String IDTypeCde) {
        Criteria criteria = this.getCriteria();
        if (IDTypeCde != null)
            criteria.add(Restrictions.eq("idTypeCode", IDTypeCde));

        criteria.setProjection(Projections.property("id"));
        return (Long) criteria.uniqueResult();

    }

    /**
     * Returns the IDType whose idTypeName equals the argument, or null when none matches.
     */
    @Override
    public IDType findIDTypeByName(String idTypeName){
        Criteria criteria = this.getCriteria();
        if(StringUtils.isNotBlank(idTypeName)){
            criteria.add(Restrictions.eq("idTypeName", idTypeName));
        }
        return (IDType)criteria.uniqueResult();
    }
}
