package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.model.PlacementCampusStudentsModel;

import java.util.List;

/**
 * Returns nothing, so results surface through the student model or side effects. Marks are boxed
 * Doubles, so entries may be null.
 */
public interface PlacementCampusRule {
	
	/**
	 * Executes the placement campus rule for a given student and a list of scores.
	 *
	 * @param roll          a unique roll or session identifier
	 * @param student       the student to be processed
	 * @param marks 	a list of scores associated with the student campus exam subject
	 */
	void executeRule(String roll,PlacementCampusStudentsModel student,List<Double>marks);
}
