/*
 * Declares the queries for StudentThesisTitle entities with Long keys, returning projection
 * models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentThesisTitle;
import in.oblaro.academia.server.model.StudentThesisTitleModel;

import java.util.List;

public interface StudentThesisTitleDAO extends GenericDAO<StudentThesisTitle, Long>{

	List<StudentThesisTitleModel> findStudentThesisTitle(Long admissionId);

	/**
	 * pattern is a String passed with the person id; the result is WSNameValue pairs.
	 */
	List<WSNameValue> findEnrolledProgramByPersonId(Long personId, String pattern);

}
