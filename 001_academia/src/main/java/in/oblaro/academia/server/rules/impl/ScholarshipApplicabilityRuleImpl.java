/*
 * Decides whether the student behind an admission may receive a given scholarship, and throws a
 * validation AcademiaApplicationException with a message key at the first check that fails.
 * checkApplicabiltyRule runs three checks in order: the location, program and course mappings in
 * checkIfScholarshipAwardable, then the awardee cap, and then a Drools agenda group named by the
 * scholarship's background, which runs only when that value is set. The mapping checks narrow
 * level by level, because program mappings are looked up by location mapping row ids and course
 * mappings by program mapping row ids. Returning normally means the student passed every check.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAcademyLocation;
import in.oblaro.academia.server.entity.ScholarshipCourse;
import in.oblaro.academia.server.entity.ScholarshipProgram;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.rules.ScholarshipApplicabilityRule;
import in.oblaro.academia.server.scholarship.service.ScholarshipAcademyLocationService;
import in.oblaro.academia.server.scholarship.service.ScholarshipBatchService;
import in.oblaro.academia.server.scholarship.service.ScholarshipCourseService;
import in.oblaro.academia.server.scholarship.service.ScholarshipProgramsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : Rule Engine to evaluate Applicablity rules for Scholarship
 * 
 *
 */
@Service(value = "scholarshipApplicabilityRule")
public class ScholarshipApplicabilityRuleImpl  extends BaseRuleEngine implements ScholarshipApplicabilityRule {
	/**
	 * Agenda group added only after the expected rule count is taken in evaluateEligiblityRule, so
	 * its rules fire in the session but are not among those that must match.
	 */
	private static final String DATA_LOAD_GROUP = "SCHOLARSHIP_ELIGIBILITY_DATA_LOAD";
	
	@Autowired
	private ScholarshipService scholarshipService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private KnowledgeBase scholarshipKnowledgeBase;
	
	@Autowired
	private ScholarshipAcademyLocationService scholarshipAcademyLocationService;
	
	@Autowired
	private ScholarshipProgramsService scholarshipProgramsService;
	
	@Autowired
	private ScholarshipBatchService scholarshipBatchService;
	
	@Autowired
	private ScholarshipCourseService scholarshipCourseService;
	
	@Autowired 
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired 
	private ScholarshipAwardeeService scholarshipAwardeeService;
	
