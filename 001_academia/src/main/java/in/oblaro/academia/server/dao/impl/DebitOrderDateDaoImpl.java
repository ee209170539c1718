/*
 * Reads debit order dates, either as full entities or as light code-value beans, and also lists
 * academy locations through the same DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.dao.DebitOrderDateDao;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("debitOrderDateDao")

public class DebitOrderDateDaoImpl extends GenericDAOImpl<DebitOrderDate, Long> implements DebitOrderDateDao {

	public DebitOrderDateDaoImpl() {
		super(DebitOrderDate.class);
	}

	@Override
	public List<DebitOrderDate> findAllDebitOrder() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademyLocation> findAllAcademyLocation() {
		// Passing AcademyLocation.class queries that entity instead of the DAO's own
		// DebitOrderDate type.
		Criteria criteria = getCriteria(AcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCodeValueModel> findAllDebitOrderOptimized() {

		Criteria criteria = getCriteria(DebitOrderDate.class);

		// The map pairs id with id, itemValue with value, and itemCode with code. DAOUtil applies
		// it to the criteria with WSCodeValueModel as the target class, matching the method's
		// return type.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("itemValue", "value");
		projections.put("itemCode", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCodeValueModel.class);

		return executeCriteria(criteria);
	}

}
