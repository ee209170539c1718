/*
 * Declares AlumniCommittee persistence keyed by Long, with a grid query and its count, name
 * lookups by reference number, and a list of every committee code.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AlumniCommitteeModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AlumniCommittee;

import java.util.List;

public interface AlumniCommitteeDAO extends GenericDAO<AlumniCommittee, Long> {

	List<AlumniCommitteeModel> gridDataAlumniCommittee(DataListCriteria c, Long committeeId, Boolean committeeActive,
			Long progId, Long batchId);
	/**
	 * Takes the same filters as gridDataAlumniCommittee except DataListCriteria, so pass matching
	 * arguments for the count to line up with the rows.
	 */
	Long gridDataAlumniCommitteeCount(Long committeeId, Boolean committeeActive, Long progId, Long batchId);
	List<WSNameValue> findAlumniCommitteeName(String committeeRefNo);
	List<String> findAllCommitteeCode();

}
