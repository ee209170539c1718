/*
 * Persistence contract for ExamNonConcessionResultMapping entities, with one extra bulk read.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;

import java.util.List;

public interface ExamNonConcessionResultMappingDAO extends GenericDAO<ExamNonConcessionResultMapping, Long> {

	/**
	 * Takes no filter, so no argument narrows the returned list.
	 */
	List<ExamNonConcessionResultMapping> findAllData();

}
