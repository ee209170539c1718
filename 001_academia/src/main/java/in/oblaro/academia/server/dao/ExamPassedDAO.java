/*
 * Data-access contract for ExamPassed entities. It adds grouping and counting by code, lookups by
 * name or value, and lookups tied to a current activity id, one of which returns a
 * CurrentActivityExamMapping rather than an ExamPassed.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CurrentActivityExamMapping;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface ExamPassedDAO extends GenericDAO<ExamPassed, Long> {

	/**
	 * @return
	 * @throws AcademiaApplicationException
	 */
	List<ExamPassed> findAllExamPassedGroupByCode() throws AcademiaApplicationException;

	/**
	 * @param code
	 * @return
	 * @throws AcademiaApplicationException
	 */
	Integer getItemCountByCode(String code) throws AcademiaApplicationException;

	/**
	 * Takes only a name string and, unlike the two code-based methods above, declares no checked
	 * exception.
	 */
	ExamPassed findOrCreateExamPassedForNSC(String examPassedName);

	/**
	 * primaryType is a Boolean wrapper rather than a primitive boolean.
	 */
	List<ExamPassed> findExamPassedByCurrentActivityId(Long currentActivityId, Boolean primaryType);

	/**
	 * Returns the mapping entity for the given activity and exam-passed ids, not the ExamPassed
	 * itself.
	 */
	CurrentActivityExamMapping findCurrentActivityChild(Long currentActivityId, Long examPassedId);

	ExamPassed findExamPassByValue(String examPassedValue);

}
