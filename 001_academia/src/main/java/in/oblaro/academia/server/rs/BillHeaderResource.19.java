package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ManageBillPrintPdfModel;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBillHeaderGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTransStatementAccountModel;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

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
    private AcademyLocationService academyLocationService;

    @Autowired
    private ProgramService programService;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @GET
    @Path("")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSTransStatementAccountModel> getChildGridSOAAllTransactions(@QueryParam("page") Long page,
            @QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("id") Long id,
            @QueryParam("programCategoryId") Long programCategoryId, @QueryParam("programGroupId") Long programGroupId,
            @QueryParam("statementFrom") String statementFrom, @QueryParam("statementTo") String statementTo,
            @QueryParam("billedUserType") String billedUserType, @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId, @QueryParam("seatTypeId") Long seatTypeId,
            @QueryParam("status") String status, @QueryParam("screenName") String screenName,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents,
            @QueryParam("whetherCancelledTransaction") Boolean whetherCancelledTransaction) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        WSSoaFilter wsSoaFilter = new WSSoaFilter();
        wsSoaFilter.setId(id);
        wsSoaFilter.setProgramCategoryId(programCategoryId);
        wsSoaFilter.setBatchId(batchId);
        wsSoaFilter.setProgramGroupId(programGroupId);
        wsSoaFilter.setStatus(status);
        wsSoaFilter.setStatementFrom(statementFrom);
        wsSoaFilter.setStatementTo(statementTo);
        wsSoaFilter.setBillUserType(billedUserType);
        wsSoaFilter.setProgramId(programId);
        wsSoaFilter.setSeatTypeId(seatTypeId);
        wsSoaFilter.setScreenName(screenName);
        wsSoaFilter.setAcademyLocationIds(academyLocationIds);
        wsSoaFilter.setWhetherShowAllStudents(whetherShowAllStudents);
        wsSoaFilter.setDataListCriteria(dataListCriteria);

        Long currencyId = this.academyLocationService.findCurrencyByAcademyLocationId(this.academiaHelper.getLoggedInAcademyLocationId());
        wsSoaFilter.setCurrencyId(currencyId);

        List<WSTransStatementAccountModel> wsTransactionalStatementOfAccountReports = this.billHeaderService.getChildGridSOAAllTransactions(wsSoaFilter);
        return wsTransactionalStatementOfAccountReports;
    }

    @POST
    @Path("/downloadAllPdf")
    @Produces({"application/pdf"})
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public byte[] downloadAllPdf(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {

        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        String raiseBillType = (reportParams.get("raiseBillType") != null && !reportParams.get("raiseBillType").equals("")) ? (String) ((Map<String, Object>) reportParams).get("raiseBillType") : null;
        String billedUserType = (reportParams.get("billedUserType") != null && !reportParams.get("billedUserType").equals("")) ? (String) reportParams.get("billedUserType") : null;
        String billGenerationType = (reportParams.get("billGenerationType") != null && !reportParams.get("billGenerationType").equals("")) ? (String) reportParams.get("billGenerationType") : null;
        String raiseBillCategory = (reportParams.get("raiseBillCategory") != null && !reportParams.get("raiseBillCategory").equals("")) ? (String) reportParams.get("raiseBillCategory") : null;

        Long currencyId = (reportParams.get("currencyId") != null && !reportParams.get("currencyId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("currencyId").toString())) : null;
        String programId = (reportParams.get("programId") != null && !reportParams.get("programId").equals("")) ? (String) reportParams.get("programId") : "";
        String batchId = (reportParams.get("batchId") != null && !reportParams.get("batchId").equals("")) ? (String) reportParams.get("batchId") : "";
        Long sectionId = (reportParams.get("sectionId") != null && !reportParams.get("sectionId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("sectionId").toString())) : null;
        String billStatus = (reportParams.get("billStatus") != null && !reportParams.get("billStatus").equals("")) ? (String) reportParams.get("billStatus") : null;
        Long studentId = ((reportParams.get("studentId") != null) && !reportParams.get("studentId").equals("")) ? Long.valueOf((reportParams.get("studentId") instanceof String) ? Long.parseLong((String) reportParams.get("studentId")) : Long.valueOf((Integer) reportParams.get("studentId")).longValue()) : null;
        String billingfromdate = (reportParams.get("billingfromdate") != null) ? (String) reportParams.get("billingfromdate") : null;
        String billingtodate = (reportParams.get("billingtodate") != null) ? (String) reportParams.get("billingtodate") : null;
        String billingduefromdate = (reportParams.get("billingduefromdate") != null) ? (String) reportParams.get("billingduefromdate") : null;
        String billingduetodate = (reportParams.get("billingduetodate") != null) ? (String) reportParams.get("billingduetodate") : null;
        String academyLocationIds = (reportParams.get("academyLocationId") != null && !reportParams.get("academyLocationId").equals("")) ? (String) reportParams.get("academyLocationId") : "";
        Long intakeYear = (reportParams.get("intakeYear") != null && !reportParams.get("intakeYear").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("intakeYear").toString())) : null;
        Long discountCodeId = (reportParams.get("discountCodeId") != null && !reportParams.get("discountCodeId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("discountCodeId").toString())) : null;
        Boolean whetherDeleted = (reportParams.get("whetherDeleted") != null && !reportParams.get("whetherDeleted").equals("")) ? (Boolean) reportParams.get("whetherDeleted") : false;
        Long programGroupId = (reportParams.get("programGroupId") != null && !reportParams.get("programGroupId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("programGroupId").toString())) : null;
        Long programCategoryId = (reportParams.get("programCategoryId") != null && !reportParams.get("programCategoryId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("programCategoryId").toString())) : null;
        String billNo = (reportParams.get("billNo") != null && !reportParams.get("billNo").equals("")) ? (String) ((Map<String, Object>) reportParams).get("billNo") : null;
        Boolean isFlagEnable = (reportParams.get("isFlagEnable") != null && !reportParams.get("isFlagEnable").equals("")) ? (Boolean) ((Map<String, Object>) reportParams).get("isFlagEnable") : false;
        String billLabelIds = (reportParams.get("billLabelIds") != null && !reportParams.get("billLabelIds").equals("")) ? (String) reportParams.get("billLabelIds")
                : null;

        Boolean isInactiveStudentId = (reportParams.get("isInactiveStudentId") != null && !reportParams.get("isInactiveStudentId").equals("")) ? (Boolean) ((Map<String, Object>) reportParams)
                .get("isInactiveStudentId") : false;
        Boolean isInactiveAdmissionId = (reportParams.get("isInactiveAdmissionId") != null && !reportParams.get("isInactiveAdmissionId").equals("")) ? (Boolean) ((Map<String, Object>) reportParams)
                .get("isInactiveAdmissionId") : false;
        String admissionCode = (reportParams.get("admissionCode") != null && !reportParams.get("admissionCode").equals("")) ? (String) ((Map<String, Object>) reportParams).get("admissionCode") : null;
        String loggedAl = (reportParams.get("loggedAl") != null && !reportParams.get("loggedAl").equals("")) ? (String) ((Map<String, Object>) reportParams).get("loggedAl") : null;
        String reportCode = (reportParams.get("reportCode") != null && !reportParams.get("reportCode").equals("")) ? (String) reportParams.get("reportCode") : null;
        String reportTitle = (reportParams.get("reportTitle") != null && !reportParams.get("reportTitle").equals("")) ? (String) reportParams.get("reportTitle") : null;

        BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
        Map<String, String> headerMap = (Map<String, String>) reportParams.get("headerList");
        Long locationId = this.academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = this.academyLocationService.findById(locationId);
        List<Long> academyLocIds = new ArrayList();
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
            billHeaderParameters.setAcademyLocationIds(academyLocIds);
        } else {
            academyLocIds.add(locationId);
            billHeaderParameters.setAcademyLocationId(locationId);
        }

        String locationNameList = academyLocIds.stream().map(obj -> {
            AcademyLocation location = this.academyLocationService.findById(obj);
            return location.getAcademyLocationName();
        }).<String> reduce((x, y) -> x + "," + y).get();

        List<Long> billLabelId = StringUtils.isBlank(billLabelIds) ? null : DAOUtil.convertStringToListLongJava8(billLabelIds);
        billHeaderParameters.setBilledUserType(billedUserType);

        if (billGenerationType != null && !billGenerationType.equals(""))
            billHeaderParameters.setBillGenerationType(BillGenerationType.fromCodeName(billGenerationType));

        billHeaderParameters.setRaiseBillCategory(RaiseBillCategory.fromCodeName(raiseBillCategory));
        billHeaderParameters.setIntakeYear(intakeYear);
        billHeaderParameters.setCurrencyId(currencyId);
        billHeaderParameters.setSectionId(sectionId);

        if (billStatus != null && !billStatus.equals(""))
            billHeaderParameters.setBillStatus(BillStatus.fromCodeName(billStatus));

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

        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        if (RaiseBillType.fromCodeName(raiseBillType).getCodeName().equals(RaiseBillType.ALL.getCodeName())) {
            raiseBillTypes.addAll(Arrays.asList(new RaiseBillType[] { RaiseBillType.P_AND_C_FEE, RaiseBillType.SERVICE_PROVIDED, RaiseBillType.LATE_FEE, RaiseBillType.SCHOLARSHIP }));
        } else {

            raiseBillTypes.add(RaiseBillType.fromCodeName(raiseBillType));
        }

        billHeaderParameters.setRaiseBillTypes(raiseBillTypes);

        List<Long> programIds = new ArrayList();
        if (programId != null && !programId.equals("")) {
            programIds = DAOUtil.StringConvertToListValues(programId);
        } else {
            programIds = this.programService.findAllByAcademyLocationIdsAndProgramGroupIds(academyLocIds, null, programGroupId, programCategoryId, intakeYear, null);
        }

        List<Long> batchIds = new ArrayList();
        if (batchId != null && !batchId.equals(""))
            batchIds = DAOUtil.StringConvertToListValues(batchId);

        billHeaderParameters.setProgramIds(programIds);
        billHeaderParameters.setBatchIds(batchIds);

        List<Map> map = this.billHeaderService.findByCriteria(null, billHeaderParameters);
        List<ManageBillPrintPdfModel> billHeaderGrids = new ArrayList(map.size());
        Double convertedAmountRandB = Double.valueOf(0.0D);
        long acadLocBaseCurrencyId = 0L;
        String acadCurrencyName = null;
        for (Map<String, Object> entry : map) {
            ManageBillPrintPdfModel model = new ManageBillPrintPdfModel();

            Double grossAmount = (Double)entry.get("grossAmount");
            Double concessionAmount = (Double)entry.get("concessionAmount");
            Double discountAmount = (Double)entry.get("discountAmount");
            Double netAmount = null;

            WSBillHeaderGrid wsBillHeaderGrid = this.mapper.map(entry, WSBillHeaderGrid.class);
            wsBillHeaderGrid.setBillLabelValue((String)entry.get("billLabelValue"));
            wsBillHeaderGrid.setIsInactiveAdmissionId(isInactiveAdmissionId);
            wsBillHeaderGrid.setIsInactiveStudentId(isInactiveStudentId);

            if (wsBillHeaderGrid.getCourseName() == null && entry.get("courseCodeName") != null)
                wsBillHeaderGrid.setCourseName((String)entry.get("courseCodeName"));
            wsBillHeaderGrid.setWhetherMulticurrency(Boolean.valueOf(false));
            wsBillHeaderGrid.setDueDate((wsBillHeaderGrid.getDueDate() != null) ? wsBillHeaderGrid.getDueDate() : wsBillHeaderGrid.getBillingDate());
            if (entry.get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(entry.get("baseCurrencyId").toString());
                acadCurrencyName = entry.get("baseCurrencyName").toString();
            }

            concessionAmount = (concessionAmount == null) ? Double.valueOf(0.0D) : concessionAmount;
            if (grossAmount != null && discountAmount != null)
                netAmount = Double.valueOf(grossAmount.doubleValue() - (concessionAmount.doubleValue() + discountAmount.doubleValue()));
            String baseCurrencyName = (String)entry.get("baseCurrencyName");
            String currencyName = (String)entry.get("currencyName");
            Double exchangeRate = (Double)entry.get("exchangeRate");

            if (exchangeRate != null && baseCurrencyName != null) {
                if (currencyName.equals(baseCurrencyName)) {
                    wsBillHeaderGrid.setCurrencyExchangeRate("-");
                } else {
                    wsBillHeaderGrid.setCurrencyExchangeRate("1 " + currencyName + " = " + exchangeRate + " " + baseCurrencyName);
                }
                wsBillHeaderGrid.setWhetherMulticurrency(Boolean.valueOf((acadLocBaseCurrencyId != 0L)));
            } else {

                wsBillHeaderGrid.setCurrencyExchangeRate(null);
                wsBillHeaderGrid.setWhetherMulticurrency(Boolean.valueOf((acadLocBaseCurrencyId != 0L)));
            }

            Double convertedAmount = (entry.get("convertedAmount") != null) ? Double.valueOf(Double.parseDouble(entry.get("convertedAmount").toString())) : null;
            String baseCurrencyCode = (String)entry.get("baseCurrencyCode");
            if (convertedAmount != null && baseCurrencyCode != null) {
                wsBillHeaderGrid.setConvertedAmount(baseCurrencyCode + " " + convertedAmount);
                convertedAmountRandB = convertedAmount;
            }
            else {
                wsBillHeaderGrid.setConvertedAmount(null);
                convertedAmountRandB = Double.valueOf(0.0D);
            }

            wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
            wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
            wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
            wsBillHeaderGrid.setWhetherMulticurrency(Boolean.valueOf((acadLocBaseCurrencyId != 0L)));

            if (netAmount != null) {
                wsBillHeaderGrid.setBillableAmount(netAmount);
                wsBillHeaderGrid.setNetAmount(netAmount);
                wsBillHeaderGrid.setConvertedBillableAmount((exchangeRate != null) ? Double.valueOf(netAmount.doubleValue() * exchangeRate.doubleValue()) : null);
            } else if (wsBillHeaderGrid.getBillableAmount() == null) {
                wsBillHeaderGrid.setBillableAmount(grossAmount);
                wsBillHeaderGrid.setConvertedBillableAmount((exchangeRate != null) ? Double.valueOf(grossAmount.doubleValue() * exchangeRate.doubleValue()) : null);
            }

            List<WSNameValue> header = new ArrayList<>();

            // At most 12 header columns are taken into the printed report
            if (headerMap != null) {
                int count = 0;
                for (Iterator<Map.Entry<String, String>> iterator = headerMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, String> value = iterator.next();
                    if (value != null) {
                        WSNameValue data = new WSNameValue();
                        data.setCode(value.getKey());
                        data.setValue(value.getValue());
                        header.add(data);

                        if (++count == 12)
                            break;
                    }
                }
            }

            for (Iterator<WSNameValue> iterator = header.iterator(); iterator.hasNext(); ) {

                WSNameValue data = iterator.next();
                String cellValue = getCellValue(wsBillHeaderGrid, data.getCode());
                data.setItemValue(cellValue);
            }

            model.setHeader(header);
            billHeaderGrids.add(model);
        }

        ManageBillPrintPdfModel finalModel = new ManageBillPrintPdfModel();
        finalModel.setWsBillHeaderGrid(billHeaderGrids);
        finalModel.setLoggedInAl(academyLocation.getDisplayName());
        finalModel.setAllSelectedAL(locationNameList);
        finalModel.setReportName(reportTitle);
        finalModel.setBillType(raiseBillType);
        finalModel.setBillFor(billedUserType);
        finalModel.setBillCategory(getvalue(raiseBillCategory));
        finalModel.setFromDate(billingfromdate);
        finalModel.setToDate(billingtodate);
        finalModel.setLoggedUserName(exportDocumentData.getUserId());

        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();

        List<Object> temp = new ArrayList();
        temp.add(finalModel);

        subReport.setReportList(temp);
        listForCommonReport.add(subReport);

        ExportDocumentData exportReportModel1 = new ExportDocumentData();
        if (reportCode != null) {
            exportReportModel1.setCode(reportCode);
        }

        if (exportDocumentData.getReportParams() != null) {
            exportReportModel1.setReportParams(exportDocumentData.getReportParams());
        }

        if (reportTitle != null) {
            exportReportModel1.setReportTitle(reportTitle);
        }

        if (loggedAl != null) {
            exportReportModel1.setAcademyLocationId(Long.parseLong(loggedAl));
        } else {
            exportReportModel1.setAcademyLocationId(1L);
        }

        return this.reportTemplateService.generatePdfReport(exportReportModel1, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

}
