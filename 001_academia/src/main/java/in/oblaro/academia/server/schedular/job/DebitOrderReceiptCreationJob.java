/*
 * Turns debit order records into saved receipts: one receipt header with one debit-order payment
 * instrument per record. It loads the records, plus a job model per record keyed by record id. It
 * resolves shared lookups once (billed user type, payment mode, the receipt_header id definition,
 * a starting instrument number and a location-to-unit map), then walks the records in list order.
 * A record with a positive amount and a matching model gets a header and an instrument number from
 * a shared counter. On success the record is linked to the receipt and notifications go out. On
 * failure an error message is stored on the record and the counter is stepped back by one.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.wsentity.DebitOrderReceiptJobModel;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.DebitOrderReceipt;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.rs.ReceiptHeaderResource;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.DebitOrderReceiptService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class DebitOrderReceiptCreationJob extends AbstractAcademiaJob {
	@Override
	protected void executeInternal( JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {   
			academiaJobDetailLogs = logExecutedJobs(
					    startDate, 
					    jobName, 
					    false, 
					    academiaJobDetailLogs, 
					    true);
			
			DebitOrderReceiptService debitOrderReceiptService = (DebitOrderReceiptService) ServerApplicationContextUtil.getBeanById("debitOrderReceiptService");
			BilledUserTypeService billedUserTypeService = (BilledUserTypeService) ServerApplicationContextUtil.getBeanById("billedUserTypeService");
			FeePaymentModeService feePaymentModeService = (FeePaymentModeService) ServerApplicationContextUtil.getBeanById("feePaymentModeService");
			IdDefinitionService idDefinitionService = (IdDefinitionService) ServerApplicationContextUtil.getBeanById("idDefinitionService");
			OrganizationUnitService organizationUnitService = (OrganizationUnitService) ServerApplicationContextUtil.getBeanById("organizationUnitService");
			ReceiptPaymentInstrumentService receiptPaymentInstrumentService = (ReceiptPaymentInstrumentService) ServerApplicationContextUtil.getBeanById("receiptPaymentInstrumentService");
			AcademyLocationService academyLocationService = (AcademyLocationService) ServerApplicationContextUtil.getBeanById("academyLocationService");
			CurrencyExchangeHistoryService currencyExchangeHistoryService = (CurrencyExchangeHistoryService) ServerApplicationContextUtil.getBeanById("currencyExchangeHistoryService");
			ReceiptHeaderService receiptHeaderService = (ReceiptHeaderService) ServerApplicationContextUtil.getBeanById("receiptHeaderService");
			ReceiptHeaderResource receiptHeaderResource = (ReceiptHeaderResource) ServerApplicationContextUtil.getBeanById("receiptHeaderResource");
			UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil.getBeanById("userTriggeredEventProcessorService");
			
			// The records to process come with job models that supply the student, location, bank
			// and payment date for each one.
			List<DebitOrderReceipt> debitOrderReceiptList = debitOrderReceiptService.findAllDebitOrderReceiptForJob();
			List<DebitOrderReceiptJobModel> modelList= debitOrderReceiptService.findDebitOrderReceipts();
			
			// Collectors.toConcurrentMap throws IllegalStateException on two models with the same
			// record id, which sends the run to the outer catch before any receipt is made.
			Map<Long,DebitOrderReceiptJobModel> modelMap =
					modelList.parallelStream().collect(Collectors.toConcurrentMap(DebitOrderReceiptJobModel::getDebitOrderReceiptId, model -> model));
			 
			Long billedUserTypeId;
			BilledUserType billedUserType;
			Long feePaymentModeId;
			FeePaymentMode feePaymentMode;
			Long idDefinitionId;
			Long instrumentNo;
			
			// CollectionUtils.isNotEmpty is false for null as well as empty, so with no records
			// the shared lookups are skipped and the job goes straight to the closing log.
			if(CollectionUtils.isNotEmpty(debitOrderReceiptList)) {
				billedUserTypeId =billedUserTypeService.findIdByRaiseBilTypeAndUserType(RaiseBillType.P_AND_C_FEE.name(), "STUDENT");
				billedUserType =  new BilledUserType();
				billedUserType.setId(billedUserTypeId);
				
				feePaymentModeId=feePaymentModeService.findIdByPaymentModeName("Debit Order");
				feePaymentMode=new FeePaymentMode();
				feePaymentMode.setId(feePaymentModeId);
				
				idDefinitionId= idDefinitionService.findIdByTableName("receipt_header");
				
				instrumentNo= debitOrderReceiptService.findMaximumCounterToGenerateInstumentNo();
				// The counter starts at the stored maximum, or at 10000 when none exists or it is
				// zero. Numbers handed out start one above it, so a start of 10000 gives the first
				// receipt 10001.
				if(instrumentNo == null || instrumentNo == 0)
					instrumentNo = 10000l;
				
				// Maps academy location id to organization unit id. A location missing from this
				// map leaves the receipt's iau unset.
				Map<Long,Long> orgMap=organizationUnitService.findUnitIdAndAcademyLocationId(null, Purpose.COURSE_EXECUTION, StructureType.SAU);
				// An AtomicLong lets the lambda below change the counter, since a captured local
				// must be effectively final. The stream is sequential, so numbers follow record
				// order.
				final AtomicLong instrumentNum = new AtomicLong(instrumentNo);
				
				debitOrderReceiptList.stream().forEach(debitOrderReceipt -> {
					
					// A record whose amount is zero or less, or that has no model, is left
					// untouched: no receipt, no error message and no counter use.
					if(debitOrderReceipt.getAmount() > 0) {
						DebitOrderReceiptJobModel model = modelMap.get(debitOrderReceipt.getId());
						if(model != null) {
							String msg = null;
								ReceiptHeader receiptHeader = new ReceiptHeader();
								
								receiptHeader.setVoucherMode(VoucherMode.BANK);
								receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
								receiptHeader.setReceiptType(ReceiptType.REGULAR);
								receiptHeader.setVoucherType(VoucherType.RECEIPT);
								receiptHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
								receiptHeader.setReceiptFor(billedUserType);
								receiptHeader.setAmount(debitOrderReceipt.getAmount());
								receiptHeader.setNarration(debitOrderReceipt.getNarration());
								receiptHeader.setCurrency(debitOrderReceipt.getCurrency());
								receiptHeader.setCostCentre(debitOrderReceipt.getCostCentre());
								receiptHeader.setExternalReceiptNo(debitOrderReceipt.getExternalReceiptNo());
								// The run time becomes the transaction date, which the exchange
								// rate lookups below also use as the billing date.
								receiptHeader.setTransactionDate(new Date());
								
								Student student = new Student();
								student.setId(model.getStudentId());
								receiptHeader.setStudent(student);
								
								AcademyLocation academyLocation = new AcademyLocation();
								academyLocation.setId(model.getAcademyLocationId());
								receiptHeader.setAcademyLocation(academyLocation);
								Long orgUnitId = orgMap.get(academyLocation.getId());
								if(orgUnitId != null) {
									OrganizationUnit organizationUnit=new OrganizationUnit();
									organizationUnit.setId(orgUnitId);
									receiptHeader.setIau(organizationUnit);
								}
								long currentInstrumentNo = instrumentNum.incrementAndGet();
								
								Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
								ReceiptPaymentInstrument receiptPaymentInstrument = new ReceiptPaymentInstrument();
								receiptPaymentInstrument.setPaymentMode(feePaymentMode);
								receiptPaymentInstrument.setReceiptHeader(receiptHeader);
								
								BankDrawnOnMaster bank;
								bank = new BankDrawnOnMaster();
								bank.setId(model.getBankId());
								receiptPaymentInstrument.setInstrumentBank(bank);
								
								receiptPaymentInstrument.setAmount(debitOrderReceipt.getAmount());
								receiptPaymentInstrument.setInstrumentDate(model.getPaymentDate());
								receiptPaymentInstrument.setInstrumentNo(Long.toString(currentInstrumentNo));
								
								// Keeps moving to the next counter value until no stored
								// instrument matches this mode, amount, number, date and bank. For
								// example, if 10001 already exists with these values, the record
								// gets 10002.
								while (receiptPaymentInstrumentService.whetherInstrumentDetailExist(receiptPaymentInstrument.getPaymentMode().getId(),
										receiptPaymentInstrument.getAmount(), 
										receiptPaymentInstrument.getInstrumentNo(), 
										receiptPaymentInstrument.getInstrumentDate(),
										receiptPaymentInstrument.getInstrumentBank().getId())) {
									currentInstrumentNo = instrumentNum.incrementAndGet();
									receiptPaymentInstrument.setInstrumentNo(Long.toString(currentInstrumentNo));
								}
								receiptPaymentInstruments.add(receiptPaymentInstrument);
								
								receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
								
								Long receiptId;
								try {
								msg = null;
								AcademyLocation acadLoc;
								// Exchange references are looked up only when both the location
								// and its organization have a currency. Otherwise the receipt is
								// created without them.
								acadLoc = academyLocationService.findForCurrencyExchange(receiptHeader.getAcademyLocation().getId());
								
								if (acadLoc.getCurrency() != null && acadLoc.getAcademy().getOrganization().getCurrency() != null) {
									Long acadLocCurrExId = null;
									Long orgCurrExId = null;
									CurrencyExchangeHistory acadLocCurrEx;
									CurrencyExchangeHistory orgCurrEx;
									acadLocCurrExId = currencyExchangeHistoryService.findIdByToAndFromCurrencyAndBillingDate(
											receiptHeader.getCurrency().getId(), acadLoc.getCurrency().getId(),
											receiptHeader.getTransactionDate());
									orgCurrExId = currencyExchangeHistoryService.findIdByToAndFromCurrencyAndBillingDate(
											receiptHeader.getCurrency().getId(),
											acadLoc.getAcademy().getOrganization().getCurrency().getId(), 
											receiptHeader.getTransactionDate());
									receiptHeader.setAcLoc(acadLoc);
									acadLocCurrEx = new CurrencyExchangeHistory();
									acadLocCurrEx.setId(acadLocCurrExId);
									receiptHeader.setAcadLocCurrEx(acadLocCurrEx);
							
									
									orgCurrEx = new CurrencyExchangeHistory();
									orgCurrEx.setId(orgCurrExId);
									receiptHeader.setOrgCurrEx(orgCurrEx);
									// A record is rejected here only when both rates are missing;
									// one found rate is enough to go on. The return ends only this
									// record's lambda call, so the loop moves on to the next
									// record.
									if (acadLocCurrExId == null && orgCurrExId == null) {
										msg = "Currency Exchange Not Defined";
										
										debitOrderReceipt.setErrorMessage(msg);
										debitOrderReceiptService.update(debitOrderReceipt);
										
										instrumentNum.decrementAndGet();
										return;
									}
								}
								
								receiptId = 0L;
								
									// The checks below read this return value: a positive value is
									// the new receipt id, -3 and -2 get specific messages, and any
									// other non-positive value keeps the generic message.
									receiptId = receiptHeaderService.create(receiptHeader);
									if(receiptId > 0) {
										// On success the record keeps the receipt and its
										// instrument number, and any earlier error message is
										// cleared.
										debitOrderReceipt.setReceiptHeader(receiptHeader);
										debitOrderReceipt.setInstrumentNoCounter(currentInstrumentNo);
										debitOrderReceipt.setErrorMessage(null);
										debitOrderReceiptService.update(debitOrderReceipt);
										Object[] contextData = { receiptId };
										try {
											userTriggeredEventProcessorService.processEvent("RECEIPT_CREATION_PUSH_NOTIFICATION", contextData);
											if(receiptHeader != null && receiptHeader.getStudent() != null) {
												receiptHeaderResource.sendReceiptToStudent(receiptId,receiptHeader.getStudent().getId());
											}
										} catch (Exception notifyException) {
											// The receipt is already saved, so a failed notification
											// does not mark it as failed or give back its number.
											notifyException.printStackTrace();
										}
									}else {
										msg = "Something Went Wrong Or Data Setting Issue";
									}
								} catch (Exception e) {
									// Walks down to the deepest cause, so a wrapped database error
									// is reported by its own message. Text longer than 255
									// characters is cut to its first 254.
									Throwable cause = e.getCause();
									while (cause != null && cause.getCause() != null) {
										cause = cause.getCause();
									}
									msg=cause != null ? cause.toString(): e.toString();
									if(msg.length()>255)
										msg=msg.substring(0,254);
									debitOrderReceipt.setErrorMessage(msg);
									debitOrderReceiptService.update(debitOrderReceipt);
									// The counter is stepped back by one, and the return skips the
									// message checks below for this record.
									instrumentNum.decrementAndGet();
									return;
								}
								if(receiptId == -3) {
									msg = "Currency Exchange Not Defined";
								}
								
								// This check comes last, so it overrides earlier messages. For
								// example, a return of -2 first gets the generic text at the else
								// branch and ends with "Data Setting Missing".
								if(idDefinitionId == null || receiptId == -2) {
									msg = "Data Setting Missing";
								}
								
								// Any message still set is stored on the record and the counter is
								// stepped back by one, so the next record can be given the same
								// number.
								if(StringUtils.isNotBlank(msg)) {
									debitOrderReceipt.setErrorMessage(msg);
									debitOrderReceiptService.update(debitOrderReceipt);
									instrumentNum.decrementAndGet();
								}
						}
					}
				});
			}
			// Reached only when every record has been handled without an exception escaping the
			// per-record try.
			logExecutedJobs(
		    startDate, 
		    jobName, 
		    true, 
		    academiaJobDetailLogs, 
		    false);
		}catch(Exception exception) {
			// An exception thrown outside the per-receipt try lands here and ends the loop for all
			// remaining receipts. One example is a failed instrument lookup.
			logJobException(
	    		startDate, 
	    		jobName, 
	    		exception, 
	    		academiaJobDetailLogs);
		}
	}
}
