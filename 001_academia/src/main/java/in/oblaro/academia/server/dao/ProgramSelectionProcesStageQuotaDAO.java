/*
 * Declares queries over ProgramSelectionProcesStageQuota, which links a quota to a selection
 * process stage. Lookups run by quota and stage together, as a page by quota type with its count,
 * by stage for mandatory entries, or as a pick list by academy.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;

import java.util.List;

public interface ProgramSelectionProcesStageQuotaDAO extends GenericDAO<ProgramSelectionProcesStageQuota, Long>{

	/**
	 * Pairs a quota id with a stage id and returns one record, so that pair is expected to be
	 * unique.
	 */
	ProgramSelectionProcesStageQuota findByQuotaIdAndProgramSelectionProcesStageId(Long quotaId, Long programSelectionProcesStageId);

	/**
	 * Paged by criteria; findTotalProgramSelectionProcessStageQuotaCount takes the same quota type
	 * id to give the total.
	 */
	List<ProgramSelectionProcesStageQuota> findByProgramSelectionProcesQuotaTypeId(DataListCriteria criteria, Long programSelectionProcesQuotaId);

	Long findTotalProgramSelectionProcessStageQuotaCount(Long programSelectionProcesQuotaTypeId);

	/**
	 * Returns a list, so one stage may have several mandatory quotas.
	 */
	public List<ProgramSelectionProcesStageQuota> findMandatoryByProgramSelectionProcesStageId(Long programSelectionProcesStageId);

	/**
	 * The Boolean wrapper lets callers pass null for isSchoolSpecific as well as true or false.
	 */
	public List<ProgramSelectionProcesStageQuota> findQuotaPicklist(Long academyId,Boolean isSchoolSpecific);

}
