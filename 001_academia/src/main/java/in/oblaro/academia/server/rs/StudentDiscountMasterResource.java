/*
 * Exposes REST endpoints under /studentDiscountMaster for creating, editing, approving or
 * rejecting, deactivating and listing discounts granted to students or applicants. Each endpoint
 * maps web-service objects to entities with the Dozer mapper and hands storage and queries to
 * StudentDiscountMasterService. The student, application and discount-master services supply the
 * program-batch seat configuration and whether a discount is a percentage or a fixed amount. Only
 * records whose stored status is APPLIED are changed by the approval endpoint. When an
 * organization setting is on, an approval call also starts the discount bill generation job and,
 * three minutes later, the discount settlement job through the Quartz trigger resource, without
 * waiting for either.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.StudentDiscountParameters;
import in.oblaro.academia.common.wsentity.WSApplicantStudentDiscountMaster;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentDiscountModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentDiscountModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DiscountMasterService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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

/**
 * Spring-managed JAX-RS resource. Every endpoint below requires the COREERP authority.
 */
@Component
@Path("/studentDiscountMaster")
public class StudentDiscountMasterResource {

    /**
     * Job name passed to the Quartz trigger resource to start discount bill generation after
     * approvals.
     */
    public static final String DISCOUNT_BILL_GENERATION_JOB = "Discount Bill Generation";

    /**
     * Job name passed to the Quartz trigger resource to start discount settlement, which runs
     * three minutes after approvals.
     */
    public static final String DISCOUNT_SETTLEMENT_JOB = "Discount Settlement";

    /**
     * Monitor used by triggerDiscountBillGenerationJob so that overlapping approval requests on
     * this resource instance start the bill generation job one at a time.
     */
    private final Object lock = new Object();

    @Autowired
    private StudentDiscountMasterService studentDiscountMasterService;

    @Autowired
    private DiscountMasterService discountMasterService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private StudentService studentService;

    @Autowired
    private QrtzTriggerResource qrtzTriggerResource;

    @Autowired
    private QrtzTriggersService qrtzTriggerService;

    @Autowired
    private ApplicationService applicationService;

    @Autowired
    OrganizationService organizationService;

    @Value("${quartzTomcatUrl}")
    private String quartzTomcatUrl;

    @Value("${isJobTomcat}")
    private String isJobTomcat;

    @Value("${auth}")
    private String auth;

