/*
 * Declares RabbitMQ listener containers, one per queue, each joined through a
 * MessageListenerAdapter to a listener bean found by name in the BeanFactory. Every factory method
 * first checks that its listener bean is defined; if not, it prints a message and returns null
 * instead of a container. Three containers use a fixed queue name and one consumer. The other six
 * share the multiQueueListener bean and take their queue names and consumer counts from
 * LimeSurveyIntegrationProperties. All nine containers use the same injected ConnectionFactory.
 */
package in.oblaro.academia.server.config;

import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.adapter.MessageListenerAdapter;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RabbitListenerConfig {

	/**
	 * Used to test for and fetch listener beans by name, so a container is built only when its
	 * listener is configured.
	 */
	@Autowired
	private BeanFactory beanFactory;

	@Autowired
	private ConnectionFactory connectionFactory;
	
	/**
	 * Supplies the queue names and the consumer count string for the six multiQueueListener
	 * containers.
	 */
	@Autowired
	private LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;

	/**
	 * Consumes the fixed queue PaymentPlanTranferQueue with a single consumer. The adapter hands
	 * each message to the paymentPlanTranferQueueListener bean, by default to its handleMessage
	 * method.
	 */
	@Bean
	public SimpleMessageListenerContainer listenerContainer() {
		// Create the container only if the listener bean is defined
		if (beanFactory.containsBean("paymentPlanTranferQueueListener")) {
		    MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(
		            beanFactory.getBean("paymentPlanTranferQueueListener"));
		    SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
		    container.setQueueNames("PaymentPlanTranferQueue"); // Set the queue name here
		    container.setMessageListener(listenerAdapter);
		    container.setConcurrentConsumers(1); // Set the number of concurrent consumers
		    return container;
		} else {
		    // Handle the case where the bean is not found
		    System.out.println("Bean 'paymentPlanTranferQueueListener' is not defined, so listener container will not be created.");
		    // When null is returned, no container exists for this queue, so nothing in this
		    // configuration consumes it.
		    return null;
		}
	}

    /**
     * Binds the copy-survey queue to multiQueueListener. That same listener object also serves the
     * other five survey queues, so it receives messages from all of them.
     */
    @Bean
    public SimpleMessageListenerContainer copySurveyContainer() {
        if (beanFactory.containsBean("multiQueueListener")) {
            MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(
                    beanFactory.getBean("multiQueueListener"));
            SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
            container.setQueueNames(limeSurveyIntegrationProperties.getCopySurveyQueue());
            container.setMessageListener(listenerAdapter);
            // The consumer count is a string property parsed separately for each container, and a
            // non-numeric value throws NumberFormatException while the bean is created. With "4",
            // this queue gets four consumers, and across the six survey containers that makes 24
            // in total.
            container.setConcurrentConsumers(Integer.parseInt(limeSurveyIntegrationProperties.getNumberOfWebServerCores()));
            return container;
        } else {
            System.out.println("Bean 'multiQueueListener' is not defined for CopySurvey CopySurveyQueue, so listener container will not be created.");
            return null;
        }
    }

    /**
     * Same pattern for the non-anonymous activation queue, again delivering to multiQueueListener
     * with the shared consumer count.
     */
    @Bean
    public SimpleMessageListenerContainer activateSurveyNonAnonymousContainer() {
        if (beanFactory.containsBean("multiQueueListener")) {
            MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(
                    beanFactory.getBean("multiQueueListener"));
            SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
            container.setQueueNames(limeSurveyIntegrationProperties.getActivateSurveyNonAnonymousQueue());
            container.setMessageListener(listenerAdapter);
            container.setConcurrentConsumers(Integer.parseInt(limeSurveyIntegrationProperties.getNumberOfWebServerCores()));
            return container;
        } else {
            System.out.println("Bean 'multiQueueListener' is not defined for ActivateSurveyNonAnonymousQueue, so listener container will not be created.");
            return null;
        }
    }

    /**
     * Same pattern for the anonymous activation queue, which is kept as a separate container from
     * the non-anonymous one.
     */
    @Bean
    public SimpleMessageListenerContainer activateSurveyAnonymousContainer() {
        if (beanFactory.containsBean("multiQueueListener")) {
            MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(
                    beanFactory.getBean("multiQueueListener"));
            SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
            container.setQueueNames(limeSurveyIntegrationProperties.getActivateSurveyAnonymousQueue());
            container.setMessageListener(listenerAdapter);
            container.setConcurrentConsumers(Integer.parseInt(limeSurveyIntegrationProperties.getNumberOfWebServerCores()));
            return container;
        } else {
            System.out.println("Bean 'multiQueueListener' is not defined for ActivateSurveyAnonymousQueue, so listener container will not be created.");
            return null;
        }
    }

    /**
     * Container for the add-participant queue; its name and consumer count come from the
     * properties bean.
     */
    @Bean
    public SimpleMessageListenerContainer addParticipantContainer() {
        if (beanFactory.containsBean("multiQueueListener")) {
            MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(
                    beanFactory.getBean("multiQueueListener"));
            SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
            container.setQueueNames(limeSurveyIntegrationProperties.getAddParticipantQueue());
            container.setMessageListener(listenerAdapter);
            container.setConcurrentConsumers(Integer.parseInt(limeSurveyIntegrationProperties.getNumberOfWebServerCores()));
            return container;
        } else {
            System.out.println("Bean 'multiQueueListener' is not defined for AddParticipantQueue, so listener container will not be created.");
            return null;
        }
    }

    /**
     * Container for the queue that stores survey questions. Unlike its siblings, the bean method
     * name has no Container suffix, and the bean is registered under that method name.
     */
    @Bean
    public SimpleMessageListenerContainer storeSurveyQuestions() {
        if (beanFactory.containsBean("multiQueueListener")) {
            MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(
                    beanFactory.getBean("multiQueueListener"));
            SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
            container.setQueueNames(limeSurveyIntegrationProperties.getStoreSurveyQuestionsQueue());
            container.setMessageListener(listenerAdapter);
            container.setConcurrentConsumers(Integer.parseInt(limeSurveyIntegrationProperties.getNumberOfWebServerCores()));
            return container;
        } else {
            System.out.println("Bean 'multiQueueListener' is not defined for storeSurveyQuestions, so listener container will not be created.");
            return null;
        }
    }

    /**
     * Container for the send-survey queue, the last of the six that share multiQueueListener.
     */
    @Bean
    public SimpleMessageListenerContainer sendSurvey() {
        if (beanFactory.containsBean("multiQueueListener")) {
            MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(
                    beanFactory.getBean("multiQueueListener"));
            SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
            container.setQueueNames(limeSurveyIntegrationProperties.getSendSurveyQueue());
            container.setMessageListener(listenerAdapter);
            container.setConcurrentConsumers(Integer.parseInt(limeSurveyIntegrationProperties.getNumberOfWebServerCores()));
            return container;
        } else {
            System.out.println("Bean 'multiQueueListener' is not defined for sendSurvey, so listener container will not be created.");
            return null;
        }
    }
    
	/**
	 * Consumes the fixed queue StudentHeroQueue with one consumer, and exists only if
	 * studentHeroQueueListener is defined.
	 */
	@Bean
	public SimpleMessageListenerContainer studentHeroContainer() {
		// Create the container only if the listener bean is defined
		if (beanFactory.containsBean("studentHeroQueueListener")) {
			MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(
					beanFactory.getBean("studentHeroQueueListener"));
			SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
			container.setQueueNames("StudentHeroQueue"); // Set the queue name
														 // here
			container.setMessageListener(listenerAdapter);
			container.setConcurrentConsumers(1); // Set the number of concurrent
													// consumers
			return container;
		} else {
			// Handle the case where the bean is not found
			System.out.println(
					"Bean 'studentHeroQueueListener' is not defined, so listener container will not be created.");
			return null;
		}
	}
    
    /**
     * Consumes the fixed queue DigsConnectMsgQueue with one consumer through
     * digsConnectMsgQueueListener. As with the other containers, it returns null when that bean is
     * absent.
     */
    @Bean
   	public SimpleMessageListenerContainer digsConnectContainer() {
   		// Create the container only if the listener bean is defined
   		if (beanFactory.containsBean("digsConnectMsgQueueListener")) {
   			MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(
   					beanFactory.getBean("digsConnectMsgQueueListener"));
   			SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
   			container.setQueueNames("DigsConnectMsgQueue"); // Set the queue name
   														 // here
   			container.setMessageListener(listenerAdapter);
   			container.setConcurrentConsumers(1); // Set the number of concurrent
   													// consumers
   			return container;
   		} else {
   			// Handle the case where the bean is not found
   			System.out.println(
   					"Bean 'digsConnectMsgQueueListener' is not defined, so listener container will not be created.");
   			return null;
   		}
   	}

}
