/*
 * Runs Hibernate Criteria queries that load applicant addresses, plus one query that reads fee
 * payer details into receipt printing models. Most address queries left-join the parent and own
 * country region, the parent region's country, the city and the address type. Addresses missing
 * any of these still come back, and the joined paths can be filtered or projected on. The private
 * getAddressCriteria builds that join set for findAll, findById, findByIds and findByPersonId,
 * while the other address methods build their own variants with person joins, type filters,
 * deleted-row filters or row limits. Results come back through Criteria list or uniqueResult, or
 * through executeCriteria from the generic base class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicantAddressDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantAddressDAO")
public class ApplicantAddressDAOImpl extends GenericDAOImpl<ApplicantAddress, Long> implements ApplicantAddressDAO {

	public ApplicantAddressDAOImpl() {
		super(ApplicantAddress.class);
	}

	@Override
	public List<ApplicantAddress> findAll() throws AcademiaApplicationException {
		// No filter is added, so every address row comes back with the joins from
		// getAddressCriteria.
		Criteria criteria = getAddressCriteria();
		return criteria.list();
	}

	@Override
	public ApplicantAddress findById(Long id) {
		Criteria criteria = getAddressCriteria();
		criteria.add(Restrictions.eq("id", id));
		// uniqueResult returns null when no address has this id.
		return (ApplicantAddress) criteria.uniqueResult();
	}

	@Override
	public List<ApplicantAddress> findByIds(List<Long> ids) {
		// A null list is treated as empty. An empty list is replaced by a new list holding -1 so
		// the IN clause always has a value.
		if (ids == null) {
			ids = new ArrayList();
		}
		if (ids.size() == 0) {
			// With -1 as the only value, the query matches only a row whose id is -1.
			ids = Collections.singletonList(-1L);
		}
		Criteria criteria = getAddressCriteria();
		criteria.add(Restrictions.in("id", ids));
		return criteria.list();
	}

	@Override
	public List<ApplicantAddress> findByPersonId(Long personId) {
		Criteria criteria = getAddressCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
		// Descending order on whetherPrimary lists rows with the higher value first; rows that tie
		// on it get no further sort key.
		criteria.addOrder(Order.desc("whetherPrimary"));
		return criteria.list();
	}

	/**
	 * Builds the shared join set. The parent region's country already takes the alias country, so
	 * the address's own country association is joined under country1 to keep the two aliases
	 * apart.
	 */
	private Criteria getAddressCriteria() {
		Criteria criteria = getCriteria(ApplicantAddress.class);
		criteria.createAlias("countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		return criteria;

	}

	/**
	 * Lists fee payers in ascending id order, each projected into a ReceiptPrintingModel. With
	 * userType APPLICANT, id is matched against applicantPerson.id; with STUDENT, id is a student
	 * id, and a subquery finds that student's person. Any other userType adds no filter and so
	 * lists every fee payer, and a null userType throws a NullPointerException at the first
	 * equals.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ReceiptPrintingModel> findFeePayerByApplicantOrPersonId(Long id, String userType) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		DetachedCriteria subquery = DetachedCriteria.forClass(Student.class);
		// The salutation alias is needed by the salutation.salutationName projection below; the
		// left join keeps payers without a salutation.
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		if (userType.equals("APPLICANT")) {
			criteria.add(Restrictions.eq("applicantPerson.id", id));
		} else if (userType.equals("STUDENT")) {
			// For example, with id 40 the subquery selects person.id from the Student whose id is
			// 40, and the outer query keeps fee payers whose person.id equals that value.
			subquery.add(Restrictions.eq("id", id));
			subquery.setProjection(Projections.property("person.id"));
			criteria.add(Property.forName("person.id").in(subquery));
		}

		criteria.addOrder(Order.asc("id"));
		ProjectionList proList = Projections.projectionList();
		// Keys are FeePayerDetail property paths and values are the ReceiptPrintingModel property
		// names they are paired with; the map, the empty projection list and the target class go
		// to DAOUtil together with the criteria.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("salutation.salutationName", "feePayerSalutation");
		projections.put("firstName", "feePayerFirstName");
		projections.put("middleName", "feePayerMiddleName");
		projections.put("lastName", "feePayerLastName");
		projections.put("countryCode", "feePayerCountryCode");
		projections.put("mobileNumber", "feePayerMobileNumber");
		projections.put("companyName", "feePayerSponsorCompanyName");
		projections.put("contactPerson", "feePayerSponsorName");
		projections.put("workTelephone", "feePayerSponsorWorkTelephone");
		projections.put("workTelephoneCountryCode", "feePayerSponsorWorkTelephoneCountryCode");
		projections.put("payerType", "payerType");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ReceiptPrintingModel.class, proList);

		return executeCriteria(criteria);

	}

	/**
	 * Either argument may be null, which drops that filter. setMaxResults(1) keeps uniqueResult
	 * from seeing more than one row when several addresses match, and no order is set to choose
	 * among them.
	 */
	@Override
	public ApplicantAddress findByApplicantPersonIdAndAddressTypeId(Long applicantPersonId, Long addressTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (applicantPersonId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		if (addressTypeId != null) {
			criteria.add(Restrictions.eq("addressType.id", addressTypeId));
		}
		criteria.setMaxResults(1);
		return (ApplicantAddress) criteria.uniqueResult();
	}
	
	/**
	 * Picks the person's address whose type is named Current in category PERSON, taking the
	 * highest id when several match; for example, matching ids 12 and 15 give the address with id
	 * 15. A null applicantPersonId drops the person filter, so the newest such address of any
	 * person is returned, and null comes back when none match.
	 */
	@Override
	public ApplicantAddress findApplicantCurrentAddress(Long applicantPersonId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (applicantPersonId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		criteria.add(Restrictions.eq("addressType.addressTypeName", "Current"));
		criteria.add(Restrictions.eq("addressType.addressCategory", "PERSON"));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ApplicantAddress) criteria.uniqueResult();
	}

	
	/**
	 * Unlike the single-result lookups, this one skips rows flagged whetherDeleted. A null
	 * applicantPersonId or addressTypeIds drops that filter.
	 */
	@Override
	public List<ApplicantAddress> findByApplicantPersonIdAndAddressTypeId(Long applicantPersonId, List<Long> addressTypeIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		if (applicantPersonId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		if (addressTypeIds != null) {
			criteria.add(Restrictions.in("addressType.id", addressTypeIds));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// DISTINCT_ROOT_ENTITY collapses repeated ApplicantAddress instances from the joined rows
		// into one each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	/**
	 * For each person id in personIds, returns the address with address type id 7 that is not
	 * flagged deleted. It is reduced to a WSNameValue holding the person id, the parent region
	 * name as value and the city name as code.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, WSNameValue> findApplicantPermanentAddress(List<Long> personIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("person.id", personIds));
		criteria.add(Restrictions.eq("addressType.id", 7L));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.id", "id");
		projections.put("countryRegionByParentRegionId.countryRegionName", "value");
		projections.put("city.cityName", "code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		List<WSNameValue> list = new ArrayList<>();
		list = executeCriteria(criteria);
		Map<Long, WSNameValue> map = new HashMap<>();
		// The map is keyed by person id, so if a person has several matching addresses, the later
		// one in the result list replaces the earlier; two rows for person 9 leave only the
		// second.
		list.forEach(action -> {
			WSNameValue value = map.put(action.getId(), action);
		});
		return map;
	}
}
