/*
 * Read-only contract listing pathway entities, outside the generic service.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PathwaysCSM;

import java.util.List;

public interface PathwaysService {
	List<PathwaysCSM> findAllPathways();
}
