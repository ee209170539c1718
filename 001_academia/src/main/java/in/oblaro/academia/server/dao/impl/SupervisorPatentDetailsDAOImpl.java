/*
 * Fetches, for one supervisor staff code, the patents linked to that supervisor together with each
 * patent holder's current student enrolment, batch and program, and returns them as
 * AIMThesisDetailsModel beans. A single Hibernate Criteria walks from the supervisor patent row
 * through the staff and patent joins to person, student, admission, batch-student, batch and
 * program. It then projects eight columns whose aliases match the bean's property names.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.aim.AIMThesisDetailsModel;
import in.oblaro.academia.server.dao.SupervisorPatentDetailsDAO;
import in.oblaro.academia.server.entity.SupervisorPatentDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("supervisorPatentDetailsDAO")
public class SupervisorPatentDetailsDAOImpl extends GenericDAOImpl<SupervisorPatentDetails, Long> implements SupervisorPatentDetailsDAO {

	public SupervisorPatentDetailsDAOImpl() {
		super(SupervisorPatentDetails.class);
	}

	@Override
	public List<AIMThesisDetailsModel> getThesisDetails(String empCode) {
		Criteria criteria = getCriteria();
		// Every join is left outer, but the equality restrictions added later on staff.code and
		// the programBatchStudents flags reject rows where those joined sides are missing, so
		// patents without a current student enrolment are not returned.
		criteria.createAlias("supervisorIds", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("patentdetails","patentdetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("patentdetails.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("patentdetails.patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		ProjectionList projectionList = Projections.projectionList();
		// Each alias must equal a settable property of AIMThesisDetailsModel, because aliasToBean
		// copies values by alias name; renaming one here without changing the bean breaks the
		// mapping.
		projectionList.add(Projections.property("patentdetails.patentName"), "patentName");
		projectionList.add(Projections.property("patentTypeSM.value"), "patentType");
		projectionList.add(Projections.property("students.code"), "studentId");
		projectionList.add(Projections.property("students.printName"), "studentName");
		projectionList.add(Projections.property("staff.code"), "supervisorId");
		projectionList.add(Projections.property("staff.printName"), "supervisorName");
		projectionList.add(Projections.property("batch.batchName"), "batch");
		projectionList.add(Projections.property("program.programName"), "program");

		/** Current student only - start **/
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		// Together these four checks keep only an enrolment that is current in both period and
		// section, not completed and not exited, so a student with a past batch row and a current
		// one contributes only the current one.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		/** Current student only - end **/
		
		criteria.add(Restrictions.eq("staff.code", empCode));
		// Only patents whose isDeleted is false pass, so a null flag also drops the row.
		criteria.add(Restrictions.eq("patentdetails.isDeleted", false));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(AIMThesisDetailsModel.class));

		return criteria.list();
	}

}
