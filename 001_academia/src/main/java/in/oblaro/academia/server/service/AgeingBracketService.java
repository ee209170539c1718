/*
 * Binds GenericService to AgeingBracket and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AgeingBracket;

public interface AgeingBracketService extends GenericService<AgeingBracket>{	
	
}
