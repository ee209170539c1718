/*
 * Declares data access for ResearchActivityCSM entities keyed by Long, with one query returning
 * WSNameValue pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ResearchActivityCSM;

import java.util.List;

public interface ResearchActivityDAO extends GenericDAO<ResearchActivityCSM, Long> {

	List<WSNameValue> findAllResearchActivity();

}
