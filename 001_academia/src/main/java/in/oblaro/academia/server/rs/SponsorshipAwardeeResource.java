/*
 * Exposes REST endpoints under /sponsorShipAwardee for listing, creating, updating, deleting,
 * fetching and grid-searching sponsorship awardees, and each HTTP endpoint requires the COREERP
 * authority. Request entities are mapped to persistence entities with Dozer, their awarded items
 * and installments are linked back to their parents, and the result goes to
 * SponsorshipAwardeeService. On create, when the first awarded item's fee plan type id equals
 * FOUR, the student's course-type bills are cancelled and new receivable bills are raised through
 * BillHeaderService and BillFeePlanRuleStageService. The billing helpers share one BillHeader and
 * one BillFeePlanRuleStage list handed down from create, so the order of their calls matters.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.SponsorTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSponsorshipAwardee;
import in.oblaro.academia.common.wsentity.WSSponsorshipAwardeeItem;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridModel;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridSearchModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanTypeService;
import in.oblaro.academia.server.service.SponsorshipAwardeeService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sponsorShipAwardee")
public class SponsorshipAwardeeResource {

	/**
	 * Compared against the fee plan type id of the first awarded item in the request; a match
	 * sends create down the bill cancellation and bill creation path.
	 */
	private static final Long FOUR=4L;
	
    @Autowired
    private DozerBeanMapper mapper;
	
	@Autowired
	 private SponsorshipAwardeeService sponsorshipAwardeeService;
	
	@Autowired
	private FeePlanTypeService feePlanTypeService;
	
	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	
	@Autowired
	private StudentService studentService;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@QueryParam("sponsorId") Long sponsorId) {

		// Each awardee is reduced to its student's id, print name and code, so every awardee must
		// carry a student with a person; an empty service result gives an empty list.
		List<SponsorshipAwardee> sponsorshipAwardees = sponsorshipAwardeeService.findAll(sponsorId);
		List<WSNameValue> values = new ArrayList<>();
		for (SponsorshipAwardee sponsorshipAwardee : sponsorshipAwardees) {
			Student student = sponsorshipAwardee.getStudent();
			WSNameValue value = new WSNameValue();
			value.setId(student.getId());
			value.setValue(student.getPerson().getPrintName());
			value.setCode(student.getCode());
			values.add(value);
		}
		return values;
	}

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSSponsorshipAwardee wsSponsorshipAwardee) {
		// These holders are created here and handed to the billing helpers, which fill, reuse or
		// clear them.
		List<BillHeader>billHeaders=new ArrayList<>(0);
		List<Long> adjustmentMasterIds = new ArrayList<>(0);

		BillHeader billHeader=new BillHeader();
		
		List<BillFeePlanRuleStage>billFeePlanRuleStage=new ArrayList<>(0);
		
		FeePlan feePlan=null;
		
		Long id = null;
		// Read once and stamped on every bill header raised below as an id-only AcademyLocation.
		Long academyLocationId=academiaHelper.getLoggedInAcademyLocationId();

		SponsorshipAwardee sponsorshipAwardee = mapper.map(wsSponsorshipAwardee, SponsorshipAwardee.class);
		// Linking runs before the loop so every item and installment points at its parent before
		// saving; it also resets each installment's billing flag to FALSE.
		setupBiDirectionalRelationship(sponsorshipAwardee);
		Set<SponsorshipAwardedItem> awardedItems = sponsorshipAwardee.getSponsorshipAwardedItems();

		for (SponsorshipAwardedItem awardedItem : awardedItems) {
			// A missing awarded date defaults to the current time.
			if (awardedItem.getAwardedDate() == null) {
				awardedItem.setAwardedDate(new Date());
			}
			 // feePlan stays in scope after the loop, and its currency is passed to the bill
			 // header created below.
			 feePlan = feePlanService.findById(wsSponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getFeePlanId());
			awardedItem.setFeePlanType(
					feePlan.getFeePlanType());
		}
		// The awardee is saved before any billing, so the returned id comes from this call.
		id = sponsorshipAwardeeService.create(sponsorshipAwardee);
		
		// The test reads the fee plan type id sent in the request, not the plan fetched above; any
		// other value skips billing and only saves the awardee.
		if (wsSponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getFeePlanTypeId().equals(FOUR)) {
			cancelExistingBillOfStudentCourseType( wsSponsorshipAwardee, billHeaders, adjustmentMasterIds, sponsorshipAwardee);

			createBillForSponsorAwardee( billHeader, billFeePlanRuleStage, academyLocationId, sponsorshipAwardee,feePlan.getCurrency());
		}

		return id;
	}

	/**
	 * For the student's course-type bills, removes settlements tied to each bill's fee adjustment
	 * masters, raises a deletion voucher and marks the bill CANCELLED with today's cancellation
	 * date. If the lookup finds no bills, nothing is changed.
	 */
	public void  cancelExistingBillOfStudentCourseType(WSSponsorshipAwardee wsSponsorshipAwardee,List<BillHeader> billHeaders,
			List<Long> adjustmentMasterIds, SponsorshipAwardee sponsorshipAwardee) {
		if (wsSponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getFeePlanTypeId().equals(FOUR)) {
			// Reassigning the parameter only rebinds the local reference; the caller's list object
			// stays as it was.
			billHeaders = billHeaderService.findAllBillIdsByStudentIdForCourseType(sponsorshipAwardee.getStudent().getId());
		}

		for (BillHeader billHeader : billHeaders) {
			List<FeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterService
					.findAllAdjustmentDetails(null, billHeader.getId(), billHeader.getRaiseBillCategory());
			for (FeeAdjustmentMaster master : feeAdjustmentMasters) {
				adjustmentMasterIds.add(master.getId());
			}
			// Settlements are removed and the voucher is raised before the status change, and
			// update then persists the CANCELLED status and date.
			billHeaderService.deleteSettlementByAdjustmentMasterIds(adjustmentMasterIds);
			billHeaderService.createVoucherOnDeletionOfBillHeader(billHeader, null);
			billHeader.setBillStatus(BillStatus.CANCELLED);
			billHeader.setCancellationDate(new Date());
			billHeaderService.update(billHeader);
		}
	}
	/**
	 * Compares the first item's total fee head amount with its total sponsored amount. If they are
	 * equal, one receivable bill goes to the sponsor; otherwise a sponsor bill and a student bill
	 * are raised. Example: fee head 1000 and sponsored 1000 give one sponsor bill of 1000; fee
	 * head 1000 and sponsored 600 give a sponsor bill of 600, then a student bill of 1000 - 600 =
	 * 400.
	 */
	public void createBillForSponsorAwardee(BillHeader billHeader, List<BillFeePlanRuleStage> billFeePlanRuleStage,
			Long academyLocationId, SponsorshipAwardee sponsorshipAwardee,Currency currency) {
		BilledUserType raiseBillFor = new BilledUserType();
		// Sponsor and BilledUserType are built as id-only references, not loaded entities.
		Sponsor sponsor = new Sponsor();
		if (sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getTotalFeeHeadAmount()
				.equals(sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getTotalSponsoredAmount())) {
			sponsor.setId(sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getSponsor().getId());
			raiseBillFor.setId(3L);
			billHeader.setRaiseBillFor(raiseBillFor);
			billHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
			billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
			billHeader.setBillingDate(new Date());
			billHeader.setDueDate(new Date());
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			billHeader.setSponsor(sponsor);
			billHeader.setCurrency(currency);
			billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
			// Only the id is set, so the bill refers to the logged-in location without loading it.
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			billHeader.setAcademyLocation(academyLocation);
			// createBillFeePlanForSponsorAwardee reads the header's id, so it must be called after
			// this create.
			billHeaderService.create(billHeader);
			createBillFeePlanForSponsorAwardee(billHeader, billFeePlanRuleStage, sponsorshipAwardee);
		}else {
			// partial sponsorship: bill the sponsor first, then bill the remaining amount to the student
			List<ProgramBatchSeatConfigurationModel> programBatchSeatConfigId = studentService.findCurrentProgramBatchSeatByStudentId(sponsorshipAwardee.getStudent().getId());
			sponsor.setId(sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getSponsor().getId());
			raiseBillFor.setId(3L);
			billHeader.setRaiseBillFor(raiseBillFor);
			billHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
			billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
			billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
			billHeader.setBillingDate(new Date());
			billHeader.setDueDate(new Date());
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			billHeader.setSponsor(sponsor);
			billHeader.setCurrency(currency);
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			billHeader.setAcademyLocation(academyLocation);
			// Sponsor bill for the sponsored amount; the same header object is reused for the
			// student bill that follows.
			billHeaderService.create(billHeader);
			createBillFeePlanForSponsorAwardee(billHeader, billFeePlanRuleStage, sponsorshipAwardee);
			Student student = new Student();
			ProgramBatchSeatConfiguration pbsc = new ProgramBatchSeatConfiguration();
			pbsc.setId(programBatchSeatConfigId.get(0).getProgramBatchSeatConfigId());
			student.setId(sponsorshipAwardee.getStudent().getId());
			// raiseBillFor is the object already attached to billHeader, so changing its id
			// changes the header's billed user type for the second create.
			raiseBillFor.setId(1L);
			billHeader.setStudent(student);
			// The sponsor is cleared so the second header carries the student and seat
			// configuration in its place.
			billHeader.setSponsor(null);
			billHeader.setProgramBatchSeatConfig(pbsc);
			billHeaderService.create(billHeader);
			// Overwrites the first item's sponsored amount in memory with the remainder, so the
			// next stage is billed for fee head minus sponsored, e.g. 1000 - 600 = 400. The
			// awardee was already saved in create, so this value is not part of that save.
			sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().setTotalSponsoredAmount(sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getTotalFeeHeadAmount()-sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getTotalSponsoredAmount());
			createBillFeePlanForSponsorAwardee(billHeader, billFeePlanRuleStage, sponsorshipAwardee);
		}

	}
	
	/**
	 * Builds a single rule stage for the first awarded item's fee stage head configuration, with
	 * fee and billable amounts both taken from its current total sponsored amount, then saves it
	 * under the header's id.
	 */
	public void createBillFeePlanForSponsorAwardee(BillHeader billHeader,List<BillFeePlanRuleStage> billFeePlanRuleStage,SponsorshipAwardee sponsorshipAwardee) {
		FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
		feeStageHeadConfiguration
				.setId(sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getFeeStageHeadConfiguration().getId());
		BillFeePlanRuleStage billFeePlanRuleStage1 = new BillFeePlanRuleStage();
		billFeePlanRuleStage1.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
		billFeePlanRuleStage1.setBillHeader(billHeader);
		billFeePlanRuleStage1.setFeeAmount((double)sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getTotalSponsoredAmount());
		billFeePlanRuleStage1.setBillableAmount((double)sponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getTotalSponsoredAmount());
		billFeePlanRuleStage.add(billFeePlanRuleStage1);
		billFeePlanRuleStageService.createBillFeePlanRuleStage(billHeader.getId(), billFeePlanRuleStage);
		// The list is shared across both calls in the partial branch; without clearing it, the
		// student bill's save would also receive the sponsor's stage.
		billFeePlanRuleStage.clear();
	}
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSponsorshipAwardee wsSponsorshipAwardee) {
		FeePlan feePlan=null;
		SponsorshipAwardee sponsorshipAwardee = mapper.map(wsSponsorshipAwardee, SponsorshipAwardee.class);

		Set<SponsorshipAwardedItem> awardedItems = sponsorshipAwardee.getSponsorshipAwardedItems();

		for (SponsorshipAwardedItem awardedItem : awardedItems) {
			
			// Each item's fee plan type comes from the plan of the first item in the request.
			feePlan=feePlanService.findById(wsSponsorshipAwardee.getSponsorshipAwardedItems().iterator().next().getFeePlanId());
			
			awardedItem.setFeePlanType(feePlan.getFeePlanType());
		}
		// Linking also resets every installment's billing flag to FALSE on each update.
		setupBiDirectionalRelationship(sponsorshipAwardee);
		try {
			// The student and the awardee are reloaded so their current version values are carried
			// into the update.
			Student student = studentService.findById(sponsorshipAwardee.getStudent().getId());
			// The version is copied onto the mapped student before the loaded student replaces it
			// on the awardee.
			sponsorshipAwardee.getStudent().setVersion(student.getVersion());
			sponsorshipAwardee.setVersion(sponsorshipAwardeeService.findById(sponsorshipAwardee.getId()).getVersion());
			sponsorshipAwardee.setStudent(student);
			sponsorshipAwardeeService.update(sponsorshipAwardee);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@DELETE
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long id) {
		// Removal is delegated entirely to the service.
		sponsorshipAwardeeService.delete(id);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSponsorshipAwardee findById(@QueryParam("id") Long id) {
		// The loaded entity is mapped back to the web entity with Dozer.
		SponsorshipAwardee SponsorshipAwardee1 = sponsorshipAwardeeService.findById(id);
		return mapper.map(SponsorshipAwardee1, WSSponsorshipAwardee.class);
	}

	private void setupBiDirectionalRelationship(SponsorshipAwardee sponsorshipAwardee) {
		Set<SponsorshipAwardedItem> awardeeItems = sponsorshipAwardee.getSponsorshipAwardedItems();
		// A null or empty item set leaves the awardee unchanged, but each item's installment set
		// is iterated without a null check, so it must be non-null.
		if (awardeeItems != null && awardeeItems.size() > 0) {
			for (SponsorshipAwardedItem sponsorshipAwardedItem : awardeeItems) {
				sponsorshipAwardedItem.setSponsorshipAwardee(sponsorshipAwardee);
				Set<SponsorshipInstallment> installments = sponsorshipAwardedItem.getSponsorshipInstallments();
				for (SponsorshipInstallment sponsorshipInstallment : installments) {
					sponsorshipInstallment.setWhetherBillingDone(Boolean.FALSE);
					sponsorshipInstallment.setSponsorshipAwardedItem(sponsorshipAwardedItem);
				}
			}
		}
	}

	@GET
	@Path("/searchSponsorshipAwardeeGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SponsorshipAwardeeGridModel> searchSponsorshipAwardeeGrid(@QueryParam("page") final Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") final String sort,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("sponsorId") Long sponsorId,
			@QueryParam("sponsorType") SponsorTypeEnum sponsorType, @QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId, @QueryParam("departmentId") Long departmentId,
			@QueryParam("subDepartmentId") Long subDepartmentId) {
		SponsorshipAwardeeGridSearchModel searchModel = new SponsorshipAwardeeGridSearchModel();
		// The academy location ids arrive as one query string and are converted to a list by
		// DAOUtil.
		searchModel.setAcademyLocationIds(DAOUtil.StringConvertToListValues(academyLocationIds));
		searchModel.setSponsorId(sponsorId);
		searchModel.setSponsorType(sponsorType);
		searchModel.setStudentId(studentId);
		searchModel.setProgramId(programId);
		searchModel.setDepartmentId(departmentId);
		searchModel.setSubDepartmentId(subDepartmentId);
		// The sort, page and limit parameters become the paging criteria for the first search.
		DataListCriteria paginationCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		final List<SponsorshipAwardeeGridModel> sponsorshipAwardees = sponsorshipAwardeeService.searchSponsorAwardeeGrid(searchModel, paginationCriteria);
		// The total count repeats the search with null criteria and counts the full result, so the
		// grid can show page, total and rows together.
		final Long totalCount = (long) sponsorshipAwardeeService.searchSponsorAwardeeGrid(searchModel, null).size();
		return new GridData<>(page, totalCount, sponsorshipAwardees,
				limit);
	}

	@GET
	@Path("/findAllSponsorshipStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSponsorshipStatus(@QueryParam("status") String status) {
		// The status string is passed to the service unchanged.
		return sponsorshipAwardeeService.findAllSponsorshipStatus(status);

	}
}
