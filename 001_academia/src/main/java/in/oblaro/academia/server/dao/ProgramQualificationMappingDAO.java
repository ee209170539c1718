/*
 * Declares access to ProgramQualificationMapping records keyed by Long, plus a query that returns
 * the mappings for one program as WSMappedProgramModel entries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.entity.ProgramQualificationMapping;

import java.util.List;

public interface ProgramQualificationMappingDAO extends GenericDAO<ProgramQualificationMapping, Long>{

	/**
	 * Returns the shared WSMappedProgramModel shape, also used by the initiative and roles mapping
	 * queries.
	 */
	List<WSMappedProgramModel> findProgramQualificationMapping(Long programId);

}
