package in.oblaro.academia.server.schedular;

import java.text.ParseException;

import org.springframework.scheduling.quartz.CronTriggerFactoryBean;

/**
 * @description : Custom implementation of spring FactroyBean.
 */
public class CustomCronTriggerFactoryBean extends CronTriggerFactoryBean {
	
	@Override
	public void afterPropertiesSet() throws ParseException {
		// Must follow super, which puts the JobDetail into this map under "jobDetail".
		super.afterPropertiesSet();
		// Drop the job detail reference from the trigger's job data map.
		getJobDataMap().remove("jobDetail");
	}

}
