package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BilledUserTypeDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PaymentHeaderListModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.hibernate.criterion.CriteriaSpecification;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import org.hibernate.criterion.Order;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.PaymentNoSmartSearchDetails;
import in.oblaro.academia.server.model.PaymentVoucherPrintingModel;
import in.oblaro.academia.server.model.StudentPaymentRefundDetails;
import org.hibernate.criterion.MatchMode;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.model.FeeReportModel;
import java.util.Objects;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.server.entity.BilledUserType;
import java.util.Collections;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import java.util.HashMap;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.Set;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import java.util.Date;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.common.wsentity.PostDisbursementDetailModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.entity.ApplicantBankDetail;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.util.DateUtil;
import org.hibernate.criterion.Criterion;

/**
 * Spring repository bean named paymentHeaderDAO. getCriteria, executeCriteria, create and update
 * are not defined in this class and come from its type hierarchy; every query below starts from
 * getCriteria and ends in executeCriteria or uniqueResult.
 */
@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

	private static final String SPNSR_SPONSOR_NAME = "sponsor.sponsorName";

	/**
	 * Used only by billedUserForFeeSearchScreen, which loads every billed user type on each call
	 * and looks up the one it was given by id.
	 */
	@Autowired
	private BilledUserTypeDAO billedUserTypeDAO;
	
	
	/**
	 * Used only by create, to load the payment's academy location together with the currency links
	 * that decide whether conversion runs.
	 */
	@Autowired 
	private AcademyLocationDAO academyLocationDAO;
	
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Used only by create, which looks up two rows in it: the payment currency against the
	 * location currency, and against the organization currency, both on the transaction date.
	 */
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	private static final String SPONSOR_NAME = "sponsorName";

	private static final String CREATED_CURRENCY_CODE = "createdCurrencyCode";

	/**
	 * The entity class handed to the generic base. The no-argument getCriteria calls below query
	 * PaymentHeader rows, as their property paths show; methods that need another root pass the
	 * class explicitly.
	 */
	public PaymentHeaderDAOImpl() {
		super(PaymentHeader.class);
	}
	
	/**
	 * Lists one party's payments with the totals of their fee adjustments, paged by
	 * dataListCriteria. billedUserType picks which party column the id is compared with; a blank
	 * or unknown type adds no party filter, and a null id leaves the party filter out even for a
	 * known type.
	 */
	@SuppressWarnings("unchecked")
	@Override
    public List<PaymentHeaderListModel> findByCriteriaForPaymentDetails(DataListCriteria dataListCriteria, Long id, String billedUserType, Long paymentHeaderId,  String showAllSettlements) {

        	Criteria criteria = getCriteria();
			// The left join keeps payments that have no fee adjustment master yet; for them the
			// sums below come back null instead of the payment disappearing from the list.
			criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        	// Joined only so its currency code can be projected as baseCurrencyCode; a payment
        	// without one still appears with a null code.
        	criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
        	// The type is compared without case, so student and STUDENT both select the student
        	// column. No alias is created here: the path student.id names the foreign key held on
        	// the header row, so no join to the student table is needed.
        	if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")){
        		if(id!=null)
        		criteria.add(Restrictions.eq("student.id", id));
        	}
        		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")){
        			if(id!=null)
        			criteria.add(Restrictions.eq("sponsor.id", id));
        		}
        		// THIRD PARTY is matched with its space; the column compared is feeThirdParties.
        		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")){
        			if(id!=null)
        			criteria.add(Restrictions.eq("feeThirdParties.id", id));
        		}
        		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")){
        			if(id!=null)
        			criteria.add(Restrictions.eq("user.id", id));
        		}
        	    // APPLICANT compares applicant.id the same way. The five checks are independent if
        	    // statements, but a type string can match at most one of them.
        	    if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")){
        	    	if(id!=null)
        			criteria.add(Restrictions.eq("applicant.id", id));
        		}
        		// Pins the list to one payment. Combined with a party filter, both must hold, so a
        		// header id of another party gives an empty list.
        		if(paymentHeaderId!=null){
        		criteria.add(Restrictions.eq("id",paymentHeaderId));
        		}
        		
        		// Status filter by word: All keeps FULLY_PENDING, PARTLY_SETTLED and SETTLED, so
        		// CANCELLED payments stay out; Pending keeps the first two; Settled keeps SETTLED
        		// only. Any other non-blank word, and a blank one, adds no status filter at all.
        		if(StringUtils.isNotBlank(showAllSettlements)){
        			if(showAllSettlements.equalsIgnoreCase("All")){
        				criteria.add(Restrictions.disjunction()
        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.FULLY_PENDING))
        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.PARTLY_SETTLED))
        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.SETTLED)));
        			}else if(showAllSettlements.equalsIgnoreCase("Pending")){
        				criteria.add(Restrictions.disjunction()
        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.FULLY_PENDING))
        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.PARTLY_SETTLED)));
				
        			}else if(showAllSettlements.equalsIgnoreCase("Settled")){
        				criteria.add(Restrictions.eq("paymentStatus", PaymentStatus.SETTLED));
        			}
        	
        		}
        	// Each key is a path on the header or a joined alias and each value is the
        	// PaymentHeaderListModel property it fills; the aggregates below are added beside
        	// these plain columns.
        	Map<String, String> projections = DAOUtil.getProjectionInstance();
  		    projections.put("id", "id");
  		    projections.put("feeAdjustmentMasters.id", "feeAdjustmentMasterId");
  		    projections.put("amount", "amount");
  		    projections.put("voucherMode", "voucherMode");
  		    projections.put("paymentVoucherNo","paymentVoucherNo");
  		    projections.put("transactionDate", "transactionDate");
  		    projections.put("currency.id", "currencyId");
  		  // acadLocCurrencyAmount is the amount create stored in the location's base currency; the
  		  // model receives it as convertedAmount.
  		  projections.put("acadLocCurrencyAmount", "convertedAmount");
		  projections.put("acadLocCurrency.currencyCode", "baseCurrencyCode");
  		  
  		    
        	 // Totals are taken over the joined fee adjustment masters of each payment. Example:
        	 // masters with adjustedAmount 30 and 20 and balanceAmount 70 and 80 give
        	 // totalAdjustmentAmount 50 and totalBalanceAmount 150.
        	 ProjectionList proList = Projections.projectionList();
				proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "totalAdjustmentAmount");
				proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "totalBalanceAmount");
				// The adjusted amount in the location base currency is summed like the
				// transaction-currency amount above.
				proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmountInALBaseCurrency"), "adjustedAmountInALBaseCurrency");
				// The base-currency balance takes the smallest value among the masters, not their
				// sum. Example: base-currency balances 40 and 25 give
				// balanceAmountInALBaseCurrency 25.
				proList.add(Projections.min("feeAdjustmentMasters.balanceAmountInALBaseCurrency"), "balanceAmountInALBaseCurrency");
				// Grouping by header id folds the one-row-per-master join back into one row per
				// payment.
				proList.add(Projections.groupProperty("id"));
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PaymentHeaderListModel.class);
            // Paging from dataListCriteria is set after the projection, so its first-row and size
            // limits count grouped payment rows, not raw joined rows.
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
            return executeCriteria(criteria);

    }
		/**
		 * Count companion to findByCriteriaForPaymentDetails: the same party, header-id and status
		 * filters, with no paging and no projection of amounts. It returns one row per matching
		 * payment, so the size of the returned list is the total the grid shows.
		 */
		@SuppressWarnings("unchecked")
		@Override
	    public List<PaymentHeader> findTotalCountForPaymentDetails(Long id, String billedUserType, Long paymentHeaderId,  String showAllSettlements) {

	        	Criteria criteria = getCriteria();
				// The adjustment master join is kept so each returned row's count covers the
				// joined masters of that payment.
				criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
	        	
	        	// Here each recognised type first joins its party by alias and then compares the
	        	// id; the type is compared without case, as in the listing.
	        	if(billedUserType!=null && billedUserType.equalsIgnoreCase("STUDENT")){
	        		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
	        		criteria.add(Restrictions.eq("student.id", id));
	        	}
	        		if(billedUserType!=null && billedUserType.equalsIgnoreCase("SPONSOR")){
	        			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
	        			criteria.add(Restrictions.eq("sponsor.id", id));
	        		}
	        		if(billedUserType!=null && billedUserType.equalsIgnoreCase("THIRD PARTY")){
	        			criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
	        			criteria.add(Restrictions.eq("feeThirdParties.id", id));
	        		}
	        		if(billedUserType!=null && billedUserType.equalsIgnoreCase("USER")){
	        			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
	        			criteria.add(Restrictions.eq("user.id", id));
	        		}
	        	    if(billedUserType!=null && billedUserType.equalsIgnoreCase("APPLICANT")){
	        	    	criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
	        			criteria.add(Restrictions.eq("applicant.id", id));
	        		}
	        		// Same single-payment filter as the listing, so a count for one header id
	        		// gives at most one row.
	        		if(paymentHeaderId!=null){
	        		criteria.add(Restrictions.eq("id",paymentHeaderId));
	        		}
	        		
	        		// Same status words as the listing so the count stays equal to the number of
	        		// rows that method pages through: All, Pending and Settled, and any other word
	        		// adds nothing.
	        		if(StringUtils.isNotBlank(showAllSettlements)){
	        			if(showAllSettlements.equalsIgnoreCase("All")){
	        				criteria.add(Restrictions.disjunction()
	        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.FULLY_PENDING))
	        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.PARTLY_SETTLED))
	        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.SETTLED)));
	        			}else if(showAllSettlements.equalsIgnoreCase("Pending")){
	        				criteria.add(Restrictions.disjunction()
	        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.FULLY_PENDING))
	        					    .add(Restrictions.eq("paymentStatus",PaymentStatus.PARTLY_SETTLED)));
					
	        			}else if(showAllSettlements.equalsIgnoreCase("Settled")){
	        				criteria.add(Restrictions.eq("paymentStatus", PaymentStatus.SETTLED));
	        			}
	        	
	        		}
	        	
	        	 // rowCount with groupProperty(id) yields, per payment, the number of joined
	        	 // master rows and the payment id; the caller's total is the number of such rows,
	        	 // not the counts inside them.
	        	 ProjectionList proList = Projections.projectionList();
						proList.add(Projections.rowCount());
						proList.add(Projections.groupProperty("id"));
	        	criteria.setProjection(proList);
	        	return executeCriteria(criteria);

	       }
		/**
		 * Paged student-payment listing for the report grid, returned as maps keyed by the
		 * projection aliases. Joins run from the header through adjustment masters and details to
		 * bills, through instruments to payment modes and banks, and from the student through
		 * admissions to program, batch and section; each filter set in paymentHeaderparameters
		 * then narrows the rows with AND.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public List<Map> findByCriteriaPCAndServiceProvidedForStudent(
			DataListCriteria dataListCriteria, PaymentHeaderparameters paymentHeaderparameters)
			 {
			// Holds the ids parsed from one comma-separated filter. The program filter fills this
			// first list; every later filter starts a fresh list so ids never carry over from
			// program to batch, section or cost centre.
			List<Long> list = new ArrayList<Long>();
				
				Criteria criteria = getCriteria();
				criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
				// Adjustment details link a payment to the bills it settled; every billHeader
				// filter below works through this chain, and a payment that settled several bills
				// yields several joined rows before grouping.
				criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
				// Admissions, program-batch links and sections multiply the rows per payment; the
				// isCurrentSection filter below trims them to the student's current placement.
				criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
				// Student activity filter: the flag true lists only inactive students (status
				// FALSE); false or null lists only active ones. No value of the flag shows both
				// together.
				if(paymentHeaderparameters.getIsInactiveStudentId()!=null && paymentHeaderparameters.getIsInactiveStudentId())
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
					else
						criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				// The location filter is added only when the caller sets a list; it compares the
				// location stored on the header.
				if(paymentHeaderparameters.getAcademyLocationIds()!=null) {
					criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds())); 
				}
				 // Always applied. Because it tests a column of an outer-joined table, payments
				 // whose student has no link flagged as the current section drop out, even though
				 // the joins themselves are outer.
				 criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
				 // A currency id narrows to payments made in that currency; null shows every
				 // currency.
				 Long currecyId =  paymentHeaderparameters.getCurrencyId();
				 
				 if(currecyId!=null) {
					 criteria.add(Restrictions.eq("currency.id", currecyId)); 
				 }
					
				// Ids arrive as one comma-separated string. Example: "4,9" becomes [4, 9] and
				// filters program.id in (4, 9). A part with a space or a non-digit, as in "4, 9",
				// makes new Long throw NumberFormatException and the query is never run.
				String programId = paymentHeaderparameters.getProgramId();
				if (StringUtils.isNotBlank(programId)) {
					for (String s : programId.split(",")) {
						list.add(new Long(s));
					}
					criteria.add(Restrictions.in("program.id", list));
				}
				// Batch ids follow the same parsing; they compare the batch of the student's
				// program-batch link.
				String batchId = paymentHeaderparameters.getBatchId();
				if (StringUtils.isNotBlank(batchId)) {
					list = new ArrayList<Long>();
					for (String s : batchId.split(",")) {
						list.add(new Long(s));
					}
					criteria.add(Restrictions.in("batch.id", list));
				}
				// Section ids are parsed the same way and compare the section of the program-batch
				// link.
				String sectionId = paymentHeaderparameters.getSectionId();
				if (StringUtils.isNotBlank(sectionId)) {
					list = new ArrayList<Long>();
					for (String s : sectionId.split(",")) {
						list.add(new Long(s));
					}
					criteria.add(Restrictions.in("section.id", list));
				}
				// Cost centre ids are parsed the same way and compare the cost centre stored on
				// the header.
				String costcenterid = paymentHeaderparameters.getCostCenterIds();
				if (StringUtils.isNotBlank(costcenterid)) {
					list = new ArrayList<Long>();
					for (String s : costcenterid.split(",")) {
						list.add(new Long(s));
					}
					criteria.add(Restrictions.in("costCentre.id", list));
				}
				// Each remaining filter is optional: a null or blank parameter adds nothing, and
				// every set one joins the where clause with AND.
				if(paymentHeaderparameters.getPaymentStatus() !=null) {
					criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
				}
				if(paymentHeaderparameters.getVoucherMode() !=null) {
					criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
				}
				// Bill status compares the bills reached through the adjustment details, so a
				// payment matches when any one of its settled bills has that status.
				if(paymentHeaderparameters.getBillStatus() !=null) {
					criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
				}
				// Billing and due dates are inclusive bounds on the joined bills; a payment is
				// listed when any of its bills falls inside the range.
				if(paymentHeaderparameters.getBillingfromdate() !=null) {
					criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
				}
				if(paymentHeaderparameters.getBillingtodate() !=null) {
					criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
				}
				if(paymentHeaderparameters.getBillingduefromdate() !=null) {
					criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
				}
				if(paymentHeaderparameters.getBillingduetodate() !=null) {
					criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
				}
				// personId is compared with the student's id, not with the person's id.
				if(paymentHeaderparameters.getPersonId()!=null) {
					criteria.add(Restrictions.eq("student.id", paymentHeaderparameters.getPersonId()));
				}
				// The voucher number must match exactly here, unlike the substring searches
				// further down.
				if(StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())){
					criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));				
				}
				// Billed user type compares the paymentFor record linked to the header.
				if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())){
					criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));				
				}
				
				// A non-empty list of raise-bill types wins; the single raiseBillType is used only
				// when the list is null or empty. Example: a list [A, B] with a single value C
				// filters on A or B and ignores C.
				if (paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
					criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
				} else if (paymentHeaderparameters.getRaiseBillType() != null) {
					criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));				
				}
				
				// Payment dates bound the header's transactionDate inclusively at both ends;
				// either end may be set alone.
				if (paymentHeaderparameters.getPaymentDateFrom() != null) { 
					criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));		
				} 
				if(paymentHeaderparameters.getPaymentDateTo() != null){
					criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
				}
				if(paymentHeaderparameters.getPaymentHeaderId()!=null) {
					criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId())); 
				}
				// The payment mode is that of the joined instruments, so a payment with several
				// instruments matches when any one of them has the mode.
				if(paymentHeaderparameters.getPaymentModeId()!=null) {
					criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId())); 
				}
				// Bill header id and bill generation type narrow to payments that settled that
				// bill or bills of that generation type.
				if(paymentHeaderparameters.getBillHeaderId()!=null) {
					criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId())); 
				}
				if(paymentHeaderparameters.getBillGenerationType()!=null) {
					criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType())); 
				}
				// The aliases become the keys callers read from each map; for example
				// program.programNameToBePrint is read as programPrintName and costCentre.value as
				// costCenterIds.
				Map<String, String> projections = DAOUtil.getProjectionInstance();
				projections.put("id", "id");	
				projections.put("feeAdjustmentMasters.id","feeAdjustMasterId");
				projections.put("feeAdjustmentDetails.id","feeAdjustmentDetailsId");
				projections.put("paymentVoucherNo","paymentVoucherNo");
				projections.put("currency.name","currencyName");
				projections.put("currency.currencyCode","currencyCode");
				projections.put("academyLocation.id", "academyLocationId");
				projections.put("academyLocation.academyName", "academyName");
				projections.put("academyLocation.locationName", "locationName");
				projections.put("program.programNameToBePrint", "programPrintName");
				projections.put("batch.batchName", "batchName");
				projections.put("section.sectionCode", "sectionCode");
				projections.put("person.printName", "personPrintName");
				projections.put("person.id", "personId");
				projections.put("admissions.code","admissionId");
				projections.put("student.code","studentCode");
				projections.put("voucherMode", "voucherMode");
				projections.put("transactionDate", "transactionDate");
				projections.put("instrumentBank.id", "instrumentBankId");
				projections.put("instrumentBank.bankName", "instrumentBankName");
				projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
				projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
				projections.put("amount", "amount");
				projections.put("costCentre.value", "costCenterIds");
				projections.put("acadLocCurrencyAmount", "acadLocCurrencyAmount");
				projections.put("paymentCash.ledgerName", "ledgerName");
				projections.put("paymentFor.billedUserType", "billedUserType");
				projections.put("paymentFor.raiseBillType", "raiseBillType");
				projections.put("paymentStatus", "paymentStatus");
				projections.put("currency.id", "currencyId");
				projections.put("acadLocCurrency.id", "acadLocCurrencyId");
				projections.put("acadLocCurrency", "acadLocCurrencyName");
				projections.put("paymentOn", "paymentOn");
				
				// Per-payment totals of the joined fee adjustment masters, returned under the keys
				// adjustedAmount and balanceAmount.
				ProjectionList proList = Projections.projectionList();
					proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
					proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
					// Grouping by header id turns the many joined rows of one payment into a
					// single grid row.
					proList.add(Projections.groupProperty("id"));
					DAOUtil.createProjection(criteria, projections, proList);
				// Paging applies to the grouped rows; findTotalRecordsForPCAndServiceReceived
				// returns the matching total for the same parameters.
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
				return executeCriteria(criteria);
		}


    /**
     * Total for findByCriteriaPCAndServiceProvidedForStudent: it repeats that method's joins and
     * filters in the same order, so a change to one belongs in the other, or the grid's page count
     * and its rows drift apart.
     */
    @Override
    public Long findTotalRecordsForPCAndServiceReceived(PaymentHeaderparameters paymentHeaderparameters) {
        // Collects the ids of one comma-separated filter; later filters replace it with a fresh
        // list.
        List<Long> list = new ArrayList<Long>();
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
        // Same activity rule as the listing: true lists inactive students only, false or null
        // active students only.
        if (paymentHeaderparameters.getIsInactiveStudentId() != null && paymentHeaderparameters.getIsInactiveStudentId()) {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
        } else {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
        }
        if(paymentHeaderparameters.getAcademyLocationIds() != null){
            criteria.add(Restrictions.in("academyLocation.id",paymentHeaderparameters.getAcademyLocationIds()));
        }
        // Same always-on current-section filter as the listing, which also drops payments whose
        // student has no current-section link.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
	Long currecyId = paymentHeaderparameters.getCurrencyId();
        if (currecyId != null) {
            criteria.add(Restrictions.eq("currency.id", currecyId));
        }
        String programId = paymentHeaderparameters.getProgramId();
        // Same comma-separated parsing as the listing; "4,9" becomes program.id in (4, 9), and a
        // blank string adds no filter.
        if (StringUtils.isNotBlank(programId)) {
            String[] st = programId.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("program.id", list)));
        }
        String batchId = paymentHeaderparameters.getBatchId();
        if (StringUtils.isNotBlank(batchId)) {
            list = new ArrayList<Long>();
            String[] st = batchId.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("batch.id", list)));
        }
        String sectionId = paymentHeaderparameters.getSectionId();
        if (StringUtils.isNotBlank(sectionId)) {
            list = new ArrayList<Long>();
            String[] st = sectionId.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("section.id", list)));
        }
        String costcenterid = paymentHeaderparameters.getCostCenterIds();
        if (StringUtils.isNotBlank(costcenterid)) {
            list = new ArrayList<Long>();
            String[] st = costcenterid.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("costCentre.id", list)));
        }
        if (paymentHeaderparameters.getPaymentStatus() != null) {
            criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
        }
        if (paymentHeaderparameters.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
        }
        if (paymentHeaderparameters.getBillStatus() != null) {
            criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
        }
        if (paymentHeaderparameters.getBillingfromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
        }
        if (paymentHeaderparameters.getBillingtodate() != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
        }
        if (paymentHeaderparameters.getBillingduefromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
        }
        if (paymentHeaderparameters.getBillingduetodate() != null) {
            criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
        }
        if (paymentHeaderparameters.getPersonId() != null) {
            criteria.add(Restrictions.eq("student.id", paymentHeaderparameters.getPersonId()));
        }
        if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
            criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
        }
        if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
            criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
        }
        // Same precedence as the listing: a non-empty raise-bill type list beats the single value.
        if (paymentHeaderparameters.getRaiseBillTypes() != null && (!paymentHeaderparameters.getRaiseBillTypes().isEmpty())) {
            criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
        } else if (paymentHeaderparameters.getRaiseBillType() != null) {
            criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
        }
        if (paymentHeaderparameters.getPaymentDateFrom() != null) {
            criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
        }
        if (paymentHeaderparameters.getPaymentDateTo() != null) {
            criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
        }
        if (paymentHeaderparameters.getPaymentHeaderId() != null) {
            criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
        }
        if (paymentHeaderparameters.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
        }
        if (paymentHeaderparameters.getBillHeaderId() != null) {
            criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
        }
        if (paymentHeaderparameters.getBillGenerationType() != null) {
            criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
        }

        // countDistinct on the header id counts each payment once, however many adjustment,
        // instrument or admission rows the joins produce. Example: one payment joined to 2
        // instruments and 3 adjustment details gives 6 rows but adds 1.
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // The database returns the count as a Number whose exact class depends on the driver;
        // longValue turns it into the Long the caller expects.
        return ((Number) criteria.uniqueResult()).longValue();
    }

    /**
     * Paged listing of sponsor payments as maps. The sponsor is joined on to the students it
     * sponsors through awarded items and awardees, so an admission id can be projected; a sponsor
     * with several awardees yields several joined rows for one payment, which the grouping by
     * header id folds back.
     */
    @Override
    public List<Map> findByCriteriaPAndCForSponsor(DataListCriteria dataListCriteria, PaymentHeaderparameters paymentHeaderparameters) {
         // Used only for the cost centre ids in this method.
         List<Long> list = new ArrayList<Long>();
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

        // Cost centre ids arrive comma-separated: "2,5" filters costCentre.id in (2, 5); a part
        // that is not a plain number makes new Long throw.
        String costcenterid = paymentHeaderparameters.getCostCenterIds();
        if (StringUtils.isNotBlank(costcenterid)) {
            String[] st = costcenterid.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("costCentre.id", list)));
        }
        // Location ids compare the location stored on the header and are optional here.
        if (paymentHeaderparameters.getAcademyLocationIds() != null) {
            criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
        }
        Long currecyId = paymentHeaderparameters.getCurrencyId();
        if (currecyId != null) {
            criteria.add(Restrictions.eq("currency.id", currecyId));
        }
        if (paymentHeaderparameters.getPaymentStatus() != null) {
            criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
        }
        if (paymentHeaderparameters.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
        }
        if (paymentHeaderparameters.getBillStatus() != null) {
            criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
        }
        if (paymentHeaderparameters.getBillingfromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
        }
        if (paymentHeaderparameters.getBillingtodate() != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
        }
        if (paymentHeaderparameters.getBillingduefromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
        }
        if (paymentHeaderparameters.getBillingduetodate() != null) {
            criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
        }
        // sponsorId selects one sponsor's payments through the joined sponsor alias.
        if (paymentHeaderparameters.getSponsorId() != null) {
            criteria.add(Restrictions.eq("sponsor.id", paymentHeaderparameters.getSponsorId()));
        }
        if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
            criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
        }
        if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
            criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
        }
        // A non-empty raise-bill type list wins over the single raiseBillType, as in the student
        // listing.
        if (paymentHeaderparameters.getRaiseBillTypes() != null && (!paymentHeaderparameters.getRaiseBillTypes().isEmpty())) {
            criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
        } else if (paymentHeaderparameters.getRaiseBillType() != null) {
            criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
        }

        if (paymentHeaderparameters.getPaymentDateFrom() != null) {
            criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
        }
        if (paymentHeaderparameters.getPaymentDateTo() != null) {
            criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
        }
        if (paymentHeaderparameters.getPaymentHeaderId() != null) {
            criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
        }
        if (paymentHeaderparameters.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
        }
        if (paymentHeaderparameters.getBillHeaderId() != null) {
            criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
        }
        if (paymentHeaderparameters.getBillGenerationType() != null) {
            criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
        projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
        projections.put("paymentVoucherNo", "paymentVoucherNo");
        projections.put("currency.name", "currencyName");
        projections.put("currency.currencyCode", "currencyCode");
        // The admission id comes from the sponsored student, so a payment covering several
        // students shows one of their admissions per grouped row.
        projections.put("admission.id", "admissionId");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
        projections.put("sponsor.sponsorName", "sponsorName");
        projections.put("voucherMode","voucherMode");
        projections.put("costCentre.value","costCenterIds");
        projections.put("transactionDate","transactionDate");
        projections.put("paymentBank.bankName","bankName");

        projections.put("amount","amount");
        projections.put("paymentCash.ledgerName","ledgerName");
        projections.put("paymentFor.billedUserType","billedUserType");
        projections.put("paymentFor.raiseBillType","raiseBillType");
        projections.put("paymentStatus","paymentStatus");
        projections.put("currency.id", "currencyId");
        projections.put("acadLocCurrencyAmount","acadLocCurrencyAmount");
        projections.put("acadLocCurrency.id","acadLocCurrencyId");
        // The location's currency is returned under acadLocCurrencyName, beside
        // acadLocCurrencyAmount stored at save time.
        projections.put("academyLocation.currency","acadLocCurrencyName");
        // Per-payment totals of the joined fee adjustment masters, grouped by header id into one
        // row per payment.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
        proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"),"balanceAmount");
        proList.add(Projections.groupProperty("id"));
        DAOUtil.createProjection(criteria, projections, proList);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return this.executeCriteria(criteria);
    }

	/**
	 * Count companion to findByCriteriaPAndCForSponsor with the same joins and filters and no
	 * paging. It returns one row per payment holding the joined row count, the id and the academy
	 * location id, so the list size is the total.
	 */
	@Override
	public List<PaymentHeader> findTotalRecordsPAndCForSponsor(PaymentHeaderparameters paymentHeaderparameters) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee",
				JoinType.LEFT_OUTER_JOIN);
		// A student with several admissions yields one row per admission.
		criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		// Cost centre ids arrive comma-separated and are parsed into a list local to this block.
		String costcenterid = paymentHeaderparameters.getCostCenterIds();
		if (StringUtils.isNotBlank(costcenterid)) {
			List<Long> list = new ArrayList<Long>();
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		// This is the only filter applied without a null check, so callers must always supply
		// academy location ids. Headers with no academy location are dropped here.
		criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}

		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		// sponsorId picks one sponsor, as in the listing.
		if (paymentHeaderparameters.getSponsorId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", paymentHeaderparameters.getSponsorId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		if (paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		} else if (paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if (paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if (paymentHeaderparameters.getPaymentDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if (paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if (paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if (paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if (paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		
		// rowCount beside groupProperty(id) gives one row per payment; the third entry carries the
		// payment's academy location id.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return this.executeCriteria(criteria);
	}

	/**
	 * Paged listing of payments made to fee third parties. There is no academy location filter in
	 * this method; the location columns come through iau and its organizationUnitALPs links, so
	 * one iau tied to several locations yields a row per location before grouping.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findByCriteriaForFeeThirdparties(DataListCriteria dataListCriteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		// The organizationUnitALPs chain reaches the academy location through
		// academyLocationPurpose; the header's own location is not used here.
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		
		// A currency id narrows to payments made in that currency.
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		// feeThirdPartiesId picks one third party.
		if (paymentHeaderparameters.getFeeThirdPartiesId() != null) {
			criteria.add(Restrictions.eq("feeThirdParties.id", paymentHeaderparameters.getFeeThirdPartiesId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		// Only the single raiseBillType is read in this method; getRaiseBillTypes plays no part
		// here.
		if (paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		// Payment dates bound transactionDate inclusively.
		if (paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if (paymentHeaderparameters.getPaymentDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if (paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if (paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if (paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if (paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		
		// Keys callers read include feeThirdPartiescode and feeThirdpartiesprintName, spelled as
		// given here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("currency.name", "currencyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("feeThirdParties.code", "feeThirdPartiescode");
		projections.put("feeThirdParties.printName", "feeThirdpartiesprintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentBank.bankName", "bankName");
		projections.put("amount", "amount");
		projections.put("paymentCash.ledgerName", "ledgerName");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("currency.id", "currencyId");
		

		// Per-payment totals of the joined adjustment masters, grouped by header id.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);	
		return this.executeCriteria(criteria);
	}

	/**
	 * Count companion to findByCriteriaForFeeThirdparties with the same joins and filters and no
	 * paging; one row per payment, so the list size is the total.
	 */
	@Override
	public List<PaymentHeader> findTotalRecordsForFeeThirdparties(PaymentHeaderparameters paymentHeaderparameters) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		if (paymentHeaderparameters.getFeeThirdPartiesId() != null) {
			criteria.add(Restrictions.eq("feeThirdParties.id", paymentHeaderparameters.getFeeThirdPartiesId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		// Only the single raiseBillType applies, matching the listing.
		if (paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if (paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if (paymentHeaderparameters.getPaymentDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if (paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if (paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if (paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if (paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		
		// Each row holds the joined row count, the payment id and an academy location id reached
		// through the iau chain.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return this.executeCriteria(criteria);
	}


	/**
	 * Find the List of Payment Header for service-received reporting
	 * 
	 * @param dataListCriteria
	 * @param paymentHeaderparameters
	 * @return the projected rows, one map per row
	 */
	@Override
	public List<Map> findByCriteriaServiceReceivedForUser(DataListCriteria dataListCriteria, PaymentHeaderparameters paymentHeaderparameters) {
		// Holds the parsed cost centre ids; it is only filled when getCostCenterIds is not blank.
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// Bills carry the services received; their names are projected as
		// serviceReceivedServiceName, and a bill with several services adds a row per service
		// before grouping.
		criteria.createAlias("billHeader.billServiceReceiveds", "billServiceReceiveds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billServiceReceiveds.serviceReceived", "serviceReceived", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// The user's linked academy locations supply the location columns and the location filter;
		// a user linked to two locations gives two rows for the same payment, and the
		// academyLocationIds filter keeps only rows whose location is in the list.
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre","costCentre",JoinType.LEFT_OUTER_JOIN);
		
		
		// Cost centre ids arrive comma-separated: "2,5" filters costCentre.id in (2, 5).
		String costcenterid = paymentHeaderparameters.getCostCenterIds();
		if (StringUtils.isNotBlank(costcenterid)) {
			String[] costcenter = costcenterid.split(",");
			for (String string : costcenter) {
				list.add(new Long(string));
			}

			// This restriction depends on the costCentre alias joined above.
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		// ////////////Common Criteria for Filter & Search
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		// Bill status and bill dates test the bills reached through the adjustment details; any
		// one matching bill is enough.
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		// userId picks the user the payment was made to.
		if (paymentHeaderparameters.getUserId() != null) {
			criteria.add(Restrictions.eq("user.id", paymentHeaderparameters.getUserId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		// Filter by raiseBillTypes (OR within list)
		if (paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		} else if (paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if (paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if (paymentHeaderparameters.getPaymentDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if (paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if (paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if (paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if (paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}

		// Location ids are compared with the user's linked locations, not with a location stored
		// on the header.
		if (paymentHeaderparameters.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The keys callers read include userCode, userPrintName and serviceReceivedServiceName
		// besides the common payment columns.
		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");

		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userPrintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentBank.bankName", "bankName");
		projections.put("amount", "amount");
		projections.put("paymentCash.ledgerName", "ledgerName");

		projections.put("serviceReceived.serviceName", "serviceReceivedServiceName");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("currency.id", "currencyId");
		projections.put("acadLocCurrencyAmount", "acadLocCurrencyAmount");
		projections.put("acadLocCurrency.id", "acadLocCurrencyId");
		projections.put("academyLocation.currency", "acadLocCurrencyName");

		// Per-payment totals of the joined adjustment masters, grouped by header id.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		return executeCriteria(criteria);
	}

	/**
	 * Find Total Record Store in @PaymentHeader
	 * 
	 * @param paymentHeaderparameters
	 */
	@Override
	public List<PaymentHeader> findTotalRecordsServiceReceivedForUser(PaymentHeaderparameters paymentHeaderparameters) {
		// Mirrors the joins and filters of findByCriteriaServiceReceivedForUser, without its
		// acadLocCurrency join, which there only feeds projected columns; keep the two in step so
		// the count agrees with the pages.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billServiceReceiveds", "billServiceReceiveds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billServiceReceiveds.serviceReceived", "serviceReceived", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		// Same comma-separated cost centre parsing as the listing, into a list local to this
		// block.
		String costcenterid = paymentHeaderparameters.getCostCenterIds();
		if (StringUtils.isNotBlank(costcenterid)) {
			List<Long> list = new ArrayList<Long>();
			for (String string : costcenterid.split(",")) {
				list.add(new Long(string));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		// ////////////Common Criteria for Filter & Search
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		if (paymentHeaderparameters.getUserId() != null) {
			criteria.add(Restrictions.eq("user.id", paymentHeaderparameters.getUserId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		// Filter by raiseBillTypes (OR within list)
		if (paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		} else if (paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if (paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if (paymentHeaderparameters.getPaymentDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if (paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if (paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if (paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if (paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}

		// Location ids compare the user's linked locations, as in the listing.
		if (paymentHeaderparameters.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}

		// One row per payment with its joined row count and a location id; the caller's total is
		// the list size.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	/**
	 * Paged listing of scholarship payments to students. The academy location is the one on each
	 * admission, and only current-section program-batch links are kept, so program, batch and
	 * section columns reflect where the student is placed now.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findByCriteriaScholarshipForstudent(DataListCriteria dataListCriteria,
			PaymentHeaderparameters paymentHeaderparameters)  {

		// Reused for each comma-separated id filter; filters after the first start a fresh list.
		List<Long> list =new ArrayList<>();

		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// The scholarship is joined so its name can be projected and scholarshipId can be
		// compared.
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The location comes from the admission, so a student admitted at several locations yields
		// a row per admission, and the location filter applies to each of them separately.
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		if(paymentHeaderparameters.getAcademyLocationIds()!=null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}
		// Always applied; since it tests an outer-joined column, payments whose student has no
		// current-section link drop out.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));

		Long currecyId = paymentHeaderparameters.getCurrencyId();

		if(currecyId!=null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}

		// Program ids arrive comma-separated: "4,9" filters program.id in (4, 9); a part that is
		// not a plain number makes new Long throw.
		String programId = paymentHeaderparameters.getProgramId();
		if(StringUtils.isNotBlank(programId)) {
			for(String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
		
		// Cost centre ids, parsed the same way, compare the cost centre on the header.
		String costcenterid = paymentHeaderparameters.getCostCenterIds();
		if(StringUtils.isNotBlank(costcenterid)) {
			list = new ArrayList<>();
			for(String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		

		String batchId = paymentHeaderparameters.getBatchId();
		if(StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>();
			for(String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		String sectionId = paymentHeaderparameters.getSectionId();
		if(StringUtils.isNotBlank(sectionId)) {
			list = new ArrayList<>();
			for(String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}

		if(paymentHeaderparameters.getPaymentStatus()!=null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if(paymentHeaderparameters.getVoucherMode()!=null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if(paymentHeaderparameters.getBillStatus()!=null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if(paymentHeaderparameters.getBillingfromdate()!=null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if(paymentHeaderparameters.getBillingtodate()!=null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		if(paymentHeaderparameters.getBillingduefromdate()!=null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if(paymentHeaderparameters.getBillingduetodate()!=null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));			
		}
		if(StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		// scholarshipId picks payments tied to one scholarship.
		if(paymentHeaderparameters.getScholarshipId() != null ) {
			criteria.add(Restrictions.eq("scholarship.id", paymentHeaderparameters.getScholarshipId()));
		}
		if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		// Only the single raiseBillType is read here; a raise-bill type list plays no part.
		if(paymentHeaderparameters.getRaiseBillType()!=null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if(paymentHeaderparameters.getPaymentDateFrom()!=null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo()!=null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentHeaderId()!=null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if(paymentHeaderparameters.getPaymentModeId()!=null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId()!=null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType()!=null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		// studentId narrows to one student; it can be combined with scholarshipId.
		if(paymentHeaderparameters.getStudentId()!=null) {
			criteria.add(Restrictions.eq("student.id", paymentHeaderparameters.getStudentId()));
		}
		Map<String, String> projections =DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("batch.batchName", "batchName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.printName", "personPrintName");
		projections.put("person.id", "personId");
		projections.put("costCentre.value", "costCenterIds");
		// Unlike the student listing, which projects the admission code, this one returns the
		// admission's id under admissionId.
		projections.put("admissions.id", "admissionId");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("instrumentBank.bankName", "instrumentBankName");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("amount", "amount");
		projections.put("paymentCash.ledgerName", "ledgerName");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("currency.id", "currencyId");
		projections.put("acadLocCurrencyAmount", "acadLocCurrencyAmount");
		projections.put("acadLocCurrency.id", "acadLocCurrencyId");
		projections.put("academyLocation.currency", "acadLocCurrencyName");
		projections.put("student.code", "studentCode");

		
		// Per-payment totals of the joined adjustment masters, grouped by header id.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"),"adjustedAmount");	
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"),"balanceAmount");
		proList.add(Projections.groupProperty("id"));
		
		

		DAOUtil.createProjection(criteria, projections,proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Count for the scholarship listing without paging: one row per payment with its joined row
	 * count and location id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentHeader> findTotalRecordsScholarshipForstudent(
			PaymentHeaderparameters paymentHeaderparameters) {
		List<Long> list =new ArrayList<>();

		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		// Always applied, using the single academy location id from the parameters with eq,
		// together with the current-section rule.
		criteria.add(Restrictions.eq("academyLocation.id", paymentHeaderparameters.getAcademyLocationId()));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));

		Long currecyId = paymentHeaderparameters.getCurrencyId();

		if(currecyId!=null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		// Program, batch and section ids are parsed from comma-separated strings as in the
		// listing.
		String programId = paymentHeaderparameters.getProgramId();
		if(StringUtils.isNotBlank(programId)) {
			for(String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
		String batchId = paymentHeaderparameters.getBatchId();
		if(StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>();
			for(String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		String sectionId = paymentHeaderparameters.getSectionId();
		if(StringUtils.isNotBlank(sectionId)) {
			list = new ArrayList<>();
			for(String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}

		if(paymentHeaderparameters.getPaymentStatus()!=null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if(paymentHeaderparameters.getVoucherMode()!=null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if(paymentHeaderparameters.getBillStatus()!=null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if(paymentHeaderparameters.getBillingfromdate()!=null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if(paymentHeaderparameters.getBillingtodate()!=null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		if(paymentHeaderparameters.getBillingduefromdate()!=null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if(paymentHeaderparameters.getBillingduetodate()!=null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));			
		}
		if(StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if(paymentHeaderparameters.getScholarshipId() != null ) {
			criteria.add(Restrictions.eq("scholarship.id", paymentHeaderparameters.getScholarshipId()));
		}
		if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		if(paymentHeaderparameters.getRaiseBillType()!=null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if(paymentHeaderparameters.getPaymentDateFrom()!=null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo()!=null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentHeaderId()!=null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if(paymentHeaderparameters.getPaymentModeId()!=null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId()!=null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType()!=null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		if(paymentHeaderparameters.getStudentId()!=null) {
			criteria.add(Restrictions.eq("student.id", paymentHeaderparameters.getStudentId()));
		}
		// The caller's total is the number of rows, one per payment id.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}


	/**
	 * Paged listing of payments to applicants. Program, batch and academy location come from each
	 * application program's seat configuration, and section from students placed in that seat
	 * configuration, so an applicant with several applications yields a row per application before
	 * grouping.
	 */
	@Override
	public List<Map> findByCriteriaPAndCForApplicant(DataListCriteria dataListCriteria, PaymentHeaderparameters paymentHeaderparameters) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person",JoinType.LEFT_OUTER_JOIN);
		// The seat configuration is the hub: batch, program and location hang off it, and seatType
		// supplies seatName.
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre",JoinType.LEFT_OUTER_JOIN);	
		
		// A currency id narrows to payments in that currency; null shows all.
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if(currecyId!=null)
			criteria.add(Restrictions.eq("currency.id", currecyId));

		String programId = paymentHeaderparameters.getProgramId();
		// Same comma-separated parsing as the student listing; a blank string adds no filter, and
		// "4,9" filters program.id in (4, 9).
		if(!StringUtils.isBlank(programId)){
			list = new ArrayList<Long>();
			for(String s : programId.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}		
		
		String batchId = paymentHeaderparameters.getBatchId();
		if (!StringUtils.isBlank(batchId)) {
			list = new ArrayList<Long>();
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}
		
		String sectionId = paymentHeaderparameters.getSectionId();
		if(!StringUtils.isBlank(sectionId)){
			list = new ArrayList<Long>();
			for(String s : sectionId.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}
		
		String costcenterid = paymentHeaderparameters.getCostCenterIds();
		if(!StringUtils.isBlank(costcenterid)){
			list = new ArrayList<Long>();
			for(String s : costcenterid.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		
		if(paymentHeaderparameters.getPaymentStatus()!=null){
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		
		if(paymentHeaderparameters.getVoucherMode()!=null){
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}	
		
		if(paymentHeaderparameters.getBillStatus()!=null){
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		
		if(paymentHeaderparameters.getBillingfromdate()!=null){
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		
		if(paymentHeaderparameters.getBillingtodate()!=null){
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if(paymentHeaderparameters.getBillingduefromdate()!=null){
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		
		if(paymentHeaderparameters.getBillingduetodate()!=null){
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		
		// applicantId picks one applicant.
		if(paymentHeaderparameters.getApplicantId()!=null){
			criteria.add(Restrictions.eq("applicant.id", paymentHeaderparameters.getApplicantId()));
		}
		
		if(!StringUtils.isBlank(paymentHeaderparameters.getPaymentVoucherNo())){
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		
		if(!StringUtils.isBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		
		// A non-empty raise-bill type list wins over the single raiseBillType.
		if(paymentHeaderparameters.getRaiseBillTypes() !=null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		}else if(paymentHeaderparameters.getRaiseBillType() !=null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		
		if(paymentHeaderparameters.getPaymentDateFrom() !=null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo() !=null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentHeaderId()!=null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if(paymentHeaderparameters.getPaymentModeId()!=null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId() !=null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		
		if(paymentHeaderparameters.getBillGenerationType() !=null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		
		// Location ids compare the program's academy location reached through the application.
		if(paymentHeaderparameters.getAcademyLocationIds() !=null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}
		
		
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("academyLocation.id", "academyLocationId");		
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("batch.batchName", "batchName");
		projections.put("section.sectionCode", "sectionCode");
		// The applicant's name is returned under applicantPersonprintName and the applicant code
		// under applicantId.
		projections.put("person.printName", "applicantPersonprintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("costCentre.value", "costCenterIds");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentBank.bankName", "bankName");
		projections.put("amount", "amount");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("seatType.seatName", "seatName");
		projections.put("currency.id", "currencyId");
		  
		projections.put("acadLocCurrencyAmount", "acadLocCurrencyAmount");
		projections.put("acadLocCurrency.id", "acadLocCurrencyId");
		projections.put("academyLocation.currency", "acadLocCurrencyName");
		projections.put("applicant.code", "applicantId");
		
		// Per-payment totals of the joined adjustment masters, grouped by header id.
		ProjectionList proList = Projections.projectionList();						
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));		
		DAOUtil.createProjection(criteria, projections,proList);
	
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Count for the applicant listing: same joins and filters without paging, one row per payment.
	 */
	@Override
	public List<PaymentHeader> findTotalRecordsPAndCForApplicant(PaymentHeaderparameters paymentHeaderparameters) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre",JoinType.LEFT_OUTER_JOIN);
		// Applied without a null check, so callers supply academy location ids for this count;
		// payments whose program has no academy location drop out here.
		criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if(currecyId!=null)
		criteria.add(Restrictions.eq("currency.id", currecyId));

		// Comma-separated program, batch, section and cost centre ids are parsed as in the
		// listing.
		String programId = paymentHeaderparameters.getProgramId();
		if(!StringUtils.isBlank(programId)){
			list = new ArrayList<Long>();
			for(String s : programId.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}		
		
		String batchId = paymentHeaderparameters.getBatchId();
		if (!StringUtils.isBlank(batchId)) {
			list = new ArrayList<Long>();
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}
		
		String sectionId = paymentHeaderparameters.getSectionId();
		if(!StringUtils.isBlank(sectionId)){
			list = new ArrayList<Long>();
			for(String s : sectionId.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}
		
		String costcenterid = paymentHeaderparameters.getCostCenterIds();
		if(!StringUtils.isBlank(costcenterid)){
			list = new ArrayList<Long>();
			for(String s : costcenterid.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		
		if(paymentHeaderparameters.getPaymentStatus()!=null){
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		
		if(paymentHeaderparameters.getVoucherMode()!=null){
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		
		if(paymentHeaderparameters.getBillStatus()!=null){
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		
		if(paymentHeaderparameters.getBillingfromdate()!=null){
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		
		if(paymentHeaderparameters.getBillingtodate()!=null){
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if(paymentHeaderparameters.getBillingduefromdate()!=null){
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		
		if(paymentHeaderparameters.getBillingduetodate()!=null){
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		
		if(paymentHeaderparameters.getApplicantId()!=null){
			criteria.add(Restrictions.eq("applicant.id", paymentHeaderparameters.getApplicantId()));
		}
		
		if(!StringUtils.isBlank(paymentHeaderparameters.getPaymentVoucherNo())){
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		
		if(!StringUtils.isBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		
		if(paymentHeaderparameters.getRaiseBillTypes() !=null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		}else if(paymentHeaderparameters.getRaiseBillType() !=null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		
		if(paymentHeaderparameters.getPaymentDateFrom() !=null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo() !=null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentHeaderId()!=null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if(paymentHeaderparameters.getPaymentModeId()!=null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId() !=null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType() !=null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		
		// One row per payment id with the joined row count and the program's location id.
		ProjectionList proList = Projections.projectionList();						
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		
		criteria.setProjection(proList);	
		return executeCriteria(criteria);
	}

	/**
	 * Paged listing of payments made to users, with the services received on their bills.
	 * Locations come from the user's linked academy locations as in
	 * findByCriteriaServiceReceivedForUser, but there is no cost centre join or filter here.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> findByCriteriaServiceProvidedForUser(DataListCriteria dataListCriteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		// Services received are joined from the bills, so a bill carrying several services adds a
		// row per service before grouping.
		criteria.createAlias("billHeader.billServiceReceiveds", "billServiceReceiveds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billServiceReceiveds.serviceReceived", "serviceReceived", JoinType.LEFT_OUTER_JOIN);

		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus",paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode",paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus",paymentHeaderparameters.getBillStatus()));
		}

		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		} 
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		} 
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		
		// userId picks the user the payment was made to.
		if (paymentHeaderparameters.getUserId()!= null) {
			criteria.add(Restrictions.eq("user.id", paymentHeaderparameters.getUserId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		
		if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		
		// A non-empty raise-bill type list wins over the single value.
		if(paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty() ) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		}else if(paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		
		if(paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		
		if(paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		
		if(paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		
		// Location ids compare the user's linked locations.
		if(paymentHeaderparameters.getAcademyLocationIds()!= null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}
		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("user.printName", "userPrintName");
		projections.put("user.code", "userCode");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentBank.bankName", "bankName");
		projections.put("amount", "amount");
		projections.put("paymentCash.ledgerName", "ledgerName");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("currency.id", "currencyId");
		projections.put("acadLocCurrencyAmount", "acadLocCurrencyAmount");
		projections.put("acadLocCurrency.id", "acadLocCurrencyId");
		projections.put("academyLocation.currency", "acadLocCurrencyName");
		projections.put("serviceReceived.serviceName", "serviceReceivedServiceName");
		
		// Per-payment totals of the joined adjustment masters, grouped by header id.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Method this is replica of findByCriteriaServiceProvidedForUser method but it is only for returning total no of records without pagination
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<PaymentHeader> findTotalRecordsServiceProvidedForUser(PaymentHeaderparameters paymentHeaderparameters) {
		// Same joins as findByCriteriaServiceProvidedForUser except acadLocCurrency, which there
		// only feeds projected columns.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billServiceReceiveds", "billServiceReceiveds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billServiceReceiveds.serviceReceived", "serviceReceived", JoinType.LEFT_OUTER_JOIN);

		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus",paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode",paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}

		if (paymentHeaderparameters.getBillingfromdate() != null && paymentHeaderparameters.getBillingtodate() != null ) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		} 
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if (paymentHeaderparameters.getBillingduefromdate() != null && paymentHeaderparameters.getBillingduetodate() != null ) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		} 
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}   
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		
		if (paymentHeaderparameters.getUserId()!= null) {
			criteria.add(Restrictions.eq("user.id", paymentHeaderparameters.getUserId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		
		if(paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty() ) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		}else if(paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		
		if(paymentHeaderparameters.getPaymentDateFrom() != null && paymentHeaderparameters.getPaymentDateTo() != null ) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo() != null ) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		
		if(paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		
		if(paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		if(paymentHeaderparameters.getAcademyLocationIds()!= null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}
		
		// One row per payment id with its joined row count and a location id; the list size is the
		// total.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());		
        proList.add(Projections.groupProperty("id"));
        proList.add(Projections.property("academyLocation.id"));

		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the largest paymentUniqueNumber stored, or 0 when there is none. Example: stored
	 * numbers 3, 8 and 5 give 8; on an empty table max yields null, intValue then throws, and the
	 * catch leaves the initial 0.
	 */
	@Override
	public Integer findPaymentUniqueNumber() {
		Integer paymentUniqueNumber = 0;
		Criteria criteria = getCriteria();
		try {
			paymentUniqueNumber =  ((Number) criteria.setProjection(Projections.max("paymentUniqueNumber")).uniqueResult()).intValue();
			
		}catch(Exception ne) {
			/**
			 * preventing some thrown error while claculations
			 */
		}
		
		return paymentUniqueNumber;
	}

	/**
	 * Loads the detail fields of one payment as a map keyed by the aliases below, or null when no
	 * header has the id. Party ids (user, applicant, third party, student, sponsor, scholarship)
	 * are read as paths on the header, so only the party the payment belongs to comes back
	 * non-null.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Map findByPaymentHeaderDetailsById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		// Instruments are aliased as instruments here rather than receiptPaymentInstruments as in
		// the listings; the bank and mode aliases hang off that name.
		criteria.createAlias("receiptPaymentInstruments", "instruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("voucherType", "voucherType");
		// The billed user type is returned under the key paymentFor and the raise-bill type under
		// paymentTo, so callers read these keys rather than the property names.
		projections.put("paymentFor.billedUserType", "paymentFor");
		projections.put("paymentFor.raiseBillType", "paymentTo");
		projections.put("transactionDate", "transactionDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("narration", "narration");
		// iau.unitName is returned under the key iau, and currency.name under currency.
		projections.put("iau.unitName", "iau");
		projections.put("currency.name", "currency");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("paymentBank.bankName", "paymentBank");
		projections.put("paymentCash.ledgerName", "paymentCash");
		projections.put("paymentType", "paymentType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("user.id", "userId");
		projections.put("applicant.id", "applicantId");
		projections.put("feeThirdParties.id", "feeThirdPartiesId");
		projections.put("student.id", "studentId");
		projections.put("sponsor.id", "sponsorId");
		projections.put("paymentFor.id", "paymentForId");
		projections.put("currency.id", "currencyId");
		projections.put("iau.id", "iauId");		
		// The payment bank id is returned as depositedBankId and the cash ledger id as
		// cashLedgerId.
		projections.put("paymentBank.id", "depositedBankId");
		projections.put("paymentCash.id", "cashLedgerId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("currency.id", "currencyId");
		projections.put("costCentre", "costCentre");
		projections.put("paymentOn", "paymentOn");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		// uniqueResult gives null when the id matches no header.
		return (Map) criteria.uniqueResult();
	}

	/**
	 * Lists one student's payments for the refund screen as StudentFeeRefundDetailsModel beans,
	 * newest transaction first. The base-currency id and name come from the academy location's own
	 * currency, while baseCurrencyCode comes from acadLocCurrency stored on the header when it was
	 * created.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentFeeRefundDetailsModel> findStudentRefundDetails(DataListCriteria dataListCriteria, Long studentId, List<Long> applicantIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);		
 		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);//Base Currency	
		// The conversion record saved with the payment supplies the exchange rate shown beside
		// each row.
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);		

		criteria.add(Restrictions.eq("student.id", studentId));
		// Descending transactionDate puts the latest payment first; when paging is set, pages are
		// cut from that order.
		criteria.addOrder(Order.desc("transactionDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "paymentHeaderId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("currency.id", "currencyId");
		projections.put("transactionDate", "paymentDate");
		projections.put("paymentType", "paymentType");
		projections.put("paymentFor.billedUserType", "paymentView");
		projections.put("acadLocCurrencyAmount", "currConvertedAmount");		
		projections.put("acadLocCurrency.currencyCode", "baseCurrencyCode");				
		projections.put("currency.name", "currencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		// Each alias names a property of StudentFeeRefundDetailsModel; transactionDate fills
		// paymentDate and the billed user type fills paymentView.
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentFeeRefundDetailsModel.class);

		// A null dataListCriteria returns every matching row without paging.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);		
	}


	@Override
	public Long totalCountOfStudentFeeRefundDetails(Long studentId, List<Long> applicantIds) {
		Criteria criteria = getCriteria();

		// Counts headers linked to the student, as the listing does.
		criteria.add(Restrictions.eq("student.id", studentId));

		// No alias is created, so each header is counted once by rowCount.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * This method is used to fetch the payments made by a user, paged when list criteria are given.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FacultyProfileDetails> findPaymentMadeHistory(Long id, DataListCriteria dataListCriteria) {
		// Only the currency is joined; user.id is the foreign key path on the header, needing no
		// join.
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("transactionDate", "transactionDate");
		projections.put("currency.id", "currencyId");

		// Without list criteria the full history is returned; with them, paging is set before the
		// bean transformer.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, FacultyProfileDetails.class);

		return executeCriteria(criteria);
	}

	/**
	 * This method is used to fetch the total count of payments made by the given user.
	 */
	@Override
	public Long findTotalCountForPaymentMadeHistory(Long id) {
		// Counts the same rows the history lists, with no join, so each payment counts once.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", id));
		Long totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();

		return totalCount;
	}

	/**
	 * Voucher-number search for one kind of party. Each party branch runs only when
	 * billedUserTypeId is set and the type name matches; it joins that party's own path to the
	 * academy location, filters the party id when given and restricts the location to
	 * academyLocationIds. The voucher text filter is always added at the end.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentHeader> findAllPaymentVoucherNo(String paymentVoucherNo, Long id, Long billedUserTypeId, List<Long> academyLocationIds, String billedUserType, Long scholarshipId) {
		Criteria criteria = getCriteria(); 
		// billed-user types that are expanded into several paymentFor ids
		List<Long> billedUserForAll = new ArrayList<>(0);
		billedUserForAll.add(15L);
		billedUserForAll.add(16L);
		billedUserForAll.add(17L);
		billedUserForAll.add(18L);
		billedUserForAll.add(19L);
		// Type names are compared without case. In the student branch the location is the
		// program's, reached through admission, program-batch link and batch.
		if( billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);	
			criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);	
			
			// A null id searches all students of the matching billed user type.
			if(id != null) {
				criteria.add(Restrictions.eq("student.id", id));
			}
			// Ids in the fixed list are widened to every billed user type id sharing their type
			// name, through billedUserForFeeSearchScreen; any other id is matched exactly.
			if(billedUserForAll.contains(billedUserTypeId)) {
				criteria.add(Restrictions.in("paymentFor.id", billedUserForFeeSearchScreen(billedUserTypeId))); 
			}else {
				criteria.add(Restrictions.eq("paymentFor.id", billedUserTypeId));
			}
			// program.academyLocation.id names the location key through the program alias, so no
			// separate location alias is needed in this branch.
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if(scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		// Applicant branch: the location is that of the program of any of the applicant's
		// applications.
		if( billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			
			if(id != null) {
				criteria.add(Restrictions.eq("applicant.id", id));
			}
			if(billedUserForAll.contains(billedUserTypeId)) {
				criteria.add(Restrictions.in("paymentFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
			}else {
				criteria.add(Restrictions.eq("paymentFor.id", billedUserTypeId));
			}
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// Sponsor branch: the location is that of the admissions of the students the sponsor
		// supports, so one sponsor payment can match several locations.
		if( billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);	
			criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			if(id != null) {
				criteria.add(Restrictions.eq("sponsor.id", id));
			}
			if(billedUserForAll.contains(billedUserTypeId)) {
				criteria.add(Restrictions.in("paymentFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
			}else {
				criteria.add(Restrictions.eq("paymentFor.id", billedUserTypeId));
			}
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// User branch: the location is any of the user's linked academy locations.
		if( billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			if(id != null) {
				criteria.add(Restrictions.eq("user.id", id));
			}
			if(billedUserForAll.contains(billedUserTypeId)) {
				criteria.add(Restrictions.in("paymentFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
			}else {
				criteria.add(Restrictions.eq("paymentFor.id", billedUserTypeId));
			}
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// MatchMode.ANYWHERE surrounds the text with wildcards, so "07" matches any voucher number
		// containing 07; findPayment uses ilike instead for a match that ignores case.
		criteria.add(Restrictions.like("paymentVoucherNo", paymentVoucherNo, MatchMode.ANYWHERE));
		return executeCriteria(criteria);
	}

	/**
	 * Builds print rows for the given payments. Every party is left-joined, so each row fills only
	 * the code and name columns of the party the payment belongs to and leaves the others null;
	 * grouping by id returns one row per payment.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentVoucherPrintingModel> printPaymentVoucher(List<Long> paymentHeaderIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		
		// Only the listed header ids are printed.
		criteria.add(Restrictions.in("id",paymentHeaderIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("paymentVoucherNo","paymentVoucherNo");
		projections.put("voucherMode","mode");
		// The voucher mode is exported as mode, the amount as paymentAmount and the transaction
		// date as paymentDate.
		projections.put("amount","paymentAmount");
		projections.put("transactionDate","paymentDate");
		projections.put("paymentFor.billedUserType","billedUserType");
		projections.put("currency.name","currencyName");
		projections.put("user.code","userCode");
		projections.put("user.printName","userName");
		projections.put("applicant.code","applicantCode");
		projections.put("applicantPerson.printName","applicantName");
		projections.put("feeThirdParties.code","feeThirdPartyCode");
		projections.put("feeThirdParties.printName","feeThirdPartyName");
		// The student code printed is the admission code, while studentName comes from the student
		// record itself.
		projections.put("admissions.code","studentCode");
		projections.put("student.printName","studentName");
		projections.put("sponsor.sponsorshipCode","sponsorshipCode");
		projections.put("sponsor.sponsorName","sponsorName");
		projections.put("scholarship.scholarshipCode","scholarshipCode");
		projections.put("scholarship.scholarshipName","scholarshipName");
		projections.put("currency.currencyCode","currencyCode");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));


		DAOUtil.transformResultListToBeanClass(criteria,projections, proList, PaymentVoucherPrintingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists, paged, the payments of the student holding the given admission whose status is in
	 * paymentStatus. The admission is reached through the student, so every payment of a student
	 * who has that admission matches, whichever admission it was made under.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPaymentRefundDetails> findAllStudentPendingRefundDetails(Long admissionId, DataListCriteria dataListCriteria, List<PaymentStatus> paymentStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// The conjunction needs both the admission and a status from the list.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("admissions.id",admissionId))
				.add(Restrictions.in("paymentStatus", paymentStatus)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("paymentVoucherNo", "paymentVoucher");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("transactionDate", "paymentDate");
		projections.put("voucherType", "voucherType");

		// The status is projected so the screen can show which pending refund state each row is
		// in.
		projections.put("paymentStatus", "paymentStatus");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPaymentRefundDetails.class);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Count companion with the same admission and status conjunction. Because the admission filter
	 * keeps one joined admission row per payment, each payment is counted once even for a student
	 * with several admissions.
	 */
	@Override
	public Long totalCountStudentPendingRefundedAmount(Long admissionId, List<PaymentStatus> paymentStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("admissions.id",admissionId))
				.add(Restrictions.in("paymentStatus", paymentStatus)));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Suggests payment numbers at one academy location for voucher entry, as id and number pairs.
	 * A null or empty text skips the number filter, and a paymentId pins one payment.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentNoSmartSearchDetails> findAllPaymentNoForVoucher(Long paymentId, String paymentNo, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// paymentVouchers is joined but not filtered; grouping by id folds the rows it adds for a
		// payment with several vouchers.
		criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if(paymentNo != null && !paymentNo.isEmpty() && !paymentNo.equalsIgnoreCase("")) {
			// The typed text is matched anywhere inside the voucher number.
			criteria.add(Restrictions.like("paymentVoucherNo",paymentNo,MatchMode.ANYWHERE));
		}

		if(paymentId !=null) {
			criteria.add(Restrictions.eq("id",paymentId));
		}

		// Always applied: only payments stored at this academy location are suggested.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "paymentId");
		projections.put("paymentVoucherNo", "paymentNo");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PaymentNoSmartSearchDetails.class);

		return executeCriteria(criteria);
	}

	/**
	 * Dashlet total: the sum of amount over payments in the given statuses and academy locations,
	 * optionally within transaction dates. A single bean is returned, with totalPaymentAmount null
	 * when nothing matches, since SQL SUM over no rows is null.
	 */
	@Override
	public FeeDashletModel findPaymentCount(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("transactionDate", searchCriteria.getStartDate()));
		}

		if (searchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("transactionDate", searchCriteria.getEndDate()));
		}

		// Status and location lists are always applied; both come from the search criteria.
		criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
		criteria.add(Restrictions.in("academyLocation.id", searchCriteria.getAcademyLocationId()));


		// No plain columns are put in this map; only the sum is projected.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("amount"),"totalPaymentAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		return (FeeDashletModel)criteria.uniqueResult();
	}

	/**
	 * Per-location breakdown of the same filters: one bean per academy location with its total
	 * amount and billCount. Example: payments of 100, 200 and 50 at one location give amount 350
	 * and billCount 3.
	 */
	@Override
	public List<FeeDashletModel> findPaymentCountGrid(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("transactionDate", searchCriteria.getStartDate()));
		}

		if (searchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("transactionDate", searchCriteria.getEndDate()));
		}

		criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
		criteria.add(Restrictions.in("academyLocation.id", searchCriteria.getAcademyLocationId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.academyLocationName","academyLocationName");
		projections.put("academyLocation.academyCode","academyCode");
		projections.put("academyLocation.locationCode","locationCode");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("amount"),"amount");
		// COUNT on paymentVoucherNo counts only payments whose voucher number is not null.
		projectionList.add(Projections.count("paymentVoucherNo"),"billCount");
		// Grouping by location id gives one bean per academy location that has matching payments.
		projectionList.add(Projections.groupProperty("academyLocation.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Total paid by one student, where getUserId carries the student id. When a location base
	 * currency is defined, payments lacking a converted amount are left out and
	 * acadLocCurrencyAmount is summed; otherwise the raw amounts are summed whatever their
	 * currency.
	 */
	@Override
	public FeeDashletModel findPaymentCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("transactionDate", searchCriteria.getStartDate()));
		}

		if (searchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("transactionDate", searchCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
		// The student id is read from getUserId of the search criteria.
		criteria.add(Restrictions.eq("student.id", searchCriteria.getUserId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();
		if(searchCriteria.getIsALBaseCurrencyDefined()) {
			// Payments saved without a converted amount are dropped so the total stays in a single
			// currency.
			criteria.add(Restrictions.isNotNull("acadLocCurrencyAmount"));
			projectionList.add(Projections.sum("acadLocCurrencyAmount"),"totalPaymentAmount");
			// The base currency name goes beside the sum so the dashlet can label the figure.
			projectionList.add(Projections.property("currency.name"),"acadLocCurrency");
		} else {
			// Without a base currency the raw amounts are added as they are. Example: 100 in one
			// currency and 50 in another give 150.
			projectionList.add(Projections.sum("amount"),"totalPaymentAmount");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		return (FeeDashletModel)criteria.uniqueResult();
	}

	/**
	 * Total paid to one user, with the same base-currency choice as the student version.
	 */
	@Override
	public FeeDashletModel findPaymentCountForUser(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("transactionDate", searchCriteria.getStartDate()));
		}

		if (searchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("transactionDate", searchCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
		// The user id is compared through the joined user alias.
		criteria.add(Restrictions.eq("user.id", searchCriteria.getUserId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();
		if(searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrencyAmount"));
			projectionList.add(Projections.sum("acadLocCurrencyAmount"),"totalPaymentAmount");
			projectionList.add(Projections.property("currency.name"),"acadLocCurrency");	
		} else {
			projectionList.add(Projections.sum("amount"),"totalPaymentAmount");
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		return (FeeDashletModel)criteria.uniqueResult();
	}


	/**
	 * Total paid across the given applicant ids, with the same base-currency choice as the student
	 * and user versions.
	 */
	@Override
	public FeeDashletModel findPaymentCountForApplicant(final ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria) {

		final Criteria criteria = getCriteria();

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);

		if (Objects.nonNull(progSlctnProcessSearchCriteria.getStartDate())) {
			criteria.add(Restrictions.ge("transactionDate", progSlctnProcessSearchCriteria.getStartDate()));
		}

		if (Objects.nonNull(progSlctnProcessSearchCriteria.getEndDate())) {
			criteria.add(Restrictions.le("transactionDate", progSlctnProcessSearchCriteria.getEndDate()));
		}

		criteria.add(Restrictions.in("paymentStatus", progSlctnProcessSearchCriteria.getPaymentStatus()));

		// Every applicant in the list is included; the sum covers all of them together, not one
		// total per applicant.
		criteria.add(Restrictions.in("applicant.id", progSlctnProcessSearchCriteria.getApplicantIds()));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		// With an academy location base currency, sum the amounts kept in that currency.

		if (progSlctnProcessSearchCriteria.getIsALBaseCurrencyDefined()) {

			criteria.add(Restrictions.isNotNull("acadLocCurrencyAmount"));
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "totalPaymentAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");

		} else {

			projectionList.add(Projections.sum("amount"), "totalPaymentAmount");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		return (FeeDashletModel) criteria.uniqueResult();
	}

	/**
	 * Loads full header entities for the given applicant ids; applicant.id is compared through the
	 * joined alias.
	 */
	@Override
	public List<PaymentHeader> findAllPaymentHeaderByApplicantIds(final List<Long> applicationIds) {

		final Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicant.id", applicationIds));
		return executeCriteria(criteria);
	}

	/**
	 * Student-wise payment report. The query starts from FeeAdjustmentDetails, each the part of a
	 * payment applied to one bill fee-plan stage, and sums their adjustedAmount per admission, so
	 * only amounts actually set against payable bills are counted.
	 */
	@Override
	public List<FeeReportModel> findAllStudentPayment(final FeeReportModel feeReportModel, final DataListCriteria dataListCriteria) {

		final Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		// Payment mode is reached through the instrument recorded on the adjustment master, not
		// through the header's instrument list.
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The fee plan and its type are reached from the bill stage's head configuration so fee
		// plan filters can apply.
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		// Ties the admission to the seat configuration the bill was raised for, so a student with
		// several admissions is credited only on the admission that bill belongs to.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		// Only bills of category BILL_PAYABLE are counted.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		// Always applied: the location is the one stored on the payment header.
		criteria.add(Restrictions.in("paymentHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		// A single program id is applied first; a non-empty programIds list then adds a second
		// program filter, so when both are set a row must satisfy both.
		if (Objects.nonNull(feeReportModel.getProgramId())) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}

		// A program list takes precedence over the group and category filters
		if (!feeReportModel.getProgramIds().isEmpty()) {

			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));

		} else if (feeReportModel.getProgramId() == null) {

			if (!feeReportModel.getProgramGroupIds().isEmpty()) {
				criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));
			}

			if (Objects.nonNull(feeReportModel.getProgramCategoryId())) {
				criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
			}
		}

		// Batch, student, seat, fee plan type and fee plan filters each apply only when set.
		if (Objects.nonNull(feeReportModel.getBatchId())) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}

		if (Objects.nonNull(feeReportModel.getStudentId())) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}

		if (Objects.nonNull(feeReportModel.getSeatId())) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanTypeId())) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanId())) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}

		// Transaction dates are inclusive bounds on the payment header.
		if (Objects.nonNull(feeReportModel.getFromdate())) {
			criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
		}

		if (Objects.nonNull(feeReportModel.getTodate())) {
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}

		// A payment mode id of 0 selects cash vouchers by the header's voucherMode rather than an
		// instrument's mode; any other id matches the instrument's payment mode, and null adds
		// nothing.
		if (Objects.nonNull(feeReportModel.getPaymentModeId()) && feeReportModel.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));

		} else if (Objects.nonNull(feeReportModel.getPaymentModeId()) && feeReportModel.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("paymentHeader.voucherMode", VoucherMode.CASH));
		}

		// getOnlyStudent keeps payments whose header has no applicant.
		if (feeReportModel.getOnlyStudent()) {
			criteria.add(Restrictions.isNull("paymentHeader.applicant.id"));
		}

		// "true" keeps active students; any other non-empty text keeps inactive ones; null or
		// empty applies no status filter.
		if (Objects.nonNull(feeReportModel.getStudentStatus()) && !feeReportModel.getStudentStatus().isEmpty()) {
			if (feeReportModel.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
			}
		}

		final ProjectionList projectionList = Projections.projectionList();

		// Rows are grouped per admission. Example: two adjustment details of 500 and 250 on one
		// admission give totalPaymentAmount 750.
		projectionList.add(Projections.groupProperty("admissions.id"));

		projectionList.add(Projections.sum("adjustedAmount"), "totalPaymentAmount");

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Program, batch, student name and code and seat name come with each grouped row;
		// admissions.id is also returned as admissionId.
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.printName", "printName");
		projections.put("student.code", "studentID");
		projections.put("seatType.seatName", "seatName");
		projections.put("admissions.id", "admissionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Program-wise report: the same adjustment-detail base as findAllStudentPayment, grouped per
	 * batch, with totals in the payment currency, the location base currency and the organization
	 * currency.
	 */
	@Override
	public List<FeeReportModel> findAllProgramWisePayment(final FeeReportModel feeReportModel, final DataListCriteria dataListCriteria) {

		final Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The intake year is joined from the batch so it can be filtered.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		// Same admission-to-bill seat configuration tie as the student report.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		// Location here is the program's, not the payment header's as in the student report.
		criteria.add(Restrictions.in("program.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		if (Objects.nonNull(feeReportModel.getProgramId())) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}

		if (Objects.nonNull(feeReportModel.getBatchId())) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}

		// A single program group id is compared here, not a list.
		if (Objects.nonNull(feeReportModel.getProgramGroupId())) {
			criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
		}

		if (Objects.nonNull(feeReportModel.getIntakeYear())) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}

		if (Objects.nonNull(feeReportModel.getSeatId())) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanTypeId())) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanId())) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}

		if (Objects.nonNull(feeReportModel.getFromdate())) {
			criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
		}

		if (Objects.nonNull(feeReportModel.getTodate())) {
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}

		final ProjectionList projectionList = Projections.projectionList();

		// Grouping by batch adds up every student in it. Example: details of 100 and 300 on two
		// students of one batch give totalPaymentAmount 400.
		projectionList.add(Projections.groupProperty("batch.id"));

		projectionList.add(Projections.sum("adjustedAmount"), "totalPaymentAmount");

		// The base-currency and organization-currency sums use the converted amounts stored on
		// each adjustment detail.
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalPaymentAmountInALBaseCurrency");

		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalPaymentAmountInOrgCurrency");

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("batch.id", "batchId");
		// The payment currency id and code are returned with each batch row.
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Applicant-wise report: adjustment details of applicants' payments, matched to the
	 * applicant's application that has the same seat configuration as the bill, grouped per
	 * applicant with totals in three currencies.
	 */
	@Override
	public List<FeeReportModel> findAllApplicantPayment(final FeeReportModel feeReportModel, final DataListCriteria dataListCriteria) {

		final Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		// The applicant comes from the payment header, not from the bill.
		criteria.createAlias("paymentHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		// Keeps only the application pointing at the bill's seat configuration, so an applicant
		// with several applications is credited once per matching one.
		criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		// Always applied: the location stored on the payment header.
		criteria.add(Restrictions.in("paymentHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		if (Objects.nonNull(feeReportModel.getProgramId())) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}

		if (Objects.nonNull(feeReportModel.getBatchId())) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}

		if (Objects.nonNull(feeReportModel.getApplicantId())) {
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}

		if (Objects.nonNull(feeReportModel.getIntakeYear())) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}

		if (Objects.nonNull(feeReportModel.getSeatId())) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanTypeId())) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanId())) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}

		if (Objects.nonNull(feeReportModel.getFromdate())) {
			criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
		}

		if (Objects.nonNull(feeReportModel.getTodate())) {
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}

		// A payment mode id of 0 means cash vouchers by voucherMode; other ids match the
		// instrument's mode.
		if (Objects.nonNull(feeReportModel.getPaymentModeId()) && feeReportModel.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));

		} else if (Objects.nonNull(feeReportModel.getPaymentModeId()) && feeReportModel.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("paymentHeader.voucherMode", VoucherMode.CASH));
		}

		// getOnlyApplicant keeps payments whose header has no student.
		if (feeReportModel.getOnlyApplicant()) {
			criteria.add(Restrictions.isNull("paymentHeader.student.id"));
		}

		final ProjectionList projectionList = Projections.projectionList();

		// Grouping by applicant id gives one row per applicant with the three sums.
		projectionList.add(Projections.groupProperty("applicant.id"));

		projectionList.add(Projections.sum("adjustedAmount"), "totalPaymentAmount");

		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalPaymentAmountInALBaseCurrency");

		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalPaymentAmountInOrgCurrency");

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("person.printName", "printName");
		projections.put("applicant.code", "applicationCode");
		projections.put("seatType.seatName", "seatName");
		projections.put("applicant.id", "applicantId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}


    /**
     * Hostel payment report per payment and allotted room. The chain runs from the payment's
     * adjustment details to the fee plan, whose service must be named Hostel, and from the plan
     * stage's room types to rooms, floors, buildings and hostels with their resources.
     */
    @Override
    public List<HostelBillPaymentReportModel> findHostelPaymentReport(DataListCriteria dataListCriteria, HostelFeeSearchModel feeSearchModel) {

        Criteria criteria = getCriteria(PaymentHeader.class);

        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        // Room types hang off the fee plan rule stage, and their rooms, floors and buildings lead
        // to the hostel resource used for names and filters.
        criteria.createAlias("feePlanRuleStage.hostelRoomTypes", "hostelRoomTypes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRoomTypes.hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRooms.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRooms.hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        // Only the student's current period and current section link counts, so the admission code
        // shown is the current one.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));

        // Null entries are removed from the caller's own list. Example: [3, null] becomes [3];
        // [null] becomes empty, and then no location filter is added.
        feeSearchModel.getAcademyLocationIds().removeAll(Collections.singleton(null));

        List<Long> acadLs = feeSearchModel.getAcademyLocationIds();
        if (acadLs != null && !acadLs.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", acadLs));
        }
        if (feeSearchModel.getOccupantId() != null) {
            criteria.add(Restrictions.eq("student.id", feeSearchModel.getOccupantId()));
        }
        if (feeSearchModel.getFromDate() != null) {
            criteria.add(Restrictions.ge("transactionDate", feeSearchModel.getFromDate()));
        }
        if (feeSearchModel.getToDate() != null) {
            criteria.add(Restrictions.le("transactionDate", feeSearchModel.getToDate()));
        }
        // A blank or whitespace-only payment number adds no filter; otherwise it must match
        // exactly.
        if (feeSearchModel.getPaymentNo() != null && !feeSearchModel.getPaymentNo().trim().equals("")) {
            criteria.add(Restrictions.eq("paymentVoucherNo", feeSearchModel.getPaymentNo()));
        }
        if (feeSearchModel.getFeePlanId() != null) {
            criteria.add(Restrictions.eq("feePlan.id", feeSearchModel.getFeePlanId()));
        }
        // Hostel, building and floor ids compare the resource records of those levels.
        if (feeSearchModel.getHostelId() != null) {
            criteria.add(Restrictions.eq("resource.id", feeSearchModel.getHostelId()));
        }
        if (feeSearchModel.getBuildingId() != null) {
            criteria.add(Restrictions.eq("hostelBuildingResource.id", feeSearchModel.getBuildingId()));
        }
        if (feeSearchModel.getFloorId() != null) {
            criteria.add(Restrictions.eq("hostelFloorResource.id", feeSearchModel.getFloorId()));
        }
        if (feeSearchModel.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", feeSearchModel.getPaymentModeId()));
        }

        // Only adjustments against fee plans whose service is named Hostel are reported.
        criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));
        // Keeps rooms allotted to the paying student, so room columns show the student's own room
        // rather than every room of the type.
        criteria.add(Restrictions.eqProperty("hostelRoomAllotments.student.id", "student.id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "occupantId");
        projections.put("student.printName", "occupantName");
        projections.put("academyLocation.displayName", "academyLocation");
        // The map is keyed by path, so a second put for the same path replaces the first:
        // resource.name ends up mapped to hostelCode, and likewise for the building and floor
        // names.
        projections.put("resource.name", "hostelName");
        projections.put("resource.name", "hostelCode");
        projections.put("hostelBuildingResource.name", "buildingName");
        projections.put("hostelBuildingResource.name", "buildingCode");
        projections.put("hostelFloorResource.name", "floorName");
        projections.put("hostelFloorResource.name", "floorCode");
        projections.put("hostelRooms.roomNumber", "roomNo");
        projections.put("paymentVoucherNo", "paymentVoucherNo");
        projections.put("hostelRoomTypes.roomType", "roomType");
        projections.put("transactionDate", "paymentDate");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.id", "currencyId");
        projections.put("admissions.code", "admissionCode");

        ProjectionList projectionList = Projections.projectionList();
        // These explicit properties supply hostelName, buildingName and floorName, which the map
        // above no longer holds.
        projectionList.add(Projections.property("resource.name"), "hostelName");
        projectionList.add(Projections.property("hostelBuildingResource.name"), "buildingName");
        projectionList.add(Projections.property("hostelFloorResource.name"), "floorName");
        // Grouped by payment and allotted room; totalAmount sums amount and settledAmount sums the
        // adjusted amounts of the joined details.
        projectionList.add(Projections.groupProperty("id"));
        projectionList.add(Projections.groupProperty("hostelRoomAllotments.hostelRoom.id"));
        projectionList.add(Projections.sum("amount"), "totalAmount");
        projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, HostelBillPaymentReportModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Voucher-number search for hostel payments at the given locations, returned as PaymentHeader
     * beans with only id and paymentVoucherNo filled.
     */
    @Override
    public List<PaymentHeader> findAllPaymentVoucherNoByAcademyLocations(String paymentVoucherNo, List<Long> academyLocationIds) {

        Criteria criteria = getCriteria(PaymentHeader.class);
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
        // A null number skips the text filter; otherwise it matches anywhere in the voucher
        // number.
        if (paymentVoucherNo != null) {
            criteria.add(Restrictions.like("paymentVoucherNo", paymentVoucherNo, MatchMode.ANYWHERE));
        }
        // academyLocationIds must be non-null since isEmpty is called on it; an empty list applies
        // no location filter.
        if (!academyLocationIds.isEmpty()) {
            // academyLocation.id names the header's location key without an alias.
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        criteria.add(Restrictions.eq("feePlanType.id", 3L));
        // Only payments applied to fee plans of the service named Hostel are returned.
        criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("paymentVoucherNo", "paymentVoucherNo");

        ProjectionList proList = Projections.projectionList();
        // Grouping by id gives one bean per payment despite the fee-plan joins.
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PaymentHeader.class);

        return executeCriteria(criteria);
    }

    /**
     * Program-wise report for applicants only: payments with no student, matched to the
     * application with the bill's seat configuration, grouped per batch with totals in the
     * payment, location base and organization currencies.
     */
    @Override
    public List<FeeReportModel> findAllProgramWisePaymentForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
        criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

        // Attributes each adjustment to the batch of the application whose seat configuration
        // matches the bill.
        criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
        // Always applied: the program's academy location.
        criteria.add(Restrictions.in("program.academyLocation.id", feeReportModel.getAcademyLocationIds()));
        // Payments whose header names a student are left out of this report.
        criteria.add(Restrictions.isNull("paymentHeader.student.id"));

        if (feeReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
        }
        if (feeReportModel.getIntakeYear() != null) {
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }

        if (feeReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
        }

        if (feeReportModel.getProgramGroupId() != null) {
            criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
        }

        if (feeReportModel.getSeatId() != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
        }

        if (feeReportModel.getFeePlanTypeId() != null) {
            criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
        }

        if (feeReportModel.getFeePlanId() != null) {
            criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
        }

        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
        }

        ProjectionList projectionList = Projections.projectionList();
        // Grouping by batch adds the adjustments of all applicants in it.
        projectionList.add(Projections.groupProperty("batch.id"));
        projectionList.add(Projections.sum("adjustedAmount"), "totalPaymentAmount");
        projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalPaymentAmountInALBaseCurrency");
        projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalPaymentAmountInOrgCurrency");

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("programGroup.groupName", "programGroup");
        projections.put("batch.id", "batchId");
        projections.put("currency.id", "currencyId");
        projections.put("currency.currencyCode", "currencyCode");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

        return executeCriteria(criteria);
    }

    // Returns the ids of all billed user types that share the type of the given one
    private List<Long> billedUserForFeeSearchScreen(Long id) {
        // Loads every billed user type on each call and groups their ids by type name;
        // MultiValueMap keeps a list of values per key instead of replacing the value.
        List<BilledUserType> billedUserTypes = billedUserTypeDAO.findAll();
        MultiMap map = new MultiValueMap();
        for (BilledUserType billedUser : billedUserTypes) {
            map.put(billedUser.getBilledUserType(), billedUser.getId());
        }
        // Returns the ids whose type name equals that of the given id, in findAll order. Example:
        // if ids 4 and 7 share a name and 9 has another, asking for 7 gives [4, 7]. The cast holds
        // because MultiValueMap keeps each key's values in an ArrayList by default.
        return (List<Long>) map.get(billedUserTypeDAO.findById(id).getBilledUserType());
    }

    /**
     * Full header entities of one student in FULLY_PENDING, PARTLY_SETTLED or SETTLED status;
     * CANCELLED and any other status are left out.
     */
    @Override
    public List<PaymentHeader> findByStudentId(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("student.id", studentId));

        List<PaymentStatus> status = new ArrayList<>(0);
        status.add(PaymentStatus.FULLY_PENDING);
        status.add(PaymentStatus.PARTLY_SETTLED);
        status.add(PaymentStatus.SETTLED);
        criteria.add(Restrictions.in("paymentStatus", status));
        return executeCriteria(criteria);
    }

    /**
     * Payments in FULLY_PENDING, PARTLY_SETTLED or SETTLED status that have no payment voucher row
     * yet, as full entities.
     */
    @Override
    public List<PaymentHeader> findVoucherNotGenerated() {
        Criteria criteria = getCriteria();
        criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);


        List<PaymentStatus> status = new ArrayList<>(0);
        status.add(PaymentStatus.FULLY_PENDING);
        status.add(PaymentStatus.PARTLY_SETTLED);
        status.add(PaymentStatus.SETTLED);

        criteria.add(Restrictions.in("paymentStatus", status));
        // isNull on the left-joined voucher id keeps only payments with no voucher at all.
        criteria.add(Restrictions.isNull("paymentVouchers.id"));
        // Distinct root entity folds the repeated header objects that the joins produce into one
        // entity each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Total paid to one sponsor in the given statuses, with the same base-currency choice as the
     * student version; no date range applies here.
     */
    @Override
    public FeeDashletModel findPaymentCountForSponsor(ProgSlctnProcessSearchCriteria searchCriteria) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
        criteria.add(Restrictions.eq("sponsor.id", searchCriteria.getSponsorId()));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();
        // With a base currency, payments without a converted amount are dropped and the converted
        // amounts are summed.
        if (searchCriteria.getIsALBaseCurrencyDefined()) {
            criteria.add(Restrictions.isNotNull("acadLocCurrencyAmount"));
            projectionList.add(Projections.sum("acadLocCurrencyAmount"), "totalPaymentAmount");
            projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
        } else {
            projectionList.add(Projections.sum("amount"), "totalPaymentAmount");
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
        return (FeeDashletModel) criteria.uniqueResult();
    }

    /**
     * Returns true when no payment uses the voucher number and false when one already does.
     */
    @Override
    public Boolean checkDuplicatePaymentVoucherNo(String paymentVoucherNo) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("paymentVoucherNo", paymentVoucherNo));
        // One row is enough to decide; it also keeps uniqueResult from failing when several
        // payments share the number.
        criteria.setMaxResults(1);
        if (criteria.uniqueResult() != null) {
            return false;
        } else {
            return true;
        }
    }


	/**
	 * Statement-of-account rows for a student's payments in every status, one bean per payment
	 * with currency and conversion details. A null id lists the payments of every student;
	 * payments with a null amount are left out.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPayment(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The location's own currency is the base currency whose id, name and code are shown.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		// The conversion record saved with the payment supplies the exchange rate shown.
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		criteria.add(Restrictions.isNotNull("amount"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The header id becomes txnNo and the voucher number becomes transactionNo in the
		// statement bean.
		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("paymentVoucherNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");

		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		// acadLocCurrencyAmount, stored at save time, is shown as baseCurrencyAmount.
		projections.put("acadLocCurrencyAmount", "baseCurrencyAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");

		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.currencyCode", "createdCurrencyCode");
		projections.put("academyLocation.displayName", "academyLocationPrint");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Statement rows for one sponsor's payments, optionally limited to academy locations.
	 * INNER_JOIN on sponsor keeps only payments that belong to a sponsor; each sponsor contact
	 * adds a row with its address.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentSponsor(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.INNER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor.sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		}
		// The sponsor id is always applied.
		criteria.add(Restrictions.eq("sponsor.id", transStatementAccountModel.getId()));
		criteria.add(Restrictions.isNotNull("amount"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "txnNo");
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorCode");
		// The sponsor's address text comes from its contacts' addresses.
		projections.put("address.addressText", "sponsorAddress");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentVoucherNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("acadLocCurrencyAmount", "baseCurrencyAmount");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("currency.currencyCode", "createdCurrencyCode");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Cancelled payments of a student for the statement. cancellationDate fills the
	 * transactionDate property, so each reversal sits on the day it was cancelled rather than the
	 * day it was paid.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancel(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
				
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		// Only CANCELLED payments with an amount are returned.
		criteria.add(Restrictions.eq("paymentStatus", PaymentStatus.CANCELLED));
		criteria.add(Restrictions.isNotNull("amount"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		// cancellationDate fills transactionDate in the bean.
		projections.put("cancellationDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("paymentVoucherNo", "transactionNo");
		projections.put("amount", "amount");

		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Sums each student's non-cancelled payments and returns them keyed by student id. The sum is
	 * over acadLocCurrencyAmount when a base currency id is given and over amount otherwise.
	 * Example: payments of 100 and 40 for student 7 give {7=140.0}.
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<Long, Double> totalPaymentAmountByFeeReportModel(TransStatementAccountModel transStatementAccountModel,List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// CANCELLED payments never count towards these totals.
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		
		// On the StatementOfAccount screen with a status set: TRUE, in any case, keeps active
		// students in their current period and section with no exit date; any other value keeps
		// inactive students in their current period and section.
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")
				&& transStatementAccountModel.getStatus() != null && !transStatementAccountModel.getStatus().isEmpty()) {
			if (transStatementAccountModel.getStatus().equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
				criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
				criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
				criteria.add(Restrictions.eq("student.status", true));
			} else {
				criteria.add(Restrictions.eq("student.status", false));
				criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
				criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
			}

		}
		
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}

		// Program category, group, program, batch and seat type filters compare the student's
		// program-batch link and apply only when set.
		if (transStatementAccountModel.getProgramCategoryId() != null) {
			criteria.add(Restrictions.eq("programCategory.id", transStatementAccountModel.getProgramCategoryId()));
		}

		if (transStatementAccountModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", transStatementAccountModel.getProgramGroupId()));
		}

		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		if (transStatementAccountModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("seatType.id", transStatementAccountModel.getSeatTypeId()));
		}

		// Statement dates bound transactionDate inclusively.
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}

		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}
		
		 // Admission ids narrow to those admissions; null or empty applies no filter.
		 if (admissionIds != null && !admissionIds.isEmpty()) {
		     criteria.add(Restrictions.in("admissions.id", admissionIds));
		    }


		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Payments without a student are left out, so the map never holds a null key from them.
		criteria.add(Restrictions.isNotNull("student.id"));
		projections.put("student.id", "studentId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		criteria.add(Restrictions.isNotNull("student"));
		// A non-empty location list wins over the single academy location id; with neither, no
		// location filter applies.
		if (transStatementAccountModel.getAcademyLocationIds() != null
				&& !transStatementAccountModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		} else if (transStatementAccountModel.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		}
		ProjectionList projectionList = Projections.projectionList();
		// The presence of a base currency id picks which amount is summed and under which key it
		// comes back.
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "baseCurrencyAmount");
		} else {
			projectionList.add(Projections.sum("amount"), "amount");
		}
		// One result row per student.
		projectionList.add(Projections.groupProperty("student.id"));
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")) {
			// On the statement screen the highest program-batch link id is added to each student's
			// row as an extra aggregate.
			projectionList.add(Projections.max("programBatchStudent.id"));
		}
		DAOUtil.createProjection(criteria, projections, projectionList);
		// Each map carries studentId and either baseCurrencyAmount or amount, matching the aliases
		// set above.
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, Double> receiptAmountByStudentId = new HashMap<>(0);
		// Reads the key that matches the sum chosen above; a student whose sum is null is stored
		// with a null value.
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("amount"));
			}
		}
		return receiptAmountByStudentId;
	}

	/**
	 * Sponsor totals follow the student version: non-cancelled payments within the optional dates
	 * and locations, summed per sponsor.
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<Long, Double> totalPaymentAmountByFeeReportModelSponsor(TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);		
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		
		if (transStatementAccountModel.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		}
		
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", transStatementAccountModel.getId()));
		}
		
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}

		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();		
		// The sponsor id is projected under the key studentId, which the loops below read.
		projections.put("sponsor.id", "studentId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		// Payments without a sponsor are left out.
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		ProjectionList projectionList = Projections.projectionList();
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "baseCurrencyAmount");
		} else {
			projectionList.add(Projections.sum("amount"), "amount");
		}
		// One result row per sponsor.
		projectionList.add(Projections.groupProperty("sponsor.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, Double> paymentAmountBySponsorId = new HashMap<>(0);
		// Example: sponsor 3 with payments of 200 and 300 and no base currency id gives {3=500.0}.
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				paymentAmountBySponsorId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				paymentAmountBySponsorId.put((Long) map.get("studentId"), (Double) map.get("amount"));
			}
		}
		return paymentAmountBySponsorId;
	}

	/**
	 * Applicant totals: non-cancelled payments of applicants at one academy location, summed per
	 * applicant id and returned keyed by it.
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<Long, Double> totalPaymentAmountByFeeReportModelApplicant(TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}

		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		if (transStatementAccountModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("seatType.id", transStatementAccountModel.getSeatTypeId()));
		}

		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}

		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();		
		// The applicant id is returned under the key studentId, read by the loops below.
		projections.put("applicant.id", "studentId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		criteria.add(Restrictions.isNotNull("applicant"));
		// The single academy location is always applied.
		criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		ProjectionList projectionList = Projections.projectionList();
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "baseCurrencyAmount");
		} else {
			projectionList.add(Projections.sum("amount"), "amount");
		}
		// One result row per applicant.
		projectionList.add(Projections.groupProperty("applicant.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, Double> receiptAmountByStudentId = new HashMap<>(0);
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("amount"));
			}
		}
		return receiptAmountByStudentId;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.PaymentHeaderDAO#fetchTranscationalStatementOfAccountViewPaymentApplicant(in.oblaro.academia.server.model.TransStatementAccountModel)
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentApplicant(TransStatementAccountModel transStatementAccountModel) {
		// Statement rows for an applicant's payments at one academy location, in every status,
		// with program and batch from the applicant's applications.
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		// The single academy location id is always applied.
		criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		// Payments with a null amount are left out.
		criteria.add(Restrictions.isNotNull("amount"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "txnNo");
		projections.put("applicant.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("applicant.id", "studentId");
		projections.put("paymentVoucherNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		// Program and batch ids come from the application's seat configuration, so an applicant
		// with several applications gives a row per application.
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("acadLocCurrencyAmount", "baseCurrencyAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");

		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("currency.currencyCode", "createdCurrencyCode");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.PaymentHeaderDAO#fetchTranscationalStatementOfAccountViewPaymentCancelApplicant(in.oblaro.academia.server.model.TransStatementAccountModel)
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancelApplicant(TransStatementAccountModel transStatementAccountModel) {
		// Cancelled payments of an applicant for the statement, dated by cancellationDate like the
		// student version.
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}

		// Only CANCELLED payments with an amount are returned.
		criteria.add(Restrictions.eq("paymentStatus", PaymentStatus.CANCELLED));
		criteria.add(Restrictions.isNotNull("amount"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "txnNo");
		projections.put("applicant.code", "studentCode");
		// cancellationDate fills transactionDate in the bean.
		projections.put("cancellationDate", "transactionDate");
		projections.put("applicant.id", "studentId");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("paymentVoucherNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Converts the payment and its instruments into the organization and academy location
	 * currencies before saving, when both currencies are configured.
	 */
	@Override
	public Long create(PaymentHeader paymentHeader) throws ValidationException {
		// The location is loaded afresh through academyLocationDAO; the header's own location only
		// needs to carry its id.
		AcademyLocation acadLoc = academyLocationDAO.findForCurrencyExchange(paymentHeader.getAcademyLocation().getId());
		// Conversion runs only when both the location and its organization have a currency;
		// otherwise the header is saved with no converted amounts.
		if (acadLoc.getCurrency() != null && acadLoc.getAcademy().getOrganization().getCurrency() != null) {
			// Both rates are looked up from the payment currency on the transaction date, and both
			// must exist even when a conversion turns out to be one-to-one.
			CurrencyExchangeHistory acadLocCurrEx = this.currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(paymentHeader.getCurrency().getId(),
					acadLoc.getCurrency().getId(), paymentHeader.getTransactionDate());
			CurrencyExchangeHistory orgCurrEx = this.currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(paymentHeader.getCurrency().getId(),
					acadLoc.getAcademy().getOrganization().getCurrency().getId(), paymentHeader.getTransactionDate());
			// A missing rate stops the save with CURRENCY_EXCHANGE_NOT_DEFINED before anything is
			// written.
			if (acadLocCurrEx == null || orgCurrEx == null) {
				throw new AcademiaApplicationException("Exchange rates not defined", ErrorCodeEnum.CURRENCY_EXCHANGE_NOT_DEFINED);
			}
			// When the payment currency differs from the organization currency the amount is
			// multiplied by the rate. Example: amount 200 at rate 0.25 gives orgCurrencyAmount 50,
			// and an instrument of 80 gets 20.
			if (paymentHeader.getCurrency().getId().longValue() != acadLoc.getAcademy().getOrganization().getCurrency().getId().longValue()) {
				double orgCurrExRate = orgCurrEx.getExchangeRate();
				final double totalAmount = paymentHeader.getAmount();
				double totalAmountInOrgBaseCurrency = totalAmount * orgCurrExRate;
				paymentHeader.setOrgCurrencyAmount(totalAmountInOrgBaseCurrency);
				paymentHeader.setOrgCurrency(orgCurrEx.getToCurrency());
				paymentHeader.setOrgCurrencyConvertion(orgCurrEx);
				// Each instrument is converted with the same rate and linked to the same exchange
				// record as the header.
				Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
				if (!instruments.isEmpty()) {
					for (ReceiptPaymentInstrument instrument : instruments) {
						double instrumentAmountInOrgCurr = instrument.getAmount() * orgCurrExRate;
						instrument.setOrgCurrConvertedAmount(instrumentAmountInOrgCurr);
						instrument.setOrgCurrency(orgCurrEx.getToCurrency());
						instrument.setOrgCurrencyConversion(orgCurrEx);
					}
				}
			}
			else {
				// Same currency: the amount is copied unchanged, but the exchange record and its
				// target currency are still linked.
				paymentHeader.setOrgCurrencyAmount(paymentHeader.getAmount().doubleValue());
				paymentHeader.setOrgCurrency(orgCurrEx.getToCurrency());
				paymentHeader.setOrgCurrencyConvertion(orgCurrEx);
				Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
				if (!instruments.isEmpty()) {
					for (ReceiptPaymentInstrument instrument : instruments) {
						instrument.setOrgCurrConvertedAmount(instrument.getAmount());
						instrument.setOrgCurrency(orgCurrEx.getToCurrency());
						instrument.setOrgCurrencyConversion(orgCurrEx);
					}
				}
			}
			// The location currency follows the same rule. Example: amount 200 at rate 1.5 gives
			// acadLocCurrencyAmount 300.
			if (paymentHeader.getCurrency().getId().longValue() != acadLoc.getCurrency().getId().longValue()) {
				double acadLocCurrExRate = acadLocCurrEx.getExchangeRate();
				final double totalAmount = paymentHeader.getAmount();
				double totalAmountInAcadLocCurrency = totalAmount * acadLocCurrExRate;
				paymentHeader.setAcadLocCurrencyAmount(totalAmountInAcadLocCurrency);
				paymentHeader.setAcadLocCurrency(acadLocCurrEx.getToCurrency());
				paymentHeader.setAcadLocCurrencyConvertion(acadLocCurrEx);
				Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
				if (!instruments.isEmpty()) {
					for (ReceiptPaymentInstrument instrument : instruments) {
						double instrumentAmountInAcadLocCurr = instrument.getAmount() * acadLocCurrExRate;
						instrument.setAcadLocCurrConvertedAmount(instrumentAmountInAcadLocCurr);
						// For instruments the location currency is stored through
						// setReceiptPaymentInstrumentCurrency.
						instrument.setReceiptPaymentInstrumentCurrency(acadLocCurrEx.getToCurrency());
						instrument.setAcadLocCurrencyConversion(acadLocCurrEx);
					}
				}
			}
			else {
				final double totalAmount = paymentHeader.getAmount();
				// Same currency: the amount is copied as the location amount, with the exchange
				// record still linked.
				paymentHeader.setAcadLocCurrencyAmount(totalAmount);
				paymentHeader.setAcadLocCurrency(acadLocCurrEx.getToCurrency());
				paymentHeader.setAcadLocCurrencyConvertion(acadLocCurrEx);
				Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
				if (!instruments.isEmpty()) {
					for (ReceiptPaymentInstrument instrument : instruments) {
						instrument.setAcadLocCurrConvertedAmount(instrument.getAmount());
						instrument.setReceiptPaymentInstrumentCurrency(acadLocCurrEx.getToCurrency());
						instrument.setAcadLocCurrencyConversion(acadLocCurrEx);
					}
				}
			}
		}
		// The id comes from the base create; the header, now carrying the converted fields, is
		// then passed to update.
		Long id = super.create(paymentHeader);
		update(paymentHeader);
		return id;
	}

	/**
	 * Payment-number lookup for a party as id/value pairs, leaving out cancelled payments. The
	 * party type is compared without case; an unrecognised type or a null userId lists matches for
	 * every party.
	 */
	@Override
	public List<NameValueModel> findPayment(String userType, Long userId, String paymentNo) {
		Criteria criteria = getCriteria();
		if (paymentNo != null) {
			// ilike with ANYWHERE matches the text anywhere and ignores case; a null number adds
			// no text filter.
			criteria.add(Restrictions.ilike("paymentVoucherNo", paymentNo, MatchMode.ANYWHERE));
		}
		if ("STUDENT".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("student", "student", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", userId));
		} else if ("APPLICANT".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("applicant", "applicant", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", userId));
		} else if ("SPONSOR".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("sponsor", "sponsor", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", userId));
		} else if ("THIRDPARTY".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("feeThirdParties", "feeThirdParties", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", userId));
		} else if ("USER".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("user", "user", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", userId));
		}
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		// The id and voucher number become NameValueModel's id and value.
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("paymentVoucherNo", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.PaymentHeaderDAO#findByIds(java.util.List)
	 */
	@Override
	public List<PaymentHeader> findByIds(List<Long> paymentIds) {
		// Loads payment entities with their conversion records. A null or empty list applies no id
		// filter and so returns every payment.
		Criteria criteria = getCriteria();
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		if (paymentIds != null && !paymentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", paymentIds));
		}
		// Distinct root entity returns each header once despite the joins.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}


	@Override
	public List<FeeReportModel> findAllStudentPaymentMultiCurrency(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		// Student-wise report like findAllStudentPayment, but with totals only in the location
		// base currency and the organization currency, and with the date range built through
		// between.
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		// The admission must share the bill's seat configuration, so each adjustment counts only
		// on its own admission.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		// Always applied: the location on the payment header.
		criteria.add(Restrictions.in("paymentHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		// A non-empty programIds list adds a program filter; otherwise, with no single program id,
		// program groups and category apply instead.
		if (!feeReportModel.getProgramIds().isEmpty()) {
			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
		} else {
			if (feeReportModel.getProgramId() == null) {
				if (!feeReportModel.getProgramGroupIds().isEmpty()) {
					criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));
				}
				if (feeReportModel.getProgramCategoryId() != null) {
					criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
				}
			}
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		if (feeReportModel.getFeePlanTypeId() != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}
		if (feeReportModel.getFeePlanId() != null) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}

		// Both dates give an inclusive range; a to-date alone adds no date filter in this method.
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.between("paymentHeader.transactionDate", feeReportModel.getFromdate(),
					feeReportModel.getTodate()));
		}

		// Without an end date, the range runs up to now
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.between("paymentHeader.transactionDate", feeReportModel.getFromdate(), new Date()));
		}

		// A payment mode id of 0 stands for cash vouchers
		if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() != 0) {

			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));

		} else if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("paymentHeader.voucherMode", VoucherMode.CASH));
		}

		// getOnlyStudent keeps payments whose header has no applicant.
		if (feeReportModel.getOnlyStudent()) {
			criteria.add(Restrictions.isNull("paymentHeader.applicant.id"));
		}
		// "true" keeps active students; any other non-empty text keeps inactive ones.
		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			if (feeReportModel.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("student.status", true));
			} else {
				criteria.add(Restrictions.eq("student.status", false));
			}

		}

		ProjectionList projectionList = Projections.projectionList();
		// Grouped per admission with the two converted sums.
		projectionList.add(Projections.groupProperty("admissions.id"));
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalPaymentAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalPaymentAmountInOrgCurrency");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.printName", "printName");
		projections.put("student.code", "studentID");
		projections.put("seatType.seatName", "seatName");
		projections.put("admissions.id", "admissionId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<PaymentHeader> findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation() {
		// Payments at locations that have a base currency but that carry neither a location nor an
		// organization conversion record.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "alBaseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("alBaseCurrency.id"));
		// These paths name the conversion keys on the header without joining the conversion
		// records.
		criteria.add(Restrictions.isNull("acadLocCurrencyConvertion.id"));
		criteria.add(Restrictions.isNull("orgCurrencyConvertion.id"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public MultiMap findRefundDetailsByStudentIds(List<Long> studentIds) {
		// Refund rows for several students at once, grouped into a MultiMap keyed by student id.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("student.id", studentIds));
		// Rows arrive newest first across all the students.
		criteria.addOrder(Order.desc("transactionDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "paymentHeaderId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("currency.id", "currencyId");
		projections.put("transactionDate", "paymentDate");
		projections.put("paymentType", "paymentType");
		projections.put("paymentFor.billedUserType", "paymentView");
		projections.put("acadLocCurrencyAmount", "currConvertedAmount");
		projections.put("acadLocCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.name", "currencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		// The student id is carried in the model's id property so it can key the map.
		projections.put("student.id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentFeeRefundDetailsModel.class);
		List<StudentFeeRefundDetailsModel> list = this.executeCriteria(criteria);

		MultiMap map = new MultiValueMap();
		// Each student's list keeps the query order. Example: rows for students 5, 8, 5 give
		// {5=[first, third], 8=[second]}.
		list.forEach(model -> map.put(model.getId(), model));

		return map;
	}

	@Override
	public List<FeeReportModel> findUnSettledPaymentAmount(FeeReportModel feeReportModel,Long studentId) {
		// Sums the balanceAmount of fee adjustment masters per student, starting from the masters
		// rather than the headers.
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		// A null studentId sums for every student that has masters.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A from-date alone means strictly before it, so only payments made before that day count;
		// a to-date alone means on or before it; both give the inclusive range.
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.lt("paymentHeader.transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null && feeReportModel.getFromdate() == null) {
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admissions.id", "admissionId");
		ProjectionList projectionList = Projections.projectionList();
		// Each row holds a student's summed balance, a master id and an admission id.
		projectionList.add(Projections.sum("balanceAmount"), "totalPaymentBalanceAmount");
		projectionList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Double findFullyPendingPaymentAmount(FeeReportModel feeReportModel,Long studentId) {
		// Total amount of FULLY_PENDING payments for a student, or for every student when
		// studentId is null.
		Double totalPaymentAmount = 0D;
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentStatus", PaymentStatus.FULLY_PENDING));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Date rules match findUnSettledPaymentAmount: from alone is strictly before, to alone is
		// on or before, both is the inclusive range.
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.lt("transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null && feeReportModel.getFromdate() == null) {
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}
		// An empty sum (null) or an unexpected result falls back to 0
		try {
			totalPaymentAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult())
					.doubleValue();
		} catch (NumberFormatException nfe) {
			totalPaymentAmount = 0D;
		} catch (Exception ne) {
			totalPaymentAmount = 0D;
		}
		return totalPaymentAmount;
	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentForKRMU(TransStatementAccountModel transStatementAccountModel) {

		// Statement rows for a student's payments with instrument, program, period, intake year
		// and department details, folded to one row per payment by the grouping on id.
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentInstrumentBank", "instrumentBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "programDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		// On the StatementOfAccount screen with a status set: TRUE keeps active students in their
		// current period and section with no exit date; any other value keeps inactive students in
		// their current period and section.
		if (transStatementAccountModel.getScreenName() != null && transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")) {
			if (transStatementAccountModel.getStatus() != null && !transStatementAccountModel.getStatus().isEmpty()) {
				if (transStatementAccountModel.getStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
					criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
				}
			}	
		}
		// A null id lists the payments of every student.
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		// Payments with a null amount are left out.
		criteria.add(Restrictions.isNotNull("amount"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("paymentVoucherNo", "transactionNo");	
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("acadLocCurrencyAmount", "baseCurrencyAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("currency.currencyCode", "createdCurrencyCode");
        
        //Payment Instruments
		projections.put("paymentMode.paymentModeName", "type");
		// The instrument's own amount is shown beside the payment amount.
		projections.put("receiptPaymentInstruments.amount", "instrumentAmount");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "paymentInstrumentBankName");
		
		// Program, period, batch, intake year and department come from the student's program-batch
		// link.
		projections.put("program.programName", "programName");
		projections.put("programBatchPeriodConfiguration.printName", "period");
		projections.put("admissions.code", "admissionCode");
		projections.put("batch.printName", "batchName");
		projections.put("intakeYear.value", "intakeYearName");
		projections.put("person.mobileNumber", "studentMobileNumber");
		projections.put("programDepartment.deptName", "departmentName");

		ProjectionList proList = Projections.projectionList();
		// Grouping by id gives one row per payment despite the instrument and admission joins.
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public VoucherDetailsGridModel findStudentDetailbyPaymentVoucher(Long id) 
	{
		// Finds the student code of the payment that owns the given payment voucher id, or null
		// when none does.
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("paymentVouchers.id", id));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// aliasToBean fills VoucherDetailsGridModel.studentCode from the projected alias.
		criteria.setResultTransformer(Transformers.aliasToBean(VoucherDetailsGridModel.class));
		return (VoucherDetailsGridModel) criteria.uniqueResult();
	}

	/**
	 * @param studentIds
	 * @return List<PaymentHeader>
	 */
	@Override
	public List<PaymentHeader> findByStudentIds(Set<Long> studentIds) {
		// Header entities for the given students in FULLY_PENDING, PARTLY_SETTLED or SETTLED
		// status; a null or empty set drops the student filter and returns those payments for
		// every student.
		Criteria criteria = getCriteria();
		criteria.createAlias("student","student",JoinType.LEFT_OUTER_JOIN);
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.FULLY_PENDING);
		status.add(PaymentStatus.PARTLY_SETTLED);
		status.add(PaymentStatus.SETTLED);
		criteria.add(Restrictions.in("paymentStatus", status));
		return executeCriteria(criteria);
	}

	/**
	 * @param map
	 * @return List<PostDisbursementDetailModel>
	 */
	@Override
	public List<PostDisbursementDetailModel> findPaymentDetailsForPostDisbursment(Map<String, Date>map) {
		// Feed of student payments for post-disbursement, limited to those changed since the job
		// start date when one is given. Inner joins drop payments without a student or a person;
		// bank details are optional.
		Criteria criteria = getCriteria();
		criteria.createAlias("student","student",JoinType.INNER_JOIN);
		criteria.createAlias("student.person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.bankDetail","bankDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId","accountTypeId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments","receiptPaymentInstrument",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode","paymentMode",JoinType.LEFT_OUTER_JOIN);
		// A missing jobStartDate exports every payment that passes the other filters.
		if(map.get("jobStartDate") != null) {
			criteria.add(Restrictions.ge("lastUpdate", map.get("jobStartDate")));
		}
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.CANCELLED);
		// Cancelled payments are excluded, and those that also name an applicant are left out.
		criteria.add(Restrictions.not( Restrictions.in( "paymentStatus", status) ));
		criteria.add(Restrictions.isNull("applicant"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.printName", "partyName");
		projections.put("person.externalSysRefOne", "partyOriginalSystem");
		// The student code is exported as locationOriginalSystem and the person's external
		// reference as partyOriginalSystem.
		projections.put("student.code", "locationOriginalSystem");
		projections.put("person.emailId", "payeeEmail");
		projections.put("bankDetail.accountNumber", "accountNumber");
		projections.put("accountTypeId.value", "accountTypeCode");
		projections.put("bankDetail.bankName", "bankName");
		projections.put("bankDetail.branchName", "bankBranchName");
		// The IFSCode column is exported as bankBranchNumber.
		projections.put("bankDetail.IFSCode", "bankBranchNumber");
		projections.put("paymentVoucherNo", "invoiceNumber");
		projections.put("transactionDate", "invoicDate");
		projections.put("narration", "description");
		projections.put("amount", "amount");
		projections.put("paymentOn", "paymentOn");
		projections.put("student.id", "userId");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PostDisbursementDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @param adjustmentFor
	 * @param paymentHeaderId
	 * @return Long
	 */
	@Override
	public Long findBillUerTypeIdByAdjustmentForAndPaymentHeaderId(String adjustmentFor, Long paymentHeaderId) {
		// Returns the id of the party the payment belongs to, for the party type named by
		// adjustmentFor. The result is 0 for a null or unrecognised type, and null when the
		// payment has no such party or does not exist, since uniqueResult then yields null.
		Criteria criteria = getCriteria();
		Long billUserTypeId = 0L;
		criteria.add(Restrictions.eq("id", paymentHeaderId));
		// Each recognised type sets its own projection; the type names are exclusive, so at most
		// one query runs.
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("student.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("applicant.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("USER")) {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("user.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("sponsor.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		// THIRD PARTY is matched with its space.
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("THIRD PARTY")) {
			criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("feeThirdParties.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		return billUserTypeId;
	}

	@Override
	public List<PostDisbursementDetailModel> findPaymentDetailsForPostDisbursmentApplicant(Map<String, Date>map) {
		// Feed of applicant payments for post-disbursement; the inner joins require an applicant
		// and a person, and cancelled payments are excluded.
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant","applicant",JoinType.INNER_JOIN);
		criteria.createAlias("applicant.person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.bankDetail","bankDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId","accountTypeId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments","receiptPaymentInstrument",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode","paymentMode",JoinType.LEFT_OUTER_JOIN);
		// A missing jobStartDate exports every payment that passes the other filters.
		if(map.get("jobStartDate") != null) {
			criteria.add(Restrictions.ge("lastUpdate", map.get("jobStartDate")));
		}
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.CANCELLED);
		criteria.add(Restrictions.not( Restrictions.in( "paymentStatus", status) ));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.printName", "partyName");
		projections.put("person.externalSysRefOne", "partyOriginalSystem");
		// The applicant code is exported as locationOriginalSystem and the applicant id as userId.
		projections.put("applicant.code", "locationOriginalSystem");
		projections.put("person.emailId", "payeeEmail");
		projections.put("bankDetail.accountNumber", "accountNumber");
		projections.put("accountTypeId.value", "accountTypeCode");
		projections.put("bankDetail.bankName", "bankName");
		projections.put("bankDetail.branchName", "bankBranchName");
		projections.put("bankDetail.IFSCode", "bankBranchNumber");
		projections.put("paymentVoucherNo", "invoiceNumber");
		projections.put("transactionDate", "invoicDate");
		projections.put("narration", "description");
		projections.put("amount", "amount");
		projections.put("paymentOn", "paymentOn");
		projections.put("applicant.id", "userId");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PostDisbursementDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @param paymentOn
	 * @param accountNumber
	 * @return Boolean
	 */
	@Override
	public Boolean checkBeneficiaryNameAndAccountNoExist(String paymentOn, String accountNumber) {

		// Reports whether an applicant bank detail has this beneficiary name and account number.
		// MatchMode.EXACT makes like compare the whole value, and a count of 1 or more gives true.
		Criteria criteria = getCriteria(ApplicantBankDetail.class);
		
		criteria.add(Restrictions.like("beneficiaryName", paymentOn, MatchMode.EXACT));
		criteria.add(Restrictions.like("accountNumber", accountNumber, MatchMode.EXACT));
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();

		if (count > 0) {
			return true;
		} 
        return false;
	}

	/**
	 * Cancelled is not given, so will be matching all rest status
	 * @param statementFromDate
	 * @param statementToDate
	 * @param studentsIds
	 * @return
	 */
	@Override
	public List<StatementEmailTabFilterModel> fetchAllTransectionForPayment(Date statementFromDate, Date statementToDate, List<Long> studentsIds) {
		// Per-student sums of non-cancelled payments within the optional date range, as
		// StatementEmailTabFilterModel beans.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		// A null or empty list sums for every student.
		if (studentsIds != null && !studentsIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentsIds));
		}
		if (statementFromDate != null) {
			criteria.add(Restrictions.ge("transactionDate", statementFromDate));
		}
		if (statementToDate != null) {
			criteria.add(Restrictions.le("transactionDate", statementToDate));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("transactionDate", "paymentDate");
		projections.put("student.id", "studentId");
		ProjectionList proList = Projections.projectionList();	        
		// One bean per student with the summed amount.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.sum("amount"), "amount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailTabFilterModel.class,proList);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long,Double> fetchPaymentAmountForStudentFinanceHold(List<Long> studentIds,Boolean isConvertedAmountRequired){
		// Per-student totals of non-cancelled payments dated before today, keyed by student id.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		criteria.add(Restrictions.lt("transactionDate", DateUtil.getDateWithOutTime(new Date()))); // Exclude upcoming payments
		// Only the listed students are summed.
		criteria.add(Restrictions.in("student.id", studentIds));
		ProjectionList projectionList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");		
		// Only Boolean.TRUE selects the converted amount; null or false sums the raw amount.
		// Either way the result key is amount.
		if(isConvertedAmountRequired != null && isConvertedAmountRequired.equals(Boolean.TRUE)){		
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "amount");
		}else{
			projectionList.add(Projections.sum("amount"), "amount");  
		}
		projectionList.add(Projections.groupProperty("student.id"));		
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long,Double> receiptAmountByStudentId = new HashMap<>(0);
		// Example: student 4 with payments of 60 and 90 dated before today gives {4=150.0}.
		for(Map map:listOfMap){
			receiptAmountByStudentId.put((Long)map.get("studentId"), ((Double)map.get("amount"))); 
		}
		return receiptAmountByStudentId;
	}

	@Override
	public Map<Long,StudentModel> fetchPaymentAmountForStudentFinanceHold(Long studentId,Date createdDate){
		// For one student, sums both raw and base-currency amounts of non-cancelled payments dated
		// before createdDate, returned in a map with at most one entry.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		// Strictly before createdDate, so a payment on that exact instant is left out.
		criteria.add(Restrictions.lt("transactionDate", createdDate)); 
		criteria.add(Restrictions.eq("student.id", studentId));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");		
		// Both sums come back in one StudentModel per student.
		projectionList.add(Projections.sum("acadLocCurrencyAmount"), "totalPendingAmountInBaseCurrency");
		projectionList.add(Projections.sum("amount"), "totalPendingAmount");
		projectionList.add(Projections.groupProperty("student.id"));		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,StudentModel.class);
		List<StudentModel> listOfMap = executeCriteria(criteria);
		Map<Long,StudentModel> receiptAmountByStudentId = new HashMap<>(0);
		for(StudentModel studentModel:listOfMap){
			receiptAmountByStudentId.put(studentModel.getStudentId(), studentModel); 
		}
		return receiptAmountByStudentId;
	}

	@Override
	public List<PaymentHeader> findByStudentIdAndDateRange(Long studentId, Date paymentPlanStartDate,Boolean isIncludeCancelledTransaction) {
		// Payments of a student dated before the plan start, with a non-null amount, in
		// FULLY_PENDING, PARTLY_SETTLED or SETTLED status, plus cancelled ones when the flag is
		// true.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// Strictly before paymentPlanStartDate.
		criteria.add(Restrictions.lt("transactionDate", paymentPlanStartDate));
		criteria.add(Restrictions.isNotNull("amount"));
		criteria.add(Restrictions.eq("student.id", studentId));
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.FULLY_PENDING);
		status.add(PaymentStatus.PARTLY_SETTLED);
		status.add(PaymentStatus.SETTLED);
		if(isIncludeCancelledTransaction) {
			status.add(PaymentStatus.CANCELLED);
		}
		criteria.add(Restrictions.in("paymentStatus", status));  // CANCELLED transactions only when requested
		return executeCriteria(criteria);
	}

	@Override
	public List<PaymentHeader> findByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date planStart, Date cutoffDate,Boolean isIncludeCancelledTransaction) {
		// Payments of a student dated from planStart to cutoffDate inclusive that were not
		// cancelled by the cutoff.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNotNull("amount"));
		
		// between is inclusive at both ends.
		Criterion paymentDateInRange = Restrictions.between("transactionDate", planStart, cutoffDate);
		
		
		Criterion notCancelled = Restrictions.isNull("cancellationDate");
	    Criterion cancelledAfterCutoff = Restrictions.gt("cancellationDate", cutoffDate);
	    
		// A payment counts if its cancellationDate is empty or later than the cutoff. Example:
		// with a cutoff on day 30, a payment cancelled on day 35 is still counted and one
		// cancelled on day 20 is not.
		criteria.add(Restrictions.and(paymentDateInRange, Restrictions.or(notCancelled, cancelledAfterCutoff)));
		
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
		status.add(PaymentStatus.FULLY_PENDING);
		status.add(PaymentStatus.PARTLY_SETTLED);
		status.add(PaymentStatus.SETTLED);
		// CANCELLED is added only when the caller asks; without it, a payment cancelled after the
		// cutoff but already marked CANCELLED drops out through this status filter.
		if(isIncludeCancelledTransaction) {
			status.add(PaymentStatus.CANCELLED);
		}
		criteria.add(Restrictions.in("paymentStatus", status));  
		return executeCriteria(criteria);
	}

	 @Override
     public List<PaymentHeader> findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date fromDate,
                     Date cutoffDate) {
             // Cancelled payments of a student made before fromDate whose cancellation falls
             // between fromDate and cutoffDate inclusive, so the reversal lands inside the window
             // while the payment itself predates it.
             Criteria criteria = getCriteria();
             criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
             criteria.add(Restrictions.eq("student.id", studentId));
             criteria.add(Restrictions.isNotNull("amount"));
             criteria.add(Restrictions.lt("transactionDate", fromDate));
             // between is inclusive at both ends.
             criteria.add(Restrictions.between("cancellationDate", fromDate,cutoffDate));
             List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
             status.add(PaymentStatus.CANCELLED);
             criteria.add(Restrictions.in("paymentStatus", status));  
             return executeCriteria(criteria);
     }

	@Override
	public List<StudentFeeRefundDetailsModel> findStudentRefundDetailsStatus(DataListCriteria dataListCriteria,
			Long studentId,List<Long> applicantIds, List<PaymentStatus> paymentStatus, String fromDate, String toDate) {
		// Refund listing with optional status and date filters, newest first; fromDate and toDate
		// arrive as strings and are converted by DAOUtil before comparison.
		Criteria criteria=getCriteria();			
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN); 
	    criteria.createAlias("acadLocCurrency","acadLocCurrency", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("academyLocation.currency","baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion","acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency","fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency","toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));	
		criteria.addOrder(Order.desc("transactionDate"));
		
		// A null or empty status list shows every status.
		if(paymentStatus != null && paymentStatus.isEmpty() == false){
			criteria.add(Restrictions.in("paymentStatus", paymentStatus));
		}
		
		if(fromDate != null){
			criteria.add(Restrictions.ge("transactionDate", DAOUtil.stringToDateConvertion(fromDate) ));
		}
		if(toDate != null){
			criteria.add(Restrictions.le("transactionDate", DAOUtil.stringToDateConvertion(toDate) ));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "paymentHeaderId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("currency.id", "currencyId");
		projections.put("transactionDate", "paymentDate");
		projections.put("paymentType", "paymentType");
		projections.put("paymentFor.billedUserType", "paymentView");
		projections.put("acadLocCurrencyAmount", "currConvertedAmount");
		projections.put("acadLocCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.name", "currencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		// The status is projected so each row shows its payment state.
		projections.put("paymentStatus","paymentStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections,StudentFeeRefundDetailsModel.class);
		

		// A null dataListCriteria returns every matching row.
		if(dataListCriteria != null){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public Long totalCountOfStudentFeeRefundDetailsStatus(Long studentId, List<Long> applicantIds, String PaymentStatus,
			String fromDate, String toDate) {
		// Counts payments that belong to the student or to any of the given applicant ids.
		Criteria criteria=getCriteria();
		
		criteria.add(Restrictions.disjunction()
			    .add(Restrictions.eq("student.id", studentId) )
			    .add(Restrictions.in("applicant.id", applicantIds))
			);
		// rowCount over the header rows, which are not joined, counts each payment once.
		Long totalCount=((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	
		return totalCount;
	}

	@Override
	public List<PaymentHeader> findCancelledPaymentsBeforePaymentPlanStartDate(Long studentId,Date planStart,Date fromDate, Date cutoffDate) {
		// Cancelled payments of a student made before planStart whose cancellation falls between
		// fromDate and cutoffDate inclusive.
		Criteria criteria = getCriteria();
	    criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("student.id", studentId));
	    criteria.add(Restrictions.isNotNull("amount"));
	    // Strictly before planStart, while the cancellation window is inclusive at both ends.
	    criteria.add(Restrictions.lt("transactionDate",planStart));
	    criteria.add(Restrictions.between("cancellationDate", fromDate, cutoffDate));
		List<PaymentStatus> status = new ArrayList<PaymentStatus>(0);
	    status.add(PaymentStatus.CANCELLED);
	    criteria.add(Restrictions.in("paymentStatus", status));
	    return executeCriteria(criteria);
	}
}
