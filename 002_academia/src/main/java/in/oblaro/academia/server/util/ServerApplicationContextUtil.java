package in.oblaro.academia.server.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Gives code that Spring does not create (Quartz jobs, Envers listeners, validators, static
 * helpers) the beans of the server's application context. Spring hands the context over when it
 * creates this component, so the lookups work once the context has started.
 */
@Component
public class ServerApplicationContextUtil implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        setContext(context);
    }

    private static void setContext(ApplicationContext context) {
        applicationContext = context;
    }

    /**
     * The bean with this name (id); throws NoSuchBeanDefinitionException when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBeanById(String beanId) {
        return (T) applicationContext.getBean(beanId);
    }
}
