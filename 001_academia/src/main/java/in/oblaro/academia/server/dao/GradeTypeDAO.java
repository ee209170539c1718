/*
 * Looks up GradeType entities keyed by Long: a single match by name, filtered lists, and a mapping
 * from a list of grade-type strings to other strings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GradeType;

import java.util.List;

public interface GradeTypeDAO extends GenericDAO<GradeType, Long> {

	GradeType findByGradeType(String name);

	List<GradeType> findSpecialGradeType();

	List<GradeType> findSpecialGradeTypes();

	List<GradeType> findAll(String name);

	List<String> findSecondaryGradeTypes(List<String> gradeType);

}
