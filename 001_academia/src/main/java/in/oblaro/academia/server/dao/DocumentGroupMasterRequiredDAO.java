/*
 * Adds one query that returns the required documents of one DocumentGroupMaster id as WSNameValue
 * pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DocumentGroupMasterRequired;

import java.util.List;

public interface DocumentGroupMasterRequiredDAO extends GenericDAO<DocumentGroupMasterRequired, Long> {

	List<WSNameValue> getRequiredDocument(Long documentGroupMasterId);

}
