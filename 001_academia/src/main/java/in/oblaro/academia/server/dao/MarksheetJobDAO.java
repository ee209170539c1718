/*
 * Declares the data-access contract for MarksheetJob entities: a name uniqueness check, a filtered
 * job listing and a list of programs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MarksheetJob;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface MarksheetJobDAO extends GenericDAO<MarksheetJob, Long> {

	/**
	 * The id parameter is passed with the name, program and batch so the check can be made against
	 * other jobs.
	 */
	List<MarksheetJob> checkUniqueness(String  name, Long programId, Long batchId, Long id);

	List<NameValueModel> findAllMarksheetJobs(String searchText, Long programId, Long batchId, Long periodId, Boolean allowGraceMark, Long courseTypeId,Long resultStatusId, List<Long> programIds);

	List<Program> findAllMakrhseetProgramsList(String searchText, List<Long> programIds);

}
