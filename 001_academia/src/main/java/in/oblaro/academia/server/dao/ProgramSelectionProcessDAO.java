/*
 * Declares the queries around ProgramSelectionProcess, the per-program admission selection setup
 * linked to program batch seat configurations. Searches take a ProgSlctnProcessSearchCriteria,
 * with a matching count, or a close-replacement criteria object. Many lookups come in single and
 * batch forms keyed by program batch seat configuration ids, which callers use to get from a seat
 * configuration to its process, admission dates or open state. Results mix entities with models
 * such as EligibleProgramModel, ApplicationSettingModel and AdmissionSetupUpdateModel, plus maps
 * for grouped answers.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.CloseReplacementSearchCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAdmissionSetupUpdateModel;
import in.oblaro.academia.common.wsentity.WsAdmissionOpenProgramDetails;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.AdmissionSetupUpdateModel;
import in.oblaro.academia.server.model.ApplicationSettingModel;
import in.oblaro.academia.server.model.EligibleProgramModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramSelectionProcessDAO extends GenericDAO<ProgramSelectionProcess, Long>{

	/**
	 * Returns a page of processes for the search criteria; the count below takes the same criteria
	 * object.
	 */
	List<ProgramSelectionProcess> findByProgramGroupCriteria(ProgSlctnProcessSearchCriteria searchCriteria);

	Long findTotalProgramSelectionProcessCount(ProgSlctnProcessSearchCriteria searchCriteria);

	/**
	 * Takes no arguments and returns only seat configuration ids.
	 */
	List<Long> findAllProgramBatchSeatConfigurationIds();

	/**
	 * Returns a Boolean wrapper, so a null result is possible at the type level and callers
	 * unboxing it must allow for that.
	 */
	Boolean isSelectionProcessInUse(Long programSelectionProcessId);

	/**
	 * Returns one process per seat configuration id; findSelectionProcessByProBatSeatConfigId
	 * below returns a list for the same kind of id.
	 */
	ProgramSelectionProcess findByProgramBatchSeatConfiguration(Long programBatchSeatConfigurationId);

	/**
	 * Takes the same kind of id as findProgramSelectionProcessById further down.
	 */
	ProgramSelectionProcess findByProgramSelectionProcessId(Long id);

	List<ProgramSelectionProcess> findReplacementstoClosed(CloseReplacementSearchCriteria closeReplacementSearchCriteria);

	ProgramSelectionProcess findProgramSelectionProcessById(Long programSelectionProcessId);

	/**
	 * Takes a primitive long, so null cannot be passed here, unlike the Long parameters elsewhere.
	 */
	List<ProgramSelectionProcess> findSelectionProcessByProBatSeatConfigId(long pbsId);

	
	/**
	 * Filters by location, academy and user, limited to a Set of program ids, and returns
	 * EligibleProgramModel rows.
	 */
	List<EligibleProgramModel> findEligiblePrograms(Long academyLocationId, Long academyId, Long userId, Set<Long> programIds);

	List<ProgramSelectionProcess> findAllProgramSelectionProcesses();

	/**
	 * Single form; the List variant below returns one ApplicationSettingModel list for many seat
	 * configuration ids.
	 */
	ApplicationSettingModel findAdmissionDatesByProgBatchSeatConfigId(Long programBatchSeatConfigId);

	List<ApplicationSettingModel> findAdmissionDatesByProgBatchSeatConfigIdList(List<Long> programBatchSeatConfigIds);

	/**
	 * Maps a seat type id to a batch id and returns only the Long.
	 */
	Long findBatchIdByProgramBatchSeatTypeId(Long programBatchSeatTypeId);

	/**
	 * Takes seat configuration ids and a set of selection process ids, and returns processes in a
	 * map keyed by Long.
	 */
	Map<Long,ProgramSelectionProcess> findByProgramBatchSeatConfigurationIds(List<Long> programBatchSeatConfigIds, Set<Long> slctnPrcsIds);

	/**
	 * Takes no arguments; the date test is made inside the implementation, and only seat
	 * configuration ids are returned.
	 */
	List<Long> findPBSIdsBasedOnAppRejectionDate();

	List<ProgramSelectionProcess> findBySelectionProcessCriteria(ProgSlctnProcessSearchCriteria searchCriteria);

	/**
	 * Takes a web-service request and returns AdmissionSetupUpdateModel rows.
	 */
	List<AdmissionSetupUpdateModel> findByAdmissionSetupUpdateCriteria(WSAdmissionSetupUpdateModel request);

	List<WsAdmissionOpenProgramDetails> findAdmissionOpenProgramDetailsByProgramId(Long programId);

	/**
	 * Returns a Boolean wrapper for a single seat configuration id.
	 */
	Boolean findByPbsIdWhetherAdmissionOpen(Long programBatchSeatConfigId);

   	/**
   	 * Takes the same argument type as findByProgramBatchSeatConfiguration below, and both return
   	 * Long ids.
   	 */
   	List<Long> findByProgBatchSeatConfigIds(List<Long> programBatchSeatConfigIds);

	List<Long> findByProgramBatchSeatConfiguration(List<Long> programBatchSeatConfigIds);

	List<ProgramSelectionProcess> findAllProgramSelectionProcessesForEndAdmissionProcess();
	
	/**
	 * Returns a nested map: an outer key per Long, each holding String-to-Boolean flags, built
	 * from a set of process ids.
	 */
	Map<Long,Map<String,Boolean>> findByProgramSelectionProcesAdmissionConfiguration(Set<Long> programSelectionProcessIds);
}
