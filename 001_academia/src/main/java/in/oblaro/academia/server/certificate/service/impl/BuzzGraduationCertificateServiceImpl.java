/*
 * Builds graduation certificate data for Buzz students, following the same steps as the sibling
 * Buzz services but with no level or LOCC data. For each student from the basic-detail query it
 * counts passed courses per course group, adds passing equivalents only when direct passes fall
 * short, and lists every group that is fully passed. Distinction text, print name and basic info
 * come from inherited helpers. The models are updated in place and returned, with log lines around
 * the work.
 */
package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.dao.CourseGroupsDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring bean name for this certificate variant.
 */
@Service("BUZZ_GRADUATION_CERTIFICATE")
public class BuzzGraduationCertificateServiceImpl extends CommonBuzzCertificateService {

	@Autowired
    @Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	
	@Autowired
    @Lazy
	private CourseGroupsDAO courseGroupsDAO;
	
	/**
	 * Only the distinction list and the course-group map are prepared here; no level list is
	 * fetched because this certificate sets no LOCC field.
	 */
	@Override
	public List<ExamGraduationCertificateModel> getExamGraduationCertificateModel(List<Long> studentIds,
			List<CertificateModel> completionCertification, Long programId) {

		LOGGER.info("[Graduation Certificate] Start ...");
		List<NameValueModel> distictionList = evaluationPlanRankDAO.getDataForBuzzDistinction(studentIds, programId,
				buzzResultStatusForDistinction);

		// get Course Group Name
		Map<Long, Set<Long>> courseGroupeMap = getCourseGroup(programId);

		// getting Student details
		return studentDetails(studentIds, programId, passStatus, distictionList, courseGroupeMap);
	}
	
	public List<ExamGraduationCertificateModel> studentDetails(List<Long> studentIds, Long programId,
			List<String> passStatus, List<NameValueModel> distictionList,
			Map<Long, Set<Long>> courseGroupMap) {
		
		LOGGER.info("[Graduation Certificate studentDetails] Start ...");
		// A null or empty result skips all work and is returned as is.
		List<ExamGraduationCertificateModel> basicDetailsOfStudent = completionDAO.findBasicDetailForBuzz(studentIds, programId);
		
		if (basicDetailsOfStudent != null && !basicDetailsOfStudent.isEmpty()) {
		
			for (ExamGraduationCertificateModel model : basicDetailsOfStudent) {			
				// collect names of the course groups the student has fully passed
				StringBuilder builder=new StringBuilder();


				for (Map.Entry<Long, Set<Long>> entry : courseGroupMap.entrySet()) {
					// Groups with a null id or null course set are never listed.
					if (entry.getValue() != null && entry.getKey() != null) {
						int passCourseCount=evaluationPlanRankDAO.findDataByProgIdAndStudentId(programId,
								model.getStudentId(), entry.getValue(), passStatus, model.getBatchId());
					
						
						int numbers=entry.getValue().size();

						// Example: a 3-course group with 2 direct passes asks for equivalents; one
						// passing equivalent makes 3 and the group qualifies, while none leaves it
						// out.
						if (numbers > passCourseCount) {
							// check equivalent course grade and count come under the pass grade
							int count = checkAndCountPassEquivalentCourses(model, entry.getValue(), passStatus);
							passCourseCount += count;
						}

						if (numbers<=passCourseCount) {
							 CourseGroup courseGroup=courseGroupsDAO.findById(entry.getKey());
							 // Names are joined with ", " in the map's iteration order.
							 if(builder.length()>0){
									 builder.append(", "+courseGroup.getGroupName());
								}else {
									 builder.append(courseGroup.getGroupName());
								}	
						}	
					}
					
					
				}
				
					// set Obtained Distinction status for Student
					boolean distinctionStatus = getDistinction(model, distictionList);

					// When no distinction is found, the field keeps the value from the
					// basic-detail query.
					if (distinctionStatus)
						model.setObtainedDistinction("OBTAINED DISTINCTION");
					
					// set student name for print
					model.setStudentPrintName(getStudentName(model));

					// set student basic info for certificate
					basicInfoOfStudent(model);

					// Empty string when no group was fully passed.
					model.setCourseGroupName(builder.toString());

				}
			
		 }
						
		LOGGER.info("[Graduation Certificate studentDetails] End ...");
		return basicDetailsOfStudent;
	}

}
