/*
 * Builds Buzz intermediate education certificate data by filling in each student record from the
 * basic-detail query. As in the sibling services, it lists course groups whose direct plus
 * equivalent passes reach their size, and it collects LOCC short names from level rows. It also
 * builds a second-qualifier string from the same level rows. Language-course codes give "…/First
 * Additional Language" entries, and some other codes give raw short names that are sorted and
 * appended after them. Inherited helpers set distinction, print name and basic info before both
 * comma-joined strings are stored on the returned models.
 */
package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.dao.CourseGroupsDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring bean name for the intermediate variant.
 */
@Service("BUZZ_BACHELOR_OF_EDUCATION_IN_INTERMEDIATE")
public class BuzzIntermediateCertificateServiceImpl extends CommonBuzzCertificateService {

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
		
		// Level rows for all students; they feed both the LOCC names and the second qualifier.
		List<NameValueModel> buzzlevelList = evaluationPlanRankDAO.getDataForBuzzLabel(studentIds, programId,
				buzzResultStatus);

		// get Course Group Name
		Map<Long, Set<Long>> courseGroupeMap = getCourseGroup(programId);

		// getting Student details
		List<ExamGraduationCertificateModel> basicDetailsOfStudent=studentDetails(studentIds, programId, passStatus, distictionList, courseGroupeMap, buzzlevelList);

