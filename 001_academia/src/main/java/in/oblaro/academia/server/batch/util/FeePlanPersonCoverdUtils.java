/*
 * Builds id/value/code lists from three sources: every student, every application and every fee
 * plan rule, each fetched in full through its service. Each method walks its fetched list once. It
 * lets the Dozer mapper create a WSNameValue from the entity, then overwrites id, value and code
 * by hand, so those three fields never depend on the mapping setup. The injected fields are filled
 * only when the class is created as a Spring bean.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;

public class FeePlanPersonCoverdUtils {
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private StudentService studentService;
 
    @Autowired
    private FeePlanRuleService feePlanRuleService;
    @Autowired
    private ApplicationService applicationService;
    
    public List<WSNameValue> getStudentNameAndCode() {
    	// Reads all students and sizes the result list to their count up front. Each student must
    	// have a person, since the print name is read from it.
    	List<Student>   students  =  studentService.findAll();
    	List<WSNameValue>		wsNameValues	=	new ArrayList<WSNameValue>(students.size());
    	for (Student student : students) {
			WSNameValue wsNameValue=				mapper.map(student, WSNameValue.class);
			wsNameValue.setId(student.getId());
			wsNameValue.setValue(student.getPerson().getPrintName());
			wsNameValue.setCode(student.getCode());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
    public List<WSNameValue> getApplicantNameAndCode() {
    	// Same walk as for students. Each application must also carry a person for its print name.
    	List<Application>   applications  =  applicationService.findAll();
    	List<WSNameValue>		wsNameValues	=	new ArrayList<WSNameValue>(applications.size());
    	for (Application application : applications) {
    		WSNameValue wsNameValue=				mapper.map(application, WSNameValue.class);
    		wsNameValue.setId(application.getId());
    		wsNameValue.setValue(application.getPerson().getPrintName());
    		wsNameValue.setCode(application.getCode());
    		wsNameValues.add(wsNameValue);
    	}
    	return wsNameValues;
    }
	public List<WSNameValue> getFeePlanRule() {
		List<FeePlanRule> feePlanRules = feePlanRuleService.findAll();
		List<WSNameValue>		wsNameValues	=	new ArrayList<WSNameValue>(feePlanRules.size());
		for (FeePlanRule feePlanRule : feePlanRules) {
			WSNameValue wsNameValue=				mapper.map(feePlanRule, WSNameValue.class);
			wsNameValue.setId(feePlanRule.getId());
			// Fee plan rules have no separate code here, so the description fills both value and
			// code.
			wsNameValue.setValue(feePlanRule.getFeeRuleDesc());
			wsNameValue.setCode(feePlanRule.getFeeRuleDesc());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}
