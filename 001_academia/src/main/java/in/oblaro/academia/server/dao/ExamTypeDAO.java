/*
 * Declares the data-access contract for ExamType entities keyed by Long, with one query returning
 * ExamType entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamType;

import java.util.List;

public interface ExamTypeDAO extends GenericDAO<ExamType, Long> {

    List<ExamType> findAllExamType();
}