    /**
     * Creates a student discount.
     *
     * @param wsApplicantStudentDiscountMaster WSApplicantStudentDiscountMaster
     * @return id
     */
    @POST
    @Path("/create")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSApplicantStudentDiscountMaster wsApplicantStudentDiscountMaster) {
        // A person is kept only when it carries an id; a person with no id is set to null before
        // mapping, so the entity never gets a person reference without an id.
        if (wsApplicantStudentDiscountMaster.getPerson() != null && wsApplicantStudentDiscountMaster.getPerson().getId() != null) {
            wsApplicantStudentDiscountMaster.setPerson(wsApplicantStudentDiscountMaster.getPerson());
        } else {
            wsApplicantStudentDiscountMaster.setPerson(null);
        }
        ApplicantStudentDiscountMaster applicantStudentDiscountMaster = mapper.map(wsApplicantStudentDiscountMaster, ApplicantStudentDiscountMaster.class);
        // Holds the seat configurations of the student or applicant; the id of the first entry
        // becomes the discount's program-batch seat configuration.
        List<ProgramBatchSeatConfigurationModel> list = null;

        // For a student, the current configuration is looked up by student id.
        if (applicantStudentDiscountMaster.getStudent() != null) {
            list = studentService.findCurrentProgramBatchSeatConfigurationByStudentId(applicantStudentDiscountMaster.getStudent().getId());
        }
        // The applicant lookup runs second, so if a request names both a student and an applicant,
        // the applicant's configurations replace the student's.
        if (applicantStudentDiscountMaster.getApplicant() != null) {
            list = applicationService.findProgramBatchSeatConfigurationByApplicationId(applicantStudentDiscountMaster.getApplicant().getId());
        }

        // A new entity carrying only the id is enough to link the discount to an existing seat
        // configuration.
        ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
        programBatchSeatConfiguration.setId(list.get(0).getProgramBatchSeatConfigId());
        applicantStudentDiscountMaster.setProgramBatchSeatConfig(programBatchSeatConfiguration);

        // The percentage check through the service runs only for a positive percentage.
        // Fixed-amount discounts and a null or zero percentage skip it.
        if (applicantStudentDiscountMaster.getDiscountPercentage() != null && applicantStudentDiscountMaster.getDiscountPercentage() > 0d) {
            studentDiscountMasterService.findWhether100PercentDiscountIsReachedForDateRange(applicantStudentDiscountMaster);
        }
        // Returns the id produced by the service's create call.
        return studentDiscountMasterService.create(applicantStudentDiscountMaster);
    }


    /**
     * Gets the Grid data of student discount.
     *
     * @param page
     * @param limit
     * @param sort
     */
    @GET
    @Path("/gridDataForStudentDiscount")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentDiscountModel> findByCriteriaForStudentDiscount(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                                             @QueryParam("discountId") Long discountMasterId, @QueryParam("studentId") Long studentId, @QueryParam("applicantId") Long applicantId,
                                                                             @QueryParam("studentDiscountStatus") StudentDiscountStatus studentDiscountStatus, @QueryParam("appliedBy") Long appliedBy,
                                                                             @QueryParam("approvedBy") Long approvedBy, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,
                                                                             @QueryParam("batchId") Long batchId, @QueryParam("seatId") Long seatId, @QueryParam("applicableFromDate") String applicableFromDate,
                                                                             @QueryParam("applicableToDate") String applicableToDate, @QueryParam("approvedFromDate") String approvedFromDate,
                                                                             @QueryParam("approvedToDate") String approvedToDate, @QueryParam("discountValidFromDate") String discountValidFromDate,
                                                                             @QueryParam("discountValidToDate") String discountValidToDate, @QueryParam("discountAppliedFromDate") String discountAppliedFromDate,
                                                                             @QueryParam("discountAppliedToDate") String discountAppliedToDate, @QueryParam("isApplicant") Boolean isApplicant,
                                                                             @QueryParam("academyLocationIds") String alIds) {
        // A missing page parameter defaults to the first page; limit and sort are passed through
        // unchanged.
        if (page == null) {
            page = 1l;
        }
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIds = new ArrayList<>();
        // A non-blank academyLocationIds parameter is parsed into ids; a null or blank one
        // restricts the grid to the logged-in user's academy location.
        if (alIds != null && !alIds.trim().equalsIgnoreCase("")) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(alIds));
        } else {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        StudentDiscountParameters studetnDiscountParameter = new StudentDiscountParameters();
        studetnDiscountParameter.setDiscountId(discountMasterId);
        // The isApplicant flag decides which id filter applies: studentId for students,
        // applicantId for applicants. The other id is ignored.
        if (!isApplicant) {
            studetnDiscountParameter.setStudentId(studentId);
        } else {
            studetnDiscountParameter.setApplicantId(applicantId);
        }
        studetnDiscountParameter.setIsApplicant(isApplicant);
        studetnDiscountParameter.setStudentDiscountStatus(studentDiscountStatus);
        studetnDiscountParameter.setAppliedBy(appliedBy);
        studetnDiscountParameter.setApprovedBy(approvedBy);
        studetnDiscountParameter.setIntakeYearId(intakeYearId);
        studetnDiscountParameter.setProgramId(programId);
        studetnDiscountParameter.setBatchId(batchId);
        studetnDiscountParameter.setSeatId(seatId);
        studetnDiscountParameter.setApplicableFromDate(DAOUtil.stringToDateConvertion(applicableFromDate));
        studetnDiscountParameter.setApplicableToDate(DAOUtil.stringToDateConvertion(applicableToDate));
        studetnDiscountParameter.setApprovedFromDate(DAOUtil.stringToDateConvertion(approvedFromDate));
        studetnDiscountParameter.setApprovedToDate(DAOUtil.stringToDateConvertion(approvedToDate));
        studetnDiscountParameter.setDiscountValidFromDate(DAOUtil.stringToDateConvertion(discountValidFromDate));
        studetnDiscountParameter.setDiscountValidToDate(DAOUtil.stringToDateConvertion(discountValidToDate));
        studetnDiscountParameter.setDiscountAppliedFromDate(DAOUtil.stringToDateConvertion(discountAppliedFromDate));
        studetnDiscountParameter.setDiscountAppliedToDate(DAOUtil.stringToDateConvertion(discountAppliedToDate));
        studetnDiscountParameter.setAcademyLocationIds(academyLocationIds);
        // Label written onto every row when the grid lists applicants.
        String userType = "APPLICANT";
        // The total for paging is the size of the same query run without paging criteria, so the
        // count covers every matching record rather than one page.
        Long totalCount = Long.valueOf(studentDiscountMasterService.findTotalRecords(studetnDiscountParameter, null).size());
        List<WSStudentDiscountModel> wsStudentDiscountModel = studentDiscountMasterService.findByCriteria(studetnDiscountParameter, dataListCriteria);
        // Replaced on each pass of the loop below, one list per discount row.
        List<StudentDiscountModel> payableDiscountList = new ArrayList<>(0);
        // For each row on the page, the payable discount entries of that discount are summed.
        // Example: entries of 12.5 and 7.126 give 19.626, which is shown as 19.63.
        for (WSStudentDiscountModel wsStudentDiscount : wsStudentDiscountModel) {
            payableDiscountList = studentDiscountMasterService.findPayableDiscount(wsStudentDiscount.getId(), null);
            Double totalPayableDiscountAmount = 0.0d;
            for (StudentDiscountModel model : payableDiscountList) {
                totalPayableDiscountAmount += model.getDiscountAmount();
            }
            // A zero total leaves the row's totalPayableDiscountAmount as the service returned it.
            // Any other total is rounded half-up to two decimal places.
            if (totalPayableDiscountAmount != 0.0d) {
                BigDecimal roundedAmount = new BigDecimal(totalPayableDiscountAmount.doubleValue()).setScale(2, RoundingMode.HALF_UP);
                wsStudentDiscount.setTotalPayableDiscountAmount(roundedAmount.doubleValue());
            }
        }

        // Only applicant grids get the user type label; student rows keep whatever the service
        // set.
        if (isApplicant) {
            for (WSStudentDiscountModel model : wsStudentDiscountModel) {
                model.setUserType(userType);
            }
        }

        // The grid carries the requested page, the full match count, the current page's rows and
        // the page size.
        GridData<WSStudentDiscountModel> gridData = new GridData<WSStudentDiscountModel>(page, totalCount, wsStudentDiscountModel, limit);

        return gridData;
    }

    /**
     * Approve or Reject the discount request.
     *
     * @param wsStudentDiscountMasters WSApplicantStudentDiscountMaster
     * @return message with the number of updated records
     */
    @POST
    @Path("/approveRejectDiscount")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public String approveRejectDiscount(List<WSApplicantStudentDiscountMaster> wsStudentDiscountMasters) throws InterruptedException {
        // The logged-in user becomes the approver recorded on every record this call changes.
        WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
        User approvedBy = new User();
        approvedBy.setId(wsUser.getId());
        List<Long> studentMasterUpdatedIds = new ArrayList<>(0);
        List<ApplicantStudentDiscountMaster> studentDiscountMasters = new ArrayList<>(wsStudentDiscountMasters.size());
        Integer updatedRecord = 0;
        List<Long> studentMasterIds = new ArrayList<>(0);
        Map<Long, ApplicantStudentDiscountMaster> studentMasterMap = new HashMap<>(0);
        // Stored records are loaded in one call by the ids from the request and indexed by id, so
        // each request entry can be matched to its stored record.
        for (WSApplicantStudentDiscountMaster wsStudentDiscountMaster : wsStudentDiscountMasters) {
            studentMasterIds.add(wsStudentDiscountMaster.getId());
        }
        List<ApplicantStudentDiscountMaster> studentMasterList = studentDiscountMasterService.findEntityInstanceByIds(studentMasterIds);
        for (ApplicantStudentDiscountMaster studentDiscountMaster : studentMasterList) {
            studentMasterMap.put(studentDiscountMaster.getId(), studentDiscountMaster);
        }
        // The request supplies the new status, approval or rejection date and remark. Everything
        // else is taken from the stored record.
        for (WSApplicantStudentDiscountMaster wsStudentDiscountMaster : wsStudentDiscountMasters) {
            ApplicantStudentDiscountMaster studentDiscountMasterUI = mapper.map(wsStudentDiscountMaster, ApplicantStudentDiscountMaster.class);
            ApplicantStudentDiscountMaster studentDiscountMasterDB = studentMasterMap.get(studentDiscountMasterUI.getId());
            // The decision is made on the stored status, not on the request. Only records still
            // APPLIED are updated and counted; records already approved, rejected or otherwise
            // changed are skipped.
            if (studentDiscountMasterDB.getStudentDiscountStatus().equals(StudentDiscountStatus.APPLIED)) {
                updatedRecord = updatedRecord + 1;
                studentDiscountMasterUI.getStudentDiscountStatus().getCodeValue();
                studentDiscountMasterDB.setApprovedBy(approvedBy);
                studentDiscountMasterDB.setStudentDiscountStatus(studentDiscountMasterUI.getStudentDiscountStatus());
                studentDiscountMasterDB.setApprovalRejectionDate(studentDiscountMasterUI.getApprovalRejectionDate());
                // A null remark in the request keeps the stored remark instead of clearing it.
                if (studentDiscountMasterUI.getRemark() != null) {
                    studentDiscountMasterDB.setRemark(studentDiscountMasterUI.getRemark());
                }
                studentDiscountMasters.add(studentDiscountMasterDB);
                studentMasterUpdatedIds.add(studentDiscountMasterDB.getId());
            }
        }

        String message = "";
        // The collected records are written together only when the first one's new status is
        // APPROVED or REJECTED. Any other status leaves the batch unsaved.
        if (!studentDiscountMasters.isEmpty()) {
            if (studentDiscountMasters.get(0).getStudentDiscountStatus().equals(StudentDiscountStatus.APPROVED)) {
                studentDiscountMasterService.updateAll(studentDiscountMasters);

            } else if (studentDiscountMasters.get(0).getStudentDiscountStatus().equals(StudentDiscountStatus.REJECTED)) {
                studentDiscountMasterService.updateAll(studentDiscountMasters);
            }
        }

        // The count is the number of records that were still APPLIED. Example: three requested
        // records, two of them APPLIED, gives "2 records are updated successfully".
        message = updatedRecord + " records are updated successfully";

        // The jobs below start only when the organization's discount date setting is on; the
        // response does not wait for them.
        Boolean flag = organizationService.findWhetherDiscountDateSetting();
        if (flag) {
            // Bill generation runs on the common fork-join pool and goes through the locked
            // trigger method.
            CompletableFuture.supplyAsync(() -> triggerDiscountBillGenerationJob());

            // Settlement gets its own single-thread executor that sleeps three minutes before
            // triggering the job. This leaves time for bill generation to be triggered first.
            ExecutorService settlementExecutor = Executors.newSingleThreadExecutor();
            settlementExecutor.submit(() -> {
                try {
                    TimeUnit.MINUTES.sleep(3L);
                    triggerDiscountSettlementJob();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
            // shutdown stops the executor from accepting more tasks but still lets the submitted
            // settlement task finish.
            settlementExecutor.shutdown();
        }

        return message;
    }

    /**
     * Triggers the bill generation job while holding the lock. Returns true when triggerJob
     * returns normally and false when the call is interrupted, after printing the stack trace.
     */
    private boolean triggerDiscountBillGenerationJob() {
        synchronized (lock) {
            try {
                qrtzTriggerResource.triggerJob(DISCOUNT_BILL_GENERATION_JOB, false, null);
                return true;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Triggers the settlement job without taking the lock. An interruption is printed and
     * otherwise ignored.
     */
    private void triggerDiscountSettlementJob() {
        try {
            qrtzTriggerResource.triggerJob(DISCOUNT_SETTLEMENT_JOB, false, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the discount request.
     *
     * @param wsStudentDiscountMaster WSApplicantStudentDiscountMaster
     * @param validTillToDate
     * @return id, or 0 if a bill is dated after the valid-till date
     */
    @POST
    @Path("/update")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSApplicantStudentDiscountMaster wsStudentDiscountMaster, @QueryParam("validTillToDate") String validTillToDate) throws ValidationException {
        // The request is mapped to an entity only to read new values; the changes are applied to
        // the stored record loaded next.
        ApplicantStudentDiscountMaster studentDiscountMaster = mapper.map(wsStudentDiscountMaster, ApplicantStudentDiscountMaster.class);
        ApplicantStudentDiscountMaster studentDiscountMasterDB = studentDiscountMasterService.findById(studentDiscountMaster.getId());
        // The discount master from the request decides below whether the stored record keeps a
        // percentage or a fixed amount.
        DiscountMaster discountMaster = discountMasterService.findById(studentDiscountMaster.getDiscountMaster().getId());
        // A second load by the service's for-update query supplies the bill headers already linked
        // to this discount.
        ApplicantStudentDiscountMaster studentDiscountMasterDBforUpdate = studentDiscountMasterService.findByIdForUpdate(studentDiscountMaster.getId());
        Date validTillDate = DAOUtil.stringToDateConvertion(validTillToDate);
        Set<BillHeader> billHeaderSet = studentDiscountMasterDBforUpdate.getBillHeaders();
        // If any linked bill is dated after the requested valid-till date, the method returns 0
        // and changes nothing. Example: a bill dated five days after the valid-till date returns
        // 0. A null valid-till date or a bill without a billing date skips the check.
        for (BillHeader billHeader : billHeaderSet) {
            if (validTillDate != null && billHeader.getBillingDate() != null && validTillDate.compareTo(billHeader.getBillingDate()) < 0) {
                return 0l;
            }
        }
        // A percentage discount clears the stored amount, and a fixed-amount discount clears the
        // stored percentage, so only one of the two stays set. Both branches copy the same dates
        // and applier.
        if (discountMaster.getWhetherPercentage() == Boolean.TRUE) {
            studentDiscountMasterDB.setDiscountAmount(null);
            studentDiscountMasterDB.setDiscountPercentage(studentDiscountMaster.getDiscountPercentage());
            studentDiscountMasterDB.setApplicableFrom(studentDiscountMaster.getApplicableFrom());
            studentDiscountMasterDB.setValidTill(studentDiscountMaster.getValidTill());
            studentDiscountMasterDB.setAppliedDate(studentDiscountMaster.getAppliedDate());
            studentDiscountMasterDB.setAppliedBy(studentDiscountMaster.getAppliedBy());
            // As in create, a person from the request is kept only when it has an id; otherwise
            // the stored person is cleared.
            if (wsStudentDiscountMaster.getPerson() != null && wsStudentDiscountMaster.getPerson().getId() != null) {
                studentDiscountMasterDB.setPerson(studentDiscountMaster.getPerson());
            } else {
                studentDiscountMasterDB.setPerson(null);
            }
        } else {
            studentDiscountMasterDB.setDiscountPercentage(null);
            studentDiscountMasterDB.setDiscountAmount(studentDiscountMaster.getDiscountAmount());
            studentDiscountMasterDB.setApplicableFrom(studentDiscountMaster.getApplicableFrom());
            studentDiscountMasterDB.setValidTill(studentDiscountMaster.getValidTill());
            studentDiscountMasterDB.setAppliedDate(studentDiscountMaster.getAppliedDate());
            studentDiscountMasterDB.setAppliedBy(studentDiscountMaster.getAppliedBy());
            if (wsStudentDiscountMaster.getPerson() != null && wsStudentDiscountMaster.getPerson().getId() != null) {
                studentDiscountMasterDB.setPerson(studentDiscountMaster.getPerson());
            } else {
                studentDiscountMasterDB.setPerson(null);
            }
        }

        // The percentage check runs on the stored record after the new values are applied, and
        // only for a positive percentage.
        if (studentDiscountMasterDB.getDiscountPercentage() != null && studentDiscountMasterDB.getDiscountPercentage() > 0d) {
            studentDiscountMasterService.findWhether100PercentDiscountIsReachedForDateRange(studentDiscountMasterDB);
        }
        // Status and approver are not touched here, so an update keeps the record's approval
        // state.
        studentDiscountMasterService.update(studentDiscountMasterDB);
        return studentDiscountMasterDB.getId();
    }

    /**
     * Delete the discount request.
     *
     * @param id
     */
    @DELETE
    @Path("/delete")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("id") Long id) {
        // Deletion is a status change: the record is set to INACTIVE and saved, not removed.
        ApplicantStudentDiscountMaster sdm = studentDiscountMasterService.findById(id);
        sdm.setStudentDiscountStatus(StudentDiscountStatus.INACTIVE);
        studentDiscountMasterService.update(sdm);
    }


    /**
     * Gets the max of discount applied date found by id
     *
     * @param masterIds
     * @param userType
     */
    @GET
    @Path("/findMaxDiscountAppliedDate")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSApplicantStudentDiscountMaster findMaxDateByIds(@QueryParam("masterIds") String masterIds, @QueryParam("userType") String userType) {
        // Parses the id string into a list. The service picks the record with the latest discount
        // applied date among those ids for the given user type.
        List<Long> studentMasterIds = DAOUtil.StringConvertToListValues(masterIds);
        ApplicantStudentDiscountMaster studentDiscountMaster = studentDiscountMasterService.findMaxDateByIds(studentMasterIds, userType);
        // Returns null when the service finds no record.
        if (studentDiscountMaster != null) {
            return mapper.map(studentDiscountMaster, WSApplicantStudentDiscountMaster.class);
        }
        return null;
    }

    /**
     * Gets the grid data of discount chart.
     *
     * @param studentDiscountMasterId
     * @param page
     * @param limit
     * @param sort
     * @return GridData<StudentDiscountModel>
     */
    @GET
    @Path("/findByCriteriaForStudentDiscountDetails")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<StudentDiscountModel> findByCriteriaForStudentDiscountDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("studentDiscountMasterId") Long studentDiscountMasterId) {
        // Unlike the student discount grid, a null page is not defaulted here; it is passed as
        // given to the criteria and the grid.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<StudentDiscountModel> studentDiscountModel = studentDiscountMasterService.findByCriteriaForStudentDiscountDetails(studentDiscountMasterId, dataListCriteria);

        // The total is the size of the same query run without paging criteria, so the service is
        // queried twice per request.
        long totalCount = studentDiscountMasterService.findByCriteriaForStudentDiscountDetails(studentDiscountMasterId, null).size();
        return new GridData<>(page, totalCount, studentDiscountModel, limit);
    }

    /**
     * Gets the grid data of discount chart of applicant
     *
     * @param studentDiscountMasterId
     * @param page
     * @param limit
     * @param sort
     * @return GridData<StudentDiscountModel>
     */
    @GET
    @Path("/findByCriteriaForApplicantDiscountDetails")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<StudentDiscountModel> findByCriteriaForApplicantDiscountDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("studentDiscountMasterId") Long studentDiscountMasterId) {
        // Same shape as the student details grid, but it calls the applicant variant of the
        // service query for both the page and the total.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<StudentDiscountModel> studentDiscountModel = studentDiscountMasterService.findByCriteriaForApplicantDiscountDetails(studentDiscountMasterId, dataListCriteria);

        // The total is the size of the same query run without paging criteria.
        long totalCount = studentDiscountMasterService.findByCriteriaForApplicantDiscountDetails(studentDiscountMasterId, null).size();
        return new GridData<>(page, totalCount, studentDiscountModel, limit);
    }

    /**
     * Find the discount status count for student discount
     *
     * @param studentDiscountMasterIds
     */
    @GET
    @Path("/findCountById")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<String, Long> findDiscountStatusCountByStudentDiscountMasterId(@QueryParam("studentDiscountMasterIds") String studentDiscountMasterIds) {
        // A null or empty id string is passed on as an empty list.
        List<Long> studentDisMasterIds = new ArrayList<>();
        if (!StringUtils.isEmpty(studentDiscountMasterIds)) {
            studentDisMasterIds = Arrays.asList(DAOUtil.toLongArray(studentDiscountMasterIds));
        }
        Map<String, Long> map = new HashMap<>();
        List<WSStudentDiscountModel> studentDiscountModel = studentDiscountMasterService.findDiscountStatusCountByStudentDiscountMasterId(studentDisMasterIds);
        // "Total" holds the number of rows returned, not a sum of distinct statuses.
        Long count = Long.valueOf(studentDiscountModel.size());
        map.put("Total", count);
        Long value = null;
        // Every other key is a status code value mapped to the number of rows with that status.
        // Example: statuses APPLIED, APPLIED, REJECTED give Total 3, 2 under APPLIED's code value
        // and 1 under REJECTED's.
        for (WSStudentDiscountModel wsStudentDiscountModel : studentDiscountModel) {
            count = 0L;
            value = map.get(wsStudentDiscountModel.getStudentDiscountStatus().getCodeValue());
            if (value != null && value > 0L) {
                count = value;
            }
            map.put(wsStudentDiscountModel.getStudentDiscountStatus().getCodeValue(), ++count);
        }
        return map;
    }

    /**
     * Gets the sibling discounts.
     *
     * @param id
     * @param isApplicant
     * @return List<WSStudentDiscountModel>
     */
    @GET
    @Path("/findSiblingDiscount")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentDiscountModel> findSiblingDiscount(@QueryParam("id") Long id, @QueryParam("isApplicant") Boolean isApplicant) {
        // The id and applicant flag are wrapped in a parameters object; the service decides how
        // the flag selects student or applicant siblings.
        StudentDiscountParameters sdp = new StudentDiscountParameters();
        sdp.setId(id);
        sdp.setIsApplicant(isApplicant);
        return studentDiscountMasterService.findSiblingDiscount(sdp);
    }

    /**
     * Gets the list of Student parents
     *
     * @param id
     * @param isApplicant
     * @return List<WSParentDetailModel>
     */
    @GET
    @Path("/findStudentParent")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSParentDetailModel> findStudentParents(@QueryParam("id") Long id, @QueryParam("isApplicant") Boolean isApplicant) {
        // Same parameter wrapping as findSiblingDiscount; the service returns the parent details
        // for that student or applicant.
        StudentDiscountParameters sdp = new StudentDiscountParameters();
        sdp.setId(id);
        sdp.setIsApplicant(isApplicant);
        return studentDiscountMasterService.findStudentParents(sdp);
    }

}
