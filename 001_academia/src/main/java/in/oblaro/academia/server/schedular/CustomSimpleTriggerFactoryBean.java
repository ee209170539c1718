package in.oblaro.academia.server.schedular;

import org.springframework.scheduling.quartz.SimpleTriggerFactoryBean;

public class CustomSimpleTriggerFactoryBean extends SimpleTriggerFactoryBean {

	@Override
	public void afterPropertiesSet() {
		// Runs after super, since super is what adds the "jobDetail" entry removed below.
		super.afterPropertiesSet();
		// Drop the job detail reference from the trigger's job data map.
		getJobDataMap().remove("jobDetail");
	}
}
