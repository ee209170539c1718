/*
 * Reads the received-amount entries recorded against sponsor invoices, joined to their invoice and
 * collapsed to distinct entities. The two finders differ in how they handle a null id.
 * findBySponsorInvoiceId always adds the invoice restriction. findGridDataBySponsorInvoiceId skips
 * the restriction for a null id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SponsorInvoiceReceivedAmountDAO;
import in.oblaro.academia.server.entity.SponsorInvoiceReceivedAmount;

import java.util.List;
import java.util.Optional;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sponsorInvoiceReceivedAmountDAO")
public class SponsorInvoiceReceivedAmountDAOImpl extends GenericDAOImpl<SponsorInvoiceReceivedAmount, Long> implements SponsorInvoiceReceivedAmountDAO {

    public SponsorInvoiceReceivedAmountDAOImpl() {
        super(SponsorInvoiceReceivedAmount.class);
    }


    @Override
    public List<SponsorInvoiceReceivedAmount> findBySponsorInvoiceId(final Long sponsorInvoiceId) {
        final Criteria criteria = getCriteria(SponsorInvoiceReceivedAmount.class);
        criteria.createAlias("sponsorInvoice", "sponsorInvoice", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("sponsorInvoice.id", sponsorInvoiceId));
        // DISTINCT_ROOT_ENTITY removes repeated entity objects from the in-memory list that
        // executeCriteria returns.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<SponsorInvoiceReceivedAmount> findGridDataBySponsorInvoiceId(Long sponsorInvoiceId) {
        final Criteria criteria = this.getCriteria(SponsorInvoiceReceivedAmount.class);
        criteria.createAlias("sponsorInvoice", "sponsorInvoice", JoinType.LEFT_OUTER_JOIN);
        // A null id adds no restriction, so received amounts across all invoices are returned.
        Optional.ofNullable(sponsorInvoiceId).ifPresent(data -> criteria.add(Restrictions.eq("sponsorInvoice.id", data)));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public Long findGridTotalCount(Long sponsorInvoiceId) {
        return null;
    }
}
