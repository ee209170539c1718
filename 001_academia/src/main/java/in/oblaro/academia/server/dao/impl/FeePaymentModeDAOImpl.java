/*
 * Looks up FeePaymentMode rows by exact name and lists them, either as entities or as id/name
 * pairs. Each method builds its own Criteria, so no state is shared between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FeePaymentModeDAO;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Provides access to database for FeePaymentMode entity.
 * @see in.oblaro.academia.server.dao.impl.GenericDAOImpl
 * @see in.oblaro.academia.server.entity.FeePaymentMode
 * @see in.oblaro.academia.server.dao.FeePaymentModeDAO
 */
@Repository("feePaymentModeDAO")
public class FeePaymentModeDAOImpl extends GenericDAOImpl<FeePaymentMode, Long> implements FeePaymentModeDAO {

    public FeePaymentModeDAOImpl() {
        super(FeePaymentMode.class);
    }

    @Override
    public FeePaymentMode findByPaymentModeName(String paymentModeName) {
        // Exact, case-as-given match. Returns null when no mode has this name; uniqueResult throws
        // if several do.
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("paymentModeName", paymentModeName));
        return (FeePaymentMode) criteria.uniqueResult();
    }

    @Override
    public List<FeePaymentMode> findAll() throws AcademiaApplicationException {
        // Uses the class-taking getCriteria overload and calls list() directly instead of
        // executeCriteria. Rows come back sorted ascending by name.
        Criteria c = this.getCriteria(FeePaymentMode.class);
        c.addOrder(Order.asc("paymentModeName"));
        return c.list();
    }

    @Override
    public List<WSNameValue> getFeePaymentModeMap() {
        // The map pairs each entity property with a WSNameValue property: id goes to id and
        // paymentModeName goes to value. DAOUtil receives it along with the empty ProjectionList,
        // so each row is returned as a WSNameValue rather than an entity. No ordering is set.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        Criteria criteria = this.getCriteria();
        projections.put("id", "id");
        projections.put("paymentModeName", "value");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
        return this.executeCriteria(criteria);
    }

    @Override
    public Long findIdByPaymentModeName(String paymentModeName) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("paymentModeName", paymentModeName));
        criteria.setProjection(Projections.property("id"));
        // Limiting to one row keeps uniqueResult from failing when names repeat. The first id
        // found is returned, or null when none match.
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

}
