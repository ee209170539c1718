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
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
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
 * REST endpoints that build receipt header grid data for applicants and for scholarship
 * students, mapping query parameters to criteria and post-processing the rows.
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

    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;

    /**
     * Builds one page of receipt header grid rows for applicants. The rows are post-processed so
     * that each carries display text for currency, father name, payment mode and remarks. The
     * total count comes from a separate service call, so it covers every matching receipt and not
     * just this page.
     */
    @GET
    @Path("/gridDataForApplicant")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaForApplicant(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                    @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
                                                                    @QueryParam("costCenterId") String costCenterId, @QueryParam("programId") String programId,
                                                                    @QueryParam("batchId") String batchId, @QueryParam("sectionId") String sectionId,
                                                                    @QueryParam("status") ReceiptStatus status, @QueryParam("voucherMode") VoucherMode voucherMode,
                                                                    @QueryParam("receiptType") ReceiptType receiptType,
                                                                    @QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
                                                                    @QueryParam("billingtodate") String billingtodate, @QueryParam("billingduefromdate") String billingduefromdate,
                                                                    @QueryParam("billingduetodate") String billingduetodate, @QueryParam("personId") Long personId,
                                                                    @QueryParam("studentId") Long studentId, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                                    @QueryParam("billedUserType") String billedUserType,
                                                                    @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                                    @QueryParam("receiptDateFrom") String receiptDateFrom, @QueryParam("receiptDateTo") String receiptDateTo,
                                                                    @QueryParam("academyLocationId") String academyLocationId, @QueryParam("billHeaderId") Long billHeaderId,
                                                                    @QueryParam("receiptHeaderId") Long receiptHeaderId, @QueryParam("paymentModeId") Long paymentModeId,
                                                                    @QueryParam("bankAccountId") Long bankAccountId, @QueryParam("whetherDeleted") Boolean whetherDeleted) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIds = new ArrayList<Long>();
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            // A non-blank list of ids replaces the user's own academy locations. Arrays.asList
            // gives a fixed-size list, so nothing may be added to it later.
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            // A blank or missing academyLocationId limits results to all academy locations of the
            // current user.
            academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        }
        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setCurrencyId(currencyId);
        receiptHeaderParameters.setProgramId(programId);
        receiptHeaderParameters.setCostCentre(costCenterId);
        receiptHeaderParameters.setBatchId(batchId);
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setStudentId(studentId);
        receiptHeaderParameters.setBankId(bankAccountId);
        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        // ALL is not passed on as a value. It is narrowed to P_AND_C_FEE alone, so an ALL request
        // returns only that raise bill type. Any other value is passed through as a one-item list.
        if (raiseBillType.equals(RaiseBillType.ALL)) {
            raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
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
        receiptHeaderParameters.setPersonId(personId);
        receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
        // Each map is one row. Its keys, such as "id", "currencyName" and "baseCurrencyName", are
        // read directly below.
        List<Map> map = receiptHeaderService.findByCriteriaForApplicant(dataListCriteria, receiptHeaderParameters);
        // to calculate total count for receipt header
        Long totalCount = receiptHeaderService.getReceiptHeaderTotalCountForApplicant(receiptHeaderParameters);
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        long acadLocBaseCurrencyId = 0L;
        String acadCurrencyName = null;
        // i moves in step with the loop, so map.get(i) is the same row as map2.
        int i = 0;
        for (Map map2 : map) {
            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            // Fee head name is set here when there is only one fee head, so that it can be displayed
            Long receiptId = (Long) map2.get("id");
            // The count of fee heads decides whether a single fee head name can be shown for this
            // row.
            Long feeHeadCount = billFeePlanRuleStageService.findFeeHeadCountByBillId(null, receiptId);
            
            // A name is set only for exactly one fee head. With zero or several fee heads it stays
            // unset.
            if(feeHeadCount == 1) {
            	wsReceiptHeader.setSingleFeeHeadName((String) map2.get("FeeHeadName"));
            }

            // The values are joined with their toString form. A missing receipt number or date
            // appears as "null" in the text.
            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);

            // to set exchange rate as 1 <invoiceCurrency> = <exchangeRate> <baseCurrency>
            if (map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
                // When the row's currency is the base currency, a dash is shown instead of a
                // trivial "1 X = 1 X".
                if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
                    wsReceiptHeader.setCurrencyExchangeRate("-");
                }
                else {
                    // Example: currencyName USD, exchangeRate 82.5 and baseCurrencyName INR give
                    // "1 USD = 82.5 INR".
                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }

                // acadLocBaseCurrencyId is only assigned further down in this loop. This test
                // therefore sees the value left by an earlier row, and the first row never gets
                // the multicurrency flag here. Only the non-zero check decides the result.
                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }

            } else {
                wsReceiptHeader.setCurrencyExchangeRate(null);
            }
            if (map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
                // Example: baseCurrencyCode INR and convertedAmount 1200.0 give "INR 1200.0". The
                // numeric value is kept separately in convertedAmountRandB.
                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
                wsReceiptHeader.setBaseCurrencyCode(map.get(i).get("baseCurrencyCode").toString());
                Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
                wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
                // This branch reads baseCurrencyId as soon as convertedAmount and baseCurrencyCode
                // are present. The parsed id carries over to later rows.
                acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                if (map.get(i).get("baseCurrencyName") != null) {
                    acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
                    wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                }
            } else {
                // The display amount is cleared, but the base currency id and name are still
                // filled in when the row has them.
                wsReceiptHeader.setConvertedAmount(null);
                //convertedAmount not required so when converted amount is null set acadLocBaseCurrencyId and baseCurrencyName
                if (map.get(i).get("baseCurrencyId") != null) {
                    if (map.get(i).get("baseCurrencyId").toString() != null) {
                        acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                        wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                    }
                }
                if (map.get(i).get("baseCurrencyName") != null) {
                    acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
                    wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                }
            }
            i++;
        }

        // Father name parts are joined with single spaces, skipping null or empty parts. With no
        // first name, the result starts with a space: middle "K" and last "Rao" give " K Rao".
        // With no parts at all, it is empty.
        for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
            String fatherName = new String();
            if (wsReceiptHeaderGrid.getFathersFirstName() != null && !wsReceiptHeaderGrid.getFathersFirstName().equals("")) {
                fatherName = wsReceiptHeaderGrid.getFathersFirstName();
            }
            if (wsReceiptHeaderGrid.getFathersMiddleName() != null && !wsReceiptHeaderGrid.getFathersMiddleName().equals("")) {
                fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersMiddleName();
            }
            if (wsReceiptHeaderGrid.getFathersLastName() != null && !wsReceiptHeaderGrid.getFathersLastName().equals("")) {
                fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersLastName();
            }
            // A missing payment mode name is shown as "Cash".
            if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
                wsReceiptHeaderGrid.setPaymentModeName("Cash");
            }
            wsReceiptHeaderGrid.setFatherFullName(fatherName);
        }
        GridData<WSReceiptHeaderGrid> gridData = new GridData<>(page, totalCount, wsReceiptHeaderGrids, limit);
        // The narration cleanup runs only when the grid has records. It edits the row objects
        // after they have been placed in gridData.
        if (gridData.getRecords() > 0) {
            List<WSReceiptHeaderGrid> wsReceiptHeaderGrid = gridData.getRows();
            // strip the "<applicantCode>/<personPrintName>" narration prefix from the remarks
            for (WSReceiptHeaderGrid data : wsReceiptHeaderGrid) {
                // Remarks are only cleaned when the remarks, applicant code and print name are all
                // present. For example, "APP01/Name - tuition" becomes "tuition".
                if (data.getRemarks() != null && data.getApplicantCode() != null && data.getPersonPrintName() != null) {
                    // Remarks may start with the narration "<applicantCode>/<personPrintName>",
                    // with or without a trailing " - ". That prefix is removed so only the remark
                    // text remains.
                    String explicitNarration = data.getApplicantCode() + "/" + data.getPersonPrintName() + " - ";
                    String defaultNarration = data.getApplicantCode() + "/" + data.getPersonPrintName();

                    // The form with " - " must be tried first because the plain form is its
                    // prefix. Trying the plain form first would leave " - tuition" behind. replace
                    // removes every occurrence, not just a leading one.
                    if (data.getRemarks().contains(explicitNarration)) {
                        String mainRemoval = data.getRemarks().replace(explicitNarration, "");
                        data.setRemarks(mainRemoval);
                    } else if (data.getRemarks().contains(defaultNarration)) {
                        String mainRemoval = data.getRemarks().replace(defaultNarration, "");
                        data.setRemarks(mainRemoval);
                    }
                }
            }
        }
        return gridData;
    }

    /**
     * Builds one page of receipt header grid rows for scholarship students. Unlike the applicant
     * grid, it does not fill in a payment mode or strip remarks. It also sets raiseBillType as
     * given, without expanding ALL.
     */
    @GET
    @Path("/gridDataScholarshipForStudent")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaScholarshipForStudent(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                             @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
                                                                             @QueryParam("programId") String programId, @QueryParam("batchId") String batchId, @QueryParam("sectionId") String sectionId,
                                                                             @QueryParam("status") ReceiptStatus status, @QueryParam("voucherMode") VoucherMode voucherMode, @QueryParam("costCenterId") String costCenterId,
                                                                             @QueryParam("receiptType") ReceiptType receiptType, @QueryParam("billStatus") BillStatus billStatus,
                                                                             @QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate,
                                                                             @QueryParam("billingduefromdate") String billingduefromdate, @QueryParam("billingduetodate") String billingduetodate,
                                                                             @QueryParam("studentId") Long studentId, @QueryParam("receiptNo") String receiptNo, @QueryParam("scholarshipId") String scholarshipId,
                                                                             @QueryParam("billNo") String billNo, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                                             @QueryParam("billedUserType") String billedUserType,
                                                                             @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                                             @QueryParam("receiptDateFrom") String receiptDateFrom, @QueryParam("receiptDateTo") String receiptDateTo,
                                                                             @QueryParam("academyLocationId") String academyLocationId, @QueryParam("billHeaderId") Long billHeaderId,
                                                                             @QueryParam("receiptHeaderId") Long receiptHeaderId, @QueryParam("paymentModeId") Long paymentModeId,
                                                                             @QueryParam("bankAccountId") Long bankAccountId, @QueryParam("whetherDeleted") Boolean whetherDeleted) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIds = new ArrayList<Long>();
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            // With no location given, only the logged-in academy location is used. The applicant
            // grid instead falls back to all of the user's locations.
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }

        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setCurrencyId(currencyId);
        receiptHeaderParameters.setProgramId(programId);
        receiptHeaderParameters.setBatchId(batchId);
        receiptHeaderParameters.setSectionId(sectionId);
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBankId(bankAccountId);
        receiptHeaderParameters.setCostCentre(costCenterId);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setReceiptNo(receiptNo);
        receiptHeaderParameters.setScholarshipId(scholarshipId);
        receiptHeaderParameters.setBillNo(billNo);
        receiptHeaderParameters.setRaiseBillType(raiseBillType);
        receiptHeaderParameters.setBilledUserType(billedUserType);
        receiptHeaderParameters.setBillGenerationType(billGenerationType);
        receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
        receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
        receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
        receiptHeaderParameters.setBillHeaderId(billHeaderId);
        receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
        receiptHeaderParameters.setPaymentModeId(paymentModeId);
        receiptHeaderParameters.setStudentId(studentId);
        receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
        List<Map> map = receiptHeaderService.findByCriteriaScholarshipForStudent(dataListCriteria, receiptHeaderParameters);
        // The list is sized to this page's rows. The total count is fetched separately below.
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        // Count total records (grid data)
        List<ReceiptHeader> count = receiptHeaderService.findTotalRecordsScholarshipForStudent(receiptHeaderParameters);
        Long totalCount = new Long(count.size());
        long acadLocBaseCurrencyId = 0L;
        String acadCurrencyName = null;
        int i = 0;
        for (Map map2 : map) {
            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);
            // When a row has no baseCurrencyId, the id and name from the previous row are kept.
            // Later rows then inherit that row's base currency and multicurrency flag.
            if (map.get(i).get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                // The name is read whenever the id is present. That branch relies on
                // baseCurrencyName coming with baseCurrencyId.
                acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
            }

            // to set exchange rate as 1 <invoiceCurrency> = <exchangeRate> <baseCurrency>
            if (map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
                // The dash and "1 X = rate Y" texts follow the same rule as in the applicant grid.
                if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
                    wsReceiptHeader.setCurrencyExchangeRate("-");
                }
                else {
                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }

                // The flag is set in every branch whenever a base currency id has been seen. Once
                // any row supplies one, this row and all later rows are marked multicurrency.
                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }

            } else {
                wsReceiptHeader.setCurrencyExchangeRate(null);
                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            if (map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
                Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
                wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
                // The base currency id and name come from the latest row that had one, not
                // necessarily this row.
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                wsReceiptHeader.setConvertedAmount(null);
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            i++;
        }

        // Father name parts are joined as in the applicant grid, but the payment mode is left as
        // mapped.
        for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
            String fatherName = new String();
            if (wsReceiptHeaderGrid.getFathersFirstName() != null && !wsReceiptHeaderGrid.getFathersFirstName().equals("")) {
                fatherName = wsReceiptHeaderGrid.getFathersFirstName();
            }
            if (wsReceiptHeaderGrid.getFathersMiddleName() != null && !wsReceiptHeaderGrid.getFathersMiddleName().equals("")) {
                fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersMiddleName();
            }
            if (wsReceiptHeaderGrid.getFathersLastName() != null && !wsReceiptHeaderGrid.getFathersLastName().equals("")) {
                fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersLastName();
            }
            wsReceiptHeaderGrid.setFatherFullName(fatherName);
        }

        // Paging values are passed through as received, and totalCount comes from the full result
        // list.
        GridData<WSReceiptHeaderGrid> gridData = new GridData<>(page, totalCount, wsReceiptHeaderGrids, limit);
        return gridData;
    }


}
