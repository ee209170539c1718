package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSBillHeader;
import in.oblaro.academia.common.wsentity.WSBillHeaderDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeAndToolsEventsService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/billHeader")
public class BillHeaderResource {
	private final static Logger logger = LogManager.getLogger();

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ScholarshipAwardeeService scholarshipAwardeeService;
	@Autowired
	private ScholarshipService scholarshipService;
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private FeeAndToolsEventsService feeAndToolsEventsService;
	@Autowired
	ReceiptHeaderService receiptHeaderService;
	
	@Value("${azure.newSettlement}")
	private String isNewSettlement; // "yes" enables the new settlement handling

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillHeaderDetails findById(@QueryParam("id") Long id) {
		Map billHeader = billHeaderService.findBillHeaderDetailsById(id);
		WSBillHeaderDetails billHeaderDetails = mapper.map(billHeader, WSBillHeaderDetails.class);
		RaiseBillType raiseBillType = billHeaderDetails.getRaiseBillType();
		// Scholarship bills also carry the awardee student and the scholarship. If several rows
		// come back, the last one mapped is kept.
		if (raiseBillType != null && raiseBillType == RaiseBillType.SCHOLARSHIP) {
			Long scholarshipStudentId = (Long) billHeader.get("studentId");
			Long scholarshipId = (Long) billHeader.get("scholarshipId");
			// The awardee lookup is skipped when the bill has no student id.
			if(scholarshipStudentId != null) {
				List<ScholarshipAwardeeModel> scholarshipAwardee = scholarshipAwardeeService.findStudentDetailsForScholarship(null, scholarshipId, scholarshipStudentId, null, null);
				for (ScholarshipAwardeeModel scholarshipAwardeeModel : scholarshipAwardee) {
					WSStudentDetails wsStudentDetails = mapper.map(scholarshipAwardeeModel, WSStudentDetails.class);
					billHeaderDetails.setStudent(wsStudentDetails);
				}
			}
			
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			List<Map> list = scholarshipService.findScholarshipDetailsByScholarshipNameOrCode(null, scholarshipId, academyLocationId);
			for (Map map : list) {
				WSScholarshipDetails wsScholarshipDetails = mapper.map(map, WSScholarshipDetails.class);
				billHeaderDetails.setScholarship(wsScholarshipDetails);
			}
		}
		// For a cancelled bill, the cancellation narration is returned in reasonForManualBill.
		if(billHeaderDetails.getBillStatus().equals(BillStatus.CANCELLED) && billHeader.get("cancellationNarration") != null) {
			billHeaderDetails.setReasonForManualBill(billHeader.get("cancellationNarration").toString());
		}
		return billHeaderDetails;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSBillHeader wsBillHeader) throws ValidationException {
		BillHeader billHeader = mapper.map(wsBillHeader, BillHeader.class);
	    
	    // Load the stored bill so that only the fields below are changed on it
	    BillHeader orignalBill = billHeaderService.findById(billHeader.getId());
	    // Only these four fields are copied from the request; everything else on the stored bill
	    // stays as loaded.
	    orignalBill.setReasonForManualBill(billHeader.getReasonForManualBill());
	    orignalBill.setDueDate(billHeader.getDueDate());
	    orignalBill.setDateOfDecision(billHeader.getDateOfDecision());
	    orignalBill.setDecisionNumber(billHeader.getDecisionNumber());
	    billHeaderService.update(orignalBill);
		// The id returned is the one sent in the request.
		return billHeader.getId();
	}

	//to change the due date of one or more bill
	@POST
	@Path("/changeBillDate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean changeBillDate(@FormParam("id") String id, @FormParam("date")DateParam dueDate) {
		// A null or blank id gives an empty list, so no bills are changed and true is still
		// returned.
		List<Long> ids = new ArrayList<>();
		if (id != null && !id.trim().equals("")) {
			ids = DAOUtil.StringConvertToListValues(id);
		}
		List<BillHeader> bill = billHeaderService.findByBillIds(ids);
		for (BillHeader billHeader : bill) {
			billHeader.setDueDate(dueDate.getDate());
		}
		billHeaderService.updateAll(bill);
		return true;
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id,@QueryParam("cancellationNarration") String message) {
		// Returns 0 when the cancellation fails.
		return deleteDependentBill(id,message);
	}

