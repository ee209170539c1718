/*
 * Extends the generic DocumentGroupMasterRequired service with a name-value listing of required
 * documents for one document group master id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DocumentGroupMasterRequired;

import java.util.List;

public interface DocumentGroupMasterRequiredService extends GenericService<DocumentGroupMasterRequired> {

	List<WSNameValue> getRequiredDocument(Long documentGroupMasterId);

}
