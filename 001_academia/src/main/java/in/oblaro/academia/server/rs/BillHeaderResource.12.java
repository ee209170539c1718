package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillAdjustmentGrid;
import in.oblaro.academia.common.wsentity.WSExamRevalPaymentModel;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
    private ReceiptHeaderResource receiptHeaderResource;

    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

    @GET
    @Path("/gridDataBillsHeadSettlementFor")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSBillAdjustmentGrid> findByCriteriaBillsHeadSettlementFor(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                               @QueryParam("sort") String sort, @QueryParam("id") Long id,
                                                                               @QueryParam("billedUserType") String billedUserType, @QueryParam("adjustmentType") String adjustmentType,
                                                                               @QueryParam("feePlanType") String feePlanType, @QueryParam("showAllSettlement") String showAllSettlements, @QueryParam("billHeaderIds") String billHeaderIds) {
        List<Long> billIds = DAOUtil.StringConvertToListValues(billHeaderIds);
        List<Map> map = billFeePlanRuleStageService.findByCriteriaBillsHeadSettlementFor(null, id, billedUserType, adjustmentType, feePlanType, showAllSettlements, billIds);
        List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<>(map.size());
        Long totalCount = (long) map.size();
        // Rows are grouped by fee head only if at least one row names a grouping fee head
        Boolean flag = false;
        for (Map m : map) {
            WSBillAdjustmentGrid wsBillAdjustmentGrid = mapper.map(m, WSBillAdjustmentGrid.class);
            if (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null) {
                flag = true;
                break;
            }
        }
        int i = 1;
        for (Map map2 : map) {
            WSBillAdjustmentGrid wsBillAdjustmentGrid = mapper.map(map2, WSBillAdjustmentGrid.class);
            if (wsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
                wsBillAdjustmentGrid.setTotalAdjustedAmount(0.0);
                wsBillAdjustmentGrid.setTotalBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
                wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
            } else {
                wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
            }
            if (map2.get("exchangeRate") != null && map2.get("baseCurrencyName") != null) {
                wsBillAdjustmentGrid.setCurrencyExchangeRate("1 " + map2.get("currencyName") + " = " + map2.get("exchangeRate") + " " + map2.get("baseCurrencyName"));
            } else {
                wsBillAdjustmentGrid.setCurrencyExchangeRate(null);
            }
            if (flag == true) {
                // Only the first row decides whether stored sequences or running numbers are used
                WSBillAdjustmentGrid temp = new WSBillAdjustmentGrid();
                for (Map m : map) {
                    temp = mapper.map(m, WSBillAdjustmentGrid.class);
                    break;
                }
                if (temp.getGroupingFeeHeadSequence() != null) {
                    wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName(wsBillAdjustmentGrid.getGroupingFeeHeadSequence() + ". " + (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null ? wsBillAdjustmentGrid.getGroupingFeeHeadName() : ""));
                } else {
                    if (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null) {
                        // Reuse the number of an earlier row in the same group so the counter does not advance
                        for (WSBillAdjustmentGrid detail : wsBillAdjustmentGrids) {
                            if (wsBillAdjustmentGrid.getGroupingFeeHeadName().equals(detail.getGroupingFeeHeadName())) {
                                if (detail.getGroupingFeeHeadSequenceName() != null) {
                                    wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName(detail.getGroupingFeeHeadSequenceName());
                                    i--;
                                    break;
                                }
                            }
                        }
                        if (wsBillAdjustmentGrid.getGroupingFeeHeadSequenceName() == null) {
                            wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName(i + ". " + (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null ? wsBillAdjustmentGrid.getGroupingFeeHeadName() : ""));
                        }
                    } else {
                        wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName(i + ". " + (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null ? wsBillAdjustmentGrid.getGroupingFeeHeadName() : ""));
                    }
                }
            } else if (flag == false) {
                wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName("Fee Heads");
            }
            wsBillAdjustmentGrid.setRaiseBillCategory((RaiseBillCategory) map2.get("raiseBillCategory"));
            wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
            i++;
        }

        GridData<WSBillAdjustmentGrid> gridData = new GridData<>();
        gridData = gridData.customPagination(null, totalCount.intValue(), wsBillAdjustmentGrids, null);
        return gridData;
    }

    @GET
    @Path("/createExamBillTest")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long createExamBillTest() {
        return billHeaderService.createBillForExam(480L, 51L, 102L, 200.0);
    }


    @POST
    @Path("/generateRevaluation")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public WSExamRevalPaymentModel generateRevaluation(WSExamRevalPaymentModel wsExamRevalPaymentModel) {
        EXAMINATION_LOGGER.info("in generateRevaluation Resource approval Status " + wsExamRevalPaymentModel.getApprovalStatus());
        EXAMINATION_LOGGER.info("in generateRevaluation Resource approval Status " + wsExamRevalPaymentModel.getDetailModel().get(0).getApprovalStatus());
        EXAMINATION_LOGGER.info("in generateRevaluation Resource approver event " + wsExamRevalPaymentModel.getDetailModel().get(0).getIsApproveEvent());
        ExamRevalPaymentModel model = mapper.map(wsExamRevalPaymentModel, ExamRevalPaymentModel.class);
        model = billHeaderService.generateRevaluation(model);
        List<ExamRevalPaymentDetailModel> examRevalPaymentDetailModels = model.getDetailModel();
        Set<Long> billHeaderIds = new HashSet<>(0);
        Set<Long> receiptHeaderIds = new HashSet<>(0);
        for (ExamRevalPaymentDetailModel examRevalPaymentDetailModel :  examRevalPaymentDetailModels) {
            billHeaderIds.add(examRevalPaymentDetailModel.getBillId());
            receiptHeaderIds.add(examRevalPaymentDetailModel.getReceiptId());
            if (examRevalPaymentDetailModel.getReceiptId() != null && examRevalPaymentDetailModel.getStudentId() != null) {
                receiptHeaderResource.sendReceiptToStudent(examRevalPaymentDetailModel.getReceiptId(), examRevalPaymentDetailModel.getStudentId());
            }
        }

        for (Long id : billHeaderIds) {
            Object[] contextData = new Object[]{id};
            userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
        }
        for (Long id : receiptHeaderIds) {
            Object[] contextData = new Object[]{id};
            userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
        }
        return mapper.map(model, WSExamRevalPaymentModel.class);
    }

    @GET
    @Path("/findStudentFeeAssociationReport")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> feeRuleAssociationReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                               @QueryParam("sort") String sort, @QueryParam("feePlanRuleId") Long feePlanRuleId,

                                                               @QueryParam("programId") Long programId, @QueryParam("programCategoryId") Long programCategory,
                                                               @QueryParam("batchId") Long batchId, @QueryParam("academyLocationIds") String academyLocationIds,
                                                               @QueryParam("seatId") Long seatId, @QueryParam("feePlanTypeId") Long feePlanTypeId,
                                                               @QueryParam("feePlanRuleStage") Long feePlanRuleStageId, @QueryParam("intakeYear") Long intakeYear,
                                                               @QueryParam("studentId") Long studentId, @QueryParam("wheatherAssociatedStudent") Boolean wheatherAssociatedStudent,
                                                               @QueryParam("whetherGetAllAdmission") Boolean whetherGetAllAdmission
    ) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
        wsFeeReportModel.setFeePlanId(feePlanTypeId);
        wsFeeReportModel.setFeeplanRuleId(feePlanRuleId);
        wsFeeReportModel.setFeePlanRuleStageId(feePlanRuleStageId);
        wsFeeReportModel.setProgramCategoryId(programCategory);
        wsFeeReportModel.setProgramId(programId);
        wsFeeReportModel.setBatchId(batchId);
        wsFeeReportModel.setSeatId(seatId);
        wsFeeReportModel.setStudentId(studentId);
        wsFeeReportModel.setIntakeYear(intakeYear);
        List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        wsFeeReportModel.setAcademyLocationIds(alIds);
        List<WSFeeReportModel> list = new ArrayList<>();
        FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

        List<FeeReportModel> finalList;

        Long totalCount;


        if (Boolean.TRUE.equals(wheatherAssociatedStudent)) {
            // Collect associated students so that only the non-associated ones are listed
            List<Long> studentIdsInfo = new ArrayList<>(0);
            List<FeeReportModel> finalLists = billHeaderService.findStudentFeeRuleAssociationReport(feeReportModel, null);
            finalLists.stream().forEach(model -> {
                studentIdsInfo.add(model.getStudentId());
            });
            finalList = billHeaderService.findNonFeeRuleAssociateStudents(feeReportModel, studentIdsInfo, dataListCriteria);
            totalCount = (long) billHeaderService.findNonFeeRuleAssociateStudents(feeReportModel, studentIdsInfo, null).size();
        } else if (Boolean.TRUE.equals(whetherGetAllAdmission)) {
            List<FeeReportModel> finalLists = billHeaderService.findAllStudentFeeRuleAssociationReport(feeReportModel, dataListCriteria);
            finalList = finalLists;
            totalCount = (long) billHeaderService.findAllStudentFeeRuleAssociationReport(feeReportModel, null).size();

        } else {
            finalList = billHeaderService.findStudentFeeRuleAssociationReport(feeReportModel, dataListCriteria);
            totalCount = (long) billHeaderService.findStudentFeeRuleAssociationReport(feeReportModel, null).size();

        }
        for (FeeReportModel model : finalList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
            list.add(wsModel);
        }
        GridData<WSFeeReportModel> gridData = new GridData<>(page, totalCount, list, limit);
        return gridData;
    }

    @GET
    @Path("/checkDuplicateBillNo")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean checkDuplicateBillNo(@QueryParam("billNo") String billNo) {
        return billHeaderService.checkDuplicateBillNo(billNo);

    }

}
