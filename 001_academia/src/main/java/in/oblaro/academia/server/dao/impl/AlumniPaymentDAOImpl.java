/*
 * Builds Hibernate Criteria queries over alumni payment records, joining each payment to its
 * alumni user, that user's person record, the person's academy location and the fund paid into.
 * Three lookups return WSNameValue suggestion lists for donor name, alumni code and successful
 * transaction id. A grid method and a count method apply the same optional filters, so a paged
 * list and its total agree. Criteria come from getCriteria and run through executeCriteria of the
 * generic base. DAOUtil is handed a map from entity paths to the bean property names each column
 * fills.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AlumniPaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPayment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AlumniPaymentDAO;
import in.oblaro.academia.server.entity.AlumniPayment;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniPaymentDAO")
public class AlumniPaymentDAOImpl extends GenericDAOImpl<AlumniPayment, Long> implements AlumniPaymentDAO {

    /**
     * Hands AlumniPayment.class to the generic base; the property paths in every query below start
     * from that entity.
     */
    public AlumniPaymentDAOImpl() {
        super(AlumniPayment.class);
    }

    @Override
    public List<WSNameValue> findDonarName(String name) {
        Criteria criteria = this.getCriteria();
        // Left outer joins keep a payment whose user or person is missing, with null person
        // columns, instead of dropping it.
        criteria.createAlias("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniUser.alumniPerson", "alumniPerson", JoinType.LEFT_OUTER_JOIN);

        // A null or empty name adds no filter, so donors of all payments are listed.
        // MatchMode.ANYWHERE wraps the text, so "ram" becomes %ram% and matches any first or last
        // name containing it.
        if (name != null && !name.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.like("alumniPerson.firstName", name, MatchMode.ANYWHERE),
                    Restrictions.like("alumniPerson.lastName", name, MatchMode.ANYWHERE)));
        }

        criteria.addOrder(Order.asc("alumniPerson.printName"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("alumniPerson.id", "id");
        projections.put("alumniPerson.printName", "value");
        projections.put("alumniPerson.firstName", "code");

        ProjectionList proList = Projections.projectionList();
        // Grouping by person id collapses several payments by the same donor into one suggestion,
        // and the two name columns are selected alongside it.
        proList.add(Projections.groupProperty("alumniPerson.id"));
        proList.add(Projections.property("alumniPerson.printName"), "value");
        proList.add(Projections.property("alumniPerson.firstName"), "code");
        criteria.setProjection(proList);

        // The map names the same paths as proList, with the WSNameValue field each fills (id,
        // value, code), and both are passed to DAOUtil.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        return this.executeCriteria(criteria);
    }


    @Override
    public List<WSNameValue> findAlumniCode(String code) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
        // StringUtils.isNotBlank also skips whitespace-only input, so "  " applies no filter and
        // returns codes for all payments.
        if (StringUtils.isNotBlank(code))
            criteria.add(Restrictions.like("alumniUser.alumniCode", code, MatchMode.ANYWHERE));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("alumniUser.alumniCode", "value");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        return this.executeCriteria(criteria);
    }


    @Override
    public List<WSNameValue> findTransactionId(String transactionId) {
        Criteria criteria = this.getCriteria();
        if (StringUtils.isNotBlank(transactionId))
            criteria.add(Restrictions.like("transactionId", transactionId, MatchMode.ANYWHERE));

        // This restriction is always added, so ids of payments in any status other than
        // TXN_SUCCESS are never suggested, even when the text matches.
        criteria.add(Restrictions.eq("paymentStatus", AlumniPaymentStatus.TXN_SUCCESS));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("transactionId", "value");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public List<WSAlumniPayment> findAllAlumniPaymentGridData(DataListCriteria dataListCriteria, String donorName, String alumniCode, List<Long> academyLocationId, String transactionId, Long id, AlumniPaymentStatus paymentStatus) {
        Criteria criteria = this.getCriteria();

        // These aliases must exist before any restriction or projection path below refers to them;
        // the count method builds the same four joins.
        criteria.createAlias("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniUser.alumniPerson", "alumniPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniPerson.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniFunds", "alumniFunds", JoinType.LEFT_OUTER_JOIN);


        // The id is compared with the fund, not the payment, so a given id lists every payment
        // into that fund.
        if (id != null)
            criteria.add(Restrictions.eq("alumniFunds.id", id));


        if (StringUtils.isNotBlank(alumniCode))
            criteria.add(Restrictions.like("alumniUser.alumniCode", alumniCode, MatchMode.ANYWHERE));

        // donorName carries a person id as text: "42" restricts to alumniPerson.id 42, and
        // non-numeric text makes Long.valueOf throw NumberFormatException.
        if (StringUtils.isNotBlank(donorName))
            criteria.add(Restrictions.eq("alumniPerson.id", Long.valueOf(donorName)));

        // Unlike the suggestion lookup, the transaction id must match exactly here.
        if (StringUtils.isNotBlank(transactionId))
            criteria.add(Restrictions.eq("transactionId", transactionId));

        // An empty location list is skipped rather than passed to Restrictions.in, so it means no
        // location filter.
        if (academyLocationId != null && !academyLocationId.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        if (paymentStatus != null)
            criteria.add(Restrictions.eq("paymentStatus", paymentStatus));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("alumniFunds.fundsTitle", "fundsTitle");
        projections.put("alumniFunds.donationGoal", "donationGoal");
        projections.put("alumniPerson.printName", "printName");
        projections.put("alumniUser.alumniCode", "alumniUserCode");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("transactionId", "transactionId");
        projections.put("paymentStatus", "paymentStatus");
        projections.put("paymentDate", "paymentDate");
        projections.put("amount", "amount");
        projections.put("receiptPath", "receiptPath");

        ProjectionList proList = Projections.projectionList();
        // Highest id first, so the most recently created payments head each page.
        criteria.addOrder(Order.desc("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSAlumniPayment.class, proList);
        return this.executeCriteria(criteria);
    }

    @Override
    public Long findAllAlumniPaymentGridDataCount(String donorName, String alumniCode, List<Long> academyLocationId, String transactionId, Long id, AlumniPaymentStatus paymentStatus) {
        Criteria criteria = this.getCriteria();

        criteria.createAlias("alumniUser", "alumniUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniUser.alumniPerson", "alumniPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniPerson.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alumniFunds", "alumniFunds", JoinType.LEFT_OUTER_JOIN);

        if (id != null)
            criteria.add(Restrictions.eq("alumniFunds.id", id));

        if (StringUtils.isNotBlank(alumniCode))
            criteria.add(Restrictions.like("alumniUser.alumniCode", alumniCode, MatchMode.ANYWHERE));

        if (StringUtils.isNotBlank(donorName))
            criteria.add(Restrictions.eq("alumniPerson.id", Long.valueOf(donorName)));

        if (StringUtils.isNotBlank(transactionId))
            criteria.add(Restrictions.eq("transactionId", transactionId));
        if (academyLocationId != null && !academyLocationId.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
        }
        if (paymentStatus != null)
            criteria.add(Restrictions.eq("paymentStatus", paymentStatus));
        // rowCount replaces any projection, and Hibernate returns it as a Long, 0 when nothing
        // matches.
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }
}
