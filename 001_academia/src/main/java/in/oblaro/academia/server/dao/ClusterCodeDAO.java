/*
 * Declares data access for cluster codes, using only the inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ClusterCode;

public interface ClusterCodeDAO extends GenericDAO<ClusterCode, Long> {

}
