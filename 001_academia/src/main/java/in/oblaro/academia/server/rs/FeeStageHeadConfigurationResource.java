/*
 * Exposes JAX-RS endpoints for creating, reading, updating and deleting fee stage head
 * configurations, and for building the lists and grids that are filled from them. Write paths turn
 * the incoming web entity into a persistence entity with the Dozer mapper, point each child
 * payment, refund and late-fee row back at its parent, and hand the result to the configuration
 * service. Read paths go the other way: service models or entities become web entities, and
 * derived fields are added, such as net amount, numbered grouping labels, stage totals and
 * bill-generated flags. Every endpoint requires the same authority through Spring's PreAuthorize.
 * The resource holds no request state of its own beyond the injected services, so endpoints can be
 * called in any order.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeHeadDetails;
import in.oblaro.academia.common.wsentity.WSFeePayment;
import in.oblaro.academia.common.wsentity.WSFeeRefund;
import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfigDetails;
import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfiguration;
import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfigurationGrid;
import in.oblaro.academia.common.wsentity.WSLateFee;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentTermConfigureFeeHead;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePayment;
import in.oblaro.academia.server.entity.FeeRefund;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LateFee;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigDetailsModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.ExamLateFeeConfigurationService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeePaymentService;
import in.oblaro.academia.server.service.FeeRefundService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class FeeStageHeadConfigurationResource.
 */
@Component
@Path("/feeStageHeadConfig")
@Api
public class FeeStageHeadConfigurationResource {
	
	/**
	 * Dozer mapper used by every conversion here between web entities, persistence entities and
	 * service models.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Main service behind almost every endpoint: lookups, saves, sequence values, totals and the
	 * usage checks that decide deletion.
	 */
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	/**
	 * Used only by update, to remove the stored payment rows before the new set from the request
	 * is attached.
	 */
	@Autowired
	private FeePaymentService feePaymentService;
	
	/**
	 * Used only by update, to remove the stored refund rows before the new set from the request is
	 * attached.
	 */
	@Autowired
	private FeeRefundService feeRefundService;
	
	/**
	 * Supplies the per-student ad hoc amounts that replace the fee amounts when a scholarship bill
	 * is listed.
	 */
	@Autowired
	private ScholarshipAwardeeService scholarshipAwardeeService;
	
	/**
	 * Loaded per row in the scholarship branch of the stage listings to read the scholarship's
	 * amount type.
	 */
	@Autowired
	private ScholarshipService scholarshipService;
	
	/**
	 * Answers whether bills exist for a configuration or its discount head, which drives the
	 * bill-generated flags in the responses.
	 */
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	
	/**
	 * Only source for the exam late-fee configuration list endpoint.
	 */
	@Autowired
	private ExamLateFeeConfigurationService examLateFeeConfigurationService;
	
	/**
	 * Supplies the courses whose count multiplies a course-wise exam fee when no bill exists yet.
	 */
	@Autowired
	private ExaminationResultService examinationResultService;
	
