/*
 * Declares StudentEducationHistoryDetailUrl access with one lookup listing URL documents for a
 * history detail, filtered by a DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailUrl;

import java.util.List;

public interface StudentEducationHistoryDetailUrlDao extends GenericDAO<StudentEducationHistoryDetailUrl, Long>{

	public List<StudentEducationHistoryDetailUrl> findUrlDocumentByStudentEducationHistoryDetail(Long studentEducHistDetId,
			DataListCriteria criteria);

}
