/*
 * Exposes fee plan rules over REST under /feePlanRule, and every endpoint requires the COREERP
 * authority. Incoming web entities are mapped by Dozer into FeePlanRule entities, their child
 * stages and documents are pointed back at the rule, and the result is handed to
 * FeePlanRuleService. Outgoing data is either mapped back with Dozer or built by hand from the
 * maps that the services return. Saving splits into two paths: creating a new rule, which is
 * guarded by a stage check, and copying a rule that takes its settings from the stored source
 * rule. Updating runs a description check and a stage activation check before it replaces the
 * stored documents. The class keeps no state of its own beyond the injected services.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeePlanRule;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeRuleDocument;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeRuleDocumentService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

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

@Component
@Path("/feePlanRule")
@Api
public class FeePlanRuleResource {

	/**
	 * Dozer mapper used in both directions: web entity to FeePlanRule on writes, and FeePlanRule
	 * to WSFeePlanRule or WSNameValue on reads.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private FeeRuleDocumentService feeRuleDocumentService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private FeeStageMasterService feeStageMasterService;

	/**
	 * Supplies the logged-in user's academy location id, which the specific-rule lookups use as
	 * the default location filter.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * The returned string depends on the path taken: "true" when the stage check blocks a new
	 * rule, the service's message after a new rule is saved, or the new id as text after a copy.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSFeePlanRule wsFeePlanRule) {
		// The copy-schedule flag is read from the web entity before mapping and is used only by
		// copyFeePlanRule in the copy branch.
		Boolean isCopySchedule = wsFeePlanRule.getCopyBillingSchedule();
		FeePlanRule feePlanRule = MappingUtil.map(mapper, wsFeePlanRule, FeePlanRule.class);
		String feePlanRuleDesc = feePlanRule.getFeeRuleDesc();
		// Line breaks in the description become spaces and the ends are trimmed, so "Term 1\nFee "
		// is stored as "Term 1 Fee".
		if (feePlanRuleDesc != null && feePlanRuleDesc != "") {
			feePlanRule.setFeeRuleDesc(feePlanRuleDesc.replaceAll("\n", " ").trim());
		}
		String message = "";
		// A null feePlanRule reference means a fresh rule is being created; a non-null reference
		// means the request copies that stored rule.
		if (feePlanRule.getFeePlanRule() == null) {
			/*----------------------------------Stage Validation for active------------------------ */
			if (feePlanRule.getFeeSpecificLinkType() != null
					&& feePlanRule.getFeeSpecificLinkType() != FeeSpecificLinkType.SPECIFIC_PERSON
					&& feePlanRule.getFeeSpecificLinkType() != FeeSpecificLinkType.RULE_BASED) {
				// The stage check runs only when a link type is set and it is neither
				// SPECIFIC_PERSON nor RULE_BASED; the plan is loaded by the id the request
				// carries.
				FeePlan feePlan = feePlanService.findById(feePlanRule.getFeePlan().getId());
				// Each row is a map whose "id" entry holds the Long id of a stage master belonging
				// to the plan.
				List<Map> feeStageMasters = feeStageMasterService.findStagesByFeePlanId(feePlan.getId());
				Set<Long> feeStageMasterIds = new HashSet<>(0);
				for (Map feeStageMaster : feeStageMasters) {
					feeStageMasterIds.add((Long) feeStageMaster.get("id"));
				}
				Set<Long> feeStageMasterIdsFromUI = new HashSet<>(0);
				// The stage set is iterated with no null check, so a create request must carry
				// stages, and each stage must reference a stage master.
				Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();
				for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
					FeeStageMaster feeStageMaster = feePlanRuleStage.getFeePlanStage();
					feeStageMasterIdsFromUI.add(feeStageMaster.getId());
				}
				Boolean feeStageMasterIdExistsForFeePlan = false;
				// Each plan stage id is compared with each requested stage id. A match loads that
				// stage, and the flag is set only if the stage's name is not "Selection process"
				// in any letter case. Example: plan stages {5, 7}, request {7}, stage 7 named
				// "Admission" sets the flag; if stage 7 is named "Selection Process", the flag
				// stays false.
				if (!feeStageMasterIds.isEmpty()) {
					for (Long feeStageMasterId : feeStageMasterIds) {
						for (Long feeStageMasterIdFromUI : feeStageMasterIdsFromUI) {
							if (Objects.equals(feeStageMasterId, feeStageMasterIdFromUI)) {
								FeeStageMaster stateMaster = feeStageMasterService.findById(feeStageMasterId);
								if (!stateMaster.getStageName().equalsIgnoreCase("Selection process")) {
									feeStageMasterIdExistsForFeePlan = true;
								}
							}
						}
					}
				}

				// When the flag is set, the method returns before anything is linked or saved, so
				// no rule is created.
				if (feeStageMasterIdExistsForFeePlan) {

					// The caller receives the literal "true" instead of a message or an id, which
					// tells it that the rule was not saved.
					return "true";
				}
			}
			// Each stage gets its owning rule set before the service saves, so the stages
			// reference the new rule in the saved graph.
			Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();
			for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
				feePlanRuleStage.setFeePlanRule(feePlanRule);
			}
			Set<FeeRuleDocument> feeRuleDocuments = feePlanRule.getFeeRuleDocuments();
			// Documents are optional in a create request and are linked only when present, whereas
			// the stages above are always iterated.
			if (feeRuleDocuments != null) {
				for (FeeRuleDocument feeRuleDocument : feeRuleDocuments) {
					feeRuleDocument.setFeePlanRule(feePlanRule);
				}
			}
			message = feePlanRuleService.saveFeePlanRuleDetails(feePlanRule);
		} else {
			// The copy is forced to ACTIVE, with no documents required and rule inheritance on.
			// Each setting below is then taken from the stored source rule whenever the source
			// holds a non-null value.
			FeePlanRule feePlanRuleDB = feePlanRuleService.findById(feePlanRule.getFeePlanRule().getId());
			feePlanRule.setStatus(SequenceStatus.ACTIVE);
			feePlanRule.setDocumentRequired(false);
			feePlanRule.setWhetherInheritRule(true);
			// In every block below, a non-null source value overrides the request. For example,
			// source dueDays 15 and request 30 give the copy 15, while a null source value keeps
			// the request's 30.
			if (feePlanRuleDB.getFeeSpecificLinkType() != null) {
				feePlanRule.setFeeSpecificLinkType(feePlanRuleDB.getFeeSpecificLinkType());
			}
			if (feePlanRuleDB.getDueDays() != null) {
				feePlanRule.setDueDays(feePlanRuleDB.getDueDays());
			}
			if (feePlanRuleDB.getWhetherOLPaymentAvailable() != null) {
				feePlanRule.setWhetherOLPaymentAvailable(feePlanRuleDB.getWhetherOLPaymentAvailable());
			}
			if (feePlanRuleDB.getWhetherPaymentAtBillLevel() != null) {
				feePlanRule.setWhetherPaymentAtBillLevel(feePlanRuleDB.getWhetherPaymentAtBillLevel());
			}
			if (feePlanRuleDB.getWhetherPaymentAtBillLevelMobile() != null) {
				feePlanRule.setWhetherPaymentAtBillLevelMobile(feePlanRuleDB.getWhetherPaymentAtBillLevelMobile());
			}

			if (feePlanRuleDB.getAllowPartialPayment() != null) {
				feePlanRule.setAllowPartialPayment(feePlanRuleDB.getAllowPartialPayment());
			}
			if (feePlanRuleDB.getWhetherPaymentBlockAtBillDate() != null) {
				feePlanRule.setWhetherPaymentBlockAtBillDate(feePlanRuleDB.getWhetherPaymentBlockAtBillDate());
			}
			if (feePlanRuleDB.getDueDaysForPaymentBlock() != null) {
				feePlanRule.setDueDaysForPaymentBlock(feePlanRuleDB.getDueDaysForPaymentBlock());
			}
			if (feePlanRuleDB.getWhetherDueDateApplicableForOLPayment() != null) {
				feePlanRule.setWhetherDueDateApplicableForOLPayment(feePlanRuleDB.getWhetherDueDateApplicableForOLPayment());
				
			}
			if (feePlanRuleDB.getWhetherMandatoryToPay() != null) {
				feePlanRule.setWhetherMandatoryToPay(feePlanRuleDB.getWhetherMandatoryToPay());
				
			}
			if (feePlanRuleDB.getWhetherProrataBilling() != null) {
				feePlanRule.setWhetherProrataBilling(feePlanRuleDB.getWhetherProrataBilling());
			}
			if (feePlanRuleDB.getAllowPartialPaymentMobileApp() != null) {
				feePlanRule.setAllowPartialPaymentMobileApp(feePlanRuleDB.getAllowPartialPaymentMobileApp());
			}
			if (feePlanRuleDB.getSelectionTillDate() != null) {
				feePlanRule.setSelectionTillDate(feePlanRuleDB.getSelectionTillDate());
			}
			if(feePlanRuleDB.getBillingApplicableOnCheckIn()!=null) {
				feePlanRule.setBillingApplicableOnCheckIn(feePlanRuleDB.getBillingApplicableOnCheckIn());
			}
			if(feePlanRuleDB.getIsHostelFee()!=null) {
				feePlanRule.setIsHostelFee(feePlanRuleDB.getIsHostelFee());
			}
			// The service creates the copy and returns its new id, so id 42 is answered as "42".
			Long id = feePlanRuleService.copyFeePlanRule(feePlanRule, isCopySchedule);
			message = String.valueOf(id);
		}
		return message;

	}

	/**
	 * Loads the rule by id and maps the whole entity to a WSFeePlanRule, with no checks made here.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeePlanRule findById(@QueryParam("id") Long id) {
		FeePlanRule feePlanRule = feePlanRuleService.findById(id);
		return mapper.map(feePlanRule, WSFeePlanRule.class);
	}

	/**
	 * Returns "FeeRuleDesc Not Unique" or "SameStage" when a check stops the update; otherwise it
	 * returns the saved rule's id as text.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSFeePlanRule wsFeePlanRule) throws ValidationException {
		// Unlike save, this path has no copy branch: the mapped entity is the rule being updated,
		// and its id is used below.
		FeePlanRule feePlanRule = MappingUtil.map(mapper, wsFeePlanRule, FeePlanRule.class);

		String feePlanRuleDesc = feePlanRule.getFeeRuleDesc();
		if (feePlanRuleDesc != null && feePlanRuleDesc != "") {
			feePlanRule.setFeeRuleDesc(feePlanRuleDesc.replaceAll("\n", " ").trim());
		}
		// A true result from the service is treated as a clashing description, and the update
		// stops before anything is deleted.
		boolean isUnique =feePlanRuleService.whetherRuleNameIsUniqueInFeePlan(feePlanRule);
		if (isUnique) {
			return "FeeRuleDesc Not Unique";
		}
		// Runs the stage activation check, which can fail only for NOT_APPLICABLE rules; a failure
		// returns "SameStage" with nothing changed.
		if(!(stageValidationForFeePlanRuleActivation(feePlanRule))) {
			return "SameStage";
			}
	
		// The plan is looked up through the web entity's plan reference, and its type decides the
		// stage billing flag below.
		FeePlan feePlanData = feePlanService.findById(wsFeePlanRule.getFeePlan().getId());
		// Every document stored on the existing rule is deleted by id. The request's document set
		// then replaces them, so a request with no documents leaves the rule with none. The
		// deletion runs after both checks, so a rejected update keeps its documents.
		FeePlanRule getFeePlanRule= feePlanRuleService.findById(feePlanRule.getId());
		Set<FeeRuleDocument> documents = getFeePlanRule.getFeeRuleDocuments();
		for (FeeRuleDocument feeRuleDocument : documents) {
			feeRuleDocumentService.delete(feeRuleDocument.getId());
			}
		Set<FeeRuleDocument> feeRuleDocuments = feePlanRule.getFeeRuleDocuments();
		if (feeRuleDocuments != null) {
			for (FeeRuleDocument feeRuleDocument : feeRuleDocuments) {
				feeRuleDocument.setFeePlanRule(feePlanRule);
			}
		}
		Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();
		for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
			feePlanRuleStage.setFeePlanRule(feePlanRule);
			// For plans whose type is exactly "Services", every stage is set to generate bills for
			// its payment schedule; other plan types keep the value from the request.
			if (feePlanData.getFeePlanType().getFeePlanType().equals("Services")) {
			 feePlanRuleStage.setWhetherGenerateBillForPaymentSchedule(Boolean.TRUE);
			}
		}
		// Setting a rule INACTIVE stamps its selection-till date with the current time.
		if(feePlanRule.getStatus() == SequenceStatus.INACTIVE) {
			feePlanRule.setSelectionTillDate(new Date());
		}
		if(feePlanRule.getStatus() == SequenceStatus.ACTIVE && feePlanRule.getStatus()== SequenceStatus.PENDING) 
		{
		feePlanRule.setSelectionTillDate(feePlanRule.getSelectionTillDate());
	}
		feePlanRuleService.update(feePlanRule);
		// The mapped entity must carry its id, because the id is both the lookup key above and the
		// response.
		return feePlanRule.getId().toString();

	}

	/**
	 * Writes the current time to the rule's selection-till date through update before calling
	 * delete, so the date is saved first; the response echoes the id.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		FeePlanRule feePlanRules = feePlanRuleService.findById(id);
		feePlanRules.setSelectionTillDate(new Date());
		feePlanRuleService.update(feePlanRules);
		feePlanRuleService.delete(id);
		return id;
	}

	/**
	 * Builds one page of grid rows for a plan, together with the plan's total row count for
	 * paging.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeePlanRuleGrid> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("feePlanId") Long feePlanId) {
		// Sort, page and limit are combined into the criteria that page the service query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Map> feePlanRules = feePlanRuleService.findByCriteria(dataListCriteria, feePlanId);
		List<WSFeePlanRuleGrid> feePlanRuleGrids = new ArrayList<WSFeePlanRuleGrid>(feePlanRules.size());
		// The total comes from a separate count query by plan id, so it covers all the plan's
		// rules and not just the current page.
		Long totalCount = feePlanRuleService.findTotalRecordCountByFeePlanId(feePlanId);
		for (Map map : feePlanRules) {
			WSFeePlanRuleGrid feePlanRuleGrid = new WSFeePlanRuleGrid();
			// The map keys must match the service query's aliases, and each cast assumes the
			// stored type, for example an Integer sequence and a SequenceStatus status.
			Long feePlanRuleId = (Long) map.get("feePlanRuleId");
			feePlanRuleGrid.setId(feePlanRuleId);
			feePlanRuleGrid.setFeeRuleDesc((String) map.get("feeRuleDesc"));
			feePlanRuleGrid.setRule((String) map.get("rule"));
			feePlanRuleGrid.setFeePlanRuleStageId((Long) map.get("feePlanRuleStageId"));
			feePlanRuleGrid.setFeePlanStageId((Long) map.get("feePlanStageId"));
			feePlanRuleGrid.setFeePlanSequence((Integer) map.get("feePlanSequence"));
			feePlanRuleGrid.setDocumentRequired((Boolean) map.get("documentRequired"));
			feePlanRuleGrid.setStatus((SequenceStatus) map.get("status"));
			feePlanRuleGrid.setFeeSpecificLinkType((FeeSpecificLinkType) map.get("feeSpecificLinkType"));
			feePlanRuleGrid.setFeePlanId((String) map.get("generatedFeePlanId"));
			feePlanRuleGrid.setBillingApplicableOnCheckIn((Boolean) map.get("billingApplicableOnCheckIn"));
			feePlanRuleGrid.setCourseFeeDefinitionId((Long) map.get("courseFeeDefinitionId"));
			feePlanRuleGrid.setCourseFeeRepId((Long) map.get("courseFeeRepId"));
			
			// Each row makes two more service calls, one for the head count and one for the amount
			// by rule stage id, so a page of n rows makes 2n extra calls.
			Integer feeHeadsCovered = feeStageHeadConfigurationService.getFeeHeadCoveredCount(feePlanRuleId);
			feePlanRuleGrid.setFeeHeadsCovered(feeHeadsCovered);
			Double feePlanRuleAmount = feePlanRuleStageService
					.findAmountOfFeePlanRuleByFeePlanRuleStageId((Long) map.get("feePlanRuleStageId"));
			feePlanRuleGrid.setFeeAmount(feePlanRuleAmount);
			// The fee plan is sent as an id/name pair taken from the row's feePlanId and
			// feePlanName.
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("feePlanId"));
			value.setValue((String) map.get("feePlanName"));
			feePlanRuleGrid.setFeePlan(value);
			feePlanRuleGrid.setStageName((String) map.get("stageName"));
			feePlanRuleGrid.setPaymentGroup((String) map.get("paymentGroupName"));
			feePlanRuleGrid.setPaymentTerm((String) map.get("paymentTermName"));
			feePlanRuleGrids.add(feePlanRuleGrid);

		}
		return new GridData<WSFeePlanRuleGrid>(page, totalCount, feePlanRuleGrids,
				limit);
	}

	/**
	 * Passes through the sequence number that the service returns for the given plan.
	 */
	@GET
	@Path("/feePlanRuleSeqByfeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Integer getFeePlanRuleSeqNumber(@QueryParam("feePlanId") Long feePlanId) {
		return feePlanRuleService.getFeePlanSequence(feePlanId);
	}

	@GET
	@Path("/findAllSequenceDetailsByFeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getFeePlanSequenceByFeePlanId(@ApiParam("feePlanId") @QueryParam("feePlanId") Long feePlanId) {
		List<WSNameValue> values;
		// Null criteria are passed to the service, so no paging criteria are supplied, and only
		// ACTIVE rows are kept.
		List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlanId);
		values = new ArrayList<WSNameValue>(feePlanRules.size());
		for (Map map : feePlanRules) {
			if (map.get("status").equals(SequenceStatus.ACTIVE)) {
				WSNameValue value = new WSNameValue();
				value.setId((Long) map.get("feePlanRuleId"));
				Integer feePlanSequence = (Integer) map.get("feePlanSequence");
				// Labels take the form sequence-description, so sequence 3 with "Tuition" becomes
				// "3-Tuition".
				value.setValue(String.valueOf(feePlanSequence).concat("-" + map.get("feeRuleDesc")));
				values.add(value);
			}
 		}
		return values;
	}
	
	@GET
	@Path("/findAllSequencesByFeePlanIdAndStageId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSequencesByFeePlanIdAndStageId(@QueryParam("feePlanId") Long feePlanId,@QueryParam("stageId") Long stageId,
			@QueryParam("admissionId") Long admissionId) {
		
		// Returns null only when all three ids are missing; if any one is set, the service query
		// runs.
		if (feePlanId == null && stageId == null && admissionId == null)
			return null;
		
		List<FeePlanRule> feePlanRules = feePlanRuleService.findAllSequencesByFeePlanIdAndStageId(feePlanId,stageId,admissionId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanRules.size());
		for (FeePlanRule feePlanRule : feePlanRules) {
			// The id and value come only from the Dozer mapping of FeePlanRule to WSNameValue.
			values.add(mapper.map(feePlanRule, WSNameValue.class));
		}
		
		return values;
	}
	
	@GET
	@Path("/findAllSequencesByFeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSequencesByFeePlanId(@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("notCallFromRepition") String notCallFromRepition) {
		// The notCallFromRepition flag is passed to the service unchanged.
		List<FeePlanRule> feePlanRules = feePlanRuleService.findAllSequencesByFeePlanId(feePlanId,
				notCallFromRepition);
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanRules.size());
		for (FeePlanRule feePlanRule : feePlanRules) {
			values.add(mapper.map(feePlanRule, WSNameValue.class));
		}

		return values;
	}

	@GET
	@Path("/findFeePlanRuleForAccountConfiguration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFeePlanRuleForAccountConfiguration(@QueryParam("feePlanId") Long feePlanId) {
		List<FeePlanRule> feePlanRules = feePlanRuleService.findFeePlanRuleForAccountConfiguration(feePlanId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanRules.size());
		for (FeePlanRule feePlanRule : feePlanRules) {
			// After the Dozer mapping, the id is set to the rule's id and the value is rebuilt as
			// sequence-description, for example "2-Hostel".
			WSNameValue value = mapper.map(feePlanRule, WSNameValue.class);
			value.setId(feePlanRule.getId());
			Integer feePlanSequence = feePlanRule.getFeePlanSequence();
			String feePlanRuleDesc = feePlanRule.getFeeRuleDesc();
			value.setValue(String.valueOf(feePlanSequence).concat("-" + feePlanRuleDesc));

			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findBillGeneratedForFeePlanRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findWhetherBillIsGeneratedForFeePlanRuleByFeePlanId(
			@QueryParam("feePlanRuleId") Long feePlanRuleId) {
		// Passes through the service's answer for the given rule id.
		return feePlanRuleService.findWhetherBillIsGeneratedForFeePlanRuleByFeePlanId(feePlanRuleId);
	}

	@GET
	@Path("/findAllInstallmentFeeRules")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllInstallmentFeeRules(@QueryParam("progBatchSeatId") Long progBatchSeatId) {
		// Each entry pairs the rule's id with its description.
		List<FeePlanRule> feePlanRules = feePlanRuleService.findAllInstallmentFeeRules(progBatchSeatId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanRules.size());
		for (FeePlanRule feePlanRule : feePlanRules) {
			WSNameValue wsNameValue = mapper.map(feePlanRule, WSNameValue.class);
			wsNameValue.setId(feePlanRule.getId());
			wsNameValue.setValue(feePlanRule.getFeeRuleDesc());
			values.add(wsNameValue);
		}
		return values;
	}
	
	@GET
	@Path("/findAllSpecificPersonFeeRules")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSpecificPersonFeeRules(@QueryParam("progBatchSeatId") Long progBatchSeatId, @QueryParam("progBatchPeriodId") Long progBatchPeriodId) {
		// Same shape as the installment list, filtered by both seat and period ids.
		List<FeePlanRule> feePlanRules = feePlanRuleService.findAllSpecificPersonFeeRules(progBatchSeatId, progBatchPeriodId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanRules.size());
		for (FeePlanRule feePlanRule : feePlanRules) {
			WSNameValue wsNameValue = mapper.map(feePlanRule, WSNameValue.class);
			wsNameValue.setId(feePlanRule.getId());
			wsNameValue.setValue(feePlanRule.getFeeRuleDesc());
			values.add(wsNameValue);
		}
		return values;
	}
	
	@GET
	@Path("/findAllSpecificRulesByFeePlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSpecificRulesByFeePlan(@QueryParam("feePlanTypeId") Long feePlanTypeId, 
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("query") String feePlanNameOrCode) {
		// A comma-style id string is parsed by DAOUtil; a missing or blank string falls back to a
		// one-element list holding the logged-in location.
		List<Long> alIds = new ArrayList<>();
		if(academyLocationIds!=null && !"".equals(academyLocationIds.trim())) 
			alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		else
			alIds.add(academiaHelper.getLoggedInAcademyLocationId());
		
		// The first and third service arguments are passed as null; only the plan type, the
		// location ids and the search text filter the rules.
		List<FeePlanRule> feePlanRules = feePlanRuleService.findAllSpecificRulesByFeePlan(null, feePlanTypeId, null, alIds,feePlanNameOrCode);
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanRules.size());
		for (FeePlanRule feePlanRule : feePlanRules) {
			WSNameValue wsNameValue = mapper.map(feePlanRule, WSNameValue.class);
			// Id and value are taken from the rule's fee plan, not from the rule, so a plan with
			// several matching rules appears once per rule.
			wsNameValue.setId(feePlanRule.getFeePlan().getId());
			wsNameValue.setValue(feePlanRule.getFeePlan().getFeePlanName());
			values.add(wsNameValue);
		}
		return values;
	}
	
	@GET
	@Path("findFeePlanRuleStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findFeePlanStatus(@QueryParam("feePlanRuleId") Long feePlanRuleId) {
		// The status's text is compared with three labels, ignoring case, and the canonical
		// spelling is returned; any other status gives null.
		FeePlanRule feePlanRule = feePlanRuleService.findById(feePlanRuleId);
		if("Active".equalsIgnoreCase(feePlanRule.getStatus().toString()))
			return "Active";
		else if("Pending".equalsIgnoreCase(feePlanRule.getStatus().toString()))
			return "Pending";
		else if("InActive".equalsIgnoreCase(feePlanRule.getStatus().toString()))
			return "InActive";
		else
			return null;
	}
	/**
	 * Returns false only for a NOT_APPLICABLE rule that the stage service rejects.
	 */
	private Boolean stageValidationForFeePlanRuleActivation(FeePlanRule feePlanRule) {

		// A missing link type passes. Only NOT_APPLICABLE rules go through the stage
		// check; every other type passes.
		if (feePlanRule.getFeeSpecificLinkType() == FeeSpecificLinkType.NOT_APPLICABLE) {
			// The stage service decides NOT_APPLICABLE rules on its own, and its boolean is
			// returned as is.
			if (!feeStageMasterService.stageValidationForNormalFeePlanRuleActivation(feePlanRule)) {
				return false;
			} else {
				return true;
			}
		} else if (feePlanRule.getFeeSpecificLinkType() == FeeSpecificLinkType.SPECIFIC_PERSON) {
			return true;
		} else if (feePlanRule.getFeeSpecificLinkType() == FeeSpecificLinkType.RULE_BASED) {
			return true;
		} else {
			return true;
		}
	}
	
	/**
	 * Location handling matches the specific-rules lookup above, but each entry here carries the
	 * rule's own id and description.
	 */
	@GET
	@Path("/findAllCourseServiceSpecificRulesByFeePlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourseServiceSpecificRulesByFeePlan(@QueryParam("feePlanTypeId") Long feePlanTypeId, 
			@QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> alIds = new ArrayList<>();
		if(academyLocationIds!=null && !"".equals(academyLocationIds.trim())) 
			alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		else
			alIds.add(academiaHelper.getLoggedInAcademyLocationId());
		
		List<FeePlanRule> feePlanRules = feePlanRuleService.findAllCourseServiceSpecificRulesByFeePlan(null, feePlanTypeId, null, alIds);
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanRules.size());
		for (FeePlanRule feePlanRule : feePlanRules) {
			WSNameValue wsNameValue = mapper.map(feePlanRule, WSNameValue.class);
			wsNameValue.setId(feePlanRule.getId());
			wsNameValue.setValue(feePlanRule.getFeeRuleDesc());
			values.add(wsNameValue);
		}
		return values;
	}
	
	@GET
	@Path("/findAllPlanRuleByFeePlanIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlanRuleByFeePlanIds(@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("feePlanIds") String feePlanIds) {
		
		List<WSNameValue> values;
		List<Long> planIds = new ArrayList<>();
		// Missing or blank plan ids leave an empty list, which is still passed to the service.
		if(feePlanIds!=null && !"".equals(feePlanIds.trim())) 
			planIds = DAOUtil.StringConvertToListValues(feePlanIds);
		List<Map> feePlanRules = feePlanRuleService.findAllPlanRuleByFeePlanIds(feePlanTypeId,planIds);
		values = new ArrayList<WSNameValue>(feePlanRules.size());
		for (Map map : feePlanRules) {
			// Only ACTIVE rows are kept, and each carries the description as both value and code.
			if (map.get("status").equals(SequenceStatus.ACTIVE)) {
				WSNameValue value = new WSNameValue();
				value.setId((Long) map.get("feePlanRuleId"));
				Integer feePlanSequence = (Integer) map.get("feePlanSequence");
				value.setValue((String) map.get("feeRuleDesc"));
				value.setCode((String) map.get("feeRuleDesc"));
				values.add(value);
			}
 		}
		return values;
	}
	@GET
	@Path("/findAllFeePlanRuleByFeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllFeePlanRuleByFeePlanId(@QueryParam("feePlanId") Long feePlanId) {
		
	// Every returned row is kept, with no status filter; the rule's fee amount travels in
	// doubleValue.
	List<Map> feePlanRules = feePlanRuleService.findAllFeePlanRuleByFeePlanId(feePlanId);
		List<WSNameValueModel> values = new ArrayList<WSNameValueModel>(feePlanRules.size());
		for (Map map : feePlanRules) {
				WSNameValueModel value = new WSNameValueModel();
				value.setId((Long) map.get("feePlanRuleId"));
				value.setValue((String) map.get("feeRuleDesc"));
				value.setCode((String) map.get("feeRuleDesc"));
				value.setDoubleValue((Double) map.get("feeAmount"));

				values.add(value);
		
 		}
		return values;
	}
	
	@GET
	@Path("/findAllFeePlanRuleByFeePlanIdDefaultStage")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllFeePlanRuleByFeePlanIdDefaultStage(@QueryParam("feePlanId") Long feePlanId) {
		
	// Same output shape as findAllFeePlanRuleByFeePlanId, but the rows come from the service's
	// default-stage query.
	List<Map> feePlanRules = feePlanRuleService.findAllFeePlanRuleByFeePlanIdDefaultStage(feePlanId);
		List<WSNameValueModel> values = new ArrayList<WSNameValueModel>(feePlanRules.size());
		for (Map map : feePlanRules) {
				WSNameValueModel value = new WSNameValueModel();
				value.setId((Long) map.get("feePlanRuleId"));
				value.setValue((String) map.get("feeRuleDesc"));
				value.setCode((String) map.get("feeRuleDesc"));
				value.setDoubleValue((Double) map.get("feeAmount"));

				values.add(value);
		
 		}
		return values;
	}
}
