/*
 * Adds a list fetch of descriptor records by one Long identifier to the generic DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DublinDescriptors;

import java.util.List;

public interface DublinDescriptorsDAO extends GenericDAO<DublinDescriptors, Long> {

	List<DublinDescriptors> findAllDublinDescriptors(Long identifier);
}
