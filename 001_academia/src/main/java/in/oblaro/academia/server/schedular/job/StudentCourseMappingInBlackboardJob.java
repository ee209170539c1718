/*
 * Scheduled Quartz job that, when the Blackboard integration is switched on, reads student
 * enrolments and faculty assignments and splits each list into batches of BATCH_COUNT.
 * BlackBoardService pushes each batch, and the membership records it returns are saved. Last,
 * stored memberships are removed for the de-enrollment ids that BlackBoardService reports. Service
 * beans are looked up from the application context into static fields at the start of every run,
 * and the inherited logExecutedJobs and logJobException helpers record the run on one log entry.
 * All student batches are pushed before any faculty batch, and a record save failure is written as
 * text to a separate logger instead of stopping the run.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.blackboard.service.BlackBoardService;
import in.oblaro.academia.server.blackboard.service.BlackBoardUserCourseMembershipService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.BlackBoardUserCourseMembership;
import in.oblaro.academia.server.entity.WSBlackBoardCourseFacultyMappingModel;
import in.oblaro.academia.server.entity.WSBlackBoardCourseStudentMappingModel;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * Quartz does not run two executions of this job detail at the same time.
 */
@DisallowConcurrentExecution
@Component
public class StudentCourseMappingInBlackboardJob extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("StudentCourseMappingInBlackboardLogger");

	private static final Logger BB_MEMBERSHIP_LOGGER = LogManager.getLogger("StudentCourseMappingInBlackboardLogger");

	/**
	 * Receives the text of membership records whose database save failed in processBlackBoardPush.
	 */
	private static final Logger BLACKBOARD_DB_FAILUER_LOGGER = LogManager.getLogger("BlackBoardDBFailuerLogger");

	/**
	 * These service references are static and are reassigned from the application context at the
	 * start of each executeInternal call.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static BlackboardApiIntegrationProperties blackboardApiIntegrationProperties;

	private static BlackBoardService blackBoardService;

	private static BlackBoardUserCourseMembershipService blackBoardUserCourseMembershipService;

	private static StudentCourseEnrollmentService studentCourseEnrollmentService;
	private static ProgramBatchCourseFacultyService programBatchCourseFacultyService;
	private static final String NEXTLINE = System.lineSeparator();
	/**
	 * Maximum number of student or faculty entries pushed to Blackboard and saved as one batch.
	 */
	public static final int BATCH_COUNT = 100;

	@Override
	protected void executeInternal(final JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		// These lookups and the job name lookup below run outside the try block, so an exception
		// thrown here leaves executeInternal without being recorded by logJobException.
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		blackboardApiIntegrationProperties =  (BlackboardApiIntegrationProperties) ServerApplicationContextUtil.getBeanById("blackboardApiIntegrationProperties");
		blackBoardService= (BlackBoardService) ServerApplicationContextUtil.getBeanById("blackBoardService");
		blackBoardUserCourseMembershipService= (BlackBoardUserCourseMembershipService) ServerApplicationContextUtil.getBeanById("blackBoardUserCourseMembershipService");
		studentCourseEnrollmentService= (StudentCourseEnrollmentService) ServerApplicationContextUtil.getBeanById("studentCourseEnrollmentService");
		programBatchCourseFacultyService= (ProgramBatchCourseFacultyService) ServerApplicationContextUtil.getBeanById("programBatchCourseFacultyService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			JOB_LOGGER.info("StudentCourseMappingInBlackboardJob Job started on : " + startDate);
			// Records the start of this run; the returned log entry is reused by the completion
			// call and by logJobException.
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			// The latest recorded start time for this job name is passed to every batch push; when
			// none is found, the current time is used.
			Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Student Course Mapping in Blackboard");
			if( lastActivity == null ) {
				lastActivity = new Date();
			}

		
			// The comparison ignores case, so "yes", "YES" or "Yes" enable the push; any other
			// value only logs and goes on to the completion log.
			if(blackboardApiIntegrationProperties.getActive().equalsIgnoreCase("yes")) {
				
				List<WSBlackBoardCourseStudentMappingModel> studentEnrolledInCourseVariantList = studentCourseEnrollmentService.getStudentEnrolledInCourseVariantBB();
				
				BB_MEMBERSHIP_LOGGER.info("studentEnrolledInCourseVariantList SIZE : "+studentEnrolledInCourseVariantList.size());
				// With 250 enrolments and BATCH_COUNT 100 this gives batches of 100, 100 and 50;
				// an empty list gives no batches and the loop below does nothing.
				List<List<?>> studentEnrolledInCourseVariantListChoppedList = this.getChoppedList(studentEnrolledInCourseVariantList, BATCH_COUNT);
				
				List<WSBlackBoardCourseFacultyMappingModel> facultyEnrolledInCoures = programBatchCourseFacultyService.findFacultiesForBB();
				
				BB_MEMBERSHIP_LOGGER.info("facultyEnrolledInCoures SIZE : "+facultyEnrolledInCoures.size());
				List<List<?>> facultyEnrolledInCouresChoppedList = this.getChoppedList(facultyEnrolledInCoures, BATCH_COUNT);
				
				// Every student batch finishes before the first faculty batch starts; each batch
				// is saved separately, so a failed save affects only that batch.
				for (List<?> stListPartToBePushed : studentEnrolledInCourseVariantListChoppedList) {
					
					BB_MEMBERSHIP_LOGGER.info("Student Course Membeship started for Student :: List SIZE : {}",stListPartToBePushed.size());
					this.processBlackBoardPush(lastActivity, stListPartToBePushed);
				}
				
				for (List<?> fcListPartToBePushed : facultyEnrolledInCouresChoppedList) {
					
					BB_MEMBERSHIP_LOGGER.info("Student Course Membeship started for Faculty :: List SIZE : {}",fcListPartToBePushed.size());
					this.processBlackBoardPush(lastActivity, fcListPartToBePushed);
				}
				
				// Has its own try block, so a failure while removing de-enrollments is only logged
				// and the run is still marked completed below.
				try {
					//Database Implementation 
					List<Long> denrollmentsIds = blackBoardService.processDenrollmentDataFromBlackBoard();
					// Rows are deleted only when both the returned id list and the rows found for
					// those ids are non-empty.
					if( denrollmentsIds != null && !denrollmentsIds.isEmpty() ) {
						List<BlackBoardUserCourseMembership> findEntityInstanceByIds = blackBoardUserCourseMembershipService.findEntityInstanceByIds(denrollmentsIds);
						if( findEntityInstanceByIds != null && !findEntityInstanceByIds.isEmpty() ) {
							blackBoardUserCourseMembershipService.deleteAllInstance(findEntityInstanceByIds);
							BB_MEMBERSHIP_LOGGER.info("Denrollments mapping deletion Successfully : ");
						}
					}
				} catch( Exception e ) {
					JOB_LOGGER.error(e);
					BB_MEMBERSHIP_LOGGER.info("Denrollments mapping deletion Failuer : ");
				}
			}else {
				JOB_LOGGER.info("blackboard StudentCourseMappingInBlackboardJob Job Completed with status blackboard inactive");
			}
			// Reached only when nothing above threw past the inner handlers; marks this run's log
			// entry as finished.
			this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Any other exception ends the run here; it is recorded on the same log entry and not
			// rethrown from executeInternal.
			this.logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

	/**
	 * Pushes one batch and saves the records it returns. The batch type is decided by its first
	 * element: a student batch goes in the third argument and a faculty batch in the fourth, with
	 * the other left null. For an empty batch or an unknown type, mappingData stays an empty list
	 * and is still passed to createAll.
	 */
	private void processBlackBoardPush( final Date lastActivity, final List<?> stListPartToBePushed ) {
		List<BlackBoardUserCourseMembership> mappingData = new ArrayList<BlackBoardUserCourseMembership>();
		
		if (stListPartToBePushed != null && !stListPartToBePushed.isEmpty()) {
			Object firstElement = stListPartToBePushed.get(0);

			if (firstElement instanceof WSBlackBoardCourseStudentMappingModel) {
				
				mappingData = blackBoardService.proccesStudentCourseMappingPushInBlackBoard(lastActivity, null, (List<WSBlackBoardCourseStudentMappingModel> ) stListPartToBePushed, null);
			} else if (firstElement instanceof WSBlackBoardCourseFacultyMappingModel) {
				
				mappingData = blackBoardService.proccesStudentCourseMappingPushInBlackBoard(lastActivity, null, null, (List<WSBlackBoardCourseFacultyMappingModel>) stListPartToBePushed);
			} else {
				
				JOB_LOGGER.info("List contains unknown type");
			}
		} else {
			System.out.println("List is empty");
		}
		
		try {
			// A save failure is caught here, so the caller goes on to the next batch.
			blackBoardUserCourseMembershipService.createAll(mappingData);
		} catch( Exception e ) {
			JOB_LOGGER.error(e);
			if( mappingData != null && !mappingData.isEmpty() ) {
				// strip the list brackets, separators and row markers so each record is logged on its own line
				String concatenateDataRow="";
				concatenateDataRow = mappingData.toString();
				concatenateDataRow  = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
				// List.toString gives "[A, B]" and the substring leaves "A, B"; if each record's
				// text ends with the marker and a line separator, this replace turns it into A,
				// separator, B, marker, separator, and the next line removes the last marker,
				// leaving one record per line.
				concatenateDataRow  = concatenateDataRow.replace("QWJoaXNoZWtCYWlz"+NEXTLINE+", ", NEXTLINE);
				concatenateDataRow  = concatenateDataRow.replace("QWJoaXNoZWtCYWlz","");
				BLACKBOARD_DB_FAILUER_LOGGER.error("Message === "+e.getMessage());
				BLACKBOARD_DB_FAILUER_LOGGER.info("=========================Start========================" +lastActivity);
				BLACKBOARD_DB_FAILUER_LOGGER.info(concatenateDataRow);
				BLACKBOARD_DB_FAILUER_LOGGER.info("=========================END========================");
				BLACKBOARD_DB_FAILUER_LOGGER.info("");
			}
		}
	}

	/**
	 * Same batching as getChoppedList, typed for membership records.
	 */
	private List<List<BlackBoardUserCourseMembership>> choppedMembershipData(List<BlackBoardUserCourseMembership> list, final int count) {
		List<List<BlackBoardUserCourseMembership>> parts = new ArrayList<List<BlackBoardUserCourseMembership>>();
		try {
			int listSize = list.size();
			for (int i = 0; i < listSize; i += count) {
				parts.add(new ArrayList(list.subList(i, Math.min(listSize, i + count))));
			}
		} catch( Exception e ) {
				JOB_LOGGER.error(e);
		}
		list = null;
		return parts;
	}
	
	/**
	 * Splits list into consecutive parts of at most count elements, in order, each copied into a
	 * new ArrayList rather than kept as a subList view. count must be greater than zero for i to
	 * advance. A null list throws inside the try block, which logs the error and returns an empty
	 * result.
	 */
	private List<List<?>> getChoppedList(List<?> list, final int count) {
		List<List<?>> parts = new ArrayList<List<?>>();
		try {
			int listSize = list.size();
			for (int i = 0; i < listSize; i += count) {
				parts.add(new ArrayList(list.subList(i, Math.min(listSize, i + count))));
			}
		} catch( Exception e ) {
				JOB_LOGGER.error(e);
		}
		list = null;
		return parts;
	}

}
