/*
 * Declares data access for JobPostingDocument entities keyed by Long, with one list query taking
 * an id, DataListCriteria and a list of department structure ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.JobPostingDocument;

import java.util.List;

public interface JobPostingDocumentDAO extends GenericDAO<JobPostingDocument, Long> {
	List<JobPostingDocument> findByCriteria(Long id, DataListCriteria dataListCriteria, List<Long> departmentStructureId);
}
