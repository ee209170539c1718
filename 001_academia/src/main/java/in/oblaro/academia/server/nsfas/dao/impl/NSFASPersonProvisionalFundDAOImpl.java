/*
 * Queries provisional fund records and their cap rows for one national id through Hibernate
 * Criteria. getNSFASPersonProvisionalFund returns the fund entities newest first.
 * findAllProvisionFundCapsValues groups cap rows under the id of their owning fund, and
 * findGridTotalRecordCount counts the matching funds. When the national id is null or empty, none
 * of the three filters, so they cover all records.
 */
package in.oblaro.academia.server.nsfas.dao.impl;

import com.google.api.client.repackaged.com.google.common.base.Strings;

import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.NSFASPersonProvisionalFund;
import in.oblaro.academia.server.entity.NSFASPersonProvisionalFundCap;
import in.oblaro.academia.server.nsfas.dao.NSFASPersonProvisionalFundDAO;

import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("nsfasPersonProvisionalFundDAO")
public class NSFASPersonProvisionalFundDAOImpl extends GenericDAOImpl<NSFASPersonProvisionalFund, Long>
    implements NSFASPersonProvisionalFundDAO {
    public NSFASPersonProvisionalFundDAOImpl() {
            super(NSFASPersonProvisionalFund.class);
        }

    @Override
    public List<NSFASPersonProvisionalFund> getNSFASPersonProvisionalFund(WSNSFASPersonInfo wsNSFASPersonInfo) {

        Criteria criteria = getCriteria();
        // DISTINCT_ROOT_ENTITY below folds any fund repeated by this join back into one entity, in
        // memory after the query runs.
        criteria.createAlias("nsfasProvisionalFundStudentDetail","nsfasProvisionalFundStudentDetail", JoinType.LEFT_OUTER_JOIN);
        if (!Strings.isNullOrEmpty(wsNSFASPersonInfo.getNationalId())) {
            criteria.add(Restrictions.eq("identification", wsNSFASPersonInfo.getNationalId()));
        }

        criteria.addOrder(Order.desc("lastUpdate"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public MultiMap findAllProvisionFundCapsValues(WSNSFASPersonInfo wsNSFASPersonInfo) {

        Criteria criteria = getCriteria(NSFASPersonProvisionalFundCap.class);
        // The inner join drops caps with no fund, so every cap in the result has a fund whose id
        // can key it.
        criteria.createAlias("nsfasPersonProvisionalFund","nsfasPersonProvisionalFund",JoinType.INNER_JOIN);
        if (!Strings.isNullOrEmpty(wsNSFASPersonInfo.getNationalId())) {
            criteria.add(Restrictions.eq("nsfasPersonProvisionalFund.identification", wsNSFASPersonInfo.getNationalId()));
        }
        // MultiValueMap keeps a collection per key: two caps of fund 7 make map.get(7) hold both,
        // instead of the second replacing the first.
        MultiMap map = new MultiValueMap();
        List<NSFASPersonProvisionalFundCap> list
                = executeCriteria(criteria);
        list.forEach(provisionFundCap -> {
            map.put(provisionFundCap.getNsfasPersonProvisionalFund().getId(), provisionFundCap);
        });
        return map;
    }

    @Override
    public long findGridTotalRecordCount(WSNSFASPersonInfo wsNSFASPersonInfo) {

        Criteria criteria = getCriteria();
        if (!Strings.isNullOrEmpty(wsNSFASPersonInfo.getNationalId())) {
            criteria.add(Restrictions.eq("identification", wsNSFASPersonInfo.getNationalId()));
        }
        criteria.addOrder(Order.desc("lastUpdate"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // No join is made here, so the row count equals the number of matching funds, and the
        // projection makes uniqueResult return one Long.
        criteria.setProjection(Projections.rowCount());
        return (Long)criteria.uniqueResult();
    }

}
