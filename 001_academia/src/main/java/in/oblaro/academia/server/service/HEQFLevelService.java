/*
 * Extends the generic HEQFLevel service with a lookup of one HEQFLevel by a name string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HEQFLevel;

public interface HEQFLevelService extends GenericService<HEQFLevel> {
	HEQFLevel findByName(String name);
}
