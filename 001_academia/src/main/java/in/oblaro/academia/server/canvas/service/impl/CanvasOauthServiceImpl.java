/*
 * Builds the Canvas connection settings for a location from CanvasIntegrationProperties, choosing
 * between two configured sets. The result is a new map with the keys authToken, baseUrl,
 * locationId, accountId and isActive. When no active set applies, the map holds only isActive set
 * to no, so callers should check isActive before reading the other keys.
 */
package in.oblaro.academia.server.canvas.service.impl;

import in.oblaro.academia.server.canvas.service.CanvasOauthService;
import in.oblaro.academia.server.schedular.job.CanvasIntegrationProperties;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("canvasOauthService")
public class CanvasOauthServiceImpl implements CanvasOauthService {

	@Autowired
	public CanvasIntegrationProperties canvasIntegrationProperties;

	@Override
	public Map<String, String> getCanvasUrlAndTokenAlwise(Long locationId) {

		Map<String, String> returnMap = new HashMap<String, String>();

		// In multi-location mode the location id picks the set; otherwise the first set is used
		// and locationId is not read at all. equalsIgnoreCase lets Yes or YES count as well, but a
		// null property value would throw here.
		if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {

			// locationId is a Long compared with a long literal, so it is unboxed and must not be
			// null. Location 1 maps to the first set and 2 to the second; any other id, such as 3,
			// yields a map holding only isActive=no.
			if (locationId == 1L) {

				if (canvasIntegrationProperties.getCanvas1Active().equalsIgnoreCase("yes")) {
					returnMap.put("authToken", canvasIntegrationProperties.getCanvas1Token());
					returnMap.put("baseUrl", canvasIntegrationProperties.getCanvas1BaseUrl());
					returnMap.put("locationId", canvasIntegrationProperties.getCanvas1LocationId());
					returnMap.put("accountId", canvasIntegrationProperties.getCanvas1AccountId());
					returnMap.put("isActive", canvasIntegrationProperties.getCanvas1Active());
				} else {
					returnMap.put("isActive", "no");
				}

			} else if (locationId == 2L) {

				// The second set is copied without a separate active test, so isActive holds
				// whatever the Canvas2 active property says.
				returnMap.put("authToken", canvasIntegrationProperties.getCanvas2Token());
				returnMap.put("baseUrl", canvasIntegrationProperties.getCanvas2BaseUrl());
				returnMap.put("locationId", canvasIntegrationProperties.getCanvas2LocationId());
				returnMap.put("accountId", canvasIntegrationProperties.getCanvas2AccountId());
				returnMap.put("isActive", canvasIntegrationProperties.getCanvas2Active());

			} else {
				returnMap.put("isActive", "no");
			}

		} else {

			// Single-location mode behaves like location 1, but for any locationId, including
			// null.
			if (canvasIntegrationProperties.getCanvas1Active().equalsIgnoreCase("yes")) {

				returnMap.put("authToken", canvasIntegrationProperties.getCanvas1Token());
				returnMap.put("baseUrl", canvasIntegrationProperties.getCanvas1BaseUrl());
				returnMap.put("locationId", canvasIntegrationProperties.getCanvas1LocationId());
				returnMap.put("accountId", canvasIntegrationProperties.getCanvas1AccountId());
				returnMap.put("isActive", canvasIntegrationProperties.getCanvas1Active());
			} else {
				returnMap.put("isActive", "no");
			}
		}

		return returnMap;
	}

}
