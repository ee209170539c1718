/*
 * Declares creating, updating and activating or deactivating a user in Canvas. Each method returns
 * an int and takes the base URL, token and account id on every call.
 */
package in.oblaro.academia.server.canvas.service;

import in.oblaro.academia.server.canvas.model.CanvasActiveInactiveUserModel;
import in.oblaro.academia.server.canvas.model.CanvasUpdateUserModel;
import in.oblaro.academia.server.canvas.model.CanvasUserModel;

public interface CanvasUserService {
	
	public int createUserInCanvas(CanvasUserModel canvasUserModel, String baseUrl, String token, String accountId);
	
	public int updateUserCanvas(CanvasUpdateUserModel canvasUserModel, String baseUrl, String token, String accountId , Long canvasUserId);
	
	/**
	 * The id parameter here is named userId, while updateUserCanvas names its id canvasUserId.
	 */
	public int studentActiveInactiveTrasCanvas(CanvasActiveInactiveUserModel canvasActiveInactiveUserModel, String baseUrl,
			String token, String accountId, Long userId);
}
