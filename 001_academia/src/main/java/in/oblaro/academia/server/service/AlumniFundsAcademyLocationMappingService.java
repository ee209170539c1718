/*
 * Extends GenericService for AlumniFundsAcademyLocationMapping with a lookup that takes one Long
 * id and returns a list of mappings.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AlumniFundsAcademyLocationMapping;

import java.util.List;

public interface AlumniFundsAcademyLocationMappingService extends GenericService<AlumniFundsAcademyLocationMapping>{
	
	public List<AlumniFundsAcademyLocationMapping> findAcademyLocationByAlumniIds(Long id);
}
