/*
 * Wraps service-implementation methods that carry ValidateTokenExpiryAnnotation. It runs the
 * intercepted method first and then calls getExpiryTokenForAuthentication on the
 * userLoginHistoryService bean. The target's return value is passed back unchanged.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.server.annotations.ValidateTokenExpiryAnnotation;
import in.oblaro.academia.server.service.UserLoginHistoryService;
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
public class ValidateTokenExpiryAspect {


	@Around("execution(* in.oblaro.academia.server.service.impl.*.*(..)) && @annotation(in.oblaro.academia.server.annotations.ValidateTokenExpiryAnnotation)")
	public Object services(final ProceedingJoinPoint pjp) throws Throwable {
		return registerMessageEvent(pjp);
	}

	private Object registerMessageEvent(final ProceedingJoinPoint pjp) throws Throwable {

		final Method method = findMethod(pjp);

		final ValidateTokenExpiryAnnotation messaging = AnnotationUtils.findAnnotation(method, ValidateTokenExpiryAnnotation.class);

		// The target runs before the token step, so if it throws, the exception propagates and the
		// token step is skipped.
		final Object returnObject = pjp.proceed();

		if (messaging != null) {
			// The bean is looked up by id from the application context on every advised call
			// rather than injected. The result of getExpiryTokenForAuthentication is discarded.
			final UserLoginHistoryService userTriggerEventProcessor = (UserLoginHistoryService) ServerApplicationContextUtil.getBeanById("userLoginHistoryService");
			userTriggerEventProcessor.getExpiryTokenForAuthentication();
		}

		return returnObject;
	}

	private Method findMethod(final ProceedingJoinPoint pjp) {
		return ((MethodSignature) pjp.getSignature()).getMethod();
	}

}
