/*
 * Records, changes and removes discounts on a bill fee plan rule stage, and lists them. Create,
 * update and delete each reload the stage and move the discount into or out of its discount,
 * billable and balance amounts, along with the copies converted by the academy-location and
 * organisation exchange rates. Each then recalculates percentage-based dependant fee amounts from
 * the stage's new billable amount, and may also reset the matching child stage. Only creation
 * posts an accounting voucher, built from the bill's existing voucher. The listing methods load
 * rows through the DAO and, when the logged-in academy location has a currency, restate amounts in
 * that currency.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.BillDiscountDetailModel;
import in.oblaro.academia.common.wsentity.WSBillDiscountDetails;
import in.oblaro.academia.server.dao.BillDiscountDetailsDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillDiscountDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillDependantDetailsService;
import in.oblaro.academia.server.service.BillDiscountDetailsService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.VoucherService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. The generic CRUD it inherits runs against the DAO that getBaseDAO returns.
 */
@Service("billDiscountDetailsService")
public class BillDiscountDetailsServiceImpl extends GenericServiceImpl<BillDiscountDetails> implements BillDiscountDetailsService {

	/**
	 * Qualified discount DAO. It serves as the base DAO and also handles every create, update,
	 * delete and query on discount rows here.
	 */
	@Autowired
	@Qualifier("billDiscountDetailsDAO")
	private BillDiscountDetailsDAO billDiscountDetailsDAO;
	
	/**
	 * Loads and saves the fee plan rule stages whose amounts every discount change adjusts, and
	 * finds child stages by head configuration and bill header.
	 */
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	
	@Autowired
	private BillDependantDetailsService billDependantDetailsService;
	
	/**
	 * Supplies the inclusive flag, amount type, percentage and dependant fee head for each
	 * dependant detail on a stage.
	 */
	@Autowired
	private FeeDependantHeadConfigService  dependantHeadConfigService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	/**
	 * Finds the bill's existing voucher, issues the next voucher number and resolves the party's
	 * debit control account for discount vouchers.
	 */
	@Autowired
	private VoucherService voucherService;
	 
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	@Autowired
	private VoucherDAO voucherDAO;
	
	/**
	 * Resolves the accounting id of a voucher's IAU at the bill's billing date. Voucher posting
	 * depends on this id.
	 */
	@Autowired
	private IAUAccountingService iauAccountingService;
	
	@Autowired
	private ConfigurationControlAccounService configurationControlAccounService;
	
	@Autowired
	private BilledUserTypeService billedUserTypeService;
	
	@Autowired
	private ApplicationService applicationService;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private SponsorService sponsorService;
	
	@Autowired
	private UserService userService;
	
	/**
	 * Dozer mapper that copies each listing model into the web-service entity that findByCriteria
	 * returns.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Provides the logged-in academy location id, which decides how the listing shows currencies.
	 */
	@Autowired  
	private AcademiaHelper academiaHelper;   
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	/**
	 * Loads the exchange-rate records that a stage references, to recompute its converted amounts.
	 */
	@Autowired
	private CurrencyExchangeHistoryService currencyExchangeHistoryService;

	/**
	 * Package-private constructor. It adds nothing beyond the superclass constructor.
	 */
	BillDiscountDetailsServiceImpl() {
		super();
	}

	/**
	 * Hands the discount DAO to GenericServiceImpl so the inherited generic operations act on
	 * BillDiscountDetails.
	 */
	@Override
	public GenericDAO<BillDiscountDetails, Long> getBaseDAO() {
		return billDiscountDetailsDAO;
	}
	
