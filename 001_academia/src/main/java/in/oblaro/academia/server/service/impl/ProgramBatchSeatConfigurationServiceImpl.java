/*
 * Serves program batch seat configurations to the rest of the server, mostly by passing each call
 * straight to ProgramBatchSeatConfigurationDAO inside a Spring transaction. A few methods add
 * logic of their own. findByCriteria fills in seats-filled counts and selection processes on the
 * records it loads. Two vacancy filters work out which seat types in a batch's succeeding or
 * retain batch still have room for a requested capacity. updateSeatTypeValue moves an admission to
 * another seat configuration by closing its current ProgramBatchStudent row and creating a new
 * one. The class keeps no mutable state of its own; all state lives in the injected DAOs and
 * services.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.common.wsentity.WSPeriodSeatType;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingMapping;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FeeUnmappedProgramModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.docgen.model.ws.WSALCourseProgBatchSeat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean "programBatchSeatConfigurationService" and typed to
 * ProgramBatchSeatConfiguration through GenericServiceImpl, which getBaseDAO supplies with the
 * seat-configuration DAO.
 */
@Service("programBatchSeatConfigurationService")
public class ProgramBatchSeatConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchSeatConfiguration>
		implements ProgramBatchSeatConfigurationService {

	/**
	 * The primary DAO, selected by bean name and returned from getBaseDAO; nearly every method
	 * here ends in a call on it.
	 */
	@Autowired
	@Qualifier("programBatchSeatConfigurationDAO")
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	/**
	 * Serves two purposes: counting admissions per seat configuration in findByCriteria, and
	 * updating and creating the ProgramBatchStudent rows in updateSeatTypeValue.
	 */
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	/**
	 * Used only by findByCriteria to look up the selection process mapped to each seat
	 * configuration.
	 */
	@Autowired
	private ProgramSelectionProcessDAO programSelectionProcessDAO;

	/**
	 * Loads the Batch whose succeeding batch or retain batch the two vacancy filters inspect.
	 */
	@Autowired
	private BatchDAO batchDAO;

	/**
	 * Persists the admission after updateSeatTypeValue points it at its new seat configuration.
	 */
	@Autowired
	private AdmissionService admissionService;

	/**
	 * Used in updateSeatTypeValue only to re-read the old ProgramBatchStudent row after it has
	 * been updated.
	 */
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Package-private no-argument constructor; Spring creates the bean by reflection, so it does
	 * not need to be public.
	 */
	ProgramBatchSeatConfigurationServiceImpl() {

	}

	/**
	 * Hands the inherited generic service its DAO; it must return the same DAO the specific
	 * finders below use.
	 */
	@Override
	public GenericDAO<ProgramBatchSeatConfiguration, Long> getBaseDAO() {
		return programBatchSeatConfigurationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchSeatConfiguration findByProgramBatchSeatConfigurationId(Long id) {
		// Read-only delegation; REQUIRED joins a caller's transaction if one is open, otherwise
		// starts a new one.
		return programBatchSeatConfigurationDAO.findByProgramBatchSeatConfigurationId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatConfiguration> findByIds(List<Long> ids) {
		// Passes the id list through unchanged; what an empty or null list yields is up to the
		// DAO.
		return programBatchSeatConfigurationDAO.findByIds(ids);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatConfiguration> findByCriteria(Long batchId, DataListCriteria dataListCriteria) {
		// Loads one page of seat configurations for the batch, then enriches each one with two
		// further lookups. That makes two extra queries per record, so page size in
		// dataListCriteria directly drives query count.
		List<ProgramBatchSeatConfiguration> seatConfigRecords = programBatchSeatConfigurationDAO.findByCriteria(batchId,
				dataListCriteria);
		// A null result from the DAO is returned as is, without enrichment.
		if (seatConfigRecords != null) {
			for (ProgramBatchSeatConfiguration seatConfiguration : seatConfigRecords) {
				// Seats filled is the admission count the student DAO reports for this
				// configuration id, stored on the entity rather than queried by callers.
				Long count = programBatchStudentDAO.findTotalAdmissionBySeatConfigId(seatConfiguration.getId());
				seatConfiguration.setSeatsFilled(count);
				ProgramSelectionProcess programSelectionProcess = programSelectionProcessDAO
						.findByProgramBatchSeatConfiguration(seatConfiguration.getId());
				// When no selection process is mapped, the entity's selection process is left as
				// loaded.
				if (programSelectionProcess != null) {
					seatConfiguration.setSelectionProcess(programSelectionProcess.getSelectionProcess());
				}
			}
		}
		return seatConfigRecords;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(Long batchId) {
		// Count companion to findByCriteria for the same batch, typically used for paging totals.
		return programBatchSeatConfigurationDAO.findAllCount(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchSeatConfiguration findById(Long id) {
		return programBatchSeatConfigurationDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, Long> findSuccedingSeatConfigAndIntakeYear(Long id) {
		// Returns the DAO's map of named Long values for the configuration id without interpreting
		// the keys here.
		return programBatchSeatConfigurationDAO.findSuccedingSeatConfigAndIntakeYear(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId(Long batchId) {
		// Plain seat-type lookup without the vacancy filtering done in the SucceedingConfig and
		// RetainingConfig variants below.
		return programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfiguration> findByBatchId(Long batchId, Long paymentPlanId) {
		// The service name differs from the DAO method; the payment plan id is passed along as a
		// filter.
		return programBatchSeatConfigurationDAO.findAllProgramBatchSeatConfigIdByBatchId(batchId, paymentPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfiguration> findByProgramGroupId(Long programGroup,
			DataListCriteria dataListCriteria) {
		// Paged lookup across a program group rather than a single batch.
		return programBatchSeatConfigurationDAO.findByProgramGroupId(programGroup, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfiguration> findAllExecptForIdsByProgramGroup(
			List<Long> programSelectionProcessIds, ProgSlctnProcessSearchCriteria wsSearchCriteria) {
		// Excludes the given selection-process ids and applies the search criteria, both handled
		// inside the DAO query.
		return programBatchSeatConfigurationDAO.findAllExecptForIdsByProgramGroup(programSelectionProcessIds,
				wsSearchCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalProgramBatchCount(List<Long> programBatchSeatConfigurationIds,
			ProgSlctnProcessSearchCriteria wsSearchCriteria) {
		// Count counterpart of findAllExecptForIdsByProgramGroup, given the same id list and
		// criteria.
		return programBatchSeatConfigurationDAO.findTotalProgramBatchCount(programBatchSeatConfigurationIds,
				wsSearchCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findAllCountByProgramGroupId(Long programGroupId) {
		return programBatchSeatConfigurationDAO.findAllCountByProgramGroupId(programGroupId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchSeatConfiguration findprogramBatchSeatConfigByAcademyLocation(Long academyLoactionId) {
		// Returns a single configuration for an academy location; the DAO decides which one when
		// several match.
		return programBatchSeatConfigurationDAO.findprogramBatchSeatConfigByAcademyLocation(academyLoactionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllProgramBatchSeatTypeByBatchId(Long batchId, Boolean whetherEnableEnquiry) {
		// The flag is forwarded to the DAO as a filter; results come back as name/value pairs for
		// selection lists.
		return programBatchSeatConfigurationDAO.findAllProgramBatchSeatTypeByBatchId(batchId, whetherEnableEnquiry);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllProgramBatchSeatTypeByProgramSelection(
			ProgramSelectionProcess programSelectionProcess, Boolean whetherEnableEnquiry) {
		// Same name/value listing as above, but scoped by a selection process entity instead of a
		// batch id.
		return programBatchSeatConfigurationDAO.findAllProgramBatchSeatTypeByProgramSelection(programSelectionProcess,
				whetherEnableEnquiry);
	}

	/**
	 * Find all program batch seat types by batchId with having vacancy. The
	 * batch of succeeding batch should has the available seats depends on vacancy
	 * in its succeeding batch configurations
	 * 
	 * @param batchId[Long]
	 * @param seatCapacity[Interger]
	 * @param seatConfigId[Long]
	 * @return list species of {@link ProgramBatchSeatConfiguration}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatTypeByBatchIdForSucceedingConfig(Long batchId,
			Integer seatCapacity, Long seatConfigId) {
		// The batch must exist; its succeeding batch, not the batch itself, is where vacancy is
		// measured.
		Batch batch = batchDAO.findById(batchId);
		Batch succeedingBatch = batch.getBatchOfSucceedingProgram();
		// Stays null when the batch has no succeeding batch, so callers receive null in that case
		// but an empty list when the succeeding batch has no seat types.
		List<ProgramBatchSeatConfiguration> availableSeatTypes = null;
		if (succeedingBatch != null) {
			List<ProgramBatchSeatConfiguration> succeedingSeatTypes = programBatchSeatConfigurationDAO
					.findAllSeatTypeByBatchId(succeedingBatch.getId());

			// If weere are no succeeding seat configurations then there are no seats
			// avalible either
			if (succeedingSeatTypes == null || succeedingSeatTypes.size() == 0) {
				// A fresh empty list, distinct from the null returned when there is no succeeding
				// batch at all.
				return new ArrayList<ProgramBatchSeatConfiguration>();
			}

			availableSeatTypes = new ArrayList<ProgramBatchSeatConfiguration>();

			// Each succeeding seat type is kept when its capacity, minus the capacity already
			// claimed by preceding seat configurations mapped to it, is at least the requested
			// seatCapacity.
			for (ProgramBatchSeatConfiguration succeedingSeatType : succeedingSeatTypes) {
				// Quick reject before summing: if the total capacity is below the request, no
				// vacancy arithmetic can make room.
				if (succeedingSeatType.getSeatCapacity() < seatCapacity) {
					// if the succeeding seat configuration not have enough capacity itself thern we
					// dont need to consider the vacancy
					continue;
				}

				// These are the seat configurations in preceding batches that map into this
				// succeeding seat type; their capacities count as already used.
				Set<ProgramBatchSeatConfiguration> preceedingSeatConfigs = succeedingSeatType.getPrecedingSeatConfigs();
				// fillter out succeding batches seat configurations having vacany and availble
				// capacity is more than or equal to the input seat capacity
				if (preceedingSeatConfigs != null && preceedingSeatConfigs.size() != 0) {
					// Running total of capacity claimed by the preceding configurations, excluding
					// the one being edited.
					Integer usedSeatCapacity = new Integer(0);

					for (ProgramBatchSeatConfiguration preceedingSeatConfig : preceedingSeatConfigs) {
						// Skipping the configuration being edited keeps its old capacity from
						// counting against its own new request. Example: succeeding capacity 80,
						// preceding A=30 (seatConfigId=A) and B=40, request 40: used is 40,
						// 80-40=40, so the type is kept. Counting A would give 70 used, leaving 10
						// free and wrongly rejecting it.
						if (seatConfigId != null && seatConfigId.equals(preceedingSeatConfig.getId())) {
							// Ommit the seat type influence as it is getting changed using the input
							// seatConfigId
							continue;
						}

						//Ex->Preceeding has batch succeeding Batch all the seatType its mapped to one preceeding Seat Type 
						//it removes all its capacity Ex Batch Succeeding total seat capacity 80 and added to a single Seat Type in preceeding the capacity 80
						//So Batch succeeding all the batch seatType are removed available seat is o because all mapped to one seat type
						//Addin all the capactiy of the mappe seatType
						usedSeatCapacity = usedSeatCapacity + preceedingSeatConfig.getSeatCapacity();

					}

					// Remaining room is total minus used. Example: capacity 80, preceding configs
					// of 50 and 20 give used 70, leaving 10; a request of 15 is skipped and a
					// request of 10 is kept, since the test is strictly less than.
					if ((succeedingSeatType.getSeatCapacity() - usedSeatCapacity) < seatCapacity) {
						// If the preceeding seat configuration seat capacities are little less when
						// check with its succedding seat configuration then no vaccent is available in
						// it
						continue;
					}

					availableSeatTypes.add(succeedingSeatType);
				} else {
					// With no preceding configurations mapped, the whole capacity is free, and the
					// check at the loop start already showed it covers the request.
					availableSeatTypes.add(succeedingSeatType);
				}
			}
		}
		return availableSeatTypes;

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchSeatConfiguration findDetailsById(Long id) {
		// Separate from findById; the DAO's details query may load more related data than the
		// plain lookup.
		return programBatchSeatConfigurationDAO.findDetailsById(id);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchSeatConfiguration findByProgramBatchSeatConfiguration(Long batchId, Long seatTypeId) {
		// Looks up the single configuration for a batch and seat type pair.
		return programBatchSeatConfigurationDAO.findByProgramBatchSeatConfiguration(batchId, seatTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findByProgramBatchSeatConfigurationByBatchIds(List<Long> batchIdList, Long seatTypeId) {
		// Returns only configuration ids, one query for many batches sharing a seat type.
		return programBatchSeatConfigurationDAO.findByProgramBatchSeatConfigurationByBatchIds(batchIdList, seatTypeId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void bulkBatchSeatTypeMapping(ProgramBatchSeatConfiguration batchSeatType) {
		// Despite the name, this persists one configuration per call; a bulk mapping means calling
		// it repeatedly, each call joining the caller's transaction if one exists.
		programBatchSeatConfigurationDAO.create(batchSeatType);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeePlanMappingModel> findByALPrgmBatchAndPbst(List<Long> academyLocationIds, List<Long> programIds,
			List<Long> batchIds, List<Long> pbstId, String qry, DataListCriteria dataListCriteria) {
		// The qry string and paging criteria are passed through untouched; any filtering on them
		// happens in the DAO.
		return programBatchSeatConfigurationDAO.findByALPrgmBatchAndPbst(academyLocationIds, programIds, batchIds,
				pbstId, qry, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatConfiguration> findByBatchId(WSFeePlanAcademyLocation wsFeePlanAcademyLocation) {
		// Overload keyed by a fee-plan academy-location object rather than ids.
		return programBatchSeatConfigurationDAO.findByBatchId(wsFeePlanAcademyLocation);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSeatTypeByBatchIdList(List<Long> batchIdList) {
		// Returns seat types for several batches as name/value pairs.
		return programBatchSeatConfigurationDAO.findAllSeatTypeByBatchIdList(batchIdList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfiguration> findProgramBatchSeatTypeByBatchIdForRetainingConfig(Long batchId,
			Integer seatCapacity, Long seatConfigId) {
		// Mirrors the succeeding-config filter, but measures vacancy in the batch's retain batch
		// and uses the preceding retain seat configurations.
		Batch batch = batchDAO.findById(batchId);
		Batch retainBatch = batch.getRetainBatch();
		// Null is returned when the batch has no retain batch; an empty list when the retain batch
		// has no seat types.
		List<ProgramBatchSeatConfiguration> availableSeatTypes = null;
		if (retainBatch != null) {
			List<ProgramBatchSeatConfiguration> retainingSeatTypes = programBatchSeatConfigurationDAO
					.findAllSeatTypeByBatchId(retainBatch.getId());

			// If weere are no retaining seat configurations then there are no seats
			// avalible either
			if (retainingSeatTypes == null || retainingSeatTypes.size() == 0) {
				return new ArrayList<ProgramBatchSeatConfiguration>();
			}

			availableSeatTypes = new ArrayList<ProgramBatchSeatConfiguration>();

			// Each retain seat type is kept only if its capacity less the retain capacity already
			// mapped to it, excluding seatConfigId, covers the requested seatCapacity.
			for (ProgramBatchSeatConfiguration retainingSeatType : retainingSeatTypes) {
				// Capacity below the request rules the type out before any summing.
				if (retainingSeatType.getSeatCapacity() < seatCapacity) {
					// if the retaining seat configuration not have enough capacity itself thern we
					// dont need to consider the vacancy
					continue;
				}

				// Unlike the succeeding filter, this uses the retain-specific relation, so only
				// retain mappings reduce vacancy here.
				Set<ProgramBatchSeatConfiguration> preceedingSeatConfigs = retainingSeatType
						.getPrecedingRetainSeatConfigs();
				// fillter out retaining batches seat configurations having vacany and availble
				// capacity is more than or equal to the input seat capacity
				if (preceedingSeatConfigs != null && preceedingSeatConfigs.size() != 0) {
					Integer usedSeatCapacity = new Integer(0);

					for (ProgramBatchSeatConfiguration preceedingSeatConfig : preceedingSeatConfigs) {
						// The configuration being edited is left out so its current mapping does
						// not block its own change.
						if (seatConfigId != null && seatConfigId.equals(preceedingSeatConfig.getId())) {
							// Ommit the seat type influence as it is getting changed using the input
							// seatConfigId
							continue;
						}

						//Ex->Future has retain Batch all the seatType mapped to its repective seat type in future 
						//capacity 		Ex 15 in future and mapped to preceeding single seat type of 15 here used the 
						//usedSeatCapacity+  =15 so retain seat = 0 doesnt allow to retain student in future
						usedSeatCapacity = usedSeatCapacity + preceedingSeatConfig.getSeatCapacity();

					}

					// Example: retain capacity 15 with a single preceding retain config of 15
					// leaves 0, so any request of 1 or more skips it; with a request of 0 it would
					// still be kept.
					if ((retainingSeatType.getSeatCapacity() - usedSeatCapacity) < seatCapacity) {
						// If the preceeding seat configuration seat capacities are little less when
						// check with its retaining seat configuration then no vaccent is available in
						// it
						continue;
					}

					availableSeatTypes.add(retainingSeatType);
				} else {
					// No retain mappings means the full capacity is available.
					availableSeatTypes.add(retainingSeatType);
				}
			}

		}
		return availableSeatTypes;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfiguration> findByBatchIdAndStudentId(Long batchId, Long studentId) {
		// Restricts the batch's configurations to those tied to the given student.
		return programBatchSeatConfigurationDAO.findAllProgramBatchSeatConfigIdByBatchIdAndStudentId(batchId,
				studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfigurationModel> findPBSTById(Long id) {
		// Returns model rows for the id rather than the entity.
		return programBatchSeatConfigurationDAO.findPBSTById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchSeatConfiguration findSucceedingProgramBatchSeatConfigByPBST(Long pbstId) {
		// Loads the configuration and navigates to its succeeding configuration, which is null
		// when none is mapped; the id must exist.
		ProgramBatchSeatConfiguration batchSeatConfiguration = programBatchSeatConfigurationDAO.findById(pbstId);
		return batchSeatConfiguration.getSucceedingSeatConfig();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchSeatConfiguration findBatchByProgramBatchSeatConfigId(Long pbstId) {
		// Despite the name, returns the seat configuration entity as loaded by the DAO's
		// batch-oriented query.
		return programBatchSeatConfigurationDAO.findBatchByProgramBatchSeatConfigId(pbstId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicationDetailModel findProgramSelectionProcessByPBSID(Long pbsId) {
		// Builds an application detail model from the configuration's selection process.
		return programBatchSeatConfigurationDAO.findProgramSelectionProcessByPBSID(pbsId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSALCourseProgBatchSeat> findAllPBSConfigIdByBatchId(List<Long> batchIdList) {
		// Returns document-generation rows for the listed batches.
		return programBatchSeatConfigurationDAO.findAllPBSConfigIdByBatchId(batchIdList);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatConfiguration> findByBatchIdForPayment(
			WSPaymentPlanAcadLocation wsPaymentPlanAcademyLocation) {
		// Payment-plan counterpart of the fee-plan findByBatchId overload.
		return programBatchSeatConfigurationDAO.findByBatchIdForPayment(wsPaymentPlanAcademyLocation);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfiguration> findByBatchIds(List<Long> batchId) {
		// Delegates to the DAO method with the 1 suffix, not to
		// findAllProgramBatchSeatConfigIdByBatchIds used further down.
		return programBatchSeatConfigurationDAO.findAllProgramBatchSeatConfigIdByBatchId1(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findAllSeatTypeByBatchIds(List<Long> batchIds) {
		// Loads flat seat rows for all listed batches in one query, then groups them here.
		List<ProgramBatchSeatModel> list = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(batchIds);
		// A commons-collections MultiValueMap keeps a collection per key, so repeated puts for one
		// batch id add values instead of replacing them.
		MultiMap map = new MultiValueMap();
		list.forEach(seatModel -> {
			// Example: rows for batches 5, 5 and 7 give key 5 mapped to two models and key 7
			// mapped to one; get returns the collection, not a single model.
			map.put(seatModel.getBatchId(), seatModel);
		});
		return map;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeePlanMappingModel> findSeatTypeByALCourseProgramBatchIdForFeePlanMapping(List<Long> academyLocationIds,
			List<Long> courseIds, List<Long> programIds, List<Long> batchIds) {

		// Rows come back with separate code and name fields and are relabelled before returning.
		List<FeePlanMappingModel> pbscs = programBatchSeatConfigurationDAO.
				findSeatTypeByALCourseProgramBatchIdForFeePlanMapping(academyLocationIds, courseIds, programIds, batchIds);
		for(FeePlanMappingModel returnList : pbscs) {
			// The course name becomes code and name joined by " / ", e.g. code ENG1 and name
			// Algebra give "ENG1 / Algebra"; calling this on an already relabelled row would
			// prefix the code again.
			returnList.setCourseName(returnList.getCourseCode() + " / " + returnList.getCourseName());
		}

		return pbscs;

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatConfiguration> findByProgramIdForPayment(
			WSPaymentPlanAcadLocation wsPaymentPlanAcademyLocation) {
		// Program-level counterpart of findByBatchIdForPayment.
		return programBatchSeatConfigurationDAO.findByProgramIdForPayment(wsPaymentPlanAcademyLocation);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatConfigurationModel> whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan(
			Long paymentPlanId, List<Long> pbstIds) {
		// Returns model rows for the listed configurations under the given payment plan; the
		// enrolment test itself is in the DAO query.
		return programBatchSeatConfigurationDAO.whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan(paymentPlanId,
				pbstIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatConfiguration> findAllSeatType(Long programId, Long intakeYearId, Boolean batchPartTime,
			Long modeOfDeliveryId, Long batchId) {
		// All five filters are forwarded; how null filters are treated is decided by the DAO.
		return programBatchSeatConfigurationDAO.findAllSeatType(programId, intakeYearId, batchPartTime, modeOfDeliveryId,
				batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPeriodSeatType> findCurrentPeriodBySeatConfig(List<Long> progBatchSeatConfigIds) {
		// Returns the current period for each listed seat configuration.
		return programBatchSeatConfigurationDAO.findCurrentPeriodBySeatConfig(progBatchSeatConfigIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeUnmappedProgramModel> findFeesUnmappedProgramByPbstIds(List<Long> pbstcIds, String feePlanTypeName) {
		// The DAO query does not take the fee plan type name; it is stamped on afterwards.
		List<FeeUnmappedProgramModel>  listOfUnmappedModel = programBatchSeatConfigurationDAO.findFeesUnmappedProgramByPbstIds(pbstcIds);
		// Sets the same feePlanTypeName on every returned model, mutating the list in place before
		// returning it.
		listOfUnmappedModel.stream()
										.forEach(model -> model.setFeePlanType(feePlanTypeName));
		return listOfUnmappedModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanMappingModel> findCoursesByPBSTID(Long academyLocationId, List<Long> programBatchSeatTypeId) {
		// Courses are resolved for one academy location across several seat configurations.
		return programBatchSeatConfigurationDAO.findCoursesByPBSTID(academyLocationId, programBatchSeatTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchSeatConfiguration findSeatTypeByBatchId(Long batchId, String seatTypeName) {
		// Matches the seat type by name within a batch rather than by id.
		return programBatchSeatConfigurationDAO.findSeatTypeByBatchId(batchId, seatTypeName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByALPrgmBatchAndPbstCount(List<Long> acadLocationIds, List<Long> progIds, List<Long> batIds,
			List<Long> pbsIds, String qry) {
		// Count companion to findByALPrgmBatchAndPbst, taking the same filters but no paging
		// criteria.
		return programBatchSeatConfigurationDAO.findByALPrgmBatchAndPbstCount(acadLocationIds, progIds, batIds, pbsIds, qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchSeatConfiguration findSeatTypeByAdmissionIdPeriodId(Long admissionId, Long periodId) {
		// Resolves the seat configuration an admission held in a given period.
		return programBatchSeatConfigurationDAO.findSeatTypeByAdmissionIdPeriodId(admissionId, periodId);
	
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCurrentPBSCId(Long studentId) {
		// Returns only the current configuration id for the student, not the entity.
		return programBatchSeatConfigurationDAO.findCurrentPBSCId(studentId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchSeatConfiguration> findAllProgramBatchSeatConfigIdByBatchIds(List<Long> batchId) {
		// Plural-ids lookup, separate from findByBatchIds above, which calls a different DAO
		// method.
		return programBatchSeatConfigurationDAO.findAllProgramBatchSeatConfigIdByBatchIds(batchId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateSeatTypeValue(ProgramBatchSeatConfiguration programBatchSeatConfiguration, Admission admission, ProgramBatchStudent oldProgramBatchStudent) {
		// The admission is moved first and saved, so the new row created below refers to an
		// admission already pointing at the new configuration.
		admission.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
		admissionService.update(admission);
		// The old row is closed: no longer current in period or section, marked completed, with
		// today as exit date.
		oldProgramBatchStudent.setIsCurrentPeriod(false);
		oldProgramBatchStudent.setIsCurrentSection(false);
		oldProgramBatchStudent.setIsPeriodCompleted(true);
		oldProgramBatchStudent.setExitDate(new Date());
		programBatchStudentDAO.update(oldProgramBatchStudent);
		
		ProgramBatchStudent newProgramBatchStudent = new ProgramBatchStudent();
		// Re-reads the old row through the service after its update, and the copy below takes its
		// values from this reloaded instance.
		oldProgramBatchStudent = programBatchStudentService.findById(oldProgramBatchStudent.getId());
		newProgramBatchStudent.setAdmission(admission);
		// Section, period configuration and batch carry over, so the student stays in the same
		// place and only the seat configuration changes.
		newProgramBatchStudent.setSection(oldProgramBatchStudent.getSection());
		newProgramBatchStudent.setProgramBatchPeriodConfiguration(oldProgramBatchStudent.getProgramBatchPeriodConfiguration());
		// The new configuration comes from the argument; every other carried field comes from the
		// old row.
		newProgramBatchStudent.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
		newProgramBatchStudent.setBatch(oldProgramBatchStudent.getBatch());
		// Entry date is now, matching the exit date just set on the old row, so the two rows cover
		// consecutive spans.
		newProgramBatchStudent.setEntryDate(new Date());
		newProgramBatchStudent.setIsCurrentPeriod(true);
		newProgramBatchStudent.setIsCurrentSection(true);
		newProgramBatchStudent.setIsPeriodCompleted(false);
		newProgramBatchStudent.setPromotionEnrollmentStatus(oldProgramBatchStudent.getPromotionEnrollmentStatus());
		// Payment term is deliberately not carried over and starts empty on the new row.
		newProgramBatchStudent.setPaymentTerm(null);
		// Request dates and approver are copied so the new row keeps the approval history of the
		// old one.
		newProgramBatchStudent.setRequestApprovedDate(oldProgramBatchStudent.getRequestApprovedDate());
		newProgramBatchStudent.setRequestReceivedDate(oldProgramBatchStudent.getRequestReceivedDate());
		newProgramBatchStudent.setApprovedBy(oldProgramBatchStudent.getApprovedBy());
		// Runs in the same transaction as the admission update, so all three writes commit or roll
		// back together.
		programBatchStudentDAO.create(newProgramBatchStudent);
		
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatConfiguration> findByBatchId(
			WSStatementEmailSettingMapping wsStatementEmailSettingMapping) {
		// Statement-email overload of findByBatchId, keyed by the email setting mapping.
		return programBatchSeatConfigurationDAO.findByBatchId(wsStatementEmailSettingMapping);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StatementEmailSettingJapserModel> findAllStudentByPBSIdsandAcademyLocationIds(
			List<Long> academyLocationIds, List<Long> pbstIds, List<Long> studentIds) {
		// Returns statement rows for students under the given locations, configurations and
		// student ids.
		return programBatchSeatConfigurationDAO.findAllStudentByPBSIdsandAcademyLocationIds(academyLocationIds,pbstIds,studentIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIds(
			List<Long> academyLocationIds, List<Long> pbstIds, Long correspondingLanguageId, List<Long> studentIds) {
		// Same as the previous finder with an added corresponding-language filter.
		return programBatchSeatConfigurationDAO.findAllCorrespondingStudentByPBSIdsAndAcademyLocationIds(academyLocationIds,pbstIds,correspondingLanguageId,studentIds);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StatementEmailSettingJapserModel> findOnlyMatchStudentByPBSIdsandAcademyLocationIds(
			List<Long> academyLocationIds, List<Long> pbstIds, List<Long> studentIds) {
		// The OnlyMatch variant narrows the rows to matching students; the matching rule is in the
		// DAO.
		return programBatchSeatConfigurationDAO.findOnlyMatchStudentByPBSIdsandAcademyLocationIds(academyLocationIds,pbstIds,studentIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StatementEmailSettingJapserModel> findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIds(
			List<Long> academyLocationIds, List<Long> pbstIds, Long correspondingLanguageId, List<Long> studentIds) {
		// OnlyMatch variant with a corresponding-language filter.
		return programBatchSeatConfigurationDAO.findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIds(academyLocationIds,pbstIds,correspondingLanguageId,studentIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplate(
			List<Long> academyLocationIds, List<Long> pbstIds, List<Long> listOfCorrespondinglanguages,List<Long> studentIds) {
		// Takes a list of languages rather than one, for the default template.
		return programBatchSeatConfigurationDAO.findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplate(academyLocationIds,pbstIds,listOfCorrespondinglanguages,studentIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StatementEmailSettingJapserModel> findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplateForFilterJob(List<Long> listOfCorrespondinglanguages) {
		// Filter-job form: only the language list is supplied, with no location, configuration or
		// student scope.
		return programBatchSeatConfigurationDAO.findAllCorrespondingStudentByPBSIdsAndAcademyLocationIdsForDefaultTemplateForFilterJob(listOfCorrespondinglanguages);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StatementEmailSettingJapserModel> findOnlyMatchStudentByPBSIdsandAcademyLocationIdsForFilterJob() {
		// Takes no arguments; the filter job's scope is fixed by the DAO query.
		return programBatchSeatConfigurationDAO.findOnlyMatchStudentByPBSIdsandAcademyLocationIdsForFilterJob();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StatementEmailSettingJapserModel> findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIdsForFilterJob(Long correspondingLangaugeId) {

		// Filter-job OnlyMatch variant for a single corresponding language.
		return programBatchSeatConfigurationDAO.findOnlyMatchCorrespondingStudentByPBSIdsAndAcademyLocationIdsForFilterJob(correspondingLangaugeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getIdByProgBatchIdSeatTypeId(Long progBatchId, Long seatTypeId) {
		// Resolves a configuration id from a program batch id and a seat type id.
		return programBatchSeatConfigurationDAO.getIdByProgBatchIdSeatTypeId(progBatchId, seatTypeId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StatementEmailSettingJapserModel> findMatchingStudentForFilterJobByCriteriaIdandStatus(Long id, Boolean status) {
		// Returns matching students for a filter-job criteria id and status flag.
		return programBatchSeatConfigurationDAO.findMatchingStudentForFilterJobByCriteriaIdandStatus(id, status);
	}
}
