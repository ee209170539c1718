/*
 * Generic FlagColor service plus one lookup by academy location id and code.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FlagColor;

public interface FlagColorService extends GenericService<FlagColor> {
	FlagColor getByTypeAndCode(Long academyLocationId, String code);
}
