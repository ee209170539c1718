/*
 * Data access for PathwaysCSM keyed by Long, with one list lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PathwaysCSM;

import java.util.List;

public interface PathwaysDAO extends GenericDAO<PathwaysCSM, Long> {

	List<PathwaysCSM> findAllPathways();
}
