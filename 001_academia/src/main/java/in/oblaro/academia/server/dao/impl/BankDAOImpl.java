/*
 * Reads Bank rows through Hibernate Criteria queries for a Spring repository bean, using the
 * getCriteria and executeCriteria helpers inherited from GenericDAOImpl. Most lookups scope a bank
 * by its academy and location through left outer joins. They then narrow the result by the "on"
 * status, the default flag or the online-account flag. Some methods return whole entities, and
 * others project selected columns into name/value or invoice models through DAOUtil. Lookups that
 * take an existing bank or id leave that id out, so a record being edited is not counted against
 * itself.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProformaInvoice;
import in.oblaro.academia.server.dao.BankDAO;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.model.BankDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("bankDAO")
public class BankDAOImpl extends GenericDAOImpl<Bank, Long> implements BankDAO {

	public BankDAOImpl() {
		super(Bank.class);
	}

	@Override
	public List<Bank> findBanks(String searchText, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Bank.class);
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		if (searchText != null) {
			criteria.add(Restrictions.ilike("bankName", searchText + "%"));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long findTotalBanksCount(String searchText) {
		Criteria criteria = getCriteria(Bank.class);
		// The same start-of-name match as findBanks, so the count agrees with the listed rows.
		if (searchText != null) {
			criteria.add(Restrictions.ilike("bankName", searchText + "%"));
		}
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public Bank findById(Long id) {
		Criteria criteria = getCriteria(Bank.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		return (Bank) criteria.uniqueResult();
	}

	@Override
	public List<BankDetailsModel> findBankNameForAccountConfiguration() {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("bankName", "bankName");
		projections.put("ifscCode", "ifscCode");
		projections.put("branchName", "branchName");
		projections.put("bankCode", "bankAccount");
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, BankDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Bank> mappedToAL(Long academyId, Long locationId, Long defaultAccount) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankContactPersons", "bankContactPersons", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankContactPersons.address", "address", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academy.id", academyId));
		criteria.add(Restrictions.eq("location.id", locationId));
		if (null != defaultAccount && defaultAccount == 1) {
			criteria.add(Restrictions.eq("defaultBank", true));
		}
		criteria.add(Restrictions.eq("bankStatus", "on"));
		// The contact-person join yields one row per contact, so a bank with three contacts comes
		// back three times. The distinct transformer collapses those rows to one Bank each.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public Bank findDefaultBank(Bank bank) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academy.id", bank.getAcademy().getId()));
		criteria.add(Restrictions.eq("location.id", bank.getLocation().getId()));
		criteria.add(Restrictions.eq("defaultBank", true));
		if (bank.getId() != null) {
			criteria.add(Restrictions.ne("id", bank.getId()));
		}
		return (Bank) criteria.uniqueResult();
	}

	@Override
	public Bank findByBankCode(String bankCode) {
		Criteria criteria = getCriteria(Bank.class);
		criteria.add(Restrictions.eq("bankCode", bankCode));
		return (Bank) criteria.uniqueResult();
	}

	@Override
	public Long isMerchantIdExists(String merchantId, Long id) {
		Criteria criteria = getCriteria(Bank.class);
		if (null != merchantId && !merchantId.trim().isEmpty()) {
			criteria.add(Restrictions.eq("merchantId", merchantId));
			if (id != null) {
				criteria.add(Restrictions.ne("id", id));
			}
			criteria.setProjection(Projections.rowCount());
			return (Long) criteria.uniqueResult();
		} else {
			return 0L;
		}
	}

	@Override
	public Bank findByMechantId(String merchantId) {
		Criteria criteria = getCriteria(Bank.class);
		criteria.add(Restrictions.eq("merchantId", merchantId));
		return (Bank) criteria.uniqueResult();
	}

	@Override
	public List<Bank> mappedToAL(List<Long> academyIds, List<Long> locationIds, Long defaultAccount) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.academyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankContactPersons", "bankContactPersons", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankContactPersons.address", "address", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("academy.id", academyIds));
		criteria.add(Restrictions.in("location.id", locationIds));
		if (null != defaultAccount && defaultAccount == 1) {
			criteria.add(Restrictions.eq("defaultBank", true));
		}
		criteria.add(Restrictions.eq("bankStatus", "on"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public Bank findByAccountNumber(String accountNumber) {
		Criteria criteria = getCriteria(Bank.class);
		criteria.add(Restrictions.eq("accountNo", accountNumber));
		return (Bank) criteria.uniqueResult();
	}

	@Override
	public Bank findByAccountNumberAndLocationId(String accountNumber, Long locationId) {
		Criteria criteria = getCriteria(Bank.class);
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("accountNo", accountNumber));
		criteria.add(Restrictions.eq("location.id", locationId));
		return (Bank) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> getOurBankAccountMap() {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria();
		projections.put("id", "id");
		projections.put("bankName", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public Bank findOnlineBankAccount(Bank bank) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academy.id", bank.getAcademy().getId()));
		criteria.add(Restrictions.eq("location.id", bank.getLocation().getId()));
		criteria.add(Restrictions.eq("isOnlineBankAccount", true));
		if (bank.getId() != null) {
			criteria.add(Restrictions.ne("id", bank.getId()));
		}
		return (Bank) criteria.uniqueResult();
	}

	@Override
	public Bank onlineBankAccmappedToAL(Long academyId, Long locationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.academyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academy.id", academyId));
		criteria.add(Restrictions.eq("location.id", locationId));
		criteria.add(Restrictions.eq("isOnlineBankAccount", true));
		return (Bank) criteria.uniqueResult();
	}

	@Override
	public NameValueModel findBankDetails(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location.academyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankContactPersons", "bankContactPersons", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankContactPersons.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocations.id", academyLocationId));
		criteria.add(Restrictions.eq("defaultBank", true));
		criteria.add(Restrictions.eq("bankStatus", "on"));
		Map<String, String> projections = new HashMap<>();
		projections.put("accountNo", "secondValue");
		projections.put("bankName", "value");
		projections.put("bankCode", "code");
		projections.put("bankContactPersons.personName", "printName");
		projections.put("address.primaryeEmailId", "emailAddress");
		projections.put("address.phoneNo", "mobileNumber");
		// Several contacts or several matching banks give several rows. Limiting to one row stops
		// uniqueResult from throwing, and with no order set, the database decides which row comes
		// back.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public WSProformaInvoice findBankDetailsForProformaByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location.academyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocations.id", academyLocationId));
		criteria.add(Restrictions.eq("defaultBank", true));
		Map<String, String> projections = new HashMap<>();
		projections.put("branchAddress", "accountName");
		projections.put("bankName", "bankName");
		projections.put("branchName", "branchName");
		projections.put("ifscCode", "branchNumber");
		projections.put("merchantId", "swiftCode");
		projections.put("accountNo", "accountNumber");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProformaInvoice.class);
		return (WSProformaInvoice) criteria.uniqueResult();
	}

}
