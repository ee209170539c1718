/*
 * Builds Buzz higher-certificate data by filling in each student record from the basic-detail
 * query. Distinction rows, level rows and the course-group map are loaded once up front. Per
 * student, a course group is listed when direct passes plus, if still short, passing equivalents
 * reach its size. The student's level rows are scanned for three LOCC course codes, whose short
 * names are collected. Inherited helpers set distinction text, print name and basic info, and the
 * group and LOCC strings are stored on the returned models.
 */
package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.dao.CourseGroupsDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring bean name for the higher-certificate variant.
 */
@Service("BUZZ_HIGHER_CERTIFICATE")
public class BuzzHigherCertificateServiceImpl extends CommonBuzzCertificateService {

	@Autowired
	@Lazy
	private ProgramDAO programDAO;
	
	@Autowired
    @Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	
	@Autowired
    @Lazy
	private CourseGroupsDAO courseGroupsDAO;
	
	@Override
	public List<ExamGraduationCertificateModel> getExamGraduationCertificateModel(List<Long> studentIds,
			List<CertificateModel> completionCertification, Long programId) {

		List<NameValueModel> distictionList = evaluationPlanRankDAO.getDataForBuzzDistinction(studentIds, programId,
				buzzResultStatusForDistinction);
		
		// Level rows for every requested student in one query; each student's rows are picked out
		// by id inside the loop.
		List<NameValueModel> buzzlevelList = evaluationPlanRankDAO.getDataForBuzzLabel(studentIds, programId,
				buzzResultStatus);

		// get Course Group Name
		Map<Long, Set<Long>> courseGroupeMap = getCourseGroup(programId);

		// getting Student details
		return studentDetails(studentIds, programId, passStatus, distictionList, courseGroupeMap, buzzlevelList);
	}
	
	public List<ExamGraduationCertificateModel> studentDetails(List<Long> studentIds, Long programId,
			List<String> passStatus, List<NameValueModel> distictionList,
			Map<Long, Set<Long>> courseGroupMap, List<NameValueModel> buzzlevelList) {
		
		List<ExamGraduationCertificateModel> basicDetailsOfStudent = completionDAO.findBasicDetailForBuzz(studentIds, programId);
		
		if (basicDetailsOfStudent != null && !basicDetailsOfStudent.isEmpty()) {
		
			for (ExamGraduationCertificateModel model : basicDetailsOfStudent) {			
				// collect names of the course groups the student has fully passed
				StringBuilder builder=new StringBuilder();
				// Ordered set, so each LOCC name is kept once in first-seen order.
				LinkedHashSet<String> locc = new LinkedHashSet<>();

				for (Map.Entry<Long, Set<Long>> entry : courseGroupMap.entrySet()) {
					// Null group ids or course sets skip the pass check only; the level scan after
					// it still runs.
					if (entry.getValue() != null && entry.getKey() != null) {
						int passCourseCount=evaluationPlanRankDAO.findDataByProgIdAndStudentId(programId,
								model.getStudentId(), entry.getValue(), passStatus, model.getBatchId());
					
						
						int numbers=entry.getValue().size();

						// Example: a 5-course group with 4 direct passes checks equivalents; one
						// more pass reaches 5 and the group name is added.
						if (numbers > passCourseCount) {
							// check equivalent course grade and count come under the pass grade
							int count = checkAndCountPassEquivalentCourses(model, entry.getValue(), passStatus);
							passCourseCount += count;
						}

						if (numbers<=passCourseCount) {
						 CourseGroup courseGroup=courseGroupsDAO.findById(entry.getKey());
						 
						 // The first group name goes in bare; later ones get a ", " prefix.
						 if(builder.length()>0){
							 builder.append(", "+courseGroup.getGroupName());
						 }else {
							 builder.append(courseGroup.getGroupName());
						 }
										
						}	
					}
					
					// Repeats for every course-group entry; repeats of a name are dropped by the
					// set, and with no groups no LOCC name is collected.
					buzzlevelList.stream().forEach(levelModel->{	
						if(levelModel.getId().equals(model.getStudentId())) {
						// Only these three codes add a LOCC short name; other level values are
						// ignored.
						switch(levelModel.getValue()) {				
						// LOCC course codes
						case "CONS5112":
							setLoccCourseShortName(locc, levelModel);
							break;
						case "COXH5112":
							setLoccCourseShortName(locc, levelModel);
							break;
						case "COZU5112":
							setLoccCourseShortName(locc, levelModel);
							break;						
						}
						
						}
					});
					
				}
					// set Obtained Distinction status for Student
					boolean distinctionStatus = getDistinction(model, distictionList);

					// The distinction text is only ever set, never cleared, here.
					if (distinctionStatus)
						model.setObtainedDistinction("OBTAINED DISTINCTION");
					
					// set student name for print
					model.setStudentPrintName(getStudentName(model));

					// set student basic info for certificate
					basicInfoOfStudent(model);

					model.setCourseGroupName(builder.toString());
					
					 // Joins with a plain comma and no space, e.g. names P then Q give "P,Q"; an
					 // empty set gives "".
					 StringBuilder locc1 = new StringBuilder();
					 Iterator<String> valueForLocc = locc.iterator();
						
						int count = 0;
						
						while (valueForLocc.hasNext()) {
								
							if(count==0) {
								locc1.append(valueForLocc.next());
								count++;
								continue;
							}
							
							locc1.append("," + valueForLocc.next());
					
						}
						
					model.setLocc(locc1.toString());

		}
	  }
						
		// The same list object that came from the query, now filled.
		return basicDetailsOfStudent;
	}
			
}
