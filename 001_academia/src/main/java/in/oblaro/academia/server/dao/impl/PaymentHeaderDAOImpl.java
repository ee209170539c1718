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

@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

	private static final String SPNSR_SPONSOR_NAME = "sponsor.sponsorName";

	@Autowired
	private BilledUserTypeDAO billedUserTypeDAO;
	
	
	@Autowired 
	private AcademyLocationDAO academyLocationDAO;
	
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	private static final String SPONSOR_NAME = "sponsorName";

	private static final String CREATED_CURRENCY_CODE = "createdCurrencyCode";

	public PaymentHeaderDAOImpl() {
		super(PaymentHeader.class);
	}
	
	/**
	 * Lists payment headers for one party, optionally one header, with adjustment and balance
	 * totals per header. The billedUserType value selects which association id is matched.
	 */
	@SuppressWarnings("unchecked")
	@Override
    public List<PaymentHeaderListModel> findByCriteriaForPaymentDetails(DataListCriteria dataListCriteria, Long id, String billedUserType, Long paymentHeaderId,  String showAllSettlements) {

        	Criteria criteria = getCriteria();
			// Outer joins keep headers that have no adjustment masters or no academy-location
			// currency.
			criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        	criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
        	// A party filter is added only when billedUserType is one of the recognised values
        	// (case-insensitive) and id is non-null. Otherwise headers of every party are
        	// returned.
        	if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")){
        		if(id!=null)
        		criteria.add(Restrictions.eq("student.id", id));
        	}
        		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")){
        			if(id!=null)
        			criteria.add(Restrictions.eq("sponsor.id", id));
        		}
        		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")){
        			if(id!=null)
        			criteria.add(Restrictions.eq("feeThirdParties.id", id));
        		}
        		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")){
        			if(id!=null)
        			criteria.add(Restrictions.eq("user.id", id));
        		}
        	    if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")){
        	    	if(id!=null)
        			criteria.add(Restrictions.eq("applicant.id", id));
        		}
        		if(paymentHeaderId!=null){
        		criteria.add(Restrictions.eq("id",paymentHeaderId));
        		}
        		
        		// "All" still limits results to the three listed statuses. Any value other than
        		// All, Pending or Settled adds no status filter.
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
        	// Each key is an entity path and each value names the result field it fills.
        	Map<String, String> projections = DAOUtil.getProjectionInstance();
  		    projections.put("id", "id");
  		    projections.put("feeAdjustmentMasters.id", "feeAdjustmentMasterId");
  		    projections.put("amount", "amount");
  		    projections.put("voucherMode", "voucherMode");
  		    projections.put("paymentVoucherNo","paymentVoucherNo");
  		    projections.put("transactionDate", "transactionDate");
  		    projections.put("currency.id", "currencyId");
  		  projections.put("acadLocCurrencyAmount", "convertedAmount");
		  projections.put("acadLocCurrency.currencyCode", "baseCurrencyCode");
  		  
  		    
        	 ProjectionList proList = Projections.projectionList();
				proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "totalAdjustmentAmount");
				proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "totalBalanceAmount");
				proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmountInALBaseCurrency"), "adjustedAmountInALBaseCurrency");
				proList.add(Projections.min("feeAdjustmentMasters.balanceAmountInALBaseCurrency"), "balanceAmountInALBaseCurrency");
				// Grouping by header id folds the joined adjustment masters into one row per
				// header. A header with no masters still appears, with null sums.
				proList.add(Projections.groupProperty("id"));
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PaymentHeaderListModel.class);
            // Pagination is added after the projection, so it applies to the projected rows.
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
            return executeCriteria(criteria);

    }
		/**
		 * Counts the payment headers that match the party, header and settlement filters. This
		 * method joins the party association itself before restricting on it.
		 */
		@SuppressWarnings("unchecked")
		@Override
	    public List<PaymentHeader> findTotalCountForPaymentDetails(Long id, String billedUserType, Long paymentHeaderId,  String showAllSettlements) {

	        	Criteria criteria = getCriteria();
				criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
	        	
	        	// Only billedUserType is checked here. The id goes into the restriction as given,
	        	// even when null.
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
	        		if(paymentHeaderId!=null){
	        		criteria.add(Restrictions.eq("id",paymentHeaderId));
	        		}
	        		
	        		// These status rules repeat those of findByCriteriaForPaymentDetails. Keep
	        		// both in step so the count agrees with the listed rows.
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
	        	
	        	 ProjectionList proList = Projections.projectionList();
						// Because rows are grouped by id, this returns one row per matching
						// header, each holding that header's count of joined rows. The number of
						// headers is the list size. For example, three headers, one with two
						// adjustment masters, give three rows with counts 2, 1 and 1. A header
						// with no masters still yields one left-joined row.
						proList.add(Projections.rowCount());
						proList.add(Projections.groupProperty("id"));
	        	criteria.setProjection(proList);
	        	return executeCriteria(criteria);

	       }
		/**
		 * Lists student payment headers with bill, instrument, program, batch, section and
		 * location details. Each non-null field of paymentHeaderparameters adds a filter, and
		 * adjusted and balance amounts are summed per header.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public List<Map> findByCriteriaPCAndServiceProvidedForStudent(
			DataListCriteria dataListCriteria, PaymentHeaderparameters paymentHeaderparameters)
			 {
			List<Long> list = new ArrayList<Long>();
				
				Criteria criteria = getCriteria();
				criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
				// Bill header filters reach the bill only through adjustment details, so a bill
				// filter drops headers without adjustments.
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
				// The status check runs on the left-joined student alias, so headers with no
				// student never match. A null or false inactive flag keeps only active students.
				if(paymentHeaderparameters.getIsInactiveStudentId()!=null && paymentHeaderparameters.getIsInactiveStudentId())
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
					else
						criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				// A null academyLocationIds list adds no location filter.
				if(paymentHeaderparameters.getAcademyLocationIds()!=null) {
					criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds())); 
				}
				 // This always applies, so a header is kept only when its student has a
				 // programBatchStudents row marked as the current section. A student with no such
				 // row drops out entirely.
				 criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
				 Long currecyId =  paymentHeaderparameters.getCurrencyId();
				 
				 if(currecyId!=null) {
					 criteria.add(Restrictions.eq("currency.id", currecyId)); 
				 }
					
				String programId = paymentHeaderparameters.getProgramId();
				if (StringUtils.isNotBlank(programId)) {
					// Ids arrive as one comma-separated string and are parsed with new Long, which
					// does not trim. "3,7" gives [3, 7], while "3, 7" or "3,,7" throws
					// NumberFormatException. A trailing comma is dropped by split.
					for (String s : programId.split(",")) {
						list.add(new Long(s));
					}
					criteria.add(Restrictions.in("program.id", list));
				}
				String batchId = paymentHeaderparameters.getBatchId();
				if (StringUtils.isNotBlank(batchId)) {
					// Each filter gets a fresh list, so the program id set above is not mixed with
					// batch ids.
					list = new ArrayList<Long>();
					for (String s : batchId.split(",")) {
						list.add(new Long(s));
					}
					criteria.add(Restrictions.in("batch.id", list));
				}
				String sectionId = paymentHeaderparameters.getSectionId();
				if (StringUtils.isNotBlank(sectionId)) {
					list = new ArrayList<Long>();
					for (String s : sectionId.split(",")) {
						list.add(new Long(s));
					}
					criteria.add(Restrictions.in("section.id", list));
				}
				String costcenterid = paymentHeaderparameters.getCostCenterIds();
				if (StringUtils.isNotBlank(costcenterid)) {
					list = new ArrayList<Long>();
					for (String s : costcenterid.split(",")) {
						list.add(new Long(s));
					}
					criteria.add(Restrictions.in("costCentre.id", list));
				}
				// Each of the following filters is added only when its parameter is non-null or,
				// for strings, non-blank. Unset parameters widen the result.
				if(paymentHeaderparameters.getPaymentStatus() !=null) {
					criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
				}
				if(paymentHeaderparameters.getVoucherMode() !=null) {
					criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
				}
				if(paymentHeaderparameters.getBillStatus() !=null) {
					criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
				}
				// All date bounds are inclusive, and either end of a range may be given alone.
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
				// personId is matched against student.id.
				if(paymentHeaderparameters.getPersonId()!=null) {
					criteria.add(Restrictions.eq("student.id", paymentHeaderparameters.getPersonId()));
				}
				if(StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())){
					criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));				
				}
				if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())){
					criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));				
				}
				
				// A non-empty raiseBillTypes list takes precedence. The single raiseBillType is
				// used only when the list is null or empty.
				if (paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
					criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
				} else if (paymentHeaderparameters.getRaiseBillType() != null) {
					criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));				
				}
				
				if (paymentHeaderparameters.getPaymentDateFrom() != null) { 
					criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));		
				} 
				if(paymentHeaderparameters.getPaymentDateTo() != null){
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
				// Keys are entity paths through the aliases created above, so a path here needs
				// its alias to exist.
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
				
				ProjectionList proList = Projections.projectionList();
					// These sums run over every joined row for the header, after the adjustment
					// details and instruments joins.
					proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
					proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
					proList.add(Projections.groupProperty("id"));
					DAOUtil.createProjection(criteria, projections, proList);
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
				return executeCriteria(criteria);
		}

}
