/*
 * Looks up a stored mark-entry email attachment that matches another instance on course variant,
 * evaluation plan, period, event and faculty. Each association that is null on the given instance
 * is simply not filtered on.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MarkEntryEmailAttachmentDAO;
import in.oblaro.academia.server.entity.MarkEntryEmailAttachment;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("markEntryEmailAttachmentDAO")
public class MarkEntryEmailAttachmentDAOImpl  extends GenericDAOImpl<MarkEntryEmailAttachment, Long> implements MarkEntryEmailAttachmentDAO {

    public MarkEntryEmailAttachmentDAOImpl(){
        super(MarkEntryEmailAttachment.class);
    }

    @Override
    public MarkEntryEmailAttachment findExistingRecord(MarkEntryEmailAttachment markEntryEmailAttachment) {
        Criteria criteria = this.getCriteria();
        if(markEntryEmailAttachment.getCourseVariant() !=null){
            criteria.add(Restrictions.eq("courseVariant.id",markEntryEmailAttachment.getCourseVariant().getId()));
        }
        if(markEntryEmailAttachment.getEvaluationPlan() !=null){
            criteria.add(Restrictions.eq("evaluationPlan.id",markEntryEmailAttachment.getEvaluationPlan().getId()));
        }
        if(markEntryEmailAttachment.getPeriod() !=null){
            criteria.add(Restrictions.eq("period.id",markEntryEmailAttachment.getPeriod().getId()));
        }
        if(markEntryEmailAttachment.getEvent() !=null){
            criteria.add(Restrictions.eq("event.id",markEntryEmailAttachment.getEvent().getId()));
        }
        if(markEntryEmailAttachment.getFaculty() !=null){
            criteria.add(Restrictions.eq("faculty.id",markEntryEmailAttachment.getFaculty().getId()));
        }
        // Returns null when no row matches. uniqueResult throws when more than one row matches,
        // which can happen when unset associations leave the query broad.
        return (MarkEntryEmailAttachment) criteria.uniqueResult();
    }
}
