/*
 * GenericDAO over LibraryCardNoMapping and Long, using only inherited operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LibraryCardNoMapping;

public interface LibraryCardNoMappingDAO extends GenericDAO<LibraryCardNoMapping, Long> {

}
