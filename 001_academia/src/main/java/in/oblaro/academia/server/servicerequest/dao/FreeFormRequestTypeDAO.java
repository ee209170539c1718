/*
 * Declares the persistence contract for FreeFormRequestType entities keyed by Long, listing types
 * under one category id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;

import java.util.List;

public interface FreeFormRequestTypeDAO extends GenericDAO<FreeFormRequestType, Long> {

	List<FreeFormRequestType> findByCategory(Long categoryId);

}
