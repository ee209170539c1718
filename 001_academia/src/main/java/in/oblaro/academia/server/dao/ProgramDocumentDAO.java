/*
 * Declares data access for ProgramDocuments with Long keys: criteria lookup and count by one id, a
 * fetch by program id and file type, and catalogue lookups, one grouped into a Map of lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramDocuments;

import java.util.List;
import java.util.Map;

public interface ProgramDocumentDAO extends GenericDAO<ProgramDocuments, Long>{

	List<ProgramDocuments> findByCriteria(Long pId, DataListCriteria criteria);

	Long count(Long pId);

	ProgramDocuments getByProgramIdAndFileType(Long programId, String fileType);

	List<ProgramDocuments> findByProgramCatalogueId(Long catId, DataListCriteria dataListCriteria);

	Map<Long, List<ProgramDocuments>> findByCatalogueIds(List<Long> catIds);
}
