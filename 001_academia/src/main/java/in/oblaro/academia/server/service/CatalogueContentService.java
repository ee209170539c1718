/*
 * Adds to GenericService a content lookup by catalogue id and Integer sequence number, and a
 * parameterless findAll.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CatalogueContent;

import java.util.List;

public interface CatalogueContentService extends GenericService<CatalogueContent>{

	CatalogueContent findBySequenceNumber(Long catalogueId, Integer sequenceNumber);
	
	public List<CatalogueContent> findAll();

}
