/*
 * Declares a lookup of Canvas connection settings, returned as a string map, for a location id.
 */
package in.oblaro.academia.server.canvas.service;

import java.util.Map;

public interface CanvasOauthService {

	public Map<String, String>  getCanvasUrlAndTokenAlwise(Long locationId);
}
