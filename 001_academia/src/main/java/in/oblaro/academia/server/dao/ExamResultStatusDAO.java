/*
 * Persistence contract for ExamResultStatus entities keyed by Long, with no methods beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamResultStatus;

public interface ExamResultStatusDAO extends GenericDAO<ExamResultStatus, Long> {

}
