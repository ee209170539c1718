package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherCreatedFrom;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherMode;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentVoucher;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DebitCreditControlAccountDetailsModel;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds accounting vouchers, made of debit and credit detail lines tied to control accounts, for
 * payments and bills.
 */
@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {

	@Autowired
	private OrganizationUnitService organizationUnitService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private IAUAccountingService  iauAccountingService;
	
	@Autowired
	private ConfigurationControlAccounService configurationControlAccounService;
	
	
/**
 * Builds one unsaved voucher for a payment header and appends it to voucherOfPaymentsToBeCreated;
 * nothing is persisted here. The voucher gets one debit line for the full amount, then credit
 * lines: one for CASH, one per instrument for BANK.
 */
private void setPaymentDetailsAndControlAccountDetails(PaymentHeader paymentHeader, Long iauAccountingId, Map<Long,String> paymentToNarration, Map<Long, String> configControlAccountToVoucherNarration, List<Voucher> voucherOfPaymentsToBeCreated, Map<Long, BatchMode> iauAccountingToBatchMode, Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		BilledUserType billedUserType = paymentHeader.getPaymentFor();
		
		Voucher voucher = new Voucher();
		
		voucher.setVoucherDate(paymentHeader.getTransactionDate());
		voucher.setVoucherCreatedFrom(VoucherCreatedFrom.PAYMENT_VOUCHER);

	
		if(billedUserType.getRaiseBillType() == RaiseBillType.SERVICE_PROVIDED) {
			voucher.setPaymentType(VoucherPaymentType.SERVICE_PROVIDED);
		}else{
			voucher.setPaymentType(VoucherPaymentType.REFUNDS);
		}
		
		voucher.setVoucherStatus(VoucherStatus.CREATED);
		voucher.setIau(paymentHeader.getIau());
		// A null or empty header narration falls back to the generated one, which is itself null
		// for payments that had no party.
		if(paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
			voucher.setVoucherNarration(paymentHeader.getNarration());
		}else {
			voucher.setVoucherNarration(paymentToNarration.get(paymentHeader.getId()));
		}
		voucher.setVouchercurrency(paymentHeader.getCurrency());
		voucher.setCurrency(paymentHeader.getCurrency());
		voucher.setVoucherFlag(VoucherFlag.ORIGINAL);
		voucher.setTotalAmount(paymentHeader.getAmount());
		voucher.setVoucherAmount(paymentHeader.getAmount());
		
		if(paymentHeader.getVoucherMode() == VoucherMode.BANK) {
		voucher.setVoucherMode(VoucherVoucherMode.BANK_PAYMENT.getCodeValue());	
		}else {
			voucher.setVoucherMode(VoucherVoucherMode.CASH_PAYMENT.getCodeValue());
		}
		
		// When no batch mode is mapped for this accounting id, or the mode is neither INDIVIDUAL
		// nor CONSOLIDATE, the voucher type is left unset.
		BatchMode batchMode = iauAccountingToBatchMode.get(iauAccountingId);
		
		if(batchMode != null) {
		if(batchMode == BatchMode.INDIVIDUAL) {
			voucher.setVoucherType(VoucherVoucherType.INDIVIDUAL);
		}else if(batchMode == BatchMode.CONSOLIDATE) {
			voucher.setVoucherType(VoucherVoucherType.CONSOLIDATED);
		}
		}

		Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
		  
		//creating debit voucher details 
		   VoucherDetail debitVoucherDetails = new VoucherDetail();
		     // Credit is set to 0 explicitly rather than left null, so each line carries both
		     // columns.
		     debitVoucherDetails.setDebit(paymentHeader.getAmount());
		     debitVoucherDetails.setCredit(0d);
		     ConfigurationControlAccount debitControlAccount = new ConfigurationControlAccount();
		     DebitCreditControlAccountDetailsModel debitModel = paymentDebitControlAccountDetails(paymentHeader, iauAccountingId, paymentHeader.getPaymentFor(), iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
		     debitControlAccount.setId(debitModel.getDebitControlAccountId());
		     debitVoucherDetails.setConfigurationControlAccount(debitControlAccount);
		     if(paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
		    	 debitVoucherDetails.setNarration(paymentHeader.getNarration());
		     }else {
		     debitVoucherDetails.setNarration(paymentToNarration.get(paymentHeader.getId()));
		     }
		     
		     // The control account key is looked up by the resolved account id. A null or unmapped
		     // id leaves the key null rather than failing.
		     String debitVoucherAccountingKey = configControlAccountToVoucherNarration.get(debitVoucherDetails.getConfigurationControlAccount().getId());
				
				debitVoucherDetails.setControlAccountKey(debitVoucherAccountingKey);
		     
				 voucherDetails.add(debitVoucherDetails);
		     
		//creating credit voucher details
		     if(paymentHeader.getVoucherMode() == VoucherMode.CASH) {

		     VoucherDetail creditVoucherDetails = new VoucherDetail();
		     creditVoucherDetails.setDebit(0d);
		     creditVoucherDetails.setCredit(paymentHeader.getAmount());
		     DebitCreditControlAccountDetailsModel model = paymentCreditControlAccountDetails(paymentHeader, iauAccountingId);
		     ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
		     creditControlAccount.setId(model.getCreaditControlAccountId());
		     creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		     if(paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
		    	 creditVoucherDetails.setNarration(paymentHeader.getNarration());
		     }else {
		    	 creditVoucherDetails.setNarration(paymentToNarration.get(paymentHeader.getId()));
		     }
		     
		     String creditVoucherAccountingKey = configControlAccountToVoucherNarration.get(creditVoucherDetails.getConfigurationControlAccount().getId());
				
		     creditVoucherDetails.setControlAccountKey(creditVoucherAccountingKey);
			     
			 voucherDetails.add(creditVoucherDetails);
		     
		     }else if(paymentHeader.getVoucherMode() == VoucherMode.BANK) {    //creating multiple credit voucher details for bank payments
		  	   Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
		  	   
		  	   // Each instrument adds its own credit line for the header amount. A BANK payment
		  	   // with no instruments ends up with only the debit line.
		  	   for(ReceiptPaymentInstrument instrument : instruments) {
		  		   VoucherDetail creditVoucherDetails = new VoucherDetail();
		  		   creditVoucherDetails.setDebit(0d);
		  		   creditVoucherDetails.setCredit(paymentHeader.getAmount());
		  		   DebitCreditControlAccountDetailsModel model = paymentCreditControlAccountDetailsForInstrument(instrument, iauAccountingId, iauToControlAccountMappingFor, iauToConfigurationKeyForTally);
		  		   ConfigurationControlAccount creditControlAccount = new ConfigurationControlAccount();
		  		   creditControlAccount.setId(model.getCreaditControlAccountId());
		  		   creditVoucherDetails.setConfigurationControlAccount(creditControlAccount);
		  		  if(paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
			    	 creditVoucherDetails.setNarration(paymentHeader.getNarration());
			     }else {
		  		   creditVoucherDetails.setNarration(paymentToNarration.get(paymentHeader.getId()));
			     }
		  		 String creditVoucherAccountingKey = configControlAccountToVoucherNarration.get(creditVoucherDetails.getConfigurationControlAccount().getId());
					
			     creditVoucherDetails.setControlAccountKey(creditVoucherAccountingKey);
		  		 voucherDetails.add(creditVoucherDetails);
		  	   }
		    }
		     // Sets each detail's back-reference so the detail-to-voucher link is populated on
		     // both sides before the voucher is handed back.
		     for(VoucherDetail voucherDetail : voucherDetails) {
		    	 voucherDetail.setVoucher(voucher);
		     }
		     
		     // Links the payment header to the new voucher through a PaymentVoucher entry held in
		     // the voucher's own set.
		     Set<PaymentVoucher> paymentVouchers = voucher.getPaymentVouchers();
		     PaymentVoucher paymentVoucher = new PaymentVoucher();
		     paymentVoucher.setPaymentHeader(paymentHeader);
		     paymentVoucher.setVoucher(voucher);
		     paymentVouchers.add(paymentVoucher);
		     
	        for(PaymentVoucher paymentVoucher2 : paymentVouchers) {
		    	 paymentVoucher2.setVoucher(voucher);
		     }
	        
	       voucherOfPaymentsToBeCreated.add(voucher);
	}
	
	/**
	 * Resolves the debit control account from the preloaded maps. The returned debit id is null
	 * when no mapping matches. An accounting key is set only for student and user payments whose
	 * party carries one.
	 */
	private DebitCreditControlAccountDetailsModel paymentDebitControlAccountDetails(PaymentHeader paymentHeader, Long iauAccountingId, BilledUserType billedUserType2, Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally){
		
		String billedUserType = billedUserType2.getBilledUserType();
		Long debitControlAccountId = null;
		String accountingKey = null;
		
		// The billed user type text is compared case-insensitively. A type matching none of the
		// branches returns a model with both id and key null.
		if(billedUserType.equalsIgnoreCase("student")) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT;
			if(paymentHeader.getStudent().getAccountingKey() != null) {
				accountingKey = paymentHeader.getStudent().getAccountingKey();
			}
				// Lookup keys are the IAU accounting id concatenated with the enum's toString()
				// text. For example, id 12 gives "12" followed by that text. The map passed in
				// must be built with the same concatenation, or every lookup misses and the debit
				// id stays null.
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			
			    if(debitControlAccountCCA != null) {
			    	debitControlAccountId = debitControlAccountCCA.getId();
			    }
			} else if(billedUserType.equalsIgnoreCase("applicant")) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT;
				
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				
			    if(debitControlAccountCCA != null) {
			    	debitControlAccountId = debitControlAccountCCA.getId();
			    }
				
			} else if(billedUserType.equalsIgnoreCase("sponsor")) {
					ControlAccountMappingFor controlAccountMappingFor = ControlAccountMappingFor.SPONSORSHIP;
					
					// For a sponsor, the outer map entry for this id-plus-SPONSORSHIP key, its
					// inner SPONSORSHIP map and the sponsor must all be present. A missing level
					// throws NullPointerException before the fallback below is reached.
					Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForSPONSORSHIP = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
					
					 Map<Long, ConfigurationControlAccount> sponsorToConfigControlAccount = controlAccountMappingForSPONSORSHIP.get(ControlAccountMappingFor.SPONSORSHIP);
					 ConfigurationControlAccount debitControlAccountCCA = sponsorToConfigControlAccount.get(paymentHeader.getSponsor().getId());
					 if(debitControlAccountCCA != null) {
						 debitControlAccountId = debitControlAccountCCA.getId();
					 }
					
					// fall back to the general sponsorship control account
					if(debitControlAccountId == null) {
					ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT;
					ConfigurationControlAccount debitControlAccountCCA1 = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
					// The general sponsorship entry has to exist whenever no sponsor-specific
					// account is mapped, because its id is read without a null check.
					debitControlAccountId = debitControlAccountCCA1.getId();
					}
					
			} else if(billedUserType2.getRaiseBillType() == RaiseBillType.SCHOLARSHIP && billedUserType.equalsIgnoreCase("student")){
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT;
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				
			    if(debitControlAccountCCA != null) {
			    	debitControlAccountId = debitControlAccountCCA.getId();
			    }
			}else if(billedUserType.equalsIgnoreCase("User")) {
				ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
				ConfigurationControlAccount debitControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
				
			    if(debitControlAccountCCA != null) {
			    	debitControlAccountId = debitControlAccountCCA.getId();
			    }
				
				if(paymentHeader.getUser().getAccountingKey() != null) {
					accountingKey = paymentHeader.getUser().getAccountingKey();
				}
			}
		
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setDebitControlAccountId(debitControlAccountId);
		model.setAccountingKey(accountingKey);
		
		return model;
	}
	
	// returns the IAU accounting only when exactly one of them covers the transaction date
	private IAUAccounting findIAUForPayment(Long organizationUnitId, PaymentHeader paymentHeader, MultiMap orgIdToIAUAccounting) {
		Long totalIAU = 0l;
		IAUAccounting iauAccountingToReturn = null;
		if(orgIdToIAUAccounting.get(organizationUnitId) != null) {
		List<IAUAccounting> iauAccountings = (List<IAUAccounting>) orgIdToIAUAccounting.get(organizationUnitId);
		for(IAUAccounting iauAccounting : iauAccountings) {
			// Both bounds are inclusive, so a payment dated exactly on a period's start or till
			// date counts as covered. Every covering period is counted, so overlapping periods can
			// be detected.
			if((paymentHeader.getTransactionDate().compareTo(iauAccounting.getStartDate()) >= 0) && (paymentHeader.getTransactionDate().compareTo(iauAccounting.getTillDate())) <= 0) {
			totalIAU = totalIAU+1;
		    iauAccountingToReturn = iauAccounting;
			}
		 }
		    // Overlapping periods (count above one) and no covering period both return null, so a
		    // caller cannot tell the two cases apart.
		    if(totalIAU == 1l) {
		    	 return iauAccountingToReturn;
		    }else if(totalIAU > 1){
		    	  return null;
			 }else {
				 return null;
			 }
		}else{
			return null;
		}	 
	}

	/**
	 * Same resolution as the map-based overload, but each call queries the service. A
	 * bank-specific mapping is tried first, then the bank collection account. Non-BANK payments
	 * always get a null credit id.
	 */
	@Override
	public DebitCreditControlAccountDetailsModel paymentCreditControlAccountDetailsForInstrument(BilledUserType billedUserType,
			ReceiptPaymentInstrument instrument, Long iauAccountingId) {
		
		Long creditControlAccountId = null;
		
		if(instrument.getPaymentHeader().getVoucherMode() == VoucherMode.BANK) {
			ControlAccountMappingFor controlAccountMappingFor  = ControlAccountMappingFor.BANK_ACCOUNT;
			if(instrument.getPaymentInstrumentBank() != null) {
			  Long bankId = instrument.getPaymentInstrumentBank().getId();
			  creditControlAccountId = configurationControlAccounService.findControlAccountId(iauAccountingId, controlAccountMappingFor, null, bankId);
			}
			
			if(creditControlAccountId == null) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;
			creditControlAccountId =  configurationControlAccounService.findControlAccountId(iauAccountingId, null, configurationKeyForTally, null);
			}
	    }
		
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creditControlAccountId);
		
		return model;
	}
	
	/**
	 * Map-based variant, used while building vouchers in bulk so that no per-instrument query is
	 * needed.
	 */
	private DebitCreditControlAccountDetailsModel paymentCreditControlAccountDetailsForInstrument(ReceiptPaymentInstrument instrument, Long iauAccountingId, Map<String, Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>>> iauToControlAccountMappingFor, Map<String, ConfigurationControlAccount> iauToConfigurationKeyForTally) {
		
		Long creditControlAccountId = null;
		
		if(instrument.getPaymentHeader().getVoucherMode() == VoucherMode.BANK) {
			ControlAccountMappingFor controlAccountMappingFor  = ControlAccountMappingFor.BANK_ACCOUNT;
			if(instrument.getPaymentInstrumentBank() != null) {
			  Long bankId = instrument.getPaymentInstrumentBank().getId();
			  
			  // When the instrument has a bank, both map levels for BANK_ACCOUNT must exist for
			  // this IAU accounting. A bank missing only from the innermost map still reaches the
			  // collection-account fallback.
			  Map<ControlAccountMappingFor, Map<Long, ConfigurationControlAccount>> controlAccountMappingForBANK_ACCOUNT = iauToControlAccountMappingFor.get(iauAccountingId + controlAccountMappingFor.toString());
			  Map<Long, ConfigurationControlAccount> bankAccountToConfigControlAccount = controlAccountMappingForBANK_ACCOUNT.get(controlAccountMappingFor);
			  ConfigurationControlAccount creditControlAccountCCA = bankAccountToConfigControlAccount.get(bankId);
				  if(creditControlAccountCCA != null) {
					  creditControlAccountId = creditControlAccountCCA.getId();
				  }
			}
			
			if(creditControlAccountId == null) {
			ConfigurationKeyForTally configurationKeyForTally = ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT;
			  ConfigurationControlAccount creditControlAccountCCA = iauToConfigurationKeyForTally.get(iauAccountingId + configurationKeyForTally.toString());
			  
			  if(creditControlAccountCCA != null) {
				  creditControlAccountId = creditControlAccountCCA.getId();
			  }
			}
	    }
		
		DebitCreditControlAccountDetailsModel model = new DebitCreditControlAccountDetailsModel();
		model.setCreaditControlAccountId(creditControlAccountId);
		
		return model;
	}
	
	/**
	 * Builds at most one narration per payment id. When several parties are set on one payment,
	 * later checks overwrite earlier ones: sponsor beats user, user beats applicant, applicant
	 * beats student. Payments with no party get no entry, so lookups for them return null.
	 */
	private Map<Long, String> findNarrationforPayments(List<PaymentHeader> paymentsVoucherNotCreated) {
		
		Map<Long, String> receiptToNarration = new HashMap<Long, String>(0);
		
		String narration = null;
		
		for(PaymentHeader paymentHeader : paymentsVoucherNotCreated) {
			
	       	if(paymentHeader.getStudent() != null) {
	      	 Student student = paymentHeader.getStudent();
	    	   narration = "The voucher is created against the receipt created for "+student.getCode()+"/"+student.getPrintName();
	    	   receiptToNarration.put(paymentHeader.getId(), narration);
	       	}
	       	
	       	if(paymentHeader.getApplicant() != null) {
	       	  Application application = paymentHeader.getApplicant();
	       	  // An applicant with a null or empty code is described by print name alone, without
	       	  // the "code/" prefix.
	       	  if(application.getCode() != null && !application.getCode().isEmpty()) {
	       	  narration = "The voucher is created against the receipt created for "+application.getCode()+"/"+application.getPerson().getPrintName();
	       		  receiptToNarration.put(paymentHeader.getId(), narration);
	       	  }else {
	      	   narration = "The voucher is created against the receipt created for "+application.getPerson().getPrintName();
	      	 receiptToNarration.put(paymentHeader.getId(), narration);
	       	  }
	       	
	       	}
	       	
	       	if(paymentHeader.getUser() != null) {
	       	  User user = paymentHeader.getUser();
	       	  narration = "The voucher is created against the receipt created for "+user.getCode()+"/"+user.getPrintName();
	       	receiptToNarration.put(paymentHeader.getId(), narration);
	       	}
	       	
	       	if(paymentHeader.getSponsor() != null) {
	       	   Sponsor sponsor = paymentHeader.getSponsor();
	       	   narration = "The voucher is created against the receipt created for "+sponsor.getSponsorCodeName();
	       	receiptToNarration.put(paymentHeader.getId(), narration);
	       	}
	     
		}
		
		return receiptToNarration;
	}
	
	@Override
	public void createBillVouchers(List<BillHeader> billHeaders) {
		
		for(BillHeader billHeader : billHeaders) {
		    createBillVoucherDetails(billHeader);
		}
		
	}
	
	
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void createVoucherForBill(BillHeader billHeader) {
		
		// Only a null location id falls back to the logged-in location. A stored id of 0 keeps
		// academyLocationId at 0, and the default organization unit is then looked up for 0.
		Long academyLocationId = 0l;
		
		if(billHeader.getAcademyLocation().getId() != null) {
		  if(billHeader.getAcademyLocation().getId() != 0l) {
		    academyLocationId = billHeader.getAcademyLocation().getId();
		  }
		}else {
		  academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		Long defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
		
		Long organizationUnitId = 0l;
		
		// With no IAU on the bill, the default organization unit is written onto the caller's
		// bill, but only when that default is positive. Otherwise organizationUnitId stays 0.
		if(billHeader.getIau() != null) {
	 		organizationUnitId = billHeader.getIau().getId();
		}else {
			if(defaultOrganizationUnitId > 0){
				organizationUnitId = defaultOrganizationUnitId;
				
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(organizationUnitId);
				billHeader.setIau(organizationUnit);
				
				        }
		}	
			Long iauAccountingId = iauAccountingService.findIAUAccounting(organizationUnitId, billHeader.getBillingDate());
				  
					// Voucher details are built only when a positive accounting id covers the
					// billing date. Otherwise the bill is left without vouchers and no error is
					// raised.
					if(iauAccountingId > 0) {
					      setBillDetailsAndControlAccountDetails(billHeader, iauAccountingId, null);
						 }
		
		}
  
}
