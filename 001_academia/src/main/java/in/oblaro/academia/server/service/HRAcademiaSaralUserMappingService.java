/*
 * Adds to the generic service one method returning a map from Long keys to String values, built
 * from HRAcademiaSaralUserMapping records.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HRAcademiaSaralUserMapping;

import java.util.Map;

public interface HRAcademiaSaralUserMappingService extends GenericService<HRAcademiaSaralUserMapping> {

	Map<Long, String> getAcademiaUserAndSaralIdMap();

}
