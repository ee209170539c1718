package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSApiLog;

/**
 * The Interface ApiLogService.
 */
public interface ApiLogService {

	/**
	 * Sends the API log message.
	 *
	 * @param receivedMsg the API log message
	 * @return the result of sending
	 */
	Boolean sendMessage(WSApiLog receivedMsg);

}