	/**
	 * Save.
	 *
	 * @param wsFeeStageHeadConfiguration the ws fee stage head configuration
	 * @return the long
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFeeStageHeadConfiguration wsFeeStageHeadConfiguration) {
		// The request body becomes a persistence entity; the payment, refund and late-fee sets
		// read below are the ones this mapping produced.
		FeeStageHeadConfiguration feeStageHeadConfiguration = MappingUtil.map(mapper, wsFeeStageHeadConfiguration, FeeStageHeadConfiguration.class);

		// A one-time payment period always stores exactly one fee payment, whatever count the
		// client sent.
		if(feeStageHeadConfiguration.getPaymentPeriod() == PaymentPeriod.ONE_TIME) {
			feeStageHeadConfiguration.setNoOfFeePayment(1);
		}
		
		// Each payment row is pointed at this configuration so the link is set from the child side
		// as well as from the parent's set before the service is called.
		Set<FeePayment> feePayments = feeStageHeadConfiguration.getFeePayments();

		for (FeePayment feePayment : feePayments) {

			feePayment.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

		}

		// Same back-link for refund rows as for the payments above.
		Set<FeeRefund> feeRefunds = feeStageHeadConfiguration.getFeeRefunds();

		for (FeeRefund feeRefund : feeRefunds) {

			feeRefund.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

		}

		// Same back-link for late-fee rows.
		Set<LateFee> lateFees = feeStageHeadConfiguration.getLateFees();

		for (LateFee lateFee : lateFees) {

			lateFee.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

		}
		
		// Uniqueness check on the pair of fee head and fee plan rule stage; both nested objects
		// and their ids must be present in the request, since their getters are called directly.
		FeeStageHeadConfiguration existingHead = feeStageHeadConfigurationService.getExistingFeeHead(feeStageHeadConfiguration.getFeeHead().getId(), feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
		
		// A match rejects the whole request with a validation error code and nothing is created;
		// the check runs after the children are wired but before any write.
		if(null!=existingHead) {
			throw new AcademiaApplicationException("Fee head name must be unique", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// The id the service returns for the new record is sent back to the caller.
		return feeStageHeadConfigurationService.createThroughUI(feeStageHeadConfiguration);
	}

	/**
	 * Find by id.
	 *
	 * @param id the id
	 * @return the ws fee stage head configuration
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeeStageHeadConfiguration findById(@QueryParam("id") Long id) {
		// The stored configuration for the id; its child sets feed the response below.
		FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationService.findById(id);
		// Payment group and payment term ids are cleared before mapping, so this response never
		// carries them; update restores them from the stored record for that reason.
		feeStageHeadConfiguration.setPaymentGroupId(null);
		feeStageHeadConfiguration.setPaymentTermId(null);
		
		// Maps the whole entity first; the loops below then overwrite selected collections and
		// fields.
		WSFeeStageHeadConfiguration wsFeeStageHeadConfiguration = mapper.map(feeStageHeadConfiguration,
				WSFeeStageHeadConfiguration.class);

		// Every payment is mapped one by one into a fresh set, which replaces the payment set on
		// the response; with no payments the setter is never called and the mapped value stays.
		Set<FeePayment> feePayments = feeStageHeadConfiguration.getFeePayments();

		Set<WSFeePayment> wsFeePayments = new HashSet<>();

		for (FeePayment feePayment : feePayments) {

			WSFeePayment wsFeePayment = mapper.map(feePayment, WSFeePayment.class);

			wsFeePayments.add(wsFeePayment);

			wsFeeStageHeadConfiguration.setFeePayments(wsFeePayments);
		}

		Set<FeeRefund> feeRefunds = new HashSet<>();

		Set<WSFeeRefund> wsFeeRefunds = new HashSet<>();

		for (FeeRefund feeRefund : feeRefunds) {

			WSFeeRefund wsFeeRefund = mapper.map(feeRefund, WSFeeRefund.class);

			wsFeeRefunds.add(wsFeeRefund);

			wsFeeStageHeadConfiguration.setFeeRefunds(wsFeeRefunds);

		}

		Set<LateFee> lateFees = new HashSet<>();

		Set<WSLateFee> wsLateFees = new HashSet<>();

		for (LateFee lateFee : lateFees) {

			WSLateFee wsLateFee = mapper.map(lateFee, WSLateFee.class);

			wsLateFees.add(wsLateFee);

			wsFeeStageHeadConfiguration.setLateFees(wsLateFees);

		}

		// When a percentage-based fee head is present, its code is set to the entity's fee amount
		// as text, e.g. an amount of 1500.0 becomes the code "1500.0", so the client gets the base
		// amount next to the name.
		WSNameValue p = wsFeeStageHeadConfiguration.getFeeHeadForPercentage();
		if (p != null) {
			p.setCode(String.valueOf(feeStageHeadConfiguration.getFeeHeadForPercentage().getFeeAmount()));

			wsFeeStageHeadConfiguration.setFeeHeadForPercentage(p);
		}

		// Any bill row for this configuration marks it as billed; an empty list sets the flag to
		// false explicitly rather than leaving it unset.
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageService
				.billIsGeneratedOrNotForperticularFeeStageHead(id);
		if (!billFeePlanRuleStages.isEmpty()) {
			wsFeeStageHeadConfiguration.setWhetherBillGenerated(true);
		} else {
			wsFeeStageHeadConfiguration.setWhetherBillGenerated(false);
		}

		return wsFeeStageHeadConfiguration;
	}

	/**
	 * Update.
	 *
	 * @param wsFeeStageHeadConfiguration the ws fee stage head configuration
	 * @return the string
	 * @throws ValidationException the validation exception
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSFeeStageHeadConfiguration wsFeeStageHeadConfiguration) throws ValidationException {
		// Request body mapped to a persistence entity; its id must name an existing configuration,
		// since the stored one is loaded next and used without a null check.
		FeeStageHeadConfiguration feeStageHeadConfiguration = MappingUtil.map(mapper, wsFeeStageHeadConfiguration,
				FeeStageHeadConfiguration.class);
		// The stored version supplies the values the client does not send back and the child rows
		// to remove.
		FeeStageHeadConfiguration existingFeeStageHeadConfiguration = feeStageHeadConfigurationService
				.findById(feeStageHeadConfiguration.getId());
		
		// Payment group, payment term, serial number and term weightage are carried over only when
		// the stored record has both a group and a term; otherwise the values from the request
		// stand. findById blanks group and term, so a client that sends back what it read would
		// otherwise lose them.
		if(existingFeeStageHeadConfiguration.getPaymentGroupId()!=null && existingFeeStageHeadConfiguration.getPaymentTermId()!=null) {
			feeStageHeadConfiguration.setPaymentGroupId(existingFeeStageHeadConfiguration.getPaymentGroupId());
			feeStageHeadConfiguration.setPaymentTermId(existingFeeStageHeadConfiguration.getPaymentTermId()); 
			feeStageHeadConfiguration.setSerialNo(existingFeeStageHeadConfiguration.getSerialNo());
			feeStageHeadConfiguration.setPaymentTermWeightage(existingFeeStageHeadConfiguration.getPaymentTermWeightage());
		}
		
		// Stored payment rows are deleted one at a time by id before the new set from the request
		// is wired to the parent, so the request's set replaces them rather than adding to them.
		Set<FeePayment> existingFeePayments = existingFeeStageHeadConfiguration.getFeePayments();

		for (FeePayment feePayment : existingFeePayments) {

			feePaymentService.delete(feePayment.getId());

		}

		// Stored refund rows are removed the same way before the request's refunds are attached.
		Set<FeeRefund> existingFeeRefunds = existingFeeStageHeadConfiguration.getFeeRefunds();

		for (FeeRefund feeRefund : existingFeeRefunds) {

			feeRefundService.delete(feeRefund.getId());

		}
		
		// The new payment rows get their back-link to the parent only after the old rows are gone.
		Set<FeePayment> feePayments = feeStageHeadConfiguration.getFeePayments();

		for (FeePayment feePayment : feePayments) {

			feePayment.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

		}

		// New refund rows are linked to the parent.
		Set<FeeRefund> feeRefunds = feeStageHeadConfiguration.getFeeRefunds();

		for (FeeRefund feeRefund : feeRefunds) {

			feeRefund.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

		}

		// Late-fee rows from the request are linked to the parent.
		Set<LateFee> lateFees = feeStageHeadConfiguration.getLateFees();

		for (LateFee lateFee : lateFees) {

			lateFee.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

		}
		

		// Chooses the grouping fee head sequence. With the grouping flag unchanged, a new or
		// different grouping head reuses the sequence already held by that head in the same stage
		// if one exists, or else takes the stage value from findGroupFeeHeadSequence plus one; an
		// unchanged grouping head keeps its stored sequence. For example, if the service returns 3
		// for the stage, a new group gets 4.
		if (existingFeeStageHeadConfiguration.getWhetherGroupingFeeHead() == feeStageHeadConfiguration
				.getWhetherGroupingFeeHead()) {
			if (feeStageHeadConfiguration.getGroupingFeeHead() != null
					&& (existingFeeStageHeadConfiguration.getGroupingFeeHead() == null
							|| !Objects.equals(existingFeeStageHeadConfiguration.getGroupingFeeHead().getId(),
									feeStageHeadConfiguration.getGroupingFeeHead().getId()))) {
				Boolean whetherGroupingFeeHeadExist = feeStageHeadConfigurationService.whetherGroupingFeeHeadExist(
						feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId(),
						feeStageHeadConfiguration.getGroupingFeeHead().getId());
				// The grouping head is already used in this stage, so this record joins that
				// group's existing sequence instead of opening a new one.
				if (whetherGroupingFeeHeadExist) {
					Long groupFeeHeadSequence = feeStageHeadConfigurationService.findGroupFeeHeadId(
							feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId(),
							feeStageHeadConfiguration.getGroupingFeeHead().getId());

					feeStageHeadConfiguration.setGroupingFeeHeadSequence(groupFeeHeadSequence);
				} else {
					Long groupFeeHeadSequence = feeStageHeadConfigurationService.findGroupFeeHeadSequence(
							feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
					// Adding one unboxes the Long from the service, so a null result there would
					// throw before the sequence is set.
					groupFeeHeadSequence = groupFeeHeadSequence + 1;
					feeStageHeadConfiguration.setGroupingFeeHeadSequence(groupFeeHeadSequence);
				}
			} else {
				feeStageHeadConfiguration
						.setGroupingFeeHeadSequence(existingFeeStageHeadConfiguration.getGroupingFeeHeadSequence());
			}
		} else if (feeStageHeadConfiguration.getWhetherGroupingFeeHead() == true) {
			Boolean whetherGroupingFeeHeadExist = feeStageHeadConfigurationService.whetherGroupingFeeHeadExist(
					feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId(),
					feeStageHeadConfiguration.getGroupingFeeHead().getId());
			if (whetherGroupingFeeHeadExist) {
				Long groupFeeHeadSequence = feeStageHeadConfigurationService.findGroupFeeHeadId(
						feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId(),
						feeStageHeadConfiguration.getGroupingFeeHead().getId());
				feeStageHeadConfiguration.setGroupingFeeHeadSequence(groupFeeHeadSequence);
			} else {
				Long groupFeeHeadSequence = feeStageHeadConfigurationService.findGroupFeeHeadSequence(
						feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
				groupFeeHeadSequence = groupFeeHeadSequence + 1;
				feeStageHeadConfiguration.setGroupingFeeHeadSequence(groupFeeHeadSequence);
			}
		} else
		{
			Long groupFeeHeadSequence = feeStageHeadConfigurationService.findGroupFeeHeadSequence(
					feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
			groupFeeHeadSequence = groupFeeHeadSequence + 1;
			feeStageHeadConfiguration.setGroupingFeeHeadSequence(groupFeeHeadSequence);
		}
		
		
		// The service's string result is returned unchanged to the caller.
		return feeStageHeadConfigurationService.updateFeeStageHeadConfigDetails(feeStageHeadConfiguration);
	}

	/**
	 * Delete.
	 *
	 * @param id the id
	 * @return the long
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		
		
		// The result is a status code rather than a plain id. With no bill generated: a fee
		// discount gives 1000000, otherwise fee scheduling gives 100, otherwise the record is
		// deleted and its id returned. With a bill generated nothing is deleted: discount gives
		// 1000000, scheduling gives 100, and otherwise 0. Discount is checked first, so a record
		// with both a discount and scheduling returns 1000000.
		boolean findBillGeneratedFor = feeStageHeadConfigurationService.findBillGeneratedFor(id);
		
		if(!findBillGeneratedFor) {
				boolean findFeeDiscountFor = feeStageHeadConfigurationService.findFeeDiscountFor(id);
				
				if(findFeeDiscountFor) {
					return 1000000L;
				}else {
					boolean findFeeShedulingFor = feeStageHeadConfigurationService.findFeeShedulingFor(id);
					if(findFeeShedulingFor) {
						return 100L;
					}
				}
			
				// Reached only when there is no bill, no discount and no scheduling, the one path
				// that deletes anything.
				feeStageHeadConfigurationService.delete(id);
				return id;
		}else {
			// A generated bill blocks deletion on every path below; only the returned code varies.
			boolean findFeeDiscountFor1 = feeStageHeadConfigurationService.findFeeDiscountFor(id);
			
			if(findFeeDiscountFor1) {
				return 1000000L;
			}else {
				boolean findFeeShedulingFor = feeStageHeadConfigurationService.findFeeShedulingFor(id);
				if(findFeeShedulingFor) {
					return 100L;
				}else {
					return 0L;
				}
			}
		}
	}


	/**
	 * Find fee stage head conf by fee P lan stage id.
	 *
	 * @param feePlanRuleStageId the fee plan rule stage id
	 * @param billFor            the bill for
	 * @param id                 the id
	 * @param billCategory       the bill category
	 * @param raiseBillType      the raise bill type
	 * @param studentId          the student id
	 * @param scholarshipId      the scholarship id
	 * @param page               the page
	 * @param limit              the limit
	 * @param sort               the sort
	 * @return the grid data
	 */
	@GET
	@Path("/findAllFeeStagesHeadConfigByFeePlanStageId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeStageHeadConfiguration> findFeeStageHeadConfByFeePLanStageId(
			@ApiParam(value = "feePlanRuleStageId") @QueryParam("feePlanRuleStageId") String feePlanRuleStageId,
			@ApiParam(value = "billFor") @QueryParam("billFor") String billFor,
			@ApiParam(value = "id") @QueryParam("id") Long id,
			@ApiParam(value = "raiseBillCategory") @QueryParam("raiseBillCategory") RaiseBillCategory billCategory,
			@ApiParam(value = "raiseBillType") @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@ApiParam(value = "studentId") @QueryParam("studentId") Long studentId,
			@ApiParam(value = "scholarshipId") @QueryParam("scholarshipId") Long scholarshipId,
			@QueryParam("page") Long page, @QueryParam("limit") Long limit, @QueryParam("sort") String sort) {

		// Stage rows come from the service; studentId and scholarshipId are not passed to it and
		// are used only by the scholarship override further down.
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigurations = feeStageHeadConfigurationService
				.findFeeStageHeadConfByFeePLanStageId(feePlanRuleStageId, null, billFor, id, billCategory,
						raiseBillType, null);
		List<WSFeeStageHeadConfiguration> wsFeeStageHeadConfigurations = new ArrayList<>(feeStageHeadConfigurations.size());
		// If any row belongs to a grouping fee head, every row gets a numbered group label; if
		// none does, every row shares the single label "Fee Heads".
		Boolean flag = false;
		for (FeeStageHeadConfigurationModel m : feeStageHeadConfigurations) {

			if (m.getGroupingFeeHeadName() != null) {
				flag = true;
				break;
			}
		}
		// Next group number. A row whose group already has a label takes that label and decrements
		// the counter, so the increment at the loop's end leaves it unchanged. Trace with rows A
		// and B in group X and row C in group Y: A gets "1. X" and the counter becomes 2; B copies
		// "1. X", the counter drops to 1 and rises back to 2; C gets "2. Y".
		int i = 1;
		// When given, feePlanRuleStageId must parse as a long here. An empty or missing value
		// skips the stage total. The stage total is fetched once and copied onto every
		// row.
		Double sumOfFeeStageHeadAmt = (feePlanRuleStageId == null || feePlanRuleStageId.equals("")) ? null
				: feeStageHeadConfigurationService.totalFeeStageHeadConfigNetAmount(Long.valueOf(feePlanRuleStageId));

		// Each model row is turned into a response row in query order, which the numbering above
		// depends on.
		for (FeeStageHeadConfigurationModel model : feeStageHeadConfigurations) {

			WSFeeStageHeadConfiguration wsFeeStageHeadConfiguration = mapper.map(model,
					WSFeeStageHeadConfiguration.class);
			// The fee head name is set directly from the model after mapping.
			wsFeeStageHeadConfiguration.setFeeHeadName(model.getFeeHeadName());

			if (flag == true) {
				if (wsFeeStageHeadConfiguration.getGroupingFeeHeadName() != null) {
					// Searches the rows already built, in order, for the first one in the same
					// group that has a label, so every row of a group shows the same number.
					for (WSFeeStageHeadConfiguration detail : wsFeeStageHeadConfigurations) {
						if (wsFeeStageHeadConfiguration.getGroupingFeeHeadName()
								.equals(detail.getGroupingFeeHeadName())) {
							if (detail.getGroupingFeeHeadSequenceName() != null) {
								wsFeeStageHeadConfiguration
										.setGroupingFeeHeadSequenceName(detail.getGroupingFeeHeadSequenceName());
								i--;
								break;
							}
						}
					}

					// No earlier row of this group has a label yet, so the group takes the current
					// counter value.
					if (wsFeeStageHeadConfiguration.getGroupingFeeHeadSequenceName() == null) {
						wsFeeStageHeadConfiguration
								.setGroupingFeeHeadSequenceName(i + ". " + ((wsFeeStageHeadConfiguration
										.getGroupingFeeHeadName() != null)
												? wsFeeStageHeadConfiguration.getGroupingFeeHeadName()
												: ""));
					}
				} else {
					// With grouping in use, a row that has no grouping head gets its own number
					// and an empty name, e.g. "3. ".
					wsFeeStageHeadConfiguration.setGroupingFeeHeadSequenceName(i + ". " + ((wsFeeStageHeadConfiguration
							.getGroupingFeeHeadName() != null) ? wsFeeStageHeadConfiguration.getGroupingFeeHeadName()
									: ""));
				}
			} else {
				if (flag == false) {
					wsFeeStageHeadConfiguration.setGroupingFeeHeadSequenceName("Fee Heads");
				}
			}

			// Net amount is fee minus discount minus concession; e.g. 10000 - 500 - 1000 = 8500. A
			// null discount counts as 0, but fee amount and concession are unboxed here and must
			// be set.
			Double feeAmount = wsFeeStageHeadConfiguration.getFeeAmount();

			Double discountAmount = model.getDiscountValue();
			if (discountAmount == null) {
				discountAmount = 0d;
			}
			Double netAmount = feeAmount - discountAmount - model.getConcessionAmount();

			wsFeeStageHeadConfiguration.setNetAmount(netAmount);
			wsFeeStageHeadConfiguration.setDiscountAmount(discountAmount);

			// For scholarship bills whose scholarship uses the ADH amount type, fee and net amount
			// become the student's ad hoc amount and the discount becomes 0, replacing the net
			// just computed. If the service returns several awardee rows the last one wins; if it
			// returns none the computed amounts stay. scholarshipId must resolve to a scholarship,
			// since its amount type is read without a null check.
			if (raiseBillType == RaiseBillType.SCHOLARSHIP) {
				Scholarship scholarship = scholarshipService.findById(scholarshipId);
				if (scholarship.getScholarshipAmountType() == ScholarshipAmountTypeEnum.ADH) {
					List<ScholarshipAwardeeModel> scholarshipAwardee = scholarshipAwardeeService
							.findStudentDetailsForScholarship(null, scholarshipId, studentId, null, null);
					for (ScholarshipAwardeeModel scholarshipAwardeeModel : scholarshipAwardee) {
						wsFeeStageHeadConfiguration.setFeeAmount(scholarshipAwardeeModel.getAdhocStudentAmount());
						wsFeeStageHeadConfiguration.setNetAmount(scholarshipAwardeeModel.getAdhocStudentAmount());
						wsFeeStageHeadConfiguration.setDiscountAmount(0d);
					}
				}
			}

			// Only SESSIONS copies the session count and only PARTICIPANT copies the configuration
			// count; other periods leave both as mapped.
			PaymentPeriod paymentPeriod = model.getPaymentPeriod();

			if (paymentPeriod != null && paymentPeriod == PaymentPeriod.SESSIONS) {
				wsFeeStageHeadConfiguration.setNoOfSession(model.getNoOfSession());
			} else if (paymentPeriod != null && paymentPeriod == PaymentPeriod.PARTICIPANT) {
				wsFeeStageHeadConfiguration.setNoOfConfiguration(model.getNoOfConfiguration());
			}

			// Fee head, stage and organisation unit are rebuilt as id and value pairs from the
			// model's flat columns, replacing whatever the mapper put there.
			WSNameValue feeHead = new WSNameValue();
			feeHead.setId(model.getFeeHeadId());
			feeHead.setValue(model.getFeeHeadName());
			wsFeeStageHeadConfiguration.setFeeHead(feeHead);

			WSNameValue stage = new WSNameValue();
			stage.setId(model.getStageId());
			stage.setValue(model.getStageName());
			wsFeeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(stage);

			WSNameValue orgUnit = new WSNameValue();
			orgUnit.setId(model.getIauId());
			orgUnit.setValue(model.getUnitName());
			wsFeeStageHeadConfiguration.setOrganizationUnit(orgUnit);
			
			// The stage total is attached only when a stage id was given, matching the condition
			// under which it was fetched.
			if (feePlanRuleStageId != null && !(feePlanRuleStageId.equals("")))
			{	
				 wsFeeStageHeadConfiguration.setSumofFeeStageHeadAmount(sumOfFeeStageHeadAmt);
			}	
				
			wsFeeStageHeadConfigurations.add(wsFeeStageHeadConfiguration);
			i++;
		}
		// Runs the same query again with the same arguments, so the count is the number of rows
		// the service returns for these filters.
		Long totalCount = (long) feeStageHeadConfigurationService
				.findFeeStageHeadConfByFeePLanStageId(feePlanRuleStageId, null, billFor, id, billCategory,
						raiseBillType, null)
				.size();
		GridData<WSFeeStageHeadConfiguration> gridData = new GridData<>();
		// With a page given, the grid is built from page, count, rows and limit, and limit must
		// then be present since it is unboxed; without a page only the rows are set.
		if(page != null) {
		    gridData = new GridData<>(page, totalCount, wsFeeStageHeadConfigurations, limit.intValue());
		} else {
		    gridData.setRows(wsFeeStageHeadConfigurations);
		}
		
		return gridData;
	}

	
	/**
	 * Same per-row conversion as the paged listing above, without grouping labels, returning a
	 * plain list instead of grid data.
	 */
	@GET
	@Path("/findAllFeeStagesHeadConfigByFeePlanStageIdForServiceOptInScreen")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeStageHeadConfiguration> findFeeStageHeadConfByFeePLanStageId(
			@ApiParam(value = "feePlanRuleStageId") @QueryParam("feePlanRuleStageId") String feePlanRuleStageId,
			@ApiParam(value = "billFor") @QueryParam("billFor") String billFor,
			@ApiParam(value = "id") @QueryParam("id") Long id,
			@ApiParam(value = "raiseBillCategory") @QueryParam("raiseBillCategory") RaiseBillCategory billCategory,
			@ApiParam(value = "raiseBillType") @QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@ApiParam(value = "studentId") @QueryParam("studentId") Long studentId,
			@ApiParam(value = "scholarshipId") @QueryParam("scholarshipId") Long scholarshipId
			) {

		// Same service query as the paged listing, with the same two arguments passed as null.
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigurations = feeStageHeadConfigurationService
				.findFeeStageHeadConfByFeePLanStageId(feePlanRuleStageId, null, billFor, id, billCategory,
						raiseBillType, null);
		List<WSFeeStageHeadConfiguration> wsFeeStageHeadConfigurations = new ArrayList<>(feeStageHeadConfigurations.size());
		
		for (FeeStageHeadConfigurationModel model : feeStageHeadConfigurations) {

			WSFeeStageHeadConfiguration wsFeeStageHeadConfiguration = mapper.map(model,
					WSFeeStageHeadConfiguration.class);
			wsFeeStageHeadConfiguration.setFeeHeadName(model.getFeeHeadName());

			Double feeAmount = wsFeeStageHeadConfiguration.getFeeAmount();

			Double discountAmount = model.getDiscountValue();
			if (discountAmount == null) {
				discountAmount = 0d;
			}
			// Same net rule as the paged listing: 10000 - 500 - 1000 = 8500, with a null discount
			// counted as 0.
			Double netAmount = feeAmount - discountAmount - model.getConcessionAmount();

			wsFeeStageHeadConfiguration.setNetAmount(netAmount);
			wsFeeStageHeadConfiguration.setDiscountAmount(discountAmount);

			// Same scholarship override: ADH-type scholarships replace fee and net with the
			// student's ad hoc amount and zero the discount.
			if (raiseBillType == RaiseBillType.SCHOLARSHIP) {
				Scholarship scholarship = scholarshipService.findById(scholarshipId);
				if (scholarship.getScholarshipAmountType() == ScholarshipAmountTypeEnum.ADH) {
					List<ScholarshipAwardeeModel> scholarshipAwardee = scholarshipAwardeeService
							.findStudentDetailsForScholarship(null, scholarshipId, studentId, null, null);
					for (ScholarshipAwardeeModel scholarshipAwardeeModel : scholarshipAwardee) {
						wsFeeStageHeadConfiguration.setFeeAmount(scholarshipAwardeeModel.getAdhocStudentAmount());
						wsFeeStageHeadConfiguration.setNetAmount(scholarshipAwardeeModel.getAdhocStudentAmount());
						wsFeeStageHeadConfiguration.setDiscountAmount(0d);
					}
				}
			}

			PaymentPeriod paymentPeriod = model.getPaymentPeriod();

			// Session or configuration counts are copied only for the matching payment period.
			if (paymentPeriod != null && paymentPeriod == PaymentPeriod.SESSIONS) {
				wsFeeStageHeadConfiguration.setNoOfSession(model.getNoOfSession());
			} else if (paymentPeriod != null && paymentPeriod == PaymentPeriod.PARTICIPANT) {
				wsFeeStageHeadConfiguration.setNoOfConfiguration(model.getNoOfConfiguration());
			}

			// Fee head, stage and organisation unit rebuilt as id and value pairs from the model
			// columns.
			WSNameValue feeHead = new WSNameValue();
			feeHead.setId(model.getFeeHeadId());
			feeHead.setValue(model.getFeeHeadName());
			wsFeeStageHeadConfiguration.setFeeHead(feeHead);

			WSNameValue stage = new WSNameValue();
			stage.setId(model.getStageId());
			stage.setValue(model.getStageName());
			wsFeeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(stage);

			WSNameValue orgUnit = new WSNameValue();
			orgUnit.setId(model.getIauId());
			orgUnit.setValue(model.getUnitName());
			wsFeeStageHeadConfiguration.setOrganizationUnit(orgUnit);
			// Here the stage total is fetched once per row, and Long.valueOf needs a numeric stage
			// id; a missing or empty value throws instead of being skipped as in the paged
			// listing.
			wsFeeStageHeadConfiguration
					.setSumofFeeStageHeadAmount(feeStageHeadConfigurationService
							.totalFeeStageHeadConfigNetAmount(Long.valueOf(feePlanRuleStageId)	));
			wsFeeStageHeadConfigurations.add(wsFeeStageHeadConfiguration);
		}
		
		Long totalCount = (long) feeStageHeadConfigurationService
				.findFeeStageHeadConfByFeePLanStageId(feePlanRuleStageId, null, billFor, id, billCategory,
						raiseBillType, null)
				.size();
		
		
		// Every converted row is returned in query order.
		return wsFeeStageHeadConfigurations;
	}
	
	
	
	
	/**
	 * Paged grid for a fee plan, stage name and student: rows come from a criteria query, while
	 * the total comes from a separate query whose full result list is only counted.
	 */
	@GET
	@Path("/gridDataFeeStageConfigDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeStageHeadConfigurationGrid> findByCriteriaForFeeStageHeadConfigDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("feePlanId") Long feePlanId,
			@QueryParam("stageName") String stageName, @QueryParam("studentId") Long studentId) {
		// Sort, page and limit are folded into one criteria object that the service uses for
		// paging and ordering.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FeeStageHeadConfigurationModel> models = feeStageHeadConfigurationService
				.findByCriteriaForFeeStageHeadConfigDetails(dataListCriteria, feePlanId, stageName, studentId);
		
		List<WSFeeStageHeadConfigurationGrid> wsFeeStageHeadConfigurationGrids = new ArrayList<>(models.size());
		// The count query takes the filters but no criteria, so it sees all matching rows rather
		// than one page.
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findTotalCountForFeeStageHeadConfigDetails(feePlanId, stageName,studentId);
		Long totalCount= (long) feeStageHeadConfigurationList.size();
		for(FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : models) {
			 WSFeeStageHeadConfigurationGrid feeStageHeadConfigurationGrid = mapper.map(feeStageHeadConfigurationModel, WSFeeStageHeadConfigurationGrid.class);
			 wsFeeStageHeadConfigurationGrids.add(feeStageHeadConfigurationGrid);
			
		}
		// The caller's page and limit are passed through unchanged with the separately counted
		// total.
		return new GridData<>(page, totalCount, wsFeeStageHeadConfigurationGrids, limit);
	}
	
	
	
	
	/**
	 * Find all fee stage head config details by fee plan rule id.
	 *
	 * @param page the page
	 * @param limit the limit
	 * @param sort the sort
	 * @param feePlanRuleId the fee plan rule id
	 * @return the grid data
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeStageHeadConfigDetails> findAllFeeStageHeadConfigDetailsByFeePlanRuleId(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("feePlanRuleId") Long feePlanRuleId) {
		
		// The caller's sort and limit are overridden: no sort and at most 200 rows; the returned
		// grid also reports a limit of 200.
		sort = null;
		limit = 200; 
		
		// Criteria built from the overridden values, so only page still comes from the request.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FeeStageHeadConfigDetailsModel> models = feeStageHeadConfigurationService
				.findAllFeeStageHeadConfigDetailsByFeePlanRuleId(dataListCriteria, feePlanRuleId);
		
		// Decides, as in the stage listing, between numbered group labels and a single "Fee Heads"
		// label for every row.
		Boolean flag = false;
		for (FeeStageHeadConfigDetailsModel m : models) {
			if (m.getGroupingFeeHeadName() != null) {
				flag = true;
				break;
			}
		}
		
		// Total comes from a dedicated count call for the fee plan rule, not from the size of this
		// page.
		Long totalCount = feeStageHeadConfigurationService.totalCountFeeStageHeadConfigGridData(feePlanRuleId);
		// Same group numbering counter as the stage listing: a repeated group reuses the earlier
		// label and does not advance the number.
		int i = 1;
		List<WSFeeStageHeadConfigDetails> details = new ArrayList<>(models.size());
		for(FeeStageHeadConfigDetailsModel model : models) {
			WSFeeStageHeadConfigDetails configDetails = mapper.map(model, WSFeeStageHeadConfigDetails.class);
			// The post-dated installment value is copied by hand from the model into the web field
			// of that name.
			configDetails.setWHETHER_INSTALL_POST_DATEDl(model.getWHETHER_INSTALL_POST_DATED());
			if(flag == true) {
				if(configDetails.getGroupingFeeHeadName() != null) {
					// Looks back through the rows already built for a labelled row in the same
					// group and reuses its label.
					for(WSFeeStageHeadConfigDetails detail: details) {
						if(configDetails.getGroupingFeeHeadName().equals(detail.getGroupingFeeHeadName())) {
							if(detail.getGroupingFeeHeadSequenceName() != null) {
								configDetails.setGroupingFeeHeadSequenceName(detail.getGroupingFeeHeadSequenceName());
								i--;
								break;
							}
						}
					}
					// First row of its group, so it opens a new number, e.g. "2. Hostel" when the
					// counter is 2.
					if(configDetails.getGroupingFeeHeadSequenceName() == null) {
						configDetails.setGroupingFeeHeadSequenceName(i + ". "+ ((configDetails.getGroupingFeeHeadName() != null)?configDetails.getGroupingFeeHeadName():""));
					}
				} else {
					// A row without a grouping head still takes its own number, with an empty name
					// after the dot.
					configDetails.setGroupingFeeHeadSequenceName(i + ". "+ ((configDetails.getGroupingFeeHeadName() != null)?configDetails.getGroupingFeeHeadName():""));
				}
			} else {
				if(flag == false) {
					configDetails.setGroupingFeeHeadSequenceName("Fee Heads");
				}
			}
			details.add(configDetails);
			i++;
		}
		
		// Page from the request, limit fixed at 200 and the separately counted total.
		return new GridData<>(page, totalCount, details, limit);
		
	}
	
	/**
	 * Change fee head sequence.
	 *
	 * @param feeStageHeadConfigDetails the fee stage head config details
	 * @return the string
	 */
	@POST
	@Path("/saveFeeHeadSequence")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String changeFeeHeadSequence(List<WSFeeStageHeadConfigDetails> feeStageHeadConfigDetails) {
		// Entries are mapped and passed to the service one at a time, in list order; an empty list
		// makes no calls and still returns "success".
		for(WSFeeStageHeadConfigDetails details:feeStageHeadConfigDetails) {
			FeeStageHeadConfigDetailsModel model = mapper.map(details, FeeStageHeadConfigDetailsModel.class);
			feeStageHeadConfigurationService.changeFeeHeadSequence(model);
		}
		return "success";
	}
	
