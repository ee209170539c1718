/*
 * Extends GenericService for AlumniCommittee with create, update and fetch methods that work on
 * the WSAlumniCommittee web-service model, plus a paged grid query, its count and a name search
 * returning WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AlumniCommitteeModel;
import in.oblaro.academia.common.wsentity.WSAlumniCommittee;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AlumniCommittee;

import java.util.List;

public interface AlumniCommitteeService extends GenericService<AlumniCommittee>{
	public Long createAlumniCommittee(WSAlumniCommittee description);
	public Long updateAlumniCommittee(WSAlumniCommittee alumniCommittee);
	public WSAlumniCommittee findAlumniCommitteeById(Long alumniCommitteeId);
	public List<AlumniCommitteeModel> gridDataAlumniCommittee(DataListCriteria dataListCriteria,Long committeeTypeId,Boolean active,Long programId,Long batchId);
	/**
	 * Takes the grid query's filter arguments without DataListCriteria, so both methods can be
	 * called with the same filter values to get a page and its total.
	 */
	public Long gridDataAlumniCommitteeCount(Long committeeTypeId,Boolean active,Long programId,Long batchId);
	public List<WSNameValue> findAlumniCommitteeName(String committeeName);

}
