/*
 * Declares StudentEthicsClearanceLetter access with one lookup listing a student's letters,
 * filtered by a DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetter;

import java.util.List;

public interface StudentEthicsClearanceLetterDao extends GenericDAO<StudentEthicsClearanceLetter, Long> {

	public List<StudentEthicsClearanceLetter> findStudentEthicsClearanceLetterDetails(Long studentId,
			DataListCriteria criteria);

}
