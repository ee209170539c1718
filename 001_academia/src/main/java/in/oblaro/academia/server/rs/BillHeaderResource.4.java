package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.WSBillHeaderGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BillNoSmartSearchDetails;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramService;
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

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * JAX-RS endpoints under /billHeader for bill-number search and the paged bill grid; both require
 * the COREERP authority.
 */
@Component
@Path("/billHeader")
public class BillHeaderResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private ProgramService programService;
    @Autowired
    private OrganizationService organizationService;

    @GET
    @Path("/findAllBillNumber")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllBillNo(@QueryParam("billNo") String billNo,
                                           @QueryParam("billedUserType") String billedUserType,
                                           @QueryParam("billedUserTypeId") Long billedUserTypeId,
                                           @QueryParam("id") Long id,
                                           @QueryParam("screenType") String screenType,
                                           @QueryParam("academyLocationId") String academyLocationId,
                                           @QueryParam("scholarshipId") Long scholarshipId) {

        // Without a billed user type id there is nothing to search, so an empty list is returned
        // before any service call.
        if (billedUserTypeId == null) {
            return new ArrayList<WSNameValue>(0);
        }
        List<Long> academyLocationIds = new ArrayList<Long>();
        // A blank or whitespace-only location string falls back to the logged-in user's academy
        // location.
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            // Arrays.asList gives a fixed-size list, so nothing may be added to it after this
            // point.
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        List<BillNoSmartSearchDetails> billNoSmartSearchDetails = billHeaderService.findAllBillNo(billNo, billedUserType,
                academyLocationIds, billedUserTypeId, id, screenType, scholarshipId);
        List<WSNameValue> values = new ArrayList<WSNameValue>(billNoSmartSearchDetails.size());
        for (BillNoSmartSearchDetails billHeader : billNoSmartSearchDetails) {
            // The mapper's output is kept, but the value and id are then always overwritten with
            // the bill number and bill id.
            WSNameValue value = mapper.map(billHeader, WSNameValue.class);
            String billno = billHeader.getBillNO();
            Long billid = billHeader.getBillId();
            value.setValue(billno);
            value.setId(billid);
            values.add(value);
        }
        return values;
    }

    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSBillHeaderGrid> findByCriteria(@QueryParam("page") Long page,
                                                     @QueryParam("limit") int limit,
                                                     @QueryParam("sort") String sort,
                                                     @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                     @QueryParam("billedUserType") String billedUserType,
                                                     @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                     @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
                                                     @QueryParam("currencyId") Long currencyId,
                                                     @QueryParam("programId") Long programId,
                                                     @QueryParam("batchId") Long batchId,
                                                     @QueryParam("sectionId") Long sectionId,
                                                     @QueryParam("billStatus") BillStatus billStatus,
                                                     @QueryParam("studentId") Long studentId,
                                                     @QueryParam("billingfromdate") String billingfromdate,
                                                     @QueryParam("billingtodate") String billingtodate,
                                                     @QueryParam("billingduefromdate") String billingduefromdate,
                                                     @QueryParam("billingduetodate") String billingduetodate,
                                                     @QueryParam("academyLocationId") Long academyLocationId,
                                                     @QueryParam("intakeYear") Long intakeYear,
                                                     @QueryParam("discountCodeId") Long discountCodeId,
                                                     @QueryParam("whetherDeleted") Boolean whetherDeleted,
                                                     @QueryParam("programGroupId") Long programGroupId,
                                                     @QueryParam("programCategoryId") Long programCategoryId,
                                                     @QueryParam("programIdsCommaSeperated") String programIdsCommaSeperated,
                                                     @QueryParam("batchIdsCommaSeperated") String batchIdsCommaSeperated,
                                                     @QueryParam("academyLocationIds") String academyLocationIds,
                                                     @QueryParam("billNo") String billNo,
                                                     @QueryParam("isFlagEnable") Boolean isFlagEnable,
                                                     @QueryParam("billLabelIds") String billLabelIds,
                                                     @QueryParam("isInactiveStudentId") Boolean isInactiveStudentId,
                                                     @QueryParam("isInactiveAdmissionId") Boolean isInactiveAdmissionId,
                                                     @QueryParam("admissionCode") String admissionCode) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
        List<Long> academyLocIds = new ArrayList<>();
        // An explicit id list sets only the multi-location field. Otherwise only the
        // single-location field is set, using the given id or else the logged-in user's location.
        // Either way academyLocIds feeds the program lookup below.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
            billHeaderParameters.setAcademyLocationIds(academyLocIds);
        } else {
            Long locationId = academyLocationId != null ? academyLocationId : academiaHelper.getLoggedInAcademyLocationId();
            academyLocIds.add(locationId);
            billHeaderParameters.setAcademyLocationId(locationId);
        }

        // Blank label ids become null rather than an empty list.
        List<Long> billLabelId = StringUtils.isBlank(billLabelIds) ? null : DAOUtil.convertStringToListLongJava8(billLabelIds);
        billHeaderParameters.setBilledUserType(billedUserType);
        billHeaderParameters.setBillGenerationType(billGenerationType);
        billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
        billHeaderParameters.setIntakeYear(intakeYear);
        billHeaderParameters.setCurrencyId(currencyId);
        billHeaderParameters.setProgramId(programId);
        billHeaderParameters.setBatchId(batchId);
        billHeaderParameters.setSectionId(sectionId);
        billHeaderParameters.setBillStatus(billStatus);
        billHeaderParameters.setStudentId(studentId);
        billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        billHeaderParameters.setDiscountCodeId(discountCodeId);
        billHeaderParameters.setWhetherDeleted(whetherDeleted);
        billHeaderParameters.setProgramGroupId(programGroupId);
        billHeaderParameters.setProgramCategoryId(programCategoryId);
        billHeaderParameters.setBillNo(billNo);
        billHeaderParameters.setIsFlagEnable(isFlagEnable);
        billHeaderParameters.setBillLabelIds(billLabelId);
        billHeaderParameters.setIsInactiveStudentId(isInactiveStudentId);
        billHeaderParameters.setIsInactiveAdmissionId(isInactiveAdmissionId);
        billHeaderParameters.setAdmissionCode(admissionCode);

        List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
        // ALL is expanded into the five concrete types and is never passed on itself. A null type
        // leaves the list empty.
        if (RaiseBillType.ALL.equals(raiseBillType)) {
            raiseBillTypes.addAll(Arrays.asList(
                    RaiseBillType.P_AND_C_FEE,
                    RaiseBillType.SERVICE_PROVIDED,
                    RaiseBillType.LATE_FEE,
                    RaiseBillType.SCHOLARSHIP,
                    RaiseBillType.INTEREST
            ));
        } else if (raiseBillType != null) {
            raiseBillTypes.add(raiseBillType);
        }
        billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        List<Long> programIds = new ArrayList<>(0);
        // Programs are looked up by group or category only when no explicit program list was sent.
        // An explicit list, even an empty string, always replaces the looked-up ids.
        if ((programGroupId != null || programCategoryId != null) && programIdsCommaSeperated == null) {
            programIds = programService.findAllByAcademyLocationIdsAndProgramGroupIds(academyLocIds, null, programGroupId, programCategoryId, intakeYear, null);

        }
        if (programIdsCommaSeperated != null) {
            programIds = new ArrayList<>(0);
            programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeperated);
        }
        List<Long> batchIds = new ArrayList<>(0);
        if (batchIdsCommaSeperated != null) {
            batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeperated);
        }
        billHeaderParameters.setProgramIds(programIds);
        billHeaderParameters.setBatchIds(batchIds);
        List<Map> map = billHeaderService.findByCriteria(dataListCriteria, billHeaderParameters);

        Organization organization = organizationService.findOrganization();
        // False when no organization is found or its flag is null.
        Boolean restrictPaymentForMultipleCostCenters = organization != null && Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());

        List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
        // The count is computed with null paging criteria, so it covers every matching bill, not
        // just this page.
        Long totalCount = billHeaderService.findByCriteriaForTotalCount(null, billHeaderParameters);
        Double convertedAmountRandB = 0.0;
        long acadLocBaseCurrencyId = 0L;
        String acadCurrencyName = null;
        // Base-currency id and name persist across iterations, so a row without "baseCurrencyId"
        // reports the last value seen in an earlier row, or 0 and null if no row had one yet.
        for (Map<String, Object> entry : map) {
            // These casts require the map values to be Double; any other numeric type raises
            // ClassCastException. By contrast, "convertedAmount" below is parsed through
            // toString() and accepts any number.
            Double grossAmount = (Double) entry.get("grossAmount");
            Double concessionAmount = (Double) entry.get("concessionAmount");
            Double discountAmount = (Double) entry.get("discountAmount");
            Double netAmount = null;
            WSBillHeaderGrid wsBillHeaderGrid = mapper.map(entry, WSBillHeaderGrid.class);
            wsBillHeaderGrid.setBillLabelValue((String) entry.get("billLabelValue"));
            wsBillHeaderGrid.setIsInactiveAdmissionId(isInactiveAdmissionId);
            wsBillHeaderGrid.setIsInactiveStudentId(isInactiveStudentId);
            // The same organization-wide flag is copied onto every row.
            wsBillHeaderGrid.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
            if (wsBillHeaderGrid.getCourseName() == null && entry.get("courseCodeName") != null) {
                wsBillHeaderGrid.setCourseName((String) entry.get("courseCodeName"));
            }
            wsBillHeaderGrid.setWhetherMulticurrency(false);
            // fall back to the billing date when no due date is set
            wsBillHeaderGrid.setDueDate(wsBillHeaderGrid.getDueDate() != null ? wsBillHeaderGrid.getDueDate() : wsBillHeaderGrid.getBillingDate());
            // When "baseCurrencyId" is present, "baseCurrencyName" must be present too, because
            // its toString() is called directly.
            if (entry.get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(entry.get("baseCurrencyId").toString());
                acadCurrencyName = entry.get("baseCurrencyName").toString();
            }
            // A missing concession counts as zero, but a missing discount does not, so a row
            // without "discountAmount" gets no net amount. Example: gross 1000, concession 100,
            // discount 50 gives net 850.
            concessionAmount = concessionAmount == null ? 0d : concessionAmount;
            if (grossAmount != null && discountAmount != null) {
                netAmount = grossAmount - (concessionAmount + discountAmount);
            }
            String baseCurrencyName = (String) entry.get("baseCurrencyName");
            String currencyName = (String) entry.get("currencyName");
            Double exchangeRate = (Double) entry.get("exchangeRate");
            if (exchangeRate != null && baseCurrencyName != null) {
                // currencyName must be non-null whenever an exchange rate and a base currency name
                // exist. Matching currencies show "-"; otherwise a label such as "1 USD = 74.5
                // INR" is shown.
                if (currencyName.equals(baseCurrencyName)) {
                    wsBillHeaderGrid.setCurrencyExchangeRate("-");
                } else {
                    wsBillHeaderGrid.setCurrencyExchangeRate("1 " + currencyName + " = " + exchangeRate + " " + baseCurrencyName);
                }
                wsBillHeaderGrid.setWhetherMulticurrency(acadLocBaseCurrencyId != 0);
            } else {
                wsBillHeaderGrid.setCurrencyExchangeRate(null);
                wsBillHeaderGrid.setWhetherMulticurrency(acadLocBaseCurrencyId != 0);
            }
            Double convertedAmount = entry.get("convertedAmount") != null ? Double.parseDouble(entry.get("convertedAmount").toString()) : null;
            String baseCurrencyCode = (String) entry.get("baseCurrencyCode");

            if (convertedAmount != null && baseCurrencyCode != null) {
                wsBillHeaderGrid.setConvertedAmount(baseCurrencyCode + " " + convertedAmount);
                convertedAmountRandB = convertedAmount;
            } else {
                wsBillHeaderGrid.setConvertedAmount(null);
                // Reset per row so a row without a converted amount does not inherit the previous
                // row's figure.
                convertedAmountRandB = 0.0;
            }
            wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
            wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
            wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
            // This is the last of three identical assignments in this loop, so it decides the
            // value: true once any row so far carried a base currency id, whether or not this row
            // has an exchange rate.
            wsBillHeaderGrid.setWhetherMulticurrency(acadLocBaseCurrencyId != 0);
            // When a net amount exists, it sets both billable and net, and the converted billable
            // amount comes from the row's convertedAmount. Otherwise the gross amount fills
            // billable only if the mapper left it empty, and its converted value is gross times
            // rate. Example: 200 at rate 1.5 gives 300.
            if (netAmount != null) {
                wsBillHeaderGrid.setBillableAmount(netAmount);
                wsBillHeaderGrid.setNetAmount(netAmount);
                wsBillHeaderGrid.setConvertedBillableAmount(convertedAmount);
            } else if (wsBillHeaderGrid.getBillableAmount() == null) {
                wsBillHeaderGrid.setBillableAmount(grossAmount);
                wsBillHeaderGrid.setConvertedBillableAmount(exchangeRate != null ? grossAmount * exchangeRate : null);
            }
            billHeaderGrids.add(wsBillHeaderGrid);
        }

        // The grid is built from the requested page and limit plus the unpaged total count.
        GridData<WSBillHeaderGrid> gridData = new GridData<WSBillHeaderGrid>(page, totalCount, billHeaderGrids, limit);
        return gridData;
    }
}
