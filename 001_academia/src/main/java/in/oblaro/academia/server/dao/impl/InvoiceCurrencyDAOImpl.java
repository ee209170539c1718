/*
 * Builds grid rows for invoice currencies, each joined to its receipt currencies and projected
 * into WSInvoiceCurrencyGrid beans. The projection map pairs entity paths with bean property
 * names. That map and the ProjectionList are handed to DAOUtil's createProjection and
 * transformResultListToBeanClass before the criteria runs, so the map keys must be valid paths on
 * the joined alias.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSInvoiceCurrencyGrid;
import in.oblaro.academia.server.dao.InvoiceCurrencyDAO;
import in.oblaro.academia.server.entity.InvoiceCurrency;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("invoiceCurrencyDAO")
public class InvoiceCurrencyDAOImpl extends GenericDAOImpl<InvoiceCurrency, Long>
        implements InvoiceCurrencyDAO {

    /**
     * Creates a new instance of {@link InvoiceCurrencyDAOImpl}.
     */
    public InvoiceCurrencyDAOImpl() {
        super(InvoiceCurrency.class);
    }

    /*
     * (non-Javadoc)
     *
     * @see in.oblaro.academia.server.dao.InvoiceCurrencyDAO#gridData()
     */
    @Override
    public List<WSInvoiceCurrencyGrid> gridData() {

        Criteria criteria = getCriteria();
        // The left outer join keeps invoice currencies that have no receipt currency; their
        // receipt name comes back null.
        criteria.createAlias("receiptCurrencies", "receiptCurrencies", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "id");
        projections.put("receiptCurrencies.receiptCurrencyName", "receiptCurrencyNames");
        projections.put("invoiceCurrencyName", "invoiceCurrencyName");

        ProjectionList proList = Projections.projectionList();
        // Groups by the joined receipt currency id. proList is passed to both DAOUtil calls, so
        // this grouping goes along with the mapped columns.
        proList.add(Projections.groupProperty("receiptCurrencies.id"));
        DAOUtil.createProjection(criteria, projections, proList);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSInvoiceCurrencyGrid.class);

        return executeCriteria(criteria);
    }
}
