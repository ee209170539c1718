/*
 * Makes new stage quota entities from existing ones, field by field, either singly or for a whole
 * set, with the set method handing each element to the single copy.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Helper class to generate {@link ProgramSelectionProcesStageQuota}
 */
@Component("ProgramSelectionProcesStageQuotaHelper")
public class ProgramSelectionProcessStageQuotaHelper {


	/**
	 * Copy all programSelectionStageQuota detail from source set to destination set
	 * @param sourceProgramSelectionProcesStageQuotas
	 * @return
	 */

	public Set<ProgramSelectionProcesStageQuota> copyProgramSelectionProcesStageQuotas(Set<ProgramSelectionProcesStageQuota> sourceProgramSelectionProcesStageQuotas) {
		// Results go into a HashSet, so copies that the entity's equals and hashCode treat as
		// equal collapse into one; an empty source gives an empty set.
		Set<ProgramSelectionProcesStageQuota> destinationProgramSelectionProcesStageQuotas = new HashSet<>();
		ProgramSelectionProcesStageQuota fromProgramSelectionStageQuota;
		ProgramSelectionProcesStageQuota toProgSlctnStageQuota;
		for (Iterator<ProgramSelectionProcesStageQuota> iterator = sourceProgramSelectionProcesStageQuotas.iterator(); iterator.hasNext();) {
			fromProgramSelectionStageQuota = iterator.next();
			toProgSlctnStageQuota = copyProgramSelectionProcesStageQuota(fromProgramSelectionStageQuota);
			destinationProgramSelectionProcesStageQuotas.add(toProgSlctnStageQuota);
		}
		return destinationProgramSelectionProcesStageQuotas;

	}

	/**
	 * Copy a single program selection stage quota
	 * @param fromProgramProcesStageQuota
	 * @return
	 */

	public ProgramSelectionProcesStageQuota copyProgramSelectionProcesStageQuota(ProgramSelectionProcesStageQuota fromProgramProcesStageQuota) {
		// Copies the stage, quota type, quota and both plain and overridden seat limits, but not
		// the id. The stage and quota type still refer to the source's, so a caller moving the
		// copy to another stage must reset them, as copyProgramSelectionProcessStagesAndQuota
		// does.
		ProgramSelectionProcesStageQuota toProgramSelectionStageQuota = new ProgramSelectionProcesStageQuota();
		toProgramSelectionStageQuota.setProgramSelectionProcessStage(fromProgramProcesStageQuota.getProgramSelectionProcessStage());
		toProgramSelectionStageQuota.setProgramSelectionProcesQuotaType(fromProgramProcesStageQuota.getProgramSelectionProcesQuotaType());
		toProgramSelectionStageQuota.setQuota(fromProgramProcesStageQuota.getQuota());
		toProgramSelectionStageQuota.setMinSeat(fromProgramProcesStageQuota.getMinSeat());
		toProgramSelectionStageQuota.setMaxSeat(fromProgramProcesStageQuota.getMaxSeat());
		toProgramSelectionStageQuota.setOverriddenMaxSeat(fromProgramProcesStageQuota.getOverriddenMaxSeat());
		toProgramSelectionStageQuota.setOverriddenMinSeat(fromProgramProcesStageQuota.getOverriddenMinSeat());
		return toProgramSelectionStageQuota;
	}




}
