/*
 * Builds Hibernate Criteria queries over Voucher and VoucherDetail, and over bill, receipt and
 * payment headers, to list, search and report on accounting vouchers. Most methods follow the same
 * pattern. They open a criteria with the inherited getCriteria and add LEFT OUTER JOIN aliases
 * along the path to the data. They add a restriction only for each filter value that is supplied,
 * and fill a map from property path to output name. The criteria, the map and usually a group-by
 * list then go to DAOUtil with a model class as target, and executeCriteria runs the result. Alias
 * strings are shared between createAlias, restrictions and projection keys, so a filter or
 * projection only works if the alias it names was created earlier on the same criteria. The
 * statement-of-account methods branch on billedUserType to join student, applicant or sponsor
 * data. The summary methods separate bill, receipt and payment vouchers by requiring the other two
 * type columns to be null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EntryTypeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherLinkType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVoucherSummary;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StatementOfAccountReportModel;
import in.oblaro.academia.server.model.VoucherDataModel;
import in.oblaro.academia.server.model.VoucherDetailModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.model.VoucherNoSmartSearchDetails;
import in.oblaro.academia.server.model.VoucherSubLedgerModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * The DAO Implemenation for Voucher Entity.
 */
@Repository("voucherDAO")
public class VoucherDAOImpl extends GenericDAOImpl<Voucher,Long> implements VoucherDAO{

	/**
	 * Shared names for the projection maps. PERTICULARS, EMAIL, ADMISSION_ID and APPLICANT_ID are
	 * output names in the statement reports. The PERSON_, SPONSOR_ and ADDRESS_ constants are
	 * property paths that read through the person, sponsor and address aliases those report
	 * methods create, so they only resolve on a criteria where that alias exists.
	 */
	private static final String PERTICULARS = "perticulars";
	private static final String PERSON_EMAILID = "person.emailId";
	private static final String EMAIL = "email";
	private static final String ADMISSION_ID = "admissioId";
	private static final String PERSON_ID = "person.id";
	private static final String APPLICANT_ID = "applicantId";
	private static final String SPONSOR_SPONSORNAME = "sponsor.sponsorName";
	private static final String ADDRESS_ADDRESSTEXT = "address.addressText";
	private static final String ADDRESS_PRIMARY_EMAIL_ID = "address.primaryeEmailId";
	private static final String SPONSOR = "SPONOSR";
	private static final String VOUCHER_DETAILS_CONFIG_CONTROL = "voucherDetails.configurationControlAccount";
	private static final String CONFIGURE_CONTROL_ACCOUNT = "configurationControlAccount.controlAccount";
	private static final String IAU_ORGANIZATION_UNIT_APLS = "iau.organizationUnitALPs";
	private static final String ORGANIZATION_UNIT_APLS = "organizationUnitALPs";
	private static final String ORGANIZATION_UNIT_APLS_ACADEMYLOCATION = "organizationUnitALPs.academyLocationPurpose";
	private static final String ACADEMYLOCATION_PURPOSE = "academyLocationPurpose";
	private static final String ACADEMYLOCATION_PURPOSE_ACADEMYLOCATION = "academyLocationPurpose.academyLocation";
	private static final String ACADEMY_CURRENCY = "academyCurrency";
	private static final String ACADEMYLOCATION_CURRENCY = "academyLocation.currency";
	/**
	 * Paths read by the three voucher summary queries. CONTROL_ACCOUNT_ID and CONTROL_ACCOUNT_KEY
	 * go through the controlAccount alias. The VOUCHER_DETAILS_ pair reads the amounts of each
	 * joined detail line, which the credit/debit entry-type filter compares against zero.
	 */
	private static final String CONTROL_ACCOUNT_ID = "controlAccount.id";
	private static final String VOUCHER_DETAILS_CREDIT = "voucherDetails.credit";
	private static final String VOUCHER_DETAILS_DEBIT = "voucherDetails.debit";
	private static final String CONTROL_ACCOUNT_KEY = "controlAccount.controlAccountKey";
	private static final String NARRATION = "Narration";
	private static final String FEE_TYPE = "feeType";
	/**
	 * ACADEMYCURRENCY_ID and ACADEMY_CURRENCY_NAME read the academyCurrency alias, which the
	 * summary queries join onto the academy location's currency. ACADEMY_LOCATION_BASE_CURRENCY
	 * and BASE_CURRENCY_NAME are the output names those two columns are given.
	 */
	private static final String ACADEMYCURRENCY_ID = "academyCurrency.id";
	private static final String ACADEMY_LOCATION_BASE_CURRENCY = "academyLocationBaseCurrency";
	private static final String BASE_CURRENCY_NAME = "baseCurrencyName";
	private static final String ACADEMY_CURRENCY_NAME = "academyCurrency.name";
	/**
	 * Path on the voucher alias that the header fetch methods join through their voucher link
	 * collections, so the status test applies to the linked voucher rather than to the header.
	 */
	private static final String VOUCHER_STATUS = "voucher.voucherStatus";
	private static final String VOUCHR_VOC_NARR = "voucher.voucherNarration";

	/**
	 * Supplies the logged-in academy location; fetchTheStatementOfAccountReport is the only method
	 * here that reads it.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Actual Instance for the Entity <code>Voucher.java</code>
	 */
	public VoucherDAOImpl() {
		// Voucher is the root entity for the no-argument getCriteria calls in this class, which is
		// why their unique results are cast to Voucher.
		super(Voucher.class);
	}

	/**
	 * To fetch list of all vouchers.
	 * 
	 * @param iauId
	 *            IAU ID
	 * @return List of <code>VoucherDataModel</code> rows.
	 */
	@Override
	public List<VoucherDataModel> findAllVouchers(Long iauId, Boolean isVoucherVerificationRequired) {
		// Joins the IAU so its id can be compared, keeping only vouchers that belong to the given
		// IAU.
		Criteria criteria = getCriteria();
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("iau.id", iauId));
		// The flag picks a single status to list. true gives VERIFIED vouchers, while false or
		// null gives CREATED ones, so no call returns both kinds together.
		if(isVoucherVerificationRequired != null && isVoucherVerificationRequired) {
			criteria.add(Restrictions.eq("voucherStatus", VoucherStatus.VERIFIED));
		}else {
			criteria.add(Restrictions.eq("voucherStatus", VoucherStatus.CREATED));
		}
		
		// Keys are Voucher property paths and values are output names for VoucherDataModel.
		// voucherMode is exposed as voucherTypeName and voucherID as voucherNumber, so the model's
		// fields follow these output names, not the entity's property names.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("voucherDate", "vocuherDate");
		projections.put("voucherNarration", "narration");
		projections.put("voucherID", "voucherNumber");
		projections.put("voucherMode", "voucherTypeName");
		projections.put("billType", "billType");
		
