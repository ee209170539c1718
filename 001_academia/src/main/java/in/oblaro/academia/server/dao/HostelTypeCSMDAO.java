/*
 * Typed GenericDAO binding for HostelType with Long keys; it adds no queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostelType;

public interface HostelTypeCSMDAO extends GenericDAO<HostelType, Long> {

}
