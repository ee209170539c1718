/*
 * Declares DocumentStatusCSM queries: full status lists, a query-filtered list, two lookups by
 * code, a list of WSCodeValueModel pairs, and a boolean check over application status ids with an
 * isAngular switch.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.entity.DocumentStatusCSM;

import java.util.List;

public interface DocumentStatusDAO extends GenericDAO<DocumentStatusCSM, Long> {

	public List<DocumentStatusCSM> findDocumenStatusMap();

	public List<DocumentStatusCSM> findAllStatus();

	public DocumentStatusCSM findByCode(String code);

	public DocumentStatusCSM findDocumentByCode(String string);

	public boolean checkInCompleteApplicationStatus(List<Long> applicationStatus,boolean isAngular);

	List<DocumentStatusCSM> findDocumentStatusWithQuery(String query);

	public List<WSCodeValueModel> findAllStatusOptimized();
}
