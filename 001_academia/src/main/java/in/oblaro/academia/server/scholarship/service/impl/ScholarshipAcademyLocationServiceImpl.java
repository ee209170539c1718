/*
 * Keeps a scholarship's mapping to academy locations, programs and batches as three levels of
 * linked records, and passes plain lookups to the DAO. A mapping request arrives as flat location,
 * program and batch rows; convertReceivedDataForUpdateALProgBatches groups them by location and
 * program, then updateALProgramBatchesForSchorship finds or creates the record at each level and
 * reports batches that were already mapped. startScholarshipMappingAsync runs the same conversion
 * while tracking progress per scholarship id in a static in-memory map, which
 * getScholarshipMappingStatus reads. Deletion removes only the batch-level record.
 */
package in.oblaro.academia.server.scholarship.service.impl;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALListModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALRequestModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALWithProgAndBatchRequestModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALWithProgramAndBatchModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAcademyLocation;
import in.oblaro.academia.server.entity.ScholarshipBatch;
import in.oblaro.academia.server.entity.ScholarshipProgram;
import in.oblaro.academia.server.model.ALProgramBatchesModel;
import in.oblaro.academia.server.model.ProgramBatchesModel;
import in.oblaro.academia.server.scholarship.dao.ScholarshipAcademyLocationDAO;
import in.oblaro.academia.server.scholarship.dao.ScholarshipBatchDAO;
import in.oblaro.academia.server.scholarship.dao.ScholarshipProgramsDAO;
import in.oblaro.academia.server.scholarship.service.ScholarshipAcademyLocationService;
import in.oblaro.academia.server.scholarship.service.ScholarshipBatchService;
import in.oblaro.academia.server.scholarship.service.ScholarshipProgramsService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ScholarshipAcademyLocationService Implementation class
 * 
 *
 */
@Service("scholarshipAcademyLocationService")
public class ScholarshipAcademyLocationServiceImpl extends GenericServiceImpl<ScholarshipAcademyLocation> implements ScholarshipAcademyLocationService {


	/**
	 * Selected by bean name; getBaseDAO returns it, and the lookups in this class delegate to it.
	 */
	@Autowired
	@Qualifier("scholarshipAcademyLocationDao")
	public ScholarshipAcademyLocationDAO scholarshipAcademyLocationDao;
	
	/**
	 * The DAOs are used for find-before-create checks at the program and batch levels, while new
	 * records are saved through the matching services.
	 */
	@Autowired
	private ScholarshipProgramsDAO scholarshipProgramsDAO;

	@Autowired
	private ScholarshipBatchDAO scholarshipBatchDAO;

	@Autowired
	private ScholarshipProgramsService scholarshipProgramsService;
	
	@Autowired
	private ScholarshipBatchService scholarshipBatchService;

	/**
	 * This bean's own proxy, injected lazily so the self-reference can be created;
	 * processScholarshipMappingAsync calls the conversion through it so that method's
	 * transactional settings apply.
	 */
	@Autowired
	@Lazy
	private ScholarshipAcademyLocationService scholarshipAcademyLocationService;

	private static final Logger LOGGER = LogManager.getLogger(ScholarshipAcademyLocationServiceImpl.class);

	private static final String BR_TAG = "<br/>";
	/**
	 * Header of the result message and also a sentinel: if nothing is appended to it, the message
	 * becomes "success".
	 */
	private static final String BOLD_MESSAGE = "<b>Already Mapped Batch with Scholarship</b>";

	ScholarshipAcademyLocationServiceImpl() {}
	
	public ScholarshipAcademyLocationServiceImpl(GenericDAO<ScholarshipAcademyLocation, Long> genericDao) {
		super(genericDao);
	}

