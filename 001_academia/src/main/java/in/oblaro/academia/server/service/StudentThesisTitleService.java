/*
 * Declares the service contract for StudentThesisTitle entities. It adds model lookups by student,
 * a detail fill-in that returns nothing, and an enrolled-program listing by person.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResearchActivityMultiselect;
import in.oblaro.academia.server.entity.StudentThesisTitle;
import in.oblaro.academia.server.model.StudentThesisTitleModel;

import java.util.List;

public interface StudentThesisTitleService extends GenericService<StudentThesisTitle> {
	/**
	 * Returns StudentThesisTitleModel views rather than entities.
	 */
	List<StudentThesisTitleModel> findStudentThesisTitle(Long studentId);

	/**
	 * Returns void despite the "find" name. Any output reaches the caller only through the passed
	 * entity or list, or through other state.
	 */
	void findStudentThesisTitleDetails(StudentThesisTitle studentThesisTitle,
			List<WSResearchActivityMultiselect> researchActivityList);

	/**
	 * Takes programType as a free String, and returns name/value pairs.
	 */
	List<WSNameValue> findEnrolledProgramByPersonId(Long personId, String programType);
}
