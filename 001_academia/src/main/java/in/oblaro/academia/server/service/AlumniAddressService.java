/*
 * Extends GenericService for AlumniAddress with a lookup returning WSAlumniAddress models for an
 * alumni person ID.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAlumniAddress;
import in.oblaro.academia.server.entity.AlumniAddress;

import java.util.List;

public interface AlumniAddressService extends GenericService<AlumniAddress>{
	
	public List<WSAlumniAddress> findAddressDetailsByAlumniPersonId(Long personId);
}
