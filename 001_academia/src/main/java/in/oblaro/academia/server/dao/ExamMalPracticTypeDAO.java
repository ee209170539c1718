/*
 * Persistence contract for ExamMalPracticType entities keyed by Long, using only inherited
 * GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamMalPracticType;

public interface ExamMalPracticTypeDAO extends GenericDAO<ExamMalPracticType, Long> {

}
