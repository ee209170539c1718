/*
 * Saves the financial-support entities produced by the row mapper, one item at a time. For each
 * item it looks up the existing record for the same student and period. With no record, it maps
 * the item to WSFinancialSupport through Dozer and saves it; otherwise it maps and updates only
 * when the flag, the amount or a given support type differs. Null items and empty chunks are
 * skipped.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSFinancialSupport;
import in.oblaro.academia.server.entity.FinancialSupport;
import in.oblaro.academia.server.entity.FinancialSupportType;
import in.oblaro.academia.server.service.FinancialSupportService;
import in.oblaro.academia.server.service.StandardMasterService;

import java.util.List;
import java.util.Objects;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public class FinancialSupportWriter implements ItemWriter<FinancialSupport> {

	@Autowired
	private FinancialSupportService financialSupportService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StandardMasterService standardMasterService;

	@Override
	public void write(List<? extends FinancialSupport> items) throws Exception {

		if (CollectionUtils.isEmpty(items)) {
			return;
		}

		for (FinancialSupport incomingFs : items) {

			if (incomingFs == null) {
				continue;
			}
			// Student and period ids come from the mapper, which sets the period with only its id.
			FinancialSupport existingFs = financialSupportService.findFinancialSupportByStudentIdAndPeriodId(
					incomingFs.getStudent().getId(),
					incomingFs.getPeriod().getId()
			);

			if (existingFs == null || existingFs.getId() == null) {

				WSFinancialSupport wsFinancialSupport = this.mapper.map(incomingFs, WSFinancialSupport.class);
				financialSupportService.saveFinancialSupport(wsFinancialSupport);

			} else {

				boolean isChanged = false;

				// Objects.equals treats two null ids or amounts as equal, so nulls on both sides
				// do not count as a change.
				if (!Objects.equals(
						existingFs.getAccessAndParticipationFlag().getId(),
						incomingFs.getAccessAndParticipationFlag().getId())) {
					isChanged = true;
				}

				if (!Objects.equals(
						existingFs.getFinancialSupportAmount(),
						incomingFs.getFinancialSupportAmount())) {
					isChanged = true;
				}

				// The support type is resolved again by code from the master list; an incoming
				// type with no code, or a code not in the list, leaves the type out of the
				// comparison.
				if (incomingFs.getFinancialSupportType() != null
						&& incomingFs.getFinancialSupportType().getCode() != null) {

					FinancialSupportType matchedType = standardMasterService.findAllFinancialSupportType()
							.stream()
							.filter(t -> incomingFs.getFinancialSupportType().getCode()
									.equalsIgnoreCase(t.getCode()))
							.findFirst()
							.orElse(null);

					if (matchedType != null) {
						if (existingFs.getFinancialSupportType() == null
								|| !Objects.equals(existingFs.getFinancialSupportType().getId(), matchedType.getId())) {
							isChanged = true;
						}
					}
				}

				if (isChanged) {
					WSFinancialSupport wsFinancialSupport = this.mapper.map(incomingFs, WSFinancialSupport.class);
					financialSupportService.updateFinancialSupport(wsFinancialSupport);
				}
			}
		}
	}
}
