/*
 * Adds to the generic service for exam center amenity mappings a single lookup returning
 * name/value models for one exam center id.
 */
package in.oblaro.academia.server.exam.main.service;

import in.oblaro.academia.server.entity.ExamCenterAmenitiesMapping;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface ExamCenterAmenitiesMappingService extends GenericService<ExamCenterAmenitiesMapping>{

	List<ExamNameValueModel> findByCriteria(Long examCenterId);

}
