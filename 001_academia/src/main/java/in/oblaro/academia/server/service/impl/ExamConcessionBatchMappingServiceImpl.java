/*
 * Serves the program-to-batch mappings of exam concessions. Its inherited generic CRUD runs on the
 * mapping DAO through getBaseDAO. The program lookup falls back to ProgramDAO when no concession
 * is given. The remaining methods pass straight through in read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamConcessionBatchMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.ExamConcessionBatchMapping;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamConcessionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamConcessionBatchMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examConcessionBatchMappingService")
public class ExamConcessionBatchMappingServiceImpl extends GenericServiceImpl<ExamConcessionBatchMapping>
		implements ExamConcessionBatchMappingService {

	@Autowired
	private ExamConcessionBatchMappingDAO examConcessionBatchMappingDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramDAO programDAO;

	@Override
	public GenericDAO<ExamConcessionBatchMapping, Long> getBaseDAO() {
		return examConcessionBatchMappingDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<NameValueModel> findAllProgramMappedWithExamConcession(Long concessionId, String name,
			Long academyLocationId) {
		// With a concession id, the programs already mapped to that concession are listed. Without
		// one, the programs for the current user's academy locations from AcademiaHelper are
		// listed instead, and the academyLocationId argument is not used.
		if (concessionId != null) {
			return examConcessionBatchMappingDAO.findAllProgramMappedWithExamConcession(concessionId, name,
					academyLocationId);
		}
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		// Only the location list, the name filter and a final true are passed on; all other
		// filters are null.
		return programDAO.findAllAssignedProgramByFaculty(academyLocationIds, null, name, null, null, null, null, null,
				null, null, true);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<NameValueModel> findAllBatchByProgramId(Long concessionId, Long academyLocationId, Long programId) {
		// Lists batches for one program, narrowed by concession and academy location, straight
		// from the mapping DAO.
		return examConcessionBatchMappingDAO.findAllBatchByProgramId(concessionId, academyLocationId, programId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ExamConcessionModel> gridData(String examConcessionName, Long examConcessionId, List<Long> batchIds,
			List<Long> academyLocationList, DataListCriteria dataListCriteria, Long programId) {
		// Pass-through; the batch ids, location list and paging criteria reach the DAO unchanged.
		return examConcessionBatchMappingDAO.gridData(examConcessionName, examConcessionId, batchIds,
				academyLocationList, dataListCriteria, programId);
	}

}
