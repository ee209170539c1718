/*
 * Data-access contract for MoodleSSTransaction keyed by Long: one lookup returns a single record
 * by academia id, the other a list by academy id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MoodleSSTransaction;

import java.util.List;

public interface MoodleSSTransactionDAO extends GenericDAO<MoodleSSTransaction, Long>{
	public MoodleSSTransaction findMoodleCourseByAcademiaId(Long academiaId);
	public List<MoodleSSTransaction> findByAcademyId(Long academyId);
}
