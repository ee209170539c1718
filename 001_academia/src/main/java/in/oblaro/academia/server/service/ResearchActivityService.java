/*
 * Declares a GenericService contract typed on ResearchActivityCSM whose one added method returns
 * WSNameValue pairs rather than entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ResearchActivityCSM;

import java.util.List;

public interface ResearchActivityService extends GenericService<ResearchActivityCSM> {

	public List<WSNameValue> findAllResearchActivity();
}
