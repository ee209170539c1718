/*
 * Runs after service methods in the two service implementation packages that carry @Messaging.
 * Both advice methods share registerMessageEvent. After the method completes normally, it passes
 * the annotation's first event code and the method's arguments to the userTriggerEventProcessor
 * bean.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.annotations.handler.UserTriggerEventProcessor;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class MessagingAspect {
	
	@Around("execution(* in.oblaro.academia.server.service.impl.*.*(..)) && @annotation(in.oblaro.academia.server.annotations.Messaging)")
	public Object services(ProceedingJoinPoint pjp) throws Throwable{
		return registerMessageEvent(pjp);
	}

	@Around("execution(* in.oblaro.academia.server.servicerequest.service.impl.*.*(..)) && @annotation(in.oblaro.academia.server.annotations.Messaging)")
	public Object s_r_services(ProceedingJoinPoint pjp) throws Throwable {
		return registerMessageEvent(pjp);
	}
	
	/**
	 * The annotation is read before proceed, but events fire only after a normal return. If the
	 * service throws, the exception propagates and nothing is processed. Only the first entry of
	 * eventCode is used.
	 */
	private Object registerMessageEvent(ProceedingJoinPoint pjp)throws Throwable{
		Method method = findMethod(pjp);
		Messaging messaging = AnnotationUtils.findAnnotation(method, Messaging.class);
		Object returnObject = pjp.proceed();
		if(messaging != null){
			String[] eventCode = messaging.eventCode();
			Object[] methodParameters = pjp.getArgs();
			// The processor is fetched from the application context on every call rather than
			// injected.
			UserTriggerEventProcessor userTriggerEventProcessor = (UserTriggerEventProcessor) ServerApplicationContextUtil.getBeanById("userTriggerEventProcessor");

			//After method execution, pass the arguments to the User trigger processor
			userTriggerEventProcessor.process(eventCode[0], methodParameters);
		}

		return returnObject;
	}
	
	private Method findMethod(ProceedingJoinPoint pjp){

		Method method = ((MethodSignature) pjp.getSignature()).getMethod();

		return method;
	}
}
