/*
 * Declares committee-to-academy-location mappings keyed by Long. The three id lookups can chain:
 * the Long ids from the first can be passed as ALIds to the second, whose ids can be passed as
 * progIds to the third. Grid rows take a DataListCriteria, and the matching count takes only the
 * committee id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AlumniCommitteeAcademyLocationModel;
import in.oblaro.academia.server.entity.AlumniCommitteeAcademyLocation;

import java.util.List;

public interface AlumniCommitteeAcademyLocationDAO extends GenericDAO<AlumniCommitteeAcademyLocation, Long> {

	List<Long> findMappedALByCommitteeId(Long committeeId);
	List<Long> findProgramsByCommitteeId(Long committeeId, List<Long> ALIds);
	List<Long> findBatchsByCommitteeId(Long committeeId, List<Long> progIds);
	List<AlumniCommitteeAcademyLocationModel> gridDataAlumniCommitteeAcademyLocation( DataListCriteria c, Long committeeId);

	Long gridDataAlumniCommitteeAcademyLocationCount(Long committeeId);

}
