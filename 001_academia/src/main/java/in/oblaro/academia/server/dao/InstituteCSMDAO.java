/*
 * Declares institute lists as name-value pairs, either unfiltered or by institute code; the code
 * lookup still returns a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InstituteCSM;

import java.util.List;

public interface InstituteCSMDAO extends GenericDAO<InstituteCSM, Long>{
	List<WSNameValue> findAllInstitute();

	List<WSNameValue> findAllInstituteByCode(String instituteCode);
}
