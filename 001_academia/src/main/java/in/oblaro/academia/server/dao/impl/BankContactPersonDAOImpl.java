/*
 * Pages and counts the contact persons of one bank, and loads a single person with the address
 * graph joined in. The address aliases chain from address to its region and parent region, each
 * with its country, and also reach address type and city. findById builds the same chain and also
 * joins bank. The count uses the same bank filter as the list but has no joins or paging, which
 * gives the total for the paged grid.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BankContactPersonDAO;
import in.oblaro.academia.server.entity.BankContactPerson;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("bankContactPersonDAO")
public class BankContactPersonDAOImpl extends GenericDAOImpl<BankContactPerson, Long> implements BankContactPersonDAO {

    public BankContactPersonDAOImpl() {
        super(BankContactPerson.class);
    }

    @Override
    public List<BankContactPerson> findBankContactPerson(String searchText, DataListCriteria dataListCriteria, Long bankId) {
        Criteria criteria = getCriteria(BankContactPerson.class);

        // Left outer joins keep persons who have no address or gaps in the region chain.
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        // The parent region's country is aliased parentCountry and the region's own country is
        // aliased country, so the two country joins have distinct names.
        criteria.createAlias("countryRegionByParentRegionId.country", "parentCountry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByCountryRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);

        // bank.id is matched on the foreign key, so no alias is needed.
        criteria.add(Restrictions.eq("bank.id", bankId));

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public Long findTotalBankContactPersonCount(String searchText, Long bankId) {
        Criteria criteria = getCriteria(BankContactPerson.class);

        criteria.add(Restrictions.eq("bank.id", bankId));

        // rowCount yields a Number, which is narrowed to int and then widened to Long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    @Override
    public BankContactPerson findById(Long id) {
        Criteria criteria = getCriteria(BankContactPerson.class);
        criteria.add(Restrictions.eq("id", id));

        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByParentRegionId.country", "parentCountry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("countryRegionByCountryRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        // Collapses repeated root rows, if the joins produce any, so uniqueResult sees a single
        // entity, and no match returns null.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return (BankContactPerson) criteria.uniqueResult();
    }
}
