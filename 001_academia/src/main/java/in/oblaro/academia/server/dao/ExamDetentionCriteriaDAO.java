/*
 * Declares data access for ExamDetentionCriteria records keyed by Long, with a grid of
 * ExamDetentionCriteriaModel rows and a group-code uniqueness lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamDetentionCriteria;
import in.oblaro.academia.server.model.ExamDetentionCriteriaModel;

import java.util.List;

public interface ExamDetentionCriteriaDAO extends GenericDAO<ExamDetentionCriteria, Long> {
	List<ExamDetentionCriteriaModel> findAllExamDetentionCriteria(DataListCriteria criteria, Long academyId);

	List<ExamDetentionCriteria> findUniqueness(String newDetentionGroupCode, Long detentionId);

	/**
	 * Takes no arguments and returns nothing.
	 */
	void updateSubTypeLevelDetain();

}
