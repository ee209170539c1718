/*
 * Extends the generic DocumentStatusCSM service with lookups by code, full and optimized listings,
 * a query-string search and a completeness check over application ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.entity.DocumentStatusCSM;

import java.util.List;
import java.util.Map;

public interface DocumentStatusService extends GenericService<DocumentStatusCSM> {

	Map<String, DocumentStatusCSM> findDocumenStatusMap();

	List<DocumentStatusCSM> findAllStatus();

	DocumentStatusCSM findByCode(String code);

	DocumentStatusCSM findDocumentByCode(String code);

	/**
	 * Returns one primitive boolean for the whole list of application ids, not one result per id.
	 */
	boolean checkInCompleteApplicationStatus(List<Long> applicationIds, boolean isStudent);

	List<DocumentStatusCSM> findDocumentStatusWithQuery(String queryString);

	/**
	 * Returns code-value models rather than full DocumentStatusCSM entities.
	 */
	List<WSCodeValueModel> findAllStatusOptimized();

}
