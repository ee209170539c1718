/*
 * Quartz job listener that sets up the per-thread request context before each job and clears it
 * afterwards. Before a job it labels the context with the job's transaction code and a system user
 * id and name. The context is keyed by the current thread's name. Setting and removal therefore
 * assume Quartz calls jobToBeExecuted and jobWasExecuted on the same worker thread. Vetoed jobs
 * are ignored.
 */
package in.oblaro.academia.listener;

import in.oblaro.academia.common.constants.AcademiaConstants;
import in.oblaro.academia.server.audit.ThreadRequestContextModelHelper;
import in.oblaro.academia.server.entity.audit.WebRequestContextModel;
import in.oblaro.academia.server.helper.TransactionCodeHelper;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;

public class JobExecuteListener implements JobListener{
	
	/**
	 * Returned by getName; Quartz identifies registered listeners by this name.
	 */
	public static final String LISTENER_NAME = "dummyJobListenerName";

	@Override
	public String getName() {
		 return LISTENER_NAME;
	}

	@Override
	public void jobToBeExecuted(JobExecutionContext context) {
		
		// The full job key string is what the transaction-code lookup receives.
		String jobName = context.getJobDetail().getKey().toString();
		
		setWebRequestContextModel(jobName);
		
		
	}

	@Override
	public void jobExecutionVetoed(JobExecutionContext context) {
		
		
	}

	@Override
	public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {

		
		// Runs whether or not the job threw, so the thread's context is removed after failures
		// too.
		removeWebRequestContextModel();
	}
	
	private void removeWebRequestContextModel() {
		
		ThreadRequestContextModelHelper.deleteObject(Thread.currentThread().getName());
	}

	private void setWebRequestContextModel(String jobName) {
		
		// A context must already exist for this thread name; if getObject returns null the setters
		// below throw NullPointerException.
		WebRequestContextModel requestContextModel =  ThreadRequestContextModelHelper.getObject(Thread.currentThread().getName());

		requestContextModel.setTransactionCode(getTransactionName(jobName));
		requestContextModel.setUserId(AcademiaConstants.DEFAULT_USER_ID);
		requestContextModel.setUserName("SYSTEM_USER");
		
	}

	private String getTransactionName(String methodName) {
		
		// The job name is passed as both arguments of the lookup.
		String transactoinCode = TransactionCodeHelper.getTransactoinCode(methodName, methodName);
		
		return transactoinCode;
	}

}
