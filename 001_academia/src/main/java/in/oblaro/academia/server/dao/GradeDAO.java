package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Grade data access keyed by Long. Range bounds and points throughout are Float.
 */
public interface GradeDAO extends GenericDAO<Grade, Long> {

	/**
	 * findByGradeType and findAllByGradeType have identical signatures, so only the name tells
	 * them apart.
	 */
	List<Grade> findByGradeType(String gradeType);

	List<Grade> findAllByGradeType(String gradeType);

	/**
	 * Gets the grades for checking uniqueness.
	 *
	 * @param gradeName the grade name
	 * @param gradeCode the grade code
	 * @param fromRange
	 * @param toRange
	 * @return the grades for uniqueness
	 */
	List<Grade> checkUniqueness(String gradeName, String gradeCode, Float fromRange, Float toRange, Boolean active,
			Long id);

	/**
	 * This overloads findAllGrades(Set). It filters by name, description, Float point bounds and
	 * grading scale id.
	 */
	List<Grade> findAllGrades(String gradeName, String description, Float fromPoint, Float toPoint, Long gradingScaleId);

	/**
	 * Takes one Float points value rather than a pair of bounds.
	 */
	List<Grade> findAllGradesByRange(String gradeType, Float points);

	List<Grade> findAllGradesForDetention(String gradeType);

	List<NameValueModel> findAllGradeName();

	List<Grade> findAllGrades(Set<String> gradeType);

	List<NameValueModel> findAllGradeDetails(String gradingScale);

	/**
	 * Returns grades grouped under String keys, built from a List of grade types.
	 */
	Map<String, List<Grade>> findGradesByGradeType(List<String> gradeType);
 
    /**
	 * Fetches the grade which matches the given criteria.
	 * @param grade grade name that to be validated.
	 * @return Returns grade or null.
	 */
	Grade findGradeByName(String grade, String gradeType);

	List<Grade> findAllGradesForTabulationReg(Set<String> gradeTypes);

	List<Grade> findAllGradesPointForGpa();

	/**
	 * Fetches the grades which matches the given range
	 *
	 * @param gradeType
	 * @param fromRange
	 * @param toRange
	 * @return grades
	 */
	List<Grade> findGradeByRange(String gradeType, Float fromRange, Float toRange);


	/**
	 * Takes no arguments and returns a fixed selection of grades, as does findGradesForVietnam.
	 */
	List<Grade> findGradesForGermen();

    List<Grade> findAllBySpecialGradeType(List<String> specialGradeName);

	List<Grade> findGradesForVietnam();

    /**
     * Returns a single Grade despite the findAll prefix.
     */
    Grade findAllGradeBySpecialGradeTypes(List<String> gradeTypes, String gradeName);

    /**
     * Takes a Collection of names and returns a List of String.
     */
    List<String> findAllSpecialGradeWithRemoval(Collection<String> specialGradeName);

    List<Grade> findAllSpecialGrades();

    List<Grade> findAllSecondaryGrades();
}
