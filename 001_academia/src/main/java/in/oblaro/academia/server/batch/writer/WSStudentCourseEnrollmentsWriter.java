/*
 * Writes a chunk of course-enrollment requests through one call to the enrollment service, then
 * acts on the map it returns, which maps outcome keys to sets of ids. Ids under the SUCCESS key
 * are used as bill header ids, and each non-zero one fires a manual bill generation event. Ids
 * under the SQSEVENT key can trigger preference updates and then an enrollment event dispatch. The
 * last step only logs a message chosen from the returned keys.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.service.FinalStudentCourseAllocationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentPreferenceEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The dependencies are injected into fields, so write only works on an instance created as a
 * Spring bean.
 */
public class WSStudentCourseEnrollmentsWriter implements ItemWriter<WSStudentCourseEnrollments> {
	private static final String SUCCESS = "SUCCESS";

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	private static final String WRITER_INFO = "Welcomes to Student Course Enrollment writer";
	
	private static final String STUDENT_COUSRE_ENROLLMENT_INFO = "Student Cousre Enrollment";
	
	 @Autowired
	 UserTriggeredEventProcessorService userTriggerEventProcessorService;
	 
	 @Autowired
	 private FinalStudentCourseAllocationService finalStudentCourseAllocationService;

	 @Autowired
	 private  StudentPreferenceEnrollmentService studentPreferenceEnrollmentService;
	
	@Override
	public void write(List<? extends WSStudentCourseEnrollments> enrollmentsList) throws Exception {

		LOGGER.info(WRITER_INFO);
		// Copying the chunk into a new list turns the wildcard-typed parameter into the
		// List<WSStudentCourseEnrollments> that the service method accepts.
		List<WSStudentCourseEnrollments> courseEnrollmentsList = new ArrayList<>();
		courseEnrollmentsList.addAll(enrollmentsList);
		// The map values are raw Sets, so the two gets below are unchecked, and their Long element
		// type depends on what the service stores.
		Map<String, Set> mapOfMsgAndBillHeaderIds = studentCourseEnrollmentService.enrollStudentsInCourseVariant(courseEnrollmentsList);
		Set<Long> billHeaderIdSet = mapOfMsgAndBillHeaderIds.get(SUCCESS);
		Set<Long> sceIds = mapOfMsgAndBillHeaderIds.get("SQSEVENT");
		if (billHeaderIdSet != null && billHeaderIdSet.size() != 0) {
			for (Long billHeaderId : billHeaderIdSet) {
				// A zero id is skipped, so no bill generation event is fired for it.
				if (billHeaderId != 0) {
					Object[] contextData = { billHeaderId };
					this.userTriggerEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
				}
			}
		}
		// This runs only when exactly one SQSEVENT id came back and the first item asks for
		// preferences. All four ids come from item 0, so for a chunk of three with sceIds {42},
		// only the first item's configuration, admission, course and variant are used.
		if(sceIds!=null && sceIds.size()==1 && enrollmentsList.get(0).getIsPrefrenceRequired()) {
			finalStudentCourseAllocationService.updateStudentPrferences(enrollmentsList.get(0).getProgramBatchPeriodConfigurationId(),enrollmentsList.get(0).getAdmissionId(),enrollmentsList.get(0).getCourseId(),enrollmentsList.get(0).getCourseVariantId());
			studentPreferenceEnrollmentService.updateStudentPrferences(enrollmentsList.get(0).getProgramBatchPeriodConfigurationId(),enrollmentsList.get(0).getAdmissionId(),enrollmentsList.get(0).getCourseId());
		}
		// The dispatch runs for any non-empty id set, after the preference updates above.
		if(sceIds!=null && !sceIds.isEmpty()) {
			studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,"COURSE_ENROLLMENT","ENROLL_COURSE");
		}
		String msg = null;
		Set<String> messages =  mapOfMsgAndBillHeaderIds.keySet();
		// Each pass overwrites msg, so the logged text comes from the last key the map iterates.
		// SUCCESS matches regardless of case but is logged in upper case. An empty map leaves msg
		// null, and concatenation then appends "null".
		for(String message:messages) {
			if(message.equalsIgnoreCase(SUCCESS)) {
				msg = SUCCESS;
			}else {
				msg = message;
			}
		}
		LOGGER.info(STUDENT_COUSRE_ENROLLMENT_INFO +msg);
	}

}
