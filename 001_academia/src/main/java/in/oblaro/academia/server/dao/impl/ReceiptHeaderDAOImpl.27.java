package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Counts and related-person lookups over receipt headers, built with Hibernate Criteria.
 */
@SuppressWarnings("unchecked")
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long>implements ReceiptHeaderDAO {

	@Override
	public Long getReceiptHeaderTotalCountForUser(ReceiptHeaderParameters receiptHeaderParameters) {
		// Every alias is declared before any restriction names it. The joins are outer so that a
		// receipt lacking an optional part is still counted unless a filter on that part is set.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		List<Long> list = new ArrayList<>();

		if (receiptHeaderParameters.getCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));

		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			// The cost centre is a comma-separated list of ids, so "3,7" gives [3, 7]. Each piece
			// reaches new Long untrimmed, so "3, 7" or "3,,7" throws NumberFormatException. A
			// trailing comma is harmless because split drops trailing empty pieces.
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		// When whetherDeleted is true, only cancelled receipts are counted and any status
		// parameter is ignored.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted())
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		// When deleted receipts are not asked for, an explicit status wins. With no status, every
		// receipt except a CANCELLED one is counted.
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}

		if (receiptHeaderParameters.getVoucherMode() != null)
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		if (receiptHeaderParameters.getReceiptType() != null)
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		// Bill filters reach billHeader through fee adjustments. A receipt with no adjustment has
		// null bill columns, so setting any bill filter drops it despite the outer joins.
		if (receiptHeaderParameters.getBillStatus() != null)
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		if (receiptHeaderParameters.getBankId() != null)
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		if (receiptHeaderParameters.getUserId() != null)
			criteria.add(Restrictions.eq("user.id", receiptHeaderParameters.getUserId()));

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}

		// A non-empty raiseBillTypes list takes precedence. The single raiseBillType is used only
		// when the list is null or empty.
		if (receiptHeaderParameters.getRaiseBillTypes() != null
				&& !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}

		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(
					Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}

		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}

		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}

		// Location here comes from the user's academy locations, not the receipt's own. This
		// filter is always added, so callers must supply the ids. A user with several locations
		// matches if any one of them is in the list.
		criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

		// A payment mode id of 0 means cash, and is matched on voucherMode rather than on a
		// payment mode row. Any other id must equal some instrument's payment mode. If voucherMode
		// is also given and is not CASH, both conditions apply and nothing matches.
		if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId() != 0l) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId() == 0l) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}

		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}

		// The left outer joins over payment instruments, fee adjustments and user locations repeat
		// a receipt once per joined row. Only a distinct count of ids gives the number of
		// receipts; a plain row count would overstate it.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// A count query returns one row even when nothing matches, so the result is 0 rather than
		// null.
		return ((Number) criteria.uniqueResult()).longValue();

	}

	@Override
	public Long getReceiptHeaderTotalCountForSponsor(ReceiptHeaderParameters receiptHeaderParameters) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardees",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardees.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		List<Long> list = new ArrayList<>();
		// Unlike the user count, location is the receipt's own academyLocation, and the filter is
		// skipped when no ids are given.
		if (receiptHeaderParameters.getAcademyLocationIds() != null)
			criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			// Parsed the same way as in the user count, with the same NumberFormatException on
			// spaces or empty pieces.
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted())
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}

		if (receiptHeaderParameters.getVoucherMode() != null)
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		if (receiptHeaderParameters.getReceiptType() != null)
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		if (receiptHeaderParameters.getBillStatus() != null)
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		if (receiptHeaderParameters.getBankId() != null)
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		if (receiptHeaderParameters.getSponsorId() != null)
			criteria.add(Restrictions.eq("sponsor.id", receiptHeaderParameters.getSponsorId()));

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}

		if (receiptHeaderParameters.getRaiseBillTypes() != null
				&& !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}

		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(
					Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}

		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}

		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}

		// Same rule as the user count: 0 picks cash receipts by voucher mode, and any other id is
		// matched against the instrument's payment mode.
		if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId() != 0l) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId() == 0l) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}

		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		if (receiptHeaderParameters.getCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));

		// The sponsor joins fan out further, since awarded items, awardees and admissions each
		// multiply the rows. The distinct count of ids is what keeps each receipt counted once.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public MultiMap findStudentPersonInformation(List<Long> studentIds, Relationship relationship) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		// The relationship and isDeleted conditions sit in the WHERE clause. Students without a
		// live relationship of this kind are therefore left out, not returned with empty parent
		// fields.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("student.id", "studentId");
		proj.put("person.printName", "name");
		proj.put("admissions.code", "code");
		proj.put("relatedPerson.printName", "firstName");
		proj.put("relatedPerson.mobileNumber", "mobileNumber");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		// The root is ReceiptHeader, so a student with several receipts, admissions or matching
		// related persons yields several models. MultiValueMap keeps every one of them under the
		// same student id.
		final List<ReceiptPrintingReceiptForModel> list = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		list.forEach(model -> map.put(model.getStudentId(), model));
		return map;
	}

	@Override
	public MultiMap findApplicantPersonInformation(List<Long> applicantIds, Relationship relationship) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// As in the student lookup, these WHERE conditions drop applicants that have no undeleted
		// relationship of the given kind.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.in("applicant.id", applicantIds));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("applicant.code", "code");
		proj.put("applicant.id", "applicantId");
		proj.put("person.printName", "name");
		// The related person's name parts are projected separately, where the student lookup uses
		// printName.
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "middleName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("relatedPerson.mobileNumber", "applicantParentGuardianMobileNo");
		proj.put("relatedPerson.emailId", "applicantParentGuardianEmailId");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		// One model is produced per receipt and matching related person. All of an applicant's
		// models are collected under its applicant id.
		final List<ReceiptPrintingReceiptForModel> list = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		list.forEach(model -> map.put(model.getApplicantId(), model));
		return map;
	}
}
