/*
 * Fetches the payment gateway record configured for an academy location, returning one entity or
 * null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.JNCBPayGatewayDAO;
import in.oblaro.academia.server.entity.JNCBPayGateway;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Implementation Class for {@link JNCBPayGateway} Entity.
 * </p>
 *
 */
@Repository("jncbPayGatewayDAOImpl")
public class JNCBPayGatewayDAOImpl extends GenericDAOImpl<JNCBPayGateway, Long>
		implements JNCBPayGatewayDAO {

	/**
	 * Creates a new instance of {@link JNCBPayGatewayDAOImpl}.
	 */
	public JNCBPayGatewayDAOImpl() {
		super(JNCBPayGateway.class);
	}

	@Override
	public JNCBPayGateway findByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = this.getCriteria(JNCBPayGateway.class);

		criteria.createAlias("academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		// A null id skips the filter, so uniqueResult returns the single record, null if there is
		// none, and fails when several exist. The left join alone never drops rows.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		return (JNCBPayGateway) criteria.uniqueResult();
	}

}
