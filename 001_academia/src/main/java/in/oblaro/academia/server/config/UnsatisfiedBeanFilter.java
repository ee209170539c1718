package in.oblaro.academia.server.config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.core.MethodParameter;
import org.springframework.core.ResolvableType;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.io.ResourceLoader;
import org.springframework.util.ClassUtils;
import org.springframework.web.context.request.WebRequest;

/**
 * Start-up step for a build that holds only part of the server: before any bean is created, it
 * leaves out each scanned bean of the project (packages in.oblaro, org.oblaro) that needs another
 * bean which no class of the build provides (an @Autowired/@Inject field, method or constructor argument whose type
 * has no bean, or whose @Qualifier names none), and then the beans that needed those, until the rest
 * can all be wired. Each bean left out is logged with what it lacks, and the list is kept in
 * {@link #getLeftOut()}; a bean joins by itself once the class it needs is in the build.
 * Beans declared in the XML contexts are never left out. It runs after the placeholders are resolved.
 */
public class UnsatisfiedBeanFilter implements BeanFactoryPostProcessor {

	private static final Logger LOG = LogManager.getLogger(UnsatisfiedBeanFilter.class);

	private static final String[] PROJECT_PACKAGES = { "in.oblaro.", "org.oblaro." };

	/** Dependencies that Spring resolves without a bean definition. */
	private static final List<Class<?>> RESOLVABLE = Arrays.asList(BeanFactory.class, ApplicationContext.class,
			ResourceLoader.class, ApplicationEventPublisher.class, ServletRequest.class, ServletResponse.class,
			HttpSession.class, WebRequest.class);

	private final Map<String, String> leftOut = new LinkedHashMap<>();

