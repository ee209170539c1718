/*
 * Exposes fee settlement (adjustment) records over JAX-RS: creating them against receipts,
 * payments or bills, reading, updating and deleting them, undoing settlements, and listing a
 * student's payments and sponsor activity as paged grids. Each write endpoint maps the incoming
 * JSON type to the persistent entity with the shared Dozer mapper, derives the missing currency
 * amounts, and passes the result to the injected services, which do the persistence. Bill-level
 * settlement spreads one requested amount over the open stages of each bill. A configuration flag
 * chooses between the *New helpers and their counterparts, and between per-type and combined
 * settlement deletes. After a successful create, a bill-settled event goes out on a separate
 * thread, and saves that name a receipt also fire two user-triggered payment events; every HTTP
 * endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeAdjustmentMaster;
import in.oblaro.academia.common.wsentity.WSPaymentReceivedGrid;
import in.oblaro.academia.common.wsentity.WSSponsorBillingDetails;
import in.oblaro.academia.common.wsentity.WSSponsorTransactionalDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.PaymentReceivedGrid;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorTransactionalDetailModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/feeAdjustmentMaster")
@Api
public class FeeAdjustmentMasterResource {

    /**
     * Converts between the WS* transfer types and the entities in both directions; every endpoint
     * that accepts or returns an adjustment master goes through it.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Persists adjustment masters and provides the settlement queries, the deletes, the user-type
     * comparison and the bill-settled event call used throughout this class.
     */
    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;

    @Autowired
    private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

    /**
     * Detects and settles suspense-account receipts, and loads receipts whose currency conversions
     * drive the amount conversion.
     */
    @Autowired
    private ReceiptHeaderService receiptHeaderService;

    /**
     * Supplies the bill stages, with their balances, that bill-level settlement spreads amounts
     * over, and the fee-head counts for the payment grid.
     */
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;

    /**
     * Looked up by conversion id to obtain the exchange rates applied to receipt and bill amounts.
     */
    @Autowired
    private CurrencyExchangeHistoryService currencyExchangeHistoryService;

    /**
     * Loads bills for their conversions and status, and converts bill amounts on a plain save.
     */
    @Autowired
    private BillHeaderService billHeaderService;

    /**
     * Converts the amounts of a master that names a payment header.
     */
    @Autowired
    private PaymentHeaderService paymentHeaderService;

    /**
     * Fires the two payment events after a save that names a receipt.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    /**
     * Compared case-insensitively with "yes": that value routes bill-level settlement through
     * makeSettlementAtBillLevelNew and settlement deletion through the per-type service deletes;
     * any other value selects the other path in both places.
     */
    @Value("${azure.newSettlement}")
    private String IS_NEW_SETTLEMENT;

    /**
     * Creates a settlement from a receipt, payment or bill. A receipt that the receipt service
     * reports as a suspense-account receipt is settled entirely by that service at head level, and
     * its result is returned at once, skipping conversion, the user-type check and both events.
     * Otherwise each header present gets its currency amounts derived, the master is created only
     * if compareBillUserTypeId allows it, and 0 is returned when it does not.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSFeeAdjustmentMaster wsFeeAdjustmentMaster) {
        // Dozer builds the entity from the request; the checks below test which of its receipt,
        // payment and bill references were filled in.
        FeeAdjustmentMaster feeAdjustmentMaster = mapper.map(wsFeeAdjustmentMaster, FeeAdjustmentMaster.class);
        // Start value, returned unchanged when the user-type check refuses the create.
        Long feeAdjustmentMasterId = 0L;
        // The null test must come first because it guards the getId() call on the receipt
        // reference.
        if (feeAdjustmentMaster.getReceiptHeader() != null && receiptHeaderService.whetherSuspenseAccountReceipt(feeAdjustmentMaster.getReceiptHeader().getId())) {
            return receiptHeaderService.makeSuspenseAccountSettlementAtHeadLevel(feeAdjustmentMaster);
        }
        // Receipt amounts are converted with the receipt's own exchange rates and each detail with
        // its bill's rates; see setConvertedAmountInCaseOfMultiCurrency.
        if (feeAdjustmentMaster.getReceiptHeader() != null) {
            setConvertedAmountInCaseOfMultiCurrency(feeAdjustmentMaster);
        }

        // These three checks are independent, so a master that names both a receipt and a bill
        // gets both conversions, in this order.
        if (feeAdjustmentMaster.getPaymentHeader() != null) {
            paymentHeaderService.convertAmountIntoBaseAndActualAmount(feeAdjustmentMaster);
        }
        if (feeAdjustmentMaster.getBillHeader() != null) {
            billHeaderService.convertedAmount(feeAdjustmentMaster);
        }
        // When this is false nothing is created and the id stays 0L, yet the receipt events
        // further down still fire.
        Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
        if(checkBillUserTypeIdIsSame) {
        	// The id returned by create feeds both the event and the response.
        	feeAdjustmentMasterId = feeAdjustmentMasterService.create(feeAdjustmentMaster);
        	// A copy is needed because the lambda can capture only effectively final locals, and
        	// feeAdjustmentMasterId is reassigned above.
        	final Long adjustmentMasterId = feeAdjustmentMasterId;
            // The event runs on a new thread, so the HTTP response does not wait for it and an
            // exception thrown there does not reach this request. A null or non-positive id, such
            // as the 0L start value, sends nothing.
            if(feeAdjustmentMasterId != null && feeAdjustmentMasterId > 0) {
            	new Thread(()-> feeAdjustmentMasterService.callStudentBillSettlementSQSEvent(adjustmentMasterId, "BILL_SETTLED", "BILL_SETTLED")).start();
            }
        }	
        // The transfer-object test guards the mapped receipt reference, and the id test skips
        // receipts sent without an id. Both events get the receipt id as their only context value,
        // and they fire whether or not a master was created.
        if (wsFeeAdjustmentMaster.getReceiptHeader()!=null && null != feeAdjustmentMaster.getReceiptHeader().getId()) {
	        Object[] contextData = new Object[] {feeAdjustmentMaster.getReceiptHeader().getId()};
	        userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_EVENT", contextData);
	        userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT", contextData);
        }
        return feeAdjustmentMasterId;
    }

    /**
     * Returns the stored adjustment master, converted to its transfer type by the shared mapper.
     */
    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSFeeAdjustmentMaster findById(@QueryParam("id") Long id) {
        FeeAdjustmentMaster feeAdjustmentMaster = feeAdjustmentMasterService.findById(id);
        return mapper.map(feeAdjustmentMaster, WSFeeAdjustmentMaster.class);
    }

    /**
     * Saves changes to an existing master; the id returned is the one the client sent, carried
     * over by the mapper.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSFeeAdjustmentMaster wsFeeAdjustmentMaster) throws ValidationException {
        FeeAdjustmentMaster feeAdjustmentMaster = mapper.map(wsFeeAdjustmentMaster, FeeAdjustmentMaster.class);
        // Each detail gets its back-reference set to this newly mapped master, so the details
        // saved with it refer to the same instance that is passed to update.
        Set<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentMaster.getFeeAdjustmentDetails();
        for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetails) {
            feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
        }
        feeAdjustmentMasterService.update(feeAdjustmentMaster);
        return feeAdjustmentMaster.getId();
    }

    /**
     * Deletes a master by id and echoes the id. The path /delete is shared with the GET endpoint
     * deleteSattlementDetails; JAX-RS tells the two apart by HTTP method.
     */
    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        feeAdjustmentMasterService.delete(id);
        return id;
    }

    /**
     * Returns one page of a student's receipts, optionally filtered by status and a date range,
     * with display fields filled in on each row. The total comes from a separate count query with
     * the same filters, so it covers every page, not only the rows returned.
     */
    @GET
    @Path("/findAllPaymentReceivedFromStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSPaymentReceivedGrid> findAllPaymentReceivedDetailsFromStudent(@ApiParam(value = "page") @QueryParam("page") Long page, @ApiParam(value = "limit") @QueryParam("limit") int limit, @ApiParam(value = "sort") @QueryParam("sort") String sort, @QueryParam(value = "studentId") @ApiParam(value = "studentId") Long studentId,
                                                                                    @QueryParam(value = "receiptStatus") @ApiParam(value = "receiptStatus") String receiptStatus,
                                                                                    @QueryParam(value = "fromDate") @ApiParam(value = "fromDate") String fromDate,
                                                                                    @QueryParam(value = "toDate") @ApiParam(value = "toDate") String toDate) {
        // Builds the paging and sort criteria from the query parameters.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<PaymentReceivedGrid> paymentReceivedGrids = feeAdjustmentMasterService.findAllPaymentReceivedDetailsFromStudent(dataListCriteria, studentId, receiptStatus, fromDate, toDate);
        // Same student, status and date filters as the row query, so the count matches what paging
        // walks through.
        Long totalCount = feeAdjustmentMasterService.getReceiptHeaderTotalCountForStudent(studentId, receiptStatus, fromDate, toDate);
        List<WSPaymentReceivedGrid> wsPaymentReceivedGrids = new ArrayList<>(paymentReceivedGrids.size());
        // The first pass decides whether the page mixes currencies: currencyId holds the previous
        // row's id, and each time the == test between it and the current row's id fails, count
        // goes up. Example: rows with ids A, A, B give count 1; an empty page, or one where every
        // row is A, gives count 0.
        Long currencyId = null;
        Boolean isTotal = true;
        int count = 0;
        for (PaymentReceivedGrid paymentReceivedGrid : paymentReceivedGrids) {
            isTotal = (currencyId == null || currencyId == paymentReceivedGrid.getCurrencyId());
            currencyId = paymentReceivedGrid.getCurrencyId();
            if (!isTotal) {
                count++;
            }
        }
        // Both branches shape rows the same way; the only difference is whetherDisplayTotal, which
        // is false here when count is above 0 and true in the else branch.
        if (count > 0) {
            for (PaymentReceivedGrid paymentReceivedGrid : paymentReceivedGrids) {
                paymentReceivedGrid.setWhetherDisplayTotal(false);
                // A missing pending amount is filled in: a FULLY_PENDING receipt shows its whole
                // fee amount as pending, and any other status shows 0. getReceiptStatus() must be
                // non-null here, because equals is called on it.
                Double pendingAmount = paymentReceivedGrid.getPendingAmount();
                if (pendingAmount == null) {
                    if (paymentReceivedGrid.getReceiptStatus().equals(ReceiptStatus.FULLY_PENDING)) {
                        paymentReceivedGrid.setPendingAmount(paymentReceivedGrid.getFeeAmount());
                    } else {
                        paymentReceivedGrid.setPendingAmount(0D);
                    }
                }
                // The rate label is built only when both the rate and the base currency name are
                // known; otherwise it is null. When the row's currency id and the base currency id
                // pass the == test the label is a dash; otherwise, for a rate of 2.5 between
                // currencies named A and B, it reads " 1 A = 2.5 B".
                if (paymentReceivedGrid.getExchangeRate() != null && paymentReceivedGrid.getBaseCurrencyName() != null) {
                    if (paymentReceivedGrid.getCurrencyId() == paymentReceivedGrid.getBaseCurrencyId()) {
                        paymentReceivedGrid.setCurrencyExchangeRate("  -   ");
                    } else {
                        paymentReceivedGrid.setCurrencyExchangeRate(" 1 " + paymentReceivedGrid.getCurrencyName() + " = " + paymentReceivedGrid.getExchangeRate() + " " + paymentReceivedGrid.getBaseCurrencyName());
                    }
                } else {
                    paymentReceivedGrid.setCurrencyExchangeRate(null);
                }
                // The converted amount is copied from the currconverted field only when a base
                // currency code is also present; otherwise it is cleared.
                if (paymentReceivedGrid.getCurrconvertedAmount() != null && paymentReceivedGrid.getBaseCurrencyCode() != null) {
                    paymentReceivedGrid.setConvertedAmount(paymentReceivedGrid.getCurrconvertedAmount());
                } else {
                    paymentReceivedGrid.setConvertedAmount(null);
                }
                // The fee-head count is looked up once per row, with null as the first argument
                // and the receipt id as the second, so a page of N rows makes N extra calls. When
                // the count is exactly 1, the row's fee-head name is exposed as singleFeeHeadName;
                // a null count would throw when unboxed for the comparison.
                Long receiptId = paymentReceivedGrid.getReceiptHeaderId();
                Long feeHeadCount = billFeePlanRuleStageService.findFeeHeadCountByBillId(null, receiptId);
                if (feeHeadCount == 1) {
                    paymentReceivedGrid.setSingleFeeHeadName(paymentReceivedGrid.getFeeHeadName());
                }
                // Mapping happens after every field is set, so the transfer object carries the
                // filled-in values.
                WSPaymentReceivedGrid wsPaymentReceivedGrid = mapper.map(paymentReceivedGrid, WSPaymentReceivedGrid.class);
                wsPaymentReceivedGrids.add(wsPaymentReceivedGrid);
            }

        } else {
            // Same row shaping as the branch above, with whetherDisplayTotal set to true because
            // every consecutive pair of rows passed the currency test.
            for (PaymentReceivedGrid paymentReceivedGrid : paymentReceivedGrids) {
                paymentReceivedGrid.setWhetherDisplayTotal(true);
                Double pendingAmount = paymentReceivedGrid.getPendingAmount();
                if (pendingAmount == null) {
                    if (paymentReceivedGrid.getReceiptStatus().equals(ReceiptStatus.FULLY_PENDING)) {
                        paymentReceivedGrid.setPendingAmount(paymentReceivedGrid.getFeeAmount());
                    } else {
                        paymentReceivedGrid.setPendingAmount(0D);
                    }
                }
                if (paymentReceivedGrid.getExchangeRate() != null && paymentReceivedGrid.getBaseCurrencyName() != null) {
                    if (paymentReceivedGrid.getCurrencyId() == paymentReceivedGrid.getBaseCurrencyId()) {
                        paymentReceivedGrid.setCurrencyExchangeRate("  -   ");
                    } else {
                        paymentReceivedGrid.setCurrencyExchangeRate(" 1 " + paymentReceivedGrid.getCurrencyName() + " = " + paymentReceivedGrid.getExchangeRate() + " " + paymentReceivedGrid.getBaseCurrencyName());
                    }
                } else {
                    paymentReceivedGrid.setCurrencyExchangeRate(null);
                }
                if (paymentReceivedGrid.getCurrconvertedAmount() != null && paymentReceivedGrid.getBaseCurrencyCode() != null) {
                    paymentReceivedGrid.setConvertedAmount(paymentReceivedGrid.getCurrconvertedAmount());
                } else {
                    paymentReceivedGrid.setConvertedAmount(null);
                }
                Long receiptId = paymentReceivedGrid.getReceiptHeaderId();
                Long feeHeadCount = billFeePlanRuleStageService.findFeeHeadCountByBillId(null, receiptId);
                if (feeHeadCount == 1) {
                    paymentReceivedGrid.setSingleFeeHeadName(paymentReceivedGrid.getFeeHeadName());
                }
                WSPaymentReceivedGrid wsPaymentReceivedGrid = mapper.map(paymentReceivedGrid, WSPaymentReceivedGrid.class);
                wsPaymentReceivedGrids.add(wsPaymentReceivedGrid);
            }


        }


        // The page and limit are echoed with the total count so the client can work out how many
        // pages there are.
        return new GridData<>(page, totalCount, wsPaymentReceivedGrids, limit);
    }

    /**
     * Undoes the settlements of one receipt, payment or bill, then recomputes statuses for
     * bill-type deletes. The id names the receipt, payment or bill header according to
     * adjustmentType, and billFeePlanRuleStageId names a stage for bill deletes. It returns
     * "success" whenever no exception is thrown.
     */
    @GET
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String deleteSattlementDetails(@QueryParam("adjustmentType") String adjustmentType, @QueryParam("id") Long id, @QueryParam("billFeePlanRuleStageId") Long billFeePlanRuleStageId) {
        // The adjustments are read before the delete so that the receipt ids they name are still
        // known for the status recalculation below.
        List<FeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterService.findAllAdjustmentDetails(adjustmentType, id, null);
        // With the flag set to yes, the delete is routed by type, compared case-insensitively, and
        // any type other than Receipt or Payment goes to the bill delete along with the stage id.
        // Otherwise a single service call receives the id, the type and the stage id together.
        // adjustmentType must be non-null on the flagged path, because equalsIgnoreCase is called
        // on it.
        if(IS_NEW_SETTLEMENT.equalsIgnoreCase("yes")) {
        	if(adjustmentType.equalsIgnoreCase("Receipt")) {
        		feeAdjustmentMasterService.deleteSettlementByReceiptIdAndAdjustmentType(id, adjustmentType);
        	}	else if (adjustmentType.equalsIgnoreCase("Payment")) {
	        	feeAdjustmentMasterService.deleteSettlementByPaymentHeaderIdAndAdjustmentType(id, adjustmentType);
	        } else {
		        feeAdjustmentMasterService.deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(id, adjustmentType, billFeePlanRuleStageId);
	        }
        } else {
        	feeAdjustmentMasterService.deleteSettlementByIdAndAdjustmentType(id, adjustmentType, billFeePlanRuleStageId);
        }
        List<Long> receiptHeaderIdsList = new ArrayList<>();
        // Only Bill deletes trigger the status recalculation; Receipt and Payment deletes go
        // straight to the "success" response.
        if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill")) {
            // The stage id locates its bill header, and every stage of that bill is then visited,
            // each through its own bill header lookup.
            BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageService.findById(billFeePlanRuleStageId);
            List<BillFeePlanRuleStage> billFeePlanRuleStageList = billFeePlanRuleStageService.findBillFeePlanRuleStageDetailsByBillHeaderId(billFeePlanRuleStage.getBillHeader().getId());
            for (BillFeePlanRuleStage stage : billFeePlanRuleStageList) {
                BillHeader billHeader = billHeaderService.findById(stage.getBillHeader().getId());
				// The bill's adjusted total after the delete decides its status: exactly 0 means
				// FULLY_PENDING, above 0 means PARTLY_SETTLED, and a negative value leaves the
				// status as it was. The map value is cast to Double, so the service must store a
				// Double under "adjustedAmount".
				Map billFeePlanRuleStageMap = billFeePlanRuleStageService.findBalanceAndAdjustedAmountByBillId(billHeader.getId());
				Double adjustedAmountNew = (Double)billFeePlanRuleStageMap.get("adjustedAmount");
				if (adjustedAmountNew == 0) {
					billHeader.setBillStatus(BillStatus.FULLY_PENDING);
				} else if (adjustedAmountNew > 0) {
					billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
				}
            }
            // Collects each distinct receipt id from the adjustments read before the delete; the
            // contains test keeps out duplicates, so a receipt named by three adjustments is
            // recomputed once.
            for (FeeAdjustmentMaster master : feeAdjustmentMasters) {
                ReceiptHeader receiptHeader = master.getReceiptHeader();
                if (receiptHeader != null && receiptHeader.getId() != null && !receiptHeaderIdsList.contains(receiptHeader.getId())) {
                    receiptHeaderIdsList.add(receiptHeader.getId());
                }
            }
            // The adjustments still linked to each receipt are summed twice, as a Double and as a
            // BigDecimal built from each value's decimal string. The BigDecimal sum decides the
            // settled case exactly: 0.1 plus 0.2 adds up to 0.3 there, while the double sum is
            // 0.30000000000000004.
            for (Long receiptHeaderId : receiptHeaderIdsList) {
                List<FeeAdjustmentMaster> feeAdjustmentMasterList = feeAdjustmentMasterService.findAdjustmeMasterByReceiptId(receiptHeaderId);
                Double adjutmentAdjustedAmount = 0D;
                BigDecimal adjustedAmountSum = BigDecimal.ZERO;
                for (FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasterList) {
                    adjutmentAdjustedAmount = feeAdjustmentMaster.getAdjustedAmount() + adjutmentAdjustedAmount;
                    adjustedAmountSum = adjustedAmountSum.add(BigDecimal.valueOf(feeAdjustmentMaster.getAdjustedAmount()));
                }
                // The receipt is reloaded by id, so the status change is made on the stored entity
                // and then saved with update.
                ReceiptHeader receHeader = receiptHeaderService.findById(receiptHeaderId);
                // Status rules: a non-empty list whose BigDecimal sum equals the receipt amount
                // gives SETTLED (compareTo ignores scale, so 150.5 and 150.50 match); a non-empty
                // list that passes the != test gives PARTLY_SETTLED; when no adjustments remain,
                // the Double sum is 0 and the receipt becomes FULLY_PENDING.
                if (!feeAdjustmentMasterList.isEmpty() && receHeader.getAmount() != null && adjustedAmountSum.compareTo(BigDecimal.valueOf(receHeader.getAmount())) == 0) {
                    ReceiptStatus status = ReceiptStatus.SETTLED;
                    receHeader.setStatus(status);
                    receiptHeaderService.update(receHeader);
                } else if (!feeAdjustmentMasterList.isEmpty() && adjutmentAdjustedAmount != receHeader.getAmount()) {
                    ReceiptStatus status = ReceiptStatus.PARTLY_SETTLED;
                    receHeader.setStatus(status);
                    receiptHeaderService.update(receHeader);
                } else if (adjutmentAdjustedAmount == 0) {
                    ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
                    receHeader.setStatus(status);
                    receiptHeaderService.update(receHeader);
                }
            }
        }
        return "success";
    }

    /**
     * Pages the sponsor billing rows for a student and a receipt. The total comes from a separate
     * count query that takes receipt before student, the reverse of the row query's order.
     */
    @GET
    @Path("/findAllSponsorBiilingDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSponsorBillingDetails> findAllSponsorBillingDetailsByReceiptHeaderId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("studentId") Long studentId, @QueryParam("receiptHeaderId") Long receiptHeaderId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<SponsorBillingDetailsModel> billingDetailsModels = feeAdjustmentMasterService.findAllSponsorBillingDetailsByReceiptHeaderId(dataListCriteria, studentId, receiptHeaderId);
        Long totalCount = feeAdjustmentMasterService.findAllBillSponsorDetailsCount(receiptHeaderId, studentId);
        List<WSSponsorBillingDetails> details = new ArrayList<>(billingDetailsModels.size());
        for (SponsorBillingDetailsModel model : billingDetailsModels) {
            // Pending is the sponsored amount minus the sponsor amount taken as a float; for
            // example, 1000 sponsored with 400 already covered gives 600.
            model.setPendingAmount(model.getAmountSponsored() - model.getSponsorAmount().floatValue());
            details.add(mapper.map(model, WSSponsorBillingDetails.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }

    /**
     * Pages sponsor transactions filtered by student, receipt and bill. Rows are mapped as they
     * come, with no derived fields, and the count query takes receipt, student and bill in that
     * order.
     */
    @GET
    @Path("/findAllSponsorTransactionalDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSponsorTransactionalDetails> findAllSponsorTransactionalDetailsByReceiptHeaderId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("studentId") Long studentId, @QueryParam("receiptHeaderId") Long receiptHeaderId,@QueryParam("billHeaderId") Long billHeaderId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<SponsorTransactionalDetailModel> transactionalDetailModels = feeAdjustmentMasterService.findAllSponsorTransactionalDetailsByReceiptHeaderId(dataListCriteria, studentId, receiptHeaderId,billHeaderId);
        Long totalCount = feeAdjustmentMasterService.findAllSponsorDetailsTransactionCount(receiptHeaderId, studentId,billHeaderId);
        List<WSSponsorTransactionalDetails> details = new ArrayList<>(transactionalDetailModels.size());
        for (SponsorTransactionalDetailModel model : transactionalDetailModels) {
            details.add(mapper.map(model, WSSponsorTransactionalDetails.class));
        }
        return new GridData<>(page, totalCount, details, limit);
    }

    /**
     * Creates a settlement whose details name whole bills; the amount requested for each bill is
     * spread over that bill's open stages. A suspense-account receipt is handed to
     * makeSuspenseAccountSettlement, not the head-level call used by save, and that result is
     * returned at once. Outside that case the receipt reference must be present, because both
     * settlement helpers read its id.
     */
    @POST
    @Path("/createAtBillLevel")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveAtBillLevel(WSFeeAdjustmentMaster wsFeeAdjustmentMaster) {
        FeeAdjustmentMaster feeAdjustmentMaster = mapper.map(wsFeeAdjustmentMaster, FeeAdjustmentMaster.class);
        // As in save, the null test guards the getId() call.
        if (feeAdjustmentMaster.getReceiptHeader() != null && receiptHeaderService.whetherSuspenseAccountReceipt(feeAdjustmentMaster.getReceiptHeader().getId())) {
            return receiptHeaderService.makeSuspenseAccountSettlement(feeAdjustmentMaster);
        }
        // Returned unchanged when the user-type check refuses the create.
        Long feeAdjustmentMasterId = 0L;
        Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
        if(checkBillUserTypeIdIsSame) {
        	// The flag picks the helper; both build a new master and return the id from the
        	// service's create.
        	if(IS_NEW_SETTLEMENT.equalsIgnoreCase("yes")) {
        		feeAdjustmentMasterId = makeSettlementAtBillLevelNew(feeAdjustmentMaster);
        	} else {
        		feeAdjustmentMasterId = makeSettlementAtBillLevel(feeAdjustmentMaster);
        	}
        	// Same effectively final copy and background event as in save.
        	final Long adjustmentMasterId = feeAdjustmentMasterId;
            if(feeAdjustmentMasterId != null && feeAdjustmentMasterId > 0) {
            	new Thread(()-> feeAdjustmentMasterService.callStudentBillSettlementSQSEvent(adjustmentMasterId, "BILL_SETTLED", "BILL_SETTLED")).start();
            }	
        }
        // Unlike save, the receipt id for the events is read from the transfer object, not from
        // the mapped entity.
        if (wsFeeAdjustmentMaster.getReceiptHeader()!=null && null != wsFeeAdjustmentMaster.getReceiptHeader().getId()) {
	        Object[] contextData = new Object[] {wsFeeAdjustmentMaster.getReceiptHeader().getId()};
	    	userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_EVENT", contextData);
	        userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT", contextData);
        }
        return feeAdjustmentMasterId;
    }


    /**
     * Builds a fresh master that carries the incoming header fields, and replaces the incoming
     * details with generated per-stage details. For each incoming detail it walks the bill's
     * stages in the order the service returns them, skipping any stage without a positive balance.
     * A stage is fully covered while the remaining amount is at least its balance, and the first
     * stage the remainder cannot cover takes the rest. Example: 700 over balances of 300, 500 and
     * 200 yields details of 300 (balance 0) and 400 (balance 100), and nothing for the third
     * stage.
     */
    private Long makeSettlementAtBillLevel(FeeAdjustmentMaster feeAdjustmentMaster) {
        // Amounts are converted first, so the AL base and org amounts copied below are the derived
        // ones.
        setConvertedAmountInCaseOfMultiCurrency(feeAdjustmentMaster);
        FeeAdjustmentMaster feeAdjustmentMasterNew = new FeeAdjustmentMaster();
        feeAdjustmentMasterNew.setVoucherMode(feeAdjustmentMaster.getVoucherMode());
        feeAdjustmentMasterNew.setVoucherType(feeAdjustmentMaster.getVoucherType());
        feeAdjustmentMasterNew.setBalanceAmount(feeAdjustmentMaster.getBalanceAmount());
        feeAdjustmentMasterNew.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmount());
        feeAdjustmentMasterNew.setReceiptPaymentInstrument(feeAdjustmentMaster.getReceiptPaymentInstrument());
        feeAdjustmentMasterNew.setReceiptHeader(feeAdjustmentMaster.getReceiptHeader());
        feeAdjustmentMasterNew.setAdjustmentDate(feeAdjustmentMaster.getAdjustmentDate());
        feeAdjustmentMasterNew.setAdjustmentFor(feeAdjustmentMaster.getAdjustmentFor());
        // Currency amounts are copied only when present, so the new master keeps its own defaults
        // otherwise.
        if (feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency() != null) {
            feeAdjustmentMasterNew.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency());
        }
        if (feeAdjustmentMaster.getBalanceAmountInALBaseCurrency() != null) {
            feeAdjustmentMasterNew.setBalanceAmountInALBaseCurrency(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency());
        }
        if (feeAdjustmentMaster.getAdjustedAmountInOrgCurrency() != null)
            feeAdjustmentMasterNew.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmountInOrgCurrency());
        if (feeAdjustmentMaster.getBalanceAmountInOrgCurrency() != null)
            feeAdjustmentMasterNew.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmountInOrgCurrency());
        // The generated details collect here and become the new master's only details; the
        // incoming ones serve only as requests.
        Set<FeeAdjustmentDetails> feeAdjustmentDetailsSet = new HashSet<>(0);
        Set<FeeAdjustmentDetails> feeAdjustmentDetailParams = feeAdjustmentMaster.getFeeAdjustmentDetails();
        for (FeeAdjustmentDetails fad : feeAdjustmentDetailParams) {
            // Remainders start over for each incoming detail, so each bill's request is spread on
            // its own. The two balance variables live at this level, so a stage without an AL base
            // or org balance gets the value left by an earlier stage of the same bill, or 0.
            Double amountToBeAdjustedInALBaseCurrency = 0D;
            Double amountToBeAdjustedInOrgCurrency = 0d;
            Double balanceAmountInALBaseCurrency = 0d;
            Double balanceAmountInOrgCurrency = 0d;
            // The remaining plain amount for this bill; it must be non-null, because the
            // comparisons below unbox it.
            Double amountToBeAdjusted = fad.getAdjustedAmount();
            if (fad.getAdjustedAmountInALBaseCurrency() != null)
                amountToBeAdjustedInALBaseCurrency = fad.getAdjustedAmountInALBaseCurrency();
            if (fad.getAdjustedAmountInOrgCurrency() != null)
                amountToBeAdjustedInOrgCurrency = fad.getAdjustedAmountInOrgCurrency();
            // Stages of the incoming detail's bill, with their balances in plain, AL base and org
            // amounts; the incoming detail must name a bill that has an id.
            List<BillFeePlanRuleStageModel> billFeePlanRuleStageModels = billFeePlanRuleStageService.findWithFeeHeadPriorityByBillId(fad.getBillHeader().getId());
            for (BillFeePlanRuleStageModel billFeePlanRuleStageModel : billFeePlanRuleStageModels) {
                // A detail object is made for every stage with a positive balance, but it is added
                // to the set only in the branches below; once the remainder reaches 0 it is
                // dropped.
                if (billFeePlanRuleStageModel.getBalanceAmount() > 0) {
                    FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
                    if (amountToBeAdjusted > 0) {
                        // Full cover: the whole stage balance is settled, so balanceAmount works
                        // out to 0 (the balance minus itself), and so do the AL base and org
                        // balances when the stage has them.
                        if (amountToBeAdjusted >= billFeePlanRuleStageModel.getBalanceAmount()) {
                            Double adjustedAmount = billFeePlanRuleStageModel.getBalanceAmount();
                            Double balanceAmount = adjustedAmount - billFeePlanRuleStageModel.getBalanceAmount();
                            Double adjustedAmountInALBaseCurrency = 0d;
                            if (billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency() != null) {
                                adjustedAmountInALBaseCurrency = billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency();
                                balanceAmountInALBaseCurrency = adjustedAmountInALBaseCurrency - billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency();
                            }
                            Double adjustedAmountInOrgCurrency = 0d;
                            if (billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency() != null) {
                                adjustedAmountInOrgCurrency = billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency();
                                balanceAmountInOrgCurrency = adjustedAmountInOrgCurrency - billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency();
                            }

                            // New stage and bill objects with only their ids set give the detail
                            // its links.
                            BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                            billFeePlanRuleStage.setId(billFeePlanRuleStageModel.getBillFeePlanRuleStageId());
                            BillHeader billHeader = new BillHeader();
                            billHeader.setId(billFeePlanRuleStageModel.getBillHeaderId());
                            feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
                            feeAdjustmentDetail.setBalanceAmount(balanceAmount);
                            // Each currency field is written only when the incoming detail carried
                            // that field, so a request without org amounts produces details
                            // without them.
                            if (fad.getAdjustedAmountInALBaseCurrency() != null) {
                                feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustedAmountInALBaseCurrency);
                            }
                            if (fad.getBalanceAmountInALBaseCurrency() != null)
                                feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(balanceAmountInALBaseCurrency);
                            if (fad.getAdjustedAmountInOrgCurrency() != null)
                                feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(adjustedAmountInOrgCurrency);
                            if (fad.getBalanceAmountInOrgCurrency() != null)
                                feeAdjustmentDetail.setBalanceAmountInOrgCurrency(balanceAmountInOrgCurrency);
                            feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
                            feeAdjustmentDetail.setBillHeader(billHeader);
                            // Every generated detail is stamped CASH and BILL_RECEIVABLE, whatever
                            // the master's own mode and type, and takes the adjustment date of its
                            // incoming detail.
                            feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
                            feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
                            feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
                            feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMasterNew);
                            feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
                            // The remainder shrinks by what this stage took; 700 less 300 leaves
                            // 400 for the next stage. The AL base and org remainders shrink by the
                            // stage's AL base and org balances in the same way.
                            amountToBeAdjusted = amountToBeAdjusted - adjustedAmount;
                            if (amountToBeAdjustedInALBaseCurrency != null && adjustedAmountInALBaseCurrency != null) {
                                amountToBeAdjustedInALBaseCurrency = amountToBeAdjustedInALBaseCurrency - adjustedAmountInALBaseCurrency;
                            }
                            if (amountToBeAdjustedInOrgCurrency != null && adjustedAmountInOrgCurrency != null) {
                                amountToBeAdjustedInOrgCurrency = amountToBeAdjustedInOrgCurrency - adjustedAmountInOrgCurrency;
                            }
                        } else if (amountToBeAdjusted < billFeePlanRuleStageModel.getBalanceAmount()) {
                            Double adjustedAmount = amountToBeAdjusted;
                            Double balanceAmount = billFeePlanRuleStageModel.getBalanceAmount() - adjustedAmount;
                            Double adjustedAmountInALBaseCurrency = 0d;
                            if (billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency() != null) {
                                // The AL base and org amounts take what is left of the AL base and
                                // org request; a remaining AL base request of 80 against a stage
                                // AL base balance of 100 leaves 20.
                                adjustedAmountInALBaseCurrency = amountToBeAdjustedInALBaseCurrency;
                                balanceAmountInALBaseCurrency = billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency() - adjustedAmountInALBaseCurrency;
                            }
                            Double adjustedAmountOrgCurrency = 0d;
                            if (billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency() != null) {
                                adjustedAmountOrgCurrency = amountToBeAdjustedInOrgCurrency;
                                balanceAmountInOrgCurrency = billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency() - adjustedAmountOrgCurrency;
                            }

                            BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                            billFeePlanRuleStage.setId(billFeePlanRuleStageModel.getBillFeePlanRuleStageId());
                            BillHeader billHeader = new BillHeader();
                            billHeader.setId(billFeePlanRuleStageModel.getBillHeaderId());
                            feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
                            feeAdjustmentDetail.setBalanceAmount(balanceAmount);
                            if (fad.getAdjustedAmountInALBaseCurrency() != null) {
                                feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustedAmountInALBaseCurrency);
                            }
                            if (fad.getBalanceAmountInALBaseCurrency() != null)
                                feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(balanceAmountInALBaseCurrency);
                            if (fad.getAdjustedAmountInOrgCurrency() != null)
                                feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(adjustedAmountOrgCurrency);
                            if (fad.getBalanceAmountInOrgCurrency() != null)
                                feeAdjustmentDetail.setBalanceAmountInOrgCurrency(balanceAmountInOrgCurrency);
                            feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
                            feeAdjustmentDetail.setBillHeader(billHeader);
                            feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
                            feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
                            feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
                            feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMasterNew);
                            feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
                            // Every remainder drops to 0, so later stages of this bill get no
                            // detail.
                            amountToBeAdjusted = 0D;
                            amountToBeAdjustedInALBaseCurrency = 0D;
                            amountToBeAdjustedInOrgCurrency = 0d;
                        }
                    }
                }
            }
        }
        // The generated set replaces the details, and the id from create is what the endpoint
        // returns.
        feeAdjustmentMasterNew.setFeeAdjustmentDetails(feeAdjustmentDetailsSet);
        return feeAdjustmentMasterService.create(feeAdjustmentMasterNew);
    }
    
    /**
     * Performs the same stage-by-stage spreading as makeSettlementAtBillLevel. The only difference
     * is the conversion step, setConvertedAmountInCaseOfMultiCurrencyNew, which treats missing
     * amounts as 0 and does not set the details' back-reference to the master.
     */
    private Long makeSettlementAtBillLevelNew(FeeAdjustmentMaster feeAdjustmentMaster) {
        setConvertedAmountInCaseOfMultiCurrencyNew(feeAdjustmentMaster);
        FeeAdjustmentMaster feeAdjustmentMasterNew = new FeeAdjustmentMaster();
        feeAdjustmentMasterNew.setVoucherMode(feeAdjustmentMaster.getVoucherMode());
        feeAdjustmentMasterNew.setVoucherType(feeAdjustmentMaster.getVoucherType());
        feeAdjustmentMasterNew.setBalanceAmount(feeAdjustmentMaster.getBalanceAmount());
        feeAdjustmentMasterNew.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmount());
        feeAdjustmentMasterNew.setReceiptPaymentInstrument(feeAdjustmentMaster.getReceiptPaymentInstrument());
        feeAdjustmentMasterNew.setReceiptHeader(feeAdjustmentMaster.getReceiptHeader());
        feeAdjustmentMasterNew.setAdjustmentDate(feeAdjustmentMaster.getAdjustmentDate());
        feeAdjustmentMasterNew.setAdjustmentFor(feeAdjustmentMaster.getAdjustmentFor());
        if (feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency() != null) {
            feeAdjustmentMasterNew.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency());
        }
        if (feeAdjustmentMaster.getBalanceAmountInALBaseCurrency() != null) {
            feeAdjustmentMasterNew.setBalanceAmountInALBaseCurrency(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency());
        }
        if (feeAdjustmentMaster.getAdjustedAmountInOrgCurrency() != null)
            feeAdjustmentMasterNew.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmountInOrgCurrency());
        if (feeAdjustmentMaster.getBalanceAmountInOrgCurrency() != null)
            feeAdjustmentMasterNew.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmountInOrgCurrency());
        // As above, only the generated details end up on the new master.
        Set<FeeAdjustmentDetails> feeAdjustmentDetailsSet = new HashSet<>(0);
        Set<FeeAdjustmentDetails> feeAdjustmentDetailParams = feeAdjustmentMaster.getFeeAdjustmentDetails();
        for (FeeAdjustmentDetails fad : feeAdjustmentDetailParams) {
            Double amountToBeAdjustedInALBaseCurrency = 0D;
            Double amountToBeAdjustedInOrgCurrency = 0d;
            Double balanceAmountInALBaseCurrency = 0d;
            Double balanceAmountInOrgCurrency = 0d;
            // Per-bill remainders, reset for each incoming detail as in makeSettlementAtBillLevel.
            Double amountToBeAdjusted = fad.getAdjustedAmount();
            if (fad.getAdjustedAmountInALBaseCurrency() != null)
                amountToBeAdjustedInALBaseCurrency = fad.getAdjustedAmountInALBaseCurrency();
            if (fad.getAdjustedAmountInOrgCurrency() != null)
                amountToBeAdjustedInOrgCurrency = fad.getAdjustedAmountInOrgCurrency();
            List<BillFeePlanRuleStageModel> billFeePlanRuleStageModels = billFeePlanRuleStageService.findWithFeeHeadPriorityByBillId(fad.getBillHeader().getId());
            for (BillFeePlanRuleStageModel billFeePlanRuleStageModel : billFeePlanRuleStageModels) {
                if (billFeePlanRuleStageModel.getBalanceAmount() > 0) {
                    // Created for every stage with a positive balance and kept only when one of
                    // the branches below adds it.
                    FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
                    if (amountToBeAdjusted > 0) {
                        // Full cover, as in makeSettlementAtBillLevel: the plain, AL base and org
                        // balances written for this stage all work out to 0.
                        if (amountToBeAdjusted >= billFeePlanRuleStageModel.getBalanceAmount()) {
                            Double adjustedAmount = billFeePlanRuleStageModel.getBalanceAmount();
                            Double balanceAmount = adjustedAmount - billFeePlanRuleStageModel.getBalanceAmount();
                            Double adjustedAmountInALBaseCurrency = 0d;
                            if (billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency() != null) {
                                adjustedAmountInALBaseCurrency = billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency();
                                balanceAmountInALBaseCurrency = adjustedAmountInALBaseCurrency - billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency();
                            }
                            Double adjustedAmountInOrgCurrency = 0d;
                            if (billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency() != null) {
                                adjustedAmountInOrgCurrency = billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency();
                                balanceAmountInOrgCurrency = adjustedAmountInOrgCurrency - billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency();
                            }

                            BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                            billFeePlanRuleStage.setId(billFeePlanRuleStageModel.getBillFeePlanRuleStageId());
                            BillHeader billHeader = new BillHeader();
                            billHeader.setId(billFeePlanRuleStageModel.getBillHeaderId());
                            feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
                            feeAdjustmentDetail.setBalanceAmount(balanceAmount);
                            if (fad.getAdjustedAmountInALBaseCurrency() != null) {
                                feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustedAmountInALBaseCurrency);
                            }
                            if (fad.getBalanceAmountInALBaseCurrency() != null)
                                feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(balanceAmountInALBaseCurrency);
                            if (fad.getAdjustedAmountInOrgCurrency() != null)
                                feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(adjustedAmountInOrgCurrency);
                            if (fad.getBalanceAmountInOrgCurrency() != null)
                                feeAdjustmentDetail.setBalanceAmountInOrgCurrency(balanceAmountInOrgCurrency);
                            feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
                            feeAdjustmentDetail.setBillHeader(billHeader);
                            feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
                            feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
                            feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
                            feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMasterNew);
                            feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
                            // Remainder bookkeeping matches makeSettlementAtBillLevel.
                            amountToBeAdjusted = amountToBeAdjusted - adjustedAmount;
                            if (amountToBeAdjustedInALBaseCurrency != null && adjustedAmountInALBaseCurrency != null) {
                                amountToBeAdjustedInALBaseCurrency = amountToBeAdjustedInALBaseCurrency - adjustedAmountInALBaseCurrency;
                            }
                            if (amountToBeAdjustedInOrgCurrency != null && adjustedAmountInOrgCurrency != null) {
                                amountToBeAdjustedInOrgCurrency = amountToBeAdjustedInOrgCurrency - adjustedAmountInOrgCurrency;
                            }
                        } else if (amountToBeAdjusted < billFeePlanRuleStageModel.getBalanceAmount()) {
                            Double adjustedAmount = amountToBeAdjusted;
                            Double balanceAmount = billFeePlanRuleStageModel.getBalanceAmount() - adjustedAmount;
                            Double adjustedAmountInALBaseCurrency = 0d;
                            if (billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency() != null) {
                                adjustedAmountInALBaseCurrency = amountToBeAdjustedInALBaseCurrency;
                                balanceAmountInALBaseCurrency = billFeePlanRuleStageModel.getBalanceAmountInALBaseCurrency() - adjustedAmountInALBaseCurrency;
                            }
                            Double adjustedAmountOrgCurrency = 0d;
                            if (billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency() != null) {
                                adjustedAmountOrgCurrency = amountToBeAdjustedInOrgCurrency;
                                balanceAmountInOrgCurrency = billFeePlanRuleStageModel.getBalanceAmountInOrgCurrency() - adjustedAmountOrgCurrency;
                            }

                            BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                            billFeePlanRuleStage.setId(billFeePlanRuleStageModel.getBillFeePlanRuleStageId());
                            BillHeader billHeader = new BillHeader();
                            billHeader.setId(billFeePlanRuleStageModel.getBillHeaderId());
                            feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
                            feeAdjustmentDetail.setBalanceAmount(balanceAmount);
                            if (fad.getAdjustedAmountInALBaseCurrency() != null) {
                                feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustedAmountInALBaseCurrency);
                            }
                            if (fad.getBalanceAmountInALBaseCurrency() != null)
                                feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(balanceAmountInALBaseCurrency);
                            if (fad.getAdjustedAmountInOrgCurrency() != null)
                                feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(adjustedAmountOrgCurrency);
                            if (fad.getBalanceAmountInOrgCurrency() != null)
                                feeAdjustmentDetail.setBalanceAmountInOrgCurrency(balanceAmountInOrgCurrency);
                            feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
                            feeAdjustmentDetail.setBillHeader(billHeader);
                            feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
                            feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
                            feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
                            feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMasterNew);
                            feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
                            // The remainders drop to 0, so no later stage of this bill gets a
                            // detail.
                            amountToBeAdjusted = 0D;
                            amountToBeAdjustedInALBaseCurrency = 0D;
                            amountToBeAdjustedInOrgCurrency = 0d;
                        }
                    }
                }
            }
        }
        // The generated details replace the incoming ones before create.
        feeAdjustmentMasterNew.setFeeAdjustmentDetails(feeAdjustmentDetailsSet);
        return feeAdjustmentMasterService.create(feeAdjustmentMasterNew);
    }

    /**
     * Fills in the AL base and org amounts of a master and its details from exchange rates.
     * Nothing changes unless the receipt has both getAcadLocCurrency and getOrgCurrency set. The
     * receipt's rates convert the master; each detail uses its own bill's rates, and a detail
     * whose bill lacks either conversion is left as it is.
     */
    private void setConvertedAmountInCaseOfMultiCurrency(FeeAdjustmentMaster feeAdjustmentMaster) {
        // Precondition: the master names a receipt; a missing receipt reference fails here.
        Long receiptHeaderId = feeAdjustmentMaster.getReceiptHeader().getId();
        ReceiptHeader receiptHeader = receiptHeaderService.findById(receiptHeaderId);
        if (receiptHeader.getAcadLocCurrency() != null && receiptHeader.getOrgCurrency() != null) {
            Long baseCurrencyConvertionId = receiptHeader.getAcadLocCurrencyConversion().getId();
            Long orgCurrencyConvertionId = receiptHeader.getOrgCurrencyConversion().getId();
            CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
            CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
            // The rates are read from the history rows linked to the receipt's two conversions.
            Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
            Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
            // When both plain amounts are given, the others are derived by multiplying: adjusted
            // 100 at an AL base rate of 2 and an org rate of 0.5 gives 200 AL base and 50 org.
            if (feeAdjustmentMaster.getAdjustedAmount() != null && feeAdjustmentMaster.getBalanceAmount() != null) {
                feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount()
                        * baseExchangeRate);
                feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(feeAdjustmentMaster.getBalanceAmount()
                        * baseExchangeRate);

                feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount() * orgExchangeRate);
                feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount() * orgExchangeRate);

            } else {
                // Otherwise the plain amounts are recovered from the AL base amounts by dividing,
                // and the org amounts then follow from them: 200 AL base at rate 2 gives 100, then
                // 50 org at 0.5. Here a null AL base amount throws when unboxed.
                feeAdjustmentMaster.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()
                        / baseExchangeRate);
                feeAdjustmentMaster.setBalanceAmount(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency()
                        / baseExchangeRate);

                feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount() * orgExchangeRate);
                feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount() * orgExchangeRate);
            }
            Set<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentMaster.getFeeAdjustmentDetails();
            for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetails) {
                // The back-reference is set only in this branch, so with this method the details
                // link to the master only when the receipt has both currencies.
                feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
                Long billHeaderId1 = feeAdjustmentDetail.getBillHeader().getId();
                BillHeader billHeader = billHeaderService.findById(billHeaderId1);
                // Each detail is converted with its bill's own rates, which can differ from the
                // receipt's.
                if (billHeader.getAcadLocCurrencyConvertion() != null && billHeader.getOrgCurrencyConvertion() != null) {
                    Long baseCurrencyBillConvertionId = billHeader.getAcadLocCurrencyConvertion().getId();
                    Long orgCurrencyBillConvertionId = billHeader.getOrgCurrencyConvertion().getId();
                    CurrencyExchangeHistory baseBillCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyBillConvertionId);
                    CurrencyExchangeHistory orgBillCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyBillConvertionId);
                    Double baseBillExchangeRate = baseBillCurrencyExchangeHistory.getExchangeRate();
                    Double orgBillExchangeRate = orgBillCurrencyExchangeHistory.getExchangeRate();
                    // Same forward or reverse rule as for the master, applied with the bill's
                    // rates.
                    if (feeAdjustmentDetail.getAdjustedAmount() != null && feeAdjustmentDetail.getBalanceAmount() != null) {
                        feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetail.getAdjustedAmount()
                                * baseBillExchangeRate);
                        feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(feeAdjustmentDetail.getBalanceAmount()
                                * baseBillExchangeRate);

                        feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(feeAdjustmentDetail.getAdjustedAmount() * orgBillExchangeRate);
                        feeAdjustmentDetail.setBalanceAmountInOrgCurrency(feeAdjustmentDetail.getBalanceAmount() * orgBillExchangeRate);
                    } else {
                        feeAdjustmentDetail.setAdjustedAmount(feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency()
                                / baseBillExchangeRate);
                        feeAdjustmentDetail.setBalanceAmount(feeAdjustmentDetail.getBalanceAmountInALBaseCurrency()
                                / baseBillExchangeRate);

                        feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(feeAdjustmentDetail.getAdjustedAmount() * orgBillExchangeRate);
                        feeAdjustmentDetail.setBalanceAmountInOrgCurrency(feeAdjustmentDetail.getBalanceAmount() * orgBillExchangeRate);
                    }
                }
            }
        }
    }
    
    /**
     * Performs the same conversion as setConvertedAmountInCaseOfMultiCurrency, split into helpers:
     * the receipt's rates are fetched once and applied to the master, and each non-null detail is
     * then converted with the rates of its own bill. Unlike that method, null amounts count as 0
     * through calculate and reverseCalculate, and the details get no back-reference here.
     */
    public void setConvertedAmountInCaseOfMultiCurrencyNew(FeeAdjustmentMaster feeAdjustmentMaster) {
        Long receiptHeaderId = feeAdjustmentMaster.getReceiptHeader().getId();
        ReceiptHeader receiptHeader = receiptHeaderService.findById(receiptHeaderId);
        
        // Same guard as the method above: both receipt currencies must be set, or nothing is
        // converted.
        if (receiptHeader.getAcadLocCurrency() != null && receiptHeader.getOrgCurrency() != null) {
            CurrencyExchangeRates rates = fetchExchangeRates(receiptHeader);
            processFeeAdjustmentMaster(feeAdjustmentMaster, rates);
            // Null details are filtered out before conversion; processFeeAdjustmentDetail converts
            // each remaining detail with rates fetched from its bill.
            feeAdjustmentMaster.getFeeAdjustmentDetails().stream().filter(Objects::nonNull)
                .forEach(detail -> processFeeAdjustmentDetail(detail, rates));
        }
    }

    /**
     * Reads both rates from the exchange-history rows that the receipt's two conversions
     * reference; a null rate would throw when unboxed into the double fields.
     */
    private CurrencyExchangeRates fetchExchangeRates(ReceiptHeader receiptHeader) {
        CurrencyExchangeHistory baseCurrencyHistory = currencyExchangeHistoryService
            .findById(receiptHeader.getAcadLocCurrencyConversion().getId());
        CurrencyExchangeHistory orgCurrencyHistory = currencyExchangeHistoryService
            .findById(receiptHeader.getOrgCurrencyConversion().getId());
        return new CurrencyExchangeRates(baseCurrencyHistory.getExchangeRate(), orgCurrencyHistory.getExchangeRate());
    }

    /**
     * Derives the AL base and org amounts from the plain amounts, or, when either plain amount is
     * missing, first rebuilds the plain amounts from the AL base ones; in both cases the org
     * amounts are computed last from the plain amounts.
     */
    private void processFeeAdjustmentMaster(FeeAdjustmentMaster master, CurrencyExchangeRates rates) {
        if (hasValidAmounts(master.getAdjustedAmount(), master.getBalanceAmount())) {
            master.setAdjustedAmountInALBaseCurrency(calculate(master.getAdjustedAmount(), rates.baseExchangeRate));
            master.setBalanceAmountInALBaseCurrency(calculate(master.getBalanceAmount(), rates.baseExchangeRate));
            master.setAdjustedAmountInOrgCurrency(calculate(master.getAdjustedAmount(), rates.orgExchangeRate));
            master.setBalanceAmountInOrgCurrency(calculate(master.getBalanceAmount(), rates.orgExchangeRate));
        } else {
            // A missing AL base amount gives 0.0 here, so the plain and org amounts become 0
            // instead of throwing.
            master.setAdjustedAmount(reverseCalculate(master.getAdjustedAmountInALBaseCurrency(), rates.baseExchangeRate));
            master.setBalanceAmount(reverseCalculate(master.getBalanceAmountInALBaseCurrency(), rates.baseExchangeRate));
            master.setAdjustedAmountInOrgCurrency(calculate(master.getAdjustedAmount(), rates.orgExchangeRate));
            master.setBalanceAmountInOrgCurrency(calculate(master.getBalanceAmount(), rates.orgExchangeRate));
        }
    }

    /**
     * Loads the detail's bill and converts only when that bill has both conversions; otherwise the
     * detail is left untouched. The detail must name a bill that has an id.
     */
    private void processFeeAdjustmentDetail(FeeAdjustmentDetails detail, CurrencyExchangeRates rates) {
        Long billHeaderId = detail.getBillHeader().getId();
        BillHeader billHeader = billHeaderService.findById(billHeaderId);
        
        if (billHeader.getAcadLocCurrencyConvertion() != null && billHeader.getOrgCurrencyConvertion() != null) {
            CurrencyExchangeRates detailRates = fetchDetailExchangeRates(billHeader);
            
            // Same forward or reverse rule as for the master, with the bill's rates.
            if (hasValidAmounts(detail.getAdjustedAmount(), detail.getBalanceAmount())) {
                detail.setAdjustedAmountInALBaseCurrency(calculate(detail.getAdjustedAmount(), detailRates.baseExchangeRate));
                detail.setBalanceAmountInALBaseCurrency(calculate(detail.getBalanceAmount(), detailRates.baseExchangeRate));
                detail.setAdjustedAmountInOrgCurrency(calculate(detail.getAdjustedAmount(), detailRates.orgExchangeRate));
                detail.setBalanceAmountInOrgCurrency(calculate(detail.getBalanceAmount(), detailRates.orgExchangeRate));
            } else {
                detail.setAdjustedAmount(reverseCalculate(detail.getAdjustedAmountInALBaseCurrency(), detailRates.baseExchangeRate));
                detail.setBalanceAmount(reverseCalculate(detail.getBalanceAmountInALBaseCurrency(), detailRates.baseExchangeRate));
                detail.setAdjustedAmountInOrgCurrency(calculate(detail.getAdjustedAmount(), detailRates.orgExchangeRate));
                detail.setBalanceAmountInOrgCurrency(calculate(detail.getBalanceAmount(), detailRates.orgExchangeRate));
            }
        }
    }

    /**
     * Counterpart of fetchExchangeRates for a bill, whose getters use the Convertion spelling.
     */
    private CurrencyExchangeRates fetchDetailExchangeRates(BillHeader billHeader) {
        CurrencyExchangeHistory baseCurrencyHistory = currencyExchangeHistoryService
            .findById(billHeader.getAcadLocCurrencyConvertion().getId());
        CurrencyExchangeHistory orgCurrencyHistory = currencyExchangeHistoryService
            .findById(billHeader.getOrgCurrencyConvertion().getId());
        return new CurrencyExchangeRates(baseCurrencyHistory.getExchangeRate(), orgCurrencyHistory.getExchangeRate());
    }

    // Helper methods
    private double calculate(Double amount, double exchangeRate) {
        // Plain to converted: multiply by the rate, so 100 at 0.5 gives 50; a null amount gives
        // 0.0.
        return amount != null ? amount * exchangeRate : 0.0;
    }

    /**
     * Converted to plain: divide by the rate, so 200 at 2 gives 100; a null amount gives 0.0. A
     * rate of 0 follows double arithmetic and gives Infinity or NaN, not an exception.
     */
    private double reverseCalculate(Double amount, double exchangeRate) {
        return amount != null ? amount / exchangeRate : 0.0;
    }

    /**
     * Both plain amounts must be present for the forward direction; if either is missing, the
     * caller uses the reverse calculation.
     */
    private boolean hasValidAmounts(Double adjustedAmount, Double balanceAmount) {
        return adjustedAmount != null && balanceAmount != null;
    }

    // Supporting classes
    private static class CurrencyExchangeRates {
        /**
         * Holds a pair of AL base and org rates that the helpers above read directly; the rates
         * are primitive doubles, so building this from the history rows unboxes their rates.
         */
        double baseExchangeRate;
        double orgExchangeRate;

        CurrencyExchangeRates(double baseExchangeRate, double orgExchangeRate) {
            this.baseExchangeRate = baseExchangeRate;
            this.orgExchangeRate = orgExchangeRate;
        }
    }
    
    /**
     * Sends the bill-settled event synchronously for an existing master id and echoes the id; null
     * and non-positive ids are ignored. It carries no JAX-RS annotations, so it is not an HTTP
     * endpoint.
     */
    public Long saveStudentBillSettlementSQSEvent(Long feeAdjustmentMasterId) {
    	if(feeAdjustmentMasterId != null && feeAdjustmentMasterId > 0) {
        	feeAdjustmentMasterService.callStudentBillSettlementSQSEvent(feeAdjustmentMasterId, "BILL_SETTLED", "BILL_SETTLED");
        }	
        return feeAdjustmentMasterId;
    }
    
    /**
     * Maps the request and delegates the whole payment-level receipt settlement to the service;
     * this class adds no conversion, user-type check or events here.
     */
    @POST
    @Path("/createReceiptSettelmentWithPayment")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long createReceiptSettelmentWithPayment(WSFeeAdjustmentMaster wsFeeAdjustmentMaster) {
    	FeeAdjustmentMaster feeAdjustmentMaster = mapper.map(wsFeeAdjustmentMaster, FeeAdjustmentMaster.class);    	
    	return feeAdjustmentMasterService.makeReceiptSettlementAtPaymentLevelNew(feeAdjustmentMaster);
    }
}
