/*
 * Reads the adhoc entries attached to a resource booking. The one query joins the booking under
 * alias rb and returns its entries only while the booking itself is not soft-deleted.
 */
package in.oblaro.academia.server.dao.impl;

import static org.hibernate.criterion.Restrictions.eq;

import in.oblaro.academia.server.dao.ResourceBookingAdhocResourceDAO;
import in.oblaro.academia.server.entity.ResourceBookingAdhoc;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("resourceBookingAdhocResourceDAO")
public class ResourceBookingAdhocResourceDAOImpl extends GenericDAOImpl<ResourceBookingAdhoc, Long> implements ResourceBookingAdhocResourceDAO {

    public ResourceBookingAdhocResourceDAOImpl() {
        super(ResourceBookingAdhoc.class);
    }

    @Override
    public List<ResourceBookingAdhoc> findByResourceBookingId(Long resourceBookingId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);

        criteria.add(eq("rb.whetherDeleted", false));
        criteria.add(eq("rb.id", resourceBookingId));

        return executeCriteria(criteria);
    }

}
