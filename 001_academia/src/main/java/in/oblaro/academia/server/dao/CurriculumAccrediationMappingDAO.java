/*
 * Reads the programs mapped to an accreditation and checks for an existing mapping.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.entity.CurriculumAccrediationMapping;

import java.util.Date;
import java.util.List;

public interface CurriculumAccrediationMappingDAO extends GenericDAO<CurriculumAccrediationMapping, Long> {
	List<WSMappedProgramModel> findProgramMapping(Long mappedAccredationId);

	/**
	 * The check is keyed by program, specialization, and a start and end date, and returns a
	 * primitive boolean.
	 */
	boolean doesProgramMappingExist(Long programId, Long specializationId, Date startDate, Date endDate);

}