	/**
	 * Cancels the bill. For a receivable bill it then also cancels the linked credit notes and
	 * late fee bills, each only when the organization setting enables it. Returns the id of the
	 * last bill cancelled. Any exception is logged and 0 is returned, and cancellations already
	 * done before it are not undone here.
	 */
	public Long deleteDependentBill(Long id,String message) {
		try {
			BillHeader bill = billHeaderService.findById(id);
			Long billId = deleteBill(bill,message);
			if (bill.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)) {
				if ( organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
					List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(bill);
					for (BillHeader b : bills) {
						 billId = deleteBill(b,message);
					}
				}
				if (organizationService.findWhetherLateFeeCancel() == Boolean.TRUE) {
					// Late fee bills are looked up only when late fees are configured for this
					// bill.
					if (billHeaderService.findWeatherLateFeeConfigured(bill).equals(Boolean.TRUE)) {
						List<BillHeader> bills = billHeaderService.findLateFeeBillsAssociatedWithBill(bill);
						for (BillHeader b : bills) {
							 billId = deleteBill(b,message);
						}
					}
				}
			}
			return billId;
		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
		}
		return 0L;
	}
	
	/**
	 * Removes the bill's settlements, recomputes the status of the affected receipts and bills,
	 * raises the cancellation voucher, and then marks the bill CANCELLED with every stage reset.
	 * Returns the bill id.
	 */
	public Long deleteBill(BillHeader bill,String message) {
		Long id = bill.getId();
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<>();
		List<FeeAdjustmentMaster> feeAdjustmentMastersForBill = new ArrayList<>();
		List<FeeAdjustmentMaster> allFeeAdjustmentMasters = new ArrayList<>();
		List<FeeAdjustmentMaster> feeAdjustmentMastersCreditNote = new ArrayList<>();
		List<Long> receiptHeaderIdsList = new ArrayList<>();
		if (bill.getRaiseBillCategory().getCodeName().equals("BILL_RECEIVABLE")) {
			// Only a value equal to "yes", ignoring case, selects this path. Here settlements are
			// deleted per bill fee plan rule stage and feeAdjustmentMastersForBill stays empty, so
			// the stage reversal further down does nothing.
			if(isNewSettlement.equalsIgnoreCase("yes")) {
				allFeeAdjustmentMasters = feeAdjustmentMasterService.findAdjustmentDetailsByBillId(id, bill.getRaiseBillCategory());
				for (FeeAdjustmentMaster feeAdjustmentMaster : allFeeAdjustmentMasters) {
					if(feeAdjustmentMaster.getReceiptHeader() != null) {
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						// Receipt ids are kept unique so each receipt's status is recomputed and
						// saved only once.
						if(!receiptHeaderIdsList.contains(feeAdjustmentMaster.getReceiptHeader().getId()))
						{
							receiptHeaderIdsList.add(feeAdjustmentMaster.getReceiptHeader().getId());
						}
					}
				}
				List<BillFeePlanRuleStage> billFeePlanRuleStageList = billFeePlanRuleStageService.findBillFeePlanRuleStageDetailsByBillHeaderId(bill.getId());
				for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStageList) {
					feeAdjustmentMasterService.deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(id, null,billFeePlanRuleStage.getId());
				}
			}else {
				allFeeAdjustmentMasters = feeAdjustmentMasterService.findAdjustmentDetailsByBillId(id, bill.getRaiseBillCategory());
				for (FeeAdjustmentMaster feeAdjustmentMaster : allFeeAdjustmentMasters) {
					if(feeAdjustmentMaster.getReceiptHeader() != null) {
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						if(!receiptHeaderIdsList.contains(feeAdjustmentMaster.getReceiptHeader().getId()))
						{
							receiptHeaderIdsList.add(feeAdjustmentMaster.getReceiptHeader().getId());
						}
					}
					// Each master is added once, so its details are reversed only once.
					if (feeAdjustmentMaster.getBillHeader() != null && !feeAdjustmentMastersForBill.contains(feeAdjustmentMaster)) {
						feeAdjustmentMastersForBill.add(feeAdjustmentMaster);
					}
				}
			}
		}else {
			feeAdjustmentMasters = feeAdjustmentMasterService.findAllAdjustmentDetails(null,id,bill.getRaiseBillCategory());
		}
		List<Long> adjustmentMasterIds = new ArrayList<>(0);
		for (FeeAdjustmentMaster master : feeAdjustmentMasters) {
			adjustmentMasterIds.add(master.getId());
		}
		// Settlements are deleted only when at least one adjustment was collected. Payable bills
		// drop their credit note settlement by bill id; other bills drop settlements for the
		// collected adjustment ids.
		if (adjustmentMasterIds.size() > 0 && !adjustmentMasterIds.isEmpty()) {
			if(bill.getRaiseBillCategory().getCodeName().equals("BILL_PAYABLE")) {
				billHeaderService.deleteCreditNoteSettlementById(id);
			}else {
				billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(
						adjustmentMasterIds, id);
			}
		}
		// This runs after the settlements are deleted, so the lookup sees only the adjustments
		// still left on each receipt. A receipt with some left becomes PARTLY_SETTLED; one with
		// none becomes FULLY_PENDING.
		for (Long receiptHeaderId : receiptHeaderIdsList) {
			List<FeeAdjustmentMaster> feeAdjustmentMasterData = feeAdjustmentMasterService.findAdjustmeMasterByReceiptId(receiptHeaderId);
			if (!feeAdjustmentMasterData.isEmpty()) {
				ReceiptHeader receHeader =receiptHeaderService.findById(receiptHeaderId);
				ReceiptStatus status = ReceiptStatus.PARTLY_SETTLED;
				receHeader.setStatus(status);
				receiptHeaderService.update(receHeader);
			}else {
				ReceiptHeader receHeader =receiptHeaderService.findById(receiptHeaderId);
				ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
				receHeader.setStatus(status);
				receiptHeaderService.update(receHeader);
			}
		}
		if (bill.getRaiseBillCategory().getCodeName().equals("BILL_RECEIVABLE")) {
			for (FeeAdjustmentMaster master : feeAdjustmentMastersForBill) {
				BillHeader billheader = master.getBillHeader();
				if (billheader != null && billheader.getId() != null) {
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = master.getFeeAdjustmentDetails();
					feeAdjustmentDetails.forEach(feeAdjustmentDetail -> {
						BillFeePlanRuleStage billFeePlanRuleStage1 = feeAdjustmentDetail.getBillFeePlanRuleStage();
						BillFeePlanRuleStage stage = billFeePlanRuleStageService.findById(billFeePlanRuleStage1.getId());
						Double adjustedAmount = feeAdjustmentDetail.getAdjustedAmount().doubleValue();
						Double feePlanAdjustmentAmount = 0.0;
						stage.setId(billFeePlanRuleStage1.getId());
						// Stage amounts are reversed only when both this detail and the stage
						// carry a non-zero adjusted amount; otherwise the stage and its bill
						// status are left untouched.
						if (adjustedAmount != 0 && stage.getAdjustedAmount() != 0) {
							Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
							stage.setBalanceAmount(balanceAmount);
							Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
							// The new stage adjusted amount is always the non-negative gap between
							// the two amounts. For example, stage 500 and detail 200 give 300,
							// stage 200 and detail 500 also give 300, and equal amounts give 0.
							// The balance has already grown by the detail amount.
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else if (adjustedAmount > feePlanAdjustedAmount) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							stage.setAdjustedAmount(feePlanAdjustmentAmount);
							// Converted currency amounts follow the same rule as the base amount,
							// but only when this detail has the converted value.
							if (feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency() != null) {
								Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount()
										+ feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency();
								stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
								Double adjustedAmountInALCurrency = 0.0;
								if (stage.getAcadLocCurrCovertedAdjustedAmount() > feeAdjustmentDetail
										.getAdjustedAmountInALBaseCurrency()) {
									adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount()
											- feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency();
								} else if (feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency() > stage
										.getAcadLocCurrCovertedAdjustedAmount()) {
									adjustedAmountInALCurrency = feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								} else if (feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency().doubleValue() == stage
										.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInALCurrency = feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								}
								stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
							}
							if (feeAdjustmentDetail.getAdjustedAmountInOrgCurrency() != null) {
								Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount()
										+ feeAdjustmentDetail.getAdjustedAmountInOrgCurrency();
								stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
								Double adjustedAmountInOrgCurrency = 0.0;
								if (stage.getOrgCurrCovertedAdjustedAmount() > feeAdjustmentDetail
										.getAdjustedAmountInOrgCurrency()) {
									adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount()
											- feeAdjustmentDetail.getAdjustedAmountInOrgCurrency();
								} else if (feeAdjustmentDetail.getAdjustedAmountInOrgCurrency() > stage
										.getOrgCurrCovertedAdjustedAmount()) {
									adjustedAmountInOrgCurrency = feeAdjustmentDetail.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								} else if (feeAdjustmentDetail.getAdjustedAmountInOrgCurrency().doubleValue() == stage
										.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInOrgCurrency = feeAdjustmentDetail.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								}
								stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
							}
							billFeePlanRuleStageService.update(stage);
							BillHeader billHeader = stage.getBillHeader();
							if (billHeader != null) {
								billHeader = billHeaderService.findById(billHeader.getId());
								// The adjusted amount set above is never negative, so the bill
								// goes back to FULLY_PENDING at 0 and to PARTLY_SETTLED otherwise.
								if (stage.getAdjustedAmount() == 0) {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								} else if (stage.getAdjustedAmount() > 0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								}
								billHeaderService.update(billHeader);
							}
						}
					});
				}
				// The master is reloaded after the stage updates, and only one still found with an
				// id is queued for deletion.
				FeeAdjustmentMaster feeAdjustmentMaster = feeAdjustmentMasterService.findById(master.getId());
				if(feeAdjustmentMaster!=null && feeAdjustmentMaster.getId()!=null) {
					feeAdjustmentMastersCreditNote.add(feeAdjustmentMaster);
				}
			}
			if (!feeAdjustmentMastersCreditNote.isEmpty()) {
				feeAdjustmentMasterService.deleteAllInstance(feeAdjustmentMastersCreditNote);
			}
		}
		// Raise the voucher for the cancellation of this bill
		billHeaderService.createVoucherOnDeletionOfBillHeader(bill,message);
		// The cancellation fields are set before the stages are reset and before the single save
		// of the bill below.
		bill.setBillStatus(BillStatus.CANCELLED);
		bill.setCancellationDate(new Date());
		bill.setCancellationNarration(message);
		if(bill.getBillStatus().equals(BillStatus.CANCELLED)) {
			Set<BillFeePlanRuleStage> billFeePlanRuleStage = bill.getBillFeePlanRuleStages();
			// Each stage goes back to unadjusted: adjusted amount 0 and balance equal to the
			// billable amount. Converted amounts are reset only where a converted billable amount
			// exists.
			billFeePlanRuleStage.forEach(bfprs ->{
				bfprs.setAdjustedAmount(0.0);
				bfprs.setBalanceAmount(bfprs.getBillableAmount());
				if(bfprs.getAcadLocCurrCovertedBillableAmount() != null ) {
					bfprs.setAcadLocCurrCovertedAdjustedAmount(0.0);
					bfprs.setAcadLocCurrCovertedbalanceAmount(bfprs.getAcadLocCurrCovertedBillableAmount());
				}
				if(bfprs.getOrgCurrCovertedBillableAmount() != null ) {
					bfprs.setOrgCurrCovertedAdjustedAmount(0.0);
					bfprs.setOrgCurrCovertedbalanceAmount(bfprs.getOrgCurrCovertedBillableAmount());
				}
				billFeePlanRuleStageService.update(bfprs);
			});
		}

		billHeaderService.update(bill);
		// The cancel event runs on its own thread, so this method does not wait for it and its
		// failures do not change the returned id.
		if (bill.getRaiseBillType().getCodeName().equals("SERVICE_PROVIDED") && (bill.getRaiseBillFor().getId() == 6 || bill.getRaiseBillFor().getId() == 1)) {
			new Thread(() -> feeAndToolsEventsService.cancelBillEvent(id, "BILL_CANCELLED", "BILL CANCELLED"))
					.start();
		}

		return bill.getId();
	}
}
