package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.ALAddressModel;
import in.oblaro.academia.server.model.DisbursementDetailsModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Other beans can inject this DAO by this name.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	@Override
	public Long findTotalCountPaymentReceivedHistoryForFaculty(Long id) {
		Criteria criteria = getCriteria();
		// Joining a collection makes a receipt with several adjustment masters count once for
		// each. A receipt with none still counts once, because the join is outer.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", id));
		// rowCount comes back as a Number, so it is read through Number rather than cast straight
		// to Long.
		Long totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
		return totalCount;
	}

	@Override
	public List<FacultyProfileDetails> findNoOfPDCDueForFaculty(Long id, String billedUserType, DataListCriteria dataListCriteria, List<Long> applicantIds) {
		Criteria criteria = getCriteria();
		// A left join on a collection gives one row per payment instrument, so a receipt with two
		// future-dated cheques is listed twice. The count method must keep the same joins and
		// filters, or its total will not match the page.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);

		// The match is case-insensitive. A blank type, or any value other than "User" or
		// "Student", adds no owner filter, and every future PDC receipt is returned.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("User")) {
			criteria.add(Restrictions.eq("user.id", id));
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			// Matches the student's own receipts, or receipts raised for any of the given
			// applicant ids.
			criteria.add(Restrictions.disjunction().add(Restrictions.eq("student.id", id)).add(Restrictions.in("applicant.id", applicantIds)));
		}

		criteria.add(Restrictions.eq("receiptType", ReceiptType.PDC));
		// Strictly later than the moment of the call, so an instrument dated exactly now or
		// earlier is no longer counted as due.
		criteria.add(Restrictions.gt("receiptPaymentInstruments.instrumentDate", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptNo", "receiptNo");
		projections.put("transactionDate", "transactionDate");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "bankName");
		projections.put("receiptPaymentInstruments.amount", "amount");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("acadLocCurrConvertedAmount", "currconvertedAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.id", "baseCurrencyId");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, FacultyProfileDetails.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findTotalcountNoOfPDCDueForFaculty(Long id, String billedUserType, List<Long> applicantIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("User")) {
			criteria.add(Restrictions.eq("user.id", id));
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			criteria.add(Restrictions.disjunction().add(Restrictions.eq("student.id", id)).add(Restrictions.in("applicant.id", applicantIds)));
		}

		criteria.add(Restrictions.eq("receiptType", ReceiptType.PDC));
		criteria.add(Restrictions.gt("receiptPaymentInstruments.instrumentDate", new Date()));
		// Counts joined rows, one per matching instrument, to agree with the rows of the list
		// query.
		Long totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
		return totalCount;
	}

	@Override
	public List<ReceiptHeader> findAllReceiptNo(String receiptNo, Long id, Long billedUserTypeId, List<Long> academyLocationIds, String billedUserType, Long scholarshipId) {
		Criteria criteria = getCriteria();
		{
			// receipt-for ids that are widened through billedUserForFeeSearchScreen
			List<Long> billedUserForAll = new ArrayList<Long>(0);
			billedUserForAll.add(15L);
			billedUserForAll.add(16L);
			billedUserForAll.add(17L);
			billedUserForAll.add(18L);
			billedUserForAll.add(19L);
			// The branches reuse alias names such as batch, program, student and academyLocation.
			// That works only because at most one branch runs per call, since billedUserType can
			// equal only one of the tested values.
			if (billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
				criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);

				if (id != null) {
					criteria.add(Restrictions.eq("student.id", id));
				}
				// Only the ids listed above are widened; any other id must match receiptFor
				// exactly.
				if (billedUserForAll.contains(billedUserTypeId)) {
					criteria.add(Restrictions.in("receiptFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
				} else {
					criteria.add(Restrictions.eq("receiptFor.id", billedUserTypeId));
				}
				// No academyLocation alias exists in this branch, so this filters on the receipt's
				// own location. The other branches filter on the location reached through their
				// joins.
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
			// Applies whatever the billed user type is, including when no branch ran.
			if (scholarshipId != null) {
				criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
			}
			if (billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
				criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

				if (id != null) {
					criteria.add(Restrictions.eq("applicant.id", id));
				}
				if (billedUserForAll.contains(billedUserTypeId)) {
					criteria.add(Restrictions.in("receiptFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
				} else {
					criteria.add(Restrictions.eq("receiptFor.id", billedUserTypeId));
				}
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
			if (billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
				criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
				if (id != null) {
					criteria.add(Restrictions.eq("sponsor.id", id));
				}
				if (billedUserForAll.contains(billedUserTypeId)) {
					criteria.add(Restrictions.in("receiptFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
				} else {
					criteria.add(Restrictions.eq("receiptFor.id", billedUserTypeId));
				}
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
			if (billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
				criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

				if (id != null) {
					criteria.add(Restrictions.eq("user.id", id));
				}
				if (billedUserForAll.contains(billedUserTypeId)) {
					criteria.add(Restrictions.in("receiptFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
				} else {
					criteria.add(Restrictions.eq("receiptFor.id", billedUserTypeId));
				}
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
			// Always applied. The receipt number is matched as a substring, so "12" finds "R-0012"
			// and "1203".
			criteria.add(Restrictions.like("receiptNo", receiptNo, MatchMode.ANYWHERE));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<DisbursementDetailsModel> findAllDisbursementDetails(DataListCriteria dataListCriteria, Long studentId, Long scholarshipId) {
		// Queries bill headers, not receipts: disbursements are scholarship bills in the payable
		// category.
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("raiseBillFor.raiseBillType", RaiseBillType.SCHOLARSHIP));
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billHeaderId");
		projections.put("billNo", "disbursementId");
		projections.put("billingDate", "paymentDate");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "totalAmountReceived");
		projectionList.add(Projections.sum("billFeePlanRuleStages.adjustedAmount"), "adjustedAmount");
		// Grouping by bill id gives one row per bill, with its rule stages summed. For example,
		// stages with billable amounts 100 and 50 give a totalAmountReceived of 150.
		projectionList.add(Projections.groupProperty("id"));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Paging is applied before the transform, so it pages grouped bill rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, DisbursementDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> totalCountOfDisbursementDetails(Long studentId, Long scholarshipId) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("raiseBillFor.raiseBillType", RaiseBillType.SCHOLARSHIP));
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		// Returns one row per bill, holding the bill id and its number of joined stage rows,
		// rather than a single total. The caller's total is the number of rows. A bill with no
		// stages still yields a count of 1 because of the outer join.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<ALAddressModel> findAddress(Long alId) {
		// Every receipt of the location joins to the same address, so without grouping the address
		// repeats once per receipt.
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);

		// Only receipts of this location are read. A location with no receipts gives an empty
		// list, even if it has an address.
		criteria.add(Restrictions.eq("academyLocation.id", alId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("address.addressText", "alAddressText");
		projections.put("address.pincode", "alPinCode");
		projections.put("city.cityName", "alCityName");
		projections.put("country.countryName", "alCountryName");
		projections.put("countryRegion.countryRegionName", "alCountryRegionName");
		projections.put("address.cellNo", "alMobileNumber");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the location id collapses those repeats. A location with 200 receipts gives
		// one row here instead of 200.
		projectionList.add(Projections.groupProperty("academyLocation.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ALAddressModel.class);
		return executeCriteria(criteria);
	}

}
