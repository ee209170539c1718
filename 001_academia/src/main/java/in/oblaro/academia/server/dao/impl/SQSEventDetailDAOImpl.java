/*
 * Reads from two tables for event handling. It lists the event-detail rows not yet flagged as
 * processed, projected into transfer beans, and it looks up one external reference value per
 * student code. Both queries build a Hibernate criteria and name the wanted property paths in a
 * map, keyed by path with the bean property as the value. They pass that map, a projection list
 * and the target class to DAOUtil, then run the criteria through the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSQSEventDetail;
import in.oblaro.academia.server.dao.SQSEventDetailDAO;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sQSEventDetailDAO")
public class SQSEventDetailDAOImpl extends GenericDAOImpl<SQSEventDetail, Long> implements SQSEventDetailDAO {

    public SQSEventDetailDAOImpl() {
        super(SQSEventDetail.class);
    }


    @Override
    public List<WSSQSEventDetail> getSqsEventDetails() {
        Criteria criteria = this.getCriteria();
        // Rows whose isProcessed is null are not matched, because SQL equality against null is
        // never true, so only rows explicitly set to false come back.
        criteria.add(Restrictions.eq("isProcessed", Boolean.FALSE));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("suNumber", "suNumber");
        projections.put("json", "json");
        projections.put("errorReason", "errorReason");
        projections.put("studentId", "studentId");
        projections.put("eventType", "eventType");
        projections.put("errorDate","errorDate");
        projections.put("primaryId", "primaryId");
        projections.put("isProcessed", "isProcessed");
        projections.put("status", "status");
        projections.put("id","id");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSSQSEventDetail.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> getExternalRefOne(List<String> studentCodes) {
        // This queries the Student entity rather than this DAO's own type. The left outer join
        // keeps students with no person, and they come back with a null value. Codes with no
        // student are absent from the result, and a code repeated in the list adds no extra row.
        Criteria criteria = this.getCriteria(Student.class);
        criteria.createAlias("person","person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("code",studentCodes));
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        projections.put("code","code");
        projections.put("person.externalSysRefOne","value");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria,projections,proList,WSNameValue.class);
        return executeCriteria(criteria);
    }
}
