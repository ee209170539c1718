/*
 * Serves program outcome reads for a batch and an outcome type by delegating queries to the
 * injected program outcome DAO, which also backs the inherited generic operations through
 * getBaseDAO. The other finders pass the DAO result through unchanged. findMapProgramOutCome adds
 * an encrypted form of each reference file id, and findAllProgramOutcomeList pivots the rows into
 * parallel code, description and id lists stored under fixed keys. Every finder runs in a
 * read-only transaction that joins any open transaction.
 */
package in.oblaro.academia.server.exam.obe.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.exam.obe.dao.ManageProgramOutcomeDAO;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("manageprogramoutcomesservice")
public class ManageProgramOutComesServiceImpl extends GenericServiceImpl<ManageProgramOutComes>
		implements ManageProgramOutComesService {

	@Autowired
	private ManageProgramOutcomeDAO manageProgramOutComeDAO;

	/**
	 * Package-private no-argument constructor that Spring uses to create the bean; the DAO field
	 * is filled in afterwards by field injection.
	 */
	ManageProgramOutComesServiceImpl() {

	}

	@Override
	public GenericDAO<ManageProgramOutComes, Long> getBaseDAO() {
		return this.manageProgramOutComeDAO;
	}

	/**
	 * The logger is looked up by name rather than by class, and in this class it records only
	 * failures from encrypting reference file ids.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageProgramOutcomeModel> findMapProgramOutCome(Long batchId, Long programOutcomeTypeId) {
		List<WSManageProgramOutcomeModel> list = manageProgramOutComeDAO.findMapProgramOutCome(batchId, programOutcomeTypeId);
		// The DAO list is changed in place. Each model with a reference file id gets its encrypted
		// form set. A model whose encryption throws is logged and left without that value, and the
		// loop carries on with the remaining rows.
		list.forEach(model -> {
			if(model.getReferenceFileId() !=null) {
				try {
					model.setReferenceEncryptFileId(String.valueOf(DAOUtil.encryptData(model.getReferenceFileId())));
				}catch(Exception e) {
					PROGRAMANDCOURSEMODULELOGGER.error(e);
				}
			}
		});
		return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public long findprogramMappingCount(long batchId) {
		return manageProgramOutComeDAO.findprogramMappingCount(batchId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSManageProgramOutcomeModel> findMapProgramOutComeDropdown(Long batchId, Long programOutcomeTypeId) {
		return manageProgramOutComeDAO.findMapProgramOutComeDropdown(batchId,programOutcomeTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> findprogramOutcomeName(Long batchId,Long outcomeId) {
		return manageProgramOutComeDAO.findprogramOutcomeName(batchId,outcomeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findProgramOutcomeeId(String programOutcomeCode,Long batchId) {
		return manageProgramOutComeDAO.findProgramOutcomeeId(programOutcomeCode,batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> findprogramOutcomeDescription(Long batchId,Long outcomeId) {
		return manageProgramOutComeDAO.findprogramOutcomeDescription(batchId,outcomeId);
	}

	/**
	 * Turns the rows into three lists of equal length under the keys code, description and id, and
	 * index i in each list refers to the same row. For rows (1, PO1, Apply) and (2, PO2, Analyse)
	 * it gives code [PO1, PO2], description [Apply, Analyse] and id [1, 2]. An empty query result
	 * still yields all three keys, each holding an empty list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, List> findAllProgramOutcomeList(Long batchId,Long outcomeId) {
		List<WSManageProgramOutcomeModel> list = manageProgramOutComeDAO.findAllProgramOutcomeList(batchId,outcomeId);
		// Raw List values let one map hold both String and Long lists, and the TreeMap keeps the
		// keys sorted as code, description, id.
		Map<String,List> map = new TreeMap<String,List>();
		List<String> programOutcomeCode = new ArrayList<>(list.size());
		List<String> programOutcomeDescription = new ArrayList<>(list.size());
		List<Long> programOutcomeId = new ArrayList<>(list.size());
		for(WSManageProgramOutcomeModel model:list) {
			programOutcomeCode.add(model.getProgramOutComeCode());
			programOutcomeDescription.add(model.getDescription());
			programOutcomeId.add(model.getId());
		}
		map.put("code", programOutcomeCode);
		map.put("description", programOutcomeDescription);
		map.put("id", programOutcomeId);
		return map;
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<WSManageProgramOutcomeModel> findMapProgramOutComeByListOfBatchForImport(List<Long> batchIds) {
		return manageProgramOutComeDAO.findMapProgramOutComeByListOfBatchForImport(batchIds);
	}

}