		// The group-by on the voucher id travels to DAOUtil together with the map and the
		// VoucherDataModel target class; executeCriteria then runs the shaped query.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, VoucherDataModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * To fetch list of all vouchers for SubLedger.
	 * 
	 * @param iauId
	 *            IAU ID
	 * @return List of <code>VoucherDataModel</code> rows.
	 */
	@Override
	public List<VoucherDataModel> findAllVouchersForSubledger(Long iauId, Boolean isVoucherVerificationRequired) {
		Criteria criteria = getCriteria();
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("iau.id", iauId));
		// Same query as findAllVouchers except for this flag: only vouchers whose sub-ledger has
		// been created are listed. The status choice and the projected columns are otherwise
		// identical.
		criteria.add(Restrictions.eq("subLedgerCreated", true));
		// true selects VERIFIED; false or null selects CREATED, exactly as in findAllVouchers.
		if(isVoucherVerificationRequired != null && isVoucherVerificationRequired) {
			criteria.add(Restrictions.eq("voucherStatus", VoucherStatus.VERIFIED));
		}else {
			criteria.add(Restrictions.eq("voucherStatus", VoucherStatus.CREATED));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("voucherDate", "vocuherDate");
		projections.put("voucherNarration", "narration");
		projections.put("voucherID", "voucherNumber");
		projections.put("voucherMode", "voucherTypeName");
		projections.put("billType", "billType");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, VoucherDataModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Searches vouchers for the voucher grid with any mix of optional filters. A filter is added
	 * only when its argument is non-null, and for enums and strings also non-empty as text, so
	 * nulls widen the search. voucherLinkType is required because it is compared with equals. It
	 * picks which header (bill, receipt or payment) supplies the location, document number,
	 * student and sponsor joins. The result is VoucherDetailsGridModel rows, paged when
	 * dataListCriteria is given.
	 */
	@Override
	public List<VoucherDetailsGridModel> findVoucherByCriteria(DataListCriteria dataListCriteria, VoucherVoucherType voucherType, VoucherLinkType voucherLinkType, RaiseBillType billType, VoucherReceiptType receiptType, VoucherPaymentType paymentType, VoucherStatus voucherStatus, String voucherId, Date fromVoucherDate, Date toVoucherDate, VoucherFlag voucherFlag, String billNo, String receiptNo, String paymentVoucherNo,Long academyLocationId,Long iauId,List<Long> academyLocationIdsList) {
        Criteria criteria = getCriteria();
        // All three link kinds are outer-joined at once. A voucher with no bill, receipt or
        // payment link of a given kind still appears, with nulls in that kind's columns.
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billVouchers.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptVouchers.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentVouchers.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vouchercurrency", "vouchercurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        // Detail lines lead through the bill fee plan rule stage to the fee head, which supplies
        // feeHeadName and feeHeadId. A voucher with several detail lines gives one joined row per
        // line before grouping.
        criteria.createAlias("voucherDetails", "voucherDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voucherDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);        
        // Program and batch are reached only from the bill header's seat configuration. Receipt
        // and payment vouchers therefore carry them only when they also link to a bill.
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        
        // Each enum filter tests the constant's text. Both checks reject only empty text, so any
        // non-null constant is applied as an exact match on its column.
        if (voucherType != null && !voucherType.toString().isEmpty() && !voucherType.toString().equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("voucherType", voucherType));
        }
        if (billType != null && !billType.toString().isEmpty() && !billType.toString().equalsIgnoreCase("")) {
            // The bill type is matched on the linked bill header's raiseBillType, not on a column
            // of the voucher.
            criteria.add(Restrictions.eq("billHeader.raiseBillType", billType));
        }
        if (receiptType != null && !receiptType.toString().isEmpty() && !receiptType.toString().equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("receiptType", receiptType));
        }
        if (paymentType != null && !paymentType.toString().isEmpty() && !paymentType.toString().equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("paymentType", paymentType));
        }
        if (voucherStatus != null && !voucherStatus.toString().isEmpty() && !voucherStatus.toString().equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("voucherStatus", voucherStatus));
        }
        // voucherId is matched exactly against voucherID here, unlike the anywhere-substring match
        // used by findAllVoucherNo.
        if (voucherId != null && !voucherId.toString().isEmpty() && !voucherId.toString().equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("voucherID", voucherId));
        }
        // A null iauId leaves vouchers of every IAU eligible.
        if (iauId != null ) {        	
            criteria.add(Restrictions.eq("iau.id", iauId));           
        }
        // Both date bounds are inclusive and independent. Giving only fromVoucherDate leaves the
        // range open at the top, and giving only toVoucherDate leaves it open at the bottom.
        if (fromVoucherDate != null) {
            criteria.add(Restrictions.ge("voucherDate", fromVoucherDate));
        }
        if (toVoucherDate != null) {
            criteria.add(Restrictions.le("voucherDate", toVoucherDate));
        }
        if (voucherFlag != null && !voucherFlag.toString().isEmpty() && !voucherFlag.toString().equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("voucherFlag", voucherFlag));
        }
        // Vouchers whose totalAmount is zero or negative never reach the grid, whatever other
        // filters are passed.
        criteria.add(Restrictions.gt("totalAmount", 0d));
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // At most one of the three branches below runs, since each compares the same link type.
        // Each branch aliases academyLocation, student, person and sponsor from its own header,
        // and the shared projections further down read those aliases.
        if (voucherLinkType.equals(VoucherLinkType.BILL)) {
        	criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        	// A single location id and a location id list may both be given, and then a row must
        	// satisfy both. A null or empty list adds nothing, because Spring's
        	// CollectionUtils.isEmpty treats null as empty.
        	if (academyLocationId != null) {
	        	criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
            }
        	if (!CollectionUtils.isEmpty(academyLocationIdsList)) {
	        	criteria.add(Restrictions.in("academyLocation.id", academyLocationIdsList));
            }
            if (billNo != null && !billNo.toString().isEmpty() && !billNo.toString().equalsIgnoreCase("")) {
                criteria.add(Restrictions.eq("billHeader.billNo", billNo));
            }
            // This order is added before the voucherDate order at the end. Rows therefore sort by
            // bill number descending first, and by voucher date only among rows with equal bill
            // numbers.
            criteria.addOrder(Order.desc("billHeader.billNo"));
            // Requiring a bill number drops vouchers with no bill link, so a BILL search lists
            // bill-linked vouchers only.
            criteria.add(Restrictions.isNotNull("billHeader.billNo"));
            criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        }

        // Receipt counterpart of the bill branch. Location, number filter, ordering and the
        // student, person and sponsor aliases all come from the receipt header.
        if (voucherLinkType.equals(VoucherLinkType.RECEIPT)) {
        	criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        	if (academyLocationId != null) {
	        	criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
            }
        	if (!CollectionUtils.isEmpty(academyLocationIdsList)) {
	        	criteria.add(Restrictions.in("academyLocation.id", academyLocationIdsList));
            }

            if (receiptNo != null && !receiptNo.toString().isEmpty() && !receiptNo.toString().equalsIgnoreCase("")) {
                criteria.add(Restrictions.eq("receiptHeader.receiptNo", receiptNo));
            }
            criteria.addOrder(Order.desc("receiptHeader.receiptNo"));
            // Requiring a receipt number keeps only vouchers linked to a receipt.
            criteria.add(Restrictions.isNotNull("receiptHeader.receiptNo"));
            criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
            // Receipt searches also expose the receipt header's voucherMode; the bill branch adds
            // no voucherMode column.
            projections.put("receiptHeader.voucherMode", "voucherMode");
        }

        // Payment counterpart of the bill branch. Location, number filter, ordering and the party
        // aliases come from the payment header, which also supplies voucherMode.
        if (voucherLinkType.equals(VoucherLinkType.PAYMENT)) {
        	criteria.createAlias("paymentHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        	if(academyLocationId != null) {
	        	criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
            }
        	if (!CollectionUtils.isEmpty(academyLocationIdsList)) {
	        	criteria.add(Restrictions.in("academyLocation.id", academyLocationIdsList));
            }
            if (paymentVoucherNo != null && !paymentVoucherNo.toString().isEmpty() && !paymentVoucherNo.toString().equalsIgnoreCase("")) {
                criteria.add(Restrictions.eq("paymentHeader.paymentVoucherNo", paymentVoucherNo));
            }
            criteria.addOrder(Order.desc("paymentHeader.paymentVoucherNo"));
            // Requiring a payment voucher number keeps only vouchers linked to a payment.
            criteria.add(Restrictions.isNotNull("paymentHeader.paymentVoucherNo"));
            criteria.createAlias("paymentHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("paymentHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
            projections.put("paymentHeader.voucherMode", "voucherMode");
        }
        
        // This is the last sort key, after any document-number order added in the branches above.
        // When no branch ran, it is the only order.
        criteria.addOrder(Order.desc("voucherDate"));
        // These columns are shared by every link type. Paths on student, person, sponsor and
        // academyLocation depend on the aliases created in the branch that ran, and the columns of
        // unlinked header kinds come back null through the outer joins.
        projections.put("id", "id");
        projections.put("iau.code", "organizationUnitCode");
        projections.put("voucherDate", "voucherDate");
        projections.put("voucherType", "voucherType");
        projections.put("voucherID", "voucherId");
        projections.put("voucherStatus", "voucherStatus");
        projections.put("postingDate", "postingDate");
        projections.put("consolidationDate", "consolidationDate");
        projections.put("billHeader.raiseBillType", "billType");
        projections.put("paymentType", "paymentType");
        projections.put("receiptType", "receiptType");
        projections.put("billHeader.billNo", "billNo");
        projections.put("receiptHeader.receiptNo", "receiptNo");
        projections.put("accountingReference", "accountingReference");
        projections.put("paymentHeader.paymentVoucherNo", "paymentVoucherNo");
        projections.put("totalAmount", "totalAmount");
        projections.put("vouchercurrency.currencyCode", "voucherCrrencyCode");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.id", "currencyId");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("feeHead.id", "feeHeadId");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("program.id", "programId");
        projections.put("program.programName", "programName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("billFeePlanRuleStage.id", "billFeePlanRuleStageId");
        projections.put("student.code", "studentCode");
        projections.put("voucherFlag", "voucherFlag");
        projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
        projections.put("sponsor.isSuspenseAccount", "isSuspenseAccount");
        projections.put("person.printName", "studentName");
        projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
        // Grouping is on the voucher id only. The detail-line and link joins can produce several
        // rows per voucher before that grouping is applied.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, VoucherDetailsGridModel.class,
                proList);
        // Paging settings from dataListCriteria are applied last, and only when it is supplied.
        // With null, every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }
	
	/**
	 * To fetch list of all voucherNo in smartSearch dropDown
	 * 
	 * @param v_Id
	 *            Voucher id
	 * @return List of <code>VoucherNoSmartSearchDetails</code> rows.
	 */
	@Override
	public List<VoucherNoSmartSearchDetails> findAllVoucherNo(Long v_Id,String voucherId) {
		Criteria criteria = getCriteria();
		// A partial voucher number matches anywhere in voucherID, so "12" finds a value such as
		// "AB12CD". Null or empty text adds no filter.
		if(voucherId != null && !voucherId.isEmpty() && !voucherId.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("voucherID", voucherId,MatchMode.ANYWHERE));
		}
		// v_Id narrows the list to one voucher. With both arguments null, every voucher is listed.
		if(v_Id != null) {
			criteria.add(Restrictions.eq("id", v_Id));
		}
		
		// The id is exposed as v_Id and the number as voucherId, the names the dropdown model
		// uses.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "v_Id");
		projections.put("voucherID", "voucherId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, VoucherNoSmartSearchDetails.class);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public VoucherDetailsGridModel findByVoucherId(Long id) {
		// Loads one voucher's grid header by primary key. It uses the same bill, receipt, payment
		// and currency joins as the search, plus the detail lines and the user who last updated
		// the voucher.
		Criteria criteria = getCriteria();
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vouchercurrency", "vouchercurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucherDetails", "voucherDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("iau.code", "organizationUnitCode");
		projections.put("voucherDate", "voucherDate");
		projections.put("voucherType", "voucherType");
		projections.put("voucherID", "voucherId");
		projections.put("voucherStatus", "voucherStatus");
		projections.put("postingDate", "postingDate");
		projections.put("consolidationDate", "consolidationDate");
		projections.put("paymentType", "paymentType");
		projections.put("accountingReference", "accountingReference");
		projections.put("receiptType", "receiptType");
		projections.put("billHeader.billNo", "billNo");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("paymentHeader.paymentVoucherNo", "paymentVoucherNo");
		projections.put("totalAmount", "totalAmount");
		projections.put("vouchercurrency.currencyCode", "voucherCrrencyCode");
		projections.put("currency.currencyCode", "currencyCode");
		// billType is read from the voucher itself as voucherBillType here, not from the bill
		// header as in findVoucherByCriteria.
		projections.put("billType", "voucherBillType");
		projections.put("totalAmount", "totalAmount");
		// The narration comes from the joined detail lines, not from the voucher's own
		// voucherNarration.
		projections.put("voucherDetails.narration", "narration");
		projections.put("lastUpdatedBy.printName", "printName");
		projections.put("currency.id", "currencyId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, VoucherDetailsGridModel.class, proList);
		// uniqueResult returns null when the id matches nothing and throws when the query yields
		// more than one row. The id grouping is what reduces the joined detail and link rows to a
		// single result.
		return (VoucherDetailsGridModel) criteria.uniqueResult();

	}

	/** {@inheritDoc} */
	@Override
	public List<VoucherDetailModel> findVoucherDetailInnerGrid(Long id) {
		// Rooted on VoucherDetail: returns one inner-grid row per detail line of the voucher whose
		// id is given.
		Criteria criteria = getCriteria(VoucherDetail.class);
		criteria.createAlias("voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucher.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("configurationControlAccount", "configurationControlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucher.billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucher.paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucher.receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		// The voucher id filter goes through the voucher alias, so only lines of that voucher are
		// read. An id with no lines gives an empty list.
		criteria.add(Restrictions.eq("voucher.id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// controlAccountKey is shown as controlAccount and subLedgerAccountKey as ledgerName in
		// the inner grid.
		projections.put("controlAccountKey", "controlAccount");
		projections.put("controlAccountKey", "controlAccount");
		projections.put("subLedgerAccountKey", "ledgerName");
		projections.put("debit", "debitAmount");
		projections.put("credit", "creditAmount");
		projections.put("narration", "narration");
		projections.put("currency.id", "currencyId");
		// controlAccountMappingFor comes from the configuration control account that the line was
		// posted through.
		projections.put("configurationControlAccount.controlAccountMappingFor", "controlAccountMappingFor");
		// Each line carries the status of the bill, receipt or payment header its voucher links
		// to. Kinds the voucher is not linked to come back null through the outer joins.
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("paymentHeader.paymentStatus", "paymentStatus");
		projections.put("voucher.voucherFlag", "voucherFlag");

		ProjectionList proList = Projections.projectionList();
		// Grouping on the detail id keeps one row per line even when the voucher links to several
		// headers.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, VoucherDetailModel.class);

		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public List<StatementOfAccountReportModel> fetchTheStatementOfAccountReport(DataListCriteria dataListCriteria,
			Long id, Date statementFrom, Date statementTo, String billedUserType,Long programId,Long batchId) {
		// The academy location of the logged-in user scopes every branch below. It is read before
		// the query is built so each branch can compare its academyLocation alias against it.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		// Rooted on VoucherDetail and reaching the billed party through the voucher's bill link,
		// so only detail lines of bill-linked vouchers can match a party.
		Criteria criteria = getCriteria(VoucherDetail.class);
		criteria.createAlias("voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucher.billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// Currency is read from the bill header, not from the voucher.
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		// billedUserType is compared ignoring case. STUDENT, APPLICANT or SPONSOR picks the joins,
		// the party filter and the control account; any other value, or null, adds none of them.
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			// The student's academy location, batch and program come through admissions, so a
			// student with several admissions yields a joined row per admission before grouping.
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
			// A conjunction with one member is the same as that equality by itself. A null id
			// keeps every student at the location.
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("student.id", id)));
			}
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			// Only lines posted to the Student Account control key are kept for a student
			// statement.
			criteria.add(Restrictions.eq("controlAccountKey", "Student Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Dependent Fee Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Third Party Account"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			// Applicants reach their location, batch and program through applicationPrograms
			// rather than admissions.
			criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("applicant.id", id)));

			}
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			// Only lines posted to the Applicant Account control key are kept for an applicant
			// statement.
			criteria.add(Restrictions.eq("controlAccountKey", "Applicant Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Dependent Fee Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Third Party Account"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			// Sponsors reach their address through sponsor contacts and their academy location
			// through sponsorAcadLocation. No batch or program is joined for them.
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsor.sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsor.sponsorAcadLocation", "sponsorAcadLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorAcadLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("sponsor.id", id)));
			}
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			// Only lines posted to the Sponsorship Account control key are kept for a sponsor
			// statement.
			criteria.add(Restrictions.eq("controlAccountKey", "Sponsorship Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Dependent Fee Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Third Party Account"));
		}

		// Each branch maps its party columns to the same output names (name, id, code, email), so
		// one StatementOfAccountReportModel shape serves all three kinds. Sponsors add address and
		// carry no batch or program.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put("student.printName", "name");
			// id here is the student id, not the detail line id, and it matches the group-by
			// chosen below.
			projections.put("student.id", "id");
			projections.put("batch.batchName", "batchName");
			projections.put("program.programName", "programName");
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put(PERSON_EMAILID, EMAIL);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
			// The person id is exposed as admissioId for students and as applicantId for
			// applicants.
			projections.put(PERSON_ID, ADMISSION_ID);
			projections.put("student.code", "code");

			
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put("applicant.id", "id");
			projections.put("person.printName", "name");
			projections.put("batch.batchName", "batchName");
			projections.put("program.programName", "programName");
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put(PERSON_ID, APPLICANT_ID);
			projections.put(PERSON_EMAILID, EMAIL);
			projections.put("applicant.code", "code");


		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put(SPONSOR_SPONSORNAME, "name");
			projections.put("sponsor.id", "id");
			projections.put(ADDRESS_ADDRESSTEXT, "address");
			projections.put(ADDRESS_PRIMARY_EMAIL_ID, EMAIL);
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put("sponsor.sponsorshipCode", "code");
		}

		// Grouping is on the party id alone, so all detail lines of the same student, applicant or
		// sponsor fall into one group.
		ProjectionList projectionList = Projections.projectionList();
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			projectionList.add(Projections.groupProperty("student.id"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			projectionList.add(Projections.groupProperty("applicant.id"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			projectionList.add(Projections.groupProperty("sponsor.id"));
		}
		
		// Date window on the voucher date. With both bounds it is a BETWEEN, which includes both
		// ends; with one bound it is an open-ended ge or le; with neither there is no date filter.
		// For example, from D1 to D2 keeps vouchers dated D1, D2 and every day between.
		if(statementFrom != null && statementTo != null) {
			criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
		}else {
			if(statementFrom != null) {
				criteria.add(Restrictions.ge("voucher.voucherDate", statementFrom));
			}
			if(statementTo != null) {
				criteria.add(Restrictions.le("voucher.voucherDate", statementTo));
			}
		}
		// program and batch are aliases created only in the STUDENT and APPLICANT branches, and
		// these two filters read them.
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				StatementOfAccountReportModel.class);
		return executeCriteria(criteria);
	}
	
	/** {@inheritDoc} */
	@Override
	public Long totalCountForStatementOfAccountReport(Long id, Date statementFrom, Date statementTo,
			String billedUserType,Long programId,Long batchId) {
		// Counts VoucherDetail rows for a statement of account using the same bill-linked joins as
		// the report. Its control-account test is an inequality on the party's own account key,
		// and dates are filtered only inside the id and programId branches.
		Criteria criteria = getCriteria(VoucherDetail.class);
		criteria.createAlias("voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucher.billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
			// With an id, the party filter is added, and the date range is added only when
			// statementFrom is given.
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("student.id", id)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			if(programId != null) {
				// With a programId, a row must match both the program id and the batch id, as one
				// conjunction.
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			// Student lines posted to the Student Account key are left out of this count.
			criteria.add(Restrictions.ne("controlAccountKey", "Student Account"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				// For applicants, the id equality and the date range form one conjunction that is
				// added whenever id is given, without checking statementFrom.
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("applicant.id", id)).add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo)));

			}

			if(programId != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			// Applicant lines posted to the Applicant Account key are left out of this count.
			criteria.add(Restrictions.ne("controlAccountKey", "Applicant Account"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsor.sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("sponsor.id", id)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			if(programId != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			// Sponsor lines posted to the Sponsorship Account key are left out of this count.
			criteria.add(Restrictions.ne("controlAccountKey", "Sponsorship Account"));
		}
		// setProjection replaces any earlier projection, so the row count set on the next line is
		// the one the query runs with.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);
		// The result is the number of matching joined rows, taken from the returned Number as a
		// long.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();	
		
	}
	
	/** {@inheritDoc} */
	@Override
	public Long nextVoucherNumber() {
		
		// Derives the next number from the voucher primary keys, not from the voucherID text.
		Long nextNumber = null;
		Criteria criteria = getCriteria();
		// A highest id of 41 gives 42. On an empty table max returns null, and 1 is returned
		// instead.
		nextNumber = (Long) criteria.setProjection( Projections.max( "id" ) ).uniqueResult();
		if(nextNumber != null) {
		return nextNumber+1;
		}
		return 1L;
	}

	
	/** {@inheritDoc} */
	@Override
	public List<StatementOfAccountReportModel> findReceiptHeaderStatementAccount(DataListCriteria dataListCriteria, Long id,Date statementFrom, Date statementTo, String billedUserType,Long programId,Long batchId) {
		
		// Same shape as the bill statement but reached through the voucher's receipt link, with
		// currency from the receipt header. No academy location filter is applied here.
		Criteria criteria = getCriteria(VoucherDetail.class);
		criteria.createAlias("voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucher.receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			// The student's batch and program come through admissions, as in the bill statement.
			criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("student.id", id)));
				// The date range is added only inside the id and programId branches, and only when
				// statementFrom is given.
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			if(programId != null) {
				// A programId requires both the program id and the batch id to match.
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			// Lines on the Student Account and Applicant Account keys are excluded, so a student's
			// receipt statement shows the lines posted to other control accounts.
			criteria.add(Restrictions.ne("controlAccountKey", "Student Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Applicant Account"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("applicant.id", id)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			if(programId != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			// For applicants only the Applicant Account key is excluded.
			criteria.add(Restrictions.ne("controlAccountKey", "Applicant Account"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsor.sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("sponsor.id", id)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			if(programId != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			// For sponsors only the Sponsorship Account key is excluded.
			criteria.add(Restrictions.ne("controlAccountKey", "Sponsorship Account"));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Unlike the bill statement, id here is the detail line id, and no code column is
		// projected.
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put("student.printName", "name");
			projections.put("id", "id");
			projections.put("batch.batchName", "batchName");
			projections.put("program.programName", "programName");
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put(PERSON_EMAILID, EMAIL);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put(PERSON_ID, ADMISSION_ID);
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put("id", "id");
			projections.put("person.printName", "name");
			projections.put("batch.batchName", "batchName");
			projections.put("program.programName", "programName");
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put(PERSON_ID, APPLICANT_ID);
			projections.put(PERSON_EMAILID, EMAIL);
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			// Sponsor receipt rows carry the address text and primary email from the sponsor
			// contact address, but no particulars column.
			projections.put(SPONSOR_SPONSORNAME, "name");
			projections.put("id", "id");
			projections.put(ADDRESS_ADDRESSTEXT, "address");
			projections.put(ADDRESS_PRIMARY_EMAIL_ID, EMAIL);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
		}
		
		// Grouping starts with the detail line id and then adds the party id, so each detail line
		// stays its own row.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			projectionList.add(Projections.groupProperty("student.id"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			projectionList.add(Projections.groupProperty("applicant.id"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONOSR")) {
			projectionList.add(Projections.groupProperty("sponsor.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				StatementOfAccountReportModel.class);
		return executeCriteria(criteria);
	}
	
	/** {@inheritDoc} */
	@Override
	public List<StatementOfAccountReportModel> findPaymentHeaderStatementAccount(DataListCriteria dataListCriteria, Long id,Date statementFrom, Date statementTo, String billedUserType,Long programId,Long batchId) {
		
		// Payment counterpart of the receipt statement, reached through the voucher's payment link
		// with currency from the payment header. No academy location filter is applied.
		Criteria criteria = getCriteria(VoucherDetail.class);
		criteria.createAlias("voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucher.paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("paymentHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("student.id", id)));
				if(statementFrom != null) {
				criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			
			if(programId != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			// Student payment lines on the Student Account and Applicant Account keys are
			// excluded.
			criteria.add(Restrictions.ne("controlAccountKey", "Student Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Applicant Account"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("paymentHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
			// For applicants, the date range joins the id filter only when statementFrom is given.
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("applicant.id", id)));
				if(statementFrom != null) {
				criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}

			if(programId != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId)));
				// A disjunction with one member is equivalent to that member, so this is a plain
				// date-range filter. It is added whenever programId is given.
				criteria.add(Restrictions.disjunction().add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo)));
			}
			// Applicant payment lines exclude only the Student Account key.
			criteria.add(Restrictions.ne("controlAccountKey", "Student Account"));
			
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("paymentHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsor.sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("sponsor.id", id)));
				if(statementFrom != null) {
				criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			if(programId != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("program.id", programId)).add(Restrictions.eq("batch.id", batchId)));
				if(statementFrom != null) {
					criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
				}
			}
			// Sponsor payment lines likewise exclude only the Student Account key.
			criteria.add(Restrictions.ne("controlAccountKey", "Student Account"));
		}
		
		// Output names match the other statement methods; here id is the detail line id.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
        	projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put("student.printName", "name");
			projections.put("id", "id");
			projections.put("batch.batchName", "batchName");
			projections.put("program.programName", "programName");
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put(PERSON_ID, ADMISSION_ID);
			projections.put(PERSON_EMAILID, EMAIL);
		}
        if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put("id", "id");
			projections.put("person.printName", "name");
			projections.put("batch.batchName", "batchName");
			projections.put("program.programName", "programName");
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put(PERSON_ID, APPLICANT_ID);
			projections.put(PERSON_EMAILID, EMAIL);
		}
        if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put(SPONSOR_SPONSORNAME, "name");
			projections.put("id", "id");
			projections.put(ADDRESS_ADDRESSTEXT, "address");
			projections.put(ADDRESS_PRIMARY_EMAIL_ID, EMAIL);
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
		}
        // Grouping on the detail id first keeps one row per payment detail line, with the party id
        // added as a second group key.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
        	projectionList.add(Projections.groupProperty("student.id"));
		}
        if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
        	projectionList.add(Projections.groupProperty("applicant.id"));
		}
        if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
        	projectionList.add(Projections.groupProperty("sponsor.id"));
		}
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StatementOfAccountReportModel.class);
        return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public Voucher findVoucherbyReceiptIdBillidPaymentId(Long receiptVoucherId, Long billVoucherId,Long paymentVoucherId) {
		 // Each link id that is given adds its join and an equality on that link row's id. Ids
		 // left null add neither, and with all three null no restriction is added.
		 Criteria criteria = getCriteria();
		 if(receiptVoucherId != null) {
		 criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		 criteria.add(Restrictions.eq("receiptVouchers.id", receiptVoucherId));
		 }
		 if(billVoucherId != null) {
		 criteria.createAlias("billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		 criteria.add(Restrictions.eq("billVouchers.id", billVoucherId));
		 }
		 if(paymentVoucherId != null) {
			 criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
			 criteria.add(Restrictions.eq("paymentVouchers.id", paymentVoucherId));
		 }
		 criteria.addOrder(Order.desc("id"));
		 // uniqueResult returns null when no voucher matches and throws when more than one does.
		 return (Voucher) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public List<Voucher> findAllVoucherByIauId(Long iauId) {
		 // Returns whole Voucher entities for one IAU, limited to CREATED status.
		 Criteria criteria = getCriteria();
	     criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
	     criteria.add(Restrictions.eq("iau.id", iauId));
	     criteria.add(Restrictions.eq("voucherStatus", VoucherStatus.CREATED ));
	     return executeCriteria(criteria);
	}
	
	/** {@inheritDoc} */
	@Override
	public List<Voucher> findAllVoucherWhoseSubledgerCreatedByIauId(Long iauId) {
		 Criteria criteria = getCriteria();
	     criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
	     criteria.add(Restrictions.eq("iau.id", iauId));
	     criteria.add(Restrictions.eq("voucherStatus", VoucherStatus.CREATED ));
	     // Adds the subLedgerCreated flag to the IAU and CREATED filters of findAllVoucherByIauId.
	     criteria.add(Restrictions.eq("subLedgerCreated", true ));
	     return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public List<Voucher> findVoucherbyBillId(Long billVoucherId) {
		
		 Criteria criteria = getCriteria();
		 criteria.createAlias("billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		 // billVoucherId is the id of the bill-voucher link row, not of the bill header;
		 // findVoucherbyBillHeaderId does the header lookup.
		 criteria.add(Restrictions.eq("billVouchers.id", billVoucherId));
		 // Highest voucher ids come first in the list.
		 criteria.addOrder(Order.desc("id"));
		 return executeCriteria(criteria);
	}
	
	/** {@inheritDoc} */
	@Override
	public Voucher findVoucherbyBillHeaderId(Long billHeaderId) {
		// The detail-line join can repeat the voucher once per line, and several vouchers may link
		// to the same bill header.
		Criteria criteria = getCriteria();
		criteria.createAlias("voucherDetails", "voucherDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		// Ascending id order with a one-row cap returns the lowest-id voucher linked to the bill
		// header; vouchers 7 and 9 give 7. The cap also means uniqueResult sees at most one row,
		// and null is returned when none is linked.
		criteria.addOrder(Order.asc("id"));
		criteria.setMaxResults(1);
		return  (Voucher) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public List<StatementOfAccountReportModel> fetchTheStatementOfAccountReportView(DataListCriteria dataListCriteria, Long id,Date statementFrom, Date statementTo, String billedUserType,Long programId,Long batchId) {
		// Same as fetchTheStatementOfAccountReport without the logged-in academy location filter
		// or the location joins. It also groups on detail id plus party id and projects no code
		// column.
		Criteria criteria = getCriteria(VoucherDetail.class);
		criteria.createAlias("voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucher.billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("student.id", id)));
			}
			// Student view lines must be on the Student Account key.
			criteria.add(Restrictions.eq("controlAccountKey", "Student Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Dependent Fee Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Third Party Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Applicant Account"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("applicant.id", id)));

			}
			// Applicant view lines must be on the Applicant Account key.
			criteria.add(Restrictions.eq("controlAccountKey", "Applicant Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Dependent Fee Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Third Party Account"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsor.sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
			if (id != null) {
				criteria.add(Restrictions.conjunction().add(Restrictions.eq("sponsor.id", id)));
			}
			// Sponsor view lines must be on the Sponsorship Account key.
			criteria.add(Restrictions.eq("controlAccountKey", "Sponsorship Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Dependent Fee Account"));
			criteria.add(Restrictions.ne("controlAccountKey", "Third Party Account"));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put("student.printName", "name");
			// id is the detail line id in this view, which matches the first group key below.
			projections.put("id", "id");
			projections.put("batch.batchName", "batchName");
			projections.put("program.programName", "programName");
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put(PERSON_EMAILID, EMAIL);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put(PERSON_ID, ADMISSION_ID);

		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put("id", "id");
			projections.put("person.printName", "name");
			projections.put("batch.batchName", "batchName");
			projections.put("program.programName", "programName");
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put("currency.currencyCode", "currencyCode");
			projections.put(PERSON_ID, APPLICANT_ID);
			projections.put(PERSON_EMAILID, EMAIL);

		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			projections.put("voucher.voucherID", "voucherNo");
			projections.put("voucher.voucherDate", "voucherDate");
			projections.put("voucher.voucherMode", "voucherType");
			projections.put("debit", "debit");
			projections.put("credit", "credit");
			projections.put("controlAccountKey", "ledgerName");
			projections.put(SPONSOR_SPONSORNAME, "name");
			projections.put("id", "id");
			projections.put(ADDRESS_ADDRESSTEXT, "address");
			projections.put(ADDRESS_PRIMARY_EMAIL_ID, EMAIL);
			projections.put("voucher.voucherNarration", PERTICULARS);
			projections.put("currency.id", "currencyId");
			projections.put("currency.currencyCode", "currencyCode");
		}

		// Grouping on the detail id, then on the party id, keeps each detail line as its own row.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			projectionList.add(Projections.groupProperty("student.id"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			projectionList.add(Projections.groupProperty("applicant.id"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			projectionList.add(Projections.groupProperty("sponsor.id"));
		}
		
		// Same inclusive date window as the report: BETWEEN for both bounds, ge or le for one,
		// nothing for neither.
		if(statementFrom != null && statementTo != null) {
			criteria.add(Restrictions.between("voucher.voucherDate", statementFrom,statementTo));
		}else {
			if(statementFrom != null) {
				criteria.add(Restrictions.ge("voucher.voucherDate", statementFrom));
			}
			if(statementTo != null) {
				criteria.add(Restrictions.le("voucher.voucherDate", statementTo));
			}
		}
		// program and batch aliases exist only for students and applicants.
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				StatementOfAccountReportModel.class);
		return executeCriteria(criteria);

	}

	
	/** {@inheritDoc} */
	@Override
	public List<WSVoucherSummary> fetchVoucherSummaryReportBillVoucher(DataListCriteria dataListCriteria, VoucherLinkType transactionType,VoucherMode voucherMode,RaiseBillType billType, VoucherReceiptType receiptType,
			VoucherPaymentType paymentType, EntryTypeEnum entryType,String voucherId,Date startDate, Date endDate, String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId) {
		// Lists bill-side voucher detail lines for the voucher summary report. Rows come back one
		// per detail line and joined row, without grouping.
		Criteria criteria = getCriteria(Voucher.class);
		criteria.createAlias("voucherDetails", "voucherDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucherDetails.configurationControlAccount", "configurationControlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("configurationControlAccount.controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vouchercurrency", "vouchercurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// The academy location and its base currency are reached from the IAU through
		// organizationUnitALPs and academyLocationPurpose, not from the bill header.
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "academyCurrency", JoinType.LEFT_OUTER_JOIN);
		// A voucher counts as a bill voucher here when both receiptType and paymentType are null.
		criteria.add(Restrictions.isNull("receiptType"));
		criteria.add(Restrictions.isNull("paymentType"));
		
		// The bill type filter, bill number filter and bill-number ordering apply only when
		// transactionType is BILL. With any other value, or null, no bill-header restriction is
		// added.
		if(transactionType != null &&  transactionType.equals(VoucherLinkType.BILL)) { 
			if (billType != null && !billType.toString().isEmpty() && !billType.toString().equalsIgnoreCase("")) {
	            criteria.add(Restrictions.eq("billHeader.raiseBillType", billType));
	        }
			if (billNo != null && !billNo.toString().isEmpty() && !billNo.toString().equalsIgnoreCase("")) {
	            criteria.add(Restrictions.eq("billHeader.billNo", billNo));
	        }
			criteria.addOrder(Order.desc("billHeader.billNo"));
	        criteria.add(Restrictions.isNotNull("billHeader.billNo"));
		}
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(iauId != null) {
			criteria.add(Restrictions.eq("iau.id", iauId));
		}
		// An empty voucherId is skipped by a plain equals("") test.
		if(voucherId != null && !voucherId.equals("")) {
			criteria.add(Restrictions.eq("voucherID", voucherId));
		}
		if(controlAccountId != null) {
			criteria.add(Restrictions.eq(CONTROL_ACCOUNT_ID, controlAccountId));
		}
		// The entry type keeps one-sided lines only. CREDIT needs a non-zero credit and a zero
		// debit, and DEBIT the reverse. A line with debit 0 and credit 500 passes only CREDIT, and
		// a line with both amounts zero passes neither.
		if(entryType != null) {
			if(entryType.equals(EntryTypeEnum.CREDIT)) {
				criteria.add(Restrictions.not(Restrictions.eq(VOUCHER_DETAILS_CREDIT, 0d)));
				criteria.add(Restrictions.eq(VOUCHER_DETAILS_DEBIT, 0d));
			}
			if(entryType.equals(EntryTypeEnum.DEBIT)) {
				criteria.add(Restrictions.not(Restrictions.eq(VOUCHER_DETAILS_DEBIT, 0d)));
				criteria.add(Restrictions.eq(VOUCHER_DETAILS_CREDIT, 0d));
			}
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("voucherDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("voucherDate", endDate));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// A voucher mode filter returns an empty list at once, before any projection is built or
		// query is run.
		if(voucherMode != null) {
			return new ArrayList<>();
		}else {
			projections.put("voucherID", "voucherID");
			projections.put("iau.code", "iau");
			projections.put("voucherDate", "voucherDate");
			projections.put("vouchercurrency.id", "createdCurrencyId");
			projections.put("vouchercurrency.name", "createdCurrencyName");
			projections.put(CONTROL_ACCOUNT_KEY, "controlAccount");
			projections.put("voucherDetails.narration", NARRATION);
			projections.put(VOUCHER_DETAILS_CREDIT, "creditAmount");
			projections.put(VOUCHER_DETAILS_DEBIT, "debitAmount");
			// feeType carries the bill header's raiseBillType. The receipt and payment summaries
			// fill it from receiptType and paymentType.
			projections.put("billHeader.raiseBillType", FEE_TYPE);
			projections.put(ACADEMYCURRENCY_ID, ACADEMY_LOCATION_BASE_CURRENCY);
			projections.put(ACADEMY_CURRENCY_NAME, BASE_CURRENCY_NAME);
		}
		
		
		// No group-by list is passed, so rows are not collapsed per voucher.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSVoucherSummary.class);
		// Paging is applied only when dataListCriteria is supplied; null returns every row.
		if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
		return executeCriteria(criteria);
	}
	
	/** {@inheritDoc} */
	@Override
	public List<WSVoucherSummary> fetchVoucherSummaryReportReceiptVoucher(DataListCriteria dataListCriteria, VoucherLinkType transactionType,VoucherMode voucherMode,RaiseBillType billType, VoucherReceiptType receiptType,
			VoucherPaymentType paymentType, EntryTypeEnum entryType,String voucherId,Date startDate, Date endDate, String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId) {
		
		// Receipt side of the voucher summary, with the same joins as the bill summary except that
		// the link runs through the receipt header.
		Criteria criteria = getCriteria(Voucher.class);
		criteria.createAlias("voucherDetails", "voucherDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucherDetails.configurationControlAccount", "configurationControlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("configurationControlAccount.controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vouchercurrency", "vouchercurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "academyCurrency", JoinType.LEFT_OUTER_JOIN);
		// A voucher counts as a receipt voucher here when both billType and paymentType are null.
		criteria.add(Restrictions.isNull("billType"));
		criteria.add(Restrictions.isNull("paymentType"));
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(iauId != null) {
			criteria.add(Restrictions.eq("iau.id", iauId));
		}
		
		// Receipt type, receipt number and receipt-number ordering apply only when transactionType
		// is RECEIPT.
		if(transactionType != null &&  transactionType.equals(VoucherLinkType.RECEIPT)) { 
			if (receiptType != null && !receiptType.toString().isEmpty() && !receiptType.toString().equalsIgnoreCase("")) {
	            criteria.add(Restrictions.eq("receiptType", receiptType));
	        }
			if (receiptNo != null && !receiptNo.toString().isEmpty() && !receiptNo.toString().equalsIgnoreCase("")) {
	            criteria.add(Restrictions.eq("receiptHeader.receiptNo", receiptNo));
	        }
			criteria.addOrder(Order.desc("receiptHeader.receiptNo"));
	        criteria.add(Restrictions.isNotNull("receiptHeader.receiptNo"));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(iauId != null) {
			criteria.add(Restrictions.eq("iau.id", iauId));
		}
		if(voucherId != null && !voucherId.toString().isEmpty() && !voucherId.toString().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("voucherID", voucherId));
		}
		if(controlAccountId != null && !controlAccountId.toString().isEmpty() && !controlAccountId.toString().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq(CONTROL_ACCOUNT_ID, controlAccountId));
		}
		// CREDIT keeps lines with a non-zero credit and zero debit, and DEBIT keeps the reverse.
		if(entryType != null) {
			if(entryType.equals(EntryTypeEnum.CREDIT)) {
				criteria.add(Restrictions.not(Restrictions.eq(VOUCHER_DETAILS_CREDIT, 0d)));
				criteria.add(Restrictions.eq(VOUCHER_DETAILS_DEBIT, 0d));
			}
			if(entryType.equals(EntryTypeEnum.DEBIT)) {
				criteria.add(Restrictions.not(Restrictions.eq(VOUCHER_DETAILS_DEBIT, 0d)));
				criteria.add(Restrictions.eq(VOUCHER_DETAILS_CREDIT, 0d));
			}
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("voucherDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("voucherDate", endDate));
		}
		// The voucher mode filters on the receipt header's mode and is also projected, unlike the
		// bill summary, which returns nothing when a mode is given.
		if(voucherMode != null) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode",voucherMode));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("voucherID", "voucherID");
		projections.put("iau.code", "iau");
		projections.put("voucherDate", "voucherDate");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("vouchercurrency.id", "createdCurrencyId");
		projections.put("vouchercurrency.name", "createdCurrencyName");
		projections.put(CONTROL_ACCOUNT_KEY, "controlAccount");
		projections.put("voucherDetails.narration", NARRATION);
        projections.put(VOUCHER_DETAILS_CREDIT, "creditAmount");
        projections.put(VOUCHER_DETAILS_DEBIT, "debitAmount");
        // feeType is filled from the voucher's receiptType for receipt rows.
        projections.put("receiptType", FEE_TYPE);
        projections.put(ACADEMYCURRENCY_ID, ACADEMY_LOCATION_BASE_CURRENCY);
 		projections.put(ACADEMY_CURRENCY_NAME, BASE_CURRENCY_NAME);
 		
 		DAOUtil.transformResultListToBeanClass(criteria, projections, WSVoucherSummary.class);
 		if (dataListCriteria != null) {
             DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
         }
 		
 		return executeCriteria(criteria);
	}
	
	/** {@inheritDoc} */
	@Override
	public List<WSVoucherSummary> fetchVoucherSummaryReportPaymentVoucher(DataListCriteria dataListCriteria, VoucherLinkType transactionType,VoucherMode voucherMode,RaiseBillType billType, VoucherReceiptType receiptType,
			VoucherPaymentType paymentType, EntryTypeEnum entryType,String voucherId,Date startDate, Date endDate,  String billNo,String receiptNo,String paymentVoucherNo,Long academyLocationId,Long iauId,Long controlAccountId) {
		// Payment side of the voucher summary, with the link running through the payment header.
		Criteria criteria = getCriteria(Voucher.class);
		criteria.createAlias("voucherDetails", "voucherDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voucherDetails.configurationControlAccount", "configurationControlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("configurationControlAccount.controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vouchercurrency", "vouchercurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// ACADEMYLOCATION_CURRENCY holds the same academyLocation.currency path that the other two
		// summaries write inline.
		criteria.createAlias(ACADEMYLOCATION_CURRENCY, "academyCurrency", JoinType.LEFT_OUTER_JOIN);
		// A voucher counts as a payment voucher here when both receiptType and billType are null.
		criteria.add(Restrictions.isNull("receiptType"));
		criteria.add(Restrictions.isNull("billType"));
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(iauId != null) {
			criteria.add(Restrictions.eq("iau.id", iauId));
		}
		
		// Payment type, payment voucher number and its ordering apply only when transactionType is
		// PAYMENT.
		if(transactionType != null &&  transactionType.equals(VoucherLinkType.PAYMENT)) { 
			if (paymentType != null && !paymentType.toString().isEmpty() && !paymentType.toString().equalsIgnoreCase("")) {
	            criteria.add(Restrictions.eq("paymentType", paymentType));
	        }
			if (paymentVoucherNo != null && !paymentVoucherNo.toString().isEmpty() && !paymentVoucherNo.toString().equalsIgnoreCase("")) {
	            criteria.add(Restrictions.eq("paymentHeader.paymentVoucherNo", paymentVoucherNo));
	        }
			criteria.addOrder(Order.desc("paymentHeader.paymentVoucherNo"));
	        criteria.add(Restrictions.isNotNull("paymentHeader.paymentVoucherNo"));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(iauId != null) {
			criteria.add(Restrictions.eq("iau.id", iauId));
		}
		if(voucherId != null && !voucherId.toString().isEmpty() && !voucherId.toString().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("voucherID", voucherId));
		}
		if(controlAccountId != null && !controlAccountId.toString().isEmpty() && !controlAccountId.toString().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq(CONTROL_ACCOUNT_ID, controlAccountId));
		}
		// CREDIT keeps lines with a non-zero credit and zero debit, and DEBIT keeps the reverse.
		if(entryType != null) {
			if(entryType.equals(EntryTypeEnum.CREDIT)) {
				criteria.add(Restrictions.not(Restrictions.eq(VOUCHER_DETAILS_CREDIT, 0d)));
				criteria.add(Restrictions.eq(VOUCHER_DETAILS_DEBIT, 0d));
			}
			if(entryType.equals(EntryTypeEnum.DEBIT)) {
				criteria.add(Restrictions.not(Restrictions.eq(VOUCHER_DETAILS_DEBIT, 0d)));
				criteria.add(Restrictions.eq(VOUCHER_DETAILS_CREDIT, 0d));
			}
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("voucherDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("voucherDate", endDate));
		}
		// The voucher mode is matched on the payment header and projected from it.
		if(voucherMode != null) {
			criteria.add(Restrictions.eq("paymentHeader.voucherMode",voucherMode));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("voucherID", "voucherID");
		projections.put("iau.code", "iau");
		projections.put("voucherDate", "voucherDate");
		projections.put("paymentHeader.voucherMode", "voucherMode");
		projections.put("vouchercurrency.id", "createdCurrencyId");
		projections.put("vouchercurrency.name", "createdCurrencyName");
		projections.put(CONTROL_ACCOUNT_KEY, "controlAccount");
		projections.put("voucherDetails.narration", NARRATION);
        projections.put(VOUCHER_DETAILS_CREDIT, "creditAmount");
        projections.put(VOUCHER_DETAILS_DEBIT, "debitAmount");
        // feeType is filled from the voucher's paymentType for payment rows.
        projections.put("paymentType", FEE_TYPE);
 		projections.put(ACADEMYCURRENCY_ID, ACADEMY_LOCATION_BASE_CURRENCY);
 		projections.put(ACADEMY_CURRENCY_NAME, BASE_CURRENCY_NAME);
 		
 		DAOUtil.transformResultListToBeanClass(criteria, projections, WSVoucherSummary.class);
 		if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
 		
 		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public List<Voucher> ExportVouchersToXml(List<Long> voucherIds) {
		// Returns full Voucher entities for the given ids that are still CREATED, in ascending id
		// order. Ids of vouchers in any other state are left out without notice.
		Criteria criteria = getCriteria();
		// DISTINCT_ROOT_ENTITY collapses the repeated voucher rows produced by the voucherDetails
		// join, leaving one Voucher per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The detail join is outer, so a voucher with no detail lines is still returned.
		criteria.createAlias("voucherDetails", "voucherDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", voucherIds));
		criteria.add(Restrictions.eq("voucherStatus", VoucherStatus.CREATED ));
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public void updateVouchers(List<Long> voucherIds) {
		// Native SQL on the voucher table writes the literal text PENDING to voucherStatus for
		// every listed id, whatever its current status. As a bulk SQL update it bypasses the
		// session, so Voucher objects already loaded there keep their old status until reloaded.
		String updateQuery="update voucher set voucherStatus =:vStatus where id in (:ids)";
		Query query=getCrntSession().createSQLQuery(updateQuery);
		query.setParameter("vStatus", "PENDING");
		// setParameterList expands the id list into the IN clause.
		query.setParameterList("ids",voucherIds);
		query.executeUpdate();
		
	}
	
	/** {@inheritDoc} */
	@Override
	public List<BillHeader> fetchAllBillWhoseDataIsNotGenerated() {
		// Bill headers that have both currency-conversion values set, a bill currency, and a
		// linked voucher still in CREATED status.
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers.voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("acadLocCurrencyConvertion"));
		criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
		// VOUCHER_STATUS reads through the voucher alias joined just above, so the test is on the
		// linked voucher.
		criteria.add(Restrictions.eq(VOUCHER_STATUS, VoucherStatus.CREATED));
		criteria.add(Restrictions.isNotNull("billCurrency.id"));
		return executeCriteria(criteria);
	}
	
	/** {@inheritDoc} */
	@Override
	public List<PaymentHeader> fetchAllPaymentWhoseDataIsNotGenerated() {
		// Payment headers that have a conversion rate and converted amount set, a currency, and a
		// linked voucher in CREATED status.
		Criteria criteria = getCriteria(PaymentHeader.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers.voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("acadLocCurrencyConvertion"));
		criteria.add(Restrictions.isNotNull("acadLocCurrencyAmount"));
		criteria.add(Restrictions.eq(VOUCHER_STATUS, VoucherStatus.CREATED));
		criteria.add(Restrictions.isNotNull("currency.id"));
		return executeCriteria(criteria);
	}
	
	/** {@inheritDoc} */
	@Override
	public List<ReceiptHeader> findAllReceiptsWithNoVouchers() {
		// Receipts in FULLY_PENDING, PARTLY_SETTLED or SETTLED status that have a conversion rate,
		// a converted amount, a currency, and a linked voucher in CREATED status.
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers.voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
		// The list starts with capacity zero and grows as the three statuses are added; they are
		// then matched with an IN restriction.
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		receiptStatus.add(ReceiptStatus.SETTLED);
		criteria.add(Restrictions.isNotNull("acadLocCurrencyConversion"));
		criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
		criteria.add(Restrictions.in("status", receiptStatus));
		criteria.add(Restrictions.eq(VOUCHER_STATUS, VoucherStatus.CREATED));
		criteria.add(Restrictions.isNotNull("currency.id"));
		// The distinct transformer collapses the repeated receipt rows the voucher join produces
		// when one receipt links to several vouchers.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public List<Voucher> findVoucherWithCreatedStatus(List<Long> ids) {
		// Vouchers among the given ids that are in CREATED status, returned as entities.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("voucherStatus", VoucherStatus.CREATED ));
		criteria.add(Restrictions.in("id", ids));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/** {@inheritDoc} */
	@Override
	public List<Voucher> findVoucherWithVerifiedStatus() {
		// Every VERIFIED voucher, returned as entities with no further filter.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("voucherStatus", VoucherStatus.VERIFIED ));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public VoucherSubLedgerModel findVoucherDetails(Long voucherId, Long billVoucherId, Long receiptVoucherId,
			Long paymentVoucherId) {
		// Reads the party codes and bill category for one voucher. It can be looked up by voucher
		// id or by any of its link row ids, and every id that is given must match.
		Criteria criteria = getCriteria();
		criteria.createAlias("billVouchers", "billVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billVouchers.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentVouchers.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		// Student and applicant are joined separately from each header under distinct aliases
		// (billStudent, receiptStudent and so on), because one Hibernate criteria cannot use the
		// same alias name twice.
		criteria.createAlias("billHeader.student", "billStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "receiptStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.student", "paymentStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.applicant", "billApplicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "receiptApplicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.applicant", "paymentApplicant", JoinType.LEFT_OUTER_JOIN);
		if (voucherId != null) {
			criteria.add(Restrictions.eq("id", voucherId));
		}
		if (billVoucherId != null) {
			criteria.add(Restrictions.eq("billVouchers.id", billVoucherId));
		}
		if (receiptVoucherId != null) {
			criteria.add(Restrictions.eq("receiptVouchers.id", receiptVoucherId));
		}
		if (paymentVoucherId != null) {
			criteria.add(Restrictions.eq("paymentVouchers.id", paymentVoucherId));
		}
		
        // Only the code columns of the header kinds the voucher actually links to are filled; the
        // others come back null through the outer joins.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("billStudent.code", "billStudentCode");
        projections.put("billApplicant.code", "billApplicantCode");
        projections.put("receiptStudent.code", "receiptStudentCode");
        projections.put("receiptApplicant.code", "receiptApplicantCode");
        projections.put("paymentStudent.code", "paymentStudentCode");
        projections.put("paymentApplicant.code", "paymentApplicantCode");
        projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
        projections.put("billHeader.raiseBillFor", "raiseBillFor");
        // The projection list starts empty with no group-by and is handed to
        // DAOUtil.createProjection with the map. aliasToBean then copies each output name into the
        // matching VoucherSubLedgerModel property.
        ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(VoucherSubLedgerModel.class));
		// uniqueResult returns null when nothing matches and throws when the joins yield more than
		// one row.
		return (VoucherSubLedgerModel) criteria.uniqueResult();
	}

}
