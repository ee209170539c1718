/*
 * Declares one query returning industries as name-value pairs rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Industry;

import java.util.List;

public interface IndustryDAO extends GenericDAO<Industry, Long> {

    List<WSNameValue> findAllIndustry();

}
