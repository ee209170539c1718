/*
 * Loads the document rules attached to one service request setting, using the Hibernate Criteria
 * support inherited from GenericDAOImpl for the DocumentRule entity.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.DocumentRuleDAO;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("documentRuleDAO")
public class DocumentRuleDAOImpl extends GenericDAOImpl<DocumentRule, Long> implements DocumentRuleDAO {
	public DocumentRuleDAOImpl() {
		super(DocumentRule.class);
	}

	@Override
	public List<DocumentRule> findDocumentRuleByServiceSettingId(Long serviceSettingId) {
		Criteria criteria = getCriteria();
		// Left outer joins keep rules whose documentType or document is unset; an inner join would
		// drop those rules from the list.
		criteria.createAlias("documentType","documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document","document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", serviceSettingId));
		return criteria.list();
	}
}
