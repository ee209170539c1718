/*
 * Replaces the HesaSubject and QualificationIttSpecialism mappings of a program with a new list
 * whose proportions must total 100, and reads those mappings back for a grid. A save validates the
 * sum, deletes every mapping found for the first entry's program, then creates one row per entry,
 * all in one read-write transaction. Failures are caught, the transaction is marked rollback-only,
 * and null is returned, so callers get a status string or null rather than an exception.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramQualificationMappingDAO;
import in.oblaro.academia.server.entity.HesaSubject;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramQualificationMapping;
import in.oblaro.academia.server.entity.QualificationIttSpecialism;
import in.oblaro.academia.server.service.ProgramQualificationMappingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service(value = "programQualificationMappingService")
public class ProgramQualificationMappingServiceImpl extends GenericServiceImpl<ProgramQualificationMapping>
		implements ProgramQualificationMappingService {
	@Autowired
	@Qualifier("programQualificationMappingDAO")
	private ProgramQualificationMappingDAO programQualificationMappingDAO;

	ProgramQualificationMappingServiceImpl() {
	}

	@Override
	public GenericDAO<ProgramQualificationMapping, Long> getBaseDAO() {
		return programQualificationMappingDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveProgramQualificationMapping(List<WSMappedProgramModel> wsProgramModel) {

		// Null proportions are skipped, so they count as zero: entries 60, 40 and null sum to 100
		// and pass.
		final double valueSum = wsProgramModel.stream()
				.map(model -> model.getProgramRoleProportion())
				.filter(Objects::nonNull)
				.mapToDouble(Double::doubleValue)
				.sum();
		boolean saveFlag = true;
	    
		// The tolerance absorbs floating-point error: 33.33, 33.33 and 33.34 pass. By contrast, 60
		// and 39.99 give 99.99, which is off by 0.01, so the message is returned before anything
		// is deleted. An empty list sums to 0 and stops here, so get(0) below never sees an empty
		// list.
		if (Math.abs(valueSum -100 )>0.0001) {
			saveFlag = false;
			return "ProgramRoleProportion value should equal to 100";
		}

		// Existing rows are found by the first entry's program id only, while each new row below
		// takes its own entry's program id.
		List<WSMappedProgramModel> programQualificationMappingList = programQualificationMappingDAO
				.findProgramQualificationMapping(wsProgramModel.get(0).getProgramId());
		List<Long> mappingIds = new ArrayList<>();
		if (programQualificationMappingList != null && !programQualificationMappingList.isEmpty()) {
			programQualificationMappingList.forEach(model -> {
				mappingIds.add(model.getId());
			});
			try {
				programQualificationMappingDAO.deleteAll(mappingIds);
			} catch (Exception e) {
				e.printStackTrace();
				// Marks the surrounding transaction for rollback instead of rethrowing, so nothing
				// from this call is committed and the caller gets null.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return null;
			}
		}

		if (saveFlag) {

			try {
				// Each new row references HesaSubject, QualificationIttSpecialism and Program rows
				// through fresh objects that hold only the ids from the request.
				for (int i = 0; i < wsProgramModel.size(); i++) {
					ProgramQualificationMapping programQualificationMapping = new ProgramQualificationMapping();
					HesaSubject hesaSubject = new HesaSubject();
					QualificationIttSpecialism qualificationIttSpecialism = new QualificationIttSpecialism();
					Program program = new Program();

					hesaSubject.setId(wsProgramModel.get(i).getHesaSubjectId());
					qualificationIttSpecialism.setId(wsProgramModel.get(i).getQualificationIttSpecialismId());
					program.setId(wsProgramModel.get(i).getProgramId());

					programQualificationMapping.setHesaSubject(hesaSubject);
					programQualificationMapping.setQualificationIttSpecialism(qualificationIttSpecialism);
					programQualificationMapping.setProgram(program);
					programQualificationMapping.setProgramRoleProportion(wsProgramModel.get(i).getProgramRoleProportion());
					// If any create throws, the rows created earlier in this loop and the deletes
					// above are rolled back together through the rollback-only mark.
					programQualificationMappingDAO.create(programQualificationMapping);
				}
				// Reached only when every entry has been created.
				return "SUCCESS";
			} catch (Exception e) {
				e.printStackTrace();
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			}

		}
		return null;
	}

	/**
	 * Runs the same DAO query the save uses to find rows to delete, inside a read-only
	 * transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSMappedProgramModel> findAllProgramQualificationMappingGrid(Long programId) {
		return programQualificationMappingDAO.findProgramQualificationMapping(programId);
	}

}