		return basicDetailsOfStudent;
	}
	
	public List<ExamGraduationCertificateModel> studentDetails(List<Long> studentIds, Long programId,
			List<String> passStatus, List<NameValueModel> distictionList,
			Map<Long, Set<Long>> courseGroupMap, List<NameValueModel> buzzlevelList) {
		
		List<ExamGraduationCertificateModel> basicDetailsOfStudent = completionDAO.findBasicDetailForBuzz(studentIds, programId);
		
		if (basicDetailsOfStudent != null && !basicDetailsOfStudent.isEmpty()) {
		
			for (ExamGraduationCertificateModel model : basicDetailsOfStudent) {			
				// collect names of the course groups the student has fully passed
				StringBuilder builder=new StringBuilder();
				LinkedHashSet<String> locc = new LinkedHashSet<>();
				// Holds second-qualifier strings in insertion order: language strings as their
				// rows are met, then sorted short names after them.
				LinkedHashSet<String> secondQualifier = new LinkedHashSet<>();
				
				for (Map.Entry<Long, Set<Long>> entry : courseGroupMap.entrySet()) {
					if (entry.getValue() != null && entry.getKey() != null) {
						int passCourseCount=evaluationPlanRankDAO.findDataByProgIdAndStudentId(programId,
								model.getStudentId(), entry.getValue(), passStatus, model.getBatchId());
					
						
						int numbers=entry.getValue().size();

						if (numbers > passCourseCount) {
							// check equivalent course grade and count come under the pass grade
							int count = checkAndCountPassEquivalentCourses(model, new LinkedHashSet<>(entry.getValue()), passStatus);
							passCourseCount += count;
						}

						if (numbers<=passCourseCount) {
						 CourseGroup courseGroup=courseGroupsDAO.findById(entry.getKey());
						 
						 if(builder.length()>0){
							 builder.append(", "+courseGroup.getGroupName());
						 }else {
							 builder.append(courseGroup.getGroupName());
						 }
						
										
						}	
					}
					
					// Recreated for each course-group entry, so each sort below covers only the
					// names gathered in that pass.
					List<String> courseShortName= new ArrayList<>();
					
					buzzlevelList.stream().forEach(levelModel->{	
					if(levelModel.getId().equals(model.getStudentId())) {
					// Each of the student's level rows is sorted into second qualifier, course
					// short names or LOCC by its code; unmatched codes are ignored.
					switch(levelModel.getValue()) {	
						
					//find second qualifier
					case "IFFA7411":
						// Only this code gets the "English First " prefix; the other language
						// codes go through setSecondQualifier without one.
						setSecondQualifieronCodition(secondQualifier,"English First ",levelModel);						
						break;			
					case "IFAA7412":
						setSecondQualifier(secondQualifier,levelModel);						
						break;
					case "IFAX7412":
						setSecondQualifier(secondQualifier,levelModel);						
						break;
					case "IFAZ7412":
						setSecondQualifier(secondQualifier,levelModel);					
						break;
					case "IFAS7412":
						setSecondQualifier(secondQualifier,levelModel);					
						break;
					case "IFAT7412":
						setSecondQualifier(secondQualifier,levelModel);										
						break;
					case "TIMA7312":
						 // These codes add the row's second value as is, to be sorted and appended
						 // after the language strings.
						 courseShortName.add(levelModel.getSecondValue());				
						 break;
					case "TNST7412":
						courseShortName.add(levelModel.getSecondValue());											
						break;
					case "TISS7412":
						courseShortName.add(levelModel.getSecondValue());											
						break;
						
						
						// LOCC course codes
					case "COLA5112":
						setLoccCourseShortName(locc, levelModel);
						break;
					case "COLX5112":
						setLoccCourseShortName(locc, levelModel);
						break;
					case "COLZ5112":
						setLoccCourseShortName(locc, levelModel);
						break;
					case "COLN5112":
						setLoccCourseShortName(locc, levelModel);
						break;
					case "COLS5112":
						setLoccCourseShortName(locc, levelModel);
						break;
					case "COLT5112":
						setLoccCourseShortName(locc, levelModel);
						break;
						
					}
					
					}
					 
				});
				 
					// Natural String order, e.g. ["b", "a"] becomes ["a", "b"]; when a later group
					// pass re-adds the same names, the set keeps their first positions.
					List<String> sortedCourseShortName = courseShortName.stream().sorted().collect(Collectors.toList());
					setSecondQualifierForSorting(secondQualifier,sortedCourseShortName);
				}
					// set Obtained Distinction status for Student
					boolean distinctionStatus = getDistinction(model, distictionList);

					if (distinctionStatus)
						model.setObtainedDistinction("OBTAINED DISTINCTION");
					
					// set student name for print
					model.setStudentPrintName(getStudentName(model));

					// set student basic info for certificate
					basicInfoOfStudent(model);

					// Empty string when no group was fully passed.
					model.setCourseGroupName(builder.toString());
					
					
					Iterator<String> valueForLocc = locc.iterator();
					Iterator<String> valueForSecondQualifier = secondQualifier.iterator();
					
					// Two separate builders so LOCC and second qualifier are joined independently.
					StringBuilder locc1 = new StringBuilder();
					StringBuilder secondQualifier1 = new StringBuilder();
					
					int count = 0;
					int countForSecondQualifier=0;
					
					// Comma without a space, e.g. X then Y give "X,Y"; an empty set yields "".
					while (valueForLocc.hasNext()) {
								
						if(count==0) {
							locc1.append(valueForLocc.next());
							count++;
							continue;
						}
						
						locc1.append("," + valueForLocc.next());
				
					}
					
					 // Same bare-comma join, so a language string followed by sorted names reads
					 // "L/First Additional Language,a,b".
					 while (valueForSecondQualifier.hasNext()) {
									
							if(countForSecondQualifier==0) {
								secondQualifier1.append(valueForSecondQualifier.next());
								countForSecondQualifier++;
								continue;
							}
							secondQualifier1.append("," + valueForSecondQualifier.next());
					 }
					
					model.setLocc(locc1.toString());
					model.setSecondQualifier(secondQualifier1.toString());
		}
	  }
						
		return basicDetailsOfStudent;
	}

	/**
	 * Formats a language row as "<second value>/First Additional Language"; adding an identical
	 * string again leaves the set unchanged.
	 */
	private void setSecondQualifier(LinkedHashSet<String> secondQualifier, NameValueModel levelModel) {
	
		secondQualifier.add(new StringBuilder()
				.append(levelModel.getSecondValue())
				.append("/")
				.append("First Additional Language")
				.toString());
	
	}

	/**
	 * Appends the already sorted names in order; a name already present keeps its earlier place,
	 * and a null or empty list adds nothing.
	 */
	private void setSecondQualifierForSorting(LinkedHashSet<String> secondQualifier, List<String> courseShortName) {
		if(courseShortName!=null && !courseShortName.isEmpty()) {
			courseShortName.stream().forEach(shortName->{
				secondQualifier.add(shortName);
			});
		}
		
	}

	/**
	 * Like setSecondQualifier with the prefix placed before the second value, e.g. prefix "English
	 * First " and value V give "English First V/First Additional Language".
	 */
	private void setSecondQualifieronCodition(LinkedHashSet<String> secondQualifier,String prefix, NameValueModel levelModel) {
		secondQualifier.add(new StringBuilder()
				.append(prefix)
				.append(levelModel.getSecondValue())
				.append("/")
				.append("First Additional Language")
				.toString());
	}
	
	

}
