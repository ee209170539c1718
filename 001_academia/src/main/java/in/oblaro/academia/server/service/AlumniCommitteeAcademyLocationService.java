/*
 * Extends GenericService for AlumniCommitteeAcademyLocation with ID lookups scoped by committee
 * and a paged grid query. The program lookup takes academy location IDs and the batch lookup takes
 * program IDs, so the output of each lookup has the type the next one takes as input.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AlumniCommitteeAcademyLocationModel;
import in.oblaro.academia.server.entity.AlumniCommitteeAcademyLocation;

import java.util.List;

public interface AlumniCommitteeAcademyLocationService extends GenericService<AlumniCommitteeAcademyLocation> {
	
	public List<Long> findMappedALByCommitteeId(Long committeeId);
	public List<Long> findProgramsByCommitteeId(Long committeeId, List<Long> academyLocationIds);
	public List<Long> findBatchsByCommitteeId(Long committeeId, List<Long> programIds);
	public List<AlumniCommitteeAcademyLocationModel> gridDataAlumniCommitteeAcademyLocation(DataListCriteria dataListCriteria, Long committeeId);
	/**
	 * Takes only the committee ID, without the DataListCriteria that the grid query uses for
	 * paging.
	 */
	public Long gridDataAlumniCommitteeAcademyLocationCount(Long committeeId);

}
