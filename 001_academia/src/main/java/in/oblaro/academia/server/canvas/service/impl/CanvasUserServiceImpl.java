/*
 * Spring service that passes user create, update and active/inactive calls straight to the shared
 * CanvasRestClient and returns its int results unchanged. It keeps no state besides the injected
 * client.
 */
package in.oblaro.academia.server.canvas.service.impl;

import in.oblaro.academia.server.canvas.model.CanvasActiveInactiveUserModel;
import in.oblaro.academia.server.canvas.model.CanvasUpdateUserModel;
import in.oblaro.academia.server.canvas.model.CanvasUserModel;
import in.oblaro.academia.server.canvas.rest.CanvasRestClient;
import in.oblaro.academia.server.canvas.service.CanvasUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("canvasUserService")
public class CanvasUserServiceImpl implements CanvasUserService {

	/**
	 * The field is public and field-injected, so a stub client can be assigned directly in tests.
	 */
	@Autowired
	public CanvasRestClient canvasRestClient;

	@Override
	public int createUserInCanvas(CanvasUserModel canvasUserModel, String baseUrl, String token, String accountId) {

		return canvasRestClient.createUserInCanvas(canvasUserModel, baseUrl, token, accountId);
	}

	@Override
	public int updateUserCanvas(CanvasUpdateUserModel canvasUserModel, String baseUrl, String token, String accountId,
			Long canvasUserId) {

		// canvasUserId is passed on as a Long, so a null reaches the client unchanged.
		return canvasRestClient.updateUserCanvas(canvasUserModel, baseUrl, token, accountId, canvasUserId);
	}

	@Override
	public int studentActiveInactiveTrasCanvas(CanvasActiveInactiveUserModel canvasActiveInactiveUserModel,
			String baseUrl, String token, String accountId, Long userId) {

		// userId is forwarded as the last argument, matching the client's parameter order.
		return canvasRestClient.studentActiveInactiveTrasCanvas(canvasActiveInactiveUserModel, baseUrl, token,
				accountId, userId);
	}

}
