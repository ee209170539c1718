/*
 * Declares queries over quota types of a selection process: all of them, a page of them, their
 * count, and the single mandatory one.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;

import java.util.List;

public interface ProgramSelectionProcesQuotaTypeDAO extends GenericDAO<ProgramSelectionProcesQuotaType, Long>{

	/**
	 * Returns every quota type for the process, with no criteria applied.
	 */
	List<ProgramSelectionProcesQuotaType> findByProgramSelectionProcessId(Long programSelectionProcessId);
	/**
	 * Paged form of the same lookup; the count below shares the process id filter but not the
	 * criteria.
	 */
	List<ProgramSelectionProcesQuotaType> findByCriteria(DataListCriteria criteria, Long programSelectionProcessId);

	Long findTotalProgramSelectionProcessQuotaTypeCount(Long programSelectionProcessId);

	/**
	 * Returns one record, so at most one quota type per process is expected to match.
	 */
	ProgramSelectionProcesQuotaType findMandatory(Long programSelectionProcessId);
}
