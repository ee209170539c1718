/*
 * Adds ProgramDocuments lookups to GenericService: by program id with a matching count, by program
 * id and document name, by catalogue id with criteria, and by catalogue ids grouped into a Map of
 * lists keyed by Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramDocuments;

import java.util.List;
import java.util.Map;

public interface ProgramDocumentService extends GenericService<ProgramDocuments> {
	
	public List<ProgramDocuments> findByCriteria(Long programId, DataListCriteria criteria);

	public Long count(Long programId);

	ProgramDocuments getByProgramIdAndFileType(Long programId, String documentName);
     List<ProgramDocuments> findByProgramCatalogueId(Long programCatalogueId,DataListCriteria criteria);

	Map<Long, List<ProgramDocuments>> findByCatalogueIds(List<Long> programCatalogueIds);
}
