/*
 * Spring service that runs queries and saves for program selection processes by handing each call
 * to ProgramSelectionProcessDAO, nearly always inside a read-only transaction. saveAll is the only
 * method that writes, and it does so in one write transaction. programSelectionProcessMapper turns
 * entities into web-service objects: a Dozer copy first, then flattened display fields added by
 * hand. executeSearch chains a count query, a row query, that mapping and CommonService's export
 * preparation into one CBSearchResult. getBaseDAO hands the same DAO to GenericServiceImpl for its
 * inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.CloseReplacementSearchCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAcademyLocationProgramBatchSeatType;
import in.oblaro.academia.common.wsentity.WSAdmissionSetupUpdateModel;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcess;
import in.oblaro.academia.common.wsentity.WsAdmissionOpenProgramDetails;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.AdmissionSetupUpdateModel;
import in.oblaro.academia.server.model.ApplicationSettingModel;
import in.oblaro.academia.server.model.EligibleProgramModel;
import in.oblaro.academia.server.service.CommonService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.academia.common.wsentity.ResultDocument;
import in.oblaro.cb.model.basic.ExportListDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings({ "UnusedDeclaration", "JpaQueryApiInspection" })
@Service("programSelectionProcessService")
public class ProgramSelectionProcessServiceImpl extends
        GenericServiceImpl<ProgramSelectionProcess> implements ProgramSelectionProcessService {

    // Backs every query in this class and, through getBaseDAO, the inherited generic operations;
    // the qualifier selects the bean by name.
    @Autowired
    @Qualifier("programSelectionProcessDAO")
    private ProgramSelectionProcessDAO programSelectionProcessDAO;

    // Dozer mapper, used only in programSelectionProcessMapper to do the first field-by-field copy
    // into WSProgramSelectionProcess.
    @Autowired
    private DozerBeanMapper mapper;
    
    // Used only by executeSearch, to turn the mapped rows into ResultDocument entries according to
    // the export settings.
    @Autowired
    private CommonService commonService;
    

    // Package-private no-arg constructor; the container builds the bean and fills the @Autowired
    // fields after construction.
    ProgramSelectionProcessServiceImpl() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public GenericDAO<ProgramSelectionProcess, Long> getBaseDAO() {
        return this.programSelectionProcessDAO;
    }

    // Runs in one write transaction, or joins the caller's, and creates the entities in list
    // order. It returns the same list instance it was given. An empty list makes no DAO calls; a
    // null list throws on the loop.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ProgramSelectionProcess> saveAll(List<ProgramSelectionProcess> programSelectionProcesses) {

        // A runtime exception from any create stops the loop, and under Spring's default rollback
        // rules the whole batch is undone, not only the failing entity.
        for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
            this.programSelectionProcessDAO.create(programSelectionProcess);
        }

        return programSelectionProcesses;
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<ProgramSelectionProcess> findByProgramGroupCriteria(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria) {
        return programSelectionProcessDAO.findByProgramGroupCriteria(progSlctnProcessSearchCriteria);
    }

    // Builds a result list presized and ordered like the input, one WSProgramSelectionProcess per
    // entity. There is no @Transactional here, so the nested associations it reads must be
    // reachable from the caller's context. A null academy, location, batch, program, seat type or
    // selection process on any element throws NullPointerException and aborts the whole mapping.
    public List<WSProgramSelectionProcess> programSelectionProcessMapper(List<ProgramSelectionProcess> programSelectionProcesses) {

        List<WSProgramSelectionProcess> wsProgramSelectionProcesses = new ArrayList<>(programSelectionProcesses.size());

        for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
        	WSProgramSelectionProcess wsProgramSelectionProcess = mapper.map(programSelectionProcess, WSProgramSelectionProcess.class);
            // The Dozer copy is followed by explicit sets for these two status fields, so their
            // values always come from the entity's getters.
            wsProgramSelectionProcess.setWhetherAdmissionOpen(programSelectionProcess.getWhetherAdmissionOpen());
            wsProgramSelectionProcess.setFormSaleStaus(programSelectionProcess.getFormSaleStatus());
            WSAcademyLocationProgramBatchSeatType wsAcadLocProgBatchSeat = wsProgramSelectionProcess.getProgramBatchSeatConfiguration();
            // academyLocation is the two values joined with no separator: an academy value "X" and
            // a location value "Y" give "XY".
            wsAcadLocProgBatchSeat.setAcademyLocation(wsAcadLocProgBatchSeat.getAcademy().getValue() + wsAcadLocProgBatchSeat.getLocation().getValue());
            // Program code, name, batch name and seat name are read from the source entity graph
            // rather than the Dozer copy.
            wsProgramSelectionProcess.setProgramCode(programSelectionProcess.getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramCode());
            wsProgramSelectionProcess.setProgramBatchSeatConfiguration(wsAcadLocProgBatchSeat);
            // Academy and location are also set as flat top-level strings, next to the nested
            // configuration object they came from.
            wsProgramSelectionProcess.setAcademy(wsAcadLocProgBatchSeat.getAcademy().getValue());
            wsProgramSelectionProcess.setLocation(wsAcadLocProgBatchSeat.getLocation().getValue());
            wsProgramSelectionProcess.setProgram(programSelectionProcess.getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramName());
            wsProgramSelectionProcess.setBatch(programSelectionProcess.getProgramBatchSeatConfiguration().getBatch().getBatchName());
            wsProgramSelectionProcess.setSeatType(programSelectionProcess.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
            // Unlike the fields above, this value comes from the Dozer-copied selection process,
            // so it depends on that mapping having filled getSelectionProcess().
            wsProgramSelectionProcess.setSelectionProcessValue(wsProgramSelectionProcess.getSelectionProcess().getValue());
            wsProgramSelectionProcesses.add(wsProgramSelectionProcess);
        }
        return wsProgramSelectionProcesses;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalProgramSelectionProcessCount(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria) {
        return programSelectionProcessDAO.findTotalProgramSelectionProcessCount(progSlctnProcessSearchCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findAllProgramBatchSeatConfigurationIds() {
        return programSelectionProcessDAO.findAllProgramBatchSeatConfigurationIds();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean isSelectionProcessInUse(Long selectionProcessId) {
        return programSelectionProcessDAO.isSelectionProcessInUse(selectionProcessId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramSelectionProcess findByProgramBatchSeatConfiguration(Long programBatchSeatConfigurationId) {
        return programSelectionProcessDAO.findByProgramBatchSeatConfiguration(programBatchSeatConfigurationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramSelectionProcess findByProgramSelectionProcessId(Long id) {
        return programSelectionProcessDAO.findByProgramSelectionProcessId(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramSelectionProcess> findReplacementsToClosed(CloseReplacementSearchCriteria colseReplacementSearchCriteria) {
        return programSelectionProcessDAO.findReplacementstoClosed(colseReplacementSearchCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramSelectionProcess findProgramSelectionProcessById(Long id) {
        return this.programSelectionProcessDAO.findProgramSelectionProcessById(id);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<ProgramSelectionProcess> findSelectionProcessByProBatSeatConfigId(long programBatchSeatConfigurationId) {
        return this.programSelectionProcessDAO.findSelectionProcessByProBatSeatConfigId(programBatchSeatConfigurationId);
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EligibleProgramModel> findEligiblePrograms(Long seatTypeId, Long programGroupId, Long academyLocationId,
			Set<Long> programIds) {
		return this.programSelectionProcessDAO.findEligiblePrograms(seatTypeId, programGroupId, academyLocationId,programIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionProcess> findAllProgramSelectionProcesses(){
		return this.programSelectionProcessDAO.findAllProgramSelectionProcesses();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicationSettingModel findAdmissionDatesByProgBatchSeatConfigId(Long programBatchSeatConfigurationId) {
		return this.programSelectionProcessDAO.findAdmissionDatesByProgBatchSeatConfigId(programBatchSeatConfigurationId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationSettingModel> findAdmissionDatesByProgBatchSeatConfigIdList(List<Long> programBatchSeatConfigurationIdList) {
		return this.programSelectionProcessDAO.findAdmissionDatesByProgBatchSeatConfigIdList(programBatchSeatConfigurationIdList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findBatchIdByProgramBatchSeatTypeId(Long programBatchSeatConfigurationId) {
		return programSelectionProcessDAO.findBatchIdByProgramBatchSeatTypeId(programBatchSeatConfigurationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, ProgramSelectionProcess> findByProgramBatchSeatConfigurationIds(List<Long> programBatchSeatConfigurationIds, Set<Long> programSelectionProcessIds) {
		return this.programSelectionProcessDAO.findByProgramBatchSeatConfigurationIds(programBatchSeatConfigurationIds, programSelectionProcessIds);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CBSearchResult executeSearch(ExportListDTO exportListDTO, ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {

		// This is a call on this, so it skips the Spring proxy, and the method's own
		// @Transactional has no effect here; it runs inside the transaction already open.
		Long totalCount = this.findTotalProgramSelectionProcessCount(wsProgSlctnProcessSearchCriteria);

		// Goes to the DAO directly, which gives the same result as findByProgramGroupCriteria
		// without a second self-call.
		List<ProgramSelectionProcess> programSelectionProcesses = this.programSelectionProcessDAO.findByProgramGroupCriteria(wsProgSlctnProcessSearchCriteria);
		
 		// Entities are first flattened by programSelectionProcessMapper; exportListDTO then
 		// decides how CommonService shapes them into documents.
 		List<ResultDocument> mainQueryResultDocuments = this.commonService.prepareExportExcelData(exportListDTO, this.programSelectionProcessMapper(programSelectionProcesses));

		// totalCount comes from the count query, so it is independent of how many documents are in
		// the list.
		return new CBSearchResult(mainQueryResultDocuments, totalCount);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findPBSIdsBasedOnAppRejectionDate() {
		return this.programSelectionProcessDAO.findPBSIdsBasedOnAppRejectionDate();
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ProgramSelectionProcess> findBySelectionProcessCriteria(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria) {
		return this.programSelectionProcessDAO.findBySelectionProcessCriteria(progSlctnProcessSearchCriteria);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<AdmissionSetupUpdateModel> findByAdmissionSetupUpdateCriteria(WSAdmissionSetupUpdateModel wsAdmissionSetupUpdateModel) {
		return this.programSelectionProcessDAO.findByAdmissionSetupUpdateCriteria(wsAdmissionSetupUpdateModel);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WsAdmissionOpenProgramDetails> findAdmissionOpenProgramDetailsByProgramId(Long programId) {
		return this.programSelectionProcessDAO.findAdmissionOpenProgramDetailsByProgramId(programId);
	}
	
	@Override
	@Transactional(readOnly = true)
	public Boolean findByPbsIdWhetherAdmissionOpen(Long pbsId) {
		return this.programSelectionProcessDAO.findByPbsIdWhetherAdmissionOpen(pbsId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> findByProgBatchSeatConfigIds(List<Long> pbstIds) {
		return programSelectionProcessDAO.findByProgBatchSeatConfigIds(pbstIds);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> findByProgramBatchSeatConfiguration(List<Long> programBatchSeatConfigurationIds) {
		return this.programSelectionProcessDAO.findByProgramBatchSeatConfiguration(programBatchSeatConfigurationIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionProcess> findAllProgramSelectionProcessesForEndAdmissionProcess(){
		return this.programSelectionProcessDAO.findAllProgramSelectionProcessesForEndAdmissionProcess();
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Map<Long, Map<String, Boolean>> findByProgramSelectionProcesAdmissionConfiguration(Set<Long> programBatchSeatConfigurationIds) {
		if (programBatchSeatConfigurationIds != null && !programBatchSeatConfigurationIds.isEmpty()) {
			return this.programSelectionProcessDAO.findByProgramSelectionProcesAdmissionConfiguration(programBatchSeatConfigurationIds);
		}
		
		return new HashMap<>();
	}

}
