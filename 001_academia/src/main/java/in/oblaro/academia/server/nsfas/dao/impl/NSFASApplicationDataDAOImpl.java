/*
 * Reads application records with Hibernate Criteria and returns them as flat WSNSFASPersonDetail
 * beans rather than entities. The single query left-joins the student detail, the study detail and
 * that study's program. It filters by national id when one is given and orders newest first. It
 * then applies paging before projecting the chosen columns.
 */
package in.oblaro.academia.server.nsfas.dao.impl;

import com.google.api.client.repackaged.com.google.common.base.Strings;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNSFASPersonDetail;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.NSFASApplicationData;
import in.oblaro.academia.server.nsfas.dao.NSFASApplicationDataDAO;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("nsfasApplicationDataDAO")
public class NSFASApplicationDataDAOImpl extends GenericDAOImpl<NSFASApplicationData, Long> implements NSFASApplicationDataDAO {

    /**
     * Binds the generic base to the NSFASApplicationData entity.
     */
    public NSFASApplicationDataDAOImpl() {
        super(NSFASApplicationData.class);
    }

    @Override
    public List<WSNSFASPersonDetail> getNSFSApplicationData(String nationalId, Long personId, DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria();
        // Left outer joins keep applications that lack a student, study or program row; the
        // columns from the missing side come back null in the bean.
        criteria.createAlias("nsfasApplicationStudentDetail", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("nsfasstudentStudyDetail", "study", JoinType.LEFT_OUTER_JOIN);
        // Goes through the study alias, so it must be created after it; if the join matches
        // several programs, the application appears once per match.
        criteria.createAlias("study.nsfasApplicationStudentStudyProgram", "prog", JoinType.LEFT_OUTER_JOIN);
        // A null or empty national id adds no filter, so every application is returned, subject to
        // paging.
        if (!Strings.isNullOrEmpty(nationalId)) {
            criteria.add(Restrictions.eq("nationId", nationalId));
        }
        // Newest lastUpdate first, so the first page holds the most recently changed applications.
        criteria.addOrder(Order.desc("lastUpdate"));
        if (null != dataListCriteria) {
            // Applies the paging settings of the data list criteria
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Each alias names a bean property of WSNSFASPersonDetail, and aliasToBean fills the bean
        // by these names, so renaming one side without the other breaks the mapping; for example
        // nationId lands in identification and student.surname in lastName.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("nationId"), "identification");

        projectionList.add(Projections.property("idType"), "identificationType");
        projectionList.add(Projections.property("student.firstName"), "name");
        projectionList.add(Projections.property("applicationCreationDate"), "applicationDate");

        projectionList.add(Projections.property("study.processCycle"), "processCycle");
        projectionList.add(Projections.property("study.levelOfStudy"), "levelOfStudy");
        projectionList.add(Projections.property("study.campus"), "campus");

        projectionList.add(Projections.property("study.isAccommodation"), "accomodation");
        projectionList.add(Projections.property("study.isTravel"), "travel");
        projectionList.add(Projections.property("study.isMeal"), "meals");

        projectionList.add(Projections.property("prog.name"), "progName");

        projectionList.add(Projections.property("applicationStatus"), "status");

        projectionList.add(Projections.property("student.surname"), "lastName");
        projectionList.add(Projections.property("lastUpdate"), "lastUpdate");
        projectionList.add(Projections.property("student.phoneNumber"), "phoneNumber");
        projectionList.add(Projections.property("student.addressLine"), "addressLine");
        projectionList.add(Projections.property("student.city"), "city");

        projectionList.add(Projections.property("prog.isPreffered"), "isPreffered");
        projectionList.add(Projections.property("prog.code"), "progCode");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNSFASPersonDetail.class));

        return criteria.list();
    }
}
