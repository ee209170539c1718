package in.oblaro.academia.server.annotations.handler;

import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handler behind the {@link in.oblaro.academia.server.annotations.Messaging} annotation: the
 * MessagingAspect hands it the event code and the arguments of the annotated method once the
 * method has returned, and the event is raised with those arguments as its context data.
 */
@Component("userTriggerEventProcessor")
public class UserTriggerEventProcessor {

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Raises the user triggered event eventCode; methodParameters are the annotated method's
	 * arguments in declaration order, read by the event's paramOrder and extra params.
	 */
	public void process(String eventCode, Object[] methodParameters) {
		userTriggeredEventProcessorService.processEvent(eventCode, methodParameters);
	}
}
