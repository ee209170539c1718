/*
 * Declares one query that returns amenity mappings as ExamNameValueModel rows for a parent id,
 * beside the GenericDAO operations keyed by Long.
 */
package in.oblaro.academia.server.exam.main.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamCenterAmenitiesMapping;
import in.oblaro.academia.server.model.ExamNameValueModel;

import java.util.List;

public interface ExamCenterAmenitiesMappingDAO extends GenericDAO<ExamCenterAmenitiesMapping, Long> {

	List<ExamNameValueModel> findByCriteria(Long parentId);
}