	/**
	 * Find all fee head details by fee plan rule id.
	 *
	 * @param feePlanRuleId the fee plan rule id
	 * @param page the page
	 * @param limit the limit
	 * @param sort the sort
	 * @return the grid data
	 */
	@GET
	@Path("/findAllFeeHeadDetailsByFeePlanRuleId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeHeadDetails> findAllFeeHeadDetailsByFeePlanRuleId(@QueryParam("feePlanRuleId") Long feePlanRuleId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort){
		// Same query and total as the detail grid, but honouring the caller's sort and limit and
		// keeping only amount and name per row.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FeeStageHeadConfigDetailsModel> models = feeStageHeadConfigurationService
				.findAllFeeStageHeadConfigDetailsByFeePlanRuleId(dataListCriteria, feePlanRuleId);
		Long totalCount = feeStageHeadConfigurationService.totalCountFeeStageHeadConfigGridData(feePlanRuleId);
		List<WSFeeHeadDetails> details = new ArrayList<>();
		for(FeeStageHeadConfigDetailsModel model : models) {
			WSFeeHeadDetails feeHeadDetails = new WSFeeHeadDetails();
			// Only fee amount and fee head name are copied; all other columns of the model are
			// dropped.
			feeHeadDetails.setFeeAmount(model.getFEE_AMOUNT());
			feeHeadDetails.setFeeHeadName(model.getFEE_HEAD_NAME());
			details.add(feeHeadDetails);
		}
		return new GridData<>(page, totalCount, details, limit);
	}

