/*
 * Extends the generic ElectionTypeCSM service with a listing of all election types for a locale.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ElectionTypeCSM;

import java.util.List;

public interface ElectionTypeService extends GenericService<ElectionTypeCSM> {

	List<ElectionTypeCSM> findAllElectionType(String locale);

}
