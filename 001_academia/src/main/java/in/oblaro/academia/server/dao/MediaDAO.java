/*
 * Binds GenericDAO to Media entities with Long keys and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Media;

public interface MediaDAO extends GenericDAO<Media,Long> {

}
