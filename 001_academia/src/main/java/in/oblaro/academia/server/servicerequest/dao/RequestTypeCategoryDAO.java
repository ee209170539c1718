/*
 * Extends the generic Long-keyed DAO for RequestTypeCategory with one filter query.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.RequestTypeCategory;

import java.util.List;

public interface RequestTypeCategoryDAO extends GenericDAO<RequestTypeCategory, Long> {
    /**
     * The three enums from the common enumeration package and a program id all go in one call, and
     * the matches come back as a list.
     */
    List<RequestTypeCategory> findByGroupAndCategory(ServiceRequestGroup group, ServiceRequestCategory serviceRequestCategory, ServiceRequestTypesEnum serviceRequestTypesEnum, Long programId);
}