	/**
	 * Find all existing fee heads.
	 *
	 * @param feePlanRuleStageId the fee plan rule stage id
	 * @return the list
	 */
	@GET
	@Path("/findAllExistingFeeHeads")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExistingFeeHeads(@QueryParam("feePlanRuleStageId") Long feePlanRuleStageId) {
		// The false flag is passed through to the service unchanged; the results are stored
		// configurations for the stage.
		List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feeStageHeadConfigurationService
				.findAllExistingFeeHeads(feePlanRuleStageId, false);
		List<WSNameValue> values = new ArrayList<>(feeStageHeadConfigurations.size());
		for (FeeStageHeadConfiguration stageHeadConfiguration : feeStageHeadConfigurations) {
			// Mapped first, then value becomes the fee head name and code the fee amount as text,
			// e.g. 2500.0 becomes "2500.0".
			WSNameValue value = mapper.map(stageHeadConfiguration, WSNameValue.class);
			Double feeAmount = stageHeadConfiguration.getFeeAmount();
			value.setValue(stageHeadConfiguration.getFeeHead().getFeeHeadName());
			value.setCode(String.valueOf(feeAmount));
			values.add(value);
		}
		return values;
	}

	/**
	 * Find all fee heads by fee plan type.
	 *
	 * @param feePlanTypeId the fee plan type id
	 * @return the list
	 */
	@GET
	@Path("/findAllFeeHeadsByFeePlanType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeeHeadsByFeePlanType(@QueryParam("feePlanTypeId") Long feePlanTypeId) {
		// Models are listed per fee plan type, one name and value pair for each.
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigurations = feeStageHeadConfigurationService
				.findAllFeeHeadsByFeePlanType(feePlanTypeId);
		List<WSNameValue> values = new ArrayList<>(feeStageHeadConfigurations.size());
		for (FeeStageHeadConfigurationModel configuration : feeStageHeadConfigurations) {
			WSNameValue value = new WSNameValue();
			value.setValue(configuration.getFeeHeadName());
			// Both code and id carry the stage id, while value holds the fee head name.
			value.setCode(String.valueOf(configuration.getStageId()));
			value.setId(configuration.getStageId());
			values.add(value);
		}
		return values;
	}

