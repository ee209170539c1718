/*
 * Publishes API log entries to the RabbitMQ queue "APILogQueue" through the template qualified as
 * rabbitTemplateNew, but only when the api.log.enable property is true, which defaults to false.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSApiLog;
import in.oblaro.academia.server.service.ApiLogService;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ApiLogServiceImpl implements ApiLogService {

	@Autowired
	@Qualifier("rabbitTemplateNew")
	private RabbitTemplate rabbitTemplate;
	
	@Value("${api.log.enable:false}")
	private boolean enableLogging;

	@Override
	public Boolean sendMessage(WSApiLog wsApiLog) {
		// TRUE only when the message was handed to the template; disabled logging and any send
		// exception both return FALSE, so no exception reaches the caller.
		try {
			if(enableLogging) {
				rabbitTemplate.convertAndSend("APILogQueue", wsApiLog);
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
        } catch (Exception e) {
        	return Boolean.FALSE;
        }
	}

}
