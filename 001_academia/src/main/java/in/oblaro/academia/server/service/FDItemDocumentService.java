/*
 * Declares the service contract for FDItemDocument entities, with one list query keyed by a
 * management item id and shaped by DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FDItemDocument;

import java.util.List;

public interface FDItemDocumentService extends GenericService<FDItemDocument> {

	public List<FDItemDocument> findByCriteria(Long fdManagementItemsId, DataListCriteria dataListCriteria);

}
