/*
 * Spring Batch writer that builds a CourseFeeDefination and its fee sub-heads field by field from
 * each web entity of a chunk and creates it through CourseFeeDefinationService. Department,
 * course, fee head, cost centre and rule objects are new instances holding only an id, so they act
 * as references to existing rows. Fixed payment flags are applied to every definition, and the
 * default-fee status depends on whether the service reports a default fee already set for the
 * course.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCourseFeeDefination;
import in.oblaro.academia.common.wsentity.WSCourseFeeSubHead;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.service.CourseFeeDefinationService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseFeeDefinitionCreditBasedWriter implements ItemWriter<WSCourseFeeDefination> {

	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;

	/**
	 * Each create call overwrites this, so after a chunk it holds the id of the last definition
	 * created; it is 0 before the first write.
	 */
	Long insertedId = 0L;

	@Override
	public void write(List<? extends WSCourseFeeDefination> wsCourseFeeDefinationList) throws Exception {

		// A new instance is built for every item in the chunk. Optional fields are set only when
		// non-null, so a null field leaves the field unset.
		for (WSCourseFeeDefination wsCourseFeeDefination : wsCourseFeeDefinationList) {
			CourseFeeDefination courseFeeDefination = new CourseFeeDefination();

			// The nested department, course and parent fee head objects are dereferenced, so they
			// must be present; only their ids may be null, and then that reference is left unset.
			if (wsCourseFeeDefination.getDepartment().getId() != null) {
				Department dept = new Department();
				dept.setId(wsCourseFeeDefination.getDepartment().getId());
				courseFeeDefination.setDepartment(dept);
			}

			if (wsCourseFeeDefination.getCourse().getId() != null) {
				Course course = new Course();
				course.setId(wsCourseFeeDefination.getCourse().getId());
				courseFeeDefination.setCourse(course);
			}

			if (wsCourseFeeDefination.getCourseDefinationName() != null) {
				courseFeeDefination.setCourseDefinationName(wsCourseFeeDefination.getCourseDefinationName());
			}

			if (wsCourseFeeDefination.getParentFeeHead().getId() != null) {
				FeeHead parentFeeHead = new FeeHead();
				parentFeeHead.setId(wsCourseFeeDefination.getParentFeeHead().getId());
				courseFeeDefination.setParentFeeHead(parentFeeHead);
			}

			if (wsCourseFeeDefination.getCourseFeeType() != null) {
				courseFeeDefination.setCourseFeeType(wsCourseFeeDefination.getCourseFeeType());
			}
			// Every loaded definition is marked active, whatever the input holds.
			courseFeeDefination.setIsActive(true);
			if (wsCourseFeeDefination.getIsDefaultFeeDefinition() != null) {
				courseFeeDefination.setIsDefaultFeeDefinition(wsCourseFeeDefination.getIsDefaultFeeDefinition());
			}

			// A null getIsDefaultFeeDefinition takes the else branch. Both branches
			// give false.
			if (Boolean.TRUE.equals(wsCourseFeeDefination.getIsDefaultFeeDefinition())) {
				courseFeeDefination.setDefaultFeeDefinitionStatus(false);
			} else {
				courseFeeDefination.setDefaultFeeDefinitionStatus(false);
			}

			// The course id is passed even when it was null above. A true answer turns the status
			// to true; otherwise it stays false, so a course that already has a default fee gets
			// true.
			Boolean isDefaultFeeSet = courseFeeDefinationService.checkDefaultFeeSetForThisCourseId(wsCourseFeeDefination.getCourse().getId());

			if (isDefaultFeeSet == true) {
				courseFeeDefination.setDefaultFeeDefinitionStatus(true);
			}
			// These payment settings are fixed for every definition built here and are not read
			// from the input.
			courseFeeDefination.setWhetherOLPaymentAvailable(true);
			courseFeeDefination.setWhetherPaymentAtBillLevel(false);
			courseFeeDefination.setAllowPartialPayment(false);
			courseFeeDefination.setAllowPartialPaymentMobileApp(false);
			courseFeeDefination.setWhetherPaymentAtBillLevelMobile(false);
			courseFeeDefination.setWhetherMandatoryToPay(false);

			Set<WSCourseFeeSubHead> courseFeeSubHeads = wsCourseFeeDefination.getCourseFeeSubHeads();

			CourseFeeSubHead courseFeeSubHead = null;
			Set<CourseFeeSubHead> courseFeeSubHeadSet = new HashSet<>();
			// Each sub-head starts as a new object. A missing cost centre or rule is skipped, but
			// the fee head object must be present, and only its id may be null.
			for (WSCourseFeeSubHead wsCourseFeeSubHeads : courseFeeSubHeads) {
				courseFeeSubHead = new CourseFeeSubHead();
				if (wsCourseFeeSubHeads.getAmountOrWeightage() != null) {

					courseFeeSubHead.setAmountOrWeightage(wsCourseFeeSubHeads.getAmountOrWeightage());
				}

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

				// A null refundable flag leaves the field unset instead of defaulting to false.
				if (wsCourseFeeSubHeads.getIsRefundable() != null) {
					if (wsCourseFeeSubHeads.getIsRefundable()) {
						courseFeeSubHead.setIsRefundable(true);
					} else {
						courseFeeSubHead.setIsRefundable(false);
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
				// The back-reference to the parent is set on every sub-head before the set is
				// attached, so the definition and its sub-heads point at each other when create
				// runs; the serial number is copied even when it is null.
				courseFeeSubHead.setCourseFeeDefination(courseFeeDefination);
				courseFeeSubHead.setSerialNo(wsCourseFeeSubHeads.getSerialNo());
				courseFeeSubHeadSet.add(courseFeeSubHead);
			}
			courseFeeDefination.setCourseFeeSubHeads(courseFeeSubHeadSet);
			insertedId = courseFeeDefinationService.create(courseFeeDefination);

		}
	}

}
