/*
 * Declares StudentPostDocInfo persistence with Long keys and lookups by student id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPostDocInfo;
import in.oblaro.academia.server.model.StudentPostDocInfoModel;

import java.util.List;

public interface StudentPostDocInfoDAO extends GenericDAO<StudentPostDocInfo, Long> {

	/**
	 * Overloaded: this form returns StudentPostDocInfoModel views, while the DataListCriteria form
	 * returns entities.
	 */
	List<StudentPostDocInfoModel> findStudentPostDocInfoDetails(Long studentId);

	List<StudentPostDocInfo> findStudentPostDocInfoDetails(Long studentId, DataListCriteria criteria);

	Long findByFinancialResourceChildById(Long studentId);

}
