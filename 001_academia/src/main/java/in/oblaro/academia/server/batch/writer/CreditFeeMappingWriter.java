/*
 * Upserts credit-fee mappings. Each incoming row that has a batch is looked up among the stored
 * mappings: a match is updated in place, and a row with no match is queued for creation. Both
 * lists are then saved in bulk. The organization's credit-fee-mapping config flag chooses the
 * lookup key. When it is on, the key also includes payment group, payment term and course type;
 * when it is off, only program, batch, period and seat type are used.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.OrganizationService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CreditFeeMappingWriter extends CommonLoaderMapper implements ItemWriter<CreditFeeMapping> {

	@Autowired
	private CreditFeeMappingService creditFeeMappingService;
	
	@Autowired
	private OrganizationService organizationService;

	@Override
	public void write(List<? extends CreditFeeMapping> list) throws Exception {
		// Both lists are sized to the chunk, since every row can end up in at most one of them.
		List<CreditFeeMapping> creditFeeMappingListCreate = new ArrayList<>(list.size());
		List<CreditFeeMapping> creditFeeMappingListUpdate = new ArrayList<>(list.size());
		// The organization is read once per chunk, so every row in the chunk follows the same
		// branch.
		Organization wsOrganization = organizationService.findOrganization();
		if (wsOrganization.getWhetherCreditFeeMappingConfig()) {
			// Rows without a batch are dropped with no error. Every other row must carry a
			// program, period and seat type, because their ids are read without a null check.
			list.stream().filter(listData -> listData.getBatch() != null).forEach(listData -> {
				// A missing payment group or payment term is passed as a null id, so null becomes
				// part of the lookup key.
				CreditFeeMapping creditFeeData = creditFeeMappingService
						.findCreditFeeMappingByPaymentGrpAndCourseType(listData.getProgram().getId(),
								listData.getBatch().getId(), listData.getPeriod().getId(),
								listData.getSeatType().getId(),
								listData.getPaymentGroup() != null ? listData.getPaymentGroup().getId() : null,
								listData.getPaymentTerm() != null ? listData.getPaymentTerm().getId() : null,
								listData.getCourseType() != null ? listData.getCourseType() : null);
				if (creditFeeData == null) {
					// A new row with no billing flag is stored with false.
					listData.setAllowAdditionalCourseBilling(listData.getAllowAdditionalCourseBilling() != null
							? listData.getAllowAdditionalCourseBilling() : false);
					creditFeeMappingListCreate.add(listData);
				} else {
					// On a match, only the amount per credit and the billing flag change. A null
					// incoming flag keeps the stored value.
					creditFeeData.setAmountPerCredit(listData.getAmountPerCredit());
					creditFeeData.setAllowAdditionalCourseBilling(listData.getAllowAdditionalCourseBilling() != null
							? listData.getAllowAdditionalCourseBilling()
							: creditFeeData.getAllowAdditionalCourseBilling());
					creditFeeMappingListUpdate.add(creditFeeData);
				}
			});
		} else {
			list.stream().filter(listData -> listData.getBatch() != null).forEach(listData -> {
				CreditFeeMapping creditFeeData = creditFeeMappingService.findAllCreditFeeMapping(
						listData.getProgram().getId(), listData.getBatch().getId(), listData.getPeriod().getId(),
						listData.getSeatType().getId());
				// In this branch a new row is queued as given, with no default applied to its
				// billing flag.
				if (creditFeeData == null) {
					creditFeeMappingListCreate.add(listData);
				} else {
					creditFeeData.setAmountPerCredit(listData.getAmountPerCredit());
					creditFeeData.setAllowAdditionalCourseBilling(listData.getAllowAdditionalCourseBilling() != null
							? listData.getAllowAdditionalCourseBilling()
							: creditFeeData.getAllowAdditionalCourseBilling());
					creditFeeMappingListUpdate.add(creditFeeData);
				}
			});
		}
		// Creates are saved before updates, and an empty list causes no service call.
		if (!creditFeeMappingListCreate.isEmpty()) {
			creditFeeMappingService.createAll(creditFeeMappingListCreate);
		}
		if (!creditFeeMappingListUpdate.isEmpty()) {
			creditFeeMappingService.updateAll(creditFeeMappingListUpdate);
		}
	}
}
