/*
 * REST endpoints under /feePlanPersonsCovered that enrol a user or student in a fee plan rule,
 * read and update that enrolment, remove it, and move a student from one rule to another. Create
 * maps the JSON to an entity, gives it the next join sequence for the rule, copies the previous
 * join date and rule from any deleted-enrolment snapshot for the same fee plan type, and persists
 * only when no enrolment exists for that rule, person type and user. Delete replaces that snapshot
 * with one taken from the removed enrolment and can cancel fully pending bills. A rule change
 * cancels the old rule's automatic bills, deletes the old enrolment, points any parent payment
 * term setting at the new rule's stage and creates the new enrolment.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.wsentity.WSFeePlanPersonsCovered;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DeletedFeePlanPersonCovered;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DeletedFeePlanPersonCoveredService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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

/**
 *
 *
 * FeePlanPersonsCoveredResource class has FeePlanPersonsCovered entity's
 * RESTful services
 *
 */
@Component
@Path("/feePlanPersonsCovered")
public class FeePlanPersonsCoveredResource {

    /**
     * Dozer mapper used in both directions, from the WS objects to entities on create and update
     * and from entities back to WS objects on read.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private FeePlanRuleService feePlanRuleService;
    @Autowired
    private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
    @Autowired
    private StudentService studentService;
    
    /**
     * Used by delete; the two rule-change methods fetch their own bill header service by bean name
     * into a local variable of the same name, which hides this field there.
     */
    @Autowired
    private BillHeaderService billHeaderService;
    
    /**
     * Holds snapshots of removed enrolments, looked up by a user or student id together with a fee
     * plan type id; create reads them and delete rewrites them.
     */
    @Autowired
    private DeletedFeePlanPersonCoveredService deletedFeePlanPersonsCoveredService;

    /**
     *
     * @param wsFeePlanPersonsCovered contains WSFeePlanPersonsCovered data
     * @return id of the FeePlanPersonsCovered created newly.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSFeePlanPersonsCovered wsFeePlanPersonsCovered) {
        // Stays 0 when a matching enrolment already exists, so a duplicate request returns 0
        // instead of an id.
        Long feePlanPersonCoveredId = 0L;
        FeePlanPersonsCovered feePlanPersonsCovered = mapper.map(wsFeePlanPersonsCovered, FeePlanPersonsCovered.class);
        Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();
        // For a rule with an installment head the join date must not be before today's date at
        // midnight, e.g. today at 00:00 compares as 0 and passes, while yesterday compares below 0
        // and throws.
        if(whetherInstallmentPeriodicityRule(feePlanRuleId)) {
        	if(feePlanPersonsCovered.getJoinDate().compareTo(DateUtil.getTodaysDateWithoutTime())<0) {
        		throw new AcademiaApplicationException("Please select current date or future date as it is rule with installment periodicity",ErrorCodeEnum.VALIDATION_EXCEPTION);
        	}
        }
        
        // The stored sequence is the service's value plus one, e.g. 4 from the service gives this
        // enrolment 5.
        Long joinSequence = feePlanPersonsCoveredService.getJoinSequence(feePlanRuleId);
        feePlanPersonsCovered.setJoinSequence(++joinSequence);

        feePlanPersonsCovered.setWhetherInstallmentPosted(false);
        // The join date is copied again from the request after mapping, so the value from the WS
        // object is the one saved.
        feePlanPersonsCovered.setJoinDate(wsFeePlanPersonsCovered.getJoinDate());
        FeePersonIdType feePersonType = feePlanPersonsCovered.getFeePersonIdType();
        Long userId = feePlanPersonsCovered.getUser().getId();
        FeePlanRule feePlanRule = feePlanRuleService.findById(feePlanRuleId);
        // The rule is loaded to reach its fee plan type; the user id is passed as the student id
        // argument of the snapshot lookup.
        DeletedFeePlanPersonCovered deletedFeePlanRule = deletedFeePlanPersonsCoveredService.findDeletedFeePlanRuleByFeePlanTypeIdAndStudentId(userId, feePlanRule.getFeePlan().getFeePlanType().getId());
        if(deletedFeePlanRule != null){
        	feePlanPersonsCovered.setPreviousJoinDate(deletedFeePlanRule.getJoinDate());
        	feePlanPersonsCovered.setPreviousFeePlanRule(deletedFeePlanRule.getFeePlanRule());
        }
        List<FeePlanPersonsCovered> feePlanPersonsCoveredList
                = feePlanPersonsCoveredService.findPersonCoveredByRuleIdAndPersonTypeAndUserId(feePlanRuleId, feePersonType, userId);
        // The snapshot is removed only when a new enrolment is actually created, so a duplicate
        // request leaves it in place for a later attempt.
        if (feePlanPersonsCoveredList.isEmpty()) {
            if(deletedFeePlanRule != null){
            	deletedFeePlanPersonsCoveredService.delete(deletedFeePlanRule);
            }
            feePlanPersonCoveredId = feePlanPersonsCoveredService.create(feePlanPersonsCovered);
        }
        return feePlanPersonCoveredId;
    }

    /**
     *
     * @param id of the FeePlanPersonsCovered being requested
     * @return a FeePlanPersonsCovered entity
     */
    @GET
    @Path("/findById")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSFeePlanPersonsCovered findById(@QueryParam("id") Long id) {
        FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredService.findById(id);
        WSFeePlanPersonsCovered wsFeePlanPersonsCovered = mapper.map(feePlanPersonsCovered, WSFeePlanPersonsCovered.class);

        // The applicant name-value from the mapper has its value replaced by the person's print
        // name; nothing is changed when the mapper produced no applicant.
        WSNameValue value = wsFeePlanPersonsCovered.getApplicant();

        if (value != null) {
            String printName = feePlanPersonsCovered.getApplicant().getPerson().getPrintName();
            value.setValue(printName);
            wsFeePlanPersonsCovered.setApplicant(value);
        }
        return wsFeePlanPersonsCovered;
    }

