/*
 * Reads sponsor invoices for a filtered, paged grid and its total, and looks them up by invoice
 * number. gridData and findGridTotalCount take the same filters and skip each one that is null, or
 * an empty string or list, so the count is taken over the same invoice restrictions. gridData runs
 * two queries on one criteria. The first picks the distinct invoice ids of the page, and the
 * second reloads those invoices with their joined documents. Between the two queries the
 * projection, paging and result transformer must be reset.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SponsorInvoiceDAO;
import in.oblaro.academia.server.entity.SponsorInvoice;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sponsorInvoiceDAO")
public class SponsorInvoiceDAOImpl extends GenericIDGenDAOImpl<SponsorInvoice, Long> implements SponsorInvoiceDAO {

    public SponsorInvoiceDAOImpl() {
        super(SponsorInvoice.class);
    }

    @Override
    public List<SponsorInvoice> gridData(final DataListCriteria dataListCriteria, final String sponsorInvoiceNo, final Date sponsorInvoiceDate, final Long sponsorInvoiceId, final List<Long> alIds, final RaiseBillCategory raiseBillCategory, final Boolean sponsorStatus, final Date fromDate1, final Date tillDate1) {
        final Criteria criteria = this.getCriteria(SponsorInvoice.class);
        criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // A null or empty alIds list means no academy location filter at all, rather than matching
        // nothing.
        if (alIds != null && !alIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", alIds));
        }
        // Documents are joined only in gridData, and findGridTotalCount leaves this join out.
        criteria.createAlias("sponsorInvoiceDocuments", "sponsorInvoiceDocuments", JoinType.LEFT_OUTER_JOIN);

        if (sponsorInvoiceNo != null && !sponsorInvoiceNo.isEmpty()) {
            Optional.ofNullable(sponsorInvoiceNo).ifPresent(data -> criteria.add(Restrictions.eq("sponsorInvoiceNo", data)));
        }
        Optional.ofNullable(sponsorInvoiceDate).ifPresent(data -> criteria.add(Restrictions.eq("invoiceDate", data)));
        // sponsorInvoiceId is compared with sponsor.id, so it filters by sponsor, not by invoice.
        Optional.ofNullable(sponsorInvoiceId).ifPresent(data -> criteria.add(Restrictions.eq("sponsor.id", data)));


        if (raiseBillCategory != null) {
            criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
        }
        if (sponsorStatus != null) {
            criteria.add(Restrictions.eq("sponsor.sponsorStatus", sponsorStatus));
        }
        // fromDate1 and tillDate1 bound invoiceDate inclusively at both ends, and they combine by
        // AND with an exact sponsorInvoiceDate and every other filter.
        if (fromDate1 != null) {
            criteria.add(Restrictions.ge("invoiceDate", fromDate1));
        }
        if (tillDate1 != null) {
            criteria.add(Restrictions.le("invoiceDate", tillDate1));
        }

        // Ascending id order gives the id query a deterministic order, so consecutive pages
        // neither overlap nor skip invoices.
        criteria.addOrder(Order.asc("id"));
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("sponsorInvoiceNo", "sponsorInvoiceNo");
        projections.put("invoiceDate", "invoiceDate");
        projections.put("sponsor.id", "sponsorId");
        projections.put("sponsor.sponsorStatus", "sponsorStatus");
        projections.put("sponsor.sponsorName", "sponsorName");
        projections.put("sponsor.sponsorCode", "sponsorCode");
        projections.put("sponsor.invoiceAmount", "invoiceAmount");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("academyLocation.code", "academyLocationCode");
        projections.put("isInvoiceSent", "isInvoiceSent");
        projections.put("raiseBillCategory", "raiseBillCategory");
        projections.put("sponsorInvoiceReceivedAmounts", "sponsorInvoiceReceivedAmounts");
        projections.put("receivedAmount", "receivedAmount");

        // The page is chosen over distinct invoice ids first; repeated invoice rows from the
        // documents join are then merged in memory for the invoices on that page.
        criteria.setProjection(Projections.distinct(Projections.id()));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        final List<?> pageIds = criteria.list();
        // When the page holds no ids, an empty list is returned without running the second query.
        if (pageIds.isEmpty()) {
            return new ArrayList<>();
        }
        // setProjection(null) returns to whole SponsorInvoice rows, and DISTINCT_ROOT_ENTITY, set
        // after it, folds each invoice's repeated rows into one object.
        criteria.setProjection(null);
        criteria.add(Restrictions.in("id", pageIds));
        // Paging from the first pass is still set on the criteria and is cleared here. For page 3
        // of size 10 the first result would be 20, and keeping it would skip the first 20 joined
        // rows of invoices already chosen, while the old row limit would cut off rows of invoices
        // that have several documents.
        criteria.setFirstResult(0);
        criteria.setMaxResults(Integer.MAX_VALUE);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    @Override
    public Long findGridTotalCount(final String sponsorInvoiceNo, final Date sponsorInvoiceDate, final Long sponsorInvoiceId, final List<Long> alIds, final RaiseBillCategory raiseBillCategory, final Boolean sponsorStatus, final Date fromDate1, final Date tillDate1) {
        final Criteria criteria = this.getCriteria(SponsorInvoice.class);
        criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (alIds != null && !alIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", alIds));
        }
        if (sponsorInvoiceNo != null && !sponsorInvoiceNo.isEmpty()) {
            criteria.add(Restrictions.eq("sponsorInvoiceNo", sponsorInvoiceNo));
        }
        Optional.ofNullable(sponsorInvoiceDate).ifPresent(data -> criteria.add(Restrictions.eq("invoiceDate", data)));
        Optional.ofNullable(sponsorInvoiceId).ifPresent(data -> criteria.add(Restrictions.eq("sponsor.id", data)));


        if (raiseBillCategory != null) {
            criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
        }
        if (sponsorStatus != null) {
            criteria.add(Restrictions.eq("sponsor.sponsorStatus", sponsorStatus));
        }
        if (fromDate1 != null) {
            criteria.add(Restrictions.ge("invoiceDate", fromDate1));
        }
        if (tillDate1 != null) {
            criteria.add(Restrictions.le("invoiceDate", tillDate1));
        }

        // Without the documents join, rowCount counts invoices rather than invoice-document rows.
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    @Override
    public SponsorInvoice findSponsorinvoiceByInvoiceNo(String sponsorInvoiceNo) {
        final Criteria criteria = getCriteria(SponsorInvoice.class);

        criteria.add(Restrictions.eq("sponsorInvoiceNo", sponsorInvoiceNo));

        // uniqueResult returns null when no invoice has that number, and throws
        // NonUniqueResultException when more than one does.
        return (SponsorInvoice) criteria.uniqueResult();
    }

    @Override
    public List<SponsorInvoice> findSponsorsByNameOrCode(final String sponsorNameOrCode) {
        final Criteria criteria = getCriteria(SponsorInvoice.class);
        if (sponsorNameOrCode != null) {
            // Matches the text anywhere in sponsorInvoiceNo only, with case handling left to the
            // database, and a null argument lists every invoice sorted by number.
            criteria.add(Restrictions.like("sponsorInvoiceNo", "%" + sponsorNameOrCode + "%"));
        }
        criteria.addOrder(Order.asc("sponsorInvoiceNo"));
        return executeCriteria(criteria);
    }
}
