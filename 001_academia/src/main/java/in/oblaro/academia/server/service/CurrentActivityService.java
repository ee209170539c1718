/*
 * Adds nothing to the GenericService contract beyond fixing its type to CurrentActivity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CurrentActivity;

public interface CurrentActivityService extends GenericService<CurrentActivity> {
 
	

}
