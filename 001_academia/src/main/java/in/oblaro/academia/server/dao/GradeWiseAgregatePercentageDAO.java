/*
 * Reads GradeWiseAgregatePercentage rows keyed by Long, either as entity lists filtered by program
 * or as a map of Long keys to Double values.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;

import java.util.List;
import java.util.Map;

public interface GradeWiseAgregatePercentageDAO extends GenericDAO<GradeWiseAgregatePercentage, Long> {
	
	/**
	 * Overloaded: this form takes one program id with a grade type; the next takes a list of
	 * program ids and no grade type.
	 */
	List<GradeWiseAgregatePercentage> findGradeWisePercentage(Long programId,String gradeType); 
	
	List<GradeWiseAgregatePercentage> findGradeWisePercentage(List<Long> programIds); 
	
	/**
	 * Returns plain Double values keyed by Long instead of entities.
	 */
	Map<Long, Double> findGradeWisePercentageByWaitingListSetup(String gradeType, Long waitingListSetup, Boolean active);

}
