package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ReceiptHeaderService receiptHeaderService;
    @Autowired
    private StudentService studentService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private ProgramService programService;
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;
    @Autowired
    private SectionService sectionService;
    @Autowired
    private BillHeaderService billHeaderService;

    /**
     * This method builds the student collection grid. It takes filters from the query, expands
     * program group or category into program ids, and narrows to a section's students. It then
     * adds father name, address, contact and section to each row.
     */
    public GridData<WSFeeReportModel> findAllCollectionForStudent(
            @QueryParam("page") final Long page,
            @QueryParam("limit") final int limit,
            @QueryParam("sort") String sort,
            @QueryParam("voucherMode") final VoucherMode voucherMode,
            @QueryParam("studentId") final Long studentId,
            @QueryParam("programId") final Long programId,
            @QueryParam("paymentModeId") final Long paymentModeId,
            @QueryParam("batchId") final Long batchId,
            @QueryParam("academyLocationIds") final String academyLocationIds,
            @QueryParam("seatId") final Long seatId,
            @QueryParam("feePlanId") final Long feePlanId,
            @QueryParam("feePlanTypeId") final Long feePlanTypeId,
            @QueryParam("periodId") final Long periodId,
            @QueryParam("fromdate") final String fromdate,
            @QueryParam("todate") final String todate,
            @QueryParam("onlyStudent") final Boolean onlyStudent,
            @QueryParam("programGroupId") String programGroupId,
            @QueryParam("programCategoryId") final Long programCategoryId,
            @QueryParam("receiptCurrencyId") final Long receiptCurrencyId,
            @QueryParam("intakeYear") final Long intakeYear,
            @QueryParam("studentStatus") final String studentStatus,
            @QueryParam("sectionId") final Long sectionId
    ) {
        final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
        wsFeeReportModel.setVoucherMode(voucherMode);
        wsFeeReportModel.setStudentId(studentId);
        wsFeeReportModel.setProgramId(programId);
        wsFeeReportModel.setBatchId(batchId);
        wsFeeReportModel.setSeatId(seatId);
        wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
        wsFeeReportModel.setFeePlanId(feePlanId);
        wsFeeReportModel.setPeriodId(periodId);
        wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
        wsFeeReportModel.setOnlyStudent(onlyStudent);
        wsFeeReportModel.setPaymentModeId(paymentModeId);
        wsFeeReportModel.setIntakeYear(intakeYear);
        wsFeeReportModel.setStudentStatus(studentStatus);
        wsFeeReportModel.setReceiptCurrencyId(receiptCurrencyId);
        wsFeeReportModel.setProgramCategoryId(programCategoryId);
        wsFeeReportModel.setSectionId(sectionId);
        // The list starts empty so the model never carries null group ids when programGroupId is
        // missing or blank.
        List<Long> programGroupIds = new ArrayList<>();
        if (programGroupId != null && !programGroupId.isEmpty()) {
            programGroupIds = DAOUtil.StringConvertToListValues(programGroupId);
        }
        wsFeeReportModel.setProgramGroupIds(programGroupIds);
        List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        wsFeeReportModel.setAcademyLocationIds(academyLocIds);
        List<WSFeeReportModel> list = new ArrayList<>();
        List<Long> programIds = new ArrayList<>(0);
        // Programs are expanded only when a group or category is given and no single program is
        // chosen. Otherwise programIds stays empty and the programId filter stands alone. An empty
        // programGroupId string still enters this block, with an empty group list.
        if (programGroupId != null || programCategoryId != null) {
            if (programId == null) {
                List<Program> listOfPrograms = programService.findAllProgramsByAlProgGroupsProgCategoryIdProgName(academyLocIds, null, programGroupIds, programCategoryId);
                for (Program program : listOfPrograms) {
                    programIds.add(program.getId());
                }
            }
        }

        // Dozer copies the query filters into the server model. programIds and the logged-in
        // academy location are set after mapping, so they are the values the service receives.
        FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
        feeReportModel.setProgramIds(programIds);
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        String sectionName = null;
        List<Long> studentList = new ArrayList<>();
        // The section filter becomes a student id list only when no single student is asked for.
        // The section code is kept so every row can be labelled with the requested section.
        if (feeReportModel.getSectionId() != null && feeReportModel.getStudentId() == null) {

            studentList = programBatchStudentService.findStudentIdsBySection(feeReportModel);
            Section section = sectionService.findById(feeReportModel.getSectionId());
            sectionName = section.getSectionCode();
        }
        // An empty or null list is not set, so a section without students adds no student id
        // restriction to the query.
        if (studentList != null && !studentList.isEmpty()) {
            feeReportModel.setStudentIds(studentList);
        }

        // Paging and sort apply here only. Each returned row then triggers three student lookups.
        List<FeeReportModel> finalList = receiptHeaderService.findAllCollectionForStudent(feeReportModel, dataListCriteria);
        for (FeeReportModel feeReportModelfinal : finalList) {
            // Only the father's first name is shown. Rows without a father record keep the name
            // the query gave.
            ParentDetailModel parent = studentService.findStudentParentInformation(feeReportModelfinal.getStudentId(), Relationship.FATHER);
            if (parent != null) {
                feeReportModelfinal.setFatherName(parent.getFirstName());
            }

            UserFlyoutModel flyoutModel = studentService.findStudentPrimaryAddressById(feeReportModelfinal.getStudentId());
            if (flyoutModel != null) {
                feeReportModelfinal.setAddress(flyoutModel.getAddressText());
            }

            // Blank or whitespace-only phone numbers are not copied, so the row keeps the mobile
            // number the query returned. The email is copied even when it is null.
            UserFlyoutModel flyoutModel1 = studentService.findStudentCellNoAndEmailIDByStudentId(feeReportModelfinal.getStudentId());
            if (flyoutModel1.getPhoneNo() != null && !flyoutModel1.getPhoneNo().trim().equalsIgnoreCase("")) {
                feeReportModelfinal.setMobileNo(flyoutModel1.getPhoneNo());
            }
            feeReportModelfinal.setEmailId(flyoutModel1.getPrimaryEmailId());
            // For cash rows, the payment mode name is always the CASH code value, whatever the
            // query returned.
            if (feeReportModelfinal.getVoucherMode().equals(VoucherMode.CASH)) {
                feeReportModelfinal.setPaymentModeName(VoucherMode.CASH.getCodeValue());
            }

        }

        // This second pass takes the admission code from the first admission returned for the row.
        // The row's section is first set to sectionName. Outside a section filter that value is
        // null, and it is then replaced by the student's current section when one is found.
        for (FeeReportModel model : finalList) {

            List<FeeReportModel> admissionModel = billHeaderService.findAdmissionByStudentIdAndProgBatchSeatConfigId(model);
            if (admissionModel != null && !admissionModel.isEmpty()) {
                model.setAdmissionCode(admissionModel.get(0).getAdmissionCode());
                // Rows with no admission are skipped and keep the section the collection query
                // gave them.
                model.setSection(sectionName);
                if (feeReportModel.getSectionId() != null && feeReportModel.getStudentId() == null) {
                    // filtered by section: the requested section name is kept
                } else {
                    ProgramBatchStudent pbst = programBatchStudentService.findStudentCurrentSectionByAdmissionId(admissionModel.get(0).getId());
                    if (pbst != null) {
                        Section section = pbst.getSection();
                        if (section != null) {
                            model.setSection(section.getSectionCode());
                        }
                    }
                }
            }
        }

        // The total reruns the same query with null criteria and counts the returned rows, so
        // every request fetches all matching rows twice. For example, 95 matches with a limit of
        // 20 give a totalCount of 95, while the page list holds at most 20.
        Long totalCount = (long) receiptHeaderService.findAllCollectionForStudent(feeReportModel, null).size();
        for (FeeReportModel model : finalList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
            list.add(wsModel);
        }

        // This constructor receives a list the service has already paged. The endpoints that use
        // customPagination pass it the full list instead.
        GridData<WSFeeReportModel> gridData = new GridData<>(page, totalCount, list, limit);
        return gridData;
    }

    @GET
    @Path("/findAllCollectionForUserWise")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> findAllCollectionForUserWise(
            @QueryParam("page") final Long page,
            @QueryParam("limit") final int limit,
            @QueryParam("sort") String sort,
            @QueryParam("voucherMode") final VoucherMode voucherMode,
            @QueryParam("academyLocationIds") final String academyLocationIds,
            @QueryParam("fromdate") final String fromdate,
            @QueryParam("todate") final String todate,
            @QueryParam("userId") final Long userId,
            @QueryParam("isMyCollection") final boolean isMyCollection) {
        ResourceUtils.getDataListCriteria(sort, page, limit);


        List<Long> acLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);

        // The service gets no paging criteria. All matching rows are fetched, and customPagination
        // later cuts out the requested page by page and limit.
        List<FeeReportModel> feeReportModelsList = receiptHeaderService.findAllCollectionForUserWise(null, acLocIds, voucherMode, DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate), userId, isMyCollection);
        List<WSFeeReportModel> wsFeeReportModels = new ArrayList<>(feeReportModelsList.size());


        // The total comes from a separate count query with the same filters, not from the size of
        // the fetched list.
        Long totalCount = receiptHeaderService.findAllSettledCollectionForUserWiseCount(acLocIds, voucherMode,
                DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate), userId, isMyCollection).longValue();
        for (FeeReportModel model : feeReportModelsList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);


            wsFeeReportModels.add(wsModel);
        }


        GridData<WSFeeReportModel> gridData = new GridData<>();

        // page is unboxed here, so the page number must be supplied.
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsFeeReportModels, limit);
        return gridData;
    }

    /**
     * <p>
     * generate bill receipt by stage name
     * </p>
     */
    @POST
    @Path("/testApplicationFee")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long createBillReceiptByStage(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {
        return receiptHeaderService.createBillReceiptByStage(wsApplicationPortalFeeDetails);
    }

    @GET
    @Path("/findAllReceiptWithHeadDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> findAllReceiptWithHeadDetails(
            @QueryParam("page") final Long page,
            @QueryParam("limit") final int limit,
            @QueryParam("sort") String sort,
            @QueryParam("voucherMode") final VoucherMode voucherMode,
            @QueryParam("studentId") final Long studentId,
            @QueryParam("applicantId") final Long applicantId,
            @QueryParam("programId") final Long programId,
            @QueryParam("batchId") final Long batchId,
            @QueryParam("academyLocationIds") final String academyLocationIds,
            @QueryParam("seatId") final Long seatId,
            @QueryParam("periodId") final Long periodId,
            @QueryParam("fromdate") final String fromdate,
            @QueryParam("todate") final String todate,
            @QueryParam("programGroupId") final Long programGroupId,
            @QueryParam("programCategoryId") final Long programCategoryId,
            @QueryParam("settletoDate") final String settlementToDate,
            @QueryParam("settlefromdate") final String settlementFromDate,
            @QueryParam("type") final String isStudent,
            @QueryParam("intakeYear") final Long intakeYear,
            @QueryParam("status") final String status

    ) {

        WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
        wsFeeReportModel.setVoucherMode(voucherMode);
        wsFeeReportModel.setStudentId(studentId);
        wsFeeReportModel.setProgramId(programId);
        wsFeeReportModel.setBatchId(batchId);
        wsFeeReportModel.setSeatId(seatId);
        wsFeeReportModel.setPeriodId(periodId);
        wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
        wsFeeReportModel.setApplicantId(applicantId);
        wsFeeReportModel.setSettlementToDate(DAOUtil.stringToDateConvertion(settlementToDate));
        wsFeeReportModel.setSettlementFromDate(DAOUtil.stringToDateConvertion(settlementFromDate));
        wsFeeReportModel.setProgramGroupId(programGroupId);
        wsFeeReportModel.setProgramCategoryId(programCategoryId);
        // Boolean.valueOf treats "true" in any letter case as true. Anything else, including a
        // missing type, is false.
        wsFeeReportModel.setIsStudent(Boolean.valueOf(isStudent));
        wsFeeReportModel.setIntakeYear(intakeYear);
        wsFeeReportModel.setStudentStatus(status);
        List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        wsFeeReportModel.setAcademyLocationIds(academyLocIds);
        List<Long> programIds = new ArrayList<>(0);
        // Unlike the student grid, a single group id is passed here. Because it is a Long, it is
        // either null or a real id.
        if (programGroupId != null || programCategoryId != null) {
            if (programId == null) {
                List<Program> listOfPrograms = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(academyLocIds, null, programGroupId, programCategoryId);
                for (Program program : listOfPrograms) {
                    programIds.add(program.getId());
                }
            }
        }


        FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
        feeReportModel.setProgramIds(programIds);
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        List<FeeReportModel> feeReportModelsList = receiptHeaderService.findAllReceiptWithHeadDetails(feeReportModel);
        List<WSFeeReportModel> wsFeeReportModels = new ArrayList<>(feeReportModelsList.size());


        // The service is called without paging, so the list size is the full total. Slicing
        // happens later in customPagination.
        Long totalCount = (long) feeReportModelsList.size();
        // Row ids are replaced with 1-based positions in the whole result list, set before
        // customPagination slices it. A row's id therefore keeps its place in the full result and
        // does not restart on later pages.
        Long i = 1L;
        for (FeeReportModel model : feeReportModelsList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);


            wsModel.setId(i++);
            wsFeeReportModels.add(wsModel);
        }


        GridData<WSFeeReportModel> gridData = new GridData<>();

        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsFeeReportModels, limit);
        return gridData;

    }

    @GET
    @Path("/findAllReceiptInstrumentDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> findAllReceiptInstrumentDetails(@QueryParam("page") final Long page,
                                                                      @QueryParam("limit") final int limit,
                                                                      @QueryParam("sort") String sort,
                                                                      @QueryParam("status") final ReceiptStatus status,
                                                                      @QueryParam("academyLocationIds") final String academyLocationIds,
                                                                      @QueryParam("fromdate") final String fromdate,
                                                                      @QueryParam("todate") final String todate,
                                                                      @QueryParam("paymentModeId") final Long paymentModeId,
                                                                      @QueryParam("instrumentNumber") final String instrumentNumber,
                                                                      @QueryParam("recieptToDate") String recieptToDate,
                                                                      @QueryParam("recieptFromDate") String recieptFromDate,
                                                                      @QueryParam("instrumentToDate") String instrumentToDate,
                                                                      @QueryParam("instrumentFromDate") String instrumentFromDate,
                                                                      @QueryParam("settlementToDate") final String settlementToDate,
                                                                      @QueryParam("settlementFromDate") final String settlementFromDate,
                                                                      @QueryParam("billedUserType") final String billedUserType,
                                                                      @QueryParam("studentId") final Long studentId,
                                                                      @QueryParam("applicantId") final Long applicantId,
                                                                      @QueryParam("userId") final Long userId,
                                                                      @QueryParam("intakeYear") final Long intakeYear,
                                                                      @QueryParam("studentStatus") final String studentStatus,
                                                                      @QueryParam("screenName") final String screenName) {
        // Here the service does the paging with these criteria, and a separate query gives the
        // total. Results come back already in the web model, so no mapping loop follows.
        final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        FeeReportModel feeReportModel = new FeeReportModel();

        feeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        feeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
        feeReportModel.setPaymentModeId(paymentModeId);
        feeReportModel.setStatus(status);
        feeReportModel.setInstrumentNo(instrumentNumber);
        feeReportModel.setRecieptToDate(DAOUtil.stringToDateConvertion(recieptToDate));
        feeReportModel.setRecieptFromDate(DAOUtil.stringToDateConvertion(recieptFromDate));
        feeReportModel.setInstrumentToDate(DAOUtil.stringToDateConvertion(instrumentToDate));
        feeReportModel.setInstrumentFromDate(DAOUtil.stringToDateConvertion(instrumentFromDate));

        feeReportModel.setSettlementToDate(DAOUtil.stringToDateConvertion(settlementToDate));
        feeReportModel.setSettlementFromDate(DAOUtil.stringToDateConvertion(settlementFromDate));

        feeReportModel.setStudentId(studentId);
        feeReportModel.setApplicantId(applicantId);
        feeReportModel.setBilledUserType(billedUserType);
        feeReportModel.setUserId(userId);
        feeReportModel.setIntakeYear(intakeYear);
        feeReportModel.setStudentStatus(studentStatus);
        feeReportModel.setScreenName(screenName);

        List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
        feeReportModel.setAcademyLocationIds(ids);

        List<WSFeeReportModel> list = new ArrayList<>();
        // Both the requested location ids and the logged-in academy location reach the service.
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        List<WSFeeReportModel> finalList = receiptHeaderService.findAllReceiptInstrumentDetailsOptimized(feeReportModel, dataListCriteria);

        Long totalCount = receiptHeaderService.findTotalCountOptimized(feeReportModel);


        GridData<WSFeeReportModel> gridData = new GridData<>();

        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), finalList, limit);
        return gridData;

    }


    @GET
    @Path("/findAllCollectionsForApplicant")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> findAllCollectionsForApplicant(
            @QueryParam("page") final Long page,
            @QueryParam("limit") final int limit,
            @QueryParam("sort") String sort,
            @QueryParam("voucherMode") final VoucherMode voucherMode,
            @QueryParam("applicantId") final Long applicantId,
            @QueryParam("programId") final Long programId,
            @QueryParam("batchId") final Long batchId,
            @QueryParam("paymentModeId") final Long paymentModeId,
            @QueryParam("academyLocationIds") final String academyLocationIds,
            @QueryParam("seatId") final Long seatId,
            @QueryParam("feePlanId") final Long feePlanId,
            @QueryParam("feePlanTypeId") final Long feePlanTypeId,
            @QueryParam("fromdate") final String fromdate,
            @QueryParam("todate") final String todate,
            @QueryParam("onlyApplicant") final Boolean onlyApplicant,
            @QueryParam("intakeYear") final Long intakeYear,
            @QueryParam("receiptCurrencyId") final Long receiptCurrencyId) {
        // This uses the same pattern as the student grid: a paged fetch for the rows, then an
        // unpaged rerun whose size is the total.
        final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
        wsFeeReportModel.setVoucherMode(voucherMode);
        wsFeeReportModel.setApplicantId(applicantId);
        wsFeeReportModel.setProgramId(programId);
        wsFeeReportModel.setBatchId(batchId);
        wsFeeReportModel.setSeatId(seatId);
        wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
        wsFeeReportModel.setFeePlanId(feePlanId);
        wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
        wsFeeReportModel.setOnlyApplicant(onlyApplicant);
        wsFeeReportModel.setPaymentModeId(paymentModeId);
        wsFeeReportModel.setIntakeYear(intakeYear);
        wsFeeReportModel.setReceiptCurrencyId(receiptCurrencyId);
        List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
        wsFeeReportModel.setAcademyLocationIds(ids);
        List<WSFeeReportModel> list = new ArrayList<>();
        FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        List<FeeReportModel> finalList = receiptHeaderService.findAllCollectionsForApplicant(feeReportModel, dataListCriteria);
        Long totalCount = (long) receiptHeaderService.findAllCollectionsForApplicant(feeReportModel, null).size();

        for (FeeReportModel model : finalList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
            list.add(wsModel);
        }

        GridData<WSFeeReportModel> gridData = new GridData<>(page, totalCount, list, limit);
        return gridData;
    }

}
