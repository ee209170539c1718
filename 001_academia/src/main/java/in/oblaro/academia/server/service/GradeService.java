/*
 * Declares queries over Grade entities on top of the generic service, most of them filtered by a
 * gradeType string or a list of them, plus a uniqueness check returning a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface GradeService extends GenericService<Grade> {

	List<Grade> findByGradeType(String gradeType);
	
	List<Grade> findAllByGradeType(String gradeType);
	
	String checkUniqueness(String code, String name, Float minValue, Float maxValue, Boolean isActive,Long campusId,Boolean isRepeat);

	List<Grade> findAllGradesForDetention(String gradeType);
	
	List<NameValueModel> findAllGradeName();
	
	/**
	 * Takes a list of gradeType strings and returns the grades grouped in a map with String keys.
	 */
	Map<String, List<Grade>> findGradesByGradeType(List<String> gradeType);
	
	List<Grade> findAllBySpecialGradeType(List<String> gradeType);

	List<Grade> findAllSecondaryGrades();
	
}
