/*
 * Declares data access for TaskDocuments entities keyed by Long; one query returns web service
 * models, the other entities, both by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSTaskDocuments;
import in.oblaro.academia.server.entity.TaskDocuments;

import java.util.List;

public interface TaskDocumentsDAO extends GenericDAO<TaskDocuments, Long>{

	List<WSTaskDocuments> findAllByTaskId(Long id);

	List<TaskDocuments> taskFindById(Long id);

}
