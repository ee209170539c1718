/*
 * Finds an enquiry source by its exact name and lists all sources in alphabetical order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquirySourceDAO;
import in.oblaro.academia.server.entity.EnquirySource;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("enquirySourceDAO")
public class EnquirySourceDAOImpl extends GenericDAOImpl<EnquirySource, Long> implements EnquirySourceDAO {

    public EnquirySourceDAOImpl() {
        super(EnquirySource.class);
    }

    @Override
    public EnquirySource findByEnquirySourceName(String enquirySourceNameFS) {
        Criteria criteria = getCriteria();
        // A null, empty or whitespace-only name returns null at once without querying the
        // database.
        if (StringUtils.isNotBlank(enquirySourceNameFS)) {
            criteria.add(Restrictions.eq("enquirySource", enquirySourceNameFS));
        } else {
            return null;
        }
        // Limiting to one row means duplicate source names yield the first match instead of an
        // exception.
        return (EnquirySource) criteria.setMaxResults(1).uniqueResult();
    }

    @Override
    public List<EnquirySource> findAll() {
        Criteria criteria = getCriteria(EnquirySource.class);
        // Sorted ascending on the "enquirySource" name column.
        criteria.addOrder(Order.asc("enquirySource"));
        return executeCriteria(criteria);
    }
}
