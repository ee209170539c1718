/*
 * Looks up an enquiry referrer type by its exact "referrerType" value, returning the entity or
 * null when nothing matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryReferredTypeDAO;
import in.oblaro.academia.server.entity.EnquiryReferrerType;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("enquiryReferredTypeDAO")
public class EnquiryReferredTypeDAOImpl extends GenericDAOImpl<EnquiryReferrerType, Long> implements EnquiryReferredTypeDAO {

    public EnquiryReferredTypeDAOImpl() {
        super(EnquiryReferrerType.class);
    }

    @Override
    public EnquiryReferrerType findEnquiryReffrerTypeByName(String reffereTypeFromFs) {
        Criteria criteria = getCriteria(EnquiryReferrerType.class);
        criteria.add(Restrictions.eq("referrerType", reffereTypeFromFs));
        // Capping the result at one row lets uniqueResult return the first match instead of
        // throwing when several rows carry the same name.
        criteria.setMaxResults(1);
        return (EnquiryReferrerType) criteria.uniqueResult();
    }
}
