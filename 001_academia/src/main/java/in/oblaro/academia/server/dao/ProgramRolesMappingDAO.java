/*
 * Declares access to ProgramRolesMapping records keyed by Long, plus a query returning one
 * program's role mappings as WSMappedProgramModel entries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.entity.ProgramRolesMapping;

import java.util.List;

public interface ProgramRolesMappingDAO extends GenericDAO<ProgramRolesMapping, Long>{

	List<WSMappedProgramModel> findProgramRolesMapping(Long programId);

}