	@Override
	public GenericDAO<ScholarshipAcademyLocation, Long> getBaseDAO() {
		return scholarshipAcademyLocationDao;
	}

	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	// mapping process status per scholarship id
	private static final Map<Long, String> scholarshipProcessStatus = new ConcurrentHashMap<>();

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<ScholarshipAcademyLocation> findAllByScholarshipId(Long scholarshipId, DataListCriteria dataListCriteria) {
		return scholarshipAcademyLocationDao.findAllByScholarshipId(scholarshipId, dataListCriteria);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true )
	@Override
	public List<WSScholarshipALListModel> findByScholarshipId(Long scholarshipId, DataListCriteria dataListCriteria) {
		return scholarshipAcademyLocationDao.findByScholarshipId(scholarshipId, dataListCriteria);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void updateAcademyLocationPrograms(ScholarshipAcademyLocation scholarshipAcademyLocation) { 
		scholarshipAcademyLocationDao.update(scholarshipAcademyLocation);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ScholarshipAcademyLocation> findAcademyLocationsByScholarshipId(Long scholarshipId) {
		return scholarshipAcademyLocationDao.findAcademyLocationsByScholarshipId(scholarshipId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public long countAllSALByScholarshipId(Long scholarshipId) {
		return scholarshipAcademyLocationDao.countAllSALByScholarshipId(scholarshipId);
	}

	/**
	 * Every filter, including qry and statusCheck, is passed unchanged to the DAO.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValue> getMappedScholarship(Long scholarshipId, Long academyLocationId, Long programId,
			Long batchId, Long accountYearId, ScholarshipCategoryEnum categoryName, String qry,
			Boolean statusCheck) {
		return scholarshipAcademyLocationDao.getMappedScholarship(scholarshipId, academyLocationId, programId, batchId,
				accountYearId, categoryName, qry, statusCheck);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSScholarshipALWithProgramAndBatchModel> findAllALAndProgramAndBatchByScholarshipCode(String scholarshipId, DataListCriteria dataListCriteria) {
		return scholarshipAcademyLocationDao.findAllALAndProgramAndBatchByScholarshipCode(scholarshipId, dataListCriteria);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public long countAllALAndProgramAndBatchByScholarshipCode(String scholarshipId) {
		return scholarshipAcademyLocationDao.countAllALAndProgramAndBatchByScholarshipCode(scholarshipId);
	}

	/**
	 * Groups the flat request rows into one ALProgramBatchesModel per academy location, each
	 * holding one ProgramBatchesModel per program with its batch ids, in first-seen order, then
	 * saves them and returns the save step's message. Example: rows (L1,P1,B1), (L1,P1,B2),
	 * (L1,P2,B3), (L2,P1,B4) become L1 with P1 holding B1 and B2 and P2 holding B3, and L2 with P1
	 * holding B4. A repeated batch id under one program is kept twice, not merged.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public String convertReceivedDataForUpdateALProgBatches(WSScholarshipALRequestModel wsScholarshipALRequestModel) {

		List<WSScholarshipALWithProgAndBatchRequestModel> schAlWithPrgAndBatchList = wsScholarshipALRequestModel.getWsScholarshipALWithProgAndBatchRequestModel();

		List<ALProgramBatchesModel> alProgramBatchesModelList = new ArrayList<>();
		// Mirrors the location ids already in alProgramBatchesModelList, so a new location is
		// recognised without scanning the list.
		Set<Long> academyLocationIds = new HashSet<>();

		for(WSScholarshipALWithProgAndBatchRequestModel singleRecord : schAlWithPrgAndBatchList)
		{
			if(academyLocationIds.contains(singleRecord.getAcademyLocation().getId()))
			{
				// Location seen before: find its model, then append the batch to that program's
				// list or add a new program entry.
				ALProgramBatchesModel alprogBatchModel = alProgramBatchesModelList.stream().filter(x -> x.getAcademyLocationId().equals(singleRecord.getAcademyLocation().getId())).findFirst().orElse(null);
				if(alprogBatchModel != null)
				{
					ProgramBatchesModel pbModel = alprogBatchModel.getProgramBatchModel().stream().filter(x -> x.getProgramId().equals(singleRecord.getProgram().getId())).findFirst().orElse(null);
					if(pbModel != null)
						pbModel.getBatchesIds().add(singleRecord.getBatch().getId());
					else
					{
						ProgramBatchesModel pbm = new ProgramBatchesModel();
						pbm.setProgramId(singleRecord.getProgram().getId());
						// Handles both a new model that starts with a batch list and one that
						// starts with null.
						if(pbm.getBatchesIds() != null)
							pbm.getBatchesIds().add(singleRecord.getBatch().getId());
						else
						{
							List<Long> batchId = new ArrayList<>();
							batchId.add(singleRecord.getBatch().getId());
							pbm.setBatchesIds(batchId);
						}
						alprogBatchModel.getProgramBatchModel().add(pbm);
					}
				}
			}
			else
			{
				// First row for this location: start its model with one program and one batch.
				academyLocationIds.add(singleRecord.getAcademyLocation().getId());
				ALProgramBatchesModel alPBM = new ALProgramBatchesModel();
				alPBM.setAcademyLocationId(singleRecord.getAcademyLocation().getId());
				List<ProgramBatchesModel> pbmList = new ArrayList<>();
				ProgramBatchesModel pbm = new ProgramBatchesModel();
				pbm.setProgramId(singleRecord.getProgram().getId());
				if(pbm.getBatchesIds() != null)
					pbm.getBatchesIds().add(singleRecord.getBatch().getId());
				else
				{
					List<Long> batchId = new ArrayList<>();
					batchId.add(singleRecord.getBatch().getId());
					pbm.setBatchesIds(batchId);
				}
				pbmList.add(pbm);
				alPBM.setProgramBatchModel(pbmList);
				alProgramBatchesModelList.add(alPBM);
			}

		}

		return updateALProgramBatchesForSchorship(wsScholarshipALRequestModel.getScholarshipId(), alProgramBatchesModelList);
	}

	/**
	 * Walks the grouped models top down, finding or creating the location record, then each
	 * program record under it, then each batch record. A batch already linked is not saved again;
	 * instead a line break tag and "Batch Print Name :- " with its print name are appended.
	 * Returns "success" when nothing was appended, otherwise the header plus one line per existing
	 * batch. New links are saved even when others are reported. When called from
	 * convertReceivedDataForUpdateALProgBatches it runs in that method's transaction.
	 */
	public String updateALProgramBatchesForSchorship(Long scholarshipId, List<ALProgramBatchesModel> alProgramBatchesModelList) {

		String message = BOLD_MESSAGE;
		for(ALProgramBatchesModel alProgramBatchesModel : alProgramBatchesModelList){
			ScholarshipAcademyLocation checkExistSAL = scholarshipAcademyLocationDao.findSALByScholarshipIdAndAcademyLocationId(scholarshipId, alProgramBatchesModel.getAcademyLocationId());

			if(checkExistSAL == null){
				// The new record carries AcademyLocation and Scholarship objects holding only
				// their ids; the instance returned by update supplies the id used below.
				ScholarshipAcademyLocation sal = new ScholarshipAcademyLocation();

				AcademyLocation al = new AcademyLocation();
				al.setId(alProgramBatchesModel.getAcademyLocationId());
				sal.setAcademyLocation(al);

				Scholarship sch = new Scholarship();
				sch.setId(scholarshipId);
				sal.setScholarship(sch);

				checkExistSAL = super.update(sal);
			}

			// If the location record has no id after the save, its programs and batches are
			// skipped without any message.
			if(checkExistSAL != null && checkExistSAL.getId() != null){
				alProgramBatchesModel.setSchloarshipAcademyLocationId(checkExistSAL.getId());
				for(ProgramBatchesModel programBatchesModel : alProgramBatchesModel.getProgramBatchModel()){
					// Same find-or-create step one level down, keyed by the location record id and
					// the program id.
					ScholarshipProgram checkExistSP = scholarshipProgramsDAO.findScholarshipProgramBySALIdAndProgramId(checkExistSAL.getId(), programBatchesModel.getProgramId());
					if(checkExistSP == null){
						ScholarshipProgram schProgram = new ScholarshipProgram();
						schProgram.setScholarshipAcademyLocation(checkExistSAL);
						Program program = new Program();
						program.setId(programBatchesModel.getProgramId());
						schProgram.setProgram(program);
						checkExistSP = scholarshipProgramsService.update(schProgram);
					}
					if(checkExistSP != null && checkExistSP.getId() != null){
						programBatchesModel.setScholarshipProgramId(checkExistSP.getId());
						for(Long batchId : programBatchesModel.getBatchesIds()){
							// Keyed by the program record id and the batch id; only a missing link
							// is created.
							ScholarshipBatch checkExistSB = scholarshipBatchDAO.fincScholarshipBatchByScholarshipProgIdAndBatchId(checkExistSP.getId(), batchId);
							if(checkExistSB == null){
								ScholarshipBatch scholarshipBatchTemp = new ScholarshipBatch();
								Batch batchTemp = new Batch();
								batchTemp.setId(batchId);
								scholarshipBatchTemp.setBatch(batchTemp);
								scholarshipBatchTemp.setScholarshipProgram(checkExistSP);
								scholarshipBatchService.update(scholarshipBatchTemp);
							}
							else{
								message = message + BR_TAG +"Batch Print Name :- " +checkExistSB.getBatch().getPrintName(); 
							}
						}
					}
				}
			}
		}
		// Case-insensitive match with the header means no batch was reported.
		if(message.equalsIgnoreCase(BOLD_MESSAGE))
			message = "success";

		return message;

	}

	/**
	 * Deletes only the batch link found by location record id, program id and batch id; the
	 * location and program records stay even when no batches remain. If any level is missing,
	 * nothing happens and no error is raised.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void deleteScholarshipAcademyLocationWithProgramAndBatch(Long salId, Long programId, Long batchId) {

		ScholarshipAcademyLocation checkExistSAL = scholarshipAcademyLocationDao.findById(salId);
		if(checkExistSAL != null && checkExistSAL.getId() != null){
			ScholarshipProgram checkExistSP = scholarshipProgramsDAO.findScholarshipProgramBySALIdAndProgramId(salId, programId);
			if(checkExistSP != null && checkExistSP.getId() != null){
				ScholarshipBatch checkExistSB = scholarshipBatchDAO.fincScholarshipBatchByScholarshipProgIdAndBatchId(checkExistSP.getId(), batchId);
				if(checkExistSB != null && checkExistSB.getId() != null){
					scholarshipBatchDAO.delete(checkExistSB);
				}			
			}
		}
	}		

    /**
     * put returns the previous status, so checking and marking IN_PROGRESS happen in one atomic
     * map operation: a caller finding no entry, SUCCESS or FAILED proceeds, while one finding
     * IN_PROGRESS is turned away. The returned HTML message tells which case occurred, not the
     * mapping's own result.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String startScholarshipMappingAsync(WSScholarshipALRequestModel wsScholarshipALRequestModel) {
    	
        Long scholarshipId = wsScholarshipALRequestModel.getScholarshipId();

        if ("IN_PROGRESS".equalsIgnoreCase(scholarshipProcessStatus.put(scholarshipId, "IN_PROGRESS"))) {
            return "<b>Mapping process already running for Scholarship ID: " + scholarshipId + "</b>";
        } else {
            processScholarshipMappingAsync(wsScholarshipALRequestModel);
            return "<b>Mapping process started for Scholarship ID: " + scholarshipId + "</b>";
        }
    }

    /**
     * Records SUCCESS or FAILED once the conversion returns or throws; a failure is logged and not
     * rethrown, and the conversion's message is discarded.
     */
    @Async
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void processScholarshipMappingAsync(WSScholarshipALRequestModel wsScholarshipALRequestModel) {
        Long scholarshipId = wsScholarshipALRequestModel.getScholarshipId();
        try {
        	scholarshipAcademyLocationService.convertReceivedDataForUpdateALProgBatches(wsScholarshipALRequestModel);
            scholarshipProcessStatus.put(scholarshipId, "SUCCESS");
        } catch (Exception e) {
            LOGGER.error("Scholarship mapping failed for Scholarship ID: " + scholarshipId, e);
            scholarshipProcessStatus.put(scholarshipId, "FAILED");
        }
    }

    /**
     * A scholarship with no entry reports NOT_STARTED. The map is static and held in memory, so
     * every instance in this JVM shares it and it is lost on restart.
     */
    @Override
    public String getScholarshipMappingStatus(Long scholarshipId) {
        String status = scholarshipProcessStatus.get(scholarshipId);
        return status == null ? "NOT_STARTED" : status;
    }

}
