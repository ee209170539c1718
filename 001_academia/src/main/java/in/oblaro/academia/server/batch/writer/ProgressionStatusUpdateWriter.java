/*
 * Applies loaded progression results to promotion records. For each item, it takes the first entry
 * in the item's progression-status list whose value equals the calculated status. It builds a
 * MANUAL Promotion and derives a PromotionStatus from the calculated status and the entry's code
 * value. Items whose promotion status is "pending" send this new Promotion to
 * updatePromotionByLoader; other items copy its fields onto their own Promotion and send that. Any
 * exception ends the loop and goes to the inherited throwBindException.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PromotionStatusModel;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgressionStatusService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.service.UserService;

import java.util.List;
import java.util.Optional;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ProgressionStatusUpdateWriter extends CommonLoaderMapper implements ItemWriter<PromotionStatusModel> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserService userService;

	@Autowired
	private ProgressionStatusService progressionStatusService;

	@Autowired
	private PromotionService promotionService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Override
	public void write(List<? extends PromotionStatusModel> items) throws Exception {

		try {
			for (PromotionStatusModel item : items) {

				System.out.println("fromId" + item.getPbsId());
				List<ProgressionStatus> progressionStatuslist = null;
				Optional<ProgressionStatus> calculatedProgressionEntity = Optional.empty();

				// A null or empty list leaves the match empty, so neither a status nor a
				// progression status is set on the promotion.
				if (item.getProgressionStatusList() != null && !item.getProgressionStatusList().isEmpty()) {
					progressionStatuslist = item.getProgressionStatusList();
				}
				if (progressionStatuslist != null && !progressionStatuslist.isEmpty()) {
					calculatedProgressionEntity = progressionStatuslist.stream()
							.filter(p -> p.getValue().equals(item.getCalculatedProgressionStatus())).findFirst();
				}
				Promotion promotion = new Promotion();
				promotion.setPromotionType(PromotionType.MANUAL);
				// The source row is an entity carrying only its id; without a pbs id, no
				// from-record is set.
				if (item.getPbsId() != null) {
					ProgramBatchStudent programBatchstudent = new ProgramBatchStudent();
					programBatchstudent.setId(item.getPbsId());
					promotion.setFromRecord(programBatchstudent);
				}

				// Branches are tried in order. The first four also need the calculated status to
				// be one of the named literals, while later ones match on the code value alone.
				// For example, "PROCEED" with code "Promote" gives PROCEED, but "DETAIN" with code
				// "Promote" gives PROMOTION_APPROVAL_PENDING.
				if (item.getCalculatedProgressionStatus() != null && calculatedProgressionEntity.isPresent()) {

					if (item.getCalculatedProgressionStatus().equalsIgnoreCase("PROCEED")
							&& item.getCalculatedProgressionStatus()
									.equalsIgnoreCase(calculatedProgressionEntity.get().getValue())
							&& calculatedProgressionEntity.get().getProgressionStatus().getCodeValue()
									.equalsIgnoreCase("Promote")) {
						promotion.setStatus(PromotionStatus.PROCEED);
					} else if (item.getCalculatedProgressionStatus().equalsIgnoreCase("PROCEED_WITH_CONDITION")
							&& item.getCalculatedProgressionStatus()
									.equalsIgnoreCase(calculatedProgressionEntity.get().getValue())
							&& calculatedProgressionEntity.get().getProgressionStatus().getCodeValue()
									.equalsIgnoreCase("Promote")) {
						promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
					} else if (item.getCalculatedProgressionStatus().equalsIgnoreCase("proceed with condition")
							&& item.getCalculatedProgressionStatus()
									.equalsIgnoreCase(calculatedProgressionEntity.get().getValue())
							&& calculatedProgressionEntity.get().getProgressionStatus().getCodeValue()
									.equalsIgnoreCase("Promote")) {
						// The spaced, any-case spelling maps to the same status as
						// "PROCEED_WITH_CONDITION".
						promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
					} else if (item.getCalculatedProgressionStatus().equalsIgnoreCase("RETAIN")
							&& item.getCalculatedProgressionStatus()
									.equalsIgnoreCase(calculatedProgressionEntity.get().getValue())
							&& calculatedProgressionEntity.get().getProgressionStatus().getCodeValue()
									.equalsIgnoreCase("Retain")) {

						// This gives the same result as the general Retain branch further down.
						promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);

					}

					else if (item.getCalculatedProgressionStatus()
							.equalsIgnoreCase(calculatedProgressionEntity.get().getValue())
							&& calculatedProgressionEntity.get().getProgressionStatus().getCodeValue()
									.equalsIgnoreCase("Promote")) {
						promotion.setStatus(PromotionStatus.PROMOTION_APPROVAL_PENDING);

					}

					else if (item.getCalculatedProgressionStatus()
							.equalsIgnoreCase(calculatedProgressionEntity.get().getValue())
							&& calculatedProgressionEntity.get().getProgressionStatus().getCodeValue()
									.equalsIgnoreCase("Retain")) {

						promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);

					}

					else if (item.getCalculatedProgressionStatus()
							.equalsIgnoreCase(calculatedProgressionEntity.get().getValue())
							&& (calculatedProgressionEntity.get().getProgressionStatus().getCodeValue()
									.equals("Pass_Out")
									|| calculatedProgressionEntity.get().getProgressionStatus().getCodeValue()
											.equalsIgnoreCase("Pass Out"))) {

						// "Pass_Out" is compared case-sensitively, while "Pass Out" matches in any
						// case.
						promotion.setStatus(PromotionStatus.PASS_OUT_APPROVAL_PENDING);

					}

					else if (item.getCalculatedProgressionStatus()
							.equalsIgnoreCase(calculatedProgressionEntity.get().getValue())
							&& calculatedProgressionEntity.get().getProgressionStatus().getCodeValue()
									.equalsIgnoreCase("Demote")) {

						promotion.setStatus(PromotionStatus.DEMOTION_APPROVAL_PENDING);

					}

					// This is set even when no branch matched, for example code "Hold", which
					// leaves the status unset.
					promotion.setProgressionStatus(calculatedProgressionEntity.get());
				}

				// A missing pass/fail status defaults to "PENDING".
				if (item.getPassFailStatus() != null) {
					promotion.setPassFailStatus(item.getPassFailStatus());
				} else {
					promotion.setPassFailStatus("PENDING");
				}
				// A null promotion status throws NullPointerException here, which the catch below
				// turns into a bind exception.
				if (item.getPromotionStatus().equalsIgnoreCase("pending")) {
					promotionService.updatePromotionByLoader(promotion);
				} else {
					// If the item carries no Promotion, nothing is written for it. Only
					// progression status, status, pass/fail and type are copied; the from-record
					// is not.
					Promotion promotionEntity = item.getPromotion();
					if (promotionEntity != null) {
						promotionEntity.setProgressionStatus(promotion.getProgressionStatus());
						promotionEntity.setStatus(promotion.getStatus());
						promotionEntity.setPassFailStatus(promotion.getPassFailStatus());

						promotionEntity.setPromotionType(promotion.getPromotionType());
						promotionService.updatePromotionByLoader(promotionEntity);
					}
				}

			}
		} catch (Exception e) {
			throwBindException("Error in Line Number:", e.getMessage());
		}

	}

}