	/**
	 * Find fee head for account configuration.
	 *
	 * @param feePlanRuleStageId the fee plan rule stage id
	 * @return the list
	 */
	@GET
	@Path("/findFeeHeadForAccountConfiguration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFeeHeadForAccountConfiguration(@QueryParam("feePlanRuleStageId") Long feePlanRuleStageId) {
		// Configurations for the stage that are offered for account setup.
		List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feeStageHeadConfigurationService
				.findFeeHeadForAccountConfiguration(feePlanRuleStageId);
		List<WSNameValue> values = new ArrayList<>(feeStageHeadConfigurations.size());
		for (FeeStageHeadConfiguration headConfiguration : feeStageHeadConfigurations) {
			FeeHead feeHead = headConfiguration.getFeeHead();
			WSNameValue value = mapper.map(headConfiguration, WSNameValue.class);
			// The id is set to the configuration's own id, not the fee head id, while the value
			// shows the fee head's name.
			value.setId(headConfiguration.getId());
			value.setValue(feeHead.getFeeHeadName());
			values.add(value);
		}
		return values;
	}

	/**
	 * Find all fee stage head fee plans.
	 *
	 * @param feeHeadId the fee head id
	 * @return the list
	 */
	@GET
	@Path("/findAllFeeStageHeadFeePlans")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeeStageHeadFeePlans(@QueryParam("feeHeadId") Long feeHeadId) {
		// Service name and value models are mapped one to one, in the service's order.
		List<NameValueModel> models = feeStageHeadConfigurationService.findAllFeeStageHeadFeePlans(feeHeadId);
		List<WSNameValue> values = new ArrayList<>(models.size());
		for (NameValueModel model : models) {
			values.add(mapper.map(model, WSNameValue.class));
		}
		return values;
	}

