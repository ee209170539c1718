package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService 
{

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	
	@Autowired
	private VoucherService voucherService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private StudentDAO studentDAO;
	
	@Autowired
	private ReceiptPaymentInstrumentDAO receiptPaymentInstrumentDAO;
	
	@Autowired
	private OrganizationUnitService organizationUnitService;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long makeSuspenseAccountSettlement(FeeAdjustmentMaster feeAdjustmentMaster) 
	{


		Set<Long> billHeaderIds = new HashSet<Long>(0);
		Set<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentMaster.getFeeAdjustmentDetails();
		// Kept so the remainder receipt can copy the sponsor, type, receipt-for and voucher mode
		// of the receipt being settled.
		ReceiptHeader sposerReceipt = receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());
		// Looked up by bean name from the application context instead of being injected like the
		// other services.
		CurrencyExchangeHistoryService currencyExchangeHistoryService=(CurrencyExchangeHistoryService)ServerApplicationContextUtil.getBeanById("currencyExchangeHistoryService");

		for (FeeAdjustmentDetails fad : feeAdjustmentDetails) 
		{
			billHeaderIds.add(fad.getBillHeader().getId());
		}
		List<BillHeader> bills = billHeaderDAO.findByBillIds(new ArrayList<Long>(billHeaderIds));
		Map<Long, Long> billToStudentIds = new HashMap<Long, Long>(0);
		Map<Long, Long> studentToBillId = new HashMap<Long, Long>(0);
		Set<Long> studentIds = new HashSet<>(0);

		// groups the adjustment details by the student of their bill
		MultiMap studentIdToFeeAdjustmentDetails = new MultiValueMap();

		for (BillHeader bill : bills) 
		{
			billToStudentIds.put(bill.getId(), bill.getStudent().getId());
			studentIds.add( bill.getStudent().getId());
		}
		for (BillHeader bill : bills) 
		{
			// When a student has several bills, the last one iterated wins here. That one bill
			// alone supplies the academy location and conversion ids used for the student's
			// receipt and stages.
			studentToBillId.put(bill.getStudent().getId(), bill.getId());
		}
		for (Long studentId : studentIds) 
		{
			for (FeeAdjustmentDetails fad : feeAdjustmentDetails) 
			{
				// Every detail's bill must be among the loaded bills. For a missing one, get
				// returns null and the unboxing throws.
				if (studentId.longValue() == billToStudentIds.get(fad.getBillHeader().getId()).longValue()) 
				{
					studentIdToFeeAdjustmentDetails.put(studentId, fad);
				}
			}
		}
		List<ReceiptHeader> receiptsToSave = new ArrayList<ReceiptHeader>(0);
		Double totalSettledAmount = 0.0d;
		// Read before the loop because the multi-student remainder receipt is placed at this
		// location, not at any bill's location.
		Long acacdemyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		for (Long studentId : studentIds) 
		{
			@SuppressWarnings("unchecked")
			List<FeeAdjustmentDetails> feeAdjustmentDetailsForStudent = (List<FeeAdjustmentDetails>) studentIdToFeeAdjustmentDetails.get(studentId);
			Double receiptAmount = 0.0;
			Double receiptAmountInALBaseCurrency = 0.0;
			for (FeeAdjustmentDetails fad : feeAdjustmentDetailsForStudent) 
			{
				if(fad.getAdjustedAmount()!=null)
				{
					receiptAmount += fad.getAdjustedAmount();
				}
				if(fad.getAdjustedAmountInALBaseCurrency()!=null)
				{
					receiptAmountInALBaseCurrency+=fad.getAdjustedAmountInALBaseCurrency();

				}	
			}
			// Loaded again for every student, although it always refers to the same suspense
			// receipt.
			ReceiptHeader suspenseACReceipt = receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());
			BillHeader bilHeader = billHeaderService.findById(studentToBillId.get(studentId));
			AcademyLocation billAcademyLocation = bilHeader.getAcademyLocation();
			ReceiptPaymentInstrument instrument = null;
			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) 
			{
				instrument = receiptPaymentInstrumentDAO.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}


			ReceiptHeader receipt = new ReceiptHeader();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(billAcademyLocation.getId());
			Student student = new Student();
			student.setId(studentId);
			Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			BilledUserType receiptFor = new BilledUserType();
			receiptFor.setId(1L);
			String billedUserType = "Student";
			receipt.setAcademyLocation(billAcademyLocation);
			receipt.setAmount(receiptAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setStudent(student);
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(ReceiptType.REGULAR);
			receipt.setReceiptFor(receiptFor);
			receipt.setVoucherMode(VoucherMode.BANK);
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
		

			if(suspenseACReceipt.getAcadLocCurrencyConversion()!=null && suspenseACReceipt.getOrgCurrencyConversion()!=null)
			{
				Long baseCurrencyConvertionId=suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId=suspenseACReceipt.getOrgCurrencyConversion().getId();
				
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				
				
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

				// Only the first detail decides whether the base-currency path applies, so all of
				// a student's details are expected to carry the same kind of amount. Example: base
				// total 7500 at base rate 75 gives an amount of 100, and org rate 1.2 gives 120.
				if(feeAdjustmentDetailsForStudent.get(0).getAdjustedAmountInALBaseCurrency()!=null)
				{
					receipt.setAmount(receiptAmountInALBaseCurrency/baseExchangeRate);	

					receipt.setAcadLocCurrConvertedAmount(receiptAmountInALBaseCurrency);
					receipt.setOrgCurrConvertedAmount(((receiptAmountInALBaseCurrency/baseExchangeRate)*orgExchangeRate));		
					
				}
				
			}

			Long defaultOrganizationUnitId= 0L;
			if(receipt.getAcademyLocation()!=null)
			{
				defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}	
			// A default organisation unit is attached only when the lookup returned a positive id.
			// A location with no default leaves the unit unset.
			if(receipt.getIau()==null && defaultOrganizationUnitId>0)
			{
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			if (instrument != null)
			{
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(receiptAmount);
				rpm.setReceiptHeader(receipt);
				
				// The instrument amount follows the same conversion as the receipt amount, using
				// the bill's rates this time instead of the suspense receipt's.
				if(bilHeader.getAcadLocCurrencyConvertion()!=null && bilHeader.getOrgCurrencyConvertion()!=null)
				{
					Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
					Long orgCurrencyConvertionId=bilHeader.getOrgCurrencyConvertion().getId();
					
					CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
					CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
					
					
					Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
					Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
					

					if(feeAdjustmentDetailsForStudent.get(0).getAdjustedAmountInALBaseCurrency()!=null)
					{
						Double adjAmount = receiptAmountInALBaseCurrency/baseExchangeRate;
						rpm.setAmount(adjAmount);	
						rpm.setAcadLocCurrConvertedAmount(receiptAmountInALBaseCurrency);
						rpm.setOrgCurrConvertedAmount((adjAmount*orgExchangeRate));		
						
					}
			
				}

				rpm.setInstrumentBank(instrument.getInstrumentBank());
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			receiptHeaderDAO.create(receipt);
			// Vouchers are only generated for receipts that have an academy location.
			if(receipt.getAcademyLocation()!=null)
			{
				voucherService.createReceiptVoucherDetails(receipt);
			}

			// Defaults that hold when the bill has no currency conversions: adjusted is the
			// student's plain total and balance is 0.
			FeeAdjustmentMaster fam = new FeeAdjustmentMaster();
			fam.setVoucherMode(feeAdjustmentMaster.getVoucherMode());
			fam.setVoucherType(feeAdjustmentMaster.getVoucherType());
			fam.setBalanceAmount(0.0D);
			fam.setAdjustedAmount(receiptAmount);
			fam.setAdjustmentDate(new Date());
		
			if(bilHeader.getAcadLocCurrencyConvertion()!=null && bilHeader.getOrgCurrencyConvertion()!=null)
			{
				Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
				Long orgCurrencyConvertionId=bilHeader.getOrgCurrencyConvertion().getId();
					
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
					
					
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
					
					
				// If the master carries both amounts, the base-currency block below runs second
				// and its values win.
				if (feeAdjustmentMaster.getAdjustedAmount() != null) 
				{		
					fam.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmount());
					fam.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount()*baseExchangeRate);
					fam.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()*orgExchangeRate);
					fam.setBalanceAmount(feeAdjustmentMaster.getBalanceAmount());
					// The master's balance must be non-null whenever its adjusted amount is set,
					// or the multiplication throws on unboxing.
					fam.setBalanceAmountInALBaseCurrency((feeAdjustmentMaster.getBalanceAmount()*baseExchangeRate));
					fam.setBalanceAmountInOrgCurrency((feeAdjustmentMaster.getBalanceAmount()*orgExchangeRate));
				}
						
				if (feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()!= null) 
				{
					fam.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()/baseExchangeRate);
					fam.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency());
					fam.setAdjustedAmountInOrgCurrency((feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()/baseExchangeRate)*orgExchangeRate);
					// Needs the master's base-currency balance whenever its base-currency adjusted
					// amount is set. Example: balance 1500 at rate 75 gives 20, and at org rate
					// 1.2 gives 24.
					fam.setBalanceAmount(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency()/baseExchangeRate);
					fam.setBalanceAmountInALBaseCurrency((feeAdjustmentMaster.getBalanceAmountInALBaseCurrency()));
					fam.setBalanceAmountInOrgCurrency((feeAdjustmentMaster.getBalanceAmountInALBaseCurrency()/baseExchangeRate)*orgExchangeRate);
				}
			}

			// The receipt's set holds at most the one instrument built above, so the first element
			// is the only one.
			if(receipt.getReceiptPaymentInstruments()!=null)
			{
				Iterator  iterator=receipt.getReceiptPaymentInstruments().iterator();
				if(iterator.hasNext()) 
				{
					fam.setReceiptPaymentInstrument((ReceiptPaymentInstrument)iterator.next());
				}
			}
			fam.setReceiptHeader(receipt);
			Set<FeeAdjustmentDetails> feeAdjustmentDetailsSet = new HashSet<FeeAdjustmentDetails>(0);
			@SuppressWarnings("unchecked")
			List<FeeAdjustmentDetails> feeAdjustmentDetailParams = (List<FeeAdjustmentDetails>) studentIdToFeeAdjustmentDetails.get(studentId);
			for (FeeAdjustmentDetails fad : feeAdjustmentDetailParams) 
			{
				// The base-currency amount, converted back at the bill's base rate, overrides the
				// plain amount when both are present. A detail with neither leaves this null, and
				// the comparison in the stage loop then throws.
				Double amountToBeAdjusted = null;
				if(fad.getAdjustedAmount()!=null)
				{
					amountToBeAdjusted = fad.getAdjustedAmount();
				}	
				if(fad.getAdjustedAmountInALBaseCurrency()!=null)
				{
					// Assumes the bill has a base-currency conversion whenever the detail carries
					// a base-currency amount.
					Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
					CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
					Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
					amountToBeAdjusted = fad.getAdjustedAmountInALBaseCurrency()/baseExchangeRate;
				}
				// Stages arrive in fee-head priority order and the amount is consumed greedily in
				// that order. Example: 500 over stage balances 300 and 400 fully adjusts the first
				// (300) and partly the second (200), leaving 200 due on it.
				List<BillFeePlanRuleStageModel> billFeePlanRuleStageModels = billFeePlanRuleStageService.findWithFeeHeadPriorityByBillId(fad.getBillHeader().getId());
				
				for (BillFeePlanRuleStageModel billFeePlanRuleStageModel : billFeePlanRuleStageModels) 
				{
					// Stages already at zero are skipped, and once the amount reaches 0 the
					// remaining stages are left untouched.
					if (billFeePlanRuleStageModel.getBalanceAmount() > 0 && amountToBeAdjusted > 0) 
					{
						if (amountToBeAdjusted >= billFeePlanRuleStageModel.getBalanceAmount()) 
						{
							Double adjustedAmount = billFeePlanRuleStageModel.getBalanceAmount();
							Double balanceAmount = adjustedAmount - billFeePlanRuleStageModel.getBalanceAmount();
		
							BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							billFeePlanRuleStage.setId(billFeePlanRuleStageModel.getBillFeePlanRuleStageId());
							billFeePlanRuleStage.setAdjustedAmount(adjustedAmount);
							billFeePlanRuleStage.setBalanceAmount(balanceAmount);
		
							BillHeader billHeader = new BillHeader();
							billHeader.setId(billFeePlanRuleStageModel.getBillHeaderId());
		
							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setBalanceAmount(balanceAmount);
							feeAdjustmentDetail.setBillHeader(billHeader);
							feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
							
							if(bilHeader.getAcadLocCurrencyConvertion()!=null && bilHeader.getOrgCurrencyConvertion()!=null)
							{
								Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
								Long orgCurrencyConvertionId=bilHeader.getOrgCurrencyConvertion().getId();
									
								CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
								CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
									
									
								Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
								Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
								
								feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustedAmount*baseExchangeRate);
								feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(adjustedAmount*orgExchangeRate);
								feeAdjustmentDetail.setBalanceAmountInALBaseCurrency((balanceAmount*baseExchangeRate));
								feeAdjustmentDetail.setBalanceAmountInOrgCurrency((balanceAmount*orgExchangeRate));
								billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmount*baseExchangeRate);
								billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmount*orgExchangeRate);
								billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmount*baseExchangeRate);
								billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(balanceAmount*orgExchangeRate);
							}
					
							// The master's instrument is only set when the receipt got one, so
							// BANK here tracks whether the original adjustment had a payment
							// instrument.
							if(fam.getReceiptPaymentInstrument()!=null)
							{
								feeAdjustmentDetail.setVoucherMode(VoucherMode.BANK);
							}
							else
							{
								feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
							}
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
							
							feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
							feeAdjustmentDetail.setFeeAdjustmentMaster(fam);
							feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
							// Subtracts the whole stage balance, so the next stage receives only
							// what is left.
							amountToBeAdjusted = amountToBeAdjusted - adjustedAmount;
		
						} 
						else if (amountToBeAdjusted < billFeePlanRuleStageModel.getBalanceAmount()) 
						{
							// The remaining amount is smaller than this stage's balance, so it is
							// used up here and the stage keeps the difference as its balance.
							Double adjustedAmount = amountToBeAdjusted;
							Double balanceAmount = billFeePlanRuleStageModel.getBalanceAmount() - adjustedAmount;
							BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							billFeePlanRuleStage.setId(billFeePlanRuleStageModel.getBillFeePlanRuleStageId());
		
							BillHeader billHeader = new BillHeader();
							billHeader.setId(billFeePlanRuleStageModel.getBillHeaderId());
		
							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setBalanceAmount(balanceAmount);
							feeAdjustmentDetail.setBillHeader(billHeader);
							feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
							
							if(bilHeader.getAcadLocCurrencyConvertion()!=null && bilHeader.getOrgCurrencyConvertion()!=null)
							{
								Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
								Long orgCurrencyConvertionId=bilHeader.getOrgCurrencyConvertion().getId();
									
								CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
								CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
									
									
								Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
								Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
								
								feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustedAmount*baseExchangeRate);
								feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(adjustedAmount*orgExchangeRate);
								feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(balanceAmount*baseExchangeRate);
								feeAdjustmentDetail.setBalanceAmountInOrgCurrency((balanceAmount*orgExchangeRate));
								billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmount*baseExchangeRate);
								billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmount*orgExchangeRate);
								billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmount*baseExchangeRate);
								billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(balanceAmount*orgExchangeRate);
							}
				
							if(fam.getReceiptPaymentInstrument()!=null)
							{
								feeAdjustmentDetail.setVoucherMode(VoucherMode.BANK);
								
							}
							else
							{
								feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
							}
							
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
							
							feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
							feeAdjustmentDetail.setFeeAdjustmentMaster(fam);
							feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
							amountToBeAdjusted = 0.0d;
						} 
					}
				}
			}
			fam.setFeeAdjustmentDetails(feeAdjustmentDetailsSet);
			if(StringUtils.isNotBlank(billedUserType)){
				fam.setAdjustmentFor(billedUserType);
			}
			// The master is persisted only when this check passes. The receipt below is still
			// marked settled either way.
			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(fam);
			if(checkBillUserTypeIdIsSame){
			feeAdjustmentMasterService.create(fam);
			}
			
			// The receipt is created as FULLY_PENDING and its vouchers are built first. Only then
			// is it flipped to SETTLED.
			receipt.setStatus(ReceiptStatus.SETTLED);
			receiptHeaderDAO.update(receipt);
			// Both terms are added when a student's details carry plain and base-currency amounts.
			// The base-currency part is converted back into the receipt currency first.
			if (receiptAmount != 0) 
			{
				totalSettledAmount += receiptAmount;
			}
			
			if(receiptAmountInALBaseCurrency != 0)
			{
				// Requires the suspense receipt to have a base-currency conversion whenever any
				// student had a base-currency amount.
				Long baseCurrencyConvertionId=suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double adjAmount = receiptAmountInALBaseCurrency/baseExchangeRate;
				totalSettledAmount = totalSettledAmount + adjAmount;
			}

			
		}
		// any amount left in the suspense receipt becomes a new pending receipt
		ReceiptHeader suspenseACReceipt = receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());
		// With several students the remainder stays with the sponsor at the logged-in academy
		// location. With a single student it goes to that student's bill location. A remainder of
		// zero or less creates no receipt.
		if (studentIds.size() > 1 && (suspenseACReceipt.getAmount() - totalSettledAmount) > 0) 
		{
			ReceiptPaymentInstrument instrument=null;
			if(feeAdjustmentMaster.getReceiptPaymentInstrument() != null) {
				instrument = receiptPaymentInstrumentDAO.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			
			ReceiptHeader receipt = new ReceiptHeader();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(acacdemyLocationId);
			Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			receipt.setAcademyLocation(academyLocation);
			receipt.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
			receipt.setCurrency(sposerReceipt.getCurrency());
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(sposerReceipt.getReceiptType());
			receipt.setReceiptFor(sposerReceipt.getReceiptFor());
			receipt.setVoucherMode(sposerReceipt.getVoucherMode());
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
			receipt.setSponsor(sposerReceipt.getSponsor());
			
			if(suspenseACReceipt.getAcadLocCurrencyConversion()!=null && suspenseACReceipt.getOrgCurrencyConversion()!=null)
			{
				Long baseCurrencyConvertionId=suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId=suspenseACReceipt.getOrgCurrencyConversion().getId();
				
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				
				
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

				if(suspenseACReceipt.getAcadLocCurrConvertedAmount()!=null)
				{
					receipt.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);	

					// Here the remainder is in receipt currency and is multiplied by the rates.
					// Example: 150 at base rate 75 gives 11250, and at org rate 1.2 gives 180.
					receipt.setAcadLocCurrConvertedAmount((suspenseACReceipt.getAmount() - totalSettledAmount)*baseExchangeRate);
					receipt.setOrgCurrConvertedAmount((suspenseACReceipt.getAmount() - totalSettledAmount)*orgExchangeRate);		
					
				}

				
			}

			Long defaultOrganizationUnitId= 0L;
			if(receipt.getAcademyLocation()!=null)
			{
				defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());	
			}	
			if(receipt.getIau()==null && defaultOrganizationUnitId>0)
			{
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			
			if (instrument != null)  
			{
			ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
			rpm.setInstrumentNo(instrument.getInstrumentNo());
			rpm.setInstrumentDate(instrument.getInstrumentDate());
			rpm.setPaymentMode(instrument.getPaymentMode());
			// The copied instrument carries only the remainder, not the original instrument
			// amount.
			rpm.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
			rpm.setInstrumentBank(instrument.getInstrumentBank());
			rpm.setReceiptHeader(receipt);
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
			receiptPaymentInstruments.add(rpm);
			receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			receiptHeaderDAO.create(receipt);
			if(receipt.getAcademyLocation()!=null) 
			{
				voucherService.createReceiptVoucherDetails(receipt);
			}
		} 
		else if (studentIds.size() == 1 && (suspenseACReceipt.getAmount() - totalSettledAmount) > 0) 
		{
			ReceiptPaymentInstrument instrument = null;
			// A single student can still have several bills. Any one of them from the hash set
			// supplies the academy location.
			BillHeader bilHeader = billHeaderService.findById(billHeaderIds.iterator().next());
            AcademyLocation billAcademyLocation = bilHeader.getAcademyLocation();
            
			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) 
			{
				instrument = receiptPaymentInstrumentDAO.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			studentDAO.findById(studentIds.iterator().next());
			ReceiptHeader receipt = new ReceiptHeader();
			BilledUserType receiptFor = new BilledUserType();
			receiptFor.setId(1L);
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(billAcademyLocation.getId());
			Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			receipt.setAcademyLocation(billAcademyLocation);
			receipt.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(sposerReceipt.getReceiptType());
			receipt.setReceiptFor(sposerReceipt.getReceiptFor());
			receipt.setVoucherMode(sposerReceipt.getVoucherMode());
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
			receipt.setSponsor(sposerReceipt.getSponsor());
			
			if(suspenseACReceipt.getAcadLocCurrencyConversion()!=null && suspenseACReceipt.getOrgCurrencyConversion()!=null)
			{
				Long baseCurrencyConvertionId=suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId=suspenseACReceipt.getOrgCurrencyConversion().getId();
				
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				
				
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

				if(suspenseACReceipt.getAcadLocCurrConvertedAmount()!=null)
				{
					receipt.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);	

					receipt.setAcadLocCurrConvertedAmount((suspenseACReceipt.getAmount() - totalSettledAmount)*baseExchangeRate);
					receipt.setOrgCurrConvertedAmount((suspenseACReceipt.getAmount() - totalSettledAmount)*orgExchangeRate);		
					
				}

				
			}
			
			Long defaultOrganizationUnitId= 0L;
			if(receipt.getAcademyLocation()!=null)
			{
				defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}	
			if(receipt.getIau()==null && defaultOrganizationUnitId>0)
			{
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			
			if (instrument != null)
			{
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
				rpm.setInstrumentBank(instrument.getInstrumentBank());
				rpm.setReceiptHeader(receipt);
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			receiptHeaderDAO.create(receipt);
			if(receipt.getAcademyLocation()!=null) 
			{
				voucherService.createReceiptVoucherDetails(receipt);
			}
		}
		// Must stay after the remainder receipt is built, because that step still reads the
		// suspense receipt's amount and conversions.
		delete(feeAdjustmentMaster.getReceiptHeader().getId());
		if (billHeaderIds.size() > 0) 
		{
			for (Long billHeaderId : billHeaderIds) 
			{
				// Status follows the freshly computed bill balance: positive gives PARTLY_SETTLED
				// and exactly zero gives SETTLED. A null or negative balance leaves the status
				// unchanged, but the bill is still updated.
				Map billAmountDetails = billHeaderDAO.findTheBillingAmount(billHeaderId);
				Double balanceAmount = (Double) billAmountDetails.get("balanceAmount");
				BillHeader billHeader = billHeaderDAO.findById(billHeaderId);
				if (balanceAmount != null && balanceAmount > 0) 
				{
					billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
				} 
				else if (balanceAmount != null && balanceAmount == 0) 
				{
					billHeader.setBillStatus(BillStatus.SETTLED);
				}
				billHeaderDAO.update(billHeader);
			}
		}
		return 0L;
	}
}
