/*
 * Binds GenericDAO to MobileScheme entities with Long keys and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MobileScheme;

public interface MobileSchemeDAO extends GenericDAO<MobileScheme, Long> {


}
