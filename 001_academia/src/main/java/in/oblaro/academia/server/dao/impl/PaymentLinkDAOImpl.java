/*
 * Runs Hibernate Criteria queries over payment links and the bill headers they point to, using the
 * getCriteria and executeCriteria helpers of GenericDAOImpl. Every query adds its joins as left
 * outer joins, so a missing student, applicant or bill does not drop the row itself, and then
 * narrows by ids and by the isExpired flag. Active-link lookups take whole sets of student or
 * applicant ids. The uniqueness check looks for expired links per student and bill. One query
 * projects a single academy location id, reached through the link, its bill and the bill's academy
 * location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PaymentLinkDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentLink;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("paymentLinkDAO")
public class PaymentLinkDAOImpl extends GenericDAOImpl<PaymentLink, Long> implements PaymentLinkDAO {

    /**
     * Gives the generic base the entity class that getCriteria() targets when it is called with no
     * argument.
     */
    public PaymentLinkDAOImpl() {
        super(PaymentLink.class);
    }

    @Override
    public List<PaymentLink> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        return executeCriteria(criteria);
    }

    @Override
    public List<BillHeader> findBillHeadersByIds(List<Long> billHeaderIds) {
        // Roots on BillHeader rather than PaymentLink; student and applicant are left-joined so
        // bills with either side empty still match the id list.
        Criteria criteria = getCriteria(BillHeader.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id", billHeaderIds));
        // Collapses any repeated root rows produced by the joins into one BillHeader instance
        // each.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns true only when no link for this student and bill has isExpired set to TRUE; for
     * example, one expired link for the student on bill 7 makes (7, student) false, while
     * non-expired links alone leave it true.
     */
    @Override
    public boolean isUniquePaymentLink(Long billId, Long studentId) {
        Criteria criteria = getCriteria(PaymentLink.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentLinkBill", "paymentLinkBill", JoinType.LEFT_OUTER_JOIN);
        // The bill id filter below applies to the header reached through paymentLinkBill, not to a
        // column on the link itself.
        criteria.createAlias("paymentLinkBill.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("isExpired", Boolean.TRUE));
        criteria.add(Restrictions.eq("billHeader.id", billId));
        List<PaymentLink> paymentLinks = criteria.list();
        return (paymentLinks == null || paymentLinks.isEmpty());
    }

    /**
     * Active means isExpired is false; links for every student in the set come back from one
     * query.
     */
    @Override
    public List<PaymentLink> findActiveByStudentIds(Set<Long> studentIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isExpired", false));
        criteria.add(Restrictions.in("student.id", studentIds));
        return executeCriteria(criteria);
    }

    /**
     * Same as the student variant, keyed on applicant ids instead.
     */
    @Override
    public List<PaymentLink> findActiveByApplicantIds(Set<Long> applicantIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isExpired", false));
        criteria.add(Restrictions.in("applicant.id", applicantIds));
        return executeCriteria(criteria);
    }
    
	/**
	 * Returns the academy location id of the link's bill only when the link also belongs to the
	 * given applicant; uniqueResult gives null when no row matches and throws if the joins yield
	 * more than one row.
	 */
	@Override
	public Long findAcademyLocationIdByPaymentLinkId(Long paymentLinkId, Long applicantId) {
		Criteria criteria = getCriteria(PaymentLink.class);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentLinkBill", "paymentLinkBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentLinkBill.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicant.id", applicantId));
        criteria.add(Restrictions.eq("id", paymentLinkId));
        criteria.setProjection( Projections.property("academyLocation.id") );
        return (Long) criteria.uniqueResult();
	}

}
