/*
 * Runs before every method of types under the server package whose names end in Resource or
 * Resourse. For an OAuth2 login that has a user, it stamps the current time on the user
 * authentication token. For methods annotated with JAX-RS POST, PUT or DELETE, it also fills the
 * webRequestContextModel bean with user id, full name, transaction code and IP address.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.audit.WebRequestContextModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.TransactionCodeHelper;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Date;

import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class RequestTrackingAspect {
	@Before("execution(* in.oblaro.academia.server..*Resource.*(..)) || execution(* in.oblaro.academia.server..*Resourse.*(..))")
	public void logBefore(JoinPoint joinPoint) throws Throwable {		
		
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();		
		// A non-anonymous authentication is cast to OAuth2Authentication. Client-only tokens carry
		// no user authentication, so the date is set only when a user is logged in.
		if(authentication!=null && !(authentication instanceof AnonymousAuthenticationToken)){
			OAuth2Authentication oAuth2Authentication = (OAuth2Authentication) authentication;
			if(oAuth2Authentication.isClientOnly() == false)
			{	
				CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oAuth2Authentication.getUserAuthentication();
				customUserPasswordAuthenticationToken.setDate(new Date());
			}
		}
		
		//Load Web Request Context Model for POST, PUT And DELETE Method Call.
		if(whetherDataUpdateCall(joinPoint)) {
			loadWebRequestContextModel(joinPoint);
		}
		
	}
	
	/**
	 * Returns true if the signature's method has any of the POST, PUT or DELETE annotations. GET
	 * and unannotated methods return false.
	 */
	private boolean whetherDataUpdateCall(JoinPoint joinPoint) {
		
		MethodSignature signature = (MethodSignature)joinPoint.getSignature();
	    Method method = signature.getMethod();
	    Annotation annotation = method.getAnnotation(POST.class);
	    if(annotation != null) {
	    	return true;
	    }
	    annotation = method.getAnnotation(PUT.class);
	    if(annotation != null) {
	    	return true;
	    }
	    annotation = method.getAnnotation(DELETE.class);
	    if(annotation != null) {
	    	return true;
	    }
	    return false;
	}

	private void loadWebRequestContextModel(JoinPoint joinPoint) {
		
		// Example: a join point in StudentResource for method save gives key
		// "StudentResource/save" and value "Student_save". replace removes every occurrence of
		// "Resource".
		String url = joinPoint.getSourceLocation().getWithinType().getSimpleName();
		String methodName = joinPoint.getSignature().getName();
		String key = url + "/" + methodName;
		String value = url.replace("Resource", "") + "_"+ methodName;

		// Both beans are looked up from the application context on each call rather than injected.
		WebRequestContextModel requestContextModel = (WebRequestContextModel) ServerApplicationContextUtil.getBeanById("webRequestContextModel");		
		
		AcademiaHelper academiaHelper=(AcademiaHelper)ServerApplicationContextUtil.getBeanById("academiaHelper");
		String transactionName = getTransactionName(key,value);
		WSUser wsUser=academiaHelper.getUserFromTheSecurityContext();
		requestContextModel.setUserId(wsUser.getId());
		requestContextModel.setUserName(wsUser.getFirstName()+" "+wsUser.getLastName());
		requestContextModel.setTransactionCode(transactionName);
		requestContextModel.setIpAddress(academiaHelper.getUserIpAddress());
		
	}
	
	/**
	 * Receives the key and value built above, despite the parameter names, and passes them to
	 * TransactionCodeHelper.getTransactoinCode.
	 */
	private String getTransactionName(String url, String methodName) {
		return TransactionCodeHelper.getTransactoinCode(url,methodName);
	}

}
