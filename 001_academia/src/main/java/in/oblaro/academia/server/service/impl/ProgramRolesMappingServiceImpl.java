/*
 * Replaces the role mappings of a program and reads them back for a grid; each mapping ties a
 * program to a ProgramRoles and a ProgramRolesType with a proportion. The save checks that
 * proportions total 100, deletes every mapping found for the first entry's program, then creates
 * one row per entry in a single read-write transaction. Errors mark that transaction rollback-only
 * and return null instead of throwing.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramRolesMappingDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramRoles;
import in.oblaro.academia.server.entity.ProgramRolesMapping;
import in.oblaro.academia.server.entity.ProgramRolesType;
import in.oblaro.academia.server.service.ProgramRolesMappingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service(value = "programRolesMappingService")
public class ProgramRolesMappingServiceImpl extends GenericServiceImpl<ProgramRolesMapping>
		implements ProgramRolesMappingService {

	@Autowired
	@Qualifier("programRolesMappingDAO")
	private ProgramRolesMappingDAO programRolesMappingDAO;

	ProgramRolesMappingServiceImpl() {

	}

	@Override
	public GenericDAO<ProgramRolesMapping, Long> getBaseDAO() {
		return programRolesMappingDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveProgramRolesMapping(List<WSMappedProgramModel> wsProgramModel) {

		// Null proportions are dropped before summing, so 50, 50 and null total 100 and pass.
		final double valueSum = wsProgramModel.stream()
				.map(model -> model.getProgramRoleProportion())
				.filter(Objects::nonNull)
				.mapToDouble(Double::doubleValue)
				.sum();
		boolean saveFlag = true;

		// Compared within 0.0001 to allow for floating-point error; 70 and 20 sum to 90 and return
		// the message before any delete. An empty list totals 0 and also ends here, which keeps
		// get(0) below from failing.
		if (Math.abs(valueSum -100 )>0.0001) {
			saveFlag = false;
			return "ProgramRoleProportion value should equal to 100";
		}

		// Only the first entry's program id selects the rows to delete; each new row uses its own
		// entry's program id.
		List<WSMappedProgramModel> programRolesMappingList = programRolesMappingDAO
				.findProgramRolesMapping(wsProgramModel.get(0).getProgramId());
		List<Long> mappingIds = new ArrayList<>();
		if (programRolesMappingList != null && !programRolesMappingList.isEmpty()) {
			programRolesMappingList.forEach(model -> {
				mappingIds.add(model.getId());
			});
			try {
				programRolesMappingDAO.deleteAll(mappingIds);
			} catch (Exception e) {
				e.printStackTrace();
				// Rollback-only instead of rethrowing, so the caller receives null and nothing
				// from this call is committed.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return null;
			}
		}
		
		if (saveFlag) {

			try {
				// Related rows are referenced by id alone, through new ProgramRoles,
				// ProgramRolesType and Program objects.
				for (int i = 0; i < wsProgramModel.size(); i++) {
					ProgramRolesMapping programRolesMapping = new ProgramRolesMapping();
					ProgramRoles programRoles = new ProgramRoles();
					ProgramRolesType programRolesType = new ProgramRolesType();
					Program program = new Program();

					programRoles.setId(wsProgramModel.get(i).getProgramRoleId());
					programRolesType.setId(wsProgramModel.get(i).getProgramRoleTypeId());
					program.setId(wsProgramModel.get(i).getProgramId());
					programRolesMapping.setProgramRoleProportion(wsProgramModel.get(i).getProgramRoleProportion());
					programRolesMapping.setProgram(program);
					programRolesMapping.setProgramRolesType(programRolesType);
					programRolesMapping.setProgramRoles(programRoles);

					programRolesMappingDAO.create(programRolesMapping);
				}
				return "SUCCESS";
			} catch (Exception e) {
				e.printStackTrace();
				// A failing create leaves null as the result and rolls back the earlier creates
				// and the deletes together.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			}

		}
		return null;
	}

	/**
	 * Uses the same DAO query the save relies on, in a read-only transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSMappedProgramModel> findAllProgramMappingGrid(Long programId) {
		return programRolesMappingDAO.findProgramRolesMapping(programId);
	}

}
