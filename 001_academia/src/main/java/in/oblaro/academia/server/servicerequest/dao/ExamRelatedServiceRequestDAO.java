/*
 * Declares the persistence contract for ExamRelatedServiceRequest entities with Long keys, using
 * GenericIDGenDAO and adding no queries of its own.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamRelatedServiceRequest;

public interface ExamRelatedServiceRequestDAO extends GenericIDGenDAO<ExamRelatedServiceRequest, Long> {

}
