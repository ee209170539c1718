/*
 * Builds new stage entities from existing ones for a selection process.
 * copyProgramSelectionProcessStage copies one stage's settings and, depending on the batch flag,
 * its status and dates; the two set methods run it over every source stage. The quota-aware
 * variant also gets quota copies from the injected quota helper, attaches them to each new stage
 * and points each at a quota type taken from the caller's map, which is keyed by quota type id. A
 * separate method builds a status log entry for a stage.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("programSelectionProcessStageHelper")
public class ProgramSelectionProcessStageHelper {
	
	/**
	 * Supplies the per-quota copies; only copyProgramSelectionProcessStagesAndQuota uses it.
	 */
	@Autowired
	private ProgramSelectionProcessStageQuotaHelper programSelectionProcessStageQuotaHelper;
	/**
	 *  Copy all program selection process stages from source set to destination set
	 * @param sourceProgramSelectionProcessStages {@link ProgramSelectionProcessStage}
	 * @param whetherSelectionInBatches 
	 * @return {@link Set} of {@link ProgramSelectionProcessStage}
	 * 
	 */
	public Set<ProgramSelectionProcessStage> copyProgramSelectionProcessStages(Set<ProgramSelectionProcessStage> sourceProgramSelectionProcessStages, Boolean whetherSelectionInBatches) {
		// Copies are collected in a HashSet, so whether two copies count as one depends on the
		// stage entity's equals and hashCode.
		Set<ProgramSelectionProcessStage> destinationProgramSelectionProcessStages = new HashSet<>();
		ProgramSelectionProcessStage fromProgramSelectionProcessStage;
		ProgramSelectionProcessStage toProgramSelectionProcessStage;
		// A null source set fails with a NullPointerException when its iterator is requested; an
		// empty one gives an empty result.
		for (Iterator<ProgramSelectionProcessStage> iterator = sourceProgramSelectionProcessStages.iterator(); iterator.hasNext();) {
			fromProgramSelectionProcessStage = iterator.next();
			toProgramSelectionProcessStage = copyProgramSelectionProcessStage(fromProgramSelectionProcessStage, whetherSelectionInBatches);
			destinationProgramSelectionProcessStages.add(toProgramSelectionProcessStage);
		}
		return destinationProgramSelectionProcessStages;

	}

	/**
	 * Copy program selection stage
	 * @param fromProgramSelectionProcessStage
	 * @param whetherSelectionInBatches 
	 * @return
	 */
	public ProgramSelectionProcessStage copyProgramSelectionProcessStage(ProgramSelectionProcessStage fromProgramSelectionProcessStage, Boolean whetherSelectionInBatches) {
		// Fields are set one by one on a fresh entity, and the source id is not copied.
		ProgramSelectionProcessStage toProgramSelectionProcessStage = new ProgramSelectionProcessStage();
		toProgramSelectionProcessStage.setSelectionProcessStage(fromProgramSelectionProcessStage.getSelectionProcessStage());
		toProgramSelectionProcessStage.setProgramSelectionProcess(fromProgramSelectionProcessStage.getProgramSelectionProcess());
		toProgramSelectionProcessStage.setMinSeat(fromProgramSelectionProcessStage.getMinSeat());
		toProgramSelectionProcessStage.setMaxSeat(fromProgramSelectionProcessStage.getMaxSeat());
		toProgramSelectionProcessStage.setEntryRule(fromProgramSelectionProcessStage.getEntryRule());
		toProgramSelectionProcessStage.setExitRule(fromProgramSelectionProcessStage.getExitRule());
		toProgramSelectionProcessStage.setEntryRuleDescription(fromProgramSelectionProcessStage.getEntryRuleDescription());
		toProgramSelectionProcessStage.setExitRuleDescription(fromProgramSelectionProcessStage.getExitRuleDescription());
		toProgramSelectionProcessStage.setBatchSlot(fromProgramSelectionProcessStage.getBatchSlot());
		toProgramSelectionProcessStage.setDroolBatchMapping(fromProgramSelectionProcessStage.getDroolBatchMapping());
		// A null flag leaves status, start date and end date unset on the copy. True gives
		// NOTSTARTED with the source dates; false gives INPROGRESS with both dates cleared.
		if (whetherSelectionInBatches != null) {
			if (whetherSelectionInBatches) {
				toProgramSelectionProcessStage.setCurrentStatus(SelectionStageStatusEnum.NOTSTARTED);
				toProgramSelectionProcessStage.setStartDate(fromProgramSelectionProcessStage.getStartDate());
				toProgramSelectionProcessStage.setEndDate(fromProgramSelectionProcessStage.getEndDate());
			} else {
				toProgramSelectionProcessStage.setCurrentStatus(SelectionStageStatusEnum.INPROGRESS);
				toProgramSelectionProcessStage.setStartDate(null);
				toProgramSelectionProcessStage.setEndDate(null);
			}
		} 
		toProgramSelectionProcessStage.setApproverAuthority(fromProgramSelectionProcessStage.getApproverAuthority());
		toProgramSelectionProcessStage.setWhetherFeePlanApplicable(fromProgramSelectionProcessStage.getWhetherFeePlanApplicable());
		toProgramSelectionProcessStage.setWhetherFeePlanByPass(fromProgramSelectionProcessStage.getWhetherFeePlanByPass());
		// Each of the four fee fields is set only when the source value is non-null, so these
		// setters are never called with null here.
		if (fromProgramSelectionProcessStage.getFeePlan() != null) {
			toProgramSelectionProcessStage.setFeePlan(fromProgramSelectionProcessStage.getFeePlan());
		}
		if (fromProgramSelectionProcessStage.getFeePlanRule() != null) {
			toProgramSelectionProcessStage.setFeePlanRule(fromProgramSelectionProcessStage.getFeePlanRule());
		}
		if (fromProgramSelectionProcessStage.getFeePlanRuleStage() != null) {
			toProgramSelectionProcessStage.setFeePlanRuleStage(fromProgramSelectionProcessStage.getFeePlanRuleStage());
		}
		if (fromProgramSelectionProcessStage.getStageFeeAmount() != null) {
			toProgramSelectionProcessStage.setStageFeeAmount(fromProgramSelectionProcessStage.getStageFeeAmount());
		}
		return toProgramSelectionProcessStage;
	}

	/**
	 * Create a status log entry for the given stage
	 * @param programSelectionProcessStage
	 * @param status
	 * @return
	 */
	public  ProgramSelectionProcessStageLog createProgramSelectionProcessStageLog(ProgramSelectionProcessStage programSelectionProcessStage, SelectionStageStatusEnum status) {
		// Only the stage and status are set; every other log field keeps what the new object
		// holds.
		ProgramSelectionProcessStageLog log = new ProgramSelectionProcessStageLog();
		log.setProgramSelectionProcessStage(programSelectionProcessStage);
		log.setStatus(status);
		return log;
	}
	
	/**
	 * Does the same per-stage copy as copyProgramSelectionProcessStages and also gives each copy
	 * its own quota set; quotaPSPQTmap maps a quota type id to the quota type the copied quotas
	 * should point at.
	 */
	public Set<ProgramSelectionProcessStage> copyProgramSelectionProcessStagesAndQuota(Set<ProgramSelectionProcessStage> sourceProgramSelectionProcessStages,Map<Long, ProgramSelectionProcesQuotaType> quotaPSPQTmap,Boolean whetherSelectionInBatches) {
		Set<ProgramSelectionProcessStage> destinationProgramSelectionProcessStages = new HashSet<>();
		ProgramSelectionProcessStage fromProgramSelectionProcessStage;
		ProgramSelectionProcessStage toProgramSelectionProcessStage;
		for (Iterator<ProgramSelectionProcessStage> iterator = sourceProgramSelectionProcessStages.iterator(); iterator.hasNext();) {
			fromProgramSelectionProcessStage = iterator.next();
			toProgramSelectionProcessStage = copyProgramSelectionProcessStage(fromProgramSelectionProcessStage, whetherSelectionInBatches);
			Set<ProgramSelectionProcesStageQuota> procesStageQuotas = fromProgramSelectionProcessStage.getProgramSelectionProcesStageQuotas();
			// The helper's copies still point at the source stage and the source quota type, and
			// the loop below overwrites both.
			procesStageQuotas = this.programSelectionProcessStageQuotaHelper.copyProgramSelectionProcesStageQuotas(procesStageQuotas);
			
			for (Iterator<ProgramSelectionProcesStageQuota> setiterator = procesStageQuotas.iterator(); setiterator.hasNext();) {
				ProgramSelectionProcesStageQuota next = setiterator.next();
				// Clears the id so that the copy carries none.
				next.setId(null);
				next.setProgramSelectionProcessStage(toProgramSelectionProcessStage);
				// The lookup uses the id of the quota's own quota type. Map.get returns null for
				// an id missing from the map, so that copy ends with no quota type; a quota with
				// no quota type throws a NullPointerException here.
				next.setProgramSelectionProcesQuotaType(quotaPSPQTmap.get(next.getQuota().getQuotaType().getId()));
			
				// This runs once per quota with the same set, so the effect equals a single
				// assignment. When the source stage has no quotas the loop body never runs, and
				// this method gives the copy no quota set.
				toProgramSelectionProcessStage.setProgramSelectionProcesStageQuotas(procesStageQuotas);
			}
			
			destinationProgramSelectionProcessStages.add(toProgramSelectionProcessStage);
		}
		return destinationProgramSelectionProcessStages;
	}
}