    /**
     *
     * @param wsFeePlanPersonsCovered contains wsFeePlanPersonsCovered data
     * @return id of the FeePlanPersonsCovered updated.
     * @throws ValidationException
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSFeePlanPersonsCovered wsFeePlanPersonsCovered) throws ValidationException {
        // Every update clears the installment-posted flag, as create does, and the returned id is
        // the one carried in the request.
        FeePlanPersonsCovered feePlanPersonsCovered = mapper.map(wsFeePlanPersonsCovered, FeePlanPersonsCovered.class);
        feePlanPersonsCovered.setWhetherInstallmentPosted(false);
        feePlanPersonsCoveredService.update(feePlanPersonsCovered);
        return feePlanPersonsCovered.getId();
    }

    /**
     *
     * @param id of the FeePlanPersonsCovered being deleted
     *
     */
    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
    	// The enrolment is loaded first because its student, rule and join date feed the snapshot
    	// and the bill cancellation below.
    	FeePlanPersonsCovered feePlanPersonCovered = feePlanPersonsCoveredService.findById(id);
    	// Any older snapshot for the same student and fee plan type is removed before a new one is
    	// written, so through this method each pair keeps one snapshot.
    	DeletedFeePlanPersonCovered deletedFeePlanPersonsCovered = deletedFeePlanPersonsCoveredService.findDeletedFeePlanRuleByFeePlanTypeIdAndStudentId(feePlanPersonCovered.getStudent().getId(), feePlanPersonCovered.getFeePlanRule().getFeePlan().getFeePlanType().getId());
    	if(deletedFeePlanPersonsCovered != null){
    		deletedFeePlanPersonsCoveredService.delete(deletedFeePlanPersonsCovered);
    	}
    	// The new snapshot keeps rule, student, join date and user; a later create for the same
    	// fee plan type reads its join date and rule as the previous ones.
    	DeletedFeePlanPersonCovered deletedFeePlanPersonCoveredNew = new DeletedFeePlanPersonCovered();
    	deletedFeePlanPersonCoveredNew.setFeePlanRule(feePlanPersonCovered.getFeePlanRule());
    	deletedFeePlanPersonCoveredNew.setStudent(feePlanPersonCovered.getStudent());
    	deletedFeePlanPersonCoveredNew.setJoinDate(feePlanPersonCovered.getJoinDate());
    	deletedFeePlanPersonCoveredNew.setUser(feePlanPersonCovered.getUser());
    	deletedFeePlanPersonsCoveredService.create(deletedFeePlanPersonCoveredNew);
    	// Bills are cancelled only when the plan exists and its cancel-on-delete flag is set to
    	// true; a null flag counts as false.
    	if(feePlanPersonCovered.getFeePlanRule().getFeePlan() != null && feePlanPersonCovered.getFeePlanRule().getFeePlan().getIsBillCancelationOnDeletePersonCover() != null && feePlanPersonCovered.getFeePlanRule().getFeePlan().getIsBillCancelationOnDeletePersonCover()){
    		List<BillHeader> previousBills = billHeaderService.findPendingBillsOfStudentByFeePlanRuleIdAndStudentId(feePlanPersonCovered.getFeePlanRule().getId(), feePlanPersonCovered.getStudent().getId());
    		for( BillHeader billHeader : previousBills){
    			// Of the pending bills, only those with status FULLY_PENDING are cancelled; bills
    			// in any other status are left unchanged.
    			if(billHeader.getBillStatus().equals(BillStatus.FULLY_PENDING)){
    			billHeader.setCancellationDate(new Date());
    			billHeader.setCancellationNarration("Deleted for Fee Plan Persons Covered delete");
    			billHeader.setBillStatus(BillStatus.CANCELLED);
    			// The cancelled status and date are saved first, then a voucher is raised for the
    			// deleted bill.
    			billHeaderService.update(billHeader);
    			billHeaderService.createVoucherOnDeletionOfBillHeader(billHeader, null);
    			}
    		}
    	}
        // The enrolment row is deleted last, after the snapshot and bills that were built from its
        // data.
        feePlanPersonsCoveredService.delete(id);
        return id;
    }

    /**
     * Returns TRUE as soon as any head configured for the rule has payment period INSTALLMENTS; a
     * rule with no heads gives FALSE.
     */
    private Boolean whetherInstallmentPeriodicityRule(Long feePlanRuleId) {
    	List<FeeStageHeadConfiguration> heads =  feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(feePlanRuleId);
    	for(FeeStageHeadConfiguration head:heads) {
    		if(head.getPaymentPeriod().equals(PaymentPeriod.INSTALLMENTS)) {
    			return Boolean.TRUE;
    		}
    	}
    	return Boolean.FALSE;
    }

    /**
     * Moves a student from the rule of enrolment id to the rule feePlanRuleId, resolving the
     * student from studentCode; it returns null in every case where it does not throw.
     */
    @GET
	@Path("/ChangeFeeRule")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long ChangeFeeRule(@QueryParam("id") Long id,@QueryParam("studentCode") String studentCode,@QueryParam("feePlanRuleId") Long feePlanRuleId) {
    	
		Student student = studentService.findByStudentCode(studentCode);
		// Rejects the change when the student is already covered by the target rule, before any
		// bill or enrolment is touched.
		Boolean flag = feePlanPersonsCoveredService.isPersonAvailableInFeeRule(feePlanRuleId,student.getId());
    	if(Boolean.TRUE.equals(flag)) {
    		
    		throw new AcademiaApplicationException("Data is already exists please select another record",ErrorCodeEnum.GENERIC_ERROR);
    	}
		// The first entry of the student's current program batch seat list supplies the seat
		// configuration id for the payment term lookup.
		List<ProgramBatchSeatConfigurationModel> pbstModels	 = studentService.findCurrentProgramBatchSeatByStudentId(student.getId());
		// These three services are taken from the application context by bean name rather than
		// from fields.
		ParentPaymentTermsService parentPaymentTermService=(ParentPaymentTermsService)ServerApplicationContextUtil.getBeanById("parentPaymentTermsService");
		BillHeaderService billHeaderService=(BillHeaderService)ServerApplicationContextUtil.getBeanById("billHeaderService");
		FeePlanRuleStageService feePlanRuleStageService=(FeePlanRuleStageService)ServerApplicationContextUtil.getBeanById("feePlanRuleStageService");
		
		FeePlanPersonsCovered feePlanPersonCoveredEarlier = feePlanPersonsCoveredService.findById(id);
		
		// The parent payment term setting is found against the old rule, so this lookup has to run
		// before the old enrolment is deleted.
		ParentPaymentTermSettings parentPaymentTermSetting = parentPaymentTermService.isParentPaymenttermSettingAvilable(student.getId(), pbstModels.get(0).getProgramBatchSeatConfigId(), feePlanPersonCoveredEarlier.getFeePlanRule().getId());
		
		// The new enrolment keeps the old join date unless the target rule has installment heads,
		// and records the old date and rule as previous.
		FeePlanPersonsCovered feePlanPersonCovered = getFeePlanPersonCovered(feePlanRuleId, student.getId(), feePlanPersonCoveredEarlier.getJoinDate());
		feePlanPersonCovered.setPreviousJoinDate(feePlanPersonCoveredEarlier.getJoinDate());
		feePlanPersonCovered.setPreviousFeePlanRule(feePlanPersonCoveredEarlier.getFeePlanRule());
		
		
		FeeAdjustmentMasterService feeAdjustmentMasterService = (FeeAdjustmentMasterService)ServerApplicationContextUtil.getBeanById("feeAdjustmentMasterService");
		
		// Only automatic bills raised under the old rule are cancelled; each is reloaded by id
		// before it is changed.
		List<BillHeader> previousBills = billHeaderService.findAutomaticBillsOfStudentByFeePlanRuleIdAndStudentId(feePlanPersonCoveredEarlier.getFeePlanRule().getId(), student.getId());
		for( BillHeader billHeader : previousBills){
			
			BillHeader bill=billHeaderService.findById(billHeader.getId());
			
			// Settlements of the bill's fee adjustments are removed before the voucher is raised;
			// with no adjustments this step is skipped.
			List<FeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterService.findAllAdjustmentDetails(null, bill.getId(), bill.getRaiseBillCategory());
			List<Long> adjustmentMasterIds=new ArrayList<>(0);
			for(FeeAdjustmentMaster master:feeAdjustmentMasters) {
				adjustmentMasterIds.add(master.getId());
			}
			if(!adjustmentMasterIds.isEmpty()) {
		    	billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(adjustmentMasterIds,billHeader.getId());
			}
			
    		// Here the voucher is raised before the bill is marked CANCELLED and saved, the
    		// reverse of the order used by delete.
    		billHeaderService.createVoucherOnDeletionOfBillHeader(bill, null);
    		bill.setBillStatus(BillStatus.CANCELLED);
    		bill.setCancellationDate(new Date());
    		bill.setCancellationNarration("Deleted for FeePlanRule change");
			billHeaderService.update(bill);
    	}
		
		// The old enrolment is deleted before the new one is created; the new join sequence was
		// already taken above, while the old row still existed.
		feePlanPersonsCoveredService.delete(id);
		
		// The target rule's stage replaces the rule on the parent payment term setting, when one
		// was found.
		FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findByFeePlanRuleId(feePlanRuleId);
		
		if(parentPaymentTermSetting!=null) {
			parentPaymentTermSetting.setFeeRuleId(feePlanRuleStage);
			parentPaymentTermService.update(parentPaymentTermSetting);
		}
		feePlanPersonsCoveredService.createFeePlanPersonCoveredForChangeFeePlanRule(feePlanPersonCovered);
		return null;
	}

	/**
	 * Builds an unsaved enrolment for a student; rule, user and student are stubs carrying only
	 * ids, and user and student both get the student id.
	 */
	private FeePlanPersonsCovered getFeePlanPersonCovered(Long feePlanRuleId, Long studentId, Date joinDate) {
		FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
		feePlanPersonsCovered.setJoinDate(joinDate);
        // For a rule with an installment head the join date becomes the current date and time,
        // replacing the passed join date.
        if(whetherInstallmentPeriodicityRule(feePlanRuleId)) {
        	feePlanPersonsCovered.setJoinDate(new Date());
        }

        // Same numbering as create: the service's value plus one for the given rule.
        Long joinSequence = feePlanPersonsCoveredService.getJoinSequence(feePlanRuleId);
        feePlanPersonsCovered.setJoinSequence(++joinSequence);

        feePlanPersonsCovered.setWhetherInstallmentPosted(false);
        feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
        FeePlanRule feePlanRule = new FeePlanRule();
        feePlanRule.setId(feePlanRuleId);
        feePlanPersonsCovered.setFeePlanRule(feePlanRule);
        User user = new User();
        user.setId(studentId);
        feePlanPersonsCovered.setUser(user);
        Student student = new Student();
        student.setId(studentId);
        feePlanPersonsCovered.setStudent(student);
		return feePlanPersonsCovered;
	}
	
	/**
	 * Does the same steps as ChangeFeeRule but takes the student id directly; it has no JAX-RS or
	 * PreAuthorize annotations and returns null.
	 */
	public Long ChangeFeeRuleLoaderUpdate(Long id,Long studentId ,Long feePlanRuleId) {
		
		// Fails before any change when the student is already in the target rule.
		Boolean flag = feePlanPersonsCoveredService.isPersonAvailableInFeeRule(feePlanRuleId,studentId);
    	if(Boolean.TRUE.equals(flag)) {
    		
    		throw new AcademiaApplicationException("Data is already exists please select another record",ErrorCodeEnum.GENERIC_ERROR);
    	}
		List<ProgramBatchSeatConfigurationModel> pbstModels	 = studentService.findCurrentProgramBatchSeatByStudentId(studentId);
		ParentPaymentTermsService parentPaymentTermService=(ParentPaymentTermsService)ServerApplicationContextUtil.getBeanById("parentPaymentTermsService");
		BillHeaderService billHeaderService=(BillHeaderService)ServerApplicationContextUtil.getBeanById("billHeaderService");
		FeePlanRuleStageService feePlanRuleStageService=(FeePlanRuleStageService)ServerApplicationContextUtil.getBeanById("feePlanRuleStageService");
		
		FeePlanPersonsCovered feePlanPersonCoveredEarlier = feePlanPersonsCoveredService.findById(id);
		
		// Payment term lookup uses the first current seat configuration and the old rule, and must
		// precede deleting the old enrolment.
		ParentPaymentTermSettings parentPaymentTermSetting = parentPaymentTermService.isParentPaymenttermSettingAvilable(studentId, pbstModels.get(0).getProgramBatchSeatConfigId(), feePlanPersonCoveredEarlier.getFeePlanRule().getId());
		
		// New enrolment built from the target rule with the old join date, or the current time for
		// an installment rule.
		FeePlanPersonsCovered feePlanPersonCovered = getFeePlanPersonCovered(feePlanRuleId, studentId, feePlanPersonCoveredEarlier.getJoinDate());
		feePlanPersonCovered.setPreviousJoinDate(feePlanPersonCoveredEarlier.getJoinDate());
		feePlanPersonCovered.setPreviousFeePlanRule(feePlanPersonCoveredEarlier.getFeePlanRule());
		
		
		FeeAdjustmentMasterService feeAdjustmentMasterService = (FeeAdjustmentMasterService)ServerApplicationContextUtil.getBeanById("feeAdjustmentMasterService");
		
		// Each automatic bill of the old rule is reloaded, its adjustment settlements removed, a
		// voucher raised, then saved as CANCELLED.
		List<BillHeader> previousBills = billHeaderService.findAutomaticBillsOfStudentByFeePlanRuleIdAndStudentId(feePlanPersonCoveredEarlier.getFeePlanRule().getId(), studentId);
		for( BillHeader billHeader : previousBills){
			
			BillHeader bill=billHeaderService.findById(billHeader.getId());
			
			List<FeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterService.findAllAdjustmentDetails(null, bill.getId(), bill.getRaiseBillCategory());
			List<Long> adjustmentMasterIds=new ArrayList<>(0);
			for(FeeAdjustmentMaster master:feeAdjustmentMasters) {
				adjustmentMasterIds.add(master.getId());
			}
			if(!adjustmentMasterIds.isEmpty()) {
		    	billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(adjustmentMasterIds,billHeader.getId());
			}
			
    		billHeaderService.createVoucherOnDeletionOfBillHeader(bill, null);
    		bill.setBillStatus(BillStatus.CANCELLED);
    		bill.setCancellationDate(new Date());
    		bill.setCancellationNarration("Deleted for FeePlanRule change");
			billHeaderService.update(bill);
    	}
		
		// The old enrolment goes before the new one is created and before the payment term setting
		// is moved to the target rule's stage.
		feePlanPersonsCoveredService.delete(id);
		
		FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findByFeePlanRuleId(feePlanRuleId);
		
		if(parentPaymentTermSetting!=null) {
			parentPaymentTermSetting.setFeeRuleId(feePlanRuleStage);
			parentPaymentTermService.update(parentPaymentTermSetting);
		}
		feePlanPersonsCoveredService.createFeePlanPersonCoveredForChangeFeePlanRule(feePlanPersonCovered);
		return null;
	
	
	}

}