	@Autowired 
	private CourseService courseService;
	
	
	/**
	 * This is the method that checks the applicability rules for each scholarship with scholarship and student
	 * If all business validation are accepted student can be applicible else throw validation exception
	 * @param admissionId
	 * @param scholarshipId
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void checkApplicabiltyRule(Long admissionId, Long scholarshipId) {
		//Get the scholarship
		Scholarship scholarship=scholarshipService.findById(scholarshipId);
		
		//check the applicablilty 
		if (Boolean.FALSE == checkIfScholarshipAwardable(scholarshipId, admissionId))
			throw new AcademiaApplicationException("scholarship_not_applicable_for_student", ErrorCodeEnum.VALIDATION_EXCEPTION);
				
		//check if maximum awardees limit reached
		Integer count = scholarshipAwardeeService.checkMaxAwardees(scholarshipId);
		// Rejects once the count reaches the cap: with a maximum of 10 awardees and 10 counted,
		// the next applicant is refused, while with 9 counted the check passes. Both values are
		// unboxed here, so neither may be null.
		if (count >= scholarship.getMaxNoAwardees()) {
			throw new AcademiaApplicationException("maximum_awardees_limit_reached", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
				
		//check additional rules
		Boolean eligibility = Boolean.TRUE;
		// A null or empty background skips the rule engine and leaves eligibility TRUE; otherwise
		// the background text is used as the agenda group name.
		if(!StringUtils.isEmpty(scholarship.getBackground()))
			eligibility=evaluateEligiblityRule(scholarship.getBackground(),  admissionId) ;
		if(eligibility == Boolean.FALSE)
			throw new AcademiaApplicationException("scholarship_business_rule_validation_failed", ErrorCodeEnum.VALIDATION_EXCEPTION);
		
	}
	
	// additional validation
	private Boolean evaluateEligiblityRule(String agendaGroup, Long admissionId) {
		// Returns TRUE only when the matchedRules set ends up as large as the list of rules in the
		// given group. The Java side only reads that set after firing, so only the rules can fill
		// it. For example, a group of 3 rules with 3 names in the set gives TRUE, and with 2 names
		// it gives FALSE. The set counts a name added twice only once.
		StatefulKnowledgeSession ksession = null;
		try {
			Set<String> matchedRules = new HashSet<>();
			ksession = scholarshipKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("admissionId", admissionId);
			// The current Hibernate session from BaseRuleEngine is handed to the rules, so any
			// data they load is read inside the caller's read-only transaction.
			ksession.setGlobal("hibernateSession", getSession());
			ksession.setGlobal("matchedRules", matchedRules);
			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);
			// The expected count is taken while the list holds only the scholarship's group,
			// before DATA_LOAD_GROUP is added on the next line.
			List<String> scholarshipRulesToExecute = findAllRulesInAgendaGroup(scholarshipKnowledgeBase, agendaGroupsToExecute);
			agendaGroupsToExecute.add(DATA_LOAD_GROUP);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// run the rule engine
			ksession.fireAllRules();
			// check the matched rule result is same as executed rules
			return matchedRules.size() == scholarshipRulesToExecute.size();
		} finally {
			// The session is still null if creating it threw. Otherwise it is disposed even when a
			// rule throws, so its working memory is released on every path.
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}	
	
	//validate student applicable or not
	private boolean checkIfScholarshipAwardable(Long scholarshipId, Long admissionId) {
		//Retrieve the list of academyLocationIds from SchAcademyLocationMapping with given scholarshipId
		List<ScholarshipAcademyLocation> scholarshipAcademyLocations = scholarshipAcademyLocationService.findAcademyLocationsByScholarshipId(scholarshipId);
		// Either throws a named validation exception or returns TRUE; this method never returns
		// FALSE. Having no location mapping at all is an error. Having no program mapping ends the
		// check with TRUE. Having no course mapping, or no course found for the mapped ids, passes
		// the course level.
		if(scholarshipAcademyLocations.size() > 0)
		{
			//check the given student is associated with the AcademyLocation fetched
			List<Long> academyLocationIds = getIds(scholarshipAcademyLocations, "academyLocation");
			// The location ids come from each mapping's academyLocation property, and the
			// admission service decides whether the student is associated with them.
			if(admissionService.checkForStudentAssociationWithEntities(academyLocationIds, "academyLocation", admissionId)==Boolean.FALSE)
			{
				throw new AcademiaApplicationException("scholarship_awardee_not_associated_with_academylocation", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		else
		{
			throw new AcademiaApplicationException("scholarship_is_not_available_for_any_academylocation", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		//Retrieve the list of program from SchProgram mapping with mapping id
		List<Long> scholarshipAcademyLocationIds = getIds(scholarshipAcademyLocations);		
		// Program mappings are looked up by the ids of the location mapping rows themselves
		// (getIds without a property), not by the location ids used above.
		List<ScholarshipProgram> scholarshipPrograms = scholarshipProgramsService.findScholProgramsByScholAcademyLocations(scholarshipAcademyLocationIds);	
		
		if(scholarshipPrograms.size() > 0)
		{
			List<Long> programIds = getIds(scholarshipPrograms, "program");
			if(admissionService.checkForStudentAssociationWithEntities(programIds, "program", admissionId)==Boolean.FALSE) 
			{
				throw new AcademiaApplicationException("scholarship_awardee_not_associated_with_sch_programs", ErrorCodeEnum.VALIDATION_EXCEPTION);

			}
		}
		else
		{
			// Having no program mapping under the scholarship's locations means there is no
			// program or course restriction, so the student qualifies here.
			return Boolean.TRUE;
		}
		
		//Retrieve the list of courses from SchCourseMapping with SchProgram mapping ids
		List<Long> scholarshipProgramIds = getIds(scholarshipPrograms);	
		List<ScholarshipCourse> scholarshipCourses = scholarshipCourseService.findScholarshipCoursesByScholPrograms(scholarshipProgramIds);
		if(scholarshipCourses.size() > 0)
		{
			boolean parentCourse = false;
			boolean childCourse = false;
			List<Long> courseIds = getIds(scholarshipCourses, "courses");
			List<Course> CourseList = courseService.findAllCourseByIds(courseIds);
			List<Long> parentCourseIds = new ArrayList<Long>();
			List<Long> childCourseIds = new ArrayList<Long>();
			
			// If none of the mapped course ids resolve to courses, the course level is skipped and
			// the student passes.
			if(!CourseList.isEmpty())
			{
				for(Course course : CourseList)
				{
					// Only a value identical to Boolean.TRUE counts as component level; FALSE and
					// null both put the course in the child list.
					if(course.getSectionAtComponentLevel() == Boolean.TRUE)
						parentCourseIds.add(course.getId());
					else
						childCourseIds.add(course.getId());
				}
				
				if(!parentCourseIds.isEmpty())
				{
					parentCourse = studentCourseEnrollmentService.checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(parentCourseIds, admissionId);
				}
				if(!childCourseIds.isEmpty())
				{
					childCourse = studentCourseEnrollmentService.checkWhetherAdmissionAssociatedWithCourse(childCourseIds, admissionId);
				}
				
				// The student passes if enrolled in either group. For example, with course A at
				// component level and course B not, enrolment in B alone sets childCourse and
				// avoids the exception. Each flag stays false when its list was empty and no query
				// ran.
				if(parentCourse == false &&  childCourse == false)
				{
					throw new AcademiaApplicationException("scholarship_awardee_not_associated_with_sch_courses", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		
		return Boolean.TRUE;
	}
	
	private List<Long> getIds(List<? extends BaseEntity> records) {
		List<Long> resultIds = new ArrayList<Long>();
		for (BaseEntity record : records) {
			resultIds.add(record.getId());
		}
		return resultIds;
	}
	
	/**
	 * Returns null for anything that is not a BaseEntity, including a null property value, so the
	 * list built below can hold nulls.
	 */
	private Long getId(Object record) {
		if (record instanceof BaseEntity) {
			return ((BaseEntity) record).getId();
		}
		return null;
	}
	
	/**
	 * Reads the named property of each record through ReflectionUtil and collects the id of the
	 * entity it points to, keeping list order.
	 */
	private List<Long> getIds(List<? extends BaseEntity> records, String property) {
		List<Long> resultIds = new ArrayList<Long>();
		for (BaseEntity record : records) {
			Object fieldValue = ReflectionUtil.getFieldValue(record, property);
			resultIds.add(getId(fieldValue));
		}
		return resultIds;
	}
}
