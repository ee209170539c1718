/*
 * Sends ready user-triggered message logs to RabbitMQ, but only when two property files in the
 * ACADEMIA_PROPERTIES directory switch this on. Each run looks up the job name, logs the start,
 * and asks readPropertyValue for "true" or "false". When the answer is "true", it sends the id of
 * every ready UserTriggeredMsgEvtLog to UserTriggeredMsgEvtLogQueue through the AmqpTemplate bean.
 * Beans are fetched from the Spring context by id, and any exception is reported through
 * logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;
import in.oblaro.messaging.service.UserTriggeredMsgEvtLogService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.amqp.core.AmqpTemplate;

@DisallowConcurrentExecution
public class RabbitMQConnectionTestJob extends AbstractAcademiaJob {
	
	private AmqpTemplate amqpTemplate;
	/**
	 * This is set when the job instance is constructed, so the application context must already
	 * hold the userTriggeredMsgEvtLogService bean at that point.
	 */
	private UserTriggeredMsgEvtLogService userTriggeredMsgEvtLogService = getUserTriggeredMsgEvtLogService();
	/**
	 * This is read once when the class is initialised; Paths.get throws if the environment
	 * variable is unset, so the class cannot load without it.
	 */
	public static final Path OUTPUT_DIRECTORY_PATH = Paths.get(System.getenv("ACADEMIA_PROPERTIES"));
	public static final String PROPERTY_FILE_NAME = "quartz-tomcat.properties";
	public static final String PROPERTY_VALUE = "isJobTomcat";
	public static final String PROPERTY_FILE_NAME_OTHER = "messaging.properties";
	public static final String PROPERTY_VALUE_OTHER = "msg.rabbitmq.trigger.manualemail";

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {

		Date startDate = new Date();

		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");

		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs logDetail = new AcademiaJobDetailLogs();

		try {
			logDetail = logExecutedJobs(startDate, jobName, false, logDetail, true, jobExecutionContext);
            boolean isValue = Boolean.parseBoolean(readPropertyValue());
            
            if (isValue) {
            	List<UserTriggeredMsgEvtLog> userTriggeredMsgEvtLogs = userTriggeredMsgEvtLogService.findAllReadyMessageLogs();
                	for (UserTriggeredMsgEvtLog userTriggeredMsgEvtLog : userTriggeredMsgEvtLogs) {
	        				// One message goes out for each ready log and carries only its id; the
	        				// log call after it runs once for each message sent.
	        				getAmqpTemplate().convertAndSend("UserTriggeredMsgEvtLogQueue",userTriggeredMsgEvtLog.getId());
	        				logExecutedJobs(startDate, jobName, true, logDetail, true);
                	}
            }
			logExecutedJobs(startDate, jobName, true, logDetail, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, logDetail);
		}
	}
	
	public AmqpTemplate getAmqpTemplate() {
        // The bean is looked up again on every call, and the cached field is overwritten.
        amqpTemplate =  (AmqpTemplate) ServerApplicationContextUtil.getBeanById("amqpTemplate");
		return amqpTemplate;
	}

	private UserTriggeredMsgEvtLogService getUserTriggeredMsgEvtLogService() {
        userTriggeredMsgEvtLogService = (UserTriggeredMsgEvtLogService) ServerApplicationContextUtil.getBeanById("userTriggeredMsgEvtLogService");
		return userTriggeredMsgEvtLogService;
	}
	
	/**
	 * Returns "true" only when isJobTomcat in quartz-tomcat.properties equals "1" and
	 * msg.rabbitmq.trigger.manualemail in messaging.properties equals "true". A missing file, a
	 * missing key or an I/O error is printed and swallowed, and the method then returns "false".
	 */
	public String readPropertyValue() {
		List<File> files = null;
		List<File> filesOther = null;
		Properties properties = new Properties();
		Properties propertiesOther = new Properties();

		// The directory is listed twice because a Stream can be consumed only once;
		// try-with-resources closes both listings.
		try (Stream<Path> listing = Files.list(OUTPUT_DIRECTORY_PATH); Stream<Path> listingOther = Files.list(OUTPUT_DIRECTORY_PATH)) {
			files = listing.map(Path::toFile).filter(path -> path.toString().endsWith(PROPERTY_FILE_NAME)).filter(File::isFile)
					.collect(Collectors.toList());
			filesOther = listingOther.map(Path::toFile).filter(path -> path.toString().endsWith(PROPERTY_FILE_NAME_OTHER)).filter(File::isFile)
					.collect(Collectors.toList());
			// If no file name matches, get(0) throws IndexOutOfBoundsException, and the outer
			// catch turns that into a "false" result.
			File file = files.get(0);
			File fileOther = filesOther.get(0);
			
			try (InputStream input = new FileInputStream(file)) {
				try (InputStream inputOther = new FileInputStream(fileOther)) {

					properties.load(input);
					propertiesOther.load(inputOther);

					 // A missing key makes getProperty return null and the equals call throw; the
					 // inner catch absorbs that exception.
					 if(properties.getProperty(PROPERTY_VALUE).equals("1")) {
						 if(propertiesOther.getProperty(PROPERTY_VALUE_OTHER).equals("true")) {
							 return "true";
						 }else {
							 return "false";
						 }
					 }
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return "false";
	}

}
