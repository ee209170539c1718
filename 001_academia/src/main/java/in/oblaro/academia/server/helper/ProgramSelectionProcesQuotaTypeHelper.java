/*
 * Copies a set of ProgramSelectionProcesQuotaType entries into new objects, one per source entry,
 * and collects them in a new HashSet.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;

import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component("programSelectionProcesQuotaTypeHelper")
public class ProgramSelectionProcesQuotaTypeHelper {
	/*
	 * To copy ProgramSelectionProcess Quota types.
	 */
	public Set<ProgramSelectionProcesQuotaType> copyProgramSelectionProcesQuotaTypes(
			Set<ProgramSelectionProcesQuotaType> sourceProgramSelectionProcesQuotaTypes) {

		// The source set must not be null, and an empty one gives an empty set. If the entity's
		// equals treats two copies as equal, the HashSet keeps only one of them.
		Set<ProgramSelectionProcesQuotaType> destinationPrpgramSelectionProcessQuotaTypes = new HashSet<ProgramSelectionProcesQuotaType>();

		for (ProgramSelectionProcesQuotaType fromProgramSelectionProcesQuotaType : sourceProgramSelectionProcesQuotaTypes) {
			destinationPrpgramSelectionProcessQuotaTypes
					.add(copyProgramSelectionProcesQuotaType(fromProgramSelectionProcesQuotaType));
		}

		return destinationPrpgramSelectionProcessQuotaTypes;
	}

	/*
	 * To copy ProgramSelectionProcess Quota type.
	 */
	public ProgramSelectionProcesQuotaType copyProgramSelectionProcesQuotaType(
			ProgramSelectionProcesQuotaType fromProgramSelectionProcesQuotaType) {
		// Five values are carried over: selection process, quota type, priority, distribution
		// basis and mandatory flag. The code sets no id, so the result is a new entity that has
		// the same selection process value as the source.
		ProgramSelectionProcesQuotaType toProgramSelectionProcesQuotaType = new ProgramSelectionProcesQuotaType();
		toProgramSelectionProcesQuotaType
				.setProgramSelectionProcess(fromProgramSelectionProcesQuotaType.getProgramSelectionProcess());
		toProgramSelectionProcesQuotaType.setQuotaType(fromProgramSelectionProcesQuotaType.getQuotaType());
		toProgramSelectionProcesQuotaType.setPriority(fromProgramSelectionProcesQuotaType.getPriority());
		toProgramSelectionProcesQuotaType
				.setDistributionBasis(fromProgramSelectionProcesQuotaType.getDistributionBasis());
		toProgramSelectionProcesQuotaType.setWhetherMandatory(fromProgramSelectionProcesQuotaType.getWhetherMandatory());

		return toProgramSelectionProcesQuotaType;
	}
}
