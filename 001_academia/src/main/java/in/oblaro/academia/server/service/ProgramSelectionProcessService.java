package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.CloseReplacementSearchCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAdmissionSetupUpdateModel;
import in.oblaro.academia.common.wsentity.WsAdmissionOpenProgramDetails;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.AdmissionSetupUpdateModel;
import in.oblaro.academia.server.model.ApplicationSettingModel;
import in.oblaro.academia.server.model.EligibleProgramModel;
import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.cb.model.basic.ExportListDTO;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service contract for ProgramSelectionProcess entities on top of GenericService. Many lookups
 * here are keyed by ProgramBatchSeatConfig ids rather than by the process's own id, so check which
 * id a caller holds.
 */
public interface ProgramSelectionProcessService extends GenericService<ProgramSelectionProcess> {
	
	/**
	 * Creates multiple selection process records
	 * 
	 * @param programSelectionProcesses
	 * @return
	 */
	List<ProgramSelectionProcess> saveAll(List<ProgramSelectionProcess> programSelectionProcesses);

	/**
	 * Returns List of ProgramSelectionProcess Entities on valid Search Criteria
	 * 
	 * @param searchCriteria
	 * @return {@link ProgramSelectionProcess}
	 */
	List<ProgramSelectionProcess> findByProgramGroupCriteria(ProgSlctnProcessSearchCriteria searchCriteria);

	/**
	 * 
	 * Returns Total count of ProgramSelectionProcess entities on valid search criteria
	 * 
	 * @param searchCriteria
	 * @return Long
	 */
	Long findTotalProgramSelectionProcessCount(ProgSlctnProcessSearchCriteria searchCriteria);

	/**
	 * Returns List of ProgramBatchSeatConfig ids
	 * @return List
	 */
	List<Long> findAllProgramBatchSeatConfigurationIds();

	/**
	 * Returns Boolean value 
	 * 
	 * @param programSelectionProcessId
	 * @return Boolean
	 */
	Boolean isSelectionProcessInUse(Long programSelectionProcessId);

	/**
	 * Returns ProgramSelectionProcess entity for a ProgramBatchSeatConfig Id
	 * 
	 * @param programBatchSeatConfigId
	 * @return {@link ProgramSelectionProcess}
	 */
	ProgramSelectionProcess findByProgramBatchSeatConfiguration(Long programBatchSeatConfigId);

	/**
	 * Returns a ProgramSelectionProcess entity
	 * 
	 * @param programSelectionProcessId
	 * @return ProgramSelectionProcess
	 */
	ProgramSelectionProcess findByProgramSelectionProcessId(Long programSelectionProcessId);

	/**
	 * 
	 * Returns List of ProgramSelectionProcess where Replacement is to be closed for no-show of applicants
	 * 
	 * @return List
	 */
	List<ProgramSelectionProcess> findReplacementsToClosed(CloseReplacementSearchCriteria criteria);

	/**
	 * Takes the process's own id and returns a single entity, like findByProgramSelectionProcessId
	 * above.
	 */
	ProgramSelectionProcess findProgramSelectionProcessById(Long programSelectionProcessId);

	/**
	 * Returns List of ProgramSelectionProcess entities for a ProgramBatchSeatConfig id.
	 * @param programBatchSeatConfigId
	 * @return List of {@link ProgramSelectionProcess}
	 */
	List<ProgramSelectionProcess> findSelectionProcessByProBatSeatConfigId(long programBatchSeatConfigId);

	/**
	 * Returns  List of {@link EligibleProgramModel}
	 * @param academyId
	 * @param userId
	 * @param programGroupId
	 * @param academyLocationIds
	 * @return
	 */
	List<EligibleProgramModel> findEligiblePrograms(Long userId, Long academyId, Long programGroupId, Set<Long> academyLocationIds);

	/**
	 * Returns List of ProgramSelectionProcess entities
	 * @return List of {@link ProgramSelectionProcess}
	 */
	List<ProgramSelectionProcess> findAllProgramSelectionProcesses();

	/**
	 * Returns one ApplicationSettingModel for one ProgramBatchSeatConfig id.
	 */
	ApplicationSettingModel findAdmissionDatesByProgBatchSeatConfigId(Long programBatchSeatConfigId);

	/**
	 * List form of the lookup above, taking many seat config ids in one call.
	 */
	List<ApplicationSettingModel> findAdmissionDatesByProgBatchSeatConfigIdList(List<Long> ids);

	/**
	 * Takes a program batch seat type id, not a seat config id, and returns a single batch id.
	 */
	Long findBatchIdByProgramBatchSeatTypeId(Long programBatchSeatTypeId);

	/**
	 * The result map is keyed by a Long id. The second argument narrows the lookup by academy
	 * location and keeps its parameter name as written.
	 */
	Map<Long, ProgramSelectionProcess> findByProgramBatchSeatConfigurationIds(List<Long> ids, Set<Long> AcademyloactionIds);

	/**
	 * Combines export list settings with the search criteria and returns a CBSearchResult rather
	 * than entities.
	 */
	CBSearchResult executeSearch(ExportListDTO exportListDTO, ProgSlctnProcessSearchCriteria searchCriteria);

	/**
	 * Uses the same criteria type as findByProgramGroupCriteria and
	 * findTotalProgramSelectionProcessCount.
	 */
	List<ProgramSelectionProcess> findBySelectionProcessCriteria(ProgSlctnProcessSearchCriteria searchCriteria);

	/**
	 * @return list of ids
	 */
	List<Long> findPBSIdsBasedOnAppRejectionDate();

	/**
	 * Returns list of  of {@link AdmissionSetupUpdateModel} objects based on search criteria
	 * @param searchCriteria
	 * @return list of {@link AdmissionSetupUpdateModel} objects
	 */
	List<AdmissionSetupUpdateModel> findByAdmissionSetupUpdateCriteria(WSAdmissionSetupUpdateModel searchCriteria);

	/**
	 * returns the list of programs for Admission.
	 * 
	 * @param programId
	 * @return list of {@link WsAdmissionOpenProgramDetails}
	 */
	List<WsAdmissionOpenProgramDetails> findAdmissionOpenProgramDetailsByProgramId(Long programId);
	
	/**
	 * Returns whether admission is open for the passed ProgramBatchSeat id.
	 * 
	 * @param programBatchSeatId
	 * @return Boolean
	 */
	Boolean findByPbsIdWhetherAdmissionOpen(Long programBatchSeatId);
	
	
	/**
	 * Returns List of ProgramBatchSeatConfig ids
	 * @return List
	 */
	List<Long> findByProgBatchSeatConfigIds(List<Long> programBatchSeatIds);

	/**
	 * Same name as findByProgramBatchSeatConfiguration(Long), but this overload takes a list and
	 * returns ids, not entities. The compiler picks between them by argument type.
	 */
	List<Long> findByProgramBatchSeatConfiguration(List<Long> programBatchSeatConfigIds);

	/**
	 * Takes no criteria and returns entities directly.
	 */
	List<ProgramSelectionProcess> findAllProgramSelectionProcessesForEndAdmissionProcess();
	
	/**
	 * Returns admission configuration flags per ProgramSelectionProcess
	 * 
	 * @param programSelectionProcesIds
	 * @return Map <Long, Map<String,Boolean>>
	 */
	Map<Long, Map<String, Boolean>> findByProgramSelectionProcesAdmissionConfiguration(Set<Long> programSelectionProcesIds);

}
