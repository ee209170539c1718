/*
 * Declares the data-access contract for ExaminationStudentRevalMarking entities keyed by Long,
 * with one lookup returning the markings for a given studentRevalId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExaminationStudentRevalMarking;

import java.util.List;

public interface ExamStudentRevalMarkingDAO extends GenericDAO<ExaminationStudentRevalMarking, Long> {

	List<ExaminationStudentRevalMarking> findMarksGivenByCriteria(Long studentRevalId);

}
