/*
 * Saves course repetition fee definitions with their fee sub-heads, and can add a fee plan for
 * each one, as the writer step of a Spring Batch job. Each item is mapped to an entity, and its
 * sub-heads are rebuilt from the web sub-heads, with related fee heads, cost centres and rules
 * referenced by id only. Every sub-head is pointed back at its parent before the parent is saved.
 * The organization's fee-plan setting and the course fee type then decide whether a fee plan is
 * also created.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.wsentity.WSCourseFeeSubHead;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseFeeSubHeadService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.OrganizationService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseRepetitionFeeDefinationWriter implements ItemWriter<WSCourseRepetitionFeeDefination> {

	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;
	@Autowired
	private CourseFeeSubHeadService CourseFeeSubHeadService;
	@Autowired
	private CourseRepetitionFeeDefinationService CourseRepetitionFeeDefinationService;
	Long insertedId = 0L;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;

	@Override
	public void write(List<? extends WSCourseRepetitionFeeDefination> wsCourseFeeDefinationList) throws Exception {
		for (WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination : wsCourseFeeDefinationList) {
			// Sub-heads from this mapping are discarded, because the set is replaced with the
			// hand-built one further down.
			CourseRepetitionFeeDefination courseRepetitionFeeDefination = mapper.map(wsCourseRepetitionFeeDefination,
					CourseRepetitionFeeDefination.class);

			// This set must be non-null for the loop. An empty set saves a definition with no
			// sub-heads.
			Set<WSCourseFeeSubHead> courseFeeSubHeads = wsCourseRepetitionFeeDefination.getCourseFeeSubHead();
			CourseFeeSubHead courseFeeSubHead = null;
			Set<CourseFeeSubHead> courseFeeSubHeadSet = new HashSet<>();
			for (WSCourseFeeSubHead wsCourseFeeSubHeads : courseFeeSubHeads) {
				courseFeeSubHead = new CourseFeeSubHead();
				if (wsCourseFeeSubHeads.getAmountOrWeightage() != null) {
					courseFeeSubHead.setAmountOrWeightage(wsCourseFeeSubHeads.getAmountOrWeightage());
				}
				// The fee head itself is dereferenced without a check, so every sub-head needs
				// one. Only its id may be null, in which case no fee head is set.
				if (wsCourseFeeSubHeads.getFeeHead().getId() != null) {
					FeeHead feeHead = new FeeHead();
					feeHead.setId(wsCourseFeeSubHeads.getFeeHead().getId());
					courseFeeSubHead.setFeeHead(feeHead);
				}
				if (wsCourseFeeSubHeads.getCostCentre() != null) {
					CostCentre costCentre = new CostCentre();
					costCentre.setId(wsCourseFeeSubHeads.getCostCentre().getId());
					courseFeeSubHead.setCostCentre(costCentre);
				}
				// A null refundable flag leaves the sub-head's value unset rather than false.
				if (wsCourseFeeSubHeads.getIsRefundable() != null) {
					if (wsCourseFeeSubHeads.getIsRefundable()) {
						courseFeeSubHead.setIsRefundable(Boolean.TRUE);
					} else {
						courseFeeSubHead.setIsRefundable(Boolean.FALSE);
					}
				}
				if (wsCourseFeeSubHeads.getRule() != null) {
					DroolRules rule = new DroolRules();
					rule.setId(wsCourseFeeSubHeads.getRule().getId());
					courseFeeSubHead.setRule(rule);
				}
				if (wsCourseFeeSubHeads.getDiscountRule() != null) {
					DroolRules rule = new DroolRules();
					rule.setId(wsCourseFeeSubHeads.getDiscountRule().getId());
					courseFeeSubHead.setDiscountRule(rule);
				}
				if (wsCourseFeeSubHeads.getSerialNo() != null) {
					courseFeeSubHead.setSerialNo(wsCourseFeeSubHeads.getSerialNo());
				}

				// Supplying a payable discount fee head also marks the sub-head's discount type as
				// ADHOC.
				if (wsCourseFeeSubHeads.getPayableDiscountFeeHead() != null) {
					FeeHead payableDiscountFeeHead = new FeeHead();
					payableDiscountFeeHead.setId(wsCourseFeeSubHeads.getPayableDiscountFeeHead().getId());
					courseFeeSubHead.setPayableDiscountFeeHead(payableDiscountFeeHead);
					courseFeeSubHead.setDiscountType(DiscountType.ADHOC);
				}
				if (wsCourseFeeSubHeads.getDiscountCostCentre() != null) {
					CostCentre discountCostCentre = new CostCentre();
					discountCostCentre.setId(wsCourseFeeSubHeads.getDiscountCostCentre().getId());
					courseFeeSubHead.setDiscountCostCentre(discountCostCentre);
				}

				courseFeeSubHeadSet.add(courseFeeSubHead);
			}
			courseRepetitionFeeDefination.setCourseFeeSubHeads(courseFeeSubHeadSet);
			// The back-reference is set before create, so each child refers to the parent at the
			// moment it is saved.
			for (CourseFeeSubHead subHead : courseFeeSubHeadSet) {
				subHead.setCourseRepetitionFeeDefination(courseRepetitionFeeDefination);
			}
			Long courseRepetitionFeeDefinitionId = CourseRepetitionFeeDefinationService
					.create(courseRepetitionFeeDefination);
			// The returned id is copied back so that fee plan creation works with the saved
			// definition.
			courseRepetitionFeeDefination.setId(courseRepetitionFeeDefinitionId);
			Organization org1 = organizationService.findOrganization();
			// A fee plan is created when the organization flag is null, or when it is true and the
			// fee type is FIXED. For example, true with FIXED creates one, true with another type
			// skips it, and false never creates one.
			if (org1.getIsCourseFeeDefinitionFeePlan() == null
					|| (org1.getIsCourseFeeDefinitionFeePlan()
							&& wsCourseRepetitionFeeDefination.getCourseFeeDefinationList().getCourseFeeType() == CourseFeeType.FIXED)) {
				// create FeePlan
				courseRepetitionFeeDefinationService.createFeePlanForCourseRepetitionFeeDefination(
			courseRepetitionFeeDefination, courseFeeSubHeadSet);
			}

		}

	}

}
