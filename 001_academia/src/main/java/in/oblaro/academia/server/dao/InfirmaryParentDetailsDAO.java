/*
 * Adds no methods; only GenericDAO's inherited ones apply to InfirmaryParentDetails.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.InfirmaryParentDetails;

public interface InfirmaryParentDetailsDAO extends GenericDAO<InfirmaryParentDetails, Long>{

}