	/**
	 * Applies a new discount to its stage and returns "success", or returns a rejection message
	 * and writes nothing. All of it runs in one read-write transaction, so a failure in the
	 * dependant pass or in voucher posting rolls back the stage update and the new discount row.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createBillDiscount(BillDiscountDetails billDiscountDetails) {
		// Stays null until one of the two branches sets the rejection text or "success".
		String message=null;
		// Only the id of the incoming stage is used. The stage is reloaded so the check and the
		// arithmetic use its stored amounts.
		Long billFeePlanRuleStageId=billDiscountDetails.getBillFeePlanRuleStage().getId();
		BillFeePlanRuleStage billFeePlanRuleStage=billFeePlanRuleStageService.findById(billFeePlanRuleStageId);
		Double balanceAmount=billFeePlanRuleStage.getBalanceAmount(); 
		
		// Rejects the discount only when it exceeds the remaining balance, so a discount equal to
		// the balance is accepted. Example: balance 500 and discount 600 returns the message.
		// Balance 500 and discount 500 leaves a balance of 0.
		if(balanceAmount<billDiscountDetails.getDiscountAmount()) {
			
			message="Discount amount greater than balance amount";
		
		}else {
		
	    // Adds the discount to the stage's running discount and takes it off billable and balance.
	    // Example: discount 100, billable 1000 and balance 800, then a new discount of 50, gives
	    // 150, 950 and 750.
	    billFeePlanRuleStage.setDiscountAmount(billFeePlanRuleStage.getDiscountAmount()+billDiscountDetails.getDiscountAmount()); 
	    billFeePlanRuleStage.setBillableAmount(billFeePlanRuleStage.getBillableAmount()-billDiscountDetails.getDiscountAmount());
		billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStage.getBalanceAmount()-billDiscountDetails.getDiscountAmount());
		
		// Only stages that carry an academy-location conversion get converted amounts. The
		// converted discount is recomputed from the whole running discount, while the converted
		// balance drops by this discount alone times the rate. Example at rate 2: a running
		// discount of 150 gives 300, and a converted balance of 1600 becomes 1500.
		if(billFeePlanRuleStage.getAcadLocCurrencyConvertion() != null) {													
			CurrencyExchangeHistory currExForAL = currencyExchangeHistoryService.findById(billFeePlanRuleStage.getAcadLocCurrencyConvertion().getId());
			
			double exchangeRateAL = currExForAL.getExchangeRate();
			
			if(billFeePlanRuleStage.getDiscountAmount() !=null) {			
			    billFeePlanRuleStage.setAcadLocCurrCovertedDiscountAmount(billFeePlanRuleStage.getDiscountAmount() *exchangeRateAL);
			    
			}
			
			if(billFeePlanRuleStage.getBillableAmount() !=null) {			
			    // Takes the converted discount set just above, so that assignment must come first.
			    // Reordering these steps would leave the old converted discount in the billable
			    // figure.
			    billFeePlanRuleStage.setAcadLocCurrCovertedBillableAmount(billFeePlanRuleStage.getAcadLocCurrCovertedFeeAmount()-billFeePlanRuleStage.getAcadLocCurrCovertedDiscountAmount());
			    
			}
			
			if(billFeePlanRuleStage.getBalanceAmount() !=null) {			
				billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount()-(billDiscountDetails.getDiscountAmount() *exchangeRateAL));					
			}
		}	
		
		// Repeats the same three conversions with the organisation exchange rate. This block does
		// not depend on the academy-location block.
		if(billFeePlanRuleStage.getOrgCurrencyConvertion() !=null) {
			CurrencyExchangeHistory currExForAL = currencyExchangeHistoryService.findById(billFeePlanRuleStage.getOrgCurrencyConvertion().getId());
			
			double exchangeRateAL = currExForAL.getExchangeRate();
			
			if(billFeePlanRuleStage.getDiscountAmount() !=null) {			
			    billFeePlanRuleStage.setOrgCurrCovertedDiscountAmount(billFeePlanRuleStage.getDiscountAmount()*exchangeRateAL);
			}
			
			if(billFeePlanRuleStage.getBillableAmount() !=null) {			
			    billFeePlanRuleStage.setOrgCurrCovertedBillableAmount(billFeePlanRuleStage.getOrgCurrCovertedFeeAmount()-billFeePlanRuleStage.getOrgCurrCovertedDiscountAmount());
			}
			
		    if(billFeePlanRuleStage.getBalanceAmount() !=null) {			
			    billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount()-(billDiscountDetails.getDiscountAmount() *exchangeRateAL));
			}
		}		
	    
    	// The stage is saved before the discount row is created. Both writes belong to the same
    	// transaction.
    	billFeePlanRuleStageService.update(billFeePlanRuleStage);
    	
    	// Persists the incoming discount as given. Only the stage's amounts, not this row, were
    	// checked against the balance.
    	billDiscountDetailsDAO.create(billDiscountDetails);
		
		// Recalculates each dependant detail of the stage from the billable amount just reduced by
		// the discount.
		if(billFeePlanRuleStage.getBillDependantDetails()!=null) {
		for(BillDependantDetails billDependantDetails:billFeePlanRuleStage.getBillDependantDetails()) {
		
			// Reloads the dependant head configuration to read its inclusive flag, amount type and
			// percentage.
			FeeDependantHeadConfig dependantHeadConfig = dependantHeadConfigService.findById(billDependantDetails.getFeeDependantHeadConfig().getId());
			
		    // For an inclusive head, finds the child fee stage head configuration of the dependant
		    // fee head under this stage's configuration, and then the stage built from it on the
		    // same bill header.
		    if(dependantHeadConfig.getWhetherInclusive()) {
				
				FeeStageHeadConfiguration feeStageHeadConfigurationExtra = feeStageHeadConfigurationService.
						findChildFeeStageHeadConfig(dependantHeadConfig.getDependantFeeHead().getId(), billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
						
				BillFeePlanRuleStage billFeePlanRuleStageExtra = billFeePlanRuleStageService.findBillFeePlanRuleStageByFeestageHeadConfig(feeStageHeadConfigurationExtra.getId(), 
						billFeePlanRuleStage.getBillHeader().getId());
				
		// When no child stage exists on this bill, nothing is changed for this dependant detail.
		if(billFeePlanRuleStageExtra!=null) {			
		if(billFeePlanRuleStageExtra.getAdjustedAmount()==0.0) {	
		 	if(dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
					
					// The dependant amount is the configured percentage of the stage's new
					// billable amount. Example: 18 percent of 950 gives 171.
					Double percentage=dependantHeadConfig.getPercentageValue();
					Double feeAmount=billFeePlanRuleStage.getBillableAmount();
					Double dependantAmount=(percentage*feeAmount)/100;
					
					billDependantDetails.setFeeAmount(dependantAmount);
					billDependantDetailsService.update(billDependantDetails);
		}
		
		// This runs only when the child's adjusted amount is zero, as on update and delete.
		if(dependantHeadConfig.getWhetherInclusive()) {
			
			// Looks up the child stage again with the same two ids used just above.
			FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationService.
					findChildFeeStageHeadConfig(dependantHeadConfig.getDependantFeeHead().getId(), billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
					
			BillFeePlanRuleStage childBillFeePlanRuleStage = billFeePlanRuleStageService.findBillFeePlanRuleStageByFeestageHeadConfig(feeStageHeadConfiguration.getId(), 
					billFeePlanRuleStage.getBillHeader().getId());
			
			if(dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
				
				// Sets the child stage's billable, fee and balance amounts all to the dependant
				// amount. These replace the child's earlier values instead of adjusting them.
				childBillFeePlanRuleStage.setBillableAmount(billDependantDetails.getFeeAmount());
				childBillFeePlanRuleStage.setFeeAmount(billDependantDetails.getFeeAmount());
				childBillFeePlanRuleStage.setBalanceAmount(billDependantDetails.getFeeAmount());
				
				billFeePlanRuleStageService.update(childBillFeePlanRuleStage);
			}
		  }		
		}
		 }
	  }else {			
		  // A non-inclusive head updates only the dependant detail's fee amount. No child stage is
		  // read or written.
		  if(dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
					
				Double percentage=dependantHeadConfig.getPercentageValue();
				Double feeAmount=billFeePlanRuleStage.getBillableAmount();
				Double dependemntAmount=(percentage*feeAmount)/100;
				
				billDependantDetails.setFeeAmount(dependemntAmount);
				billDependantDetailsService.update(billDependantDetails);				
			} 
		   }
		 }
		}		
    	// Voucher posting runs only after every amount change, inside the same transaction. Its
    	// return value is not used.
    	createBillDiscountVoucher(billDiscountDetails,billFeePlanRuleStage);
		message="success"; 	
		}   
	  return message;
	}
	
	/*
	 * Update Discount Amount
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateBillDiscountDetails(BillDiscountDetails billDiscountDetails) {
		// Stays null until a branch sets the rejection text or "success".
		String message=null;
		
		// The stage and the stored discount row are both reloaded. The stored row supplies the old
		// amount before the incoming object replaces it.
		Long billFeePlanRuleStageId=billDiscountDetails.getBillFeePlanRuleStage().getId();
		BillFeePlanRuleStage billFeePlanRuleStage=billFeePlanRuleStageService.findById(billFeePlanRuleStageId);
		BillDiscountDetails discountDetails=billDiscountDetailsDAO.findById(billDiscountDetails.getId());
		
		Double oldDiscountAmount = discountDetails.getDiscountAmount();
		Double newDiscountAmount = billDiscountDetails.getDiscountAmount();
		
		// A positive difference raises the discount and a negative one gives money back. Example:
		// old 100 and new 60 gives -40.
		Double differenceDiscountAmount = newDiscountAmount - oldDiscountAmount;
		// The old discount is added back, so the limit is the balance as it stood before that
		// discount. Example: balance 300 and old discount 100 gives 400. A new amount of 450 is
		// rejected and 400 is accepted.
		Double balanceAmount=billFeePlanRuleStage.getBalanceAmount()+discountDetails.getDiscountAmount();
		
		if(balanceAmount<billDiscountDetails.getDiscountAmount()) {
			
			message="Discount amount greater than balance amount";
		
		}else {
			
		// Applies only the difference. With -40, a running discount of 100 becomes 60, and
		// billable and balance each rise by 40.
		Double billFeePlanDiscountAmount = billFeePlanRuleStage.getDiscountAmount();	
	    billFeePlanRuleStage.setDiscountAmount(billFeePlanDiscountAmount+differenceDiscountAmount); 
	    billFeePlanRuleStage.setBillableAmount(billFeePlanRuleStage.getBillableAmount()-differenceDiscountAmount);
		billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStage.getBalanceAmount()-differenceDiscountAmount);
		
		// The converted discount is recomputed from the running total, while the converted balance
		// moves by the difference times the rate. Example at rate 2: a difference of -40 raises
		// the converted balance by 80.
		if(billFeePlanRuleStage.getAcadLocCurrencyConvertion() != null) {													
			CurrencyExchangeHistory currExForAL = currencyExchangeHistoryService.findById(billFeePlanRuleStage.getAcadLocCurrencyConvertion().getId());
			
			double exchangeRateAL = currExForAL.getExchangeRate();
			
			if(billFeePlanRuleStage.getDiscountAmount() !=null) {			
			    billFeePlanRuleStage.setAcadLocCurrCovertedDiscountAmount(billFeePlanRuleStage.getDiscountAmount() *exchangeRateAL);
			    
			}
			
			if(billFeePlanRuleStage.getBillableAmount() !=null) {			
			    billFeePlanRuleStage.setAcadLocCurrCovertedBillableAmount(billFeePlanRuleStage.getAcadLocCurrCovertedFeeAmount()-billFeePlanRuleStage.getAcadLocCurrCovertedDiscountAmount());
			    
			}
			
			if(billFeePlanRuleStage.getBalanceAmount() !=null) {			
				billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount()-(differenceDiscountAmount *exchangeRateAL));					
			}
		}	
		
		// The same three conversions, using the organisation exchange rate.
		if(billFeePlanRuleStage.getOrgCurrencyConvertion() !=null) {
			CurrencyExchangeHistory currExForAL = currencyExchangeHistoryService.findById(billFeePlanRuleStage.getOrgCurrencyConvertion().getId());
			
			double exchangeRateAL = currExForAL.getExchangeRate();
			
			if(billFeePlanRuleStage.getDiscountAmount() !=null) {			
			    billFeePlanRuleStage.setOrgCurrCovertedDiscountAmount(billFeePlanRuleStage.getDiscountAmount()*exchangeRateAL);
			}
			
			if(billFeePlanRuleStage.getBillableAmount() !=null) {			
			    billFeePlanRuleStage.setOrgCurrCovertedBillableAmount(billFeePlanRuleStage.getOrgCurrCovertedFeeAmount()-billFeePlanRuleStage.getOrgCurrCovertedDiscountAmount());
			}
			
		    if(billFeePlanRuleStage.getBalanceAmount() !=null) {			
			    billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount()-(differenceDiscountAmount *exchangeRateAL));
			}
		}	
		
		// The stage is saved first. Then the incoming discount object replaces the stored row.
		billFeePlanRuleStageService.update(billFeePlanRuleStage);
		
		billDiscountDetailsDAO.update(billDiscountDetails);
		
		// Recalculates dependant details from the new billable amount, with the same inclusive and
		// percentage rules as creation.
		if(billFeePlanRuleStage.getBillDependantDetails()!=null) {
			for(BillDependantDetails billDependantDetails:billFeePlanRuleStage.getBillDependantDetails()) {
				
				FeeDependantHeadConfig dependantHeadConfig = dependantHeadConfigService.findById(billDependantDetails.getFeeDependantHeadConfig().getId());
				
			    if(dependantHeadConfig.getWhetherInclusive()) {
					
					FeeStageHeadConfiguration feeStageHeadConfigurationExtra = feeStageHeadConfigurationService.
							findChildFeeStageHeadConfig(dependantHeadConfig.getDependantFeeHead().getId(), billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
							
					BillFeePlanRuleStage billFeePlanRuleStageExtra = billFeePlanRuleStageService.findBillFeePlanRuleStageByFeestageHeadConfig(feeStageHeadConfigurationExtra.getId(), 
							billFeePlanRuleStage.getBillHeader().getId());
					
			    // Here the child stage overwrite below runs only when the adjusted amount is zero.
			    // Creation does the same.
			    if(billFeePlanRuleStageExtra!=null && billFeePlanRuleStageExtra.getAdjustedAmount()==0.0) {	
			    if(dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
						
						Double percentage=dependantHeadConfig.getPercentageValue();
						Double feeAmount=billFeePlanRuleStage.getBillableAmount();
						Double dependantAmount=(percentage*feeAmount)/100;
						
						billDependantDetails.setFeeAmount(dependantAmount);
						billDependantDetailsService.update(billDependantDetails);
			} 
			
				if(dependantHeadConfig.getWhetherInclusive()) {
				
				FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationService.
						findChildFeeStageHeadConfig(dependantHeadConfig.getDependantFeeHead().getId(), billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
						
				BillFeePlanRuleStage childBillFeePlanRuleStage = billFeePlanRuleStageService.findBillFeePlanRuleStageByFeestageHeadConfig(feeStageHeadConfiguration.getId(), 
						billFeePlanRuleStage.getBillHeader().getId());
				
				if(dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
					
					childBillFeePlanRuleStage.setBillableAmount(billDependantDetails.getFeeAmount());
					childBillFeePlanRuleStage.setFeeAmount(billDependantDetails.getFeeAmount());
					childBillFeePlanRuleStage.setBalanceAmount(billDependantDetails.getFeeAmount());
					
					billFeePlanRuleStageService.update(childBillFeePlanRuleStage);
				}
			  }
		    }
		  }	else {
			  if(dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
						
					Double percentage=dependantHeadConfig.getPercentageValue();
					Double feeAmount=billFeePlanRuleStage.getBillableAmount();
					Double dependantAmount=(percentage*feeAmount)/100;
					
					billDependantDetails.setFeeAmount(dependantAmount);
					billDependantDetailsService.update(billDependantDetails);				
				} 
			  }
			}
		  }
		// "success" is set only on the accepted branch. An update posts no new voucher.
		message="success";
	 }
	return message;
}
	
	/*
	 * Delete Discount
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteBillDiscountDetails(Long id) {
		// Loads the discount being removed. There is no balance check and no return value.
		BillDiscountDetails billDiscountDetails=billDiscountDetailsDAO.findById(id);
		
		/*
		 * Discount Amount is reverted on the Bill fee Plan Rule Stage		
		 */
		
		BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageService.findById(billDiscountDetails.getBillFeePlanRuleStage().getId());
	    billFeePlanRuleStage.setDiscountAmount(billFeePlanRuleStage.getDiscountAmount()-billDiscountDetails.getDiscountAmount()); //Removing this discount's amount
	    // Gives the removed amount back to billable and balance. Example: removing 50 turns a
	    // running discount of 150 into 100, billable 950 into 1000 and balance 750 into 800.
	    billFeePlanRuleStage.setBillableAmount(billFeePlanRuleStage.getBillableAmount()+billDiscountDetails.getDiscountAmount());
		billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStage.getBalanceAmount()+billDiscountDetails.getDiscountAmount());
		
		// The converted discount is recomputed from the reduced total. The converted balance rises
		// by the removed amount times the rate.
		if(billFeePlanRuleStage.getAcadLocCurrencyConvertion() != null) {													
			CurrencyExchangeHistory currExForAL = currencyExchangeHistoryService.findById(billFeePlanRuleStage.getAcadLocCurrencyConvertion().getId());
			
			double exchangeRateAL = currExForAL.getExchangeRate();
			
			if(billFeePlanRuleStage.getDiscountAmount() !=null) {			
			    billFeePlanRuleStage.setAcadLocCurrCovertedDiscountAmount(billFeePlanRuleStage.getDiscountAmount() *exchangeRateAL);
			    
			}
			
			if(billFeePlanRuleStage.getBillableAmount() !=null) {			
			    billFeePlanRuleStage.setAcadLocCurrCovertedBillableAmount(billFeePlanRuleStage.getAcadLocCurrCovertedFeeAmount()-billFeePlanRuleStage.getAcadLocCurrCovertedDiscountAmount());
			    
			}
			
			if(billFeePlanRuleStage.getBalanceAmount() !=null) {			
				billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount()+(billDiscountDetails.getDiscountAmount() *exchangeRateAL));					
			}
		}	
		
		if(billFeePlanRuleStage.getOrgCurrencyConvertion() !=null) {
			CurrencyExchangeHistory currExForAL = currencyExchangeHistoryService.findById(billFeePlanRuleStage.getOrgCurrencyConvertion().getId());
			
			double exchangeRateAL = currExForAL.getExchangeRate();
			
			if(billFeePlanRuleStage.getDiscountAmount() !=null) {			
			    billFeePlanRuleStage.setOrgCurrCovertedDiscountAmount(billFeePlanRuleStage.getDiscountAmount()*exchangeRateAL);
			}
			
			if(billFeePlanRuleStage.getBillableAmount() !=null) {			
			    billFeePlanRuleStage.setOrgCurrCovertedBillableAmount(billFeePlanRuleStage.getOrgCurrCovertedFeeAmount()-billFeePlanRuleStage.getOrgCurrCovertedDiscountAmount());
			}
			
		    if(billFeePlanRuleStage.getBalanceAmount() !=null) {			
			    billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount()+(billDiscountDetails.getDiscountAmount() *exchangeRateAL));
			}
		}	
		
		// Persists the restored stage. The dependant pass below reads the restored billable amount
		// from the same in-memory stage.
		billFeePlanRuleStageService.update(billFeePlanRuleStage);
		
		// Dependant details and child stages are recalculated from the restored billable amount,
		// with the same rules as creation and update.
		if(billFeePlanRuleStage.getBillDependantDetails()!=null) {
			for(BillDependantDetails billDependantDetails:billFeePlanRuleStage.getBillDependantDetails()) {
				
				FeeDependantHeadConfig dependantHeadConfig = dependantHeadConfigService.findById(billDependantDetails.getFeeDependantHeadConfig().getId());
				
			    if(dependantHeadConfig.getWhetherInclusive()) {
					
					FeeStageHeadConfiguration feeStageHeadConfigurationExtra = feeStageHeadConfigurationService.
							findChildFeeStageHeadConfig(dependantHeadConfig.getDependantFeeHead().getId(), billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
							
					BillFeePlanRuleStage billFeePlanRuleStageExtra = billFeePlanRuleStageService.findBillFeePlanRuleStageByFeestageHeadConfig(feeStageHeadConfigurationExtra.getId(), 
							billFeePlanRuleStage.getBillHeader().getId());
					
			    if(billFeePlanRuleStageExtra!=null && billFeePlanRuleStageExtra.getAdjustedAmount()==0.0) {	
			    if(dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
						
						Double percentage=dependantHeadConfig.getPercentageValue();
						Double feeAmount=billFeePlanRuleStage.getBillableAmount();
						Double dependantAmount=(percentage*feeAmount)/100;
						
						billDependantDetails.setFeeAmount(dependantAmount);
						billDependantDetailsService.update(billDependantDetails);
			} 
			
				if(dependantHeadConfig.getWhetherInclusive()) {
				
				FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationService.
						findChildFeeStageHeadConfig(dependantHeadConfig.getDependantFeeHead().getId(), billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
						
				BillFeePlanRuleStage childBillFeePlanRuleStage = billFeePlanRuleStageService.findBillFeePlanRuleStageByFeestageHeadConfig(feeStageHeadConfiguration.getId(), 
						billFeePlanRuleStage.getBillHeader().getId());
				
				if(dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
					
					childBillFeePlanRuleStage.setBillableAmount(billDependantDetails.getFeeAmount());
					childBillFeePlanRuleStage.setFeeAmount(billDependantDetails.getFeeAmount());
					childBillFeePlanRuleStage.setBalanceAmount(billDependantDetails.getFeeAmount());
					
					billFeePlanRuleStageService.update(childBillFeePlanRuleStage);
				}
			  }
		    }
		  }	else {
			  // A non-inclusive head updates only the dependant detail's fee amount.
			  if(dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
						
					Double percentage=dependantHeadConfig.getPercentageValue();
					Double feeAmount=billFeePlanRuleStage.getBillableAmount();
					Double dependantAmount=(percentage*feeAmount)/100;
					
					billDependantDetails.setFeeAmount(dependantAmount);
					billDependantDetailsService.update(billDependantDetails);				
				} 
			  }
			}
		  }
		
		// The discount row is deleted only after the stage and its dependants are adjusted. No
		// voucher is reversed here.
		billDiscountDetailsDAO.delete(billDiscountDetails);
	}
	
	
	/**
	 * Lists discount rows matching the filters. Each row is labelled with a conversion type and a
	 * base currency, chosen by whether the logged-in academy location has a currency.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBillDiscountDetails> findByCriteria(Long billFeePlanRuleStageId, DataListCriteria dataListCriteria, String fromDate, String toDate, Long discountCodeId, Long studentId, Long applicantId) {
		
		// The logged-in location decides between AL conversion, into the location's currency, and
		// EX, which keeps each row's own currency.
		AcademyLocation academyLocation= academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
		List<WSBillDiscountDetails> details = new ArrayList<WSBillDiscountDetails>();

		if(academyLocation.getCurrency()!=null) {
			
			// The DAO returns models that already carry each row's currency, amount and
			// academy-location exchange rate.
			List<BillDiscountDetailModel> billDiscountDetails = billDiscountDetailsDAO.findByCriteria(dataListCriteria, billFeePlanRuleStageId, fromDate, toDate, discountCodeId, studentId, applicantId);
			
			for(BillDiscountDetailModel billDiscountDetailModel: billDiscountDetails) {
				
				billDiscountDetailModel.setConversionType(CurrencyConversionType.AL.toString());				
				
				// When the row's currency matches the location's currency, the rate is shown as "
				// - " and the converted amount is the discount unchanged.
				if(academyLocation.getCurrency().getId() == billDiscountDetailModel.getCurrencyId()) {
					
					billDiscountDetailModel.setCurrencyExchangeRate(" - ");					
					billDiscountDetailModel.setConvertedDiscountAmount(billDiscountDetailModel.getDiscountAmount());
					
				}else {

					// Otherwise the rate is shown as text of the form "1 <row currency> = <rate>
					// <location currency>", and the converted amount is rate times discount.
					// Example: rate 80 and discount 10 gives 800.
					billDiscountDetailModel.setCurrencyExchangeRate("1 " +billDiscountDetailModel.getCurrencyName() + " = "+ billDiscountDetailModel.getAcadLocExchangeRate()+ " "+academyLocation.getCurrency().getName());
					billDiscountDetailModel.setConvertedDiscountAmount(billDiscountDetailModel.getAcadLocExchangeRate() * billDiscountDetailModel.getDiscountAmount());
				}

				// The row's currency id, name and code are then overwritten with the location's
				// currency. The row's own name must be read for the rate text before this point,
				// as the line above does.
				billDiscountDetailModel.setBaseCurrencyId(academyLocation.getCurrency().getId());
				billDiscountDetailModel.setCurrencyName(academyLocation.getCurrency().getName());
				billDiscountDetailModel.setCurrencyCode(academyLocation.getCurrency().getCurrencyCode());
			}
			// Each model is mapped to a web-service entity in the order the DAO returned them.
			for (BillDiscountDetailModel billDetails : billDiscountDetails) {
				details.add(mapper.map(billDetails, WSBillDiscountDetails.class));
			}
			
		}else {
			
			// When the location has no currency, the rows are tagged EX and each row's own
			// currency becomes its base currency. Amounts are left unconverted.
			List<BillDiscountDetailModel> billDiscountDetails = billDiscountDetailsDAO.findByCriteria(dataListCriteria, billFeePlanRuleStageId, fromDate, toDate, discountCodeId, studentId, applicantId);
			for(BillDiscountDetailModel billDiscountDetailModel: billDiscountDetails) {
				billDiscountDetailModel.setConversionType(CurrencyConversionType.EX.toString());
				billDiscountDetailModel.setBaseCurrencyId(billDiscountDetailModel.getCurrencyId());
			}
			for (BillDiscountDetailModel billDetails : billDiscountDetails) {
				details.add(mapper.map(billDetails, WSBillDiscountDetails.class));
			}
		}
	
		return details;
		
	}
	
	/**
	 * Batch form that passes several stage ids to the DAO and returns its map as is. No currency
	 * handling is applied.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<BillDiscountDetails>> findByCriteria(List<Long> billFeePlanRuleStageIds, DataListCriteria dataListCriteria, String fromDate, String toDate, Long discountCodeId) {
		return billDiscountDetailsDAO.findByCriteria(dataListCriteria, billFeePlanRuleStageIds, fromDate, toDate, discountCodeId);
	}
																												
	/**
	 * Passes the stage id to the DAO and returns the count it produces.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountBillDiscountDetails(Long billFeePlanRuleStageId) {
		return billDiscountDetailsDAO.totalCountBillDiscountDetails(billFeePlanRuleStageId);
	}
	
	/**
	 * Posts a voucher for a new discount by using the bill's existing voucher as a template. If
	 * that voucher or a positive accounting id is missing, nothing is written. It always returns
	 * null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createBillDiscountVoucher(BillDiscountDetails billDiscountDetails,BillFeePlanRuleStage billFeePlanRuleStage) {
		// The empty voucher is replaced at once by the lookup on the bill header. A null result
		// skips posting entirely.
		Voucher voucher = new Voucher();
		// Reloads the bill header of the stage, both to find its voucher and to read the billed
		// party.
		BillHeader billHeader = billHeaderDAO.findById(billFeePlanRuleStage.getBillHeader().getId());
		voucher = voucherService.findVoucherbyBillHeaderId(billHeader.getId());
		String narration = "";

		// The narration names the first billed party present, checked in the order applicant,
		// student, user, sponsor. With no party, it stays an empty string.
		if(billHeader.getApplicant()!=null) {
			Application application = applicationService.findApplicantPersonDetails(billHeader.getApplicant().getId());
			// An applicant's code is added before the name only when it is present and not empty.
			if(application.getCode()!=null && !application.getCode().isEmpty()) {
				narration = "The voucher is created against the discount created for "+application.getCode()+"/"+application.getPerson().getPrintName();
			}
			else {
				narration = "The voucher is created against the discount created for "+application.getPerson().getPrintName();
			}
		}
		else if(billHeader.getStudent()!=null) {
			Student student = studentService.findById(billHeader.getStudent().getId());
			narration = "The voucher is created against the discount created for "+student.getCode()+"/"+student.getPrintName();
		}
		else if(billHeader.getUser()!=null) {
			User user = userService.findById(billHeader.getUser().getId());
			narration = "The voucher is created against the discount created for "+user.getCode()+"/"+user.getPrintName();
		}
		else if(billHeader.getSponsor()!=null) {
			Sponsor sponsor = sponsorService.findById(billHeader.getSponsor().getId());
			narration = "The voucher is created against the discount created for "+sponsor.getSponsorCodeName();
		}
		if(voucher!=null) {
			// Posting needs an accounting id for the voucher's IAU at the billing date. A null or
			// non-positive id skips it.
			Long iauAccountingIdForDiscount = iauAccountingService.findIAUAccounting(voucher.getIau().getId(),billHeader.getBillingDate());
	     	if(iauAccountingIdForDiscount != null && iauAccountingIdForDiscount>0) {			
	     		Set<VoucherDetail> voucherDetails = new HashSet<>(0);
	     		// Copies the header fields of the existing voucher. It then overrides the id with
	     		// null so a new row is made, the number with the next voucher number, the date
	     		// with now and the status with CREATED. Both amounts are set to the discount.
	     		Voucher newVoucher = new Voucher();
	    		newVoucher.setAccountingReference(voucher.getAccountingReference());
	    		newVoucher.setBillType(voucher.getBillType());
	    		newVoucher.setConsolidationDate(voucher.getConsolidationDate());
	    		newVoucher.setCurrency(voucher.getCurrency());
	    		newVoucher.setIau(voucher.getIau());
	    		newVoucher.setPaymentType(voucher.getPaymentType());
	    		newVoucher.setReceiptType(voucher.getReceiptType());
	    		newVoucher.setTotalAmount(billDiscountDetails.getDiscountAmount());
	    		newVoucher.setVoucherAmount(billDiscountDetails.getDiscountAmount());
	    		newVoucher.setVoucherCreatedFrom(voucher.getVoucherCreatedFrom());
	    		newVoucher.setVouchercurrency(voucher.getCurrency());
	    		newVoucher.setVoucherDate(voucher.getVoucherDate());
	    		newVoucher.setVoucherDetails(null);
	    		newVoucher.setVoucherFlag(voucher.getVoucherFlag());
	    		newVoucher.setVoucherID(voucher.getVoucherID());
	    		newVoucher.setVoucherMode(voucher.getVoucherMode());
	    		newVoucher.setVoucherNarration(voucher.getVoucherNarration());
	    		newVoucher.setVoucherStatus(voucher.getVoucherStatus());
	    		newVoucher.setVoucherType(voucher.getVoucherType());
	    		newVoucher.setId(null);
	    		newVoucher.setVoucherID(String.valueOf(voucherService.nextVoucherNumber()));
	    		newVoucher.setVoucherDate(new Date());
	    		newVoucher.setVoucherStatus(VoucherStatus.CREATED);
	    		newVoucher.setVoucherDetails(null);
	    		
	    		// Links the new voucher to the bill header through a single bill voucher entry.
	    		BillVoucher billVoucher = new BillVoucher();
	    		billVoucher.setBillHeader(billHeader);
	    		billVoucher.setVoucher(newVoucher);
	    		Set<BillVoucher> billVouchers = new HashSet<>(0);
	    		billVouchers.add(billVoucher);
	    		newVoucher.setBillVouchers(billVouchers);
	    		
	    		// The existing lines act only as triggers. A pure debit line builds the discount
	    		// debit and a pure credit line builds the party credit. Lines with both sides set,
	    		// or neither, are ignored. Repeated matches rebuild the same two objects, so at
	    		// most one of each is kept.
	    		Set<VoucherDetail> vdSet = voucher.getVoucherDetails();
	    		VoucherDetail newDebitVd = new VoucherDetail();
	    		VoucherDetail newCreditVd = new VoucherDetail();
	    		for(VoucherDetail vd : vdSet) {
	    			if(vd.getDebit()!=0.0 && vd.getCredit()==0.0) {
	    				// Prefers the control account mapped to this discount code. When there is
	    				// none, it falls back to the generic discount control account key.
	    				Long iauAccountingId = iauAccountingService.findIAUAccounting(voucher.getIau().getId(),billHeader.getBillingDate());
	    				ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.DISCOUNT_CODE;
	    				Long discountId = billDiscountDetails.getDiscountCode().getId();
	    				
	    				Long discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null,discountId);

	    				if (discountControlAccountId == null) {
	    					ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT;
	    					discountControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, null,configurationKeyForTally, null);
	    				}
	    				// A stub carrying only the id is enough to attach the control account and
	    				// look up its narration.
	    				ConfigurationControlAccount discountControlAccount = new ConfigurationControlAccount();
	    				discountControlAccount.setId(discountControlAccountId);
	    				newDebitVd.setConfigurationControlAccount(discountControlAccount);
	    				
	    				// The narration lookup supplies the accounting key stored on the debit
	    				// line.
	    				VoucherNarration discountVoucherNarration = configurationControlAccounService.findVoucherNarration(newDebitVd.getConfigurationControlAccount().getId());
	    				newDebitVd.setControlAccountKey(discountVoucherNarration.getAccountingKey());

	    				newDebitVd.setId(null);
	    				newDebitVd.setNarration(narration);
	    				newDebitVd.setVoucher(newVoucher);
	    				newDebitVd.setCredit(0.0);
	    				// The debit side equals the discount amount, and its credit side is zero.
	    				newDebitVd.setDebit(billDiscountDetails.getDiscountAmount());
	    			}
	    			if(vd.getCredit()!=0.0 && vd.getDebit()==0.0) {
	    				// The credit goes to the party's debit control account, which the voucher
	    				// service resolves from the bill header and its billed user type. The
	    				// sub-ledger key is set only when one is returned.
	    				BilledUserType billedUserType = billedUserTypeService.findById(billHeader.getRaiseBillFor().getId());
	    				Long iauAccountingId = iauAccountingService.findIAUAccounting(voucher.getIau().getId(),billHeader.getBillingDate());
	    				ConfigurationControlAccount debitConfigurationControlAccount = new ConfigurationControlAccount();
		    			DebitCreditControlAccountDetailsModel debitCA = voucherService.getDebitControlAccountDetails(billHeader, null, iauAccountingId, billedUserType.getBilledUserType()); 
		    			if(debitCA!=null) {
		    			    debitConfigurationControlAccount.setId(debitCA.getDebitControlAccountId());
		    			}
		    			String accountingKey = debitCA.getAccountingKey();
		    			if(accountingKey!=null) {
		    				newCreditVd.setSubLedgerAccountKey(accountingKey);
		    			}
		    			newCreditVd.setConfigurationControlAccount(debitConfigurationControlAccount);
		    			
		    			VoucherNarration voucherNarration = configurationControlAccounService.findVoucherNarration(newCreditVd.getConfigurationControlAccount().getId());
		    			newCreditVd.setControlAccountKey(voucherNarration.getAccountingKey());
		    			
		    			newCreditVd.setId(null);
		    			newCreditVd.setNarration(narration);
		    			newCreditVd.setVoucher(newVoucher);
		    			
		    			// The credit equals the discount amount, so the voucher balances against
		    			// the debit line when both are built.
		    			newCreditVd.setCredit(billDiscountDetails.getDiscountAmount());
		    			newCreditVd.setDebit(0.0);
		    			vd.getCredit();
	    			}
	    		}
	    		// Both lines point back to the stage that the discount was applied to.
	    		newDebitVd.setBillFeePlanRuleStage(billFeePlanRuleStage);
    			newCreditVd.setBillFeePlanRuleStage(billFeePlanRuleStage);
    			// A line is added only when its credit and debit were both set, which happens only
    			// when its template branch ran.
    			if(newDebitVd.getCredit()!=null && newDebitVd.getDebit()!=null) {
	    			voucherDetails.add(newDebitVd);
    			}
    			if(newCreditVd.getCredit() !=null && newCreditVd.getDebit()!=null){
	    			voucherDetails.add(newCreditVd);
    			}
	    		newVoucher.setVoucherDetails(voucherDetails);
	    		// Creates the new voucher with its detail set and bill voucher link attached.
	    		voucherDAO.create(newVoucher);
	     	}
		}
		return null;
	}
	
}
