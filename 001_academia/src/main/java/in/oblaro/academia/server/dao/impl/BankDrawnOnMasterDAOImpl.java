/*
 * Queries the bank-drawn-on master list and its BankDrawnChild rows for a Spring repository,
 * mostly with optional filters where a null argument adds no condition. Name searches differ:
 * findByBankName is exact, findAllBankByBankName and the code searches are case-insensitive
 * contains matches, and findBranchNameByBankName uses like with no added wildcards. Several
 * methods project an id and a name into small name/value models.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.dao.BankDrawnOnMasterDAO;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("bankDrawnOnMasterDAO")
public class BankDrawnOnMasterDAOImpl extends GenericDAOImpl<BankDrawnOnMaster, Long>
		implements BankDrawnOnMasterDAO {
	public BankDrawnOnMasterDAOImpl() {
		super(BankDrawnOnMaster.class);
	}

	@Override
	public BankDrawnOnMaster findByBankName(String bankName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("bankName", bankName));
		return (BankDrawnOnMaster) criteria.uniqueResult();
	}

	@Override
	public List<BankDrawnOnMaster> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(BankDrawnOnMaster.class);
		criteria.addOrder(Order.asc("bankName"));
		return criteria.list();
	}

	@Override
	public List<WSNameValue> getBankDrawnOnMasterMap() {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria();
		projections.put("id", "id");
		projections.put("bankName", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<BankDrawnOnMaster> findAllBankByBankName(String bankName) {
		Criteria criteria = getCriteria(BankDrawnOnMaster.class);
		if (bankName != null) {
			criteria.add(Restrictions.ilike("bankName", "%" + bankName + "%"));
		}
		return criteria.list();
	}

	@Override
	public List<BankDrawnChild> findIfscCodeBybankId(Long bankNameId, String ifscCode) {
		Criteria criteria = getCriteria(BankDrawnChild.class);
		if (bankNameId != null) {
			criteria.add(Restrictions.like("bankDrawnOnMaster.id", bankNameId));
		}
		if (ifscCode != null) {
			criteria.add(Restrictions.ilike("code", "%" + ifscCode + "%"));
		}
		return criteria.list();
	}

	@Override
	public List<BankDrawnChild> findbranchNameByIfscCode(Long bankNameId, Long ifscCode, String branchName) {
		Criteria criteria = getCriteria(BankDrawnChild.class);
		if (bankNameId != null) {
			criteria.add(Restrictions.like("bankDrawnOnMaster.id", bankNameId));
		}
		if (ifscCode != null) {
			criteria.add(Restrictions.like("id", ifscCode));
		}
		if (branchName != null) {
			criteria.add(Restrictions.ilike("branch_name", "%" + branchName + "%"));
		}
		return criteria.list();
	}

	@Override
	public List<AccountType> findAllBankAccountType() {
		Criteria criteria = getCriteria(AccountType.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<BankDrawnChild> findIfscCodeBybankIdBranchNameId(Long bankNameId, String ifscCode, Long branchNameId) {
		Criteria criteria = getCriteria(BankDrawnChild.class);
		if (bankNameId != null) {
			criteria.add(Restrictions.like("bankDrawnOnMaster.id", bankNameId));
		}
		if (ifscCode != null) {
			criteria.add(Restrictions.ilike("code", "%" + ifscCode + "%"));
		}
		if (branchNameId != null) {
			criteria.add(Restrictions.like("id", branchNameId));
		}
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findBranchNameByBankName(String bankName) {
		Criteria criteria = getCriteria(BankDrawnChild.class);
		criteria.createAlias("bankDrawnOnMaster", "bankDrawnOnMaster", JoinType.LEFT_OUTER_JOIN);
		if (bankName != null) {
			criteria.add(Restrictions.like("bankDrawnOnMaster.bankName", bankName));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("branch_name", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSResponseModel> findAllBankDrawnOnMaster() {
		Criteria criteria = getCriteria(BankDrawnOnMaster.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("bankName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSResponseModel.class, projectionList);
		return executeCriteria(criteria);
	}

}
