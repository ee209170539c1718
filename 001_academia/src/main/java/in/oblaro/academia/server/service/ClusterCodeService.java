/*
 * Binds GenericService to the ClusterCode entity and adds no members of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ClusterCode;

public interface ClusterCodeService extends GenericService<ClusterCode> {

}
