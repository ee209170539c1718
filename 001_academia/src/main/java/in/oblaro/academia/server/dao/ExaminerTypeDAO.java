package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExaminerType;

import java.util.List;

/**
 * Interface for {@link ExaminerTypeDAO}
 * 
 *
 */
public interface ExaminerTypeDAO extends GenericDAO<ExaminerType, Long> {

	/**
	 * Returns all {@link ExaminerType} else empty {@link List}.
	 * 
	 * @return list of {@link ExaminerType}.
	 */
	List<ExaminerType> findAllExaminerType();

}
