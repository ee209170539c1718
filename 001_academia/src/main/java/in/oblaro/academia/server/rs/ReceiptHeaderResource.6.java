package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.WSReceiptAdjustmentGrid;
import in.oblaro.academia.common.wsentity.WSReceiptHeaderGrid;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for receipt headers, including the endpoints that build paged grid data
 * for fee third-party receipts and student receipt adjustments.
 */
@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {
   @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ReceiptHeaderService receiptHeaderService;
    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;
    @Autowired
    private FeeAdjustmentDetailsService feeAdjustmentDetailsService;


    /**
     * Builds one page of fee third-party receipts. Every query parameter is optional and goes into
     * ReceiptHeaderParameters as a filter. An absent limit arrives as 0, because JAX-RS gives a
     * missing primitive parameter its default value.
     */
    @GET
    @Path("/gridDataForFeeThirdParties")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaForFeeThirdParties(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("status") ReceiptStatus status,
            @QueryParam("voucherMode") VoucherMode voucherMode,
            @QueryParam("receiptType") ReceiptType receiptType,
            @QueryParam("billStatus") BillStatus billStatus,
            @QueryParam("billingfromdate") String billingfromdate,
            @QueryParam("billingtodate") String billingtodate,
            @QueryParam("billingduefromdate") String billingduefromdate,
            @QueryParam("billingduetodate") String billingduetodate,
            @QueryParam("receiptNo") String receiptNo,
            @QueryParam("feeThirdPartiesId") Long feeThirdPartiesId,
            @QueryParam("billNo") String billNo,
            @QueryParam("raiseBillType") RaiseBillType raiseBillType,
            @QueryParam("billedUserType") String billedUserType,
            @QueryParam("billGenerationType") BillGenerationType billGenerationType,
            @QueryParam("receiptDateFrom") String receiptDateFrom,
            @QueryParam("receiptDateTo") String receiptDateTo,
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("billHeaderId") Long billHeaderId,
            @QueryParam("receiptHeaderId") Long receiptHeaderId,
            @QueryParam("paymentModeId") Long paymentModeId) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setReceiptNo(receiptNo);
        receiptHeaderParameters.setFeeThirdPartiesId(feeThirdPartiesId);
        receiptHeaderParameters.setBillNo(billNo);
        receiptHeaderParameters.setRaiseBillType(raiseBillType);
        receiptHeaderParameters.setBilledUserType(billedUserType);
        receiptHeaderParameters.setBillGenerationType(billGenerationType);
        receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
        receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
        receiptHeaderParameters.setAcademyLocationId(academyLocationId);
        receiptHeaderParameters.setBillHeaderId(billHeaderId);
        receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
        receiptHeaderParameters.setPaymentModeId(paymentModeId);
        List<Map> map = receiptHeaderService.findByCriteriaForFeeThirdParties(dataListCriteria,
                receiptHeaderParameters);
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        // The total count comes from a separate query that uses only the filters, not the page
        // criteria, so the grid can report the full number of matches while showing one page.
        List<ReceiptHeader> count = receiptHeaderService.findTotalRecordsForFeeThirdParties(receiptHeaderParameters);
        Long totalCount = (long) count.size();
        // i moves in step with the loop, so map.get(i) is the same row as map2. Keep the increment
        // as the last statement of the loop.
        int i = 0;
        for (Map map2 : map) {

            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            // Gives text such as "The R-101 dated 2020-01-05 is cancelled.", using the receipt
            // number and date as they were mapped.
            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);

            // Both the rate and the base currency name must be present, or the exchange-rate
            // column is left null.
            if (!(map.get(i).get("exchangeRate")==null || map.get(i).get("baseCurrencyName")==null)) {

                // A receipt already in the base currency shows "-" instead of a rate.
                if (map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {

                    wsReceiptHeader.setCurrencyExchangeRate("-");
                }

                else {

                    // Produces text such as "1 USD = 82.5 INR".
                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }
            }
            else {
                wsReceiptHeader.setCurrencyExchangeRate(null);
            }

            // Produces text such as "INR 1500.0" when both the converted amount and the base
            // currency code are present. Otherwise the value is null.
            if (!(map.get(i).get("convertedAmount")==null || map.get(i).get("baseCurrencyCode")==null)) {

                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
            }
            else{
                wsReceiptHeader.setConvertedAmount(null);
            }
                i++;
        }
        GridData<WSReceiptHeaderGrid> gridData = new GridData(page, totalCount, wsReceiptHeaderGrids, limit);
        return gridData;


    }

    /**
     * Lists a student's receipts with the balance still available for adjustment, then pages the
     * assembled list.
     */
    @GET
    @Path("/gridDataReceiptForStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptAdjustmentGrid> findByCriteriaReceiptForStudent(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("billedUserType") String billedUserType,
            @QueryParam("id") Long id,
            @QueryParam("receiptHeaderId") Long receiptHeaderId,
            @QueryParam("showAllSettlement") String showAllSettlement,
            @QueryParam("instrumentId") Long instrumentId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<Map> map = receiptHeaderService.findByCriteriaReceiptForStudent(dataListCriteria, id, billedUserType, receiptHeaderId, showAllSettlement, instrumentId);
        List<WSReceiptAdjustmentGrid> wsReceiptAdjustmentGrids = new ArrayList<>(map.size());
        for (Map map2 : map) {
            WSReceiptAdjustmentGrid wsReceiptAdjustmentGrid = mapper.map(map2, WSReceiptAdjustmentGrid.class);
            // Looks up the adjustment masters for each receipt row by its "id" value, which is
            // cast to Long.
            List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterService.findAdjustmeMasterByReceiptId((Long)map2.get("id"));
            Boolean balnceAmt=false;
            Boolean showMinBalnceAmnt=false;
            List<Double> blnceAmntCompare =new ArrayList<>();
            Double minBalanceAmount=0D;
            List<Long> masterIds=new ArrayList<>();
            List<Long> billIds=new ArrayList<>();
            for(FeeAdjustmentMaster feeMaster:adjustmentMasters){
                masterIds.add(feeMaster.getId());
            }

                // with several adjustments, the balance is derived from the adjustment masters
                if(adjustmentMasters.size()>1){
                    List<FeeAdjustmentDetails> feeAdjustmentDetails=feeAdjustmentDetailsService.findFeeAdjustmentDetailsByFeeAdjustementMasterId(masterIds);
                    for (FeeAdjustmentDetails details:feeAdjustmentDetails){
                        // The contains check keeps billIds free of duplicates when several details
                        // point at the same bill.
                        if(!billIds.contains(details.getBillHeader().getId())){
                            billIds.add(details.getBillHeader().getId());
                        }
                    }
                    Double totalAdjustmentAmount=feeAdjustmentDetailsService.getTotalAdjustmentAmntFromDetails(billIds,masterIds);

                    for(FeeAdjustmentMaster feeMaster:adjustmentMasters){
                        // A master with nothing adjusted sets a flag that later overrides every
                        // other balance rule for this receipt.
                        if(feeMaster.getAdjustedAmount() == 0D){
                            balnceAmt=true;
                            continue;
                        }
                        // Object equality on Double values, so the two totals must match exactly.
                        // When they do, the balance is the amount minus the adjusted total,
                        // floored at zero. For example, 1000 - 400 gives 600, and 1000 against
                        // 1200 gives 0.
                        if(map2.get("totalAdjustedAmount").equals(totalAdjustmentAmount)){
                            Double receiptAmount = (Double) map2.get("amount");
                            Double totalAdjustedAmount = (Double) map2.get("totalAdjustedAmount");
                            Double remainingAmnt=receiptAmount-totalAdjustedAmount;
                            if(receiptAmount>totalAdjustedAmount)
                                wsReceiptAdjustmentGrid.setTotalBalanceAmount(remainingAmnt);
                            else
                                wsReceiptAdjustmentGrid.setTotalBalanceAmount(0D);
                        }
                        // A fully adjusted receipt has a balance of zero and adds nothing to the
                        // minimum-balance candidates.
                        if(map2.get("totalAdjustedAmount").equals(map2.get("amount"))){
                            wsReceiptAdjustmentGrid.setTotalBalanceAmount(0D);
                            continue;
                        }
                        // Only positive master balances are candidates. The flag below is set even
                        // when none qualify, and in that case no minimum is applied.
                        if(feeMaster.getBalanceAmount()>0D)
                            blnceAmntCompare.add(feeMaster.getBalanceAmount());
                        showMinBalnceAmnt=true;

                    }
                    // A zero-adjusted master takes precedence and uses the receipt's own
                    // totalBalanceAmount. Otherwise the smallest positive master balance wins, so
                    // 300 and 150 give 150.
                    if(balnceAmt.equals(Boolean.TRUE)){
                        wsReceiptAdjustmentGrid.setTotalBalanceAmount((Double) map2.get("totalBalanceAmount"));
                    }else if(showMinBalnceAmnt.equals(Boolean.TRUE)){
                        if(!blnceAmntCompare.isEmpty()){
                            minBalanceAmount= Collections.min(blnceAmntCompare);
                            wsReceiptAdjustmentGrid.setTotalBalanceAmount(minBalanceAmount);
                        }

                    }
            }

            // If no balance came from the mapping or the rules above, the whole receipt amount
            // counts as the balance, and the temporary balance matches it.
            if (wsReceiptAdjustmentGrid.getTotalBalanceAmount() == null) {
                wsReceiptAdjustmentGrid.setTotalBalanceAmount(wsReceiptAdjustmentGrid.getAmount());
                wsReceiptAdjustmentGrid.setTotalTempBalanceAmount(wsReceiptAdjustmentGrid.getAmount());
            } else if (wsReceiptAdjustmentGrid.getVoucherMode() != null) {
                // For bank receipts the temporary balance is recalculated, so an amount of 1000
                // with 250 adjusted gives 750. Other modes copy the total balance.
                if (wsReceiptAdjustmentGrid.getVoucherMode() == VoucherMode.BANK) {
                    wsReceiptAdjustmentGrid.setTotalTempBalanceAmount(wsReceiptAdjustmentGrid.getAmount() - wsReceiptAdjustmentGrid.getTotalAdjustedAmount());
                } else {
                    wsReceiptAdjustmentGrid.setTotalTempBalanceAmount(wsReceiptAdjustmentGrid.getTotalBalanceAmount());
                }
            } else {
                wsReceiptAdjustmentGrid.setTotalTempBalanceAmount(wsReceiptAdjustmentGrid.getTotalBalanceAmount());
            }
            // A missing adjusted total is reported as 0.
            if(wsReceiptAdjustmentGrid.getTotalAdjustedAmount()==null){
                wsReceiptAdjustmentGrid.setTotalAdjustedAmount(0D);
            }else{
                wsReceiptAdjustmentGrid.setTotalAdjustedAmount(wsReceiptAdjustmentGrid.getTotalAdjustedAmount());
            }
            if(wsReceiptAdjustmentGrid.getAdjustedAmountInALBaseCurrency() == null){
                wsReceiptAdjustmentGrid.setAdjustedAmountInALBaseCurrency(0D);
            }
            if(wsReceiptAdjustmentGrid.getBalanceAmountInALBaseCurrency() == null){
                // With no base-currency balance, the converted amount stands in, meaning nothing
                // is treated as adjusted.
                wsReceiptAdjustmentGrid.setBalanceAmountInALBaseCurrency(wsReceiptAdjustmentGrid.getAcadLocCurrConvertedAmount());
            }
            wsReceiptAdjustmentGrid.setProposedCancellationNarration("The " + wsReceiptAdjustmentGrid.getReceiptNo() + " dated " + wsReceiptAdjustmentGrid.getTransactionDate() + " is cancelled.");
            wsReceiptAdjustmentGrids.add(wsReceiptAdjustmentGrid);

        }
        // The total is the number of rows the service returned. Paging is applied afterwards by
        // customPagination, and page must be present because intValue is called on it.
        Long totalCount = (long) wsReceiptAdjustmentGrids.size();
        GridData<WSReceiptAdjustmentGrid> gridData = new GridData();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsReceiptAdjustmentGrids, limit);
        return gridData;
    }

}
