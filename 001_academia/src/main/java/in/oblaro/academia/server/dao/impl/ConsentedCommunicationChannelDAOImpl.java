/*
 * Looks up the ConsentedCommunicationChannel record of one applicant person. It left-joins the
 * person and their nationality so both are loaded in the same query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ConsentedCommunicationChannelDAO;
import in.oblaro.academia.server.entity.ConsentedCommunicationChannel;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("consentedCommunicationChannelDAO")
public class ConsentedCommunicationChannelDAOImpl extends GenericDAOImpl<ConsentedCommunicationChannel, Long> implements ConsentedCommunicationChannelDAO {

	public ConsentedCommunicationChannelDAOImpl() {
		super(ConsentedCommunicationChannel.class);
	}

	@Override
	public ConsentedCommunicationChannel findByCommunicationConsentId(Long applicantPersonlId) {
		Criteria criteria = getCriteria(ConsentedCommunicationChannel.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonlId));
		return (ConsentedCommunicationChannel) criteria.uniqueResult();
	}

}
