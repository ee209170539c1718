/*
 * Reads NonDetentionReason rows sorted alphabetically by reason text. They are returned either as
 * id and value pairs for selection lists or as full entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.NonDetentionReasonDAO;
import in.oblaro.academia.server.entity.NonDetentionReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("nonDetentionReasonDAO")
public class NonDetentionReasonDAOImpl 
	extends GenericDAOImpl<NonDetentionReason, Long>
		implements NonDetentionReasonDAO{

	public NonDetentionReasonDAOImpl() {
		super(NonDetentionReason.class);
	}

	/**
	 * Maps the entity id to id and the reason text to value on NameValueModel, so callers receive
	 * light pairs instead of entities.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllReasons() {
		Criteria criteria = getCriteria(NonDetentionReason.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("reason", "value");
		criteria.addOrder(Order.asc("reason"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the full entities in the same ascending reason order, running the criteria through
	 * criteria.list().
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NonDetentionReason> findAll()
			throws AcademiaApplicationException {
		Criteria criteria = getCriteria(NonDetentionReason.class);
		criteria.addOrder(Order.asc("reason"));
		return criteria.list();
	}
}
