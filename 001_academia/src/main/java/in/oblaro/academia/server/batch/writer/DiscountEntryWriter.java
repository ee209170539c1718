/*
 * For each loaded discount row, records a bill discount against that row's fee-plan rule stage,
 * with the current user as both the one who entered it and the one who gave it. It then marks the
 * bill settled when the bill's pending amount is exactly zero. Any failure is passed to the
 * inherited throwBindException with the exception message.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.BillDiscountDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DiscountEntryModel;
import in.oblaro.academia.server.service.BillDiscountDetailsService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.UserService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class DiscountEntryWriter extends CommonLoaderMapper implements ItemWriter<DiscountEntryModel> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BillDiscountDetailsService billDiscountDetailsService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserService userService;

	@Override
	public void write(final List<? extends DiscountEntryModel> items) throws Exception {
		try {
			for (DiscountEntryModel item : items) {
				BillDiscountDetails billDiscountDetails = new BillDiscountDetails();
				// The user is read from the security context for every item and mapped twice, so
				// entry-by and given-by receive separate User objects.
				WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
				billDiscountDetails.setDiscountCode(item.getDiscountCode());
				billDiscountDetails.setDiscountAmount(item.getDiscountAmount());
				billDiscountDetails.setDiscountDate(item.getDiscountDate());
				billDiscountDetails.setDiscountEntryBy(mapper.map(loggedInUser, User.class));
				billDiscountDetails.setDiscountGivenBy(mapper.map(loggedInUser, User.class));
				billDiscountDetails.setReasonForDiscount(item.getDiscountRemark());
				// The stage comes from the item and must carry an id, because it is reloaded by
				// that id below.
				billDiscountDetails.setBillFeePlanRuleStage(item.getBillFeePlanRuleStage());
				// The discount is saved before the pending amount is read, so the amount is taken
				// after this discount is stored.
				billDiscountDetailsService.createBillDiscount(billDiscountDetails);

				// The stage is reloaded to reach its bill header.
				BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageService
						.findById(billDiscountDetails.getBillFeePlanRuleStage().getId());
				Double remainingAmount = billHeaderService.findPendingAmountOfBillByBillId(billFeePlanRuleStage.getBillHeader().getId());
				// The comparison is exact. For example, 0.0 settles the bill, while 0.01 leaves
				// its status unchanged.
				if (remainingAmount == 0.0) {
					// remainingAmount is the overall pending amount of the bill
					BillHeader billHeader = billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
					billHeader.setBillStatus(BillStatus.SETTLED);
					billHeaderService.update(billHeader);
				}
			}
		}

		catch (Exception e) {

			// The first failing item stops the loop, and the remaining items in the chunk are not
			// written.
			throwBindException("Error in Line Number:", e.getMessage());
		}
	}

}