	/** Bean name to what it lacks, for the beans left out of this start. */
	public Map<String, String> getLeftOut() {
		return leftOut;
	}

	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
		BeanDefinitionRegistry registry = (BeanDefinitionRegistry) beanFactory;
		boolean removed = true;
		while (removed) {
			removed = false;
			for (String name : beanFactory.getBeanDefinitionNames()) {
				BeanDefinition definition = beanFactory.getBeanDefinition(name);
				String className = definition.getBeanClassName();
				if (className == null && definition.getFactoryBeanName() != null && definition.getFactoryMethodName() != null
						&& leftOut.containsKey(definition.getFactoryBeanName())) {
					// a @Bean method of a bean left out above
					registry.removeBeanDefinition(name);
					leftOut.put(name, definition.getFactoryMethodName() + " needs its factory bean '"
							+ definition.getFactoryBeanName() + "'");
					LOG.warn("Bean '{}' left out: its factory bean '{}' is left out", name, definition.getFactoryBeanName());
					removed = true;
					continue;
				}
				if (className == null && definition.getFactoryBeanName() != null && definition.getFactoryMethodName() != null
						&& beanFactory.containsBeanDefinition(definition.getFactoryBeanName())) {
					// a @Bean method of a project @Configuration: its parameters are its dependencies
					String lack = findFactoryMethodLack(beanFactory,
							beanFactory.getBeanDefinition(definition.getFactoryBeanName()).getBeanClassName(),
							definition.getFactoryMethodName());
					if (lack != null) {
						registry.removeBeanDefinition(name);
						leftOut.put(name, definition.getFactoryMethodName() + " needs " + lack);
						LOG.warn("Bean '{}' left out: it needs {}, which no class of the build provides", name, lack);
						removed = true;
					}
					continue;
				}
				if (className == null || !isProjectClass(className) || definition.getResourceDescription() == null
						|| definition.getResourceDescription().endsWith(".xml]")) {
					continue;
				}
				String lack = findLack(beanFactory, className);
				if (lack != null) {
					registry.removeBeanDefinition(name);
					leftOut.put(name, className + " needs " + lack);
					LOG.warn("Bean '{}' ({}) left out: it needs {}, which no class of the build provides", name, className, lack);
					removed = true;
				}
			}
		}
		if (!leftOut.isEmpty()) {
			LOG.warn("{} beans left out of this start because what they need is not in the build", leftOut.size());
		}
	}

	private static boolean isProjectClass(String className) {
		for (String projectPackage : PROJECT_PACKAGES) {
			if (className.startsWith(projectPackage)) {
				return true;
			}
		}
		return false;
	}

	private String findLack(ConfigurableListableBeanFactory beanFactory, String className) {
		Class<?> type;
		try {
			type = ClassUtils.forName(className, beanFactory.getBeanClassLoader());
		} catch (ClassNotFoundException | LinkageError e) {
			return "its class, which does not load (" + e + ")";
		}
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || !isRequiredInjection(field)) {
					continue;
				}
				String lack = lackOf(beanFactory, ResolvableType.forField(field, type), field.getType(),
						qualifier(field.getAnnotations()));
				if (lack != null) {
					return lack + " (field " + c.getSimpleName() + "." + field.getName() + ")";
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				if (Modifier.isStatic(method.getModifiers()) || !isRequiredInjection(method)) {
					continue;
				}
				String lack = lackOfParameters(beanFactory, method.getParameterTypes().length, i -> new MethodParameter(method, i),
						i -> ResolvableType.forMethodParameter(method, i, type));
				if (lack != null) {
					return lack + " (method " + c.getSimpleName() + "." + method.getName() + ")";
				}
			}
		}
		Constructor<?>[] constructors = type.getDeclaredConstructors();
		for (Constructor<?> constructor : constructors) {
			boolean injected = isRequiredInjection(constructor)
					|| (constructors.length == 1 && constructor.getParameterTypes().length > 0);
			if (injected) {
				String lack = lackOfParameters(beanFactory, constructor.getParameterTypes().length,
						i -> new MethodParameter(constructor, i), i -> ResolvableType.forConstructorParameter(constructor, i, type));
				if (lack != null) {
					return lack + " (constructor of " + type.getSimpleName() + ")";
				}
			}
		}
		return null;
	}

	private String findFactoryMethodLack(ConfigurableListableBeanFactory beanFactory, String factoryClassName,
			String methodName) {
		if (factoryClassName == null || !isProjectClass(factoryClassName)) {
			return null;
		}
		Class<?> type;
		try {
			type = ClassUtils.forName(factoryClassName, beanFactory.getBeanClassLoader());
		} catch (ClassNotFoundException | LinkageError e) {
			return "its class, which does not load (" + e + ")";
		}
		for (Method method : type.getDeclaredMethods()) {
			if (method.getName().equals(methodName)) {
				String lack = lackOfParameters(beanFactory, method.getParameterTypes().length, i -> new MethodParameter(method, i),
						i -> ResolvableType.forMethodParameter(method, i, type));
				if (lack != null) {
					return lack;
				}
			}
		}
		return null;
	}

	private interface ParameterAt {
		MethodParameter at(int index);
	}

	private interface TypeAt {
		ResolvableType at(int index);
	}

	private String lackOfParameters(ConfigurableListableBeanFactory beanFactory, int count, ParameterAt parameters,
			TypeAt types) {
		for (int i = 0; i < count; i++) {
			MethodParameter parameter = parameters.at(i);
			String lack = lackOf(beanFactory, types.at(i), parameter.getParameterType(),
					qualifier(parameter.getParameterAnnotations()));
			if (lack != null) {
				return lack;
			}
		}
		return null;
	}

	private String lackOf(ConfigurableListableBeanFactory beanFactory, ResolvableType resolvable, Class<?> raw,
			String qualifier) {
		if (qualifier != null) {
			return beanFactory.containsBean(qualifier) ? null : "a bean named '" + qualifier + "'";
		}
		if (raw.isInterface() && (Collection.class.isAssignableFrom(raw) || Map.class.isAssignableFrom(raw))) {
			// a required collection or map of beans needs at least one bean of its element type (Spring
			// injects beans by element type only into a field declared as the interface; a field of a
			// class such as a HashMap subclass takes a bean of that class)
			Class<?> element = Collection.class.isAssignableFrom(raw) ? resolvable.asCollection().resolveGeneric()
					: resolvable.asMap().resolveGeneric(1);
			if (element == null || element.getName().startsWith("java.")
					|| beanFactory.getBeanNamesForType(element, true, true).length > 0) {
				return null;
			}
			return "a bean of type " + element.getName();
		}
		if (raw.isPrimitive() || raw.isArray()
				|| raw == Optional.class || raw == ObjectFactory.class || raw == ObjectProvider.class
				|| raw.getName().startsWith("java.")) {
			return null;
		}
		for (Class<?> resolvableType : RESOLVABLE) {
			// as Spring resolves them: also a subtype of the registered type (HttpServletRequest)
			if (raw.isAssignableFrom(resolvableType) || resolvableType.isAssignableFrom(raw)) {
				return null;
			}
		}
		for (String candidate : beanFactory.getBeanNamesForType(raw, true, true)) {
			if (beanFactory.isTypeMatch(candidate, resolvable)) {
				return null;
			}
		}
		return "a bean of type " + resolvable;
	}

	private static boolean isRequiredInjection(java.lang.reflect.AnnotatedElement element) {
		Autowired autowired = AnnotationUtils.findAnnotation(element, Autowired.class);
		if (autowired != null) {
			return autowired.required();
		}
		return element.isAnnotationPresent(Inject.class);
	}

	private static String qualifier(Annotation[] annotations) {
		for (Annotation annotation : annotations) {
			if (annotation instanceof Qualifier) {
				String value = ((Qualifier) annotation).value();
				return value.isEmpty() ? null : value;
			}
		}
		return null;
	}
}
