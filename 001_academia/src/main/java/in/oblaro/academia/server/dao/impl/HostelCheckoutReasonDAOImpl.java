/*
 * Reads hostel checkout reasons, either as full entities sorted by itemValue or as light id/value
 * pairs. Both forms use Criteria from GenericDAOImpl. The pair form hands a property-to-alias map
 * to DAOUtil, so its rows come back as WSNameValue beans instead of entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.HostelCheckoutReasonDAO;
import in.oblaro.academia.server.entity.HostelCheckoutReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.springframework.stereotype.Repository;

@Repository(value="hostelCheckoutReasonDAO")
public class HostelCheckoutReasonDAOImpl extends GenericDAOImpl<HostelCheckoutReason,Long> implements HostelCheckoutReasonDAO {

	public HostelCheckoutReasonDAOImpl() {
		super(HostelCheckoutReason.class);
	}

	@Override
	public List<HostelCheckoutReason> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("itemValue"));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findChechOutReasonByName(String name) {
		Criteria criteria = getCriteria(HostelCheckoutReason.class);
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Maps id to id and itemValue to value, which are the alias names DAOUtil uses to fill
		// each WSNameValue. proList is still empty when it is passed on.
		projections.put("id", "id");
		projections.put("itemValue", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		
		return executeCriteria(criteria);
	}
	
	

}
