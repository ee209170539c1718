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
import in.oblaro.academia.common.wsentity.WSReceiptHeaderGrid;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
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
 * REST resource for receipt headers. The grid-data endpoints look up receipt
 * headers for a user or for a sponsor, build the query parameters, and decorate
 * each row with currency and narration details.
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
    private AcademiaHelper academiaHelper;

    /**
     * Grid endpoint for receipt headers filtered by user. Requires the COREERP authority. Each
     * returned row carries currency, exchange-rate and cancellation-narration fields built here
     * from the raw service maps.
     */
    @GET
    @Path("/gridDataForUser")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaForUser (@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId, @QueryParam("costCenterId") String costCenterId, @QueryParam("status") ReceiptStatus status,
                                                                      @QueryParam("voucherMode") VoucherMode voucherMode, @QueryParam("receiptType") ReceiptType receiptType,
                                                                      @QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
                                                                      @QueryParam("billingtodate") String billingtodate,
                                                                      @QueryParam("billingduefromdate") String billingduefromdate,
                                                                      @QueryParam("billingduetodate") String billingduetodate,
                                                                      @QueryParam("receiptNo") String receiptNo, @QueryParam("userId") Long userId,
                                                                      @QueryParam("billNo") String billNo, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                                      @QueryParam("billedUserType") String billedUserType, @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                                      @QueryParam("receiptDateFrom") String receiptDateFrom, @QueryParam("receiptDateTo") String receiptDateTo, @QueryParam("academyLocationId") String academyLocationId,  @QueryParam("billHeaderId") Long billHeaderId,  @QueryParam("receiptHeaderId") Long receiptHeaderId,
                                                                      @QueryParam("paymentModeId") Long paymentModeId, @QueryParam("bankAccountId") Long bankAccountId, @QueryParam("whetherDeleted") Boolean whetherDeleted) {
        // A missing or blank academyLocationId falls back to the logged-in user's location, so the
        // query is never run without a location filter.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIds = new ArrayList<>();
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            // Arrays.asList returns a fixed-size list, so nothing may be added to
            // academyLocationIds after this branch.
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setCurrencyId(currencyId);
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setCostCentre(costCenterId);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setReceiptNo(receiptNo);
        receiptHeaderParameters.setUserId(userId);
        receiptHeaderParameters.setBillNo(billNo);
        receiptHeaderParameters.setBankId(bankAccountId);
        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        // raiseBillType is required because equals is called on it. ALL expands to
        // SERVICE_PROVIDED and SERVICE_RECEIVED here, unlike the sponsor endpoint, which uses
        // P_AND_C_FEE and SERVICE_PROVIDED.
        if (raiseBillType.equals(RaiseBillType.ALL)) {
            raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
            raiseBillTypes.add(RaiseBillType.SERVICE_RECEIVED);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        } else {
            raiseBillTypes.add(raiseBillType);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        }
        receiptHeaderParameters.setBilledUserType(billedUserType);
        receiptHeaderParameters.setBillGenerationType(billGenerationType);
        receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
        receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
        receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
        receiptHeaderParameters.setBillHeaderId(billHeaderId);
        receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
        receiptHeaderParameters.setPaymentModeId(paymentModeId);
        receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
        List<Map> map = receiptHeaderService.findByCriteriaForUser(dataListCriteria, receiptHeaderParameters);
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        // The total count takes the same parameters but not the paging criteria, so it counts
        // every match, not just this page.
        Long totalCount = receiptHeaderService.getReceiptHeaderTotalCountForUser(receiptHeaderParameters);
        // These two values are declared outside the loop on purpose. A row without baseCurrencyId
        // inherits the id and name from the last earlier row that had one.
        long acadLocBaseCurrencyId = 0;
        String acadCurrencyName = null;
        int i = 0;
        // map.get(i) is the same element as map2, because i counts loop iterations. Keep i++ as
        // the last statement of the loop body.
        for (Map map2 : map) {
            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            // Built from the mapped fields, so a missing receipt number or date appears as the
            // text "null" in the narration.
            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);

            if(map.get(i).get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                // Assumes baseCurrencyName is present whenever baseCurrencyId is; otherwise
                // toString throws.
                acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
            }
            if(map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
                // currencyName must be present here as well. When the transaction currency equals
                // the base currency, the rate is shown as "-".
                if (map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
                    wsReceiptHeader.setCurrencyExchangeRate("-");
                } else {
                    // For example, currencyName "USD", exchangeRate 74.5 and baseCurrencyName
                    // "INR" give "1 USD = 74.5 INR".
                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }
                // The multicurrency flag is set whenever a non-zero base currency id has been seen
                // on this row or an earlier one, whichever branch runs.
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                // Without a rate or a base currency name, no exchange-rate text is shown.
                wsReceiptHeader.setCurrencyExchangeRate(null);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            if(map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
                // For example, baseCurrencyCode "INR" and convertedAmount 1500.0 give "INR
                // 1500.0". The numeric value is kept separately below.
                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
                // convertedAmount must parse as a double, or Double.parseDouble throws
                // NumberFormatException.
                Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
                wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                // The base currency id and name are still set when there is no converted amount,
                // so the client always receives the carried-over base currency.
                wsReceiptHeader.setConvertedAmount(null);
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            i++;
        }
        // Rows with no payment mode name are displayed as cash.
        for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
            if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
                wsReceiptHeaderGrid.setPaymentModeName("Cash");
            }
        }
        // page and limit are passed back unchanged, so the client pages with the values it sent.
        GridData<WSReceiptHeaderGrid> gridData = new GridData<WSReceiptHeaderGrid>(page, totalCount, wsReceiptHeaderGrids, limit);
        return gridData;
    }
    
    /**
     * Grid endpoint for receipt headers filtered by sponsor. It uses the same row decoration as
     * findByCriteriaForUser but calls the sponsor queries, and ALL expands to a different set of
     * bill types.
     */
    @GET
    @Path("/gridDataForSponsor")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaForSponsor (@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("status") ReceiptStatus status,
                                                                         @QueryParam("voucherMode") VoucherMode voucherMode, @QueryParam("costCenterId") String costCenterId, @QueryParam("receiptType") ReceiptType receiptType,
                                                                         @QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
                                                                         @QueryParam("billingtodate") String billingtodate,
                                                                         @QueryParam("billingduefromdate") String billingduefromdate,
                                                                         @QueryParam("billingduetodate") String billingduetodate,
                                                                         @QueryParam("receiptNo") String receiptNo, @QueryParam("sponsorId") Long sponsorId,
                                                                         @QueryParam("billNo") String billNo, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                                         @QueryParam("billedUserType") String billedUserType, @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                                         @QueryParam("receiptDateFrom") String receiptDateFrom, @QueryParam("receiptDateTo") String receiptDateTo, @QueryParam("academyLocationId") String academyLocationId, @QueryParam("billHeaderId") Long billHeaderId, @QueryParam("receiptHeaderId") Long receiptHeaderId,
                                                                         @QueryParam("paymentModeId") Long paymentModeId, @QueryParam("bankAccountId") Long bankAccountId, @QueryParam("whetherDeleted") Boolean whetherDeleted, @QueryParam("currencyId") Long currencyId) {
        // A missing or blank academyLocationId falls back to the logged-in user's location. The
        // asList branch yields a fixed-size list.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIds = new ArrayList<>();
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setCostCentre(costCenterId);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setReceiptNo(receiptNo);
        receiptHeaderParameters.setSponsorId(sponsorId);
        receiptHeaderParameters.setBillNo(billNo);
        receiptHeaderParameters.setBankId(bankAccountId);
        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        // raiseBillType is required because equals is called on it. ALL expands to P_AND_C_FEE and
        // SERVICE_PROVIDED for sponsors.
        if (raiseBillType.equals(RaiseBillType.ALL)) {
            raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
            raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        } else {
            raiseBillTypes.add(raiseBillType);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        }
        receiptHeaderParameters.setBilledUserType(billedUserType);
        receiptHeaderParameters.setBillGenerationType(billGenerationType);
        receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
        receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
        receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
        receiptHeaderParameters.setBillHeaderId(billHeaderId);
        receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
        receiptHeaderParameters.setPaymentModeId(paymentModeId);
        receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
        receiptHeaderParameters.setCurrencyId(currencyId);
        List<Map> map = receiptHeaderService.findByCriteriaForSponsor(dataListCriteria, receiptHeaderParameters);
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        // The count uses the same parameters without paging, so it covers all matching sponsor
        // receipts.
        Long totalCount = receiptHeaderService.getReceiptHeaderTotalCountForSponsor(receiptHeaderParameters);
        int i = 0;
        // This id and name carry over to later rows that lack baseCurrencyId.
        long acadLocBaseCurrencyId = 0;
        String acadCurrencyName = null;
        // map.get(i) is the same element as map2; i must advance once per iteration.
        for (Map map2 : map) {
            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);

            if(map.get(i).get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                // Assumes baseCurrencyName is present whenever baseCurrencyId is.
                acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
            }
            if(map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
                // currencyName must be present when exchangeRate and baseCurrencyName are. A
                // same-currency row shows "-".
                if (map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
                    wsReceiptHeader.setCurrencyExchangeRate("-");
                } else {
                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }
                // The multicurrency flag depends only on a non-zero base currency id seen on this
                // or an earlier row.
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                wsReceiptHeader.setCurrencyExchangeRate(null);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            // The display form is "<baseCurrencyCode> <convertedAmount>", for example "INR
            // 1500.0". The parsed double below must be a valid number.
            if(map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
                wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                // The base currency fields are still filled from the carried-over values when
                // there is no converted amount.
                wsReceiptHeader.setConvertedAmount(null);
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            i++;
        }
        // Rows with no payment mode name are displayed as cash.
        for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
            if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
                wsReceiptHeaderGrid.setPaymentModeName("Cash");
            }
        }
        GridData<WSReceiptHeaderGrid> gridData = new GridData<WSReceiptHeaderGrid>(page, totalCount, wsReceiptHeaderGrids, limit);
        return gridData;
    }

}
