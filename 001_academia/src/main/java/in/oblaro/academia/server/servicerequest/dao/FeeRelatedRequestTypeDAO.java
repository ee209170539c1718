/*
 * Declares the persistence contract for FeeRelatedRequestType entities keyed by Long, with a
 * filter by category.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestType;

import java.util.List;

public interface FeeRelatedRequestTypeDAO extends GenericDAO<FeeRelatedRequestType, Long> {
    /**
     * The filter uses the FeeRelatedCategory enum, and the result is every type this query matches
     * for that category.
     */
    List<FeeRelatedRequestType> findByCategory(FeeRelatedCategory category);

}