	/**
	 * Find sumof fee stage head amount by fee plan rule stage.
	 *
	 * @param feePlanRuleSatgeId the fee plan rule satge id
	 * @return the list
	 */
	@GET
	@Path("/findSumofFeeStageHeadAmountByFeePlanRuleStage")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSumofFeeStageHeadAmountByFeePlanRuleStage(
			@QueryParam("feePlanRuleSatgeId") Long feePlanRuleSatgeId) {
		// Each name and value model from the service becomes one web entry.
		List<NameValueModel> models = feeStageHeadConfigurationService
				.findSumofFeeStageHeadAmountByFeePlanRuleStage(feePlanRuleSatgeId);
		List<WSNameValue> values = new ArrayList<>(models.size());

		for (NameValueModel model : models) {
			model.setValue(model.getValue());

			values.add(mapper.map(model, WSNameValue.class));
		}
		return values;
	}
	
	
	
	
	/**
	 * Find by criteria for exam fee details.
	 *
	 * @param page the page
	 * @param limit the limit
	 * @param sort the sort
	 * @param feePlanId the fee plan id
	 * @param stageName the stage name
	 * @param studentId the student id
	 * @param admissionId the admission id
	 * @param evalGroupId the eval group id
	 * @return the grid data
	 */
	@GET
	@Path("/findByCriteriaForExamFeeDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeStageHeadConfigurationGrid> findByCriteriaForExamFeeDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("feePlanId") Long feePlanId, @QueryParam("stageName") String stageName,@QueryParam("studentId") Long studentId,
			@QueryParam("admissionId") Long admissionId,@QueryParam("evalGroupId") Long evalGroupId) {
		// The criteria come from the request; true is passed through to the service along with the
		// filters and admission id.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);	
		List<FeeStageHeadConfigurationModel> list = feeStageHeadConfigurationService.findByCriteriaForExamFeeDetails(dataListCriteria, feePlanId,stageName,studentId,true,admissionId);
		
		List<WSFeeStageHeadConfigurationGrid> wsFeeStageHeadConfigurationGrids = new ArrayList<>(list.size());
		for(FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : list) {
			// Course-wise exam fees are priced per course only when both admission and evaluation
			// group are given; every other row takes the flat fee. The displayed amount is the
			// currency code, a space and the amount.
			if (Boolean.TRUE.equals(feeStageHeadConfigurationModel.getIsCourseWiseExamFee())
					&& admissionId != null && evalGroupId != null) {                          
				// A bill number already exists, so the displayed amount is the stored new fee
				// amount, or the fee amount when that is blank; the total is left as it came from
				// the service.
				if (feeStageHeadConfigurationModel.getBillNo() != null
						&& !"".equals(feeStageHeadConfigurationModel.getBillNo())) {
					feeStageHeadConfigurationModel.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode()+ " "
							+ ((feeStageHeadConfigurationModel.getNewFeeAmount() != null &&
							!"".equals(feeStageHeadConfigurationModel.getNewFeeAmount()))
							?feeStageHeadConfigurationModel.getNewFeeAmount()
								: feeStageHeadConfigurationModel.getFeeAmount()));
				} else {
					// No bill yet: the fee is multiplied by the number of courses found. With a
					// per-course fee of 500.0, 4 courses and currency INR, the text is "INR
					// 2000.0" and the total is 2000.0 plus any late fee.
					List<ExaminationResult> examinationResults = examinationResultService
							.findAllCourseForFeeCalculation(admissionId, evalGroupId);
					Long courseCount = (long) examinationResults.size();
					feeStageHeadConfigurationModel.setNewFeeAmount(
							feeStageHeadConfigurationModel.getCurrencyCode() + " " 
									+(feeStageHeadConfigurationModel.getFeeAmount() * courseCount));
					
					feeStageHeadConfigurationModel.setTotalAmount(
							(feeStageHeadConfigurationModel.getFeeAmount() * courseCount)
									+ (feeStageHeadConfigurationModel.getNewLateFee() != null
											? feeStageHeadConfigurationModel.getNewLateFee() : 0d));
					
				}
			} else { 		
				// Flat fee: e.g. INR and 500.0 give "INR 500.0"; the total is fee plus late fee,
				// or the fee alone when no late fee is set.
				feeStageHeadConfigurationModel.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode() +" "+ feeStageHeadConfigurationModel.getFeeAmount());
				
				if(feeStageHeadConfigurationModel.getNewLateFee()!= null) {
					feeStageHeadConfigurationModel.setTotalAmount(feeStageHeadConfigurationModel.getFeeAmount()
							+ (feeStageHeadConfigurationModel.getNewLateFee()));
				}
				else {
					feeStageHeadConfigurationModel.setTotalAmount(
							(feeStageHeadConfigurationModel.getFeeAmount()));
				}
			}
			WSFeeStageHeadConfigurationGrid feeStageHeadConfigurationGrid = mapper.map(feeStageHeadConfigurationModel, WSFeeStageHeadConfigurationGrid.class);
			wsFeeStageHeadConfigurationGrids.add(feeStageHeadConfigurationGrid);
		}

		// The count is the size of the returned list, so the grid reports the rows of this
		// response rather than a separate full count.
		Long totalCount= (long) wsFeeStageHeadConfigurationGrids.size();

		return new GridData<>(page, totalCount, wsFeeStageHeadConfigurationGrids, limit);
	}
	
	/**
	 * Find discount head by parent id.
	 *
	 * @param parentId the parent id
	 * @return the ws name value
	 */
	@GET
	@Path("/findDiscountHeadByParentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findDiscountHeadByParentId(@QueryParam("parentId") Long parentId) {
		// Finds the configurations that hold payable discount heads for the parent; each is
		// mapped, but only the first is returned and null when there is none.
		List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feeStageHeadConfigurationService
				.findPayableDiscountHeadByParentId(parentId);
		List<WSNameValue> wsNameValues = new ArrayList<>(feeStageHeadConfigurations.size());

		for (FeeStageHeadConfiguration feeStageHeadConfig : feeStageHeadConfigurations) {
			FeeHead feeHead = feeStageHeadConfig.getPayableDiscountFeehead();
			WSNameValue wsNameValue = mapper.map(feeHead, WSNameValue.class);
			// The person id field carries the discount cost centre's id, or null when the
			// configuration has no cost centre.
			wsNameValue.setPersonId(feeStageHeadConfig.getDiscountCostCentre() != null ? feeStageHeadConfig.getDiscountCostCentre().getId() : null);
			wsNameValues.add(wsNameValue);
		
		}
		if (!wsNameValues.isEmpty()) {
			return wsNameValues.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Find late fee head by parent id.
	 *
	 * @param parentId the parent id
	 * @return the ws fee stage head configuration
	 */
	@GET
	@Path("/findLateFeeHeadByParentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeeStageHeadConfiguration findLateFeeHeadByParentId(@QueryParam("parentId") Long parentId) {
		// A response is built only when exactly one late-fee configuration matches the parent;
		// zero or several matches return null.
		List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feeStageHeadConfigurationService
				.findLateFeeHeadbyParentId(parentId);

		if (feeStageHeadConfigurations.size() == 1) {
			FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurations.get(0);
			WSFeeStageHeadConfiguration wsConfiguration = new WSFeeStageHeadConfiguration();
			WSNameValue lateFeeHead = new WSNameValue();			
			// The late-fee head is reported as the matched configuration's own fee head, with id
			// and name.
			lateFeeHead.setId(feeStageHeadConfiguration.getFeeHead().getId());
			lateFeeHead.setValue(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
			wsConfiguration.setLateFeeHead(lateFeeHead);
			// Type, periodicity, maximum, percentage, amount and rule applicability are copied
			// field by field from the one match.
			wsConfiguration.setLateFeeType(feeStageHeadConfiguration.getLateFeeType());
			wsConfiguration.setLateFeePeriodicity(feeStageHeadConfiguration.getLateFeePeriodicity());
			wsConfiguration.setMaximumLateFeeAmount(feeStageHeadConfiguration.getMaximumLateFeeAmount());
			wsConfiguration.setLateFeePercentage(feeStageHeadConfiguration.getLateFeePercentage());
			wsConfiguration.setLateFeeAmount(feeStageHeadConfiguration.getLateFeeAmount());
			wsConfiguration.setRuleApplicable(feeStageHeadConfiguration.getRuleApplicable());
			
			return wsConfiguration;
		} else {
			return null;
		}
	}
	
	/**
	 * Find all fee config head list by fee plan rule id.
	 *
	 * @param feePlanRuleId the fee plan rule id
	 * @return the grid data
	 */
	@GET
	@Path("/findAllFeeConfigHeadListByFeePlanRuleId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeStageHeadConfigDetails> findAllFeeConfigHeadListByFeePlanRuleId(@QueryParam("feePlanRuleId") Long feePlanRuleId
			){

		// Passes no criteria, so the list is not limited by page, sort or limit from the request.
		List<FeeStageHeadConfigDetailsModel> models = feeStageHeadConfigurationService
				.findAllFeeStageHeadConfigDetailsByFeePlanRuleId(null, feePlanRuleId);
		
		// Any grouped row switches every row to numbered labels, as in the other grids.
		Boolean flag = false;
		for (FeeStageHeadConfigDetailsModel m : models) {
			if (m.getGroupingFeeHeadName() != null) {
				flag = true;
				break;
			}
		}
		
		// The total count is unboxed below by intValue, so the service must return a value.
		Long totalCount = feeStageHeadConfigurationService.totalCountFeeStageHeadConfigGridData(feePlanRuleId);
		int i = 1;
		List<WSFeeStageHeadConfigDetails> details = new ArrayList<>(models.size());
		

		for (FeeStageHeadConfigDetailsModel model : models) {
			WSFeeStageHeadConfigDetails configDetails = mapper.map(model, WSFeeStageHeadConfigDetails.class);
			configDetails.setWHETHER_INSTALL_POST_DATEDl(model.getWHETHER_INSTALL_POST_DATED());
			if (flag == true) {

				// Only the first row decides the scheme: if it carries a stored grouping sequence,
				// every row is labelled from its own stored sequence, e.g. sequence 2 and group
				// "Tuition" give "2. Tuition", and the running counter is not used.
				if (models.get(0).getGroupingFeeHeadSequence() != null) {
					configDetails.setGroupingFeeHeadSequenceName(
							configDetails.getGroupingFeeHeadSequence() + ". " + ((configDetails.getGroupingFeeHeadName() != null)
									? configDetails.getGroupingFeeHeadName() : ""));
				}
				 
				else if(configDetails.getGroupingFeeHeadName() != null) {
					// Without stored sequences the running-counter scheme applies: an already
					// labelled group is reused and the counter is stepped back.
					for (WSFeeStageHeadConfigDetails detail : details) {
						if (configDetails.getGroupingFeeHeadName().equals(detail.getGroupingFeeHeadName())) {
							if (detail.getGroupingFeeHeadSequenceName() != null) {
								configDetails.setGroupingFeeHeadSequenceName(detail.getGroupingFeeHeadSequenceName());
									i--;
									break;
								
							}
						}
					}
					// First row seen for this group, so it takes the current counter value.
					if (configDetails.getGroupingFeeHeadSequenceName() == null) {
						configDetails.setGroupingFeeHeadSequenceName(i + ". " + ((configDetails.getGroupingFeeHeadName() != null)
								? configDetails.getGroupingFeeHeadName() : ""));
					}
				} else {
					// Row without a grouping head gets its own number and an empty name.
					configDetails.setGroupingFeeHeadSequenceName(i + ". " + ((configDetails.getGroupingFeeHeadName() != null)
							? configDetails.getGroupingFeeHeadName() : ""));
				}
			} else {
				// No grouped rows anywhere, so every row falls under the one "Fee Heads" label.
				if (false == flag) {
					configDetails.setGroupingFeeHeadSequenceName("Fee Heads");
				}
			}
			details.add(configDetails);
			i++;
		}
		
		GridData<WSFeeStageHeadConfigDetails> gridData = new GridData<>();
		// The full list and total are handed to customPagination with no page and no limit.
		gridData = gridData.customPagination(null, totalCount.intValue(), details, null);
		return gridData;
	}
	
	
	/**
	 * Find fee heads by fee plan id and payment period.
	 *
	 * @param paymentPeriodEnum the payment period enum
	 * @param feePlanId the fee plan id
	 * @param noOfFeePayment the no of fee payment
	 * @return the list
	 */
	@GET
	@Path("/findFeeHeadsByFeePlanIdAndPaymentPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map<String, Object>> findFeeHeadsByFeePlanIdAndPaymentperiod(@QueryParam("paymentPeriod")PaymentPeriod paymentPeriodEnum,@QueryParam("feePlanId") Long feePlanId,@QueryParam("noOfFeePayment") Integer noOfFeePayment) {
	
		// The payment period parameter is required, since it is converted to text before the call;
		// the service receives that text, not the enum.
		String paymentPeriod = paymentPeriodEnum.toString();
		
		// The service's rows are returned as raw maps, with no mapping to web entities.
		List<Map<String, Object>> feeStageHeadConfigurationslist =  feeStageHeadConfigurationService.findFeeHeadsByFeePlanIdAndPaymentPeriod(feePlanId,paymentPeriod.toString(),noOfFeePayment);
		
		return feeStageHeadConfigurationslist;
	}
	
	
	/**
	 * Save exam late fee config.
	 *
	 * @param wsFeeStageHeadConfiguration the ws fee stage head configuration
	 * @return the long
	 */
	@POST
	@Path("/saveExamLateFeeConfig")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExamLateFeeConfig(WSFeeStageHeadConfiguration wsFeeStageHeadConfiguration) {
		// The parent configuration is loaded by the id sent in the request and attached before
		// saving, so it must refer to a stored configuration.
		FeeStageHeadConfiguration feeStageHeadConfiguration = MappingUtil.map(mapper, wsFeeStageHeadConfiguration,
				FeeStageHeadConfiguration.class);
		feeStageHeadConfiguration.setParentFeeHead(
				feeStageHeadConfigurationService.findById(wsFeeStageHeadConfiguration.getParentFeeHeadId()));
		// The service's id for the saved exam late-fee configuration is returned.
		return feeStageHeadConfigurationService.saveExamLateFeeConfig(feeStageHeadConfiguration);

	}

	/**
	 * Find all exam late fee config.
	 *
	 * @param parentFeeHeadId the parent fee head id
	 * @return the list
	 */
	@GET
	@Path("/findAllExamLateFeeConfig")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamLateFeeConfigModel> findAllExamLateFeeConfig(@QueryParam("parentFeeHeadId") Long parentFeeHeadId) {

		// Exam late-fee configurations that belong to the given parent fee head.
		List<ExamLateFeeConfigModel> examLateFeeConfiguration = examLateFeeConfigurationService
				.findAllExamLateFeeConfig(parentFeeHeadId);

		// An empty result is sent as null, not as an empty list.
		return examLateFeeConfiguration.isEmpty() ? null : examLateFeeConfiguration;

	}
	
	/**
	 * Save payment term configure fee head.
	 *
	 * @param wsPaymentTermConfigureFeeHead the ws payment term configure fee head
	 * @return the long
	 */
	@POST
	@Path("/savePaymentTermConfigureFeeHead")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long savePaymentTermConfigureFeeHead(WSPaymentTermConfigureFeeHead wsPaymentTermConfigureFeeHead) {

		// The web entity is passed to the service as is, with no mapping in this layer.
		return feeStageHeadConfigurationService.savePaymentTermConfigureFeeHead(wsPaymentTermConfigureFeeHead);
	}
	
	/**
	 * Find by payment group payment term id.
	 *
	 * @param paymentGroupId the payment group id
	 * @param paymentTermId the payment term id
	 * @return the ws payment term configure fee head
	 */
	@GET
	@Path("/findByPaymentGroupPaymentTermId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentTermConfigureFeeHead findByPaymentGroupPaymentTermId(
			@QueryParam("paymentGroupId") Long paymentGroupId, @QueryParam("paymentTermId") Long paymentTermId) {

		// Builds one response holding every sub-head configured for the payment group and term,
		// plus the two ids echoed back.
		WSPaymentTermConfigureFeeHead wsPaymentTermConfigureFeeHead = new WSPaymentTermConfigureFeeHead();

		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService
				.findByPaymentGroupPaymentTermId(paymentGroupId, paymentTermId);

		List<WSFeeStageHeadConfiguration> wsFeeStageHeadConfigurationList = new ArrayList<>();
		// The lambda cannot assign a local variable, so this holder records whether any row in the
		// group and term has a bill.
		AtomicBoolean anyBillGenerated = new AtomicBoolean(false);
		feeStageHeadConfigurationList.forEach(action -> {
			WSFeeStageHeadConfiguration wsFeeStageHeadConfiguration = new WSFeeStageHeadConfiguration();
			// Only the listed fields and the fee head id and name are copied by hand; the rest of
			// the response row stays unset.
			wsFeeStageHeadConfiguration.setId(action.getId());
			wsFeeStageHeadConfiguration.setSerialNo(action.getSerialNo());
			wsFeeStageHeadConfiguration.setFeeHeadSequence(action.getFeeHeadSequence());
			wsFeeStageHeadConfiguration.setPaymentTermWeightage(action.getPaymentTermWeightage());
			wsFeeStageHeadConfiguration.setRemark(action.getRemark());

			WSNameValue feeHead = new WSNameValue();
			feeHead.setId(action.getFeeHead().getId());
			wsFeeStageHeadConfiguration.setFeeHead(feeHead);

			wsFeeStageHeadConfiguration.setFeeHeadName(action.getFeeHead().getFeeHeadName());

			// Cost centre is copied only when present, as an id and value pair.
			if (action.getCostCentre() != null) {
				WSNameValue costCentre = new WSNameValue();
				costCentre.setId(action.getCostCentre().getId());
				costCentre.setValue(action.getCostCentre().getValue());
				wsFeeStageHeadConfiguration.setCostCentre(costCentre);
			}

			
			// Discount heads are looked up with a single-id list, once per row; only the first
			// discount configuration found is used.
			List<Long> fshcId = new ArrayList<Long>();
			fshcId.add(action.getId());

			List<FeeStageHeadConfiguration> discountFSHC = feeStageHeadConfigurationService
					.findDiscountHeadByParentIds(fshcId);

			if (CollectionUtils.isNotEmpty(discountFSHC)) {
				List<Long> discountFSHCIds = new ArrayList<Long>();
				discountFSHCIds.add(discountFSHC.get(0).getId());

				// The discount billed flag is only ever set to true here; without bills it keeps
				// its default.
				List<BillFeePlanRuleStage> billFeePlanRuleStageList = billFeePlanRuleStageService
						.findByFeeStageHeadConfId(discountFSHCIds);

				if (CollectionUtils.isNotEmpty(billFeePlanRuleStageList)) {
					wsFeeStageHeadConfiguration.setWhetherDiscountBillGenerated(Boolean.TRUE);
				}
				
					// Payable discount setting and discount type come from the first discount
					// configuration.
					wsFeeStageHeadConfiguration.setWhetherPayableDiscount(discountFSHC.get(0).getWhetherPayableDiscount());
					wsFeeStageHeadConfiguration.setDiscountType(discountFSHC.get(0).getDiscountType());

					
					// The discount cost centre is copied only when the discount configuration has
					// one.
					if (discountFSHC.get(0).getDiscountCostCentre() != null) {
						WSNameValue discountCostCentre = new WSNameValue();
						discountCostCentre.setId(discountFSHC.get(0).getDiscountCostCentre().getId());
						discountCostCentre.setValue(discountFSHC.get(0).getDiscountCostCentre().getValue());
						wsFeeStageHeadConfiguration.setDiscountCostCentre(discountCostCentre);
					}

					// Only the payable discount fee head's id is copied, not its name.
					if (discountFSHC.get(0).getPayableDiscountFeehead() != null) {
						WSNameValue payableDiscountFeehead = new WSNameValue();
						payableDiscountFeehead
								.setId(discountFSHC.get(0).getPayableDiscountFeehead().getId());
						wsFeeStageHeadConfiguration.setPayableDiscountFeehead(payableDiscountFeehead);
					}
			}
			
			// Each row first gets its own bill flag, and the shared holder is set when any row is
			// billed.
			boolean isBillGenerated = billFeePlanRuleStageService.isBillGeneratedForFeeStageHead(action.getId());

			wsFeeStageHeadConfiguration.setWhetherBillGenerated(isBillGenerated);
			if (isBillGenerated) {
				anyBillGenerated.set(true);
			}

			wsFeeStageHeadConfigurationList.add(wsFeeStageHeadConfiguration);

		});

		// One billed row marks every row as billed, so the flag is all or nothing across the group
		// and term.
		if (anyBillGenerated.get()) {
			wsFeeStageHeadConfigurationList.forEach(ws -> ws.setWhetherBillGenerated(true));
		}

		// The rows are attached together with the group and term ids taken from the request.
		wsPaymentTermConfigureFeeHead.setSubHeadArray(wsFeeStageHeadConfigurationList);
		wsPaymentTermConfigureFeeHead.setParentRecPaymentGroupId(paymentGroupId);
		wsPaymentTermConfigureFeeHead.setChildRecPaymentTermId(paymentTermId);

		return wsPaymentTermConfigureFeeHead;
	}

	
	/**
	 * Find by pbsc id.
	 *
	 * @param progBatchSeatConfigId the prog batch seat config id
	 * @return the double
	 */
	@GET
	@Path("/findByPbscId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Double findAdmissionCommitementFee(@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId){
		
		// The service's amount for the seat configuration id is returned as is.
		return feeStageHeadConfigurationService.findAdmissionCommitementFee(progBatchSeatConfigId);
		
	}
	
	/**
	 * Find all fee stage head conf by fee plan rule stage id.
	 *
	 * @param feePlanRuleStageId the fee plan rule stage id
	 * @return the list
	 */
	@GET
	@Path("/findAllFeeStageHeadConfByFeePlanRuleStageId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeStageHeadConfiguration> findAllFeeStageHeadConfByFeePlanRuleStageId(@QueryParam("feePlanRuleStageId")String feePlanRuleStageId) {
		// parseLong throws NumberFormatException when the stage id is missing or not numeric,
		// before any lookup runs.
		Long feePlanRuleStageIdValue = Long.parseLong(feePlanRuleStageId);
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findAllFeeStageHeadConfigurationByFeePlanRuleStageId(feePlanRuleStageIdValue);
		List<WSFeeStageHeadConfiguration> wsFeeStageHeadConfigurations = new ArrayList<>();
		// Each response row carries only the fee amount of its configuration, in the service's
		// order.
		for(FeeStageHeadConfiguration feeStageHeadConfig :feeStageHeadConfigurationList ) {
			WSFeeStageHeadConfiguration wsFeeStageHeadConfiguration = new WSFeeStageHeadConfiguration();
			
			wsFeeStageHeadConfiguration.setFeeAmount(feeStageHeadConfig.getFeeAmount());
			wsFeeStageHeadConfigurations.add(wsFeeStageHeadConfiguration);
			
		}
		return wsFeeStageHeadConfigurations;
	}
	

	
}
