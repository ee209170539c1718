/*
 * Looks up fee third parties through Hibernate Criteria, and both queries sort by code in
 * ascending order. findAllFeeThirdPartiesByCodeAndName narrows the records by a text fragment and
 * an optional id, while findAll returns every record.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeeThirdPartiesDAO;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "feeThirdPartiesDAO")
public class FeeThirdPartiesDAOImpl extends GenericDAOImpl<FeeThirdParties, Long> implements FeeThirdPartiesDAO{
    public FeeThirdPartiesDAOImpl() {
        super(FeeThirdParties.class);
    }

    @Override
    public List<FeeThirdParties> findAllFeeThirdPartiesByCodeAndName(String codeOrPrintName, Long feeThirdPartyId) {
        Criteria criteria = getCriteria(FeeThirdParties.class);
        // A blank or null fragment skips the text filter. Otherwise a row matches when its code or
        // printName contains the fragment, so "LIB" matches code "XLIB01". The single-member
        // conjunction and disjunction act as plain like conditions.
        if (StringUtils.isNotBlank(codeOrPrintName)) {
            criteria.add(Restrictions.or(
                    Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrPrintName + "%")),
                    Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrPrintName + "%"))));
        }
        // When both a fragment and an id are given, a row must satisfy both conditions.
        if(feeThirdPartyId != null){
            criteria.add(Restrictions.eq("id",feeThirdPartyId));
        }
        criteria.addOrder(Order.asc("code"));
        return criteria.list();
    }

    @Override
    public List<FeeThirdParties> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(FeeThirdParties.class);
        criteria.addOrder(Order.asc("code"));
        return criteria.list();
    }
}
