/*
 * Defines the two DigsConnect entry points: queueing an applicable application, and sending its
 * details onward.
 */
package in.oblaro.academia.server.digsconnect.service;

import in.oblaro.academia.server.digsconnect.DigsConnectRequestWrapper;

public interface DigsConnectService {

	void processDigsConnectRequest(DigsConnectRequestWrapper wrapper);

	void validateAndPushToDigsConnect(DigsConnectRequestWrapper dCwrapper);

}
